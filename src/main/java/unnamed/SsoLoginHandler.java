package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * The login when the trade session is gone: without an SSO passport the user logs in to the app
 * first; with one, a failed trade login shows the timed-out page.
 */
public class SsoLoginHandler extends TradeLoginHandler {

	public SsoLoginHandler(TradeActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	public void loginWithSso(String passportId, String accessToken, boolean showDialog) {
		if (StringUtils.isBlank(passportId) || StringUtils.isBlank(accessToken)) {
			JRJAppApplication.getInstance().loginApp();
			activity.finish();
			return;
		}
		super.loginWithSso(passportId, accessToken, showDialog);
	}

	@Override
	protected void onLoginFailed(int code) {
		TradeActivity.handleResult(activity, code, false);
	}
}
