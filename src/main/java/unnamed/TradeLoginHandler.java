package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.TradeActivity;

/**
 * The trade entry's own login: on success the trade request goes on, on failure the entry
 * handles the code.
 */
public class TradeLoginHandler extends LoginHandler {

	public TradeLoginHandler(TradeActivity activity, Context context) {
		super(activity);
	}

	@Override
	protected void onLoginSuccess() {
		enterTrade(activity);
	}

	@Override
	protected void onLoginFailed(int code) {
		TradeActivity.handleResultCode(activity, code);
	}
}
