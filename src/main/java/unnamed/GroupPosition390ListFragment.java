/*
 * Shows a group's current stock holdings as a non-paged list, one detailed row per position, and
 * opens the quotation screen for a tapped stock. The group id comes from the "groupid" argument
 * and is formatted into the request URL. The parent fragment issues the request and hands the
 * parsed result to onReceive, which fills the items list that the adapter reads. Pull-to-load-more
 * is disabled, so only a refresh triggers a reload.
 */
package unnamed;

import android.graphics.Color;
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
import com.quanorio.tougu.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupPosition390ListFragment extends XListFragment {

	private List<StockPosition> items;
	private Position390Adapter adapter;
	private int groupId;

	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		if (getArguments() != null) {
			// Without arguments, groupId stays 0 and the URL is built with that value.
			groupId = getArguments().getInt("groupid", 0);
		}
		items = new ArrayList<StockPosition>();
		adapter = new Position390Adapter();
		mList.setDividerHeight(0);
		mList.getHeaderView().setTextColor(Color.WHITE);
		mList.getHeaderView().setArrowRes(R.drawable.xlistview_arrow_1);
		// A transparent list background and cache hint let the gradient set on content below show
		// through.
		mList.setBackgroundColor(0);
		mList.setCacheColorHint(0);
		mList.setPullLoadEnable(false);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows added to the list report a negative id, so this check skips them,
				// and id then maps straight to an index in items.
				if (id >= 0) {
					StockPosition sp = items.get((int) id);
					QuotationActivity.launch(getContext(),
							sp.getStockName(), sp.getStockCode(),
							sp.getMarketType(), sp.getStockType());
				}
			}
		});
		content.setBackgroundResource(R.drawable.group_detail_master_gradient_bg);
		// The empty view shows the no-data text whenever the adapter has no rows.
		setEmptyView();
		return root;
	}
	
	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	protected <T> Request<T> getRequest() {
		String url = String.format(ApiUrls.POSITION_390, groupId);
		return new JsonRequest<>(0, url, null,
				PositionListResult.class);
	}

	@Override
	protected void onReceive(boolean success, String msg, Object result) {
		super.onReceive(success, msg, result);
		// On failure the list is emptied and both the refresh and load-more indicators are
		// stopped; on success only load-more is stopped here.
		if (!success) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}

		// Any non-null result has its positions appended to items, and the adapter is told to
		// redraw.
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

	class Position390Adapter extends BaseAdapter {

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
			Position390ViewHolder mHolder;
			if (convertView == null) {
				// The holder is kept in the row's tag, so findViewById runs once per inflated row
				// rather than on every bind.
				mHolder = new Position390ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_position390, null);
				mHolder.tvitem = (TextView) convertView
						.findViewById(R.id.tv_stock);
				mHolder.tvvalue = (TextView) convertView
						.findViewById(R.id.tv_stockvalue);
				mHolder.tvfdyk = (TextView) convertView
						.findViewById(R.id.tv_fdyk);
				mHolder.tvykrate = (TextView) convertView
						.findViewById(R.id.tv_ykrate);

				mHolder.tvpositioncount = (TextView) convertView
						.findViewById(R.id.tv_positioncount);
				mHolder.tvcurprice = (TextView) convertView
						.findViewById(R.id.tv_curprice);
				mHolder.tvcostprice = (TextView) convertView
						.findViewById(R.id.tv_costprice);
				mHolder.tvusablecount = (TextView) convertView
						.findViewById(R.id.tv_usablecount);
				convertView.setTag(mHolder);
			} else {
				mHolder = (Position390ViewHolder) convertView.getTag();
			}
			StockPosition sp = getItem(position);
			mHolder.tvitem.setText(String.format("%s (%s)", sp.getStockName(),
					sp.getStockCode()));
			mHolder.tvvalue.setText(String.format("市值：%s", sp.getMarketValue()));
			mHolder.tvfdyk.setText(sp.getFloatingProfitLoss());
			// Both the floating profit text and the ratio text take their colour from the sign of
			// the ratio string. "-1.25" gives the down colour and shows "-1.25%", while "0.00"
			// gives the up colour.
			if (sp.getProfitLossRatio().startsWith("-")) {
				mHolder.tvfdyk.setTextColor(getResources().getColor(R.color.group_profit_down));
			} else {
				mHolder.tvfdyk.setTextColor(getResources().getColor(R.color.group_profit_up));
			}
			mHolder.tvykrate.setText(sp.getProfitLossRatio() + "%");
			if (sp.getProfitLossRatio().startsWith("-")) {
				mHolder.tvykrate.setTextColor(getResources().getColor(R.color.group_profit_down));
			} else {
				mHolder.tvykrate.setTextColor(getResources().getColor(R.color.group_profit_up));
			}
			//持股数量
			mHolder.tvpositioncount.setText(""+sp.getCurrentAmount());
			//当前价格
			mHolder.tvcurprice.setText(CommonUtils.FormatFloat(sp.getCurrentPrice(), 2));
			//成本价格
			mHolder.tvcostprice.setText(CommonUtils.FormatFloat(sp.getCostPrice(), 2));
			//可用数量
			mHolder.tvusablecount.setText(""+sp.getCanBuyNum());
			
			return convertView;
		}

		class Position390ViewHolder {
			TextView tvitem, tvvalue, tvfdyk, tvykrate, tvpositioncount,
					tvcurprice, tvcostprice, tvusablecount;
		}

	}

}
