/*
 * Shows a paged, pull-to-refresh list of one group's trade records, fetched from a URL built
 * around the group id. onCreateView reads arguments and wires the list, adapter and click handler.
 * getRequest asks for the page in curPage, which the refresh hook resets and the load-more hook
 * advances. onReceive merges each response into the shared items list, which the inner adapter
 * renders as rows with a buy or sell badge.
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
import com.quanorio.tougu.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferPosition390Fragment extends XListFragment
{
	private List<TradeRecord> items;
	
	private TransferPosition390Adapter adapter;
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
	
	private DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat df0 = new DecimalFormat("0");
	
	private boolean showUser = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRoot = super.onCreateView(inflater, container, savedInstanceState);
		
		if(getArguments() != null) {
			groupId = getArguments().getInt("groupid", 0);

			showUser = getArguments().getBoolean(SHOW_USER);
		}
		
		// The adapter, the click handler and onReceive all work on this one list, so it must exist
		// before the adapter is attached.
		items = new ArrayList<TradeRecord>();
		
		adapter = new TransferPosition390Adapter();
		
		mList.setDividerHeight(0);
        mList.getHeaderView().setTextColor(Color.WHITE);
        mList.getHeaderView().setArrowRes(R.drawable.xlistview_arrow_1);
        mList.setBackgroundColor(Color.TRANSPARENT);
        mList.setCacheColorHint(Color.TRANSPARENT);
		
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

        content.setBackgroundResource(R.drawable.group_detail_master_gradient_bg);
		
		setEmptyView();
		
		return mRoot;
	}
	
	private void setEmptyView(){
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	protected <T> Request<T> getRequest() {
		
		String url = String.format(ApiUrls.TRANSFORM_POSITION_390, groupId);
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
			// Offers load-more only while pages remain. For example, currentPageNo 2 of 3 pages
			// enables it, and 3 of 3 disables it.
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
	 * Moves curPage forward so the next request asks for the following page, for example from 2 to
	 * 3.
	 */
	@Override
	protected void onLoadMorePrepear() {
		curPage++;
	}
	
	class TransferPosition390Adapter extends BaseAdapter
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
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_transferposition390, null);

                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.tvWtjg = (TextView) convertView.findViewById(R.id.tv_wtjg);
                holder.tvWtsl = (TextView) convertView.findViewById(R.id.tv_wtsl);
                holder.tvWtsj = (TextView) convertView.findViewById(R.id.tv_wtsj);
                holder.tvCjje = (TextView) convertView.findViewById(R.id.tv_cjje);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			TradeRecord item = getItem(position);
            // Commission type 0 or 40 gets the buy label and its background. Every other value is
            // shown as sell. Both branches set text and background, so a recycled row never keeps
            // the previous row's badge.
            if (item.getCommissionType() == 0 || item.getCommissionType() == 40) {
                holder.tvType.setText(getString(R.string.txt_buy));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_f24439);
            } else {
                holder.tvType.setText(getString(R.string.txt_sell));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
            }

            holder.tvStock.setText(String.format("%s (%s)",item.getStockName(), item.getStockCode()));
            holder.tvWtjg.setText(item.getConcludePrice());
            holder.tvWtsl.setText(item.getCommissionAmount());
            holder.tvWtsj.setText(DateUtils.format(item.getConcludeTime(), "MM-dd HH:mm:ss"));
            holder.tvCjje.setText(item.getTotalMoney());
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tvWtsj;
            TextView tvType;
            TextView tvStock;
            TextView tvWtjg;
            TextView tvWtsl;
            TextView tvCjje;
		}
		
	}

}
