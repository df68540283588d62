package unnamed;

import android.view.View;

import com.quanorio.stock.trade.LoginActivity;

/**
 * Not typing the login password leaves trading: the trade screens close.
 */
public class CancelClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	public CancelClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.finishAllTradeActivity();
		activity.finish();
	}
}
