/*
 * Builds a home screen that shows two image carousels, a topic line, a horizontal list of stocks
 * with live prices, a horizontal list of portfolios and a list of answers, plus buttons that open
 * other screens. onLoad shows the cached FirstPageResult first, then requests a fresh one from the
 * network. fillData spreads the result over every section and writes it back to the cache on a
 * background thread. Stock prices are polled by a repeating UPDATE_STOCK message on updateUi,
 * which onResume and fillJgList restart and onStop cancels. The carousels advance through
 * runnables on circleHandler, gated by flags that onStart sets and onStop clears. findView must
 * run, from onCreateView, before any fill method, because it creates the views and adapters those
 * methods use.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.AskMainActivity;
import com.quanorio.tougu.activity.AttentionDetailActivity;
import com.quanorio.tougu.activity.FinacialWebViewActivity;
import com.quanorio.tougu.activity.HotOpinionsManagerActivity;
import com.quanorio.tougu.activity.LiveRankActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.FindAdviserActivity;
import com.quanorio.tougu.activity.OptinionMainActivity;
import com.quanorio.tougu.activity.SearchCongenialAndContentActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.module.group.activity.MasterMatchActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.layout.self.HorizontalListView;
import com.quanorio.tougu.net.result.FirstPageResult;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.AuthenticateStocksEntity;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.MarvellousAnswers;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.PortfoliosEntity;
import com.quanorio.tougu.net.result.ImageEntity;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.views.MyListView;
import com.quanorio.tougu.views.PagerScrollView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AdviserNavigator;
import unnamed.CacheStore;
import unnamed.ImagePageChangeListener;
import com.quanorio.tougu.net.RequestHandlerListener;
import unnamed.StockInfo;
import unnamed.StockQuery;
import unnamed.NetworkUtils;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

/**
 * Serves as the listener for both the auto-load timer and pull-to-refresh; a refresh simply reruns
 * onLoad, so it follows the same cache-then-network path as the first display.
 */
public class FoundFragmentsNew extends BaseFragment implements
		TimerAutoLoad.AutoLoadListener, SwipeRefreshLayout.OnRefreshListener {

	public final static int CONTENT_ATTENTION = 0x00;
	public final static int CONTENT_MESSAGE = 0x01;
	public final static int CONTENT_OPINION = 0x02;
	public final static int CONTENT_INFO = 0x03;

	public final static int pageSize = Integer.MAX_VALUE;

	private static final String TAG = FoundFragmentsNew.class.getName();
	private XListView mXlistView;
	private ListView listView;
	private LayoutInflater mInflater;
	public boolean canLoadMofe = true;
	public int currentPage = 1;

	public boolean touGuRefreshing = false;

	ImageLoader mImageLoader;

	private static final int FIRST_ITEM_INDEX = 1;

	/**
	 * These request types are passed to getData; only LIST_TYPE_FIRSTLOAD changes what a
	 * successful response does, by scheduling price polling.
	 */
	private static final int LIST_TYPE_LOADMORE = 2;// 加载更多

	/**
	 * Started in onCreate with this fragment as its listener; onAutoLoad does no work here.
	 */
	private TimerAutoLoad timerAutoLoad = new TimerAutoLoad();
	private int maxTime;

	private static final int LIST_TYPE_REFRESH = 1;//下拉刷新
	private static final int LIST_TYPE_FIRSTLOAD = 3;//第一次加载


	private HorizontalListView mCheckStockList;//精选股票列表
	private HorizontalListView mGentouList;//组合
	MyListView mWenguList;//问股
	ViewPager topImagesPager;//循环图1
	ViewPager middleImagesPager;//循环图2

	SwipeRefreshLayout mSwipeContainer;//下拉刷新
	private PagerScrollView mScrollView;
	/**
	 * The selected-stock list that the UPDATE_STOCK message reads on every poll. fillJgList
	 * replaces it with the server's list, and an empty list stops the polling chain.
	 */
	List<AuthenticateStocksEntity> mCheckCodeArray = new ArrayList<AuthenticateStocksEntity>();
	JgStockAdapter mStockAdapter;
	StockQuery mStockQuery;
	boolean mIgItemClicked = false;
	List<PortfoliosEntity> mGentouArray= new ArrayList<>();
	private GentouAdapter mGentouAdapter;
	List<MarvellousAnswers> mWenguArray= new ArrayList<>();
	private WenguAdapter mWenguAdapter;

	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this) {
		@Override
		public void onStockPrice(String s) {
		}

		@Override
		public void onStockTradeMx(String s) {
		}
	};

	float mViewAlpha = 1.0f;
	boolean mDirect = false;
	private boolean mIsChanged = false;
	private int mCurrentPagePosition = 1;

	private  FrameLayout imagesSlider;//循环图
	private  LinearLayout imagesViewPageIndicator;
	private  LinearLayout middleImagesViewPageIndicator;
	private  FrameLayout middleImagesSlider;

	private TopImagesPageAdapter topImagesPageAdapter;
	private ImagePageChangeListener imagesPageChangeListener;
	private ImageView[] imagesIndicatorViews;

	private TopImagesPageAdapter middleImagesPageAdapter;
	private ImagePageChangeListener middleImagesPageChangeListener;
	private ImageView[] middleImagesIndicatorViews;
	private Display display;
	private TextView mTodayHotText;
	private ImageView findPoint;

	/**
	 * 更新UI
	 */
	Handler updateUi;
	/**
	 * Message codes for updateUi. Stock polling waits UPDATE_STOCK_DELAY = 20 * 1000 = 20000 ms
	 * between requests.
	 */
	private static final int UPDATE_WITH_OLDDATE = 1;
	private static final int UPDATE_WITH_NETWORK=2;
	private static final int UPDATE_STOCK=3;
	private final int UPDATE_STOCK_DELAY=20*1000;
	private int update_type=1;


	public FoundFragmentsNew() {
		super();

		// Handler() binds to the Looper of the thread that constructs the fragment, so the
		// fillData calls made from these messages run on that thread.
		updateUi = new Handler() {
			@Override
			public void handleMessage(Message mag) {
				switch (mag.what) {
					//读取缓存数据和读取网络数据更新UI刷新精选股票列表的股票实时价格
					case UPDATE_WITH_OLDDATE: {
						FirstPageResult result = (FirstPageResult) mag.obj;
						if (result == null || result.getData() == null) {
							return;
						}
						fillData(result);
						break;
					}case UPDATE_WITH_NETWORK: {
						FirstPageResult result = (FirstPageResult) mag.obj;
						if (result == null || result.getData() == null) {
							return;
						}
						fillData(result);
						break;
					}
					// Each run requests fresh summaries for the current stocks, which are
					// delivered to mStockAdapter, and then reposts itself after 20 s, forming a
					// polling loop. With three stocks this makes one request for all three every
					// 20 s. When the list is empty nothing is requested or reposted, which ends
					// the loop.
					case UPDATE_STOCK:
						if (mCheckCodeArray.size() != 0 ){
							mStockQuery.requestSecuritySummaryList(mStockAdapter, getStockList(mCheckCodeArray));
							//每过一定时长获取一次实时股票价格
							sendEmptyMessageDelayed(UPDATE_STOCK,UPDATE_STOCK_DELAY);
						}
						break;
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageLoader = new ImageLoader(getActivity());
		maxTime = 2 * 60;
		timerAutoLoad.start(this);
		// Created here because UPDATE_STOCK and fillJgList call it; onResume, which first sends
		// UPDATE_STOCK, always runs after onCreate.
		mStockQuery=new StockQuery(getActivity(), this);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class supplies the returned view; the firstpage layout is handed to setContent,
		// and findView then binds its children.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.mInflater = inflater;
		//加载布局
		View content = inflater.inflate(R.layout.firstpage, null, false);
		setContent(content);
		initChildTitle();
		findView(content);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing any pending UPDATE_STOCK before sending an immediate one keeps a single polling
		// chain when the fragment resumes again.
		updateUi.removeMessages(UPDATE_STOCK);
		updateUi.sendEmptyMessage(UPDATE_STOCK);
		mIgItemClicked = false;
	}

	private void initChildTitle() {
		hideTitle();
	}

	private void initView(View parent){
		mXlistView = (XListView) parent.findViewById(R.id.list);

		mXlistView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 20;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null){
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.find_item_ask_opinion,null);
				}
				return convertView;
			}
		});

		View tempView = mInflater.inflate(R.layout.found_listview_layout, null,
				false);
		findView(tempView);
	}






	/**
	 * Binds every view, builds the initial adapters around the current list fields, and starts
	 * both carousels. The fill methods later swap in new lists and adapters.
	 */
	private void findView(View tempView){

		mSwipeContainer =(SwipeRefreshLayout) tempView.findViewById(R.id.swipeContainer);
		mSwipeContainer.setTag(getClass().getName());
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setRefreshing(false);

		mScrollView= (PagerScrollView) tempView.findViewById(R.id.ScrollViewId);

		display = mActivity.getWindowManager().getDefaultDisplay();

		topImagesPager = (ViewPager) tempView.findViewById(R.id.top_image_viewPages);
		imagesPageChangeListener = new ImagePageChangeListener(getActivity(),loopImages,topImagesPager,imagesIndicatorViews);
		topImagesPager.setOnPageChangeListener(imagesPageChangeListener);
		imagesViewPageIndicator = (LinearLayout) tempView.findViewById(R.id.images_groupView);
		topImagesPageAdapter = new TopImagesPageAdapter(this,mActivity,loopImages,imagesViewPageIndicator,imagesIndicatorViews,imagesPageChangeListener);
		topImagesPager.setAdapter(topImagesPageAdapter);

		//精选股票
		mTodayHotText = (TextView)tempView.findViewById(R.id.todayhot);
		mCheckStockList = (HorizontalListView) tempView.findViewById(R.id.jg_horizonlist);
		mStockAdapter = new JgStockAdapter(this,getActivity(),mCheckCodeArray);
		mCheckStockList.setAdapter(mStockAdapter);
		// Taps on the stock list are accepted but do nothing.
		mCheckStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		mGentouList = (HorizontalListView) tempView.findViewById(R.id.zuhe_horizonlist);
		mGentouAdapter = new GentouAdapter(this,getActivity(),mGentouArray);
		mGentouList.setAdapter(mGentouAdapter);
		mGentouList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bounds check ignores taps whose position falls outside the current portfolio
				// list, since the list may have been replaced since the view was drawn.
				if (mGentouArray == null || position < 0 || position >= mGentouArray.size()){
					return;
				}
				GroupDetailActivity.gotoGroupDetailActivity(getContext(), mGentouArray.get(position).getPortfolioName(), mGentouArray.get(position).getPortfolioId());
			}
		});

		imagesSlider = (FrameLayout) tempView.findViewById(R.id.images_slider);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imagesSlider.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		if (mActivity != null) {
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		// The top slider is given a fixed 149 dp height, converted to pixels for the screen's
		// density.
		lp.height =  NetworkUtils.dip2px(getContext(), 149f);
		imagesSlider.setLayoutParams(lp);


		// Removing before posting keeps at most one pending advance per carousel. onStart posts
		// the same runnables, so without the removal the pager would skip pages. The first advance
		// comes after 4000 ms.
		circleHandler.removeCallbacks(changingPic);
		circleHandler.postDelayed(changingPic, 4000);
		middleImagesPager = (ViewPager) tempView.findViewById(R.id.new_image_viewPages);
		middleImagesPageChangeListener = new ImagePageChangeListener(getActivity(),middleLoopImages,middleImagesPager,middleImagesIndicatorViews);
		middleImagesPager.setOnPageChangeListener(middleImagesPageChangeListener);
		middleImagesViewPageIndicator = (LinearLayout) tempView.findViewById(R.id.new_groupView);
		middleImagesPageAdapter = new TopImagesPageAdapter(this,mActivity,middleLoopImages,middleImagesViewPageIndicator,middleImagesIndicatorViews,middleImagesPageChangeListener);
		middleImagesPager.setAdapter(middleImagesPageAdapter);

		middleImagesSlider = (FrameLayout) tempView.findViewById(R.id.new_slider);
		lp = (LinearLayout.LayoutParams)middleImagesSlider.getLayoutParams();
		lp.height = NetworkUtils.dip2px(getContext(), 80f);
		middleImagesSlider.setLayoutParams(lp);
		circleHandler.removeCallbacks(changingMiddlePic);
		circleHandler.postDelayed(changingMiddlePic,4000);

		//问股
		mWenguList  = (MyListView) tempView.findViewById(R.id.wg_listview);
		// The answers list gets its adapter only when fillWenguList runs; this instance is kept in
		// the field until then.
		mWenguAdapter = new WenguAdapter(this,mActivity,mWenguArray);
		mWenguList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mWenguArray == null || position < 0 || position >= mWenguArray.size()){
					return;
				}
				Intent intent = new Intent(getContext(), AskDetailActivity.class);
				// The answer's idx is passed to the detail screen under the key "id".
				intent.putExtra("id",mWenguArray.get(position).getIdx());
				startActivity(intent);
			}
		});

		// All of these views send their clicks to onClick below, which tells them apart by id.
		tempView.findViewById(R.id.askmain).setOnClickListener(this);
		tempView.findViewById(R.id.optinionmain).setOnClickListener(this);
		tempView.findViewById(R.id.zhibomain).setOnClickListener(this);
		tempView.findViewById(R.id.findmain).setOnClickListener(this);
		tempView.findViewById(R.id.guandianmain).setOnClickListener(this);
		tempView.findViewById(R.id.jiangutitle).setOnClickListener(this);
		tempView.findViewById(R.id.pagesearch).setOnClickListener(this);
		tempView.findViewById(R.id.gentoumain).setOnClickListener(this);
		tempView.findViewById(R.id.wengutitle).setOnClickListener(this);
		tempView.findViewById(R.id.zuhetitle).setOnClickListener(this);
	}
	/**
	 * Builds count + "人回答" and colours the count and the suffix separately. For example, count
	 * "12" gives the 5-character text "12人回答", with one span over [0,2) and the other over [2,5).
	 */
	private SpannableString getSpanStr1(String count){
		String answerCount = count + "人回答";
		SpannableString spStr = new SpannableString(answerCount);
		spStr.setSpan(new ForegroundColorSpan(0xFFF24439),0,count.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spStr.setSpan(new ForegroundColorSpan(0xFF999999),count.length(),answerCount.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spStr;
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.pagesearch:
				startActivity(new Intent(getContext(),SearchCongenialAndContentActivity.class));
				break;
			case R.id.askmain:
			case R.id.wengutitle:
			{
				AskMainActivity.goToUserAskMainAcitvity(getActivity());
			}
				break;
			case R.id.optinionmain:
			case R.id.jiangutitle:{
				// Opens the hot-opinions screen with the label id "9" passed as a string extra.
				gotoRankList("9");
				break;
			}
			case R.id.zhibomain:
				LiveRankActivity.goToLiveRankActivity(getActivity());
				break;
			case R.id.gentoumain:
			case R.id.zuhetitle:{
				Intent tempintent = new Intent();
				// Reopens MainActivity with findPortfolio set to 1 instead of starting a separate
				// portfolio screen.
				tempintent.putExtra("findPortfolio",1);
				tempintent.setClass(getContext(),MainActivity.class);
				startActivity(tempintent);
				break;
			}
			case R.id.guandianmain:
				OptinionMainActivity.goToOptinionMainActivity(getActivity());
				break;
			case R.id.findmain:
				FindAdviserActivity.gotoFindAdviserActivity(getActivity(), 0);
				break;
		}
	}
	private void gotoRankList(String type){
		Intent tempInetnt = new Intent();
		tempInetnt.putExtra("DEFAULT_LABEL_ID", type);
		tempInetnt.setClass(getContext(),HotOpinionsManagerActivity.class);
		startActivity(tempInetnt);
	}

	/**
	 * With no cache, the first-load request runs; on success it also starts price polling. With a
	 * cache, the cached result is posted through updateUi, so it is filled on a later pass of the
	 * message loop, and a refresh request follows at once.
	 */
	@Override
	protected void onLoad() {
		//有缓存时先显示缓存数据，再请求网络数据
		FirstPageResult mFirstPageResult = getFpDataFromCache();
		if (mFirstPageResult == null){

			getData(LIST_TYPE_FIRSTLOAD);
		}else {
			Message message = updateUi.obtainMessage(UPDATE_WITH_OLDDATE);
			message.obj = mFirstPageResult;
			updateUi.sendMessage(message);
			getData(LIST_TYPE_REFRESH);
		}
	}

	/**
	 * Requests the first-page data. The response is dropped once getContext() is null, because the
	 * fragment is no longer attached and its views must not be filled.
	 */
	private void getData(final int type){
		String Url = ApiUrls.NEWFIRST_PAGE;
		send(new JsonRequest<>(0, Url,
				new RequestHandlerListener<FirstPageResult>(getContext()) {
					@Override
					public void onSuccess(String id, FirstPageResult response) {
						if (getContext() == null){
							return;
						}
						if (type == LIST_TYPE_FIRSTLOAD) {
							if (response != null && response.getData() != null) {
								fillData(response);
							}
							// Resets polling so exactly one UPDATE_STOCK is pending, due 20 s
							// after the first load arrives.
							if (updateUi.hasMessages(UPDATE_STOCK)) {
								updateUi.removeMessages(UPDATE_STOCK);
							}
							updateUi.sendEmptyMessageDelayed(UPDATE_STOCK, 20 * 1000);

						} else {
							if (response != null && response.getData() != null) {
								fillData(response);
							}
						}
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						// UPDATE_STOCK and LIST_TYPE_FIRSTLOAD are both 3. A failed first load
						// therefore matches this branch and still schedules price polling 20 s
						// later, while a failed refresh (type 1) does nothing.
						if ( type == UPDATE_STOCK){
							if (updateUi.hasMessages(UPDATE_STOCK)) {
								updateUi.removeMessages(UPDATE_STOCK);
							}
							updateUi.sendEmptyMessageDelayed(UPDATE_STOCK, 20 * 1000);
						}
					}
				}, FirstPageResult.class));
	}

	/**
	 * Returns null when detached or when no cached entry is found, and onLoad then goes to the
	 * network alone.
	 */
	private FirstPageResult getFpDataFromCache(){
		final String DATA_FILE_NAME = "firstpage_cache_data";
		final String DATA_TAG = "firstpage";
		final Context context = getContext();
		if (context == null){
			return null;
		}
		FirstPageResult result = CacheStore.getDataFromCache(context,FirstPageResult.class,DATA_FILE_NAME,DATA_TAG);
		return result;
	}

	/**
	 * Each call starts its own thread so the cache write stays off the caller's thread. The
	 * context is checked inside the thread because the fragment may have detached by the time it
	 * runs. A null result writes nothing.
	 */
	private void setFpDataToCache(final FirstPageResult result){
		if (result != null){
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					final String DATA_FILE_NAME = "firstpage_cache_data";
					final String DATA_TAG = "firstpage";
					final Context context = getContext();
					if (context == null){
						return;
					}
					CacheStore.setDataToCache(context, result, DATA_FILE_NAME, DATA_TAG);
				}
			});
			thread.start();

		}
	}

	/**
	 *  填充
	 */
	final void fillData(FirstPageResult result){
		// One temp list is reused for both carousels. This works because updateLoopImageViews has
		// already built its views before temp is cleared. A null source image list is passed as
		// null, which leaves that carousel unchanged.
		List<ImageEntity> temp  = new ArrayList<>();
		if (result.getData().getLoopimgs1() != null) {
			temp.addAll(result.getData().getLoopimgs1());
		}
		updateLoopImageViews(imagesSlider,topImagesPageAdapter,imagesPageChangeListener,loopImages,result.getData().getLoopimgs1() == null ? null : temp);
		temp.clear();
		if (result.getData().getLoopimgs2() != null) {
			temp.addAll(result.getData().getLoopimgs2());
		}
		updateLoopImageViews(middleImagesSlider,middleImagesPageAdapter,middleImagesPageChangeListener,middleLoopImages,result.getData().getLoopimgs2() == null ? null : temp);
		// Sections are filled in order, and the result is cached only after all of them; the
		// caller must already have checked that getData() is non-null.
		fillTodayHot(result);
		fillJgList(result);
		fillGentouList(result);
		fillWenguList(result);

		setFpDataToCache(result);

	}
	private void fillTodayHot(final FirstPageResult result){
		// A null topic leaves the previous text and click action in place. The click reads the
		// link from the result captured at fill time.
		if ( result.getData().getHotTopic() != null) {
			String str = result.getData().getHotTopic().getDocument();
			mTodayHotText.setText(str);
			mTodayHotText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra(WebViewActivity.BUNDLE_TITLE, "今日话题");
					intent.putExtra(WebViewActivity.BUNDLE_URL, result.getData().getHotTopic().getLinkUrl());
					getContext().startActivity(intent);
				}
			});
		}
	}
	/**
	 * Replaces the list and its adapter, fetches prices at once, and then resets polling to a
	 * single message due in 20 s. A null stock list changes nothing. An empty list makes one empty
	 * request, and the next UPDATE_STOCK then stops polling.
	 */
	private void fillJgList(FirstPageResult result){
		if ( result.getData().getAuthenticateStocks() != null  ){
			mCheckCodeArray = result.getData().getAuthenticateStocks();
			mStockAdapter = new JgStockAdapter(this,getActivity(),mCheckCodeArray);
			mCheckStockList.setAdapter(mStockAdapter);

			mStockQuery.requestSecuritySummaryList(mStockAdapter, getStockList(mCheckCodeArray));
			if (updateUi.hasMessages(UPDATE_STOCK)) {
				updateUi.removeMessages(UPDATE_STOCK);
			}
			updateUi.sendEmptyMessageDelayed(UPDATE_STOCK, UPDATE_STOCK_DELAY);
		}
	}

	/**
	 * Converts each entry into a StockInfo of type "s" and picks its market by the code's first
	 * digit. For example, "600123" gets cn.sh and "000123" gets cn.sz.
	 */
	final List<StockInfo> getStockList(List<FirstPageResult.DataEntity.AuthenticateStocksEntity> entityArray){
		List<StockInfo> stockList=new ArrayList<StockInfo>();
		for(int i=0;i<entityArray.size();i++){
			StockInfo stockInfo=new StockInfo();
			FirstPageResult.DataEntity.AuthenticateStocksEntity myEntity = entityArray.get(i);
			stockInfo.setStockName(myEntity.getStockName());
			stockInfo.setStockCode(myEntity.getStockCode());
			stockInfo.setType("s");
			// 6开头的代码属于沪市，其余按深市处理
			if (stockInfo.getStockCode().startsWith("6")){
				String myMarketID="cn.sh";
				stockInfo.setMarketID(myMarketID);
			}else{
				String myMarketID="cn.sz";
				stockInfo.setMarketID(myMarketID);
			}
			stockList.add(stockInfo);
		}
		return stockList;
	}

	/**
	 * 填充组合
	 */
	private void fillGentouList(FirstPageResult result){
		// Replacing mGentouArray also redirects the click listener from findView, which reads the
		// field, to the new list.
		if ( result.getData().getPortfolios() != null  ){
			mGentouArray = result.getData().getPortfolios();
			mGentouAdapter = new GentouAdapter(this,getActivity(),mGentouArray);
			mGentouList.setAdapter(mGentouAdapter);
		}
	}
	private void fillWenguList(FirstPageResult result){
		// Same replacement pattern as the portfolios; the click listener reads mWenguArray, so
		// taps index the new answers.
		if (result.getData().getMarvellousAnswers() != null ){
			mWenguArray = result.getData().getMarvellousAnswers();
			mWenguAdapter = new WenguAdapter(this,getActivity(),mWenguArray);
			mWenguList.setAdapter(mWenguAdapter);
		}
	}



	@Override
	public void onRefresh() {
		onLoad();
	}

	/**
	 * A null list leaves the carousel untouched. Otherwise the views are rebuilt; when there is
	 * more than one image, a copy of the last is put in front and a copy of the first at the end,
	 * so images A, B, C become pages [C, A, B, C, A]. Views that cannot be created are skipped.
	 * The slider is hidden when no pages remain.
	 */
	private void updateLoopImageViews(FrameLayout layout, TopImagesPageAdapter pageAdapter, ImagePageChangeListener changeListener, List<View> loopImages, List<ImageEntity> list ){
		if (list != null){
			loopImages.clear();
			if (  list.size() > 0 ){
				int size = list.size();
				if ( size > 0 ){
					View view = null;
					for ( int index=0; index<size; ++ index ){
						view = createLoopImagesView(list.get(index),index);
						if ( view != null ){
							loopImages.add(view);
						}
					}

					// 首尾各补一张图，用于循环滚动
					if (size > 1) {
						View firstView = createLoopImagesView(list.get(0), 0);
						View lastView = createLoopImagesView(list.get(size-1), size );
						if ( firstView != null ){
							loopImages.add(firstView);
						}
						if ( lastView != null ){
							loopImages.add(0,lastView);
						}
					}
					pageAdapter.setImagesList(loopImages);
					changeListener.setmLoopImages(loopImages);
				}
			}
			pageAdapter.notifyDataSetChanged();
			if ( loopImages.isEmpty()){
				layout.setVisibility(View.GONE);
			}else
			{
				layout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns null when there is no activity, and callers skip nulls. The entity is stored as the
	 * view's tag, and the click reads it back from there, so each page opens its own target.
	 */
	private View createLoopImagesView(ImageEntity obj, final int pageNo){
		View temp = null;
		if (temp == null ) {
			if (  mActivity != null){
				final ImageView imageView = new ImageView(mActivity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);


				imageView.setTag(obj);

				// The same default drawable is passed twice and appears before and instead of the
				// downloaded image.
				mImageLoader. downLoadImage(obj.getSrc(), imageView, R.drawable.find_images_default, R.drawable.find_images_default);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPagerItemClick((ImageEntity) v.getTag());
					}
				});

				temp = imageView;

			}
		}

		return  temp;
	}
	//查看详情
	public void onPagerItemClick(ImageEntity entity){
		String type = entity.getOpentype();
		if ("view".equals(type)){
			Intent intent = new Intent();
			intent.setClass(mActivity,AttentionDetailActivity.class);
			intent.putExtra("param_title", "观点详情");
			intent.putExtra("param_id", Integer.parseInt(entity.getId()));
			startActivity(intent);
		}else if("user".equals(type)){
			AdviserNavigator.ToAdviserHome(mActivity, null, entity.getId());
		}else if("ask".equals(type)){

			Intent i = new Intent();
			i.setClass(mActivity, AskDetailActivity.class);
			i.putExtra("id", Integer.parseInt(entity.getId()));
			startActivity(i);
		}else if("live".equals(type)){
			Intent i = new Intent();
			i.setClass(mActivity, LiveRoomActivity.class);
			i.putExtra("room_id", entity.getId());
			startActivity(i);
		}else if("group".equals(type)){
			GroupDetailActivity.gotoGroupDetailActivity(getContext(),"",Integer.parseInt(entity.getId()));
		}else if("groupdss".equals(type)){
			//跳转大赛
			MasterMatchActivity.gotoMasterMatchActivity(getContext());
		}else if ("web".equals(type) ){
			if ( entity.getLinkurl() != null ){
				// A link that contains the gateway host after its first character is wrapped in
				// the gateway page, with the original link URI-encoded as a parameter. The access
				// token and user id are added only for a logged-in user. Any other link opens in
				// the plain web view.
				if ( entity.getLinkurl().indexOf("8.portal.example/m") >0 ){
					String url="";
					if (UserManager.getInstance().isLogin()){
						url=String.format("https://8.portal.example/m/app/gateway.html?token=%s&userid=%s&url=%s",
								UserManager.getInstance().getAccessToken(),UserManager.getInstance().getUserId(),
								Uri.encode(entity.getLinkurl()));
					}else{
						url="https://8.portal.example/m/app/gateway.html?url="+Uri.encode(entity.getLinkurl());
					}

					FinacialWebViewActivity.gotoWebViewActivity(getContext(),"盈利宝理财",url);
				}else{
					WebViewActivity.gotoWebViewActivity(mActivity,"资讯",entity.getLinkurl());
				}
			}
		}else if ("tips".equals(type)){
			// Hands the entity id to NeicanInterface, which handles navigation for this type.
			NeicanInterface ne = new NeicanInterface(entity.getId(), mActivity);
			ne.gotoNeiCan();
		}
	}
	/**
	 * Pages of the top carousel, shared by reference with its adapter and page-change listener and
	 * rebuilt in place by updateLoopImageViews.
	 */
	List<View> loopImages = new ArrayList<>();

	@Override
	public void onAutoLoad() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Turns the flags back on and reposts both carousel runnables, restarting the advancing that
	 * onStop paused.
	 */
	@Override
	public void onStart() {
		super.onStart();
		doChanging = true;
		doMiddleChanging = true;
		circleHandler.removeCallbacks(changingPic);
		circleHandler.postDelayed(changingPic, 4000);
		circleHandler.removeCallbacks(changingMiddlePic);
		circleHandler.postDelayed(changingMiddlePic,4000);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStop() {
		// Clearing the flags makes each carousel runnable's next run return without reposting,
		// which ends its loop. Stock polling is cancelled here and restarted in onResume.
		super.onStop();
		doChanging = false;
		doMiddleChanging = false;

		if (updateUi.hasMessages(UPDATE_STOCK)) {
			updateUi.removeMessages(UPDATE_STOCK);
		}
	}

	private static final float SCALE=0.33f;

	private boolean mIsLoopImgChanged = false;
	private static final int LOOPIMG = 16;
	private int mLoopImgCurrentPagePosition = 1;
	/**
	 * Read by changingPic each time it runs. False ends the top carousel's loop; true lets it
	 * continue.
	 */
	boolean doChanging = true;
	boolean doMiddleChanging = true;
	List<View> middleLoopImages = new ArrayList<>();

	/**
	 * Advances the top carousel one page and reposts itself every 4000 ms while doChanging is
	 * true. Once the flag is false, the chain ends until onStart reposts it.
	 */
	private Runnable changingPic = new Runnable() {
		public void run() {
			if (doChanging) {
				topImagesPager.setCurrentItem(topImagesPager.getCurrentItem() + 1);
				circleHandler.postDelayed(this, 4000);
			}
		}

	};
	/**
	 * Works like changingPic for the middle carousel and is gated by doMiddleChanging.
	 */
	private Runnable changingMiddlePic = new Runnable(){

		@Override
		public void run() {
			if (doMiddleChanging){
				middleImagesPager.setCurrentItem(middleImagesPager.getCurrentItem() + 1);
				circleHandler.postDelayed(this,4000);
			}
		}
	};
	/**
	 * Shared by both carousel runnables. They are initialised above it but only use it when run,
	 * by which time this field has been set.
	 */
	Handler circleHandler = new Handler();
}
