/*
 * Shows a group's holdings in a non-paged list under a fixed column header, with each row's gain
 * computed on the client from current and cost price. The group id comes from the "groupid"
 * argument and is formatted into the request URL. The parent fragment runs the request and passes
 * the parsed result to onReceive, which fills the items list that the adapter reads. Tapping a row
 * opens the quotation screen for that stock.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupPositionListFragment extends XListFragment {

	private List<StockPosition> items;
	private PositionAdapter adapter;
	private int groupId;

	/**
	 * A shared two-decimal formatter used for the price, position and gain text.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		if (getArguments() != null) {
			groupId = getArguments().getInt("groupid", 0);
		}
		items = new ArrayList<StockPosition>();
		adapter = new PositionAdapter();
		mList.setDividerHeight(0);
		mList.setPullLoadEnable(false);
		View head = LayoutInflater.from(getContext()).inflate(
				R.layout.head_positon_list, null);
		// The column header is added before setAdapter, and like any list header it reports a
		// negative id on click, which the listener below filters out.
		mList.addHeaderView(head);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows have negative ids, so this check skips them and uses id directly as
				// the index into items.
				if (id >= 0) {
					StockPosition sp = items.get((int) id);
					QuotationActivity.launch(getContext(),
							sp.getStockName(), sp.getStockCode(),
							sp.getMarketType(), sp.getStockType());
				}
			}
		});
		
		setEmptyView();
		
		return root;
	}
	
	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	protected <T> Request<T> getRequest() {
		String url = String.format(ApiUrls.POSITION, groupId);
		return new JsonRequest<>(0, url, null,
				PositionListResult.class);
	}

	@Override
	protected void onReceive(boolean success, String msg, Object result) {
		super.onReceive(success, msg, result);
		// A failure empties the list and stops both indicators; on success only load-more is
		// stopped here. Any non-null result is appended and redrawn.
		if (!success) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}

		if (result != null) {
			PositionListResult r = (PositionListResult) result;
			items.addAll(r.getData());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRefreshPrepear() {

	}

	@Override
	protected void onLoadMorePrepear() {

	}

	class PositionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public StockPosition getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PositionViewHolder mHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_postion, null);
				mHolder = new PositionViewHolder();
				mHolder.tv_position = (TextView) convertView
						.findViewById(R.id.tv_p_positon);
				mHolder.tv_stockname = (TextView) convertView
						.findViewById(R.id.tv_p_stockname);
				mHolder.tv_stockcode = (TextView) convertView
						.findViewById(R.id.tv_p_stockcode);
				mHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_p_price);
				mHolder.tv_cbj = (TextView) convertView
						.findViewById(R.id.tv_p_cbj);
				mHolder.tv_yk = (TextView) convertView.findViewById(R.id.tv_p_yk);
				convertView.setTag(mHolder);
			} else {
				mHolder = (PositionViewHolder) convertView.getTag();
			}
			StockPosition sp = getItem(position);
			mHolder.tv_stockname.setText(sp.getStockName());
			mHolder.tv_stockcode.setText(sp.getStockCode());
			mHolder.tv_price.setText(df
					.format(sp.getCurrentPrice()));
			mHolder.tv_cbj.setText(df.format(sp.getCostPrice()));
			// Position is shown as a percentage with two decimals, so 12.5 becomes "12.50%".
			mHolder.tv_position.setText(df.format(sp.getPosition()) + "%");
			// The gain ratio is (current − cost) / cost. A current price of 11 and a cost of 10
			// give 0.1, shown as "10.00%" in the up colour; a ratio of exactly zero falls to the
			// down colour.
			float yk = (float) ((sp.getCurrentPrice() - sp
					.getCostPrice()) / sp.getCostPrice());
			mHolder.tv_yk.setText(df.format(yk * 100) + "%");
			if (yk > 0) {
				mHolder.tv_yk.setTextColor(getResources().getColor(
						R.color.group_profit_up));
			} else {
				mHolder.tv_yk.setTextColor(getResources().getColor(
						R.color.group_profit_down));
			}
			
			// This comes after the ratio block so that a zero or negative cost price overrides
			// both its text and its color with the placeholder.
			if(sp.getCostPrice() <= 0){
				mHolder.tv_yk.setTextColor(getResources().getColor(
						R.color.font_333333));
				mHolder.tv_yk.setText(getString(R.string.txt_null_num));
			}
			return convertView;
		}

		/**
		 * The holder is kept in the row's tag, so the child views are looked up once per inflated
		 * row.
		 */
		class PositionViewHolder {
			TextView tv_stockname, tv_stockcode, tv_price, tv_cbj, tv_yk, tv_position;
		}

	}

	

}
