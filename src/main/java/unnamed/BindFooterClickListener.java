package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanorio.stock.trade.BindAccountActivity;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;

/**
 * The broker list's footer: binding an account at a broker the list does not show opens the
 * bind screen with all brokers to pick from.
 */
public class BindFooterClickListener implements View.OnClickListener {

	private final ZqtBrokerSelectActivity activity;

	public BindFooterClickListener(ZqtBrokerSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, BindAccountActivity.class), 2);
	}
}
