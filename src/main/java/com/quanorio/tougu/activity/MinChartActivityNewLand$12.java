/*
 * Click handler for three right-style labels: it sets the matching Stock.RightStyle on h_kView,
 * clears the K-line data, and recolors the labels so only the clicked one is highlighted. It then
 * empties both paging ids and re-requests K data for the current diagram style.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.Stock;

class MinChartActivityNewLand$12 implements View.OnClickListener {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$12(MinChartActivityNewLand activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_noright) {
            if (this.activity.h_kView.getRightStyle() == Stock.RightStyle.rsNone) {
                // Clicking the style already in effect returns here, so no data is cleared and no
                // request is sent.
                return;
            }
            this.activity.h_kView.setRightStyle(Stock.RightStyle.rsNone);
        } else if (view.getId() == R.id.tv_backright) {
            if (this.activity.h_kView.getRightStyle() == Stock.RightStyle.rsBack) {
                return;
            }
            this.activity.h_kView.setRightStyle(Stock.RightStyle.rsBack);
        } else if (view.getId() == R.id.tv_preright) {
            if (this.activity.h_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
                return;
            }
            this.activity.h_kView.setRightStyle(Stock.RightStyle.rsPrior);
        }
        // A view whose id matches none of the three labels still reaches this point and reloads
        // with the unchanged style.
        this.activity.clearKLineData();
        this.activity.tv_right_none.setTextColor(this.activity.getResources().getColor(R.color.font_727272));
        this.activity.tv_right_back.setTextColor(this.activity.getResources().getColor(R.color.font_727272));
        this.activity.tv_right_prior.setTextColor(this.activity.getResources().getColor(R.color.font_727272));
        ((TextView) view).setTextColor(this.activity.getResources().getColor(R.color.font_4c87c6));
        // The ids are emptied after the style change, so the request below runs with empty ids for
        // the new style.
        this.activity.kLineMaxId = "";
        this.activity.kLineGuidMaxId = "";
        this.activity.requestKData_Http(this.activity.h_kView.getDiagramStyle(), true);
    }
}
