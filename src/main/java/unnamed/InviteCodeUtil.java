package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.utils.StringUtils;

/**
 * Whether the user is asked for an invite code before opening or binding an account: only
 * when the passport login said one is still to give and the user has none.
 */
public final class InviteCodeUtil {

	private InviteCodeUtil() {
	}

	public static boolean isInviteShow(Context context, LoginedUser user) {
		return user != null && !user.isCompleteInvite() && StringUtils.isBlank(user.getInviteCode());
	}
}
