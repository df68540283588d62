package unnamed;

import android.widget.ListView;

import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * The account management's requests: the user's accounts at all brokers, and deleting one.
 */
public interface AccountListPresenter {

	/** Loads the accounts into the list (with the loading dialog when asked). */
	void loadAccounts(ListView listView, boolean showLoading);

	/** Deletes the record of an account that is not bound, then loads the list again. */
	void deleteAccount(AccountListResponse.AccountInfo account);
}
