/*
 * Handles a tap in the indicator list below the kline chart. The old row's highlight is removed
 * and the new row's added. h_kView, and v_kView when present, switch to the chosen guide style,
 * and indicator data is requested unless volume was picked. The choice is kept in the static
 * guideStyle.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;

/**
 * position indexes Stock.GuideStyle.values(), so the list rows must follow the enum order.
 */
class MinChartActivity$3 implements AdapterView.OnItemClickListener {
	private final MinChartActivity activity;

	MinChartActivity$3(MinChartActivity minChartActivity) {
		activity = minChartActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the id makes $25 replace the indicator data on the next reply instead of
		// merging it.
		activity.kLineGuidMaxId = "";
		// 取消原指标的高亮
		((TextView) (((LinearLayout) activity.listview_guid
				.getChildAt(((KLineView) activity.h_kView).getGuideStyle().ordinal()))
				.getChildAt(0))).setTextColor(activity.getResources().getColor(
				R.color.font_727272));
		activity.h_kView.hideCross();

		// changeGuide is skipped when the tapped style is already shown, though the request and
		// highlight steps still run.
		if (activity.h_kView.getGuideStyle() != Stock.GuideStyle.values()[position]) {
			((KLineView) activity.h_kView)
					.changeGuide(Stock.GuideStyle.values()[position]);
		}
		// VOLUMN needs no indicator request; other styles ask for as many points as the view
		// currently holds.
		if (position != Stock.GuideStyle.VOLUMN.ordinal()) {
			activity.requestGuide_Http(((KLineView) activity.h_kView).getCount());
		}
		// 高亮当前指标
		((TextView) (((LinearLayout) activity.listview_guid
				.getChildAt(((KLineView) activity.h_kView).getGuideStyle().ordinal()))
				.getChildAt(0))).setTextColor(activity.getResources().getColor(
				R.color.font_4c87c6));

		activity.setH_Title(-1, null);

		if (activity.v_kView != null) {
			((KLineView) activity.v_kView)
					.changeGuide(Stock.GuideStyle.values()[position]);
		}

		// The field is static, so the choice is shared by every instance of the activity.
		MinChartActivity.guideStyle = Stock.GuideStyle.values()[position];

	}
}
