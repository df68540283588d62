/*
 * Builds a two-tab paged screen of profit rankings, total and weekly, on top of BasePaperActivity.
 * onCreate fills the tab titles, fragment classes and per-tab argument bundles in matching index
 * order before calling init(). It then recolors the title bar and tabs and logs a point event for
 * whichever tab is shown. The title's right button logs a click and opens an introduction web
 * page.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.group.ProfitTotalFragment;
import com.quanorio.tougu.fragments.group.ProfitWeekFragment;

import unnamed.PointLogger;

public class MasterMatchActivity extends BasePaperActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 is the total-profit tab and index 1 the weekly tab. Titles, fragments and
        // addParams indexes must stay in this same order.
        tableBtnStrs = new String[]{getString(R.string.title_profit_total), getString(R.string.title_profit_week)};
        addChildFragment(ProfitTotalFragment.class.getName());
        addChildFragment(ProfitWeekFragment.class.getName());

        Bundle toptotal = new Bundle();
        // Tab 0 gets GROUP_TYPE 9 and tab 1 gets GROUP_TYPE 10 as fragment arguments.
        toptotal.putInt("GROUP_TYPE", 9);
        addParams(0, toptotal);

        Bundle top10 = new Bundle();
        top10.putInt("GROUP_TYPE", 10);
        addParams(1, top10);

        // All tab configuration is done above this call, and the styling below runs after it.
        init();

        setTitle(R.string.title_mastermatch);
        // The right title button is the click target handled in onClick.
        titleRight2.setText(getString(R.string.txt_match_introduce));
        titleRight2.setTextColor(getResources().getColor(R.color.white));
        titleRight2.setOnClickListener(this);

        // The same raw ARGB value is used for the title bar and the tab background so they match;
        // the divider and tab line below also share one value.
        titleWhole.setBackgroundColor(-2482155);
        titleCenter.setTextColor(getResources().getColor(R.color.white));


        titleLeft1.setBackground(getResources().getDrawable(R.drawable.title_back_white));

        setTabMainBackColor(-2482155);

        getHeadBottomLine().setBackgroundColor(-1430752);
        setTabBottomLineColor(-1430752);

        // Logs the first tab once up front, because the listener below reports only page changes.
        PointLogger.getInstance().addPointLog("click_dss_zsy", "0");
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 logs the total key, and any other position logs the weekly key.
                if(position== 0){
                    PointLogger.getInstance().addPointLog("click_dss_zsy", "0");
                } else {
                    PointLogger.getInstance().addPointLog("click_dss_wsy", "0");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_right2:
                PointLogger.getInstance().addPointLog("click_dss_js", "0");
                // Logs a point event, then opens a fixed web page with an empty title.
                WebViewActivity.gotoWebViewActivity(getContext(), "", "http://itougu.quanorio.com.cn/masters/index_h5.shtml");
                break;
        }
    }

    @Override
    protected void setTabBottomLineColor(int line) {
        super.setTabBottomLineColor(line);
    }

    /**
     * Ignores its argument and always applies this screen's focus line drawable.
     */
    @Override
    protected void setTabFocusLineDrawable(int line) {
        indicator.setTabFocusLineDrawable(R.drawable.icon_tab_focus_1);
    }

    /**
     * Ignores its argument and always applies this screen's tab button drawable.
     */
    @Override
    protected void setTabButtonDrawableResId(int id) {
        indicator.setTabButtonDrawableResId(R.drawable.tab_button_mastermatch);
    }

    @Override
    protected void setTabMainBackColor(int id) {
        super.setTabMainBackColor(id);
    }

    /**
     * Starts the screen with no extras.
     */
    public static void gotoMasterMatchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MasterMatchActivity.class);
        context.startActivity(intent);
    }
}
