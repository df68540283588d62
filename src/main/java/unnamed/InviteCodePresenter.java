/*
 * Handles a finished invite-code step for the logged-in trade user: the code from the "inviteCode"
 * parameter is stored, the invite is marked as done, and the user is saved.
 */
package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.Map;

/**
 * Gives the trade user the invite code of whoever invited them.
 */
public class InviteCodePresenter extends AccountPresenter {

	public InviteCodePresenter(Context context, BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onDone(Map<String, String> params) {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		user.setInviteCode(params.get("inviteCode"));
		user.setCompleteInvite(true);
		// The user is saved before the base presenter's onDone runs.
		user.saveTradeUserInfo();
		super.onDone(params);
	}
}
