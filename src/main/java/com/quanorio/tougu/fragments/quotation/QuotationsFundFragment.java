/*
 * Fund quotation screen built on the shared quotation fragment: it adds fund header and popup
 * fields, a net-value chart tab and a single notice tab. Each snapshot update fills the text
 * fields and works out a discount or premium from price and net value. Choosing the FundLine style
 * swaps the chart area to a FundNetValueView and requests net values. onNetValues then fills that
 * view and stores the date to request the next page from.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.KLineData;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;

import unnamed.StockUtils;
import unnamed.NoticeListFragment;
import com.quanorio.tougu.stock.Stock;

public class QuotationsFundFragment extends QuotationsBaseFragment {
	private TextView tvOpen;
	private TextView tvPreClose;
	private TextView tvNetValue;
	private TextView tvZheJia;
	private TextView tvHight;
	private TextView tvLow;
	private TextView tvTotalNetValue;
	private TextView tvZhenFu;
	private TextView tvDealValue;
	private TextView tvDealAmount;
	private TextView tvUpLimit;
	private TextView tvDownLimit;

	private TextView tvZheJiaLb;
	/**
	 * Created in onCreateView; it goes into the chart area only when the FundLine style is chosen.
	 */
	private FundNetValueView netValueView;

	@Override
	protected String getAlarmStockType() {
		return "jj";
	}

	@Override
	protected int getStockHeadViewResId() {
		return R.layout.head_stock_fund;
	}

	@Override
	protected void initHead(View v) {
		tvOpen = (TextView) v.findViewById(R.id.tv_open);
		tvPreClose = (TextView) v.findViewById(R.id.tv_preclose);
		tvNetValue = (TextView) v.findViewById(R.id.tv_netvalue);
		tvZheJia = (TextView) v.findViewById(R.id.tv_zhejia);
		tvZheJiaLb = (TextView) v.findViewById(R.id.tv_zjl_lb);
	}

	@Override
	protected void initStockPopup(View v) {
		tvHight = (TextView) v.findViewById(R.id.tv_high);
		tvLow = (TextView) v.findViewById(R.id.tv_low);
		tvDealAmount = (TextView) v.findViewById(R.id.tv_deal_amount);
		tvDealValue = (TextView) v.findViewById(R.id.tv_deal_value);
		tvUpLimit = (TextView) v.findViewById(R.id.tv_up_limit);
		tvDownLimit = (TextView) v.findViewById(R.id.tv_down_limit);
		tvZhenFu = (TextView) v.findViewById(R.id.tv_zf);
		tvTotalNetValue = (TextView) v.findViewById(R.id.tv_total_netvalue);
	}

	@Override
	protected String getStockType() {
		return "fund";
	}

	@Override
	protected void updateSnapUi(StockPriceInfo item) {
		// The base update runs first; the header and popup fields bound in initHead and
		// initStockPopup are filled after it.
		super.updateSnapUi(item);
		tvOpen.setText(item.m_fOpenPrice);
		tvOpen.setTextColor(item.colorOP);
		tvNetValue.setText(item.m_netValue);

		float last = Float.parseFloat(item.m_fCurPrice);
		float nv = Float.parseFloat(item.m_netValue);
		// The ratio is (net value minus price) over net value. With net value 1.250 and price
		// 1.200 it is 0.04, labelled as a discount and shown as 4.00%. A zero or negative ratio
		// takes the premium label and shows its absolute value.
		float zhejia = (nv - last) / nv;
		if (zhejia > 0) {
			tvZheJiaLb.setText("折价率");
		} else {
			tvZheJiaLb.setText("溢价率");
		}
		tvZheJia.setText(CommonUtils.FormatFloat(Math.abs(zhejia) * 100,
				2) + "%");
		tvPreClose.setText(item.m_StrPreClosePrice);
		tvHight.setText(item.m_fHighPrice);
		tvHight.setTextColor(item.colorHP);
		tvLow.setText(item.m_fLowPrice);
		tvLow.setTextColor(item.colorLP);
		tvZhenFu.setText(item.m_fZhenFu);
		tvDealValue.setText(item.m_fAmount);
		tvDealAmount.setText(item.m_fVol);
		tvUpLimit.setText(item.m_hardenPrice);
		// Limit-up and limit-down always use the up and down colors, whatever the day's move.
		tvUpLimit.setTextColor(StockUtils.getUpDownColor(1.0));
		tvDownLimit.setText(item.m_dropstopPrice);
		tvDownLimit.setTextColor(StockUtils.getUpDownColor(-1.0));
		tvTotalNetValue.setText(item.m_totalNetValue);
	}

	@Override
	protected int getStockDecimalNum() {
		// Fund prices show three decimals; onCreateView also gives the minute chart three digits.
		return 3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fund additions run after the base view is built, because minChartView, iStyle and
		// DecimalNum are used straight after.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		minChartView.setDigtNum(3);
		netValueView = new FundNetValueView(getContext(), iStyle);
		netValueView.setClickListener(new FundClickCallback(this));
		netValueView.setDigNum(DecimalNum);
		// The morething and askimage views are hidden on this screen.
		v.findViewById(R.id.morething).setVisibility(View.GONE);
		v.findViewById(R.id.askimage).setVisibility(View.GONE);

		TextView buyTv = (TextView) v.findViewById(R.id.minchart_tv_buy);
		buyTv.setText("买入");
		buyTv.setBackgroundColor(0xfff24638);
		buyTv.setTextColor(0xffffffff);
		// Buy and sell both go to onClick below. The sell listener sits on the minchart_tv_sell
		// view, not on the tv_sell label.
		buyTv.setOnClickListener(this);

		TextView sellTV = (TextView) v.findViewById(R.id.tv_sell);
		sellTV.setText("卖出");
		sellTV.setTextColor(Color.WHITE);
		View sellBg = v.findViewById(R.id.minchart_tv_sell);
		sellBg.setBackgroundColor(0xff507acf);
		sellBg.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Buy and sell ids are handled here; every other click falls through to the base fragment.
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
		return LayoutInflater.from(getContext()).inflate(
				R.layout.popup_fund, null);
	}

	@Override
	protected String[] getTitles() {
		// Only one pager tab, so getFragItem only needs to handle position 0.
		return new String[] { "公告" };
	}

	@Override
	protected Fragment getFragItem(int position, Bundle args) {
		Fragment frag = null;
		// Position 0 gives a notice list for the current stock; any other position returns null,
		// which the adapter does not cache.
		switch (position) {
		case 0:
			NoticeListFragment notice = new NoticeListFragment();
			notice.setStockCode(m_strStockCode, m_strStockName);
			frag = notice;
			break;
		}
		return frag;
	}

	@Override
	public void onNetValues(List<KLineData> list, boolean isInc) {
		super.onNetValues(list, isInc);
		// An incremental result is added to the chart's data; a full result clears the chart and
		// replaces all its data.
		if (isInc) {
			netValueView.setData_Inc(list);
		} else {
			netValueView.clearData();
			netValueView.setData(list);
		}

		// The next request starts from the date of the last (oldest) item, as the increment is
		// appended after it.
		funNetPriceMaxId = list.get(list.size() - 1).getDate();
		// Message 2 is posted to the shared handler each time a page of net values has been
		// applied.
		handler.sendEmptyMessage(2);

	}

	@Override
	protected String[] getChartTabsStr() {
		// Labels line up by index with getChartDiagramStyles, so the second tab is FundLine; keep
		// both arrays the same length and order.
		return new String[] { "分时", "净值", "日K", "周K", "月K", "分钟" };
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		return new Stock.DiagramStyle[] { Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine,
				Stock.DiagramStyle.KLine_Day, Stock.DiagramStyle.KLine_Week,
				Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None };
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle ds) {
		super.changeDiagramStyle(ds);
		// After the base switch, FundLine puts the net-value view into the chart area and requests
		// data, which arrives in onNetValues.
		if (ds == Stock.DiagramStyle.FundLine) {
			mCharLayout.removeAllViews();
			mCharLayout.addView(netValueView);
			requestNetValue();
		}
	}

	private void requestNetValue() {
		// Requests a page of 180 net values starting from funNetPriceMaxId, so repeated calls
		// continue from the last loaded date.
		dataProvider.getNetValue(getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId, 180);
	}
}
