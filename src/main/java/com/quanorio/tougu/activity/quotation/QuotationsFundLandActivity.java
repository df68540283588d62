/*
 * Landscape quotation screen for funds, extending the landscape base with a net-value chart.
 * onCreate builds a FundNetValueView whose selection listener updates the title row and whose
 * end-index listener asks for more rows through requestNetValue. changeDiagramStyle swaps that
 * view in and starts a request. onNetValues loads the rows, marks the view fully loaded when fewer
 * than 180 arrive, and moves the cursor funNetPriceMaxId for the next page. The snapshot header is
 * relabelled to show change amount and change percent.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.KLineData;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;

import com.quanorio.tougu.stock.Stock;
import unnamed.NetworkUtils;
import unnamed.StockUtils;

public class QuotationsFundLandActivity extends QuotationsLandBaseActivity {
	private String[] strTabs = new String[] { "分时",
			"净值",
			"日K", "周K", "月K", "分钟" };
	private Stock.DiagramStyle[] chartDiagramStyle = new Stock.DiagramStyle[] {
			Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine, Stock.DiagramStyle.KLine_Day,
			Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None };

	FundNetValueView netValueView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		netValueView = new FundNetValueView(getContext(), iStyle);
		netValueView.setLandscap(true);
		netValueView.setSelectedIndexChangedListening(new QuotationsFundLandActivity$1(this));

		netValueView.setEndIndexListener(new QuotationsFundLandActivity$2(this));

		netValueView.setDigNum(DecimalNum);
		minChartView.setDigtNum(3);
	}

	@Override
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle d) {
		// Tab 1 is the net-value tab in strTabs, so FundLine selects it directly; every other
		// style goes through the base lookup.
		if (d == Stock.DiagramStyle.FundLine)
			mKLineIndicator.setCurrentItem(1);
		else
			super.setChartTabSelectedByDiagramStyle(d);

	}

	@Override
	protected void initTitleControls(View titleView, int id) {
		super.initTitleControls(titleView, id);
		// Id 1003 is the title layout whose four views setTitleData fills in FundLine mode. These
		// private fields are set nowhere else, so they stay null for other ids.
		if (id == 1003) {
			tvNetValue = (TextView) titleView.findViewById(R.id.tv_h_netvalue);
			tvDiff = (TextView) titleView.findViewById(R.id.tv_h_diff);
			tvDiffRate = (TextView) titleView.findViewById(R.id.tv_h_diffrate);
			tvDate = (TextView) titleView.findViewById(R.id.tv_h_date);
		}
	}

	@Override
	protected String getStockType() {
		return "fund";
	}

	@Override
	protected String getStockPriceType() {
		return "f";
	}

	@Override
	protected int getStockDecimalNum() {
		return 3;
	}

	@Override
	protected void setHViewData() {
		super.setHViewData();
		// In net-value mode, the five-price and guide panels are hidden after the base has set up
		// the view.
		if (this.curDiagramStyle == Stock.DiagramStyle.FundLine) {
			findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);

		}
	}

	@Override
	protected boolean setTitleData(int id, Object data) {
		boolean isUpdate = super.setTitleData(id, data);
		// When the base reports no update, this returns false and leaves the net-value fields
		// unchanged.
		if (!isUpdate)
			return false;
		// In FundLine mode the caller must pass a KLineData, because data is cast to it
		// unchecked.
		if (this.curDiagramStyle == Stock.DiagramStyle.FundLine) {

			KLineData item = (KLineData) data;
			tvDate.setText(NetworkUtils.convertDateExceptYear(item.getDate()));
			// The sign of the diff picks one color for net value, diff and diff rate, so all three
			// show the same direction.
			int color = StockUtils.getUpDownColor(item.getDiff());
			tvNetValue.setText(NetworkUtils.FormatFloat(item.getNetValue(),
					DecimalNum));
			tvNetValue.setTextColor(color);

			tvDiff.setText(NetworkUtils.FormatFloat(item.getDiff(), DecimalNum));
			tvDiff.setTextColor(color);

			tvDiffRate
					.setText(NetworkUtils.FormatFloat(item.getDiffRate(), 2)
							+ "%");
			tvDiffRate.setTextColor(color);
		}
		return true;

	}

	@Override
	protected void fillSnapShot(HqInterface$Snapshot snapshot) {

		super.fillSnapShot(snapshot);

		((TextView) mHLayout.findViewById(R.id.textView1)).setText("涨跌额：");
		((TextView) mHLayout.findViewById(R.id.textView2)).setText("涨跌幅：");

		stockPriceTv.setText(StockUtils.PriceDoubleToString(
				snapshot.getLastPx(), DecimalNum));

		stockVolTv.setText(NetworkUtils.FormatFloat(snapshot.getPxChg(),
				DecimalNum));
		// A last price of 0 is treated as no change, so the price is colored as for a zero diff
		// instead of as a drop from the previous close. For example, 1.250 against a previous
		// close of 1.200 gives a diff of 0.05.
		float diff = snapshot.getLastPx() == 0 ? 0 : snapshot.getLastPx()
				- snapshot.getPreClosePx();
		stockPriceTv.setTextColor(StockUtils.getUpDownColor(diff));
		// The ratio is scaled to percent and formatted with 2 digits, so 0.0123 shows as "1.23%".
		stockTimeTv.setText(NetworkUtils.FormatFloat(
				snapshot.getPxChgRatio() * 100, 2) + "%");
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle d) {
		super.changeDiagramStyle(d);

		if (d == Stock.DiagramStyle.FundLine) {
			hWholeChartLayout.removeAllViews();
			hWholeChartLayout.addView(this.netValueView);
			requestNetValue();
		}
	}

	@Override
	protected String[] getChartTabsStr() {
		return strTabs;

	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		return chartDiagramStyle;
	}

	@Override
	public void onNetValues(List<KLineData> data, boolean isAppend) {
		super.onNetValues(data, isAppend);
		if (isAppend) {
			netValueView.setData_Inc(data);
		} else {
			netValueView.clearData();
			netValueView.setData(data);
		}
		// A page shorter than the 180 rows requested means there are no more rows, and the
		// end-index listener stops paging. A full page of 180 leaves paging on.
		if (data.size() < 180) {
			netValueView.setAllLoaded(true);
		} else {
			netValueView.setAllLoaded(false);
		}
		funNetPriceMaxId = data.get(data.size() - 1).getDate();
		handler.sendEmptyMessage(2);
	}

	/**
	 * This method is package-visible so the end-index listener can call it. It requests the next
	 * 180 rows, starting from the cursor funNetPriceMaxId.
	 */
	final void requestNetValue() {
		dataProvider.getNetValue(getMarketType(), getStockType(),
				m_strStockCode, funNetPriceMaxId, 180);
	}

	private TextView tvNetValue;
	private TextView tvDiff;
	private TextView tvDiffRate;
	private TextView tvDate;
}
