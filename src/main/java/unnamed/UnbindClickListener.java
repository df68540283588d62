/*
 * Passes an unbind tap to the fragment's presenter, which does the work.
 */
package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Ends the account's binding with the friend.
 */
public class UnbindClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public UnbindClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The presenter is looked up at click time, not when the listener is built.
		fragment.getPresenter().unbindFriend();
	}
}
