/*
 * Shows a paged list of announcements for one stock and opens an announcement's detail screen when
 * a row is tapped. Requests come either from getNoticeData, which reLoadData and setNoticeAdapter
 * call, or from the request that getRequest hands to the base class. Each request asks for page
 * mCurPage with ten items, and switches to a fund-specific URL when m_StockType starts with "f".
 * Both listeners guard against overlapping requests with mIsRequesting, append replies to
 * mNoticeList, advance the page, and clear mHasMore on a short page; onEnd then enables
 * pull-to-load only while items exist and more may follow. If the first reply is empty, showEmpty
 * replaces the list with a placeholder whose tap retries through onLoad.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockNoticeActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.StockNoticeResult;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends BaseListFragment {

	/**
	 * Page size sent as count; a shorter reply means no more pages.
	 */
	private final int PAGE_COUNT = 10;

	/**
	 * Shared store of loaded announcements, passed to the adapter and read by getView.
	 */
	public List<StockNoticeResult.NoticeItem> mNoticeList = new ArrayList<StockNoticeResult.NoticeItem>();

	public NoticeAdapter mAdapter;

	private FrameLayout emptyContainer;

	private LinearLayout listParent;

	Context mContext;
	private View mEmpty;

	@Override
	public void init(View rootView) {
		super.init(rootView);
		mContext = getActivity();
		// The adapter gets this same list instance, so later addAll calls appear after
		// notifyDataSetChanged.
		mAdapter = new NoticeAdapter<StockNoticeResult.NoticeItem>(getActivity(), mNoticeList);
		mList.setAdapter(mAdapter);
		mList.setDividerHeight(0);
	}

	@Override
	public void reLoadData() {
		// Restarts at page 0, and marks the next successful reply to replace the items rather than
		// append to them.
		mCurPage = 0;
		mIsRefresh = true;
		mHasMore = true;
		getNoticeData();
	}

	public void setNoticeAdapter() {
		// Nothing loaded yet means the first page is fetched; otherwise the existing adapter is
		// attached again, so the loaded items show without a new request.
		if (mNoticeList.size() == 0) {
			getNoticeData();
		} else {
			if (isHasMore()) {
			}
			mList.setAdapter(mAdapter);
		}
	}

	public BaseAdapter getList() {
		return mAdapter;
	}

	public void setEmptyView(View view) {
		mEmpty = view;
	}

	public void setStockCode(String stockCode, String stockName) {
		mStockCode = stockCode;
		mStockName = stockName;
	}

	@Override
	public boolean isHasMore() {
		return mHasMore;
	}

	/**
	 * get stock notice data
	 */
	public void getNoticeData() {
		// Does nothing while a request is in flight; onStart sets the flag and onEnd clears it.
		if (!mIsRequesting) {

			String requestURL;
			// A null stock type takes the plain URL. Both templates are filled with the code, the
			// count and the page in that order.
			if (m_StockType != null && m_StockType.startsWith("f")) 
				requestURL = "http://quotes.example/info/noticelist/%s?count=%d&page=%d" + "&type=fund";
			else 
				requestURL = "http://quotes.example/info/noticelist/%s?count=%d&page=%d";
			// Example: with mCurPage 2, the request asks for count 10, page 2, which holds items
			// 20 to 29 when paging is zero-based.
			String url = String.format(requestURL, mStockCode, PAGE_COUNT, mCurPage);
			new JsonRequest<StockNoticeResult>(0,
					url, new RequestHandlerListener<StockNoticeResult>(mContext) {

						@Override
						public void onFailure(String url, int errorCode, String errorMessage,
								Object errorData) {
							super.onFailure(url, errorCode, errorMessage, errorData);
						}

						@Override
						public void onStart(Request request) {
							mIsRequesting = true;
							super.onStart(request);
						}

						@Override
						public void onEnd(Request request) {
							super.onEnd(request);
							mIsRequesting = false;
							// Pull-to-load is offered only while at least one item is loaded and
							// the last reply was a full page.
							if ( mNoticeList.size() > 0 && mHasMore) {
								mList.setPullLoadEnable(true);
							} else {
								mList.setPullLoadEnable(false);
							}
						}

						@Override
						public void onSuccess(String url, StockNoticeResult response) {

							if (response != null && response.getNotice() != null) {
								// The placeholder appears only when both this reply and the loaded
								// list are empty; an empty page after earlier data just ends
								// paging.
								if(response.getNotice().size() == 0 && mNoticeList.size() == 0){
									//没有相关数据
									
									showEmpty();
								} else {
									List<StockNoticeResult.NoticeItem> newslist = response
											.getNotice();
									// Example: 4 items, fewer than 10, so mHasMore becomes false;
									// exactly 10 keeps it true.
									if (newslist.size() < PAGE_COUNT) {
										mHasMore = false;
									}
									mCurPage++;
									// Clearing waits for a successful reply, so a failed refresh
									// leaves the earlier items on screen.
									if (mIsRefresh) {
										mIsRefresh = false;
										mNoticeList.clear();
									}
									mNoticeList.addAll(newslist);
									mAdapter.updatelist(mNoticeList);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}, StockNoticeResult.class);
		}
	}
	

	@Override
	protected <T> Request<T> getRequest() {
		// Null is returned while another request is in flight.
		JsonRequest request = null;
		if (!mIsRequesting) {

			String requestURL;
			if (m_StockType != null && m_StockType.startsWith("f")) 
				requestURL = "http://quotes.example/info/noticelist/%s?count=%d&page=%d" + "&type=fund";
			else 
				requestURL = "http://quotes.example/info/noticelist/%s?count=%d&page=%d";
			String url = String.format(requestURL, mStockCode, PAGE_COUNT, mCurPage);
			request = new JsonRequest<StockNoticeResult>(0,
					url,null, StockNoticeResult.class);
			// The listener is attached with setListener because the constructor was given null.
			request.setListener(new RequestHandlerListener<StockNoticeResult>(getContext()) {

						@Override
						public void onFailure(String url, int errorCode, String errorMessage,
								Object errorData) {
							super.onFailure(url, errorCode, errorMessage, errorData);
						}

						@Override
						public void onStart(Request request) {
							mIsRequesting = true;
							super.onStart(request);
						}

						@Override
						public void onEnd(Request request) {
							super.onEnd(request);
							mIsRequesting = false;
							if ( mNoticeList.size() > 0 && mHasMore) {
								mList.setPullLoadEnable(true);
							} else {
								mList.setPullLoadEnable(false);
							}
						}

						@Override
						public void onSuccess(String url, StockNoticeResult response) {

							if (response != null 
									&& response.getNotice() != null ) {
								// getContext() is null after the fragment detaches; in that case
								// the reply is ignored so no views are touched.
								if(NoticeListFragment.this.getContext() != null){
									if(response.getNotice().size() == 0 && mNoticeList.size() == 0){
										//没有相关数据
										
										showEmpty();
									} else {
										List<StockNoticeResult.NoticeItem> newslist = response
												.getNotice();
										if (newslist.size() < PAGE_COUNT) {
											mHasMore = false;
										}
										mCurPage++;
										if (mIsRefresh) {
											mIsRefresh = false;
											mNoticeList.clear();
										}
										mNoticeList.addAll(newslist);
										mAdapter.updatelist(mNoticeList);
										mAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					});
		}
		return request;
	}

	@Override
	protected void onRefreshPrepear() {
		// Shows the refresh time stored under "refresh_notice", and resets paging to page 0.
		mList.setRefreshTime(getRefreshTime("refresh_notice"));
		mCurPage = 0;

	}

	@Override
	protected void onLoadMorePrepear() {
	}
	
	@Override
	protected void onReceive(boolean isSuccess, String url, Object response) {

	}
	
	/*** adapter **/

	public class NoticeAdapter<T> extends BaseListAdapter<T> {

		/**
		 * Row adapter; getView reads the outer mNoticeList by position, not this adapter's mList.
		 */
		public NoticeAdapter(Context context, List<T> list) {
			super(context, list);
			this.mList = list;
		}

		public void updatelist(List<T> list) {
			mList = list;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Passing convertView lets a recycled row reuse its holder; a new row takes its view
			// from holder.getView().
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					R.layout.stocknewsitem);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView title = (TextView) holder.getView(R.id.title);
			TextView date = (TextView) holder.getView(R.id.date);
			if (mNoticeList != null && mNoticeList.get(position) != null) {
				String text = mNoticeList.get(position).getTitle();
				// Example: a 40-character title shows its first 30 characters plus "..."; titles
				// of 30 characters or fewer are unchanged.
				text = text.length() > 30 ? (text.substring(0, 30) + "...") : text;
				title.setText(text);
				date.setText(mNoticeList.get(position).getDate());
			}
			convertView.setTag(holder);
			// Rebound on every getView; the final position picks this row's URL, passed with the
			// stock name and 2.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StockNoticeActivity.startStockNoticeActivity(NoticeListFragment.this.mContext,
							mNoticeList.get(position).getUrl(), mStockName,2);
					PointLogger.getInstance().addPointLog("click_zxgdy_ggitem","0");
				}
			});

			return convertView;
		}
	}
	

	
	private void showEmpty(){
		// Built lazily on the first empty reply, then only shown again on later calls.
		if(emptyContainer == null){
			View view = LayoutInflater.from(getContext()).inflate(R.layout.empty, null);
			((TextView)view.findViewById(R.id.empty_txt)).setText("\u6682\u65e0\u8be5\u80a1\u7968\u516c\u544a\u6570\u636e");
			
			emptyContainer = new FrameLayout(getActivity());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			emptyContainer.setLayoutParams(param);
			
			FrameLayout.LayoutParams viewlay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			viewlay.gravity = Gravity.CENTER;
			view.setLayoutParams(viewlay);
			emptyContainer.addView(view);
			emptyContainer.setVisibility(View.GONE);
		}
		if(listParent == null){
			// The cast needs mList's parent to be a LinearLayout; the placeholder is added to it
			// only once.
			listParent = (LinearLayout) mList.getParent();
			listParent.addView(emptyContainer);
		}
		mList.setVisibility(View.GONE);
		emptyContainer.setVisibility(View.VISIBLE);
		// A tap hides the placeholder, restores the list and calls onLoad to try again.
		emptyContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyContainer.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
				onLoad();
			}
		});
	}

}
