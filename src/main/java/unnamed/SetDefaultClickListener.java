/*
 * Click handler that asks the fragment's presenter to make the account the default. setDefault
 * takes no arguments, so the presenter supplies the account.
 */
package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Makes the shown account the default trade account.
 */
public class SetDefaultClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public SetDefaultClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getPresenter().setDefault();
	}
}
