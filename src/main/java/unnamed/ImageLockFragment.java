/*
 * Lets the user enter a gesture pattern by tapping nine dots in order and pressing confirm. The
 * drawn sequence is hashed and compared with the stored value; on a match, trading resumes and the
 * page closes. Subclasses can replace the opening hint and what is done with a finished pattern.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.stock.trade.ImageLockActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * The gesture lock: the pattern is the order in which the nine points are touched, ended with the
 * confirm button. This page checks it against the user's stored pattern and then resumes trading.
 */
public class ImageLockFragment extends Fragment implements View.OnClickListener {

	/**
	 * The array order decides the tags, so the first id gets "1" and the last "9".
	 */
	private static final int[] DOTS = {R.id.lock_dot_1, R.id.lock_dot_2, R.id.lock_dot_3, R.id.lock_dot_4,
			R.id.lock_dot_5, R.id.lock_dot_6, R.id.lock_dot_7, R.id.lock_dot_8, R.id.lock_dot_9};
	private static final int MIN_POINTS = 4;

	protected TextView hint;
	/**
	 * Holds the tags of the dots touched so far, e.g. dots 1, 5, 9, 6 give "1596".
	 */
	private final StringBuilder pattern = new StringBuilder();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_image_lock, container, false);
		hint = (TextView) view.findViewById(R.id.lock_hint);
		hint.setText(getStartHint());
		for (int i = 0; i < DOTS.length; i++) {
			View dot = view.findViewById(DOTS[i]);
			dot.setTag(String.valueOf(i + 1));
			dot.setOnClickListener(this);
		}
		view.findViewById(R.id.lock_confirm).setOnClickListener(this);
		return view;
	}

	protected String getStartHint() {
		return "请绘制手势密码";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lock_confirm) {
			String drawn = pattern.toString();
			// Cleared before the check, so every attempt, failed or short, starts empty.
			pattern.setLength(0);
			// Patterns under four dots are rejected without any check.
			if (drawn.length() < MIN_POINTS) {
				hint.setText("至少连接" + MIN_POINTS + "个点，请重新绘制");
			} else {
				onPattern(drawn);
			}
		} else if (pattern.indexOf((String) v.getTag()) < 0) {
			pattern.append(v.getTag());
		}
	}

	protected void onPattern(String drawn) {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		// The stored value is compared with the MD5 of the digit string.
		if (StringUtils.md5(drawn).equals(user.getImagelockstr())) {
			// The activity is cast to ImageLockActivity, so this fragment must be hosted there.
			AppInfo.resetGestrueCheck();
			((ImageLockActivity) getActivity()).jumpToTrade(getActivity());
			// Finishing removes the lock page so back does not return to it.
			getActivity().finish();
		} else {
			hint.setText("手势密码错误，请重新绘制");
		}
	}
}
