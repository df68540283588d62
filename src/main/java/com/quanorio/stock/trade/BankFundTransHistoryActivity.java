/*
 * Hosts the transfer-history fragment in the shared container and passes refreshes on to it. The
 * static gotoBankFundTransHistory starts this screen from a given context.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.fragments.BankFundTransHistoryFragment;
import com.quanorio.tougu.R;

public class BankFundTransHistoryActivity extends BaseActivity {

    BankFundTransHistoryFragment mBankFundTransHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        mBankFundTransHistoryFragment = new BankFundTransHistoryFragment();
        getSupportFragmentManager().beginTransaction().
                add(R.id.container, mBankFundTransHistoryFragment, "bankFundTransHistoryFragment").commit();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // update runs whenever the field is set; unlike the transfer screen, it does not also
        // check that the fragment is attached.
        if (mBankFundTransHistoryFragment != null) {
            mBankFundTransHistoryFragment.update();
        }
    }

    public static void gotoBankFundTransHistory(Context cxt) {
        Intent intent = new Intent(cxt, BankFundTransHistoryActivity.class);
        cxt.startActivity(intent);
    }

}
