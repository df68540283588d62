/*
 * Copies the submitted real name, id number, mobile and invite code onto the logged-in user, saves
 * them, then lets the base presenter finish.
 */
package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.Map;

/**
 * Completes the trade user's real name, id number and mobile; the user keeps them.
 */
public class CompleteUserInfoPresenter extends AccountPresenter {

	public CompleteUserInfoPresenter(Context context, BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onDone(Map<String, String> params) {
		// Map.get yields null for a key that was not submitted, so that field is set to null.
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		user.setRealName(params.get("realName"));
		user.setIdNumber(params.get("idNumber"));
		user.setMobileno(params.get("mobileNo"));
		user.setInviteCode(params.get("inviteCode"));
		user.saveTradeUserInfo();
		// The user is saved before the base onDone runs, so anything it triggers already sees the
		// new details.
		super.onDone(params);
	}
}
