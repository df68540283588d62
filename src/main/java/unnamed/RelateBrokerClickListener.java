/*
 * Click handler on an account row that opens BindAccountActivity for that row's broker. The screen
 * is launched through the fragment that owns the adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanorio.stock.trade.BindAccountActivity;
import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;

/**
 * "立即关联" on an account opened and checked at a broker: the bind screen for that broker.
 */
public class RelateBrokerClickListener implements View.OnClickListener {

	private final ManagerAccountFragment.Myadapter adapter;
	private final BrokerlistResponse.Broker broker;

	public RelateBrokerClickListener(ManagerAccountFragment.Myadapter adapter, BrokerlistResponse.Broker broker) {
		this.adapter = adapter;
		this.broker = broker;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), BindAccountActivity.class);
		// The whole Broker object goes in under the BROKER_ID key, not just an id. This requires
		// Broker to be Serializable or Parcelable.
		intent.putExtra("BROKER_ID", broker);
		adapter.fragment.startActivity(intent);
	}
}
