/*
 * Reloads the account list when the user pulls it down. The account switch activity reloads
 * through its account helper, which is handed the activity's refresh layout. The account
 * management fragment runs its own refreshAccounts.
 */
package unnamed;

import com.quanorio.stock.trade.SelectAccoutActivity;
import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.tougu.views.SwipeRefreshLayout;

/**
 * Pulling the account list down loads it again (the account switch's or the account management's).
 */
public class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Only one of the two fields is set, depending on the constructor chosen; onRefresh branches
	 * on whether activity is non-null.
	 */
	private final SelectAccoutActivity activity;
	private final ManagerAccountFragment fragment;

	public AccountRefreshListener(SelectAccoutActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public AccountRefreshListener(ManagerAccountFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (activity != null) {
			SelectAccoutActivity.getAccountHelper(activity).loadAccounts(SelectAccoutActivity.getRefreshLayout(activity));
		} else {
			fragment.refreshAccounts();
		}
	}
}
