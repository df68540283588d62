/*
 * Hosts the bank-securities transfer screen and picks its fragment from the user's buysell trade
 * mode. Mode 2 uses BankFundTransZsFragment and mode 4 uses PingAnTransMainFragment. Mode 1, mode
 * 3 and any unrecognised value, which getTradeModel reports as 1, use the default
 * BankFundTransFragment.
 */
package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.fragments.BankFundTransFragment;
import com.quanorio.stock.trade.fragments.BankFundTransZsFragment;
import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.fragments.PingAnTransMainFragment;
import com.quanorio.tougu.R;

/**
 * 银证转账
 */
public class BankFundTransActivity extends BaseActivity {
    private static final String TAG = BankFundTransActivity.class.getName();
    private BaseFragment transFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        if (getTradeModel(0) == 2) {
            transFragment = new BankFundTransZsFragment();
        } else if (getTradeModel(0) == 4) {
            transFragment = new PingAnTransMainFragment();
        } else {
            transFragment = new BankFundTransFragment();
        }

        // All three variants are added under the same tag.
        getSupportFragmentManager().beginTransaction().
                add(R.id.container, transFragment, "BankFundTransFragment").commit();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reaches the fragment only once it is attached to this activity; before that,
        // the call is ignored.
        if (transFragment != null && transFragment.isAdded()) {
            transFragment.update();
        }
    }


}
