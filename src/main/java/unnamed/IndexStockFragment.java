/*
 * Portrait quote screen for indices built on QuotationBaseFragment. It binds index header and
 * popup text views and fills them from each StockPriceInfo. It hides the share, buy and sell
 * controls and offers three constituent ranking tabs. Each tab is an IndexRankFragment whose
 * bundle carries the ranking type for its position. initHead and initStockPopup must both run
 * before updateSnapUi, which writes to the fields they bind.
 */
package unnamed;

import com.quanorio.trade.base.StockPriceInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

public class IndexStockFragment extends QuotationBaseFragment {
	@Override
	protected boolean showTradeView() {
		return false;
	}
	
	@Override
	protected View generatePopStockView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.popup_index, null);
	}

	@Override
	protected int getStockHeadViewResId() {
		return R.layout.head_stock_index;
	}

	@Override
	protected String getStockType() {
		return "index";
	}
	
	@Override
	protected String getAlarmStockType() {
		return "zs";
	}
	
	private TextView tvHight, tvLow;
	/**
	 * tvOpen, tvPreClose, tvAmount and tvHuanShou come from the head layout in initHead. tvValue,
	 * tvHight, tvLow and the count views come from the popup in initStockPopup.
	 */
	private TextView tvOpen, tvPreClose, tvAmount,tvHuanShou, tvValue;
	private TextView tvUpCount, tvEqualCount, tvDownCount;
	@Override
	protected void initStockPopup(View view) {
		tvHight = (TextView) view.findViewById(R.id.tv_high);
		tvLow = (TextView) view.findViewById(R.id.tv_low);
		tvValue = (TextView) view.findViewById(R.id.tv_value);
		tvUpCount = (TextView) view.findViewById(R.id.tv_up_count);
		tvEqualCount = (TextView) view.findViewById(R.id.tv_equal_count);
		tvDownCount	= (TextView) view.findViewById(R.id.tv_down_count);
	}

	@Override
	protected void updateSnapUi(StockPriceInfo priceInfo) {
		super.updateSnapUi(priceInfo);
		tvOpen.setText(priceInfo.m_fOpenPrice);
		tvOpen.setTextColor(priceInfo.colorOP);
		tvPreClose.setText(priceInfo.m_StrPreClosePrice);
		tvAmount.setText(priceInfo.m_fVol);
		tvHuanShou.setText(priceInfo.m_fZhenFu);
		tvValue.setText(priceInfo.m_fAmount);
		tvHight.setText(priceInfo.m_fHighPrice);
		tvHight.setTextColor(priceInfo.colorHP);
		tvLow.setText(priceInfo.m_fLowPrice);
		tvLow.setTextColor(priceInfo.colorLP);
		
		// The advance, unchanged and decline counts each show only when positive and when the code
		// is neither 399006 nor 000300. Otherwise they show "--", so a count of 0 also appears as
		// "--".
		if (priceInfo.m_incNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
			tvUpCount.setText(String.valueOf(priceInfo.m_incNum));
		}else {
			tvUpCount.setText("--");
		}
		if (priceInfo.m_HorNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
			tvEqualCount.setText(String.valueOf(priceInfo.m_HorNum));
		}else {
			tvEqualCount.setText("--");
		}
		if (priceInfo.m_decNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
			tvDownCount.setText(String.valueOf(priceInfo.m_decNum));
		}else {
			tvDownCount.setText("--");
		}
	}
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The share entry, its divider and the buy and sell buttons are hidden after the parent
		// creates them.
		moreView.findViewById(R.id.minchart_tv_share).setVisibility(View.GONE);
		moreView.findViewById(R.id.divider).setVisibility(View.GONE);
		bottomBtnBuy.setVisibility(View.GONE);
		bottomBtnSell.setVisibility(View.GONE);
		return v;
	};

	@Override
	protected String[] getTitles() {
		// The three titles pair by position with the ranking types 0 to 2 chosen in getFragItem.
		return new String[]{"成份股涨幅", "成份股跌幅", "成份股换手率"};
	}

	@Override
	protected void initHead(View v) {
		tvOpen = (TextView) v.findViewById(R.id.tv_open);
		tvPreClose = (TextView) v.findViewById(R.id.tv_preclose);
		tvAmount = (TextView) v.findViewById(R.id.tv_amount);
		tvHuanShou = (TextView) v.findViewById(R.id.tv_huanshou);
	}

	@Override
	protected Fragment getFragItem(int position, Bundle bundle) {
		// The tab position selects the ranking type written into the bundle, so bundle must not be
		// null. Positions beyond 2 get no type but still return an IndexRankFragment.
		switch (position) {
		case 0:
			bundle.putString("type", "inc");
			break;
		case 1:
			bundle.putString("type", "slide");
			break;
		case 2:
			bundle.putString("type", "turnover");
			break;
		}
		return new IndexRankFragment();
	}

	@Override
	protected boolean hasHuanshou() {
		return false;
	}

	@Override
	protected boolean hasPrice() {
		return false;
	}

	@Override
	protected boolean hasHorNum() {
		return false;
	}
}
