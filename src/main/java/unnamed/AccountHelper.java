package unnamed;

import com.quanorio.tougu.views.SwipeRefreshLayout;

/**
 * Loads the broker accounts a screen lists and acts on the one chosen.
 */
public abstract class AccountHelper {

	public abstract void loadAccounts(SwipeRefreshLayout refreshLayout);

	public abstract void selectBroker(String brokerId, boolean open);
}
