package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.stock.trade.LoginedActivity;
import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.presenter.LoginPresenter;
import com.quanorio.stock.trade.service.account.response.LoginPPResponse;
import com.quanorio.trade.base.AppInfo;

/**
 * Logs the trade entry in to the trade gateway with the SSO passport (passport login) and tells
 * the subclass how it went.
 */
public abstract class LoginHandler {

	protected final TradeActivity activity;

	public LoginHandler(TradeActivity activity) {
		this.activity = activity;
	}

	public void loginWithSso(String passportId, String accessToken, boolean showDialog) {
		new LoginPresenter(activity) {
			@Override
			public void onPassportLogin(LoginPPResponse response) {
				super.onPassportLogin(response);
				onLoginSuccess();
			}

			@Override
			public void onLoginFailure(int statusCode) {
				onLoginFailed(statusCode);
			}
		}.login(passportId, accessToken, showDialog);
	}

	/**
	 * Logs the stored user in again under the current SSO passport.
	 */
	public void loginWithUser(LoginedUser user, boolean showDialog) {
		loginWithSso(AppInfo.jrjUserSSoid, AppInfo.jrjToken, showDialog);
	}

	protected abstract void onLoginSuccess();

	protected abstract void onLoginFailed(int code);

	/**
	 * The trade session is open: the trade request goes on to LoginedActivity.
	 */
	public static void enterTrade(Activity activity) {
		Intent intent = new Intent(activity, LoginedActivity.class);
		if (TradeActivity.tradeParams != null) {
			intent.putExtra("TRADE_TYPE", TradeActivity.tradeParams);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
