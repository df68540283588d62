package unnamed;

import android.view.View;

import com.quanorio.stock.trade.SelectAccoutActivity;

/**
 * A tap on the empty account list loads it again.
 */
public class EmptyViewClickListener implements View.OnClickListener {

	private final SelectAccoutActivity activity;

	public EmptyViewClickListener(SelectAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SelectAccoutActivity.getAccountHelper(activity).loadAccounts(SelectAccoutActivity.getRefreshLayout(activity));
	}
}
