/*
 * Shows a paged, pull-to-refresh list of one group's position-change records, each moving a stock
 * from one position percentage to another. onCreateView reads the group id and a show-user flag,
 * then wires the list, adapter and click handler. getRequest asks for the page in curPage, which
 * the refresh hook resets and the load-more hook advances. onReceive merges responses into the
 * shared items list that the inner adapter renders.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferPositionFragment extends XListFragment
{
	private List<TradeRecord> items;
	
	private TransferPositionAdapter adapter;
	/**
	 * Substituted into the request URL. It stays 0 when there are no arguments or no "groupid"
	 * entry.
	 */
	private int groupId;
	
	/**
	 * Sent as currentPageNo, so the first request fetches page 1.
	 */
	private int curPage = 1;
	
	public static final String SHOW_USER = "SHOW_USER";
	
	/**
	 * Used for prices and position percentages, always with two decimals; for example, 12.5
	 * becomes "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat df0 = new DecimalFormat("0");
	
	/**
	 * Read from the SHOW_USER argument, and false when no arguments are given. getView uses it to
	 * show or hide each row's user area.
	 */
	private boolean showUser = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRoot = super.onCreateView(inflater, container, savedInstanceState);
		
		if(getArguments() != null) {
			groupId = getArguments().getInt("groupid", 0);

			showUser = getArguments().getBoolean(SHOW_USER);
		}
		
		items = new ArrayList<TradeRecord>();
		
		adapter = new TransferPositionAdapter();
		
		mList.setDividerHeight(0);
		
		// Load-more starts off. onReceive turns it on only after a response shows that more pages
		// remain.
		mList.setPullLoadEnable(false);
		mList.setAdapter(adapter);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Uses id rather than position. getItemId returns the adapter's own index, while
				// position also counts any header rows the list adds.
				TradeRecord record=items.get((int)id);
				if(record.isCanShow()){
					QuotationActivity.launch(getContext(), record.getStockName(), record.getStockCode(), record.getMarketType(), record.getStockType());	
				}
				
			}
			
		});
		
		setEmptyView();
		
		return mRoot;
	}
	
	private void setEmptyView(){
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	protected <T> Request<T> getRequest() {
		
		String url = String.format(ApiUrls.TRANSFORM_POSITION, groupId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo", curPage + "");
		
		// 0 is a GET request
		return new JsonRequest<T>(
			0, 
			url,
			params,
			null,
			TradeListResult.class);
	}

	@Override
	protected void onReceive(boolean isLoadMore, String key, Object result) {
		super.onReceive(isLoadMore, key, result);
		// A refresh drops the old rows and notifies the adapter at once. A failed or empty refresh
		// therefore leaves the list empty and the empty view shown.
		if(!isLoadMore)
		{
			items.clear();
			adapter.notifyDataSetChanged();
			mList.stopRefresh();
		}
		else
		{
			mList.stopLoadMore();
		}
		
		if(result != null && ((TradeListResult)result).getData() != null)
		{
			// Offers load-more only while pages remain. For example, currentPageNo 1 of 4 pages
			// enables it, and 4 of 4 disables it.
			if(((TradeListResult)result).getData().getCurrentPageNo() >= ((TradeListResult)result).getData().getPages())
			{
				mList.setPullLoadEnable(false);
			}
			else
			{
				mList.setPullLoadEnable(true);
			}
			// Appends, so each loaded page follows the earlier ones.
			items.addAll(((TradeListResult)result).getData().getTlist());
			
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * getRequest reads curPage, so resetting it here makes the next request fetch page 1.
	 */
	@Override
	protected void onRefreshPrepear() {
		curPage = 1;
	}

	/**
	 * Moves curPage forward so the next request asks for the following page.
	 */
	@Override
	protected void onLoadMorePrepear() {
		curPage++;
	}
	
	class TransferPositionAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public TradeRecord getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Inflates and looks up the child views only for a new row. Recycled rows reuse the
			// holder kept in the tag.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_transferposition, null);
				holder =  new ViewHolder();
				holder.tv_type=(TextView) convertView.findViewById(R.id.tv_trade_type);
				holder.tv_stockname=(TextView) convertView.findViewById(R.id.tv_tc_stock_name);
				holder.tv_stockcode=(TextView) convertView.findViewById(R.id.tv_tc_stock_code);
				holder.tv_price=(TextView) convertView.findViewById(R.id.tv_tc_price);
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_tc_time);
				holder.tv_from=(TextView) convertView.findViewById(R.id.tv_tc_position_from);
				holder.tv_to=(TextView) convertView.findViewById(R.id.tv_tc_position_to);
				holder.tv_arrow=(TextView) convertView.findViewById(R.id.tv_tc_arrow);
				holder.layout_user = (LinearLayout) convertView.findViewById(R.id.layout_user);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			TradeRecord item = getItem(position);
			
			// Trade type text comes from CommonUtils.getTradeType for the commission type,
			// followed by a full-width colon.
			holder.tv_type.setText(CommonUtils.getTradeType(item.getCommissionType())+"：");
			
			// A rise in position, for example from 10.00 to 30.00, gets the profit-up color and
			// the jiantou_hong arrow. Equal or falling positions take the other branch.
			if(item.getFromPosition()<item.getToPosition()){
				holder.tv_type.setTextColor(getResources().getColor(R.color.group_profit_up));
				holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jiantou_hong), null, null, null);
			}else{
				holder.tv_type.setTextColor(getResources().getColor(R.color.group_profit_down));
				holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jiantou_lv), null, null, null);
			}
			
			holder.tv_stockname.setText(item.getStockName());
			holder.tv_time.setText(DateUtils.format(item.getConcludeTime(), "MM-dd HH:mm:ss"));
			// For hidden records the price is masked and the code cleared. Clearing matters
			// because a recycled row would otherwise keep the previous stock code.
			if(!item.isCanShow())
			{
				holder.tv_price.setText("***");
				holder.tv_stockcode.setText("");
			}
			else{
				holder.tv_price.setText(df.format(item.getCommissionPrice()));
				holder.tv_stockcode.setText("("+item.getStockCode()+")");
			}
			
			// Positions are shown with two decimals and a percent sign; for example, 25 becomes
			// "25.00%".
			holder.tv_from.setText(df.format(item.getFromPosition())+"%");
			holder.tv_to.setText(df.format(item.getToPosition())+"%");
			
			// Visibility is set in both branches, so recycled rows always follow the current
			// showUser value.
			if(showUser) {
				holder.layout_user.setVisibility(View.VISIBLE);
			} else {
				holder.layout_user.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_type;
			TextView tv_stockname;
			TextView tv_stockcode;
			TextView tv_price;
			TextView tv_time;
			TextView tv_from;
			TextView tv_to;
			TextView tv_arrow;
			LinearLayout layout_user;
		}
		
	}

}
