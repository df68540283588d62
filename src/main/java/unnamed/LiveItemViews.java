package unnamed;

import android.view.View;

/**
 * The rows of a live room's list.
 */
public class LiveItemViews {

	/**
	 * A row: its view, inflated once, rebound by the subclass for each post.
	 */
	public static class LiveItemHolder {
		public View layout;
	}
}
