/*
 * Binds the account switch's list to row views, one AccountInfo per row. The activity supplies
 * both the image loader for broker logos and the selected index that decides which row shows the
 * check mark. The list is stored by reference, so changes to it appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.SelectAccoutActivity;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.tougu.R;

import java.util.List;

/**
 * The rows of the account switch: broker logo and name, the fund account, and a mark on the
 * chosen one.
 */
public class SelectAccountAdapter extends BaseAdapter {

	private final Context context;
	private final SelectAccoutActivity activity;
	private final List<AccountListResponse.AccountInfo> accounts;

	public SelectAccountAdapter(Context context, SelectAccoutActivity activity, List<AccountListResponse.AccountInfo> accounts) {
		this.context = context;
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes a non-null list. The list view only asks for positions
		// below getCount.
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is given. Every field is reset below,
			// including the mark's visibility, so a recycled row shows no stale data.
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_item_acount, parent, false);
		}
		AccountListResponse.AccountInfo account = accounts.get(position);
		SelectAccoutActivity.getAccountAdapter(activity).download(account.getBrokerLogo(),
				(ImageView) convertView.findViewById(R.id.broker_icon));
		((TextView) convertView.findViewById(R.id.borker_name)).setText(account.getBrokerName());
		((TextView) convertView.findViewById(R.id.borker_lable)).setText(account.getFundId());
		// INVISIBLE rather than GONE keeps the mark's space, so selected and unselected rows line
		// up.
		convertView.findViewById(R.id.img_right).setVisibility(
				position == SelectAccoutActivity.getSelectedIndex(activity) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
