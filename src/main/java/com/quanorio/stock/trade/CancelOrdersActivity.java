package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;

import com.quanorio.stock.trade.fragments.CancelOrdersFragment;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class CancelOrdersActivity extends BaseActivity {

    private static final String TAG = CancelOrdersActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.trade_activity_main);
        CancelOrdersFragment treatOrdersFragment = new CancelOrdersFragment(this);
        getSupportFragmentManager().beginTransaction().add(IdRes.container, treatOrdersFragment, "CancelOrdersFragment").commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
