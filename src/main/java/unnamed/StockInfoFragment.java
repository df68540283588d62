/*
 * Stock detail screen built on QuotationBaseFragment's hooks. It supplies the head and popup
 * layouts and binds their text views. It fills those views from a StockPriceInfo snapshot. It
 * builds five tabs, one fragment per position. It switches the bottom bar between buy/sell and the
 * new-stock apply button. updateSnapUi uses the views found in initHead and initStockPopup, so
 * both must run before the first snapshot arrives.
 */
package unnamed;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.Stock;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * 个股详情
 */
public class StockInfoFragment extends QuotationBaseFragment {
    //行情弹出面板中的各项指标
    protected TextView mStockHighTv, mStockLowTv, mStockCjeTv, mStockZhenTv, mStockSylTv, mStockZszTv, mStockNeiTv, mStockWaiTv, mStockLtszTv, mStockWb, mStockLb, mStockMgsy, mStockMost, mStockLest,
            mStockZgb, mStockLtg;

    private TextView tvOpen, tvPreClose, tvAmount, tvHuanShou;//今开 昨收 成交量 换手

    @Override
    protected void createInnerView() {
        super.createInnerView();
        updateNewStockUi();
        // Selecting index 3, the funds tab in getFragItem, logs a point event; moving tabs changes
        // which page is logged.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 3) {
                    PointLogger.getInstance().addPointLog("click_zxgdy_zj");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isNewStock() {
        // Stock type "s" with status 104 counts as a new stock regardless of the base class; any
        // other case defers to it.
        if ("s".equals(m_strStockType) && m_stockStatus == 104) {
            return true;
        } else {
            return super.isNewStock();
        }
    }

    @Override
    public void setIsNewStock(boolean isNewStock) {
        // Redraws the bottom buttons so they follow the new flag immediately.
        super.setIsNewStock(isNewStock);
        updateNewStockUi();
    }

    private void updateNewStockUi() {
        // Returns early if the buttons are not created yet; the buyback button is hidden in both
        // branches.
        if (bottomBtnBuy == null || bottomBtnSell == null || bottomBtnNewStockApply == null) return;
        if (isNewStock()) {
            bottomBtnBuy.setVisibility(View.GONE);
            bottomBtnSell.setVisibility(View.GONE);
            bottomBtnHuiGou.setVisibility(View.GONE);
            bottomBtnNewStockApply.setVisibility(View.VISIBLE);
        } else {
            bottomBtnBuy.setVisibility(View.VISIBLE);
            bottomBtnSell.setVisibility(View.VISIBLE);
            bottomBtnHuiGou.setVisibility(View.GONE);
            bottomBtnNewStockApply.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStockPopup(View head) {
        mStockHighTv = (TextView) head.findViewById(R.id.VStocksTextViewHP);
        mStockLowTv = (TextView) head.findViewById(R.id.VStocksTextViewLP);
        mStockCjeTv = (TextView) head.findViewById(R.id.VStocksTextViewAmo);
        mStockZhenTv = (TextView) head.findViewById(R.id.VStocksTextViewZhen);
        mStockSylTv = (TextView) head.findViewById(R.id.VStocksTextViewSY);
        mStockZszTv = (TextView) head.findViewById(R.id.VStocksTextViewSZ);
        mStockNeiTv = (TextView) head.findViewById(R.id.VStocksTextViewNei);
        mStockWaiTv = (TextView) head.findViewById(R.id.VStocksTextViewWai);
        mStockLtszTv = (TextView) head.findViewById(R.id.VStocksTextViewLT);
        mStockWb = (TextView) head.findViewById(R.id.VStocksTextViewWB);
        mStockLb = (TextView) head.findViewById(R.id.VStocksTextViewLB);
        mStockMgsy = (TextView) head.findViewById(R.id.VStocksTextViewMGSY);
        mStockMost = (TextView) head.findViewById(R.id.VStocksTextViewTop);
        mStockLest = (TextView) head.findViewById(R.id.VStocksTextViewBottom);
        mStockZgb = (TextView) head.findViewById(R.id.VStocksTextViewZGB);
        mStockLtg = (TextView) head.findViewById(R.id.VStocksTextViewLTG);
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
    protected void updateSnapUi(StockPriceInfo price) {
        super.updateSnapUi(price);
        tvOpen.setText(price.m_fOpenPrice);
        tvOpen.setTextColor(price.colorOP);
        tvPreClose.setText(price.m_StrPreClosePrice);
        tvAmount.setText(price.m_fVol);
        tvHuanShou.setText(price.m_fHuanShou);
        mStockHighTv.setText(price.m_fHighPrice);
        mStockHighTv.setTextColor(price.colorHP);
        mStockLowTv.setText(price.m_fLowPrice);
        mStockLowTv.setTextColor(price.colorLP);
        mStockCjeTv.setText(price.m_fAmount);
        mStockZhenTv.setText(price.m_fZhenFu);
        mStockZszTv.setText(price.m_fTotalValue);
        mStockSylTv.setText(price.m_fShiYingLv);
        mStockMost.setText(price.m_hardenPrice);
        // The limit prices and the inner and outer trade counts get fixed colours from signs 1 and
        // −1, not from the current price move.
        mStockMost.setTextColor(StockUtils.getUpDownColor(1));
        mStockLest.setText(price.m_dropstopPrice);
        mStockLest.setTextColor(StockUtils.getUpDownColor(-1));
        mStockNeiTv.setText(price.m_fNeiPan);
        mStockNeiTv.setTextColor(StockUtils.getUpDownColor(-1));
        mStockWaiTv.setText(price.m_fWaiPan);
        mStockWaiTv.setTextColor(StockUtils.getUpDownColor(1));
        mStockLtszTv.setText(price.m_fFlowTotalValue);

        // Numeric fields are turned into text by concatenating them with an empty string; the
        // ratio value also gets a "%" suffix.
        mStockLtg.setText("" + price.mLtg);
        mStockZgb.setText("" + price.mZgb);
        mStockMgsy.setText("" + price.mMgsy);
        mStockWb.setText(price.mWeiBi + "%");
        mStockLb.setText("" + price.mLiangBi);
    }

    @Override
    protected String[] getTitles() {
        // Titles are matched to tabs by index, so their order must follow getFragItem's switch; an
        // index outside 0–4 gives a null fragment.
        return new String[]{"投顾动态", "新闻", "公告", "资金", "F10"};
    }

    @Override
    protected void initHead(View head) {
        tvOpen = (TextView) head.findViewById(R.id.tv_open);
        tvPreClose = (TextView) head.findViewById(R.id.tv_preclose);
        tvAmount = (TextView) head.findViewById(R.id.tv_amount);
        tvHuanShou = (TextView) head.findViewById(R.id.tv_huanshou);
    }

    @Override
    protected Fragment getFragItem(int position, Bundle args) {
        BaseFragment frag = null;
        switch (position) {
            case 0:
                frag = new AdvisorDynamicFragment();//投顾动态
                break;
            case 1:
                frag = new NewsListFragment();//新闻
                break;
            case 2:
                frag = new NoticeListFragment();//公告
                break;
            case 3:
                frag = new TodayFundsFragment();//资金
                break;
            case 4:
                frag = new F10Fragment();
                break;
        }

        return frag;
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
    protected boolean showTradeView() {//是否显示下单视图
        // The trade view appears only in the MLine diagram style and only once minChartView
        // exists.
        return curDiagramStyle == Stock.DiagramStyle.MLine && minChartView != null;
    }
}
