package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;

import com.quanorio.stock.trade.fragments.OpenAccountFragment;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

/**
 * 开户引导页
 */
public class AccountAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageSwitcher imageSwitcher;
    private static int[] bannerImages = {DrawableRes.account_add_b1, DrawableRes.account_add_b2, DrawableRes.account_add_b3};
    private int imageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.trade_activity_main);
        OpenAccountFragment fragment = new OpenAccountFragment();
        getSupportFragmentManager().beginTransaction().add(IdRes.container, fragment, "OpenMainFragment").commit();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.nav_left) {
            finish();
        } else if (id == IdRes.submit) {
            startActivity(new Intent(this, ZqtBrokerSelectActivity.class));
        } else if (id == IdRes.imageSwitcher) {
            nextBanner();
            imageSwitcher.setImageResource(bannerImages[imageIndex]);
        }
    }

    private void nextBanner() {
        imageIndex++;
        if (imageIndex >= bannerImages.length) {
            imageIndex = 0;
        }
    }
}
