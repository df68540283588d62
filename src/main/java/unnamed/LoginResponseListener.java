/*
 * Routes the SSO's answer to a login request back to the login activity: a successful body goes to
 * onSsoAnswer, a failure's message is toasted, and the loading indicator is hidden when the
 * request ends. The request passed to the constructor is not kept.
 */
package unnamed;

import com.quanorio.stock.trade.LoginActivity;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;

/**
 * The SSO's answer to the login password goes to the login dialog.
 */
public class LoginResponseListener extends HttpResponseHandler {

	private final LoginActivity activity;

	public LoginResponseListener(LoginActivity activity, HttpPost request) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		activity.onSsoAnswer(content);
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
	}

	@Override
	public void onFinish() {
		// Runs after both success and failure, so the loading indicator never stays up.
		activity.hideLoading();
	}
}
