/*
 * Portrait quotation screen for an individual stock, overriding QuotationsBaseActivity's hooks the
 * same way the index screen does. launch and its two shorter overloads pack name, code, market and
 * type into extras, defaulting the type to "s". initHead binds four header views and
 * initStockPopup binds sixteen popup views. updateSnapUi fills all of them from each
 * StockSnapshot: prices, amounts, valuation, limit prices, inner/outer volume and share counts.
 * Five tabs map to per-position fragments, the trade view depends on the current chart style, and
 * QuotationsStockLandActivity is the landscape counterpart.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import unnamed.StockSnapshot;
import unnamed.StockUtils;

public class QuotationsStockActivity extends QuotationsBaseActivity {

    /**
     * Builds the same extras as the index launcher, skipping null arguments, and opens the
     * portrait stock screen.
     */
    public static void launch(Context context ,String   stockName, String  stockCode,String stockMarket,String stockType)
    {
        Intent intent = new Intent();
        Bundle  bundle = new Bundle();

        if(stockName!=null){
            bundle.putString("stockName",stockName);
        }
        if(stockCode!=null){
            bundle.putString("stockCode",stockCode);
        }
        if(stockMarket!=null){
            bundle.putString("stockMarket",stockMarket);
        }
        if(stockType!=null){
            bundle.putString("stockType",stockType);
        }
        intent.putExtras(bundle);
        intent.setClass(context,QuotationsStockActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both shorter overloads default the type to "s". The three-argument one also leaves the
     * market out of the extras.
     */
    public static void launch(Context context ,String   stockName, String  stockCode,String stockMarket)
    {
        launch(context,stockName,stockCode,stockMarket, "s");
    }

    public static void launch(Context context ,String   stockName, String  stockCode)
    {
        launch(context,stockName,stockCode,null, "s");
    }
    //分时界面变量
    protected TextView mStockHighTv, mStockLowTv, mStockCjeTv, mStockZhenTv, mStockSylTv, mStockZszTv, mStockNeiTv,
            mStockWaiTv, mStockLtszTv, mStockWb, mStockLb, mStockMgsy, mStockMost, mStockLest, mStockZgb,mStockLtg;
    /**
     * These header views are bound by initHead and the popup views above by initStockPopup.
     * updateSnapUi dereferences every one, so both must be bound before the first snapshot.
     */
    private TextView tvOpen,tvPreClose,tvAmount,tvHuanShou;

    @Override
    protected void initStockPopup(View poView){
        mStockHighTv = (TextView) poView.findViewById(R.id.VStocksTextViewHP);
        mStockLowTv = (TextView) poView.findViewById(R.id.VStocksTextViewLP);
        mStockCjeTv = (TextView) poView.findViewById(R.id.VStocksTextViewAmo);
        mStockZhenTv = (TextView) poView.findViewById(R.id.VStocksTextViewZhen);
        mStockSylTv = (TextView) poView.findViewById(R.id.VStocksTextViewSY);
        mStockZszTv = (TextView) poView.findViewById(R.id.VStocksTextViewSZ);
        mStockNeiTv = (TextView) poView.findViewById(R.id.VStocksTextViewNei);
        mStockWaiTv = (TextView) poView.findViewById(R.id.VStocksTextViewWai);
        mStockLtszTv = (TextView) poView.findViewById(R.id.VStocksTextViewLT);
        mStockWb = (TextView) poView.findViewById(R.id.VStocksTextViewWB);
        mStockLb = (TextView) poView.findViewById(R.id.VStocksTextViewLB);
        mStockMgsy = (TextView) poView.findViewById(R.id.VStocksTextViewMGSY);
        mStockMost = (TextView) poView.findViewById(R.id.VStocksTextViewTop);
        mStockLest = (TextView) poView.findViewById(R.id.VStocksTextViewBottom);
        mStockZgb = (TextView) poView.findViewById(R.id.VStocksTextViewZGB);
        mStockLtg = (TextView) poView.findViewById(R.id.VStocksTextViewLTG);
    }

    @Override
    protected Class<?> getLandClass() {
        return QuotationsStockLandActivity.class;
    }
    @Override
    protected String getStockType() {
        return "stock";
    }

    @Override
    protected String getAlarmStockType() {
        return "gp";
    }

    @Override
    protected void updateSnapUi(StockSnapshot stockSnapshot){

        // super runs before the header and popup fields are written, so these values are the last
        // ones set in this call.
        super.updateSnapUi(stockSnapshot);

        //header
        tvOpen.setText(stockSnapshot.m_fOpenPrice);
        tvOpen.setTextColor(stockSnapshot.colorOP);
        tvPreClose.setText(stockSnapshot.m_StrPreClosePrice);
        tvAmount.setText(stockSnapshot.m_fVol);
        tvHuanShou.setText(stockSnapshot.m_fHuanShou);

        //分时popup
        mStockHighTv.setText(stockSnapshot.m_fHighPrice);
        mStockHighTv.setTextColor(stockSnapshot.colorHP);
        mStockLowTv.setText(stockSnapshot.m_fLowPrice);
        mStockLowTv.setTextColor(stockSnapshot.colorLP);
        mStockCjeTv.setText(stockSnapshot.m_fAmount);
        mStockZhenTv.setText(stockSnapshot.m_fZhenFu);
        mStockZszTv.setText(stockSnapshot.m_fTotalValue);
        mStockSylTv.setText(stockSnapshot.m_fShiYingLv);
        //涨停价
        mStockMost.setText(stockSnapshot.m_hardenPrice);
        // Limit-up and limit-down prices take fixed colours from getUpDownColor(1) and
        // getUpDownColor(-1) instead of a comparison with the previous close.
        mStockMost.setTextColor(StockUtils.getUpDownColor(1));
        //跌停价
        mStockLest.setText(stockSnapshot.m_dropstopPrice);
        mStockLest.setTextColor(StockUtils.getUpDownColor(-1));
        //内盘
        mStockNeiTv.setText(stockSnapshot.m_fNeiPan);
        // Inner volume is always painted in the down colour and outer volume in the up colour,
        // regardless of their size.
        mStockNeiTv.setTextColor(StockUtils.getUpDownColor(-1));
        //外盘
        mStockWaiTv.setText(stockSnapshot.m_fWaiPan);
        mStockWaiTv.setTextColor(StockUtils.getUpDownColor(1));
        mStockLtszTv.setText(stockSnapshot.m_fFlowTotalValue);

        // Concatenating with an empty string turns these snapshot fields into text whatever their
        // type. The weibi value gets a "%" suffix instead.
        mStockLtg.setText("" + stockSnapshot.mLtg);
        mStockZgb.setText("" + stockSnapshot.mZgb);
        mStockMgsy.setText("" + stockSnapshot.mMgsy);

        mStockWb.setText(stockSnapshot.mWeiBi + "%");
        mStockLb.setText("" + stockSnapshot.mLiangBi);
    }

    @Override
    protected String[] getTitles() {
        // Tab order matches getFragItem positions 0–4: advisor updates, news, announcements, funds
        // and F10.
        return  new String[]{"投顾动态","新闻","公告","资金","F10"};
    }

    @Override
    protected void initHead(View view) {
        tvOpen = (TextView)view.findViewById(R.id.tv_open);
        tvPreClose = (TextView)view.findViewById(R.id.tv_preclose);
        tvAmount = (TextView)view.findViewById(R.id.tv_amount);
        tvHuanShou  = (TextView)view.findViewById(R.id.tv_huanshou);
    }

    @Override
    protected Fragment getFragItem(int position, Bundle bundle) {
        // A position outside 0–4 falls through the switch and returns null. Unlike the index
        // screen, the bundle is left untouched.
        BaseFragment fragment= null;
        switch (position) {
            case 0:
                fragment = new AdvisorDynamicFragment();
                break;
            case 1:
                fragment = new NewsListFragment();
                break;
            case 2:
                fragment = new NoticeListFragment();
                break;
            case 3:
                fragment = new TodayFundsFragment();
                break;
            case 4:
                fragment = new F10Fragment();
                break;
        }
        return fragment;
    }

    @Override
    protected boolean showTradeView() {
        // The trade view is shown only while the minute-line chart style is active and its view
        // exists. Any other style, or a missing minChartView, returns false.
        return curDiagramStyle== Stock.DiagramStyle.MLine&&minChartView!=null;
    }

    @Override
    protected View generatePopStockView() {
        // The popup is inflated without a parent; initStockPopup then binds its sixteen VStocks
        // text views.
        return getLayoutInflater().inflate(R.layout.popup_stock, null);
    }

    @Override
    protected int getStockHeadViewResId() {
        return R.layout.head_stock_stock;
    }

}
