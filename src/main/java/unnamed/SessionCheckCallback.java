/*
 * Handles the server's answer to the trade session check for a TradeActivity. A parsed answer with
 * retcode 0 goes on into trading through LoginHandler.enterTrade. Any other answer posts
 * SsoLoginRunnable, which logs in again with the stored SSO id and token. A failed request toasts
 * its message and passes the status code to the activity.
 */
package unnamed;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.AppInfo;

/**
 * The answer to the trade session check: a live session goes on with the trade request, a dead
 * one logs in again with the SSO passport.
 */
public class SessionCheckCallback extends HttpResponseHandler {

	public final TradeActivity activity;

	public SessionCheckCallback(TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
		BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
		// Content that fails to parse gives null and is treated like a nonzero retcode, so it also
		// leads to a new login.
		if (response != null && response.getRetcode() == 0) {
			LoginHandler.enterTrade(activity);
		} else {
			// The new login is posted through the activity's handler, so it runs later instead of
			// inside this callback.
			TradeActivity.getHandler(activity).post(new SsoLoginRunnable(this));
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
		TradeActivity.handleResultCode(activity, statusCode);
	}

	@Override
	public void onFinish() {
	}

	public static class SsoLoginRunnable implements Runnable {
		final SessionCheckCallback callback;

		public SsoLoginRunnable(SessionCheckCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {

			TradeActivity.getLoginCallback(callback.activity).loginWithSso(AppInfo.jrjUserSSoid,
					AppInfo.jrjToken, TradeActivity.isShowDialog(callback.activity));
		}
	}
}
