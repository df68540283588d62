package unnamed;

import com.quanorio.stock.trade.dialogs.BottomDialog;
import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;

/**
 * Adding an account: the broker picker binds the user's own account (1) or a friend's (2).
 */
public class BindSelectListener implements BottomDialog.OnOptionSelectedListener {

	private final ManagerAccountFragment fragment;

	public BindSelectListener(ManagerAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOptionSelected(int option) {
		ZqtBrokerSelectActivity.startBrokerSelect(fragment.getActivity(), option == 1 ? 4 : 5);
	}
}
