/*
 * Lists entries for one stock, each showing a buy or sell label, a concluded price, a profit
 * percentage, a user's avatar and name, and a relative time. Stock code, market and type come from
 * the fragment arguments and are formatted into the request URL. The parent fragment runs the
 * request and passes the parsed result to onReceive, which refills or extends the items list that
 * the adapter reads. Tapping a row opens the group detail screen for that entry's pid.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.stock.DynamicProfitResult;
import com.quanorio.tougu.net.result.stock.DynamicProfitResult.DynamicProfitData;
import com.quanorio.tougu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StockDynamicProfitListFragment extends XListFragment {

	private List<DynamicProfitData> items;
	private DynamicProfitAdapter adapter;
	private String stockCode, marketType, stockType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = super.onCreateView(inflater, container,
				savedInstanceState);
		items = new ArrayList<DynamicProfitData>();
		Bundle bd = getArguments();
		if (bd != null) {
			stockCode = bd.getString("stockCode");
			// The market is read from the "stockMarket" key, although the field is named
			// marketType.
			marketType = bd.getString("stockMarket");
			stockType = bd.getString("stockType");
		}

		adapter = new DynamicProfitAdapter();
		mList.setDividerHeight(0);
		mList.setAdapter(adapter);
		// Only one page is requested, so pull-to-load-more is disabled.
		mList.setPullLoadEnable(false);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is its adapter position, so it indexes items directly.
				DynamicProfitData d = items.get((int) id);
				GroupDetailBaseActivity.gotoGroupDetailActivity(getContext(),
						d.getPid());
			}
		});

		hideTitle();
		return root;
	}

	@Override
	protected void onReceive(boolean isLoadMore, String msg, Object result) {
		super.onReceive(isLoadMore, msg, result);
		DynamicProfitResult res = (DynamicProfitResult) result;
		// A refresh clears the list before adding the page; a load-more appends it to what is
		// there.
		if (!isLoadMore) {
			items.clear();
		}
		items.addAll(res.getData());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected <T> Request<T> getRequest() {
		// The arguments fill the URL in the order code, type, market, then the literal "false".
		String url = String.format(ApiUrls.GROUP_STOCK_DYNAMICINCOME,
				stockCode, stockType, marketType, "false");
		return new JsonRequest<>(0, url, null,
				DynamicProfitResult.class);
	}

	@Override
	protected void onRefreshPrepear() {

	}

	@Override
	protected void onLoadMorePrepear() {

	}

	class DynamicProfitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public DynamicProfitData getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DynamicProfitViewHolder mHolder;
			if (convertView == null) {
				mHolder = new DynamicProfitViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_stockdealer, null);
				mHolder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_trade_type);
				mHolder.tv_stockname = (TextView) convertView
						.findViewById(R.id.tv_stockname);
				mHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				mHolder.tv_profit = (TextView) convertView
						.findViewById(R.id.tv_profit);
				mHolder.imgHead = (ImageView) convertView
						.findViewById(R.id.img_head);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(mHolder);
			} else {
				mHolder = (DynamicProfitViewHolder) convertView.getTag();
			}

			DynamicProfitData d = getItem(position);
			// Commission types 1 and 40 show the buy label on one rounded background; every other
			// value shows the sell label on the other.
			if (d.getCommissionType() == 1 || d.getCommissionType() == 40) {
				mHolder.tv_type.setText(getString(R.string.txt_buy));
				mHolder.tv_type
						.setBackgroundResource(R.drawable.shape_round_corner_f24439);
			} else {
				mHolder.tv_type.setText(getString(R.string.txt_sell));
				mHolder.tv_type
						.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
			}
			mHolder.tv_stockname.setText(d.getStockName());
			mHolder.tv_price.setText(String.format("%.2f", d.getConcludePrice()));
			// A profit above zero uses the up colour, and zero or below uses the down colour. The
			// value is shown with two decimals and a percent sign, so 3.456 becomes "3.46%".
			if (d.getCurProfit() > 0) {
				mHolder.tv_profit.setTextColor(getResources().getColor(
						R.color.up));
			} else {
				mHolder.tv_profit.setTextColor(getResources().getColor(
						R.color.down));
			}
			mHolder.tv_profit.setText(String.format("%.2f%%",
					d.getCurProfit()));
			// The avatar is downloaded through the inherited imageLoader into the row's image
			// view, which is reused across rows.
			imageLoader.downLoadImage(d.getHeadImage(), mHolder.imgHead);
			mHolder.tv_name.setText(d.getUsername());
			// The concluded time is passed with the "yyyy-MM-dd" pattern to DateUtils to get a
			// time-ago string.
			mHolder.tv_time.setText(DateUtils.getTimeAgoString(
					d.getConcludeTime(), "yyyy-MM-dd"));
			return convertView;
		}

		class DynamicProfitViewHolder {
			TextView tv_type, tv_stockname, tv_price, tv_profit, tv_name,
					tv_time;
			ImageView imgHead;
		}
	}

}
