package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanorio.stock.trade.fragments.AccountFragment;

import unnamed.AppResourceIds;

public class AccountActivity extends BaseActivity {
    public static final String BUNDLE_ACCOUNT = "account";
    private static final String TAG = AccountActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.trade_activity_main);
        findViewById(AppResourceIds.id.rl_title).setVisibility(View.GONE);
        Intent intent = getIntent();
        intent.getStringExtra(BUNDLE_ACCOUNT);
        Fragment fragment = new AccountFragment();
        getSupportFragmentManager().beginTransaction().add(AppResourceIds.id.container, fragment, "AccountFragment").commit();
    }

}
