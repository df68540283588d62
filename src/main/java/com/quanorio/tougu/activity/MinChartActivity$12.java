/*
 * Handles clicks on the three tabs that set the h_kView RightStyle (rsNone, rsBack, rsPrior). A
 * click on the style already active returns at once. Otherwise the style is set, the tabs are
 * recoloured and K data is requested again.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.Stock;

class MinChartActivity$12
    implements android.view.View.OnClickListener
{

    MinChartActivity$12(MinChartActivity minchartactivity)
    {
        super();
        activity = minchartactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == R.id.tv_noright)
        {
            if(activity.h_kView.getRightStyle() == Stock.RightStyle.rsNone)
                return;
            activity.h_kView.setRightStyle(Stock.RightStyle.rsNone);
        } else
        if(view.getId() == R.id.tv_backright)
        {
            if(activity.h_kView.getRightStyle() == Stock.RightStyle.rsBack)
                return;
            activity.h_kView.setRightStyle(Stock.RightStyle.rsBack);
        } else
        if(view.getId() == R.id.tv_preright)
        {
            if(activity.h_kView.getRightStyle() == Stock.RightStyle.rsPrior)
                return;
            activity.h_kView.setRightStyle(Stock.RightStyle.rsPrior);
        }
        // An id matching none of the three tabs also reaches this point. All three tabs go back to
        // the plain colour, then the clicked view is highlighted; the cast needs that view to be a
        // TextView.
        activity.tv_right_none.setTextColor(activity.getResources().getColor(R.color.font_727272));
        activity.tv_right_back.setTextColor(activity.getResources().getColor(R.color.font_727272));
        activity.tv_right_prior.setTextColor(activity.getResources().getColor(R.color.font_727272));
        ((TextView)view).setTextColor(activity.getResources().getColor(R.color.font_4c87c6));
        // Both max ids are emptied before the current diagram style is requested again, as the
        // K-line tab branches in MinChartActivity$13 also do.
        activity.kLineMaxId = "";
        activity.kLineGuidMaxId = "";
        activity.requestKData_Http(activity.h_kView.getDiagramStyle(), true);
    }

    final MinChartActivity activity;
}
