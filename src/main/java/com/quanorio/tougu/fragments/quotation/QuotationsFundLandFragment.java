/*
 * Landscape fund quotation screen. It adds a net-value chart style whose selected point fills a
 * title row with date, net value, change and change rate, and relabels the snapshot header as
 * change amount and change ratio. Net values arrive in pages of 180. A page is requested when the
 * style is chosen and again each time the chart reaches its end, until a short page marks
 * everything loaded.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;

import unnamed.StockUtils;
import unnamed.NetworkUtils;
import com.quanorio.tougu.stock.Stock;

public class QuotationsFundLandFragment extends QuotationsLandBaseFragment
{
	/**
	 * Package-visible so the end-index listener can check isAllLoaded on it.
	 */
	FundNetValueView netValueView;

	private TextView tvNetValue;
	private TextView tvDiff;
	private TextView tvDiffRate;
	private TextView tvDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		netValueView = new FundNetValueView(getContext(), iStyle);
		netValueView.setLandscap(true);
		netValueView.setSelectedIndexChangedListening(new FundLandIndexChangedListener(this));
		netValueView.setEndIndexListener(new FundLandEndIndexListener(this));
		netValueView.setDigNum(DecimalNum);
		// Both charts show three decimals, the same as getStockDecimalNum.
		minChartView.setDigtNum(3);
		return v;
	}

	@Override
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle ds)
	{
		if (ds == Stock.DiagramStyle.FundLine)
		{
			// Index 1 is the FundLine entry in getChartDiagramStyles.
			mKLineIndicator.setCurrentItem(1);
		}
		else
			super.setChartTabSelectedByDiagramStyle(ds);
	}

	@Override
	protected void initTitleControls(View v, int id)
	{
		super.initTitleControls(v, id);
		// Title layout 1003 holds the net-value fields; for any other id only the base controls
		// are bound.
		if (id == 1003)
		{
			tvNetValue = (TextView) v.findViewById(R.id.tv_h_netvalue);
			tvDiff = (TextView) v.findViewById(R.id.tv_h_diff);
			tvDiffRate = (TextView) v.findViewById(R.id.tv_h_diffrate);
			tvDate = (TextView) v.findViewById(R.id.tv_h_date);
		}
	}

	@Override
	protected String getStockType()
	{
		return "fund";
	}

	@Override
	protected String getStockPriceType()
	{
		return "f";
	}

	@Override
	protected int getStockDecimalNum()
	{
		return 3;
	}

	@Override
	protected void setHViewData()
	{
		super.setHViewData();
		if (curDiagramStyle == Stock.DiagramStyle.FundLine)
		{
			// Net-value mode hides the five-price and guide panels.
			rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean setTitleData(int id, Object data)
	{
		// Stops when the base class rejects the update, so the net-value fields stay as they were.
		if (false == super.setTitleData(id, data))
			return false;

		if (curDiagramStyle == Stock.DiagramStyle.FundLine)
		{
			// In this mode data must be a KLineData, otherwise the cast throws.
			KLineData item = (KLineData) data;
			tvDate.setText(NetworkUtils.convertDateExceptYear(item.getDate()));
			// All three fields share one color, picked by the sign of the change.
			int nColor = StockUtils.getUpDownColor(item.getDiff());
			String s = NetworkUtils.FormatFloat(item.getClose(), DecimalNum);
			tvNetValue.setText(s);
			tvNetValue.setTextColor(nColor);
			s = NetworkUtils.FormatFloat(item.getDiff(), DecimalNum);
			tvDiff.setText(s);
			tvDiff.setTextColor(nColor);
			// The change rate is a fraction shown as a percent, e.g. 0.0123 becomes 1.23%.
			s = NetworkUtils.FormatFloat(item.getDiffrate() * 100, 2) + "%";
			tvDiffRate.setText(s);
			tvDiffRate.setTextColor(nColor);
		}
		return true;
	}

	@Override
	protected void fillSnapShot(HqInterface$Snapshot si)
	{
		super.fillSnapShot(si);

		((TextView) mHLayout.findViewById(R.id.textView1)).setText("涨跌额：");
		((TextView) mHLayout.findViewById(R.id.textView2)).setText("涨跌幅：");

		stockPriceTv.setText(StockUtils.PriceDoubleToString(si.getLastPx(), DecimalNum));
		stockVolTv.setText(NetworkUtils.FormatFloat(si.getPxChg(), DecimalNum));
		// Color follows last price minus previous close; a zero last price is treated as no
		// change.
		int nc = StockUtils.getUpDownColor(si.getLastPx() == 0 ? 0 : si.getLastPx() - si.getPreClosePx());
		stockPriceTv.setTextColor(nc);
		stockTimeTv.setText(NetworkUtils.FormatFloat(si.getPxChgRatio() * 100, 2) + "%");

	}

	/**
	 * Package-visible so FundLandEndIndexListener can fetch the next page.
	 */
	final void requestNetValue()
	{
		dataProvider.getNetValue(getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId,
				180);
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle style)
	{
		super.changeDiagramStyle(style);
		if (style == Stock.DiagramStyle.FundLine)
		{
			hWholeChartLayout.removeAllViews();
			hWholeChartLayout.addView(netValueView);
			requestNetValue();
		}
	}
	

	@Override
	protected String[] getChartTabsStr()
	{
		return new String[]
		{ "分时", "净值", "日K", "周K", "月K", "分钟" };
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles()
	{
		return new Stock.DiagramStyle[]
		{ Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine, Stock.DiagramStyle.KLine_Day, Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None };
	}
	@Override
	public void onNetValues(List<KLineData> list, boolean isInc)
	{
		super.onNetValues(list, isInc);
		if (isInc)
		{
			netValueView.setData_Inc(list);
		}
		else
		{
			netValueView.clearData();
			netValueView.setData(list);
		}
		// A page shorter than the 180 requested means no more data is left. For example, 42 items
		// sets allLoaded, which stops the end-index listener from requesting more.
		if (list.size() < 180)
			netValueView.setAllLoaded(true);
		else
			netValueView.setAllLoaded(false);

		// The next page is requested from the date of this page's last item.
		funNetPriceMaxId = list.get(list.size() - 1).getDate();

		handler.sendEmptyMessage(2);
	}

}
