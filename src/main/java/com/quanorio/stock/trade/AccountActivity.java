/*
 * Shows the account screen by adding a new AccountFragment to the shared trade layout's container,
 * with that layout's title bar hidden.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanorio.stock.trade.fragments.AccountFragment;
import com.quanorio.tougu.R;

public class AccountActivity extends BaseActivity {
    public static final String BUNDLE_ACCOUNT = "account";
    private static final String TAG = AccountActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        Intent intent = getIntent();
        intent.getStringExtra(BUNDLE_ACCOUNT);
        Fragment fragment = new AccountFragment();
        // BaseActivity drops the saved fragment state before super.onCreate, so adding the
        // fragment here on every creation does not leave a duplicate after a restore.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "AccountFragment").commit();
    }

}
