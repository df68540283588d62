package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Agrees to the friend's request to bind the account.
 */
public class AgreeClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public AgreeClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getPresenter().answerFriend(true);
	}
}
