package unnamed;

import android.widget.AdapterView;
import android.view.View;

import com.quanorio.stock.trade.SelectAccoutActivity;

public class AccountItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectAccoutActivity activity;

	public AccountItemClickListener(SelectAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectAccoutActivity.performSelect(activity, position);
	}
}
