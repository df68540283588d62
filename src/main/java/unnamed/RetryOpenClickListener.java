package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * Hands the opening (or transfer) in again, after the invite code when one is still asked.
 */
public class RetryOpenClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;
	private final AccountListResponse.AccountInfo account;

	public RetryOpenClickListener(MybrokerFragment fragment, AccountListResponse.AccountInfo account) {
		this.fragment = fragment;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		fragment.checkInviteThenOpen(account.getBrokerId(), account.getBrokerName(), AccountTypeUtil.isOpenType(account) ? 1 : 2);
	}
}
