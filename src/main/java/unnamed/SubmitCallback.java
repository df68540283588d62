package unnamed;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * The opening (or transfer) handed in again: as OpenCallback, and the account screen shows the
 * account's new state.
 */
public class SubmitCallback extends OpenCallback {

	public SubmitCallback(MybrokerFragment fragment, String brokerId, String brokerName, int accountType) {
		super(fragment, brokerId, brokerName, accountType);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (fragment.getActivity() != null) {
			fragment.requestAccountRefresh();
		}
	}
}
