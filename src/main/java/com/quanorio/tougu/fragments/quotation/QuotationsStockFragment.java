/*
 * Adapts the shared quotation screen to a single stock: it reports the "stock" and "gp" types,
 * picks the stock head and popup layouts, builds five detail pages and writes each snapshot into
 * the head and popup views. initHead and initStockPopup bind the fields that updateSnapUi writes,
 * so both must have run before a snapshot arrives. Whether the trade view appears depends on the
 * current chart style and is checked again on every call.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.trade.base.StockPriceInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;

import unnamed.AdvisorDynamicFragment;
import unnamed.NoticeListFragment;
import unnamed.TodayFundsFragment;
import com.quanorio.tougu.stock.Stock;
import unnamed.F10Fragment;
import unnamed.NewsListFragment;
import unnamed.StockUtils;

public class QuotationsStockFragment extends QuotationsBaseFragment {

    private TextView tvOpen;
    private TextView tvPreClose;
    private TextView tvAmount;
    private TextView tvHuanShou;

    /**
     * Being protected, these popup fields are visible to subclasses. They are bound in
     * initStockPopup from R.layout.popup_stock and written in updateSnapUi.
     */
    protected TextView mStockCjeTv;
    protected TextView mStockZhenTv;
    protected TextView mStockSylTv;
    protected TextView mStockZszTv;
    protected TextView mStockHighTv;
    protected TextView mStockLowTv;
    protected TextView mStockNeiTv;
    protected TextView mStockWaiTv;
    protected TextView mStockLtszTv;
    protected TextView mStockWb;//委比
    protected TextView mStockLb;//量比

    protected TextView mStockMgsy;//每股收益
    protected TextView mStockMost;//涨停价
    protected TextView mStockLest;//跌停价
    protected TextView mStockZgb;//总股本
    protected TextView mStockLtg;//流通股

    @Override
    protected String getStockType() {
        return "stock";
    }

    @Override
    protected String getAlarmStockType() {
        return "gp";
    }

    @Override
    protected boolean showTradeView() {
        // True only while curDiagramStyle is MLine and minChartView exists, so switching chart
        // style changes the answer on the next call.
        return curDiagramStyle == Stock.DiagramStyle.MLine && minChartView != null;
    }

    @Override
    protected String[] getTitles() {
        // The five titles line up with positions 0 to 4 of getFragItem: AdvisorDynamicFragment,
        // NewsListFragment, NoticeListFragment, TodayFundsFragment and F10Fragment, in that order.
        return new String[]{"投顾动态", "新闻", "公告", "资金", "F10"};
    }

    @Override
    protected void initHead(View headView) {
        tvOpen = (TextView) headView.findViewById(R.id.tv_open);
        tvPreClose = (TextView) headView.findViewById(R.id.tv_preclose);
        tvAmount = (TextView) headView.findViewById(R.id.tv_amount);
        tvHuanShou = (TextView) headView.findViewById(R.id.tv_huanshou);
    }

    @Override
    protected Fragment getFragItem(int position, Bundle bundle) {
        // Each page gets the stock in its arguments (the news and notice lists through
        // setStockCode). Any position other than 0 to 4 returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AdvisorDynamicFragment();
                break;
            case 1:
                NewsListFragment news = new NewsListFragment();
                news.setStockCode(m_strStockCode, m_strStockName);
                fragment = news;
                break;
            case 2:
                NoticeListFragment notice = new NoticeListFragment();
                notice.setStockCode(m_strStockCode, m_strStockName);
                fragment = notice;
                break;
            case 3:
                fragment = new TodayFundsFragment();
                break;
            case 4:
                fragment = new F10Fragment();
                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected View generatePopStockView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_stock, null);
    }

    @Override
    protected int getStockHeadViewResId() {
        return R.layout.head_stock_stock;
    }

    @Override
    protected void initStockPopup(View view) {
        // Each id must be present in R.layout.popup_stock, which generatePopStockView inflates.
        // Otherwise findViewById returns null and updateSnapUi fails on that field.
        mStockHighTv = (TextView) view.findViewById(R.id.VStocksTextViewHP);
        mStockLowTv = (TextView) view.findViewById(R.id.VStocksTextViewLP);
        mStockCjeTv = (TextView) view.findViewById(R.id.VStocksTextViewAmo);
        mStockZhenTv = (TextView) view.findViewById(R.id.VStocksTextViewZhen);
        mStockSylTv = (TextView) view.findViewById(R.id.VStocksTextViewSY);
        mStockZszTv = (TextView) view.findViewById(R.id.VStocksTextViewSZ);
        mStockNeiTv = (TextView) view.findViewById(R.id.VStocksTextViewNei);
        mStockWaiTv = (TextView) view.findViewById(R.id.VStocksTextViewWai);
        mStockLtszTv = (TextView) view.findViewById(R.id.VStocksTextViewLT);
        mStockWb = (TextView) view.findViewById(R.id.VStocksTextViewWB);
        mStockLb = (TextView) view.findViewById(R.id.VStocksTextViewLB);
        mStockMgsy = (TextView) view.findViewById(R.id.VStocksTextViewMGSY);
        mStockMost = (TextView) view.findViewById(R.id.VStocksTextViewTop);
        mStockLest = (TextView) view.findViewById(R.id.VStocksTextViewBottom);
        mStockZgb = (TextView) view.findViewById(R.id.VStocksTextViewZGB);
        mStockLtg = (TextView) view.findViewById(R.id.VStocksTextViewLTG);
    }

    @Override
    protected void updateSnapUi(StockPriceInfo snap) {
        super.updateSnapUi(snap);
        // super.updateSnapUi runs first. After it, the four head views are filled from strings
        // already formatted in the snapshot, with the opening price coloured by snap.colorOP.
        tvOpen.setText(snap.m_fOpenPrice);
        tvOpen.setTextColor(snap.colorOP);
        tvPreClose.setText(snap.m_StrPreClosePrice);
        tvAmount.setText(snap.m_fVol);
        tvHuanShou.setText(snap.m_fHuanShou);


        mStockHighTv.setText(snap.m_fHighPrice);
        mStockHighTv.setTextColor(snap.colorHP);
        mStockLowTv.setText(snap.m_fLowPrice);
        mStockLowTv.setTextColor(snap.colorLP);
        mStockCjeTv.setText(snap.m_fAmount);
        mStockZhenTv.setText(snap.m_fZhenFu);
        mStockZszTv.setText(snap.m_fTotalValue);//总市值
        mStockSylTv.setText(snap.m_fShiYingLv);

        // The limit prices and the inner and outer volumes get fixed colours whatever their
        // values. 1.0 asks getUpDownColor for its positive-change colour and -1.0 for its
        // negative-change colour.
        mStockMost.setText(snap.m_hardenPrice);
        mStockMost.setTextColor(StockUtils.getUpDownColor(1.0));
        mStockLest.setText(snap.m_dropstopPrice);
        mStockLest.setTextColor(StockUtils.getUpDownColor(-1.0));

        mStockNeiTv.setText(snap.m_fNeiPan);
        mStockNeiTv.setTextColor(StockUtils.getUpDownColor(-1.0));
        mStockWaiTv.setText(snap.m_fWaiPan);
        mStockWaiTv.setTextColor(StockUtils.getUpDownColor(1.0));
        mStockLtszTv.setText(snap.m_fFlowTotalValue);//流通市值
        // These values become text through string concatenation. The order ratio also gets a "%"
        // suffix, so an mWeiBi of 12.5 shows as "12.5%".
        mStockLtg.setText(snap.mLtg + "");
        mStockZgb.setText(snap.mZgb + "");

        mStockMgsy.setText(snap.mMgsy + "");
        mStockWb.setText(snap.mWeiBi + "%");
        mStockLb.setText(snap.mLiangBi + "");
    }
}
