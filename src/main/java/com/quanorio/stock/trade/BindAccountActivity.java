/*
 * Opens the account-binding form for one broker. The Broker object arrives as a serializable
 * intent extra under BROKER_ID and is handed to a new AddfunderFragment as its argument under the
 * same key.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quanorio.stock.trade.fragments.AddfunderFragment;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse.Broker;
import com.quanorio.tougu.R;

public class BindAccountActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_main);
        findViewById(R.id.rl_title).setVisibility(View.GONE);

        Intent intent = getIntent();
        // This is null when the activity was started without the extra; the value is forwarded as
        // it is.
        Broker brokerlistItem = (Broker) intent.getSerializableExtra("BROKER_ID");
        bindBroker(brokerlistItem);
    }


    private void bindBroker(Broker brokerlistItem) {
        AddfunderFragment afn = new AddfunderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BROKER_ID", brokerlistItem);
        afn.setArguments(bundle);

        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        // Adds the fragment when none carries the tag and otherwise replaces it, so the container
        // holds only one form.
        if (ft.findFragmentByTag("addfunderFragmentNew") == null) {
            fragmentTransaction.add(R.id.container, afn, "addfunderFragmentNew");
        } else {
            fragmentTransaction.replace(R.id.container, afn, "addfunderFragmentNew");
        }
        // Commits even after the activity's state has been saved; a change committed then is not
        // kept if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void gotoBindActivity(Context cxt, Broker brokerlistItem) {
        // A null context does nothing.
        if (cxt != null) {
            Intent intent = new Intent(cxt, BindAccountActivity.class);
            intent.putExtra("BROKER_ID", brokerlistItem);
            cxt.startActivity(intent);
        }
    }

}
