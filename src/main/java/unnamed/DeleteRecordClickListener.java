package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.MybrokerFragment;

/**
 * Deletes the record of a refused or ended friend binding.
 */
public class DeleteRecordClickListener implements View.OnClickListener {

	private final MybrokerFragment fragment;

	public DeleteRecordClickListener(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getPresenter().deleteRecord();
	}
}
