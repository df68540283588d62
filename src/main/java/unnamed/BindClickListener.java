/*
 * Rebuilds the tapped account's broker as a BrokerlistResponse.Broker and opens the bind screen
 * with it. The broker id, name and logo are copied into a map and run through JSON into that
 * class. The map keys must therefore match the class's JSON field names, or the values are lost.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanorio.stock.trade.BindAccountActivity;
import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The account opened (or transferred) at the broker is bound: the bind screen for that broker.
 */
public class BindClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;
	private final AccountListResponse.AccountInfo account;

	public BindClickListener(MybrokerFragment fragment, AccountListResponse.AccountInfo account) {
		this.fragment = fragment;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> broker = new HashMap<String, String>();
		broker.put("brokerId", account.getBrokerId());
		broker.put("brokerName", account.getBrokerName());
		broker.put("brokerLogo", account.getBrokerLogo());
		Intent intent = new Intent(fragment.getActivity(), BindAccountActivity.class);
		// The bind screen gets the whole broker under the extra name BROKER_ID, not only its id.
		intent.putExtra("BROKER_ID", JSONUtils.parseObject(JSONUtils.toJsonString(broker), BrokerlistResponse.Broker.class));
		fragment.startActivity(intent);
	}
}
