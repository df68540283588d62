/*
 * Hosts two pages in BasePaperActivity's pager: the new-share calendar and the market performance
 * page. onCreate sets the tab labels and adds the fragments in the same order, so index 0 is the
 * calendar and index 1 is market performance. A page-change listener logs a tracking point each
 * time the user switches pages, and the right title button opens stock search.
 */
package com.quanorio.tougu.module.ipo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.BasePaperActivity;

import unnamed.IpoCalenderFragment;
import unnamed.IpoMarketShowFragment;
import unnamed.PointLogger;

/**
 * 新股日历
 */
public class IPOPurchaseActivity extends BasePaperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label order must match the addChildFragment order below, or tabs will be labelled
        // with the wrong page.
        tableBtnStrs = new String[] {
                getString(R.string.title_newstock_calender),
                getString(R.string.title_newstock_marketshow) };
        addChildFragment(IpoCalenderFragment.class.getName());
        addChildFragment(IpoMarketShowFragment.class.getName());
        // The labels and fragments are set before init(), and titleRight1 and indicator are used
        // only after it.
        init();
        setTitle(R.string.title_newstock_purchase);
        titleRight1.setBackgroundResource(R.drawable.top_search_icon);
        titleRight1.setOnClickListener(this);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only onPageSelected does work; the point name records the direction, e.g. moving
                // to index 1 logs the calendar-to-market switch.
                if (i == 1) {
                    PointLogger.getInstance().addPointLog("click_xgrl_ssbx");
                } else if (i == 0) {
                    PointLogger.getInstance().addPointLog("click_ssbx_xgrl");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right1:
                // The search icon in the title bar opens the stock search screen.
                StockSearchActivity.goToStockAddActivity(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Takes no extras; the screen always opens with the same two pages.
     */
    public static void gotoNewStockPurchaseActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IPOPurchaseActivity.class);

        context.startActivity(intent);
    }

}
