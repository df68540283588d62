package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Asks for the account's state again (an opening under way).
 */
public class RefreshAccountClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public RefreshAccountClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.requestAccountRefresh();
	}
}
