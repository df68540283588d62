package unnamed;

import com.quanorio.stock.trade.ImageLockActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * Sets (or, with the "reset" argument, changes) the gesture lock: the pattern is drawn twice and
 * kept when both agree; trading then resumes unless the page came from the settings.
 */
public class SetImageLockFragment extends ImageLockFragment {

	private String first;

	@Override
	protected String getStartHint() {
		return getArguments() != null && getArguments().getBoolean("reset") ? "请绘制新的手势密码" : "请设置手势密码";
	}

	@Override
	protected void onPattern(String drawn) {
		if (first == null) {
			first = drawn;
			hint.setText("请再次绘制手势密码");
		} else if (!first.equals(drawn)) {
			first = null;
			hint.setText("两次绘制不一致，请重新设置");
		} else {
			LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
			user.setImagelockstr(StringUtils.md5(drawn));
			user.setImglock(true);
			user.save(getActivity());
			if (!getArguments().getBoolean("COME_FROM_SETTING")) {
				((ImageLockActivity) getActivity()).jumpToTrade(getActivity());
			}
			getActivity().finish();
		}
	}
}
