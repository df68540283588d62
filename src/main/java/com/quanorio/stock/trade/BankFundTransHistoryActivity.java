package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.fragments.BankFundTransHistoryFragment;

import unnamed.AppResourceIds;

public class BankFundTransHistoryActivity extends BaseActivity {

    BankFundTransHistoryFragment mBankFundTransHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.trade_activity_main);
        findViewById(AppResourceIds.id.rl_title).setVisibility(View.GONE);
        mBankFundTransHistoryFragment = new BankFundTransHistoryFragment();
        getSupportFragmentManager().beginTransaction().
                add(AppResourceIds.id.container, mBankFundTransHistoryFragment, "bankFundTransHistoryFragment").commit();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mBankFundTransHistoryFragment != null) {
            mBankFundTransHistoryFragment.update();
        }
    }

    public static void gotoBankFundTransHistory(Context cxt) {
        Intent intent = new Intent(cxt, BankFundTransHistoryActivity.class);
        cxt.startActivity(intent);
    }

}
