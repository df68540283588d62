/*
 * Offers to delete an account record on a long press in the account management list. Placeholder
 * rows and accounts whose stage counts as bound (0 or 4, per AccountStatusUtil.isBound) are left
 * alone. Any other account gets a confirm dialog whose delete button runs the presenter's
 * deleteAccount.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;

/**
 * A long press on an account that is not bound (an opening, a refused or ended friend binding)
 * offers to delete its record.
 */
public class AccountItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final ManagerAccountFragment fragment;

	public AccountItemLongClickListener(ManagerAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof AccountListResponse.AccountInfo)) {
			return false;
		}
		final AccountListResponse.AccountInfo account = (AccountListResponse.AccountInfo) item;
		// Returning false leaves the long press unconsumed, and no dialog appears.
		if (account.isEmpty() || AccountStatusUtil.isBound(account)) {
			return false;
		}
		ManagerAccountFragment.showConfirmDialog(fragment.getActivity(), "确定删除该账户记录？", "取消", "删除",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A new presenter is built for each delete, with the fragment passed in
						// both roles.
						new ManagerAccountPresenter(fragment, fragment).deleteAccount(account);
					}
				});
		// True consumes the long press once the dialog is shown.
		return true;
	}
}
