/*
 * Click handler that answers the pending binding request with a refusal by passing false to the
 * fragment's presenter.
 */
package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Refuses the friend's request to bind the account.
 */
public class RejectClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public RejectClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getPresenter().answerFriend(false);
	}
}
