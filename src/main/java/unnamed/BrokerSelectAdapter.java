/*
 * Fills each row of the broker picker from the broker list and sends taps back to the picker by
 * row position. The row's action label comes from the bundle_tyep extra of the picker's intent.
 * For example, 1 gives 开户 (open an account) and 2 gives 转户 (transfer one). Any other value, or no
 * extra at all (read as -1), gives 绑定 (bind).
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

import java.util.List;

/**
 * The broker picker's rows: logo, name, the broker's mark and the action the picker does; a tap
 * goes to the picker.
 */
public class BrokerSelectAdapter extends BaseAdapter {

	private final Context context;
	private final ZqtBrokerSelectActivity activity;
	private final List<BrokerlistResponse.Broker> brokers;
	private final ImageLoader imageLoader;

	public BrokerSelectAdapter(Context context, ZqtBrokerSelectActivity activity, List<BrokerlistResponse.Broker> brokers) {
		this.context = context;
		this.activity = activity;
		this.brokers = brokers;
		this.imageLoader = new ImageLoader(context, context.getResources().getDrawable(R.drawable.icon_broker_default));
	}

	@Override
	public int getCount() {
		return brokers.size();
	}

	@Override
	public BrokerlistResponse.Broker getItem(int position) {
		return brokers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is set again, so nothing from the
		// previous broker remains.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.trade_zqt_broker_list_item, parent, false);
		BrokerlistResponse.Broker broker = brokers.get(position);
		imageLoader.download(broker.getBrokerLogo(), (ImageView) view.findViewById(R.id.broker_select_item_iv_icon));
		((TextView) view.findViewById(R.id.broker_select_item_tv_name)).setText(broker.getBrokerName());
		TextView mark = (TextView) view.findViewById(R.id.broker_select_item_tv_lable);
		mark.setText(broker.getMark());
		// A blank mark is hidden, so an empty label takes no space in the row.
		mark.setVisibility(StringUtils.isBlank(broker.getMark()) ? View.GONE : View.VISIBLE);
		int type = activity.getIntent().getIntExtra("bundle_tyep", -1);
		((TextView) view.findViewById(R.id.trade_zqt_broker_list_item_tv_done))
				.setText(type == 1 ? "开户" : type == 2 ? "转户" : "绑定");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind, so it reports the position the row was
				// last bound to.
				activity.handleItemClick(position);
			}
		});
		return view;
	}
}
