/*
 * Shows a paged news list fetched per user id, 50 items a page sorted by "t" descending, inside a
 * pull-to-refresh list fragment. onLogicResume picks one of three screens from the local stock
 * count and login state: the news list, a no-stock view or a login prompt. A broadcast receiver
 * registered in onAttach and removed in onDetach reacts to login, registration, logout and
 * stock-change actions. Tapping a row opens a news detail page, and tapping a row's stock name
 * opens a quotation screen for that code.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockNewsDetailActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NewsListResult.NewsItem;

public class OptionalNewsFragment extends XListFragment{
	/**
	 * Page size sent to the server and also the threshold in onReceive that decides whether
	 * load-more stays enabled.
	 */
	private int pagesize=50;
	/**
	 * One-based page number, reset to 1 by onRefreshPrepear and increased by onLoadMorePrepear
	 * before getRequest reads it.
	 */
	private int pagenum=1;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<NewsItem> items;
	private NewsAdapter adapter;

	private View view_nostock;
	private View view_unlogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		items = new ArrayList<NewsItem>();
		adapter = new NewsAdapter(getContext(), items);
		mList.setDividerHeight(0);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PointLogger.getInstance().addPointLog("click_zxg_zx_lb");
				// The row id, not the position, is used as the index into items; negative ids are
				// skipped.
				if(id>=0){
					NewsItem item=items.get((int)id);
					OptionalStockNewsDetailActivity.gotoActivity(
							getContext(),
							"资讯",
							String.format("http://news.example/zhuanti/other/appNews.html?js=%s",item.getJs_interface()));
				}
			}
		});
		// Added through setContent and then hidden; its bottom button routes to onClick, which
		// opens the stock-add screen.
		view_nostock = inflater.inflate(R.layout.stocknew_nostock_news, null);
		view_nostock.findViewById(R.id.bottom).setOnClickListener(this);
		setContent(view_nostock);
		view_nostock.setVisibility(View.GONE);


		// The whole view is the click target; onClick matches it by R.id.layout_unlogin, so the
		// inflated root must carry that id.
		view_unlogin = inflater.inflate(R.layout.optional_stock_view_unlogin, null);
		view_unlogin.setOnClickListener(this);

		setContent(view_unlogin);
		view_unlogin.setVisibility(View.GONE);

		setEmptyView();
		return v;
	}

	/**
	 * Registers on the activity for four actions; the receiver reference is kept so onDetach can
	 * unregister the same instance.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		innerReceiver = new StockChangeReceiver();
		IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_SUCCESS");
		intentFilter.addAction("LOGOUT_ACTION");
		intentFilter.addAction("ACTION_REGIST_SUCCESS");
		intentFilter.addAction("stock_success");
		activity.registerReceiver(innerReceiver, intentFilter);
	}

	private StockChangeReceiver innerReceiver;
	synchronized public void onDetach() {
		super.onDetach();
		// Clearing the reference after unregistering makes a repeated onDetach skip the call,
		// since unregistering an unknown receiver throws IllegalArgumentException.
		if (innerReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(innerReceiver);
			innerReceiver = null;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			PointLogger.getInstance().addPointLog("page_zxg_zx");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PointLogger.getInstance().addPointLog("path_zxg_zx");
		// Re-evaluates which of the three views to show each time the fragment resumes.
		onLogicResume();
	}
	
	@Override
	protected <T> Request<T> getRequest() {
		// Page number and size are sent as strings built from the current pagenum and pagesize.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", UserManager.getInstance().getUserId());
		params.put("pageSize", pagesize+"");
		params.put("currentPage", pagenum+"");
		params.put("by", "t");
		params.put("seq", "desc");
		return new JsonRequest<T>(
				0,
				"http://stocks.example/news/content/getNewsByUserid",
				params,
				null,
				NewsListResult.class);
	}

	@Override
	protected void onReceive(boolean success, String result, Object data) {
		super.onReceive(success, result, data);
		// On failure the list is emptied and the refresh header stopped; on success only the
		// load-more footer is stopped.
		if (!success) {
			items.clear();
			mList.stopRefresh();
		} else {
			mList.stopLoadMore();
		}
		if(data!=null){
			NewsListResult listResult=(NewsListResult) data;
			items.addAll(listResult.getData());
			adapter.notifyDataSetChanged();
			// A short page means no more pages: with pagesize 50, a page of 50 keeps load-more on
			// and a page of 37 turns it off.
			if(listResult.getData().size()<pagesize){
				mList.setPullLoadEnable(false);
			}else{
				mList.setPullLoadEnable(true);
			}
		}
	}

	@Override
	protected void onRefreshPrepear() {
		pagenum=1;
	}

	@Override
	protected void onLoadMorePrepear() {
		pagenum++;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tv_news_stock){
			if(v.getTag()!=null){
				// The tag is the row position set in NewsAdapter.getView, so it indexes items
				// directly.
				int index=Integer.parseInt(v.getTag().toString());
				NewsItem item = items.get(index);
				String stocktype="s";
				String newstype=item.getNewstype();
				// Only newstype "i" switches stocktype to "i"; every other value keeps "s".
				if(newstype.equals("i"))
					stocktype="i";
				String mCode=item.getCode();
				String mMarket=null;
				// The market is taken from the code prefix, for example "sh600000" gives code
				// "600000" and market "cn.sh"; codes with neither prefix keep their full code and
				// a null market.
				if (item.getCode().startsWith("sh")) {
					mCode = item.getCode().replace("sh", "");
					mMarket = "cn.sh";
				} else if (item.getCode().startsWith("sz")) {
					mCode = item.getCode().replace("sz", "");
					mMarket = "cn.sz";
				}
				QuotationActivity.launch(getContext(), item.getName(),mCode,mMarket,stocktype);
			}
		}else if(v.getId() == R.id.layout_unlogin){
			Intent intent = new Intent();
			intent.putExtra("viewtype", 1);
			intent.setClass(getContext(), NewLoginActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.bottom){
			StockSearchActivity.goToStockAddActivity(getContext());
		}

	}

	/**
	 * Reuses the base fragment's empty view, so an empty list shows the refreshable no-data text.
	 */
	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data_refreshable));
		mList.setEmptyView(empty);
	}

	class NewsAdapter extends BaseListAdapter<NewsItem>{
		public NewsAdapter(Context context, List<NewsItem> list) {
			super(context, list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			holder=ViewHolder.getInstance(context, convertView, parent, R.layout.item_optionalstock_news);
			// A fresh holder's root becomes the row view and stores the holder in its tag.
			if(convertView==null){
				convertView=holder.getView();
				convertView.setTag(holder);
			}
			TextView tvTitle=(TextView) holder.getView(R.id.tv_news_title);
			TextView tvStock=(TextView) holder.getView(R.id.tv_news_stock);
			// The listener and position tag are set on every bind because recycled rows would
			// otherwise carry the previous row's position.
			tvStock.setOnClickListener(OptionalNewsFragment.this);
			tvStock.setTag(position);
			TextView tvTime=(TextView) holder.getView(R.id.tv_news_time);
			NewsItem item=getItem(position);
			tvTitle.setText(item.getTitle());
			tvStock.setText(item.getName());
			// Turns the content date string, parsed with the given pattern, into relative "time
			// ago" text.
			tvTime.setText(DateUtils.getTimeAgoString(item.getContentdate(), "yyyy-MM-dd HH:mm:ss"));
			return convertView;
		}
	}

	class StockChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Login and registration both re-pick the view and reload, logout only empties the
			// list, and "stock_success" only re-picks the view.
			if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")
					||intent.getAction().equals("ACTION_REGIST_SUCCESS")) {
				onLogicResume();
				load();
			}else if(intent.getAction().equals("LOGOUT_ACTION")){
				items.clear();
				adapter.notifyDataSetChanged();
			}else if(intent.getAction().equals("stock_success")){
				onLogicResume();
			}
		}
	}

	private void doNoStocks(){
		mList.setVisibility(View.GONE);
		view_unlogin.setVisibility(View.GONE);
		view_nostock.setVisibility(View.VISIBLE);
	}

	private void doLoginHasStocks(){
		mList.setVisibility(View.VISIBLE);
		setEmptyView();
		view_unlogin.setVisibility(View.GONE);
		view_nostock.setVisibility(View.GONE);
	}
	private void doUnLoginHasStocks(){
		mList.setVisibility(View.GONE);
		view_unlogin.setVisibility(View.VISIBLE);
		view_nostock.setVisibility(View.GONE);
	}




	// Switches between the news list, the no-stock view and the login prompt
	protected void onLogicResume() {
		// The receiver is registered in onAttach before these views exist, so broadcasts arriving
		// before onCreateView return here without effect.
		if (view_nostock == null || mList == null || view_unlogin == null) {
			return;
		}

		int stockCounts = LocalStockManagePresent.getDefault().getStockCount(UserManager.getInstance().getUserId());
		// A count of 0 shows the no-stock view whether or not the user is logged in; a positive
		// count shows the list when logged in and the login prompt otherwise.
		if(stockCounts==0){
			doNoStocks();
		}else{
			if(UserManager.getInstance().isLogin()){
				if(stockCounts > 0){
					doLoginHasStocks();
				}
			}else{
				doUnLoginHasStocks();

			}

		}

	}
}
