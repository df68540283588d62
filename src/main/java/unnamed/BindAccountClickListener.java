package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;

/**
 * The list's add-account button: bind the user's own account or a friend's.
 */
public class BindAccountClickListener implements View.OnClickListener {

	private final ManagerAccountFragment.Myadapter adapter;

	public BindAccountClickListener(ManagerAccountFragment.Myadapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showBottomDialog();
	}
}
