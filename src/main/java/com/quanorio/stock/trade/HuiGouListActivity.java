/*
 * Shows the reverse-repo list as two tabs that both use HuiGouFragment. The tabs differ only in
 * the productionMarket argument: "0" for the first tab and "1" for the second. The activity fills
 * the base pager's titles, classes and arguments before init and adds a title bar whose left panel
 * acts as back. It opens on the tab index passed by gotoHuiGouActivity.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.fragments.HuiGouFragment;
import com.quanorio.tougu.R;

public class HuiGouListActivity extends BasePaperActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tableBtnStrs = new String[]{getString(R.string.tab_huigou_ss), getString(R.string.tab_huigou_hs)};
        addChildFragment(HuiGouFragment.class.getName());
        addChildFragment(HuiGouFragment.class.getName());
        // Defaults to the first tab when no index extra is present.
        int index = getIntent().getIntExtra("index", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putString("productionMarket", "0");
        addParams(0, bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("productionMarket", "1");
        addParams(1, bundle2);

        // Must come after the tab setup, because init builds the adapter from tableBtnStrs and the
        // registered classes.
        init();
        // Inflated with the header as parent for its layout params but not attached, then added to
        // the header explicitly.
        View userSettingNavigationBar = LayoutInflater.from(this).inflate(
                R.layout.trade_global_title1, layout_head, false);
        ((TextView) userSettingNavigationBar.findViewById(R.id.nav_title))
                .setText("逆回购");
        userSettingNavigationBar.findViewById(R.id.left_panel)
                .setOnClickListener(this);
        layout_head.addView(userSettingNavigationBar);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.left_panel == id) {
            onBackPressed();
        }
    }

    public static void gotoHuiGouActivity(Context cxt, int index) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.setClass(cxt, HuiGouListActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Updates every tab, not only the visible one. Because getFragmentAt creates any tab not
        // yet instantiated, every page's fragment exists once this loop has run.
        for (int k = 0; k < mPagerAdapter.getCount(); k++) {
            Fragment fragment = getFragmentAt(k);
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.update();
            }

        }
    }

}
