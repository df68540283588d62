/*
 * Click handler that restarts a broker opening for one account through the fragment's
 * startOpenRequest.
 */
package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * Starts the opening (or transfer) at the broker again.
 */
public class ReopenClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;
	private final AccountListResponse.AccountInfo account;

	public ReopenClickListener(MybrokerFragment fragment, AccountListResponse.AccountInfo account) {
		this.fragment = fragment;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		// The mode is 1 when AccountTypeUtil.isOpenType holds for the account, and 2 (the transfer
		// case) otherwise.
		fragment.startOpenRequest(account.getBrokerId(), account.getBrokerName(), AccountTypeUtil.isOpenType(account) ? 1 : 2);
	}
}
