/*
 * Hosts the cancel-orders fragment in the shared trade container layout. The fragment receives
 * this activity in its constructor.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;

import com.quanorio.stock.trade.fragments.CancelOrdersFragment;
import com.quanorio.tougu.R;

public class CancelOrdersActivity extends BaseActivity {

    private static final String TAG = CancelOrdersActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        CancelOrdersFragment treatOrdersFragment = new CancelOrdersFragment(this);
        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // cost is that the transaction may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, treatOrdersFragment, "CancelOrdersFragment").commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the base class handling.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
