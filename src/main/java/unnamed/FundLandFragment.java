/*
 * Landscape quote screen for funds. It extends the shared landscape quotation fragment, adds a
 * FundNetValueView for the FundLine chart tab, and fills fund-specific header text. Choosing
 * FundLine puts that view into hWholeChartLayout and calls requestNetValue, which asks
 * dataProvider for up to 180 values starting at funNetPriceMaxId. onNetValues loads each page into
 * the view and records the next start point. Scrolling to the view's end requests again until the
 * view is marked all loaded. Selecting a point pushes that entry to setTitleData, which writes to
 * the text views bound in initTitleControls.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.module.quotation.fragment.QuotationsLandBaseFragment;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.util.List;

import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;
import com.quanorio.tougu.stock.Stock;

public class FundLandFragment extends QuotationsLandBaseFragment {

	private FundNetValueView netValueView;
	private TextView tvNetValue, tvDiff, tvDiffRate, tvDate;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// A single FundNetValueView lives as long as the fragment's view, and changeDiagramStyle
		// re-adds this same instance each time FundLine is chosen.
		netValueView = new FundNetValueView(getContext(), iStyle);
		netValueView.setLandscap(true);
		// Moving the selection on the net-value chart refreshes the header with the selected entry
		// through setTitleData.
		netValueView.setSelectedIndexChangedListening(new CustomListening.ISelectedIndexChangedListening() {
			
			@Override
			public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs i) {
				setTitleData(i.getSelectedIndex(), i.getSelectedItem());
			}
		});
		
		// Fires when the chart reaches its end index. The next page is then requested from the
		// funNetPriceMaxId stored by the last onNetValues call.
		netValueView.setEndIndexListener(new CustomListening.IOnEndIndexListener() {
			@Override
			public void OnEndIndex() {
				// load the next page only while more values remain
				if (!netValueView.isAllLoaded()) {
					requestNetValue();
				}
				
			}
		});
		// Net values use DecimalNum digits, while the minute chart uses getStockDecimalNum, which
		// is 3 here.
		netValueView.setDigNum(DecimalNum);
		minChartView.setDigtNum(getStockDecimalNum());
		return v;
	}
	@Override
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle style) {
		// FundLine is the second entry of getChartDiagramStyles, so its tab index is 1. Every
		// other style uses the parent's mapping.
		if (style == Stock.DiagramStyle.FundLine) {
			mKLineIndicator.setCurrentItem(1);
		} else {
			super.setChartTabSelectedByDiagramStyle(style);
		}
	}
	@Override
	protected void initTitleControls(View v, int dataFragmentViewID) {
		super.initTitleControls(v, dataFragmentViewID);
		// The FundLine branch of setTitleData writes to these four fields, so it depends on this
		// method having run with ID 1003. For any other ID they stay unassigned.
		if (dataFragmentViewID == 1003) {
			tvNetValue = (TextView) v.findViewById(R.id.tv_h_netvalue);
			tvDiff = (TextView) v.findViewById(R.id.tv_h_diff);
			tvDiffRate = (TextView) v.findViewById(R.id.tv_h_diffrate);
			tvDate = (TextView) v.findViewById(R.id.tv_h_date);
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
		// The five-level price layout is hidden only for FundLine, but the guide layout is hidden
		// for every style.
		if (curDiagramStyle == Stock.DiagramStyle.FundLine) {
			rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
	}
	
	@Override
	protected boolean setTitleData(int index, Object titleData) {
		// The extra header text is written only when the parent accepts the update, and the
		// parent's result is passed through.
		if (super.setTitleData(index, titleData)) {
			if (curDiagramStyle == Stock.DiagramStyle.FundLine) {
				// In FundLine style the title data is a KLineData. getDate holds the date,
				// getClose the net value, getDiff the change and getDiffrate the change
				// percentage. All are coloured by the sign of the change.
				KLineData entry = (KLineData) titleData;
				tvDate.setText(NetworkUtils.convertDateExceptYear(entry.getDate()));
				int color = StockUtils.getUpDownColor(entry.getDiff());
				tvNetValue.setText(NetworkUtils.FormatFloat(entry.getClose(), DecimalNum));
				tvNetValue.setTextColor(color);
				tvDiff.setText(NetworkUtils.FormatFloat(entry.getDiff(), DecimalNum));
				tvDiff.setTextColor(color);
				// The rate uses two decimals plus a percent sign, unlike the DecimalNum digits
				// used for the value and the change.
				tvDiffRate.setText(NetworkUtils.FormatFloat(entry.getDiffrate(), 2) + "%");
				tvDiffRate.setTextColor(color);
			}
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void fillSnapShot(HqInterface$Snapshot snapshot) {
		super.fillSnapShot(snapshot);
		// The two header labels are renamed to change amount and change percentage. stockVolTv and
		// stockTimeTv are then filled with the price change and its ratio instead.
		TextView textView = (TextView) mHLayout.findViewById(R.id.textView1)
				;
		
		textView.setText("涨跌额：");
		textView = (TextView) mHLayout.findViewById(R.id.textView2)
				;
		
		textView.setText("涨跌幅：");
		stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(),
				DecimalNum));
		
		stockVolTv.setText(NetworkUtils.FormatFloat(
				snapshot.getPxChg(), DecimalNum));
		// The colour follows lastPx minus preClosePx, but a zero last price counts as no change.
		// For example, lastPx 0 with a previous close of 1.2 is coloured as 0, not as -1.2.
		stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx() == 0 ? 0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
		// The ratio is scaled by 100 before formatting, so 0.0123 is shown as 1.23%.
		stockTimeTv.setText(NetworkUtils.FormatFloat(
				snapshot.getPxChgRatio()* 100, 2) + "%");
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle style) {
		super.changeDiagramStyle(style);
		if (style == Stock.DiagramStyle.FundLine) {
			// The previous chart is removed before the net-value view is added. The request then
			// continues from the current funNetPriceMaxId, which is not reset here.
			hWholeChartLayout.removeAllViews();
			hWholeChartLayout.addView(netValueView);
			requestNetValue();
		}
	}

	@Override
	protected String[] getChartTabsStr() {
		// Labels pair by index with getChartDiagramStyles. That array has a sixth entry, None,
		// which has no label.
		return new String[]{"分时", "净值", "日K", "周K", "月K"};
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine, Stock.DiagramStyle.FundLine, Stock.DiagramStyle.KLine_Day,
				Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None};
	}
	
	@Override
	public void onNetValues(List<KLineData> values, boolean inc) {
		super.onNetValues(values, inc);
		// When inc is true the values are appended to the view's data. Otherwise the view is
		// cleared and reloaded.
		if (inc) {
			netValueView.setData_Inc(values);
		} else {
			netValueView.clearData();
			netValueView.setData(values);
		}
		// A page shorter than the 180 requested marks the data as complete, which stops the end
		// listener from asking again. For example, 120 values set all loaded, while exactly 180
		// keep paging on.
		if (values.size() < 180) {
			netValueView.setAllLoaded(true);
		} else {
			netValueView.setAllLoaded(false);
		}
		// This reads the last entry, so values must not be empty. Its date is where the
		// next page request continues.
		funNetPriceMaxId = values.get(values.size() - 1).getDate();
		handler.sendEmptyMessage(2);
	}
	
	private void requestNetValue() {
		// The page size is fixed at 180, the same number onNetValues uses to judge the last page.
		dataProvider.getNetValue(getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId, 180);
	}
	
}
