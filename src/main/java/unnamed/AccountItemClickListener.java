/*
 * Handles a tap on an account row for either of two hosts. Built with the account switch activity,
 * it hands the tapped position to that activity's selection. Built with the account management
 * fragment, it opens the broker account screen for the tapped account, passing its account id,
 * broker id and trade way as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanorio.stock.trade.MybrokerActivity;
import com.quanorio.stock.trade.SelectAccoutActivity;
import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * A tap on an account row: the account switch selects it; the account management opens the
 * broker account screen of it.
 */
public class AccountItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Exactly one of the two fields is non-null, depending on the constructor used; onItemClick
	 * picks its branch by whether activity is set.
	 */
	private final SelectAccoutActivity activity;
	private final ManagerAccountFragment fragment;

	public AccountItemClickListener(SelectAccoutActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public AccountItemClickListener(ManagerAccountFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity != null) {
			SelectAccoutActivity.performSelect(activity, position);
			return;
		}
		// Rows whose item is not an AccountInfo, and empty placeholder rows, do nothing on a tap.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof AccountListResponse.AccountInfo && !((AccountListResponse.AccountInfo) item).isEmpty()) {
			AccountListResponse.AccountInfo account = (AccountListResponse.AccountInfo) item;
			// The fragment's host activity serves as the intent's context, so the fragment must be
			// attached when the tap arrives.
			Intent intent = new Intent(fragment.getActivity(), MybrokerActivity.class);
			intent.putExtra("accountid", account.getAccountId());
			intent.putExtra("brokerid", account.getBrokerId());
			intent.putExtra("tradeway", account.getTradeWay());
			fragment.startActivity(intent);
		}
	}
}
