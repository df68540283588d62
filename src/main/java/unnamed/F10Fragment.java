package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.fragments.base.BaseFragment;

/**
 * The F10 tab of a stock's quote page. The F10 data (company profile, holders, dividends) comes
 * over the quote socket service, which the app leaves unstarted, so the tab says there is none.
 */
public class F10Fragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 60, 0, 60);
		text.setText("暂无F10资料");
		setContent(text);
		hideTitle();
		return view;
	}
}
