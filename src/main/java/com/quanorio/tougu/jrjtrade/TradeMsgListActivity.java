/*
 * Shows the current user's trade notification messages as a paged, pull-to-refresh list and opens
 * a screen chosen by each message's inner code when it is tapped. onRefresh, onLoadMore and the
 * error-view tap each set the page cursor (id) and the isLoadMore and isShowLoading flags, then
 * call onLoad, which builds the URL and sends the request. The request callbacks read those same
 * flags, so they must be set before onLoad runs. loadData then either replaces the items list or
 * appends to it, and the adapter and click handler both read that list.
 */
package com.quanorio.tougu.jrjtrade;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.BankFundTransHistoryActivity;
import com.quanorio.stock.trade.TradeQueryActivity;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.views.xlistview.XListView;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.JsonRequest;
import unnamed.ApiUrls4;
import unnamed.MessageListResponse;
import unnamed.MessageManager;
import unnamed.UserManager;

/**
 *
 * 交易提醒
 *
 */
public class TradeMsgListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,  XListView.IXListViewListener {


	private XListView listView;

	/**
	 * Page size sent to the server. It also decides whether another page may exist: a page with
	 * fewer items than this disables pull-to-load-more.
	 */
	private int pageSize = 20;

	private  String userid = "";

	/**
	 * When this is -1 the type placeholder becomes empty. Any other value is mapped through
	 * MessageManager, and the first entry of the result is put in the URL.
	 */
	private int mtype = 51;

	private LinearLayout emptyPanel;
	/**
	 * Backing list for the adapter and for onItemClick. A refresh clears it and a load-more
	 * appends to it.
	 */
	private List<MessageListResponse.MessageListData.MessageItem> items = new ArrayList<MessageListResponse.MessageListData.MessageItem>();

	private TradeMsgAdapter mAdapter ;

	private String requestUrl = "";

	protected boolean isShowLoading = true;

	private boolean isLoadMore = false;

	/**
	 * Set to false after the first successful load, so later failures only show a toast and no
	 * longer reveal the error view.
	 */
	protected boolean isShowErrorView = true;
	private View mNetErrorView;
	/**
	 * Paging cursor. It is 0 for the first page; otherwise it holds the dataid of the last loaded
	 * item.
	 */
	private int id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_msg_list);
		userid = UserManager.getInstance().getUserId();
		setTitle("交易提醒");
		initView();
	}


	private void initView() {
		mNetErrorView = findViewById(R.id.nocontentimage);
		mNetErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries as a non-appending load with the dialog shown. The id cursor is left at
				// its current value.
				isShowLoading = true;
				isLoadMore = false;
				onLoad();
			}
		});

		listView = (XListView) findViewById(R.id.listView);

		// The empty view is inflated without a parent and added to the list's parent so that
		// setEmptyView can show it in place of the list.
		emptyPanel = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.comment_empty_view, null);
		emptyPanel.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyPanel);

		listView.setEmptyView(emptyPanel);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		mAdapter = new TradeMsgAdapter<>(this, items);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onLoad() {
		// Fills the URL template placeholders one by one; a null userid becomes empty and "_b" is
		// always "f". For example, a first page with pageSize 20 puts "0" for "_id" and "20" for
		// "_ps".
		requestUrl = ApiUrls4.MESSAGE_LIST.replace("_userid",userid == null ? "" : userid).replace("_mtype",mtype == -1 ? "" : ""+ MessageManager.getInstance().getSystemTypeByType(mtype).get(0)).replace("_id",id+"").replace("_ps",pageSize + "").replace("_b","f");
		send(new JsonRequest<MessageListResponse>(0,requestUrl,null,new RequestHandlerListener<MessageListResponse>(getContext()) {
			@Override
			public void onSuccess(String url, MessageListResponse data) {
				Log.i("test","onSuccess data = " + data);
				loadData(data);
			}

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				Log.i("test","request = " + request.getUrl());
				// The dialog appears only for a retry from the error view, not for pull-to-refresh
				// or load-more, because both of those set isShowLoading to false.
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onFailure(String requestUrl, int errorNo, String strMsg,Object mData) {
				super.onFailure(requestUrl, errorNo, strMsg, mData);
				Log.i("test","onFailure code = " + errorNo + ", str = " + strMsg + ", obj = " + mData);
				showToast(strMsg);
				if (isShowErrorView) {
					mNetErrorView.setVisibility(View.VISIBLE);
				}

				// A failed non-appending load stops both list indicators. A failed load-more stops
				// only its footer and resets the flag, so the next load starts out as
				// non-appending.
				if (!isLoadMore) {
					listView.stopRefresh();
					listView.stopLoadMore();
				} else {
					listView.stopLoadMore();
					isLoadMore = false;
				}
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				Log.i("test","request = " + request.isSuccess());
				if (isShowLoading) {
					hideDialog(request);
				}
			}
		},MessageListResponse.class));
	}
	private void loadData(MessageListResponse data){
		// The refresh time is stored under the full URL just sent, so the time shown depends on
		// the cursor and the type in that URL.
		saveRefreshTime(requestUrl);
		listView.setRefreshTime(getRefreshTime(requestUrl)); // 刷新成功之后调用设置显示刷新时间
		isShowErrorView = false;
		mNetErrorView.setVisibility(View.GONE);
		// A non-appending load empties the list and notifies the adapter before the new page is
		// added, so old rows are dropped even when the response has no list.
		if (!isLoadMore) {
			items.clear();
			mAdapter.notifyDataSetChanged();
			listView.stopRefresh(); // 刷新停止
			listView.stopLoadMore();
		} else {
			listView.stopLoadMore();
			isLoadMore = false;
		}

		if (data != null) {
			MessageListResponse.MessageListData mData = data.getData();
			if (mData != null) {
				if (mData.getList() != null) {
					//判断下次是否还有数据
					if (mData.getList().size() < pageSize) {
						// For example, a page of 7 items disables load-more, while a full page of
						// 20 keeps it enabled.
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					items.addAll(mData.getList());
					mAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Override
	public void onLoadMore() {
		if ( items != null && items.size() > 0 ){
			// The next page is requested after the last item shown, which works as a keyset
			// cursor. An empty list makes load-more do nothing.
			id = items.get(items.size() - 1).getDataid();
			isLoadMore = true;
			isShowLoading = false;
			onLoad();
		}

	}

	@Override
	public void onRefresh() {
		id = 0;
		isShowLoading = false;
		isLoadMore = false;
		onLoad();
	}


	class TradeMsgAdapter<T> extends BaseListAdapter<T> {

		public TradeMsgAdapter(Context context, List<T> list) {
			super(context,list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder.getInstance either reuses the holder of a recycled view or inflates the
			// item layout; a new view gets its holder stored as its tag.
			BaseListAdapter.ViewHolder holder = BaseListAdapter.ViewHolder.getInstance(context,convertView, parent,R.layout.trade_msg_list_item);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView tv_typName = (TextView) holder.getView(R.id.trade_type);
			TextView tv_time = (TextView) holder.getView(R.id.tv_time);
			TextView tv_content = (TextView) holder.getView(R.id.tv_content);
			// Rows are read from the activity's items list, not from the adapter's generic list.
			// Both refer to the same list object passed in initView.
			MessageListResponse.MessageListData.MessageItem item = items.get(position);
			if ( item != null ){
				tv_typName.setText(item.getTitle());
				// The ctime value is formatted to a date-time string, then turned into relative
				// "time ago" text using the same pattern.
				tv_time.setText(DateUtils.getTimeAgoString(DateUtils.format(item.getCtime(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss"));
				tv_content.setText(item.getSummary());
			}
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions are one greater than the index into items, so the code subtracts 1
		// before reading the list.
		MessageListResponse.MessageListData.MessageItem item = items.get(position -1);
		if ( item != null ){
			handlerTradeMsg(this,item.getInnerCode(),item.getTitle());
		}

	}

	/**
	 * Code 1 opens the IPO index page and 2 the IPO buy page, but only when a broker order type is
	 * set and gives that page's URL. Code 3 opens today's trades, 4 opens bank transfer history, and any other code does
	 * nothing.
	 */
	public static void handlerTradeMsg(Context context,int innerCode,String title) {
		if (1 == innerCode) {
			// The broker order type is fetched again for each check and for the URL; if it is null
			// or the URL is blank, the tap does nothing.
			if (OrderTypeConfig.getInstance().getBrokerOrderType() != null
					&& !StringUtils.isBlank(OrderTypeConfig.getInstance().getBrokerOrderType().getIpoIndexUrl())) {
				JRJAppApplication.getInstance()
						.gotoWebViewActivity(context,title, OrderTypeConfig.getInstance()
								.getBrokerOrderType().getIpoIndexUrl());
			}

		} else if (2 == innerCode) {
			if (OrderTypeConfig.getInstance().getBrokerOrderType() != null
					&& !StringUtils.isBlank(OrderTypeConfig.getInstance().getBrokerOrderType().getIpoBuyUrl())) {
				JRJAppApplication.getInstance()
						.gotoWebViewActivity(context,title, OrderTypeConfig.getInstance()
								.getBrokerOrderType().getIpoBuyUrl());
			}
		} else if (3 == innerCode) {
			TradeQueryActivity.gotoDetail(context, 1,
					"今日成交");
		} else if (4 == innerCode) {
			BankFundTransHistoryActivity.gotoBankFundTransHistory(context);

		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

}
