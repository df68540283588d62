package unnamed;

import android.view.View;

import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * The broker account screen's requests.
 */
public interface BrokerPresenter {

	/** Loads the account (by account id, else the user's account at the broker) and shows content then. */
	void bind(String accountId, String brokerId, View content);

	/** Loads the shown account again. */
	void requestAccount(String accountId);

	/** The account last loaded, or null. */
	AccountListResponse.AccountInfo getAccount();

	/** Makes the account the default trade account. */
	void setDefault();

	/** Agrees to (or refuses) the friend's request to bind the account. */
	void answerFriend(boolean agree);

	/** Ends the binding with the friend. */
	void unbindFriend();

	/** Deletes the account's record (a refused or ended friend binding). */
	void deleteRecord();
}
