package unnamed;

/**
 * Any tab of a TabPageIndicatorNoPager was tapped, selectable or not.
 */
public interface OnTabClickedListener {

	void onTabClicked(int position);
}
