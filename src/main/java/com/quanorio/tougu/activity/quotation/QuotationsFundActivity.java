/*
 * Portrait quotation screen for funds, built on the shared quotation base activity through its
 * overridable hooks. initHead and initStockPopup bind the views that updateSnapUi fills from each
 * quote snapshot, including a premium or discount rate derived from price and net value. It adds a
 * net-value chart: choosing that style swaps a FundNetValueView into the chart area and requests
 * up to 180 rows. onNetValues feeds the rows to the view and keeps a cursor for the next request.
 * The lower pager holds a single notice list.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.KLineData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;

import unnamed.NoticeListFragment;
import com.quanorio.tougu.stock.Stock;
import unnamed.StockUtils;

public class QuotationsFundActivity extends QuotationsBaseActivity {
	private FundNetValueView netValueView;

	/**
	 * This array runs parallel to chartDiagramStyle: the tab title at index i selects the style at
	 * the same index, so index 1 (net value) maps to FundLine. Both arrays must keep the same
	 * length and order.
	 */
	private String[] strTabs = new String[] { "分时",
			"净值",
			"日K", "周K", "月K", "分钟" };
	private Stock.DiagramStyle[] chartDiagramStyle = new Stock.DiagramStyle[] {
			Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine, Stock.DiagramStyle.KLine_Day,
			Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None };

	/**
	 * Only non-null arguments go into the extras, so a missing value is absent from the Bundle
	 * rather than stored as null.
	 */
	public static void launch(Context context, String name, String code,
			String market, String type) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		if (name != null)
			b.putString("stockName", name);
		if (code != null)
			b.putString("stockCode", code);
		if (market != null)
			b.putString("stockMarket", market);
		if (type != null)
			b.putString("stockType", type);
		intent.putExtras(b);
		intent.setClass(context, QuotationsFundActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Class<?> getLandClass() {
		return QuotationsFundLandActivity.class;
	}

	private String strStockType = "fund";

	@Override
	protected String getStockType() {
		return strStockType;
	}

	@Override
	protected String getAlarmStockType() {
		return "jj";
	}

	@Override
	protected int getStockDecimalNum() {
		return 3;
	}

	private TextView tvHight;
	private TextView tvDealAmount;
	private TextView tvDealValue;
	private TextView tvUpLimit;
	private TextView tvDownLimit;
	private TextView tvOpen;
	private TextView tvNetValue;
	private TextView tvPreClose;
	private TextView tvZheJia;
	private TextView tvZheJiaLb;

	private TextView tvLow;

	private TextView tvZhenFu;

	private TextView tvTotalNetValue;

	/**
	 * Binds views in the popup from generatePopStockView. updateSnapUi writes into these views, so
	 * they must be bound before the first snapshot is shown.
	 */
	@Override
	protected void initStockPopup(View parent) {

		tvHight = (TextView) parent.findViewById(R.id.tv_high);
		tvLow = (TextView) parent.findViewById(R.id.tv_low);
		tvDealAmount = (TextView) parent.findViewById(R.id.tv_deal_amount);
		tvDealValue = (TextView) parent.findViewById(R.id.tv_deal_value);
		tvUpLimit = (TextView) parent.findViewById(R.id.tv_up_limit);
		tvDownLimit = (TextView) parent.findViewById(R.id.tv_down_limit);
		tvZhenFu = (TextView) parent.findViewById(R.id.tv_zf);
		tvTotalNetValue = (TextView) parent.findViewById(R.id.tv_total_netvalue);
	}

	@Override
	protected void updateSnapUi(StockPriceInfo quoteSnapshot) {

		super.updateSnapUi(quoteSnapshot);
		tvOpen.setText(quoteSnapshot.m_fOpenPrice);
		tvOpen.setTextColor(quoteSnapshot.colorOP);

		tvNetValue.setText(quoteSnapshot.m_netValue);

		// Both strings must parse as floats. The rate is (net value − price) / net value: a net
		// value of 1.000 and a price of 0.950 give 0.05, shown with the discount label as "5.00%".
		// A price above net value gives a negative rate, shown as its absolute value with the
		// premium label, and a rate of exactly zero also takes the premium label.
		float fCurPrice = Float.parseFloat(quoteSnapshot.m_fCurPrice);
		float fNetValue = Float.parseFloat(quoteSnapshot.m_netValue);
		float f = (fNetValue - fCurPrice) / fNetValue;
		if (f > 0) {
			tvZheJiaLb.setText("折价率");
		} else {
			tvZheJiaLb.setText("溢价率");
		}
		tvZheJia.setText(CommonUtils.FormatFloat(Math.abs(f) * 100, 2) + "%");
		tvPreClose.setText(quoteSnapshot.m_StrPreClosePrice);
		tvHight.setText(quoteSnapshot.m_fHighPrice);
		tvHight.setTextColor(quoteSnapshot.colorHP);
		tvLow.setText(quoteSnapshot.m_fLowPrice);
		tvLow.setTextColor(quoteSnapshot.colorLP);

		tvZhenFu.setText(quoteSnapshot.m_fZhenFu);

		tvDealValue.setText(quoteSnapshot.m_fAmount);
		tvDealAmount.setText(quoteSnapshot.m_fVol);
		tvUpLimit.setText(quoteSnapshot.m_hardenPrice);
		// The limit prices are colored with fixed inputs of +1 and −1, so the up limit always
		// takes the rising color and the down limit the falling one, whatever the current price.
		tvUpLimit.setTextColor(StockUtils.getUpDownColor(1.0));
		tvDownLimit.setText(quoteSnapshot.m_dropstopPrice);
		tvDownLimit.setTextColor(StockUtils.getUpDownColor(-1.0));

		tvTotalNetValue.setText(quoteSnapshot.m_totalNetValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intraday chart is fixed at three digits, the same count that getStockDecimalNum
		// returns.
		minChartView.setDigtNum(3);

		// The net-value view is created once here and later swapped into the chart container by
		// changeDiagramStyle. Tapping it opens the landscape screen.
		netValueView = new FundNetValueView(getContext(), iStyle);
		netValueView.setClickListener(new QuotationsFundActivity$1(this));
		netValueView.setDigNum(DecimalNum);

		// 去掉个股资讯和K线右边的更多和详解
		findViewById(R.id.morething).setVisibility(View.GONE);
		findViewById(R.id.askimage).setVisibility(View.GONE);

		// Both click listeners point at this activity, whose onClick routes the two ids to
		// doStockBuy and doStockSell. The sell label text is set on tv_sell, while the background
		// and click listener are set on minchart_tv_sell.
		TextView buttonBuy = (TextView) findViewById(R.id.minchart_tv_buy);
		buttonBuy.setText("买入");
		buttonBuy.setBackgroundColor(0xfff24638);
		buttonBuy.setTextColor(Color.WHITE);
		buttonBuy.setOnClickListener(this);

		TextView buttonSell = (TextView) findViewById(R.id.tv_sell);
		buttonSell.setText("卖出");
		buttonSell.setTextColor(Color.WHITE);
		View viewSell = findViewById(R.id.minchart_tv_sell);
		viewSell.setBackgroundColor(0xff507acf);
		viewSell.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through to the base handler.
		if (v.getId() == R.id.minchart_tv_buy) {
			doStockBuy();
		} else if (v.getId() == R.id.minchart_tv_sell) {
			doStockSell();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected View generatePopStockView() {
		return getLayoutInflater().inflate(R.layout.popup_fund, null);
	}

	@Override
	protected int getStockHeadViewResId() {
		return R.layout.head_stock_fund;
	}
	
	@Override
	protected String[] getTitles() {
		return new String[] { "公告" };
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle d) {
		super.changeDiagramStyle(d);

		// After the base has handled the style change, FundLine replaces whatever the chart
		// container holds with the net-value view and fetches rows for it.
		if (d == Stock.DiagramStyle.FundLine) {
			mCharLayout.removeAllViews();
			mCharLayout.addView(this.netValueView);
			requestNetValue();
		}
	}

	@Override
	protected void initHead(View headView) {
		// These views come from the getStockHeadViewResId layout. updateSnapUi uses them for open
		// price, previous close, net value and the premium or discount rate and its label.
		this.tvOpen = (TextView) headView.findViewById(R.id.tv_open);
		tvPreClose = (TextView) headView.findViewById(R.id.tv_preclose);
		tvNetValue = (TextView) headView.findViewById(R.id.tv_netvalue);
		tvZheJia = (TextView) headView.findViewById(R.id.tv_zhejia);
		tvZheJiaLb = (TextView) headView.findViewById(R.id.tv_zjl_lb);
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
	protected Fragment getFragItem(int position, Bundle args) {
		Fragment fragment = null;
		// Only position 0 yields a fragment, the notice list, which matches the single title from
		// getTitles. Every other position returns null.
		switch (position) {
		case 0:
			fragment = new NoticeListFragment();
			break;
		}
		return fragment;
	}

	@Override
	public void onNetValues(List<KLineData> data, boolean isAppend) {
		// data must be non-empty because its last element is read below. When isAppend is true the
		// rows are added to those already shown; when false the view is cleared and its rows
		// replaced.
		super.onNetValues(data, isAppend);
		if (isAppend) {
			netValueView.setData_Inc(data);
		} else {
			netValueView.clearData();
			netValueView.setData(data);
		}
		// The date of the last (oldest) item is kept as the id for the next request, as on the
		// landscape screen.
		funNetPriceMaxId = data.get(data.size() - 1).getDate();
		handler.sendEmptyMessage(2);
	}

	/**
	 * Asks for up to 180 net-value rows, starting from the cursor funNetPriceMaxId that
	 * onNetValues last set.
	 */
	private void requestNetValue() {
		dataProvider.getNetValue(getMarketType(), getStockType(),
				m_strStockCode, funNetPriceMaxId, 180);
	}
}
