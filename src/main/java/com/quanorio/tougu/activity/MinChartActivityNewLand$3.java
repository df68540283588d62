/*
 * Handles a tap in the guide list. It resets the K-line state and re-requests bars for
 * curDiagramStyle, then switches the view to the guide style at the tapped position. It requests
 * indicator data unless that style is volume, recolors the old and new list items, and stores the
 * choice in the static guideStyle.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;

class MinChartActivityNewLand$3 implements AdapterView.OnItemClickListener {
	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$3(final MinChartActivityNewLand activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((KLineView)activity.h_kView).setAllLoaded(false);
		// Emptying both cursors makes the next K-line and indicator responses take the full-load
		// path instead of the incremental one.
		activity.mSubReqType = 1;
		activity.clearKLineData();
		activity.kData = null;
		activity.kLineMaxId = "";
		activity.kLineGuidMaxId = "";
		activity.requestKData_Http(activity.curDiagramStyle, true);

		// grey out the previously selected guide item
		LinearLayout oldItem = (LinearLayout) activity.listview_guid.getChildAt(activity.h_kView.getGuideStyle().ordinal());
		// getChildAt returns null for an index with no child, hence the null checks.
		if ((oldItem != null) && (oldItem.getChildAt(0) != null))
			((TextView) oldItem.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.font_727272));
		activity.h_kView.hideCross();
		// The list position is used as a GuideStyle ordinal, so the list order must match the enum
		// order.
		if (activity.h_kView.getGuideStyle() != Stock.GuideStyle.values()[position]) {
			((KLineView) activity.h_kView).changeGuide(Stock.GuideStyle.values()[position]);
		}
		if (position != Stock.GuideStyle.VOLUMN.ordinal()) {
			activity.requestGuide_Http(((KLineView) activity.h_kView).getCount());
		}
		// highlight the newly selected guide item
		LinearLayout newItem = (LinearLayout) activity.listview_guid.getChildAt(activity.h_kView.getGuideStyle().ordinal());
		if ((newItem != null) && (newItem.getChildAt(0) != null))
			((TextView) newItem.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.font_4c87c6));
		activity.setH_Title(-1, null);

		MinChartActivityNewLand.guideStyle = Stock.GuideStyle.values()[position];
		activity.guideAdapter.notifyDataSetChanged();
	}
}
