package unnamed;

import com.quanorio.stock.trade.SelectAccoutActivity;
import com.quanorio.tougu.views.SwipeRefreshLayout;

public class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private final SelectAccoutActivity activity;

	public AccountRefreshListener(SelectAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		SelectAccoutActivity.getAccountHelper(activity).loadAccounts(SelectAccoutActivity.getRefreshLayout(activity));
	}
}
