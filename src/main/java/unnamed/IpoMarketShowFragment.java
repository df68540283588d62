/*
 * Shows a paged list of newly listed stocks with prices, issue price, day and total change,
 * limit-up days and list date. `getRequest` sends the page size and page number. The refresh and
 * load-more hooks reset or advance the page number before a request, and `onReceive` appends each
 * page to `items`, which backs the adapter. Tapping a row opens the quotation screen for that
 * stock.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IpoListResult.IpoListItem;

public class IpoMarketShowFragment extends XListFragment {
	private List<IpoListItem> items;
	private MarketShowAdapter adapter;
	/**
	 * Page number sent as "pn"; 1 after a refresh and incremented for each load-more.
	 */
	private int pagenum = 1;
	private DecimalFormat df2 = new DecimalFormat("0.00");
	/**
	 * Page size sent as "ps"; a reply shorter than this is taken as the last page.
	 */
	private int pageSize = 50;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		items = new ArrayList<>();
		adapter = new MarketShowAdapter();

		mList.setDividerHeight(0);
		View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_newstock_marketshow, null);
		mList.addHeaderView(headView);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PointLogger.getInstance().addPointLog("click_ssbx_gp");
				// The list has a header view, whose id is -1 through the header-wrapping adapter,
				// so only real rows pass. For those, the id equals the position in `items` because
				// `getItemId` returns the position.
				if (id>=0) {
					IpoListItem item=items.get((int) id);
					QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(),item.getMarketType(), item.getStockType());
				}
			}
		});

		setEmptyView();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PointLogger.getInstance().addPointLog("path_ssbx");
	}

	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	protected <T> Request<T> getRequest() {
		Map<String, String> params = new HashMap<>();
		params.put("ps", "" + pageSize);
		params.put("pn", "" + pagenum);
		// GET request (method 0) with the page parameters, parsed into `IpoListResult`.
		return new JsonRequest<>(0, NewStockApi.MARKETSHOW, params, null, IpoListResult.class);
	}

	@Override
	protected void onReceive(boolean isSuccess, String msg, Object obj) {
		super.onReceive(isSuccess, msg, obj);
		// A failed request empties `items` and stops both refresh and load-more indicators; a
		// successful one only stops load-more.
		if (!isSuccess) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}
		if (obj != null) {
			List<IpoListItem> marketShowItems = ((IpoListResult) obj).getData();
			// Appends the page to the items already held. Load-more stays enabled only for a full
			// page: with a page size of 50, a reply of 37 rows turns it off, and 50 rows keeps it
			// on.
			items.addAll(marketShowItems);
			if (marketShowItems.size() < pageSize) {
				mList.setPullLoadEnable(false);
			} else {
				mList.setPullLoadEnable(true);
			}
			adapter.notifyDataSetChanged();
		}

	}


	@Override
	protected void onRefreshPrepear() {
		pagenum = 1;
	}

	@Override
	protected void onLoadMorePrepear() {
		pagenum++;
	}

	class MarketShowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public IpoListItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row and its holder stored in the tag, so `findViewById` runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MarketShowViewHolder holder;
			if (convertView == null) {
				holder = new MarketShowViewHolder();

				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_newstock_marketshow, null);
				holder.tvStockName = (TextView) convertView.findViewById(R.id.tv_sotckname);
				holder.tvStockCode = (TextView) convertView.findViewById(R.id.tv_stockcode);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tvPubPrice = (TextView) convertView.findViewById(R.id.tv_pubprice);
				holder.tvTodayDiff = (TextView) convertView.findViewById(R.id.tv_todaydiff);
				holder.tvTotalDiff = (TextView) convertView.findViewById(R.id.tv_totaldiff);
				holder.tvUpLimitDays = (TextView) convertView.findViewById(R.id.tv_uplimitdays);
				holder.tvPubDate = (TextView) convertView.findViewById(R.id.tv_pubdate);
				convertView.setTag(holder);
			} else {
				holder = (MarketShowViewHolder) convertView.getTag();
			}
			IpoListItem item = getItem(position);
			holder.tvStockName.setText(item.getStockName());
			holder.tvStockCode.setText(item.getStockCode());
			holder.tvPrice.setText(df2.format(item.getPrice()));
			// The price is colored by its change from the previous close, so a price above the
			// previous close gets the up color.
			holder.tvPrice.setTextColor(getColor(item.getPrice()-item.getPreClosePrice()));
			holder.tvPubPrice.setText(df2.format(item.getIssPrice()));
			holder.tvTodayDiff.setText(df2.format(item.getTodayChg()) + "%");
			holder.tvTodayDiff.setTextColor(getColor(item.getTodayChg()));
			holder.tvTotalDiff.setText(df2.format(item.getTotalChg()) + "%");
			holder.tvTotalDiff.setTextColor(getColor(item.getTotalChg()));
			holder.tvUpLimitDays.setText(item.getUpDates() + "天");
			holder.tvPubDate.setText(item.getListDate());

			return convertView;
		}

		/**
		 * Returns the up color only for a positive value; zero and negatives both get the down
		 * color.
		 */
		private int getColor(float num) {
			if (num > 0) {
				return getResources().getColor(R.color.up);
			} else {
				return getResources().getColor(R.color.down);
			}
		}

		class MarketShowViewHolder {
			TextView tvStockName;
			TextView tvStockCode;
			TextView tvPrice;
			TextView tvPubPrice;
			TextView tvTodayDiff;
			TextView tvTotalDiff;
			TextView tvUpLimitDays;
			TextView tvPubDate;

		}

	}
}
