/*
 * Shows the user's watch list of securities as a sortable quote list and keeps it updated from the
 * quote server. The locally stored list (StockUtils.myStockVec, loaded from LocalStockStore) is
 * turned by initListData into list rows plus a stid-to-position map. A refresh either fetches the
 * logged-in user's summaries or posts the local list as a protobuf request; handleSynsStock parses
 * the reply, rebuilds the rows and fills their text and color columns through fillData_Ex. Two
 * static fields drive sorting by price or change percent, while mListDataNormal keeps the unsorted
 * order. isRequesting keeps at most one request in flight, and mNewStock must be set before the
 * view is created because setup and response handling both call into it.
 */
package com.quanorio.tougu.fragments;

import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import android.annotation.SuppressLint;
import unnamed.UserManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.ManageMyStocksActivity;
import com.quanorio.tougu.activity.SimpleBaseActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.ProgressView;
import com.quanorio.tougu.views.xlistview.XListView;
import com.quanorio.tougu.views.xlistview.XListView.IXListViewListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PointLogger;
import unnamed.LocalStockStore;
import unnamed.LoginManager;
import unnamed.HqRefreshControl;
import unnamed.StockInfo;
import unnamed.StockListItem;
import unnamed.StockUtils;

public class MyStockFragment extends BaseFragment implements IXListViewListener {
	/**
	 * Sort direction shared by every instance, since the field is static: 0 keeps the snapshot
	 * order, 1 sorts ascending and 2 sorts ascending and then reverses. TYPE_ORDER picks the
	 * column: 1 is price, 2 (flag + 1) is change percent, and it stays 0 until either header is
	 * tapped.
	 */
	public static int TYPE_UPDOWN = 0;
	public static int TYPE_ORDER = 0;

	MyStockAdapter mAdapter;
	/**
	 * Used here to save received summaries to local storage and to turn a protobuf market type
	 * into a short prefix or a market id.
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this) {
	};
	private int m_DefaultPriceColor;
	/** 默认颜色 */
	private int m_nDefaultColor = StockUtils.IMAGE_GRAY;
	/**
	 * Rows in display order. The adapter is given this same list object, so in-place edits and
	 * sorts appear after notifyDataSetChanged.
	 */
	List<StockListItem> mListData;
	boolean mNeedRefresh = true;
	boolean mIsVisiable = false;
	boolean mIsFirst = false;
	/**
	 * Set when a quote request is sent and cleared by the success, failure and cancel paths. While
	 * it is set, getMyStocks and requestSecuritySummaryList send nothing.
	 */
	boolean isRequesting = false;
	int clickCount = 0;
	View mEmptyLy;
	View mMyStockLy;
	View mSysnBtn;
	XListView mList;
	Animation rotateAni;
	String m_strMyStockContent;
	View mListTitle;
	View mSearchBar;
	View mDividerBottom;
	TextView mPriceView;
	TextView mZdfView;
	TextView mFakePriceView;
	TextView mFakeZdfView;
	ImageView mPriceUd;
	ImageView mZdfUd;
	ImageView mFakePriceUd;
	ImageView mFakeZdfUd;
	private ProgressView mProgressView;

	View mSearch;
	View mFakeTitle;
	/**
	 * First visible list position from the last scroll callback; drives the sticky title and
	 * isNeedShowSearch.
	 */
	int mLastItem;
	NewStockFragment mNewStock;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisiable = isVisibleToUser;
	}

	public void setNewStock(NewStockFragment testFragment) {
		this.mNewStock = testFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The base class view is kept but hidden, and the fragment's own layout is returned in its
		// place. The search bar and the column-title row are inflated on their own so
		// viewsInjectComplete can add them as list headers.
		ViewGroup group = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		group.setVisibility(View.GONE);

		View root = inflater.inflate(R.layout.fragment_mystock, null);
		tv_h_zdf = (TextView) root.findViewById(R.id.tv_h_zdf);
		mSearchBar = inflater.inflate(R.layout.searchbar, null);
		mListTitle = inflater.inflate(R.layout.stocklisttitle, null);
		mPriceView = (TextView) mListTitle.findViewById(R.id.pricetext);
		mPriceUd = (ImageView) mListTitle.findViewById(R.id.priceupdown);
		mZdfUd = (ImageView) mListTitle.findViewById(R.id.zdfupdown);
		mZdfUd.setOnClickListener(this);
		mZdfView = (TextView) mListTitle.findViewById(R.id.tv_h_zdf);
		mPriceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doPriceClick();
				PointLogger.getInstance().addPointLog("click_zxg_zxj",
				        "0");

			}
		});
		mZdfView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doZdfClick();
				PointLogger.getInstance().addPointLog("click_zxg_zdf",
				        "0");

			}
		});
		mSearchBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emptyAddClick();
			}
		});
		// mNewStock is dereferenced here, so setNewStock must run before the view is created or
		// this throws a NullPointerException.
		mNewStock.hideSearch(0);
		return root;
	}

	void emptyAddClick() {
		StockSearchActivity.goToStockAddActivity(MyStockFragment.this.getContext());
	}

	public static Vector<StockInfo> myStockVec;

	/**
	 * Compares two rows by the column TYPE_ORDER selects: column 0 parsed as a double when it is
	 * 1, column 1 parsed as a float when it is 2. Any text that fails to parse counts as 0, and
	 * the difference is reduced to its sign.
	 */
	private static final Comparator<StockListItem> COMPARATOR = new Comparator<StockListItem>() {

		@Override
		public int compare(StockListItem lhs, StockListItem rhs) {
			double d = 0.0000;
			if (TYPE_ORDER == 1) {
				try {
					d = Double.parseDouble(lhs.gridColContentStrs[0])
					        - Double.parseDouble(rhs.gridColContentStrs[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (TYPE_ORDER == 2) {
				String str0 = lhs.gridColContentStrs[1];
				String str1 = rhs.gridColContentStrs[1];
				float f0 = 0;
				float f1 = 0;
				try {
					// A trailing percent sign is stripped only when it is not the first character.
					// For example, "+1.25%" has '%' at index 5, so "+1.25" is parsed as 1.25,
					// while a label such as "--" fails to parse and leaves the value at 0.
					if (str0.lastIndexOf("%") > 0) {
						str0 = lhs.gridColContentStrs[1].substring(0,
						        str0.lastIndexOf("%"));
					}
					f0 = Float.parseFloat(str0);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					if (str1.lastIndexOf("%") > 0) {
						str1 = rhs.gridColContentStrs[1].substring(0,
						        str1.lastIndexOf("%"));
					}
					f1 = Float.parseFloat(str1);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				d = f0 - f1;
			}
			// Returns the sign of the difference, not the difference itself, so small float gaps
			// such as 0.004 still order correctly instead of truncating to 0.
			return d > 0 ? 1 : d < 0 ? -1 : 0;

		}
	};
	TextView tv_h_zdf;
	private MyRefreshReceiver mReceiver;

	/**
	 * Takes a snapshot of the current rows as the unsorted order that sortList restores when
	 * TYPE_UPDOWN returns to 0. If a sort is active, the live list is then sorted again so fresh
	 * data keeps the order the user chose.
	 */
	final void initNormalList() {
		if (null == mListDataNormal) {
			mListDataNormal = new ArrayList<StockListItem>();
		} else {
			mListDataNormal.clear();
		}
		mListDataNormal.addAll(mListData);
		if (TYPE_UPDOWN != 0) {
			sortList();
		}
	}

	private List<StockListItem> mListDataNormal;

	void viewsInjectComplete() {
		m_DefaultPriceColor = R.color.font_595959;

		// When nothing is stored yet, the user is not logged in and the "first" preference is
		// still false, three default index entries are inserted and the preference is set. This
		// makes the seeding happen only once, even if the user later deletes them.
		if (StockUtils.myStockVec == null
				|| StockUtils.myStockVec.size() == 0) {
			if (!UserManager.getInstance().isLogin() && !getTutorials()) {
				LocalStockStore.getInstance().insertRecord("000001", "cn.sh",
						"上证指数", "sh000001", "i", "1", null);
				LocalStockStore.getInstance().insertRecord("399001", "cn.sz",
						"深证成指", "sz399001", "i", "2", null);
				LocalStockStore.getInstance().insertRecord("000300", "cn.sh",
						"沪深300", "sh000300", "i", "3", null);
				setFirstIn(true);
			}
		}

		// Loads the stored list into both the shared static in StockUtils and this class's static
		// mirror. requestSecuritySummaryList reads both of them.
		StockUtils.myStockVec = LocalStockStore.getInstance().getAllReadRecord();
		myStockVec = StockUtils.myStockVec;

		mSearch.setOnClickListener(this);
		mAdapter = new MyStockAdapter(getActivity(), mListData);
		initListData();
		mList.setDividerHeight(0);
		mList.setAdapter(mAdapter);
		// Both headers come before the data rows, so adapter positions are list positions minus
		// getHeaderViewsCount(), as the item click handler computes.
		mList.addHeaderView(mSearchBar);
		mList.addHeaderView(mListTitle);
		mList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			        int visibleItemCount, int totalItemCount) {
				// The fake title row copies the column headers and shows once the first visible
				// position is 1 or more, meaning the real header has scrolled off. It is left
				// unchanged while there are no rows.
				mLastItem = firstVisibleItem;
				if (mListData != null && !mListData.isEmpty()) {
					if (mLastItem >= 1) {
						mFakeTitle.setVisibility(View.VISIBLE);
					} else {
						mFakeTitle.setVisibility(View.GONE);
					}
				}
			};
		});
		setTitle("自选");

		titleLeft1.setText("编辑");
		titleLeft1.setBackgroundDrawable(null);
		getTitleRight1().setBackgroundResource(R.drawable.top_search_icon);
		getTitleRight2().setBackgroundResource(R.drawable.icon_reload);
		mList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			        long id) {
				// Taps on header rows give a negative adapter index and are ignored; taps after
				// the fragment is detached are ignored too.
				if (isAdded() && position - mList.getHeaderViewsCount() >= 0) {
					StockListItem info = (StockListItem) mAdapter.getItem(position
					        - mList.getHeaderViewsCount());
					String currMarket = getMarketType(info.mMarketId);
					PointLogger.getInstance().addPointLog(
					("myzx" + currMarket + info.mStockCode), "1");
					showStockDetail(currMarket, info.mStockCode);
				}
			}
		});

		mList.setXListViewListener(this);
		mList.setPullLoadEnable(false);
		// The same preference key is written by handleSynsStock_ex after each successful load, so
		// the pull header shows the time of the last good refresh.
		mList.setRefreshTime(getRefreshTime("refresh_my_stock_list_price"));

		// Listens for stock refresh, connectivity change and logout broadcasts; onDestroy
		// unregisters it.
		mReceiver = new MyRefreshReceiver();
		IntentFilter filter = new IntentFilter(IMinChartPresenter.ACTION_REFRESH_STOCK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("LOGOUT_ACTION");
		mActivity.registerReceiver(mReceiver, filter);

		// Starts the timed refresh only after the list and adapter exist, because refreshRunnable
		// sends requests that fill them.
		initRefresh();

		// Spins a view around its own center once every 500 ms, forever and at constant speed.
		// setFillAfter keeps the last angle when it stops.
		rotateAni = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f,
		        Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAni.setDuration(500);
		rotateAni.setFillAfter(true);
		rotateAni.setRepeatCount(Animation.INFINITE);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAni.setInterpolator(linearInterpolator);

		mFakePriceView = (TextView) mFakeTitle.findViewById(R.id.pricetext);
		mFakePriceView.requestFocus();
		mFakePriceView.setOnClickListener(this);
		mFakePriceUd = (ImageView) mFakeTitle.findViewById(R.id.priceupdown);
		mFakePriceUd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPriceClick();
				PointLogger.getInstance().addPointLog("click_zxg_zxj",
				        "0");

			}
		});
		mFakeZdfView = (TextView) mFakeTitle.findViewById(R.id.tv_h_zdf);
		mFakeZdfUd = (ImageView) mFakeTitle.findViewById(R.id.zdfupdown);
		mFakeZdfView.setOnClickListener(this);
	}

	final void initRefresh() {
		// A refresh interval of 0 or less turns timed refresh off. Otherwise refreshRunnable is
		// posted once after that many milliseconds; the runnable does not post itself again.
		timeRefresh = HqRefreshControl.getInstance().getRefreshTime();
		if (timeRefresh > 0) {
			mIsFirst = true;
			isRefreshEnable = true;
			hander.postDelayed(refreshRunnable, timeRefresh);
		}
	}

	/**
	 * Rebuilds rows from the current stored list, resets the unsorted snapshot and hands the list
	 * to the adapter. It then shows the sync button and divider only to logged-out users.
	 */
	final void reInitData() {
		myStockVec = StockUtils.myStockVec;
		initListData();
		initNormalList();
		mAdapter.setData(mListData);
		mAdapter.notifyDataSetChanged();
		if (UserManager.getInstance().isLogin()) {
			mDividerBottom.setVisibility(View.GONE);
			mSysnBtn.setVisibility(View.GONE);
		} else {
			mDividerBottom.setVisibility(View.VISIBLE);
			mSysnBtn.setVisibility(View.VISIBLE);
		}
		// This sends a summary request only if isRequesting is clear. When called from
		// handleSynsStock_ex the flag is normally still set, so no second request goes out.
		getSecuritySummary();
	}

	/**
	 * Chooses the request by login state: the user's server-side list when logged in, otherwise a
	 * summary of the locally stored codes. The result is marked as automatic so stopAnimation is
	 * reported.
	 */
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			if (isAdded()) {
				if (UserManager.getInstance().isLogin()) {
					getMyStocks(true, false);
				} else {
					requestSecuritySummaryList(true);
				}
			}
		}

	};

	void sysnLoginOnclick() {
		Intent intent = new Intent(mActivity, NewLoginActivity.class);
		PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
		startActivity(intent);
	}

	public void setRefreshable(boolean b) {
		isRefreshEnable = b;
	}

	boolean isRefreshEnable = false;
	Handler hander = new Handler();
	int timeRefresh = 0;
	boolean isFirstResume = true;

	@SuppressLint("HandlerLeak")
	Handler mResumeHandler = new Handler() {
		public void handleMessage(Message msg) {
			onRefresh();
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		// The first resume refreshes through the handler directly. Later resumes post the same
		// message from a short-lived thread, so the refresh always runs in a later message and
		// never inside onResume.
		if (isFirstResume) {
			mResumeHandler.sendEmptyMessage(0);
			isFirstResume = false;
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					mResumeHandler.sendEmptyMessage(0);
				}
			}).start();
		}

	}

	public boolean isNeedShowSearch() {
		// True once the list has scrolled past both header rows.
		return mLastItem >= 2;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the pending timed refresh so no request starts while the fragment is paused;
		// initRefresh posts it again.
		isRefreshEnable = false;
		hander.removeCallbacks(refreshRunnable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver registered in viewsInjectComplete is released once, and the field is
		// cleared so the release is not repeated.
		if (mReceiver != null) {
			mActivity.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Maps "cn.sh" to "sh" and "cn.sz" to "sz"; any other id gives an empty string. A null id
	 * throws, because equals is called on it.
	 */
	private String getMarketType(String marketid) {
		String market = "";
		if (marketid.equals("cn.sh")) {
			market = "sh";
		} else if (marketid.equals("cn.sz")) {
			market = "sz";
		}
		return market;
	}

	/**
	 * Decided by the first letter of the stored type: "i..." is an index, "f..." a fund, anything
	 * else a stock.
	 */
	private String getStockType(String stid) {
		if (stid.startsWith("i")) {
			return "index";
		} else if (stid.startsWith("f")) {
			return "fund";
		}
		return "stock";
	}

	/**
	 * Only the index type is told apart; funds and all other types map to "stock".
	 */
	private String getStockType(HqInterface$SecurityType type) {
		if (type == HqInterface$SecurityType.SECURITY_TYPE_INDEX) {
			return "index";
		}
		return "stock";
	}

	/**
	 * Stored in the "unloginstock" preferences under "first"; commit writes it synchronously
	 * before returning.
	 */
	final void setFirstIn(boolean value) {
		SharedPreferences settings = getActivity().getSharedPreferences(
		        "unloginstock", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("first", value);
		editor.commit();
	}

	/**
	 * Defaults to false when nothing has been stored, so a fresh install seeds the default
	 * indices.
	 */
	private boolean getTutorials() {
		SharedPreferences settings = getActivity().getSharedPreferences(
		        "unloginstock", Context.MODE_MULTI_PROCESS);
		return settings.getBoolean("first", false);
	}

	/**
	 * Shared by both request paths. isAuto tells whether the refresh animation must be stopped and
	 * is forwarded unchanged. iseditmore is passed through to fillData_Ex.
	 */
	void handleSynsStock(byte[] buffer, boolean isAuto, boolean iseditmore) {
		try {
			HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom(buffer);
			if (pkg.getRetCode() == HqInterface$RetCode.NoError) {
				HqInterface$SecuritySummaryList summaryList = pkg.getSecuritySummaryList();
				// Summaries are saved locally before the list is rebuilt and filled from them.
				// Responses with any other RetCode, and parse or UI errors, end the request
				// without updating the list.
				mIMinChartPresenter.saveStocksToLocal(summaryList.getSummaryList());
				handleSynsStock_ex(summaryList, isAuto, iseditmore);
			} else {
				onSyncFailed(isAuto);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onSyncFailed(isAuto);
		}
	}

	/**
	 * Clears the in-flight flag and the pull-refresh state so a later refresh can send; the
	 * animation is stopped only for automatic requests.
	 */
	private void onSyncFailed(boolean isAuto) {
		isRequesting = false;
		mList.stopRefresh();
		if (isAuto) {
			mNewStock.stopAnimation(false, 4096);
		}
	}

	/**
	 * The order matters. Rows are rebuilt from the stored list first, then filled from the reply,
	 * and only then captured by initNormalList, so the unsorted snapshot holds the fresh quotes.
	 * isRequesting is cleared last, which also keeps reInitData's own summary request from being
	 * sent.
	 */
	void handleSynsStock_ex(HqInterface$SecuritySummaryList summaryList, boolean isAuto, boolean iseditmore) {
		mList.stopRefresh();
		reInitData();
		fillData_Ex(summaryList.getSummaryList(), isAuto, iseditmore);

		initNormalList();
		mAdapter.notifyDataSetChanged();
		saveRefreshTime("refresh_my_stock_list_price");
		mList.setRefreshTime(getRefreshTime("refresh_my_stock_list_price"));
		isRequesting = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right1:
			StockSearchActivity.goToStockAddActivity(MyStockFragment.this.getContext());
			PointLogger.getInstance().addPointLog("click_tg_ztg", "0");
			break;
		case R.id.title_right2:
			PointLogger.getInstance().addPointLog("click_zxg_sx", "0");
			if (UserManager.getInstance().isLogin()) {
				mIsFirst = true;
				getMyStocks(true, false);
			} else {
				requestSecuritySummaryList(true);
			}
			break;
		case R.id.title_left1:
			// Opens the list editor with request code 1 and cancels pending quote requests, so a
			// reply cannot refill rows while the user edits the list.
			MyStockFragment.this.startActivityForResult(new Intent(mActivity, ManageMyStocksActivity.class), 1);
			MyStockFragment.this.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			cancelRequests();
			break;
		case R.id.pricetext:
			doPriceClick();
			PointLogger.getInstance().addPointLog("click_zxg_zxj", "0");
			break;
		case R.id.tv_h_zdf:
			doZdfClick();
			PointLogger.getInstance().addPointLog("click_zxg_zdf", "0");
			break;
		case R.id.priceupdown:
			doPriceClick();
			PointLogger.getInstance().addPointLog("click_zxg_zxj", "0");
			break;
		case R.id.zdfupdown:
			doZdfClick();
			PointLogger.getInstance().addPointLog("click_zxg_zdf", "0");
			break;
		default:
			break;
		}
	}

	/**
	 * A non-automatic request: its reply stops the animation through fillData_Ex's non-automatic
	 * branch.
	 */
	final void getSecuritySummary() {
		requestSecuritySummaryList(false);

	}

	/**
	 * Cancels through whichever of the two base activity types hosts the fragment; any other host
	 * has nothing cancelled. In every case the refresh header and in-flight flag are reset.
	 */
	public void cancelRequests() {
		if (mActivity != null) {
			if (mActivity instanceof BaseActivity)
				((BaseActivity) mActivity).cancelRequestAll();
			else if (mActivity instanceof SimpleBaseActivity)
				((SimpleBaseActivity) mActivity).cancelRequestAll();
		}
		mList.stopRefresh();
		isRequesting = false;
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	@Override
	public void onRefresh() {
		if (UserManager.getInstance().isLogin()) {
			getMyStocks(true, false);
		} else {
			requestSecuritySummaryList(true);
		}
	}

	/**
	 * Builds one sync item per stored entry with code, market and security type, and posts it as
	 * protobuf bytes. Entries in markets other than "cn.sh" and "cn.sz" get no market type.
	 */
	public void requestSecuritySummaryList(boolean isAuto) {
		String realUrl = String.format("http://%s/hq/summary", "quotes.example");
		HqInterface$SecuritySyncList.Builder syncList = HqInterface$SecuritySyncList.newBuilder();
		// Needs StockUtils.myStockVec to have been loaded by viewsInjectComplete. If either the
		// shared vector or this class's mirror is empty, nothing is sent and no animation is
		// stopped.
		int size = StockUtils.myStockVec.size();

		if (size == 0 || myStockVec.size() == 0)
			return;
		for (int i = 0; i < size; i++) {
			StockInfo si = myStockVec.get(i);

			HqInterface$SecuritySyncItem.Builder syncItem = HqInterface$SecuritySyncItem.newBuilder();
			syncItem.setSecurityCode(si.getStockCode());
			if (si.getMarketID().equals("cn.sh"))
				syncItem.setMarketType(HqInterface$MarketType.SH);
			else if (si.getMarketID().equals("cn.sz"))
				syncItem.setMarketType(HqInterface$MarketType.SZ);
			syncItem.setSecurityType(CommonUtils.convertToSecurityType(si.getType()));

			syncList.addSecuritySyncItem(syncItem);
		}

		// The sync list is built even when a request is already in flight; it is then dropped
		// without sending, and unlike getMyStocks no animation is stopped.
		if (!isRequesting) {
			StreamRequest request = new StreamRequest(
			        9, realUrl, syncList.build().toByteArray(),
			        new StreamRequest.Callback(getContext(), isAuto) {
				        public void onError(VolleyError error) {
					        isRequesting = false;
					        mList.stopRefresh();
					        if (this.isAuto) {
						        mNewStock.stopAnimation(false, 4096);
					        }
				        }

				        public void onResponse(byte[] response) {
					        handleSynsStock(response, this.isAuto, false);
				        }
			        });
			send(request);
			isRequesting = true;
		}
	}

	/**
	 * Fetches the logged-in user's own list from the server. Both early exits stop the automatic
	 * animation so the refresh indicator does not keep spinning.
	 */
	public void getMyStocks(final boolean isAuto, final boolean iseditmore) {
		if (!UserManager.getInstance().isLogin()) {
			mList.stopRefresh();
			if (isAuto) {
				mNewStock.stopAnimation(false, 4096);
			}
			return;
		}
		if (isRequesting) {
			if (isAuto) {
				mNewStock.stopAnimation(false, 4096);
			}
			return;
		}
		// The flag is set before send, so any second call made before the reply arrives takes the
		// early-return path above.
		isRequesting = true;
		StreamRequest request = new StreamRequest(
		        0,
		        "http://quotes.example/mystock/summary",
		        new StreamRequest.Callback(getContext(), isAuto) {
			        public void onError(VolleyError error) {
				        isRequesting = false;
				        mList.stopRefresh();
				        if (this.isAuto) {
					        mNewStock.stopAnimation(false, 4096);
				        }
			        }

			        public void onResponse(byte[] response) {
				        handleSynsStock(response, this.isAuto, iseditmore);
			        }
		        });
		send(request);
	}

	/**
	 * Updates one row from a protobuf summary. The row is found by stid through findListItem, not
	 * by position, so it is still found after a sort has reordered mListData. Summaries whose stid
	 * was not in the map are skipped.
	 */
	private synchronized void fillDataItem(HqInterface$SecuritySummary item) {
		if (null==myStockPosMap||myStockPosMap.size() == 0||item==null) {
			return;
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// The stid is the presenter's market prefix followed by the security code, matching the
		// keys initListData stores.
		String stid = mIMinChartPresenter.getMarketType(item.getMarketType(), false) + item.getSecurityCode();
		String type = convertItemTypeToStr(item.getSecurityType());
		if (null == stid) {
			return;
		}
		StockListItem info = null;
		if (null != myStockPosMap.get(stid)) {
			Integer listIdIndex = myStockPosMap.get(stid);

			info = findListItem(stid);
			info.mStockId = stid;
			info.mStockCode = item.getSecurityCode();
			info.mStockName = item.getSecurityName();
			info.mMarketId = mIMinChartPresenter.getMarketType(item.getMarketType(), true);
			info.mStockType = type;
			info.gridColContentStrs[0] = StockUtils.PriceDoubleToString(
			        item.getLastPx(), 2);

			double npc = item.getNPxChg();
			int suffix = 2;

			// listIdIndex indexes myStockVec. If it is past the end, the method returns after only
			// the identity fields and price column have been updated.
			if (listIdIndex >= 0) {
				if (listIdIndex >= myStockVec.size()) {

					return;
				}
				StockInfo si = myStockVec.elementAt(listIdIndex);
				// Entries stored with type "s.sb" in market "cn.sh" show the change with 3
				// decimals; all others use 2.
				boolean bootStock = "s.sb".equals(si.getType()) && "cn.sh".equals(si.getMarketID());
				suffix = bootStock ? 3 : 2;
			}

			info.gridColContentStrs[2] = StockUtils.DiffDoubleToString(npc,
			        suffix);

			// 是否停牌
			double lcp = item.getLastPx();
			// A halted security shows "--" for its change. The next block then replaces this with
			// the halt label for both halt states.
			if (item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT) {
				info.gridColContentStrs[2] = "--";
			}

			// NPChg % 涨跌幅
			int color = StockUtils.getUpDownImage(npc);
			// Halted, long-halted and price-only states replace columns 1 and 2 with a status
			// label. The color turns gray only while the fragment is attached; otherwise it keeps
			// the up/down color.
			if (item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
			        || item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT) {
				info.gridColContentStrs[1] = "停牌";
				info.gridColContentStrs[2] = "停牌";
				if (isAdded()) {
					color = StockUtils.IMAGE_GRAY;
				}
			} else if (item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {
				info.gridColContentStrs[1] = "未上市";
				info.gridColContentStrs[2] = "未上市";
				if (isAdded()) {
					color = StockUtils.IMAGE_GRAY;
				}
			} else {
				// The ratio is scaled to percent with two decimals, and a plus sign is added only
				// when it is positive. For example, 0.01234 becomes "1.23%" and then "+1.23%",
				// while 0 stays "0.00%".
				String pl = decimalFormat.format(item.getPxChgRadio() * 100) + "%";
				info.gridColContentStrs[1] = pl;
				if (item.getPxChgRadio() > 0) {
					info.gridColContentStrs[1] = "+" + info.gridColContentStrs[1];
				}
			}
			info.gridColContentStrs[3] = StockUtils.doubleToStringMarketValue(item.getMarketValue());
			// Market value is shown only for stocks; indices and funds show "--".
			if (item.getSecurityType() != HqInterface$SecurityType.SECURITY_TYPE_STOCK) {
				info.gridColContentStrs[3] = "--";
			}

			info.mColorArray[0] = m_DefaultPriceColor;
			info.mDrawableIdRange = getUporDown(npc);
			info.mColorArray[1] = color;
			info.mColorArray[2] = color;
			info.mColorArray[3] = m_nDefaultColor;
			info.mColorArray[4] = m_nDefaultColor;
			info.mColorArray[7] = m_nDefaultColor;
			info.mColorArray[9] = m_nDefaultColor;
			info.mColorArray[10] = m_nDefaultColor;
			info.mColorArray[11] = m_nDefaultColor;
		}

	}

	/**
	 * Updates every summary in turn and refreshes the adapter once. Automatic requests report
	 * success to mNewStock only if at least one summary arrived; non-automatic ones always report
	 * success. Nothing is reported when the map or the list is null.
	 */
	final synchronized void fillData_Ex(List<HqInterface$SecuritySummary> item, boolean isAuto, boolean iseditmore) {
		if (myStockPosMap == null || null == item) {
			return;
		}
		HqInterface$SecuritySummary lastSecuritySummary = null;
		for (HqInterface$SecuritySummary summary : item) {
			lastSecuritySummary = summary;
			fillDataItem(summary);
		}
		mAdapter.notifyDataSetChanged();
		// For example, an automatic refresh that returns an empty list reaches
		// stopAnimation(false, 256), while one with three summaries reaches stopAnimation(true,
		// 256).
		if (isAuto) {
			if (lastSecuritySummary != null) {
				mNewStock.stopAnimation(true, 256);
			} else {
				mNewStock.stopAnimation(false, 256);
			}
		} else {
			mNewStock.stopAnimation(true, 4096);
		}
	}

	/**
	 * Parses a text payload holding up to three JSON blocks: stocks, funds and indices. In each
	 * block "Column" maps field names to indexes within every row array of "HqData", so a Column
	 * entry "np": 3 means the price is read from element 3 of each row.
	 */
	final synchronized void fillData() {
		if (m_strMyStockContent == null) {
			return;
		}

		try {
			//股票
			int sb = m_strMyStockContent.indexOf("var mystock_hqs={");
			if(sb!=-1){
				int eb = m_strMyStockContent.indexOf("]};", sb);
				if(eb!=-1){
					// The variable prefix is 16 characters, so sb + 16 points at the opening
					// brace. eb + 2 keeps the closing "]}" and drops the semicolon. With sb = 0
					// and "]};" at 120, the text runs from 16 through 121.
					String jsonText = m_strMyStockContent.substring(sb+16, eb+2);
					JSONObject jsonObj = new JSONObject(jsonText);
					JSONArray hqDataArray = jsonObj.optJSONArray("HqData");
					JSONObject colObj = jsonObj.optJSONObject("Column");
					// A missing Summary object or hqtime key throws, and the outer catch ends the
					// whole parse. When several blocks exist, the last one read sets the quote
					// time.
					m_strQuoteTime = jsonObj.optJSONObject("Summary").getString("hqtime");
					if(null==myStockPosMap){
						return;
					}
					if (hqDataArray != null)
						for (int i = 0; i < hqDataArray.length(); i++) {
							JSONArray jsonArr = hqDataArray.getJSONArray(i);
							if (jsonArr != null) {
								StockListItem info = null;
								String stid = jsonArr.optString(colObj.optInt("id"));
								// Unboxing throws if the row's id is not in the map; the outer
								// catch then skips the remaining rows and blocks and the final
								// adapter update. The row is taken from mListData at the mapped
								// position.
								int pos = myStockPosMap.get(stid);
								info = mListData.get(pos);
								info.mStockId = stid;
								info.mStockCode = jsonArr.optString(1);
								info.mStockName = jsonArr.optString(2);
								
								int npi = colObj.optInt("np");// 最新价指标
								int lcpi = colObj.optInt("lcp");

								info.gridColContentStrs[0] = StockUtils.PriceDoubleToString(
										jsonArr.optDouble(npi), 2);

								double npc = jsonArr.optDouble(colObj.optInt("hlp"));
								int suffix = 2;
								if (pos > 0) {
									StockInfo si = myStockVec.elementAt(pos - 1);
									boolean bootStock = "s.sb".equals(si.getType()) && "cn.sh".equals(si.getMarketID());
									suffix = bootStock ? 3 : 2;
								}
								info.gridColContentStrs[2] = StockUtils.DiffDoubleToString(npc, suffix);

								// 最新价
								double lcp = jsonArr.optDouble(npi);
								// 昨收价（用于计算涨跌幅）
								double pl = jsonArr.optDouble(lcpi);

								double hp = jsonArr.optDouble(colObj.optInt("hp"));
								double lp = jsonArr.optDouble(colObj.optInt("lp"));
								double op = jsonArr.optDouble(colObj.optInt("op"));

								// 是否停牌
								if (jsonArr.optInt(colObj.optInt("stp")) == 1) {
									lcp = 0;
									info.gridColContentStrs[2] = "--";
									info.gridColContentStrs[0] = StockUtils
											.PriceDoubleToString(jsonArr.optDouble(lcpi), 2);
								}
								info.gridColContentStrs[1] = StockUtils.getStopPercentage(
										jsonArr.optDouble(colObj.optInt("pl")), lcp, pl);

								info.gridColContentStrs[3] = StockUtils
										.doubleToStringVol(jsonArr.optInt(colObj.optInt("ta")));
								info.gridColContentStrs[4] = StockUtils
										.doubleToStringAmo(jsonArr.optDouble(colObj.optInt("tm")));
								info.gridColContentStrs[5] = StockUtils.PriceDoubleToString(hp, suffix);
								info.gridColContentStrs[6] = StockUtils.PriceDoubleToString(lp, suffix);
								info.gridColContentStrs[7] = StockUtils.PriceDoubleToString(pl, suffix);
								info.gridColContentStrs[8] = StockUtils.PriceDoubleToString(
										jsonArr.optDouble(colObj.optInt("op")), suffix);
								info.gridColContentStrs[9] = jsonArr.optDouble(colObj
										.optInt("tr")) + "%";
								info.gridColContentStrs[10] = jsonArr.optDouble(colObj
										.optInt("sl"))
										+ "%";
								info.gridColContentStrs[11] = StockUtils.doubleToStringAmo(jsonArr
										.optDouble(colObj.optInt("tmv")));

								int color = StockUtils.getUpDownImage(npc);
								info.mColorArray[0] = m_DefaultPriceColor;
								info.mDrawableIdRange = getUporDown(npc);
								info.mColorArray[1] = color;
								info.mColorArray[2] = color;
								info.mColorArray[3] = m_nDefaultColor;
								info.mColorArray[4] = m_nDefaultColor;
								info.mColorArray[5] = StockUtils.getUpDownImage(hp == 0.0 ? 0.0
										: hp - pl);
								info.mColorArray[6] = StockUtils.getUpDownImage(lp == 0.0 ? 0.0
										: lp - pl);
								info.mColorArray[7] = m_nDefaultColor;
								info.mColorArray[8] = StockUtils.getUpDownImage(op == 0.0 ? 0.0
										: op - pl);
								info.mColorArray[9] = m_nDefaultColor;
								info.mColorArray[10] = m_nDefaultColor;
								info.mColorArray[11] = m_nDefaultColor;

							}
						}
				}
			}
			//基金
			int fb = m_strMyStockContent.indexOf("var mystock_hqf={");
			// Funds use 3 decimals for prices and change. Their halt price still uses 2, and they
			// have no market value column.
			if(fb!=-1){
				int eb = m_strMyStockContent.indexOf("]};", fb);
				if(eb!=-1){
					String jsonText = m_strMyStockContent.substring(fb+16, eb+2);
					JSONObject jsonObj = new JSONObject(jsonText);
					JSONArray hqDataArray = jsonObj.optJSONArray("HqData");
					JSONObject colObj = jsonObj.optJSONObject("Column");
					m_strQuoteTime = jsonObj.optJSONObject("Summary").getString("hqtime");
					if (hqDataArray != null)
						for (int i = 0; i < hqDataArray.length(); i++) {
							JSONArray jsonArr = hqDataArray.getJSONArray(i);
							if (jsonArr != null) {
								StockListItem info = null;
								String stid = jsonArr.optString(colObj.optInt("id"));
								int pos = myStockPosMap.get(stid);
								info = mListData.get(pos);
								info.mStockId = stid;
								info.mStockCode = jsonArr.optString(1);
								info.mStockName = jsonArr.optString(2);
								
								int npi = colObj.optInt("np");// 最新价指标

								int lcpi = colObj.optInt("lcp");

								info.gridColContentStrs[0] = StockUtils.PriceDoubleToString(
										jsonArr.optDouble(npi), 3);

								double npc = jsonArr.optDouble(colObj.optInt("hlp"));
								info.gridColContentStrs[2] = StockUtils.DiffDoubleToString(npc, 3);

								double lcp = jsonArr.optDouble(npi);
								double pl = jsonArr.optDouble(lcpi);

								double hp = jsonArr.optDouble(colObj.optInt("hp"));
								double lp = jsonArr.optDouble(colObj.optInt("lp"));
								double op = jsonArr.optDouble(colObj.optInt("op"));

								// 是否停牌
								if (jsonArr.optInt(colObj.optInt("stp")) == 1) {
									lcp = 0;
									info.gridColContentStrs[0] = StockUtils
											.PriceDoubleToString(jsonArr.optDouble(lcpi), 2);
								}
								info.gridColContentStrs[1] = StockUtils.getStopPercentage(
										jsonArr.optDouble(colObj.optInt("pl")), lcp);

								info.gridColContentStrs[3] = StockUtils
										.doubleToStringVol(jsonArr.optInt(colObj.optInt("ta")));
								info.gridColContentStrs[4] = StockUtils
										.doubleToStringAmo(jsonArr.optDouble(colObj.optInt("tm")));
								info.gridColContentStrs[5] = StockUtils.PriceDoubleToString(hp, 3);
								info.gridColContentStrs[6] = StockUtils.PriceDoubleToString(lp, 3);
								info.gridColContentStrs[7] = StockUtils.PriceDoubleToString(pl, 3);
								info.gridColContentStrs[8] = StockUtils.PriceDoubleToString(
										jsonArr.optDouble(colObj.optInt("op")), 3);
								info.gridColContentStrs[9] = jsonArr.optDouble(colObj
										.optInt("tr")) + "%";
								info.gridColContentStrs[10] = jsonArr.optDouble(colObj
										.optInt("sl"))
										+ "%";
								info.gridColContentStrs[11] = "-";

								int color = StockUtils.getUpDownImage(npc);
								info.mColorArray[0] = m_DefaultPriceColor;
								info.mDrawableIdRange = getUporDown(npc);
								info.mColorArray[1] = color;
								info.mColorArray[2] = color;
								info.mColorArray[3] = m_nDefaultColor;
								info.mColorArray[4] = m_nDefaultColor;
								info.mColorArray[5] = StockUtils.getUpDownImage(hp == 0.0 ? 0.0
										: hp - pl);
								info.mColorArray[6] = StockUtils.getUpDownImage(lp == 0.0 ? 0.0
										: lp - pl);
								info.mColorArray[7] = m_nDefaultColor;
								info.mColorArray[8] = StockUtils.getUpDownImage(op == 0.0 ? 0.0
										: op - pl);
								info.mColorArray[9] = m_nDefaultColor;
								info.mColorArray[10] = m_nDefaultColor;
								info.mColorArray[11] = m_nDefaultColor;

							}
						}
				}
			}
			//指数
			int ib = m_strMyStockContent.indexOf("var mystock_hqi={");
			// Indices use 2 decimals throughout and show "-" for the turnover and market value
			// columns.
			if(ib!=-1){
				int eb = m_strMyStockContent.indexOf("]};", ib);
				if(eb!=-1){
					String jsonText = m_strMyStockContent.substring(ib+16, eb+2);
					JSONObject jsonObj = new JSONObject(jsonText);
					JSONArray hqDataArray = jsonObj.optJSONArray("HqData");
					JSONObject colObj = jsonObj.optJSONObject("Column");
					m_strQuoteTime = jsonObj.optJSONObject("Summary").getString("hqtime");
					if (hqDataArray != null)
						for (int i = 0; i < hqDataArray.length(); i++) {
							JSONArray jsonArr = hqDataArray.getJSONArray(i);
							if (jsonArr != null) {
								StockListItem info = null;
								String stid = jsonArr.optString(colObj.optInt("id"));
								int pos = myStockPosMap.get(stid);
								info = mListData.get(pos);
								info.mStockId = stid;
								info.mStockCode = jsonArr.optString(1);
								info.mStockName = jsonArr.optString(2);
								
								int npi = colObj.optInt("np");// 最新价指标
								int lcpi = colObj.optInt("lcp");

								info.gridColContentStrs[0] = StockUtils.PriceDoubleToString(
										jsonArr.optDouble(npi), 2);

								double npc = jsonArr.optDouble(colObj.optInt("hlp"));
								info.gridColContentStrs[2] = StockUtils.DiffDoubleToString(npc, 2);

								// 最新价
								double lcp = jsonArr.optDouble(npi);
								// 昨收价（用于计算涨跌幅）
								double pl = jsonArr.optDouble(lcpi);
								// For indices the percentage is computed before the halt check, so
								// the halt flag does not zero the latest price here.
								info.gridColContentStrs[1] = StockUtils.getStopPercentage(
										jsonArr.optDouble(colObj.optInt("pl")), lcp);

								double hp = jsonArr.optDouble(colObj.optInt("hp"));
								double lp = jsonArr.optDouble(colObj.optInt("lp"));
								double op = jsonArr.optDouble(colObj.optInt("op"));

								// 是否停牌
								if (jsonArr.optInt(colObj.optInt("stp")) == 1) {
									info.gridColContentStrs[0] = StockUtils
											.PriceDoubleToString(jsonArr.optDouble(lcpi), 2);
								}

								info.gridColContentStrs[3] = StockUtils
										.doubleToStringVol(jsonArr.optDouble(colObj.optInt("ta")));
								info.gridColContentStrs[4] = StockUtils
										.doubleToStringAmo(jsonArr.optDouble(colObj.optInt("tm")));
								info.gridColContentStrs[5] = StockUtils.PriceDoubleToString(jsonArr.optDouble(colObj.optInt("hp")), 2);
								info.gridColContentStrs[6] = StockUtils.PriceDoubleToString(jsonArr.optDouble(colObj.optInt("lp")), 2);
								info.gridColContentStrs[7] = StockUtils.PriceDoubleToString(pl, 2);
								info.gridColContentStrs[8] = StockUtils.PriceDoubleToString(jsonArr.optDouble(colObj.optInt("op")), 2);
								info.gridColContentStrs[9] = "-";
								info.gridColContentStrs[10] = jsonArr.optDouble(colObj
										.optInt("sl"))
										+ "%";
								info.gridColContentStrs[11] = "-";

								int color = StockUtils.getUpDownImage(npc);
								info.mColorArray[0] = m_DefaultPriceColor;
								info.mDrawableIdRange = getUporDown(npc);
								info.mColorArray[1] = color;
								info.mColorArray[2] = color;
								info.mColorArray[3] = m_nDefaultColor;
								info.mColorArray[4] = m_nDefaultColor;
								info.mColorArray[5] = StockUtils.getUpDownImage(hp == 0.0 ? 0.0
										: hp - pl);
								info.mColorArray[6] = StockUtils.getUpDownImage(lp == 0.0 ? 0.0
										: lp - pl);
								info.mColorArray[7] = m_nDefaultColor;
								info.mColorArray[8] = StockUtils.getUpDownImage(op == 0.0 ? 0.0
										: op - pl);
								info.mColorArray[9] = m_nDefaultColor;
								info.mColorArray[10] = m_nDefaultColor;
								info.mColorArray[11] = m_nDefaultColor;

							}
						}
				}
			}
			mAdapter.setData(mListData);
			mAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Makes one row for each stored entry, in stored order, and records each stid's index in
	 * myStockPosMap. Rows that already exist keep their last quotes; new ones start with 12
	 * columns of "--". An empty stored list hides the list and the edit button and shows the empty
	 * layout.
	 */
	private void initListData() {
		int iListCount = myStockVec.size();

		if (mListData == null) {
			mListData = new ArrayList<StockListItem>();
		}
		if (!StockUtils.myStockVec.isEmpty()) {
			List<StockListItem> tmpList = new ArrayList<StockListItem>();
			StockListItem info = null;
			// The new map and list are built on the side because getStockItem still reads the old
			// mListData inside this loop. Clearing it first would lose every quote already filled
			// in.
			HashMap<String, Integer> myStockPosMap_tmp = new HashMap<String, Integer>();
			for (int i = 0; i < iListCount; i++) {
				StockInfo si = StockUtils.myStockVec.elementAt(i);
				info = getStockItem(si.getStid());
				myStockPosMap_tmp.put(si.getStid(), i);
				// A blank stock code marks a row that getStockItem has just created, so only new
				// rows get identity fields and placeholder columns.
				if (StringUtils.isBlank(info.mStockCode)) {
					info.mStockCode = si.getStockCode();
					info.mStockName = si.getStockName();
					info.stid = si.getStid();
					info.mMarketId = si.getMarketID();
					info.mStockType = si.getType();
					final int cnt = 12;
					info.mColorArray = new int[cnt];
					info.gridColContentStrs = new String[cnt];
					for (int j = 0; j < cnt; j++) {
						info.gridColContentStrs[j] = "--";
						info.mColorArray[j] = m_DefaultPriceColor;
					}
				}
				tmpList.add(info);
			}
			// The map and list are replaced only after the loop; their objects stay the same, so
			// the adapter's reference remains valid.
			myStockPosMap.clear();
			myStockPosMap.putAll(myStockPosMap_tmp);
			mListData.clear();
			mListData.addAll(tmpList);
			
			mList.setVisibility(View.VISIBLE);
			mEmptyLy.setVisibility(View.GONE);
			mMyStockLy.setVisibility(View.VISIBLE);
			titleLeft1.setVisibility(View.VISIBLE);
			mNewStock.setLeft1Visiable(true);
		} else {
			

			mList.setVisibility(View.GONE);
			mEmptyLy.setVisibility(View.VISIBLE);
			mMyStockLy.setVisibility(View.GONE);
			titleLeft1.setVisibility(View.GONE);
			mNewStock.setLeft1Visiable(false);
		}

		sprintList("initListData", mListData);
	}

	/**
	 * Reuses the row for stid when the current map knows it and mListData holds it; otherwise
	 * returns a fresh, empty row.
	 */
	private StockListItem getStockItem(String stid) {
		StockListItem item = null;
		if (myStockPosMap.get(stid) != null) {
			item = findListItem(stid);
		}
		if (item == null) {
			item = new StockListItem();
		}
		return item;
	}

	/**
	 * Linear search by the stid field, so it works whatever order sorting has left the list in. It
	 * returns null when no row matches.
	 */
	private StockListItem findListItem(String stid) {
		for (StockListItem it : mListData) {
			if (stid.equals(it.stid)) {
				return it;
			}
		}
		return null;
	}

	private int getUporDown(double pxChange) {
		int ret = 0;
		return ret;
	}

	/**
	 * Direction 0 restores the snapshot from initNormalList; if no snapshot exists yet the list is
	 * left as it is. Directions 1 and 2 sort in place using StockListItem's own ordering, and 2
	 * then reverses the result.
	 */
	final void sortList() {
		if (TYPE_UPDOWN == 0) {
			if (mListDataNormal != null) {
				mListData.clear();
				mListData.addAll(mListDataNormal);
			}
		} else {
			Collections.sort(mListData);
			if (TYPE_UPDOWN == 2) {
				Collections.reverse(mListData);
			}
		}
		sprintList("sortList", mListData);

	}

	private void sprintList(String tag, List<StockListItem> list) {
		for (int i = 0; i < list.size(); i++) {
			StockListItem info = list.get(i);
		}
	}

	final void doPriceClick() {
		// 更改表头中的显示

		if (TYPE_ORDER == 1) {
			// Repeated taps on the price header cycle the direction 1, 2, 0, 1. A tap while
			// another column is selected switches to price and starts at 1. The other column's
			// arrows are reset to neutral whenever a direction is set.
			TYPE_UPDOWN = (TYPE_UPDOWN + 1) % 3;
		} else {
			TYPE_ORDER = 1;
			TYPE_UPDOWN = 1;
		}

		if (TYPE_UPDOWN == 0) {
			mFakePriceUd.setBackgroundResource(R.drawable.normal);
			mPriceUd.setBackgroundResource(R.drawable.normal);
		} else if (TYPE_UPDOWN == 1) {
			mFakePriceUd.setBackgroundResource(R.drawable.xia);
			mPriceUd.setBackgroundResource(R.drawable.xia);
			mFakeZdfUd.setBackgroundResource(R.drawable.normal);
			mZdfUd.setBackgroundResource(R.drawable.normal);
		} else if (TYPE_UPDOWN == 2) {
			mFakePriceUd.setBackgroundResource(R.drawable.shang);
			mPriceUd.setBackgroundResource(R.drawable.shang);
			mFakeZdfUd.setBackgroundResource(R.drawable.normal);
			mZdfUd.setBackgroundResource(R.drawable.normal);
		}
		sortList();
		mAdapter.notifyDataSetChanged();
	}

	private String m_strQuoteTime = "";
	int flag = 1;
	InnerReceiver innerReceiver = new InnerReceiver();

	/**
	 * With flag at 1 this column is TYPE_ORDER 2. From 2 with direction 1, a tap gives (1 + 1) % 3
	 * = 2, then 0, then 1 again. Tapping here while price is selected switches to this column at
	 * direction 1.
	 */
	final void doZdfClick() {
		if (TYPE_ORDER == flag + 1) {
			TYPE_UPDOWN = (TYPE_UPDOWN + 1) % 3;
		} else {
			TYPE_UPDOWN = 1;
			TYPE_ORDER = flag + 1;
		}

		if (TYPE_UPDOWN == 0) {
			mFakeZdfUd.setBackgroundResource(R.drawable.normal);
			mZdfUd.setBackgroundResource(R.drawable.normal);
		} else if (TYPE_UPDOWN == 1) {
			mFakeZdfUd.setBackgroundResource(R.drawable.xia);
			mZdfUd.setBackgroundResource(R.drawable.xia);
			mFakePriceUd.setBackgroundResource(R.drawable.normal);
			mPriceUd.setBackgroundResource(R.drawable.normal);
		} else if (TYPE_UPDOWN == 2) {
			mFakeZdfUd.setBackgroundResource(R.drawable.shang);
			mZdfUd.setBackgroundResource(R.drawable.shang);
			mFakePriceUd.setBackgroundResource(R.drawable.normal);
			mPriceUd.setBackgroundResource(R.drawable.normal);
		}

		sortList();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Converts the protobuf type into the short type string kept on rows: stocks and any unknown
	 * type give "s.sa", indices "i" and funds "f". These match the prefixes getStockType(String)
	 * tests.
	 */
	private String convertItemTypeToStr(HqInterface$SecurityType type) {
		String typeStr = "s.sa";
		if (type == HqInterface$SecurityType.SECURITY_TYPE_STOCK) {
			typeStr = "s.sa"; // 股票
		} else if (type == HqInterface$SecurityType.SECURITY_TYPE_INDEX) {
			typeStr = "i";
		} else if (type == HqInterface$SecurityType.SECURITY_TYPE_FUND) {
			typeStr = "f";
		}
		return typeStr;
	}

	
	/**
	 * Maps each stid to its index in myStockVec as of the last initListData; sorting mListData
	 * does not change it.
	 */
	private HashMap<String,Integer> myStockPosMap = new HashMap<String, Integer>();
}
