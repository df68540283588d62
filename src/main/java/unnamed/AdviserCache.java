package unnamed;

import com.quanorio.tougu.net.result.live.LiveHistoryResult;

/**
 * An adviser's cached pages: the live history and the neican list (see AdviserCacheManager).
 */
public class AdviserCache {

	private LiveHistoryResult liveHistoryResult;
	private CourseResult touguNeiCanResult;

	public LiveHistoryResult getLiveHistoryResult() {
		return liveHistoryResult;
	}

	public CourseResult getTouguNeiCanResult() {
		return touguNeiCanResult;
	}
}
