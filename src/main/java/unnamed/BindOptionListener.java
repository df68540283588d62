/*
 * Passes the bottom dialog's pick on to the broker picker, for the broker given at construction.
 */
package unnamed;

import com.quanorio.stock.trade.dialogs.BottomDialog;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;

/**
 * The bind choice for a broker: the user's own account (1) or a friend's (2).
 */
public class BindOptionListener implements BottomDialog.OnOptionSelectedListener {

	private final ZqtBrokerSelectActivity activity;
	private final BrokerlistResponse.Broker broker;

	public BindOptionListener(ZqtBrokerSelectActivity activity, BrokerlistResponse.Broker broker) {
		this.activity = activity;
		this.broker = broker;
	}

	@Override
	public void onOptionSelected(int option) {
		// Only option 1 means the user's own account; any other value, not just 2, starts a
		// friend's binding.
		if (option == 1) {
			activity.startBindAccount(broker);
		} else {
			activity.startBindFriend(broker);
		}
	}
}
