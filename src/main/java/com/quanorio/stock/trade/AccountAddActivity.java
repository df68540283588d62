/*
 * Account-opening landing screen that places the opening fragment in the container and handles
 * clicks for back, submit and a banner image switcher. Submit opens the broker selection screen.
 * Each banner click advances a wrapping index over three drawables and shows that image.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;

import com.quanorio.stock.trade.fragments.OpenAccountFragment;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.tougu.R;

/**
 * 开户引导页
 */
public class AccountAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageSwitcher imageSwitcher;
    /**
     * Static and shared by all instances; banners cycle in this array's order.
     */
    private static int[] bannerImages = {R.drawable.account_add_b1, R.drawable.account_add_b2, R.drawable.account_add_b3};
    private int imageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        OpenAccountFragment fragment = new OpenAccountFragment();
        // Uses a plain commit, which is only allowed while the activity's state is not yet saved,
        // as is the case in onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "OpenMainFragment").commit();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_left) {
            finish();
        } else if (id == R.id.submit) {
            startActivity(new Intent(this, ZqtBrokerSelectActivity.class));
        } else if (id == R.id.imageSwitcher) {
            nextBanner();
            imageSwitcher.setImageResource(bannerImages[imageIndex]);
        }
    }

    /**
     * Steps forward and wraps to 0 after the last image. For example, with three banners, index 2
     * becomes 0.
     */
    private void nextBanner() {
        imageIndex++;
        if (imageIndex >= bannerImages.length) {
            imageIndex = 0;
        }
    }
}
