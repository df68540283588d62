package unnamed;

/**
 * A selectable tab of a TabPageIndicatorNoPager was chosen.
 */
public interface OnTabReselectedListener {

	void onTabReselected(int position);
}
