/*
 * Shows a paged list of news items for one stock and opens an item's detail screen when a row is
 * tapped. Pages of ten are fetched in two ways: through getNewsData, which reLoadData calls, or
 * through the request that getRequest returns to the base class. Both paths share the same
 * listener logic. onStart and onEnd toggle mIsRequesting, onSuccess advances mCurPage, appends to
 * mNewsList and refreshes NewsAdapter, and onEnd turns pull-to-load-more on or off from mHasMore.
 * setStockCode must be called before any request, because the stock code fills the request URL. On
 * the getRequest path, an empty first page makes showEmpty replace the list with a tappable
 * placeholder that retries.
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
import com.quanorio.tougu.net.result.StockNewsResult;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseListFragment {

	/**
	 * Page size, sent as the count parameter; a reply shorter than this marks the last page.
	 */
	private final int PAGE_COUNT = 10;

	/**
	 * Items accumulated across pages; rows are bound by reading this list directly by position.
	 */
	public List<StockNewsResult.NewsItem> mNewsList = new ArrayList<StockNewsResult.NewsItem>();

	public NewsAdapter mAdapter;

	Context mContext;

	View mRoot;

	private FrameLayout emptyContainer;

	private LinearLayout listParent;

	@Override
	public void init(View rootView) {
		super.init(rootView);
		mContext = getActivity();
		// The adapter receives this same list instance, so items added later show up after
		// notifyDataSetChanged.
		mAdapter = new NewsAdapter<StockNewsResult.NewsItem>(getActivity(),mNewsList);
		mList.setAdapter(mAdapter);
		mList.setDividerHeight(0);
	}
	
	public void setRootView(View view){
		mRoot = view;
	}

	@Override
	public void reLoadData() {
		// Page 0 with mIsRefresh set makes the next successful reply replace the current items
		// instead of appending; resetting mHasMore lets pull-to-load be enabled again.
		mCurPage = 0;
		mIsRefresh = true;
		mHasMore = true;
		getNewsData();
	}

	public BaseAdapter getList() {
		return mAdapter;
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
	 * get stock news data
	 */
	public void getNewsData() {

		// A call made while a request is in flight does nothing; the flag is set in onStart and
		// cleared in onEnd.
		if (!mIsRequesting) {
			// Pages are zero-based: the first call asks for page 0, and each successful reply
			// advances mCurPage by one before the next call.
			String url = String.format("http://quotes.example/info/newslist/%s?count=%d&page=%d", mStockCode, PAGE_COUNT,
					mCurPage);
			new JsonRequest<StockNewsResult>(
					0, url,
					new RequestHandlerListener<StockNewsResult>(mContext) {

						@Override
						public void onFailure(String url, int errorCode,
								String errorMessage, Object errorData) {
							super.onFailure(url, errorCode, errorMessage,
									errorData);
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
							// With nothing loaded yet, the pull-to-load state is left as it was.
							if (mNewsList.size() != 0) {
								if (mNewsList.size() > 0 && mHasMore) {
									mList.setPullLoadEnable(true);
								} else {
									mList.setPullLoadEnable(false);
								}
							}
						}

						@Override
						public void onSuccess(String url,
								StockNewsResult response) {
							if (response != null && response.getNews() != null) {
								List<StockNewsResult.NewsItem> newslist = response
										.getNews();
								// Example: a reply of 7 items is under the page size of 10, so
								// mHasMore becomes false and onEnd then disables pull-to-load. A
								// full reply of 10 keeps it true, so a later request may return
								// zero items.
								if (newslist.size() < PAGE_COUNT) {
									mHasMore = false;
								}
								mCurPage++;
								// Old items are cleared only once new data arrives, so a refresh
								// that fails keeps showing what was loaded.
								if (mIsRefresh) {
									mNewsList.clear();
									mIsRefresh = false;
								}
								mNewsList.addAll(newslist);
								mAdapter.updatelist(mNewsList);
								mAdapter.notifyDataSetChanged();
							}
						}
					}, StockNewsResult.class);
		}
	}
	
	
	
	@Override
	protected <T> Request<T> getRequest() {
		// Stays null, and is returned as null, while another request is in flight.
		JsonRequest request = null;
		if (!mIsRequesting) {
			String url = String.format("http://quotes.example/info/newslist/%s?count=%d&page=%d", mStockCode, PAGE_COUNT,
					mCurPage);
			request = new JsonRequest<StockNewsResult>(
					0, url,null
					, StockNewsResult.class);
			// The listener is attached after construction, because the constructor was given null.
			request.setListener(new RequestHandlerListener<StockNewsResult>(getContext()){

				@Override
				public void onFailure(String url, int errorCode,
						String errorMessage, Object errorData) {
					super.onFailure(url, errorCode, errorMessage,
							errorData);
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
					if (mNewsList.size() > 0 && mHasMore) {
						mList.setPullLoadEnable(true);
					} else {
						mList.setPullLoadEnable(false);
					}
				}

				@Override
				public void onSuccess(String url,StockNewsResult response) {
					if (response != null && response.getNews() != null) {
						// getContext() returns null once the fragment is detached; in that case
						// the reply is dropped instead of touching views.
						if(NewsListFragment.this.getContext() != null){
							// The placeholder appears only when both the reply and the loaded list
							// are empty. An empty later page falls through, and at 0 items it
							// clears mHasMore.
							if(response.getNews().size() == 0 && mNewsList.size() == 0){
								showEmpty();
							} else {
								List<StockNewsResult.NewsItem> newslist = response
										.getNews();
								if (newslist.size() < PAGE_COUNT) {
									mHasMore = false;
								}
								mCurPage++;
								if (mIsRefresh) {
									mNewsList.clear();
									mIsRefresh = false;
								}
								mNewsList.addAll(newslist);
								mAdapter.updatelist(mNewsList);
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				}});
		}
		return request;
	}

	@Override
	protected void onRefreshPrepear() {
		// Shows the last refresh time stored under the "refresh_news" key, and restarts paging at
		// page 0.
		mList.setRefreshTime(getRefreshTime("refresh_news"));
		mCurPage = 0;
	}

	@Override
	protected void onLoadMorePrepear() {

	}
	
	
	
	@Override
	protected void onReceive(boolean isSuccess, String url, Object response) {

	}
	
	private void showEmpty(){
		// The placeholder is built once and reused on later calls.
		if(emptyContainer == null){
			View view = LayoutInflater.from(getContext()).inflate(R.layout.empty, null);
			((TextView)view.findViewById(R.id.empty_txt)).setText("\u6682\u65e0\u8be5\u80a1\u7968\u65b0\u95fb\u6570\u636e");
			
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
			// mList's parent must be a LinearLayout or this cast throws; the container is attached
			// to it only once.
			listParent = (LinearLayout) mList.getParent();
			listParent.addView(emptyContainer);
		}
		mList.setVisibility(View.GONE);
		emptyContainer.setVisibility(View.VISIBLE);
		// Tapping hides the placeholder, shows the list again and calls onLoad to retry.
		emptyContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyContainer.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
				onLoad();
			}
		});
	}
	/*** adapter **/

	public class NewsAdapter<T> extends BaseListAdapter<T>{

		/**
		 * Row adapter; getView reads the outer mNewsList by position rather than its own mList.
		 */
		public NewsAdapter(Context context, List<T> list) {
			super(context, list);
			this.mList = list;
		}
		
		public void updatelist(List<T> list){
			mList = list;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is passed in, so a recycled row reuses its holder, while a new row takes
			// its view from holder.getView().
			ViewHolder holder = ViewHolder.getInstance(context, convertView,parent, R.layout.stocknewsitem);
			if(convertView == null){
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView title = (TextView) holder.getView(R.id.title);
			TextView date = (TextView) holder.getView(R.id.date);
			if(mNewsList != null && mNewsList.get(position) != null){
				String text = mNewsList.get(position).getTitle();
				// Example: a 45-character title is cut to its first 30 characters plus "...", 33
				// characters in all; a title of 30 characters is shown unchanged.
				text = text.length() > 30 ? (text.substring(0, 30) + "...") : text;
				title.setText(text);
				date.setText(mNewsList.get(position).getDate());
			}
			convertView.setTag(holder);
			// The listener is replaced on each bind and captures the final position. The tap opens
			// that row's URL with the stock name and 1, where the notice list passes 2.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StockNoticeActivity.startStockNoticeActivity(NewsListFragment.this.mContext,mNewsList.get(position).getUrl(),mStockName,1);
					PointLogger.getInstance().addPointLog("click_zxgdy_xwitem","0");
				}
			});
			return convertView;
		}
	}
}
