/*
 * Reads the password field and, when it is not blank, logs in again with the stored user name and
 * that password.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.quanorio.stock.trade.LoginActivity;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

/**
 * The login password typed is checked with the SSO for the signed-in user.
 */
public class ConfirmClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	public ConfirmClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String passwd = ((EditText) activity.findViewById(R.id.passwd)).getText().toString();
		// A blank or whitespace-only entry only shows a toast asking for the password; no login
		// request is made.
		if (StringUtils.isBlank(passwd)) {
			activity.makeToast("请输入登录密码");
			return;
		}
		// The user name is not typed here; it comes from AppInfo, so only the password is checked
		// again.
		activity.login(AppInfo.jrjUserName, passwd);
	}
}
