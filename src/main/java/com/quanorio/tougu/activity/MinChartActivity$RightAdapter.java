/*
 * Shows the activity's rightlist with the parent's row layout and colours, but isSelected always
 * returns false, so no row is highlighted.
 */
package com.quanorio.tougu.activity;

class MinChartActivity$RightAdapter extends MinChartActivity$GuideAdapter {

    MinChartActivity$RightAdapter(MinChartActivity minChartActivity) {
        super(minChartActivity);
    }

    public int getCount() {
        return activity.rightlist.size();
    }

    public Object getItem(int position) {
        return activity.rightlist.get(position);
    }

    boolean isSelected(int position) {
        return false;
    }
}
