/*
 * Adapts the shared quotation screen to an index: hasPrice, hasHorNum, hasHuanshou and
 * showTradeView all return false, the index head and popup layouts are chosen, and the bottom
 * pages rank the index's constituents. initHead and initStockPopup bind the text fields that
 * updateSnapUi writes on each snapshot, so both must have run on their views before the first
 * snapshot, or the writes land on null fields. The strings "index" and "zs" are the stock type and
 * alarm type this screen reports.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.trade.base.StockPriceInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.IndexRankFragment;

public class QuotationsIndexFragment extends QuotationsBaseFragment {


    private TextView tvOpen;
    private TextView tvPreClose;
    private TextView tvAmount;
    private TextView tvHuanShou;

    private TextView tvHight;
    private TextView tvLow;
    private TextView tvValue;

    private TextView tvUpCount;
    private TextView tvEqualCount;
    private TextView tvDownCount;

    @Override
    protected boolean hasPrice() {
        return false;
    }

    @Override
    protected boolean hasHorNum() {
        return false;
    }

    @Override
    protected boolean hasHuanshou() {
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

    @Override
    protected boolean showTradeView() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // These lines come after super.onCreateView because moreView and bottomBtnBuy are used as
        // soon as it returns; they hide the share entry, its divider and the buy button.
        moreView.findViewById(R.id.minchart_tv_share).setVisibility(View.GONE);
        moreView.findViewById(R.id.divider).setVisibility(View.GONE);
        bottomBtnBuy.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected String[] getTitles() {
        // The order of these titles must match getFragItem: title 0 goes with "inc", title 1 with
        // "slide" and title 2 with "turnover".
        return new String[]{"成份股涨幅", "成份股跌幅", "成份股换手率"};
    }

    @Override
    protected Fragment getFragItem(int position, Bundle bundle) {
        // The position only sets "type" in the caller's bundle. Every position returns an
        // IndexRankFragment, so a position outside 0 to 2 still gets a page, but this method puts
        // no "type" into its bundle.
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
            default:
                break;
        }
        IndexRankFragment fragment = new IndexRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initStockPopup(View view) {
        // findViewById returns null for an id absent from R.layout.popup_index, the layout
        // generatePopStockView inflates, and updateSnapUi would then fail on that field.
        tvHight = (TextView) view.findViewById(R.id.tv_high);
        tvLow = (TextView) view.findViewById(R.id.tv_low);
        tvValue = (TextView) view.findViewById(R.id.tv_value);

        tvUpCount = (TextView) view.findViewById(R.id.tv_up_count);
        tvEqualCount = (TextView) view.findViewById(R.id.tv_equal_count);
        tvDownCount = (TextView) view.findViewById(R.id.tv_down_count);
    }

    @Override
    protected void initHead(View headView) {
        tvOpen = (TextView) headView.findViewById(R.id.tv_open);
        tvPreClose = (TextView) headView.findViewById(R.id.tv_preclose);
        tvAmount = (TextView) headView.findViewById(R.id.tv_amount);
        tvHuanShou = (TextView) headView.findViewById(R.id.tv_huanshou);
    }

    @Override
    protected void updateSnapUi(StockPriceInfo snap) {
        super.updateSnapUi(snap);
        tvOpen.setText(snap.m_fOpenPrice);
        tvOpen.setTextColor(snap.colorOP);
        tvPreClose.setText(snap.m_StrPreClosePrice);
        tvAmount.setText(snap.m_fVol);
        tvHuanShou.setText(snap.m_fZhenFu);
        tvValue.setText(snap.m_fAmount);
        tvHight.setText(snap.m_fHighPrice);
        tvHight.setTextColor(snap.colorHP);
        tvLow.setText(snap.m_fLowPrice);
        tvLow.setTextColor(snap.colorLP);

        // Each count shows "--" unless it is above zero and the code is neither 399006 nor 000300.
        // For example, an m_incNum of 0 shows "--", and 12 shows "12" for any other code.
        // m_strStockCode must not be null, since equals is called on it.
        if (snap.m_incNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
            tvUpCount.setText(String.valueOf(snap.m_incNum));
        } else {
            tvUpCount.setText("--");
        }

        if (snap.m_HorNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
            tvEqualCount.setText(String.valueOf(snap.m_HorNum));
        } else {
            tvEqualCount.setText("--");
        }

        if (snap.m_decNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
            tvDownCount.setText(String.valueOf(snap.m_decNum));
        } else {
            tvDownCount.setText("--");
        }
    }
}
