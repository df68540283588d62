/*
 * Keeps one flag per page that says whether the page should reload by pull the next time it is
 * shown. There is a single, lazily created instance, and all access to it is synchronized.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.WeakHashMap;

/**
 * Remembers which pages should refresh by a pull the next time they are shown.
 */
public class PullRefreshManager {

	private static PullRefreshManager instance;

	/**
	 * Weak keys let a destroyed fragment drop out of the map without an explicit remove.
	 */
	private final WeakHashMap<Fragment, Boolean> pages = new WeakHashMap<Fragment, Boolean>();

	public static synchronized PullRefreshManager getInstance() {
		if (instance == null) {
			instance = new PullRefreshManager();
		}
		return instance;
	}

	public synchronized void addNeedPullRefreshLoadFragment(Fragment page, boolean need) {
		pages.put(page, need);
	}

	public synchronized void updateNeedPullRefreshLoadFragment(Fragment page, boolean need) {
		pages.put(page, need);
	}

	public synchronized boolean getNeedPullRefreshLoadFragment(Fragment page) {
		Boolean need = pages.get(page);
		// A page that was never registered reads as false, and the null check avoids unboxing a
		// missing entry.
		return need != null && need;
	}
}
