/*
 * Portrait quote screen for funds built on QuotationBaseFragment. It binds fund header and popup
 * text views, fills them from each StockPriceInfo, and shows a notice list as its only bottom tab.
 * Choosing FundLine resets funNetPriceMaxId to 0, swaps mCharLayout to a FundNetValueView and
 * requests 180 net values. onNetValues loads the values and keeps the first entry's date for the
 * next request. Tapping the net-value view opens the landscape quotation activity with the current
 * stock and diagram style. initHead and initStockPopup must both run before updateSnapUi, which
 * writes to every view they look up.
 */
package unnamed;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.KLineData;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationLandActivity;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.StockView;
import com.quanorio.tougu.stock.Stock;

public class FundStockFragment extends QuotationBaseFragment {
	@Override
	protected String getStockType() {
		return "fund";
	}
	
	@Override
	protected String getAlarmStockType() {
		return "jj";
	}
	
	@Override
	protected int getStockDecimalNum() {
		return 3;
	}

	private FundNetValueView netValueView;
	
	private TextView tvHight, tvLow;
	private TextView tvDealAmount, tvDealValue, tvZhenFu;
	private TextView tvUpLimit, tvDownLimit, tvTotalNetValue;
	private TextView tvOpen, tvPreClose, tvNetValue, tvZheJia, tvZheJiaLb;
	@Override
	protected void initStockPopup(View view) {
		tvHight = (TextView) view.findViewById(R.id.tv_high);
		tvLow = (TextView) view.findViewById(R.id.tv_low);
		tvDealAmount = (TextView) view.findViewById(R.id.tv_deal_amount);
		tvDealValue = (TextView) view.findViewById(R.id.tv_deal_value);
		tvUpLimit = (TextView) view.findViewById(R.id.tv_up_limit);
		tvDownLimit = (TextView) view.findViewById(R.id.tv_down_limit);
		tvZhenFu = (TextView) view.findViewById(R.id.tv_zf);
		tvTotalNetValue = (TextView) view.findViewById(R.id.tv_total_netvalue);
	}

	@Override
	protected boolean showTradeView() {
		return true;
	}

	@Override
	protected void updateSnapUi(StockPriceInfo priceInfo) {
		super.updateSnapUi(priceInfo);

		tvOpen.setText(priceInfo.m_fOpenPrice);
		tvOpen.setTextColor(priceInfo.colorOP);
		tvNetValue.setText(priceInfo.m_netValue);
		// Both prices arrive as strings and must parse as floats, otherwise Float.parseFloat
		// throws NumberFormatException.
		float curPrice = Float.parseFloat(priceInfo.m_fCurPrice);
		float netValue = Float.parseFloat(priceInfo.m_netValue);
		// disCount is the fraction of net value by which the price sits below it. With net 1.000
		// and price 0.950 it is 0.05, a discount shown as 5.00%. With price 1.050 it is -0.05,
		// shown as 5.00% under the premium label. A net value of 0 yields an infinite or NaN
		// ratio.
		float disCount = (netValue - curPrice) / netValue;
		// Only a positive ratio selects the discount label, so an exact 0 is labelled as a
		// premium.
		if (disCount > 0) {
			tvZheJiaLb.setText("折价率");
		} else {
			tvZheJiaLb.setText("溢价率");
		}
		tvZheJia.setText(CommonUtils.FormatFloat(Math.abs(disCount) * 100, 2) + "%");
		tvPreClose.setText(priceInfo.m_StrPreClosePrice);
		tvHight.setText(priceInfo.m_fHighPrice);
		tvHight.setTextColor(priceInfo.colorHP);
		tvLow.setText(priceInfo.m_fLowPrice);
		tvLow.setTextColor(priceInfo.colorLP);
		tvZhenFu.setText(priceInfo.m_fZhenFu);
		tvDealValue.setText(priceInfo.m_fAmount);
		tvDealAmount.setText(priceInfo.m_fVol);
		tvUpLimit.setText(priceInfo.m_hardenPrice);
		// The limit prices get fixed up and down colours, obtained by passing 1 and -1 to
		// getUpDownColor.
		tvUpLimit.setTextColor(StockUtils.getUpDownColor(1));
		tvDownLimit.setText(priceInfo.m_dropstopPrice);
		tvDownLimit.setTextColor(StockUtils.getUpDownColor(-1));
		tvTotalNetValue.setText(priceInfo.m_totalNetValue);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		minChartView.setDigtNum(getStockDecimalNum());
		netValueView = new FundNetValueView(getContext(), iStyle);
		// A tap on the net-value chart opens the landscape screen for this stock. It passes the
		// current diagram style, MA, the volume guide and no rights style.
		netValueView.setClickListener(new StockView.TouchClickListener() {
			
			@Override
			public void DoClick() {	
				QuotationLandActivity.launch(getContext(), m_strStockName, m_strStockCode,
						m_strStockMarket, m_strStockType, curDiagramStyle, ChartEnums.SubIndicator.MA,
						Stock.GuideStyle.VOLUMN, Stock.RightStyle.rsNone, getLandClass());
			}
		});
		netValueView.setDigNum(DecimalNum);
		// The extra-info, question and guide-bar controls are hidden on the fund screen after the
		// parent builds the view.
		v.findViewById(R.id.morething).setVisibility(View.GONE);
		v.findViewById(R.id.askimage).setVisibility(View.GONE);
		v.findViewById(R.id.layout_guide_bar).setVisibility(View.GONE);
		return v;
	}

	@Override
	protected View generatePopStockView() {
		// The layout is inflated without a parent, so the root layout parameters of popup_fund are
		// not applied at this point.
		return LayoutInflater.from(getContext()).inflate(R.layout.popup_fund, null);
	}

	@Override
	protected int getStockHeadViewResId() {
		return R.layout.head_stock_fund;
	}

	@Override
	protected String[] getTitles() {
		return new String[]{"公告"};
	}
	
	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle style) {
		super.changeDiagramStyle(style);
		if (style == Stock.DiagramStyle.FundLine) {
			// Resetting to 0 makes each switch to FundLine start over instead of continuing from
			// the last loaded page.
			funNetPriceMaxId = 0;
			mCharLayout.removeAllViews();
			mCharLayout.addView(netValueView);
			requestNetValue();
		}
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
	protected String[] getChartTabsStr() {
		return new String[]{"分时", "净值", "日K", "周K", "月K"};
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine, Stock.DiagramStyle.KLine_Day,
				Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None};
	}

	@Override
	protected Fragment getFragItem(int position, Bundle bundle) {
		Fragment f = null;
		// Only position 0, which matches the single title, yields a fragment. Every other position
		// returns null.
		switch (position) {
		case 0:
			f = new NoticeListFragment();
			break;
		}
		return f;
	}
	
	@Override
	public void onNetValues(List<KLineData> values, boolean inc) {
		super.onNetValues(values, inc);
		// When inc is true the values are appended. Otherwise the view is cleared and refilled
		// with this page.
		if (inc) {
			netValueView.setData_Inc(values);
		} else {
			netValueView.clearData();
			netValueView.setData(values);
		}
		// This reads the first entry, so values must not be empty. Its date becomes the
		// start point of the next requestNetValue call.
		funNetPriceMaxId = values.get(0).getDate();
		handler.sendEmptyMessage(2);
	}
	
	private void requestNetValue() {
		// The page size is fixed at 180. funNetPriceMaxId is 0 on the first request after each
		// FundLine switch.
		dataProvider.getNetValue(getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId, 180);
	}

}
