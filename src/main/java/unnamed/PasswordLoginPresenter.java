package unnamed;

import com.quanorio.stock.trade.LoginActivity;
import com.quanorio.stock.trade.presenter.LoginPresenter;
import com.quanorio.stock.trade.service.account.response.LoginPPResponse;

/**
 * After the login password: the trade gateway's passport login, then the trade goes on.
 */
public class PasswordLoginPresenter extends LoginPresenter {

	private final LoginActivity activity;

	public PasswordLoginPresenter(LoginActivity activity, LoginActivity view) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onPassportLogin(LoginPPResponse response) {
		super.onPassportLogin(response);
		LoginHandler.enterTrade(activity);
	}

	@Override
	public void onLoginFailure(int statusCode) {
		activity.makeToast("登录失败，请稍后重试");
	}
}
