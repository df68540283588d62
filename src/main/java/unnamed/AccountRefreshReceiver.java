package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;

/**
 * "action_refresh" (an account was bound, opened or changed elsewhere): the account management
 * loads its list again.
 */
public class AccountRefreshReceiver extends BroadcastReceiver {

	private final ManagerAccountFragment fragment;

	public AccountRefreshReceiver(ManagerAccountFragment fragment, Object unused) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() != null) {
			fragment.refreshAccounts();
		}
	}
}
