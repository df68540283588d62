/*
 * Shown when there is no trade login, or it has expired. The flag set by setTimeoutMode picks the
 * message. Inside the trade activity the button starts that activity's sign-on login; from any
 * other host it opens the trade activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.R;

/**
 * The trade login has timed out (or was not made): a tap on the button logs in again.
 */
public class TimeOutFragment extends Fragment implements View.OnClickListener {

	/**
	 * Read only in onCreateView, so it must be set before the view is created. A later change does
	 * not update the text.
	 */
	private boolean timeoutMode;

	public void setTimeoutMode(boolean timeoutMode) {
		this.timeoutMode = timeoutMode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_timeout_fragment, container, false);
		((TextView) view.findViewById(R.id.trade_timeout_text)).setText(timeoutMode ? "交易登录已超时，请重新登录" : "请登录交易账户");
		view.findViewById(R.id.trade_timeout_login).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// getActivity returns null once the fragment is detached, so a tap then does nothing.
		if (getActivity() instanceof TradeActivity) {
			TradeActivity.triggerSsoLogin((TradeActivity) getActivity());
		} else if (getActivity() != null) {
			startActivity(new Intent(getActivity(), TradeActivity.class));
		}
	}
}
