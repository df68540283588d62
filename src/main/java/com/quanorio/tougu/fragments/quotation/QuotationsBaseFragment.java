/*
 * Drives a single-stock quote screen. It fetches a snapshot, a text order-book reply, one-day or
 * five-day minute data and K-line bars, writes them into the shared StockPriceInfo spi and the
 * chart views, and leaves the header, pager pages, stock popup and alarm type to subclasses.
 * onCreateView builds views and popups in a fixed order, and onResume starts a handler timer that
 * calls requestData. Each snapshot reply in onSnapShot fills spi, updates the title and then
 * requests the order-book text, which fillData parses on the handler. Chart tabs swap mCharLayout
 * between the minute layout and the K-line view and reset the paging cursors. Watchlist changes go
 * to the server when logged in and otherwise to StockUtils.myStockVec and the local store.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.PriceData;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import android.annotation.SuppressLint;
import unnamed.UserManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.MyFootListView;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.activity.quotation.QuotationLandActivity;

import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IAlarmPresenter;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.PushUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyScrollView;
import com.quanorio.tougu.views.MyViewPageIndicator;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.quanorio.tougu.stock.KLineView;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StockUtils;
import unnamed.HqRefreshControl;
import unnamed.PointLogger;
import unnamed.StockListItem;
import unnamed.StockInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.MinData;
import unnamed.AlarmUtils;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.myviews.TgMinChart.MinChartType;
import unnamed.ShareConfig;
import unnamed.ShareInfo;
import unnamed.ShareListener;
import unnamed.DataProvider;

/**
 * Subclasses must supply the pager titles and pages, the header layout and its setup, the stock
 * popup view and its setup, and the alarm stock type. They can also override showTradeView,
 * hasHuanshou, hasPrice, hasHorNum, getStockDecimalNum and getLandClass to change what the shared
 * snapshot and order-book code shows.
 */
public abstract class QuotationsBaseFragment extends AbstractQuotationFragment {

	public static final String TAG = "QuotationsBaseFragment";

    /**
     * Content of morePopwin. Its alarm, watchlist and share rows are wired to onClick in
     * onCreateView.
     */
    protected View moreView;

	/**
	 * Message codes for handler. HANDLER_FILL_DATA is sent from the order-book network callback,
	 * so fillData runs on the handler's thread rather than inside the request listener.
	 */
	protected static final int HANDLER_FILL_DATA = 0X1;
	protected static final int HANDLER_FILL_CHART = 0X2;
	protected static final int HANDLER_FILL_INFO = 0X3;

    /**
     * Content of minuteKLinePopWin, offering the 5, 15, 30 and 60 minute K-line periods. Tapping
     * one reaches the last branch of onClick.
     */
    protected View mKlinePopView;

	//stockpopup
	protected View mPopStockView;

	//粗略价格

    private StockPriceView mPriceView;

	/**
	 * The three price labels at the top of the chart part. updateSnapUi fills them from spi and
	 * paints all three in spi.colorCP.
	 */
	private TextView mStockPriceTv;
	private TextView mStockDiffTv;
    private TextView mStockRangeTv;
	/**
	 * True only while startRun's own requestData call runs. In that window requestData skips the
	 * opinion list and broadcasts the flag so listeners can tell timer refreshes from user ones.
	 */
	protected boolean isAutoRefreshRequest = false;

	/**
	 * Neutral colour used for the current price when fillSnapShot or fillData finds the stock
	 * halted or not yet listed.
	 */
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	/**
	 * Created lazily on the first tap of the price area, with mMidHight as its height. It is
	 * reused after that.
	 */
	PopupWindow mStockPopup;

	/**
	 * Indicator icon next to the price. It shows stockshou while mStockPopup is open and goes back
	 * to stockzhan in the popup's dismiss listener.
	 */
	ImageView mStockZhan;

	protected LinearLayout layoutStockHead;
	/**
	 * After initKLine, mCharLayout holds exactly one child: mMinLayout for the minute styles or
	 * v_kView for K-line styles. changeMinutes and changeKLine swap it only when the wanted child
	 * is missing.
	 */
	LinearLayout mCharLayout, mMinLayout;
	/**
	 * Which minute chart is live. onMinutes applies results only for mtDay and onFiveDaysMinutes
	 * only for mtFiveDay. mtOther, set by changeKLine, makes both ignore late minute replies.
	 */
	private MinChartType mChartType = MinChartType.mtDay;

	/**
	 * Assigned in FindViews. That must run before onCreateView installs the refresh listener, or
	 * the listener call hits null.
	 */
	SwipeRefreshLayout refreshLy = null;
	//stock middle

	LinearLayout mStockTrade;

	/**
	 * Together with moreTextView, shows either the add-to-watchlist state or the "more" state,
	 * depending on isMyStockFlag.
	 */
	ImageView mAddImage;

	TextView moreTextView;

	ViewPager mViewPager;

	/**
	 * The inherited kLineView cast to KLineView in initKLine. All K-line data and style changes go
	 * through this reference.
	 */
	KLineView v_kView;

	KlineBody kData;

	MinData minData;

	/**
	 * Selects the list behaviour in onItemClick: only value 1 toggles an item's F10 open state.
	 * InitData resets it to 0.
	 */
	int infoTypeIndex;

	/**
	 * Raw text body of the latest order-book reply. fillData parses it and returns early while it
	 * is null.
	 */
	String stockPriceStr;

	/**
	 * Market of the last snapshot. showTradeMX refuses the trade strip when it is HK.
	 */
	private HqInterface$MarketType marketType;

	/**
	 * Makes the alarm query run at most once per fragment instance: the first snapshot after login
	 * sends it and sets this flag.
	 */
	private boolean mIsAlarmRequest = false;


	/**
	 * Used for the database lookup on restore, the trade-detail request and the opinion list. Its
	 * trade-detail success callback does nothing here.
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(
			this) {

		@Override
		public void onStockTradeMxSuccess(
				List<HqInterface$TradeDetail> tradeDetailList) {
		}

	};

	/**
	 * Any successful alarm query switches the more-menu alarm row to the "edit reminder" icon and
	 * label and sets mAlarmStatus. The count and ids it receives are not read.
	 */
	private IAlarmPresenter mIAlarmPresenter = new IAlarmPresenter(this) {

		@Override
		public void onQueryAlarmSucess(int count, List<String> data) {
			mAlarmStatus = true;
			imgAlarm.setImageResource(R.drawable.icon_alarm);
			tvAlarm.setText("编辑提醒");
		}


		@Override
		public void onQueryAlarmFail(int errorCode, String msg) {
		}
	};

    /**
     * Chooses the alarm label and icon in openStockDialog. It is set by the alarm query and by
     * onActivityResult, and cleared when the stock is removed locally.
     */
    boolean mAlarmStatus = false;

	/******************************** 中部分时数据 *****************************************/

	private MyRefreshReceiver myRefreshReceiver = new MyRefreshReceiver();
	/**
	 * Toggled by MyRefreshReceiver on connectivity broadcasts. The receiver requests data only
	 * when a connected broadcast arrives while this is false.
	 */
	protected boolean canRefresh = false;
	int mScrollY = 0;
	/**
	 * Whether the stock is in the watchlist. It decides whether the "more" buttons add the stock
	 * or open a menu or sheet, and whether addToMystock adds or deletes.
	 */
	boolean isMyStockFlag = false;
	MyScrollView mRootView;
	/**
	 * new Handler() binds to the looper of the thread that constructs the fragment. Network
	 * callbacks post here so parsing and view updates happen on that thread, and the refresh
	 * runnable is scheduled on it too.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case HANDLER_FILL_DATA:
					fillData();
					break;
				case HANDLER_FILL_CHART:
					break;
				case HANDLER_FILL_INFO:
					break;
			}
		}
	};
	/**
	 * formatDay must exist before onCreateView formats today's date. JPEG is a final field, so it
	 * can only be assigned here.
	 */
	public QuotationsBaseFragment() {
		super();
		formatDay = new SimpleDateFormat("yyyy-MM-dd");
		JPEG = "/exampleco/tougu/cache/share.jpeg";
	}
	/****************************** 中部分时数据结束 ****************************************/

	@Override
	protected void getParamsFromIntent(Bundle savedInstanceState) {
		// After a restore, a missing name, type or market is recovered from the database by code.
		// If no record matches, the error is logged and finish() is called instead of showing a
		// screen without a market or type.
		super.getParamsFromIntent(savedInstanceState);
		if(savedInstanceState != null) {
			if(StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo stockInfo = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
				if(stockInfo != null){
					m_strStockName = stockInfo.getStockName();
					m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
					m_strStockType = stockInfo.getType();
					m_strStockMarket = stockInfo.getMarketID();
				}else{
					AppLogger.error(TAG, "无此记录");
					finish();
				}
			}
		}
	}

	/**
	 * The order below matters. The popup view must exist before initStockPart hands it to
	 * initStockPopup, the stock-part views before InitTitle, FindViews before the list and refresh
	 * layout are touched, and the header last so subclasses see every view ready.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mChartType = MinChartType.mtDay;
		layoutStockHead = (LinearLayout) view.findViewById(R.id.layout_stock_head);

		// The right title button acts as reload. onClick handles R.id.title_right2 by
		// re-requesting the snapshot and the current chart's data.
		titleRight2.setBackgroundResource(R.drawable.icon_reload);
		titleRight2.setOnClickListener(this);
		mRootView = (MyScrollView) view.findViewById(R.id.ScrollViewId);

		mRootView.scrollTo(0, 0);
		view.findViewById(R.id.morething).setOnClickListener(this);

		// Inflated with a null parent because the PopupWindow below owns it. Its wrap-content
		// sizes come from the popup, not a parent layout.
		moreView = LayoutInflater.from(getContext()).inflate(R.layout.minchart_more, null);
		moreView.findViewById(R.id.minchart_tv_alarm).setOnClickListener(this);
		moreView.findViewById(R.id.VStocksSelf).setOnClickListener(this);
		moreView.findViewById(R.id.minchart_tv_share).setOnClickListener(this);
		mPopStockView = generatePopStockView();
		//morepopwin
		morePopwin = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A non-null transparent background lets the outside-touchable, focusable popup close on a
		// touch outside it. The same setup is repeated for the minute popup.
		morePopwin.setBackgroundDrawable(new ColorDrawable(0));
		morePopwin.setOutsideTouchable(true);
		morePopwin.setFocusable(true);

		//k线pop
		mKlinePopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_minuteline, null);
		mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);
		minuteKLinePopWin = new PopupWindow(mKlinePopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0));
		minuteKLinePopWin.setOutsideTouchable(true);
		minuteKLinePopWin.setFocusable(true);
		//初始化更多数据
		imgAlarm = (ImageView) moreView
				.findViewById(R.id.img_alarm);
		tvAlarm = (TextView) moreView
				.findViewById(R.id.tv_alarm);


		mAddImage = (ImageView) view.findViewById(R.id.moreimg);

		moreTextView = (TextView) view.findViewById(R.id.minchart_tv_more);

		// Kept as a field so subclasses can reach the buy button. Its click opens the buy/sell
		// sheet through openStockDialog(1).
		bottomBtnBuy = view.findViewById(R.id.minchart_tv_buy);
		bottomBtnBuy.setOnClickListener(this);

		view.findViewById(R.id.minchart_tv_sell).setOnClickListener(this);

		// After recreation the static watchlist vector is reloaded from local storage. InitTitle's
		// isMyStock check then sees the saved list.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
		}

		Calendar calendar = Calendar.getInstance();
		// todayStr and yestodayStr use the "yyyy-MM-dd" pattern from the constructor. Subtracting
		// one DAY_OF_YEAR lets Calendar roll across month and year ends, so the first of a month
		// yields the previous month's last day.
		todayStr = formatDay.format(calendar.getTime());

		calendar.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(calendar.getTime());

		//initMinChart
		View mMinLayout = view.findViewById(R.id.chartpart);
		initStockPart(mMinLayout);
		initStockMiddle(mMinLayout);
		mViewPager = (ViewPager)mRootView.findViewById(R.id.viewpager);
        // Runs once after the first layout pass and removes itself. It sets mMidHight to the root
        // height minus the pager's top on screen: a 1800 px root with the pager top at 900 gives
        // 900. The stock popup uses that as its height.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int[] location = new int[2] ;
				// The window position is overwritten by the next call. Only the screen position
				// reaches mMidHight.
				mViewPager.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
				mViewPager.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标

				mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除监听器
				mMidHight = mRootView.getHeight()-location[1];
			}
		});
		initViewPager(mMinLayout);
		// 初始化k线
		initKLine(mMinLayout);

		titleCenter.setTextColor(0xff333333);
        titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Binds m_listView and refreshLy. The empty-text call and setOnRefreshListener right after
		// depend on it.
		FindViews();

		// Sets the title and watchlist button state, reads the decimal count, and starts in the
		// one-day minute style with empty lists.
		InitData();
		((MyFootListView) m_listView).setEmptyText("暂时没有相关观点");

		refreshLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Logged-in users get all four spinner colours in red or green, following their
				// up-colour preference. Otherwise the scheme is left as it was.
				if (UserManager.getInstance().isLogin())
					refreshLy.setColorSchemeResources(UserManager.getInstance().isSelectRed() ? R.color.red_one
							: R.color.green_one, UserManager.getInstance().isSelectRed() ? R.color.red_one
							: R.color.green_one, UserManager.getInstance().isSelectRed() ? R.color.red_one
							: R.color.green_one, UserManager.getInstance().isSelectRed() ? R.color.red_one
							: R.color.green_one);

				// A pull refresh is not automatic, so requestData runs with isAutoRefreshRequest
				// as last left by the timer (false), and the opinion list is reloaded as well.
				requestData();
				requestOpinionList();
			}
		});

		//---------------------------------------------------------
		initScrollListener();

		mRootView.scrollTo(0, 0);
		// At creation the style is the one-day minute chart. The strip stays only if the subclass
		// enables showTradeView, the market is not HK and the chart type is mtDay.
		if(!showTradeMX())
			mStockTrade.setVisibility(View.GONE);


		// One sheet is created here and reused. openStockDialog rewrites its listener and parts on
		// every opening.
		mStockDialog = new StockBottomDialog(getContext());
		//获取LinearLayout布局文件
		setStockHeadView();
		return view;
	}

	int mMidHight;
	protected View bottomBtnBuy;

	/**
	 * The receiver is registered on attach and unregistered in onDestroy. mIsRefreshRegist keeps
	 * unregistering from running twice.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registerReceiver();
	}

	/**
	 * Hook for subclasses. Returning true keeps the five-level strip visible on the minute charts
	 * and lets fillFiveOrder copy book levels instead of zeroing prices.
	 */
	protected boolean showTradeView(){
		return false;
	}

	/**
	 * 带有中间Tab切换的分时的UI
	 * @param view
	 */
	private void initStockMiddle(View view) {
		// Wires the one-day chart: a tap opens the landscape screen, and the five-level label
		// starts selected while the trade-detail label is grayed.
		mPriceView = (StockPriceView) view.findViewById(R.id.stockPrice5View);
		mPriceView.setVisibility(View.VISIBLE);
		mStockTrade = (LinearLayout) view.findViewById(R.id.VStockFivePricetLayout);
		minChartView = (TgMinChart) view.findViewById(R.id.stockMinCharView);
		minChartView.setClickable(true);
		minChartView.setOnClickListener(this);
		minChartView.setViewLand(false);
		TextView fiveTv = (TextView) view.findViewById(R.id.VStocksFiveTv);
		TextView tradeMxTv = (TextView) view.findViewById(R.id.VStocksTradeMxTv);
		tradeMxTv.setBackgroundColor(getResources().getColor(R.color.gray2));
		fiveTv.setBackgroundResource(R.drawable.stock_chart_lable_f);
		tradeMxTv.setTextColor(getResources().getColor(R.color.stock_minchart_grayfont_color));
		fiveTv.setTextColor(getResources().getColor(R.color.stock_minchart_bluefont_color));
	}

	/**
	 * Dispatches every click registered with this fragment by view id. Each branch either
	 * navigates, opens a popup or sheet, or changes the chart style.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.VStocksTradeMxTv) {
			requestStockTradeMx();

		} else if (i == R.id.minchart_tv_buy) {
			PointLogger.getInstance().addPointLog("click_zxgdy_jy",
					"0");
			openStockDialog(1);

		} else if (i == R.id.minchart_tv_sell) {
			// Selling requires a login. Without one the login screen opens and nothing is logged
			// or sent.
			if (!UserManager.getInstance().isLogin()) {
				Intent intent = new Intent();
				intent.setClass(getContext(), NewLoginActivity.class);
				startActivity(intent);
				return;
			}
			PointLogger.getInstance().addPointLog("click_zxgdy_wg",
					"0");
			goToAskStockActivity(getContext(), 1, null, null, m_strStockCode,
					m_strStockName);

		} else if (i == R.id.minchart_tv_alarm) {  //分时预警
			// The popup is dismissed before navigating so it does not stay over the next screen.
			morePopwin.dismiss();
			goToAlarm();
			PointLogger.getInstance().addPointLog("click_zxg_gjyj",
					"0");

		} else if (i == R.id.minchart_tv_more) {
			// Outside the watchlist, the button adds the stock directly. Inside it, the button
			// opens morePopwin anchored at the bottom right, offset by the button's height.
			if (!isMyStockFlag) {
				PointLogger.getInstance().addPointLog("click_zxgdy_jzx",
						"0");
				addToMystock();

			} else{
				morePopwin.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, v.getHeight());
			}
		} else if (i == R.id.morething) {
			if (!isMyStockFlag) {

				PointLogger.getInstance().addPointLog("click_zxg_tj",
						"0");
				addToMystock();
			} else {
				// Inside the watchlist this opens the alarm/share/remove sheet. openStockDialog
				// treats any flag other than 1 that way.
				openStockDialog(2);
			}
		} else if (i == R.id.title_right2) {
			// Reload always re-requests the snapshot. Chart data follows only for the minute
			// styles (hard request) and the day, week and month K-lines, so minute-period K-lines
			// refresh just the snapshot here.
			getSnapShot();
			if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
				getMinutes(true);
			} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Day || curDiagramStyle == Stock.DiagramStyle.KLine_Week || curDiagramStyle == Stock.DiagramStyle.KLine_Month) {
				requestKData(true);
			}

		} else if (i == R.id.item_stock_top_ly_price) {
			PointLogger.getInstance().addPointLog("click_zxgdy_xljt",
					"0");
			// Built on first use with mMidHight as height. If the layout listener has not yet run,
			// that height is still 0.
			if (mStockPopup == null) {
				mStockPopup = new PopupWindow(
						mPopStockView,
						ViewGroup.LayoutParams.WRAP_CONTENT, mMidHight, false);
				mStockPopup.setBackgroundDrawable(new ColorDrawable(0));
				mStockPopup.setOutsideTouchable(true);
				mStockPopup.setFocusable(true);
				mStockPopup.setAnimationStyle(R.style.PopupAnimation);
			}
			// Re-installed on each tap. Tapping the popup's own content closes it.
			mPopStockView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mStockPopup && mStockPopup.isShowing()) {
						mStockPopup.dismiss();
					}
				}
			});
			// The same tap toggles the popup: an open popup is dismissed, otherwise it is sized to
			// mMidHight and shown from the chart indicator's screen top across the full width.
			if (mStockPopup.isShowing()) {
				mStockPopup.dismiss();
			} else {
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.height = mMidHight;
				mPopStockView.setLayoutParams(layoutParams);
				mStockPopup.setContentView(mPopStockView);
				int[] a = new int[2];
				mKLineIndicator.getLocationOnScreen(a);
				mStockZhan.setBackgroundResource(R.drawable.stockshou);
				mStockPopup.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, a[1]);
				// Restores the collapsed icon however the popup closes, whether by tap, outside
				// touch or toggle.
				mStockPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						mStockZhan.setBackgroundResource(R.drawable.stockzhan);
					}
				});
			}
		} else if (i == R.id.VStocksSelf) {
			morePopwin.dismiss();
			PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
			addToMystock();

	} else if (i == R.id.stockMinCharView) {
			// Opens the landscape screen with the current style. Subclasses choose the activity
			// through getLandClass.
			QuotationLandActivity.launch(getContext(),
					m_strStockName,
					m_strStockCode,
					m_strStockMarket,
					m_strStockType, curDiagramStyle, getLandClass());

		} else if (i == R.id.minchart_tv_share) {
			// Captures the screen for sharing. The scrollbar is hidden and the view scrolled to
			// the top, the root view's drawing cache is written as a quality-100 JPEG under
			// external storage, and it is decoded back into mShareBmp as ARGB_8888.
			mRootView.setVerticalScrollBarEnabled(false);
			mRootView.scrollTo(0, 0);
			View shareView = mRootView.getRootView();
			shareView.buildDrawingCache();
			Bitmap bitmap = shareView.getDrawingCache();

			String sdPath = Environment.getExternalStorageDirectory().getPath() + JPEG;
			File file = new File(sdPath);
			try {
				// Any earlier capture is deleted so the decoded bitmap always comes from this
				// capture.
				if (file.exists()) {
					file.delete();
				}
				//保存图片
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				//加载图片
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				mShareBmp = BitmapFactory.decodeFile(file.getPath(), options);
			} catch (IOException e) {
				// On a write failure the bundled share icon becomes the share image, so the dialog
				// still has a bitmap.
				mShareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
				e.printStackTrace();
			}
			mRootView.setVerticalScrollBarEnabled(true);
			openShareDialog();
			morePopwin.dismiss();

		} else if (i == R.id.tv_m_5 || i == R.id.tv_m_15 || i == R.id.tv_m_30 || i == R.id.tv_m_60) {
			// Picking a period sets the matching minute K-line style and clears minIndex and
			// kLineMaxId so bars load from the start. changeDiagramStyle's tab reset skips minute
			// styles, so the setMLineTab call after it can label the last tab with the tapped
			// text, such as 15分钟.
			minuteKLinePopWin.dismiss();
			if (v.getId() == R.id.tv_m_5) {
				curDiagramStyle = Stock.DiagramStyle.KLine_Five_Minute;
			} else if (v.getId() == R.id.tv_m_15) {
				curDiagramStyle = Stock.DiagramStyle.KLine_Fifteen_Minute;
			} else if (v.getId() == R.id.tv_m_30) {
				curDiagramStyle = Stock.DiagramStyle.KLine_Half_Hour;
			} else if (v.getId() == R.id.tv_m_60) {
				curDiagramStyle = Stock.DiagramStyle.KLine_Hour;
			}

			minIndex=0;
			kLineMaxId = "";
			changeDiagramStyle(curDiagramStyle);
			setMLineTab(((TextView) v).getText().toString());
		}
	}
	/**
	 * Resetting timeLineMaxId to 0 makes the next onMinutes replace the chart rather than append.
	 * The chart is cleared and mChartType set before the base class requests data, so stale points
	 * never mix with the new style.
	 */
	@Override
	protected void changeMinutes(){
		timeLineMaxId = 0;
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			mChartType = MinChartType.mtDay;
			if(showTradeView())
			mStockTrade.setVisibility(View.VISIBLE);
			else
				mStockTrade.setVisibility(View.GONE);
		} else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			mChartType = MinChartType.mtFiveDay;
			if(showTradeView())
			mStockTrade.setVisibility(View.VISIBLE);
			else
				mStockTrade.setVisibility(View.GONE);
		}
		// The minute layout is put back only when it is missing, which avoids removing and
		// re-adding it on MLine and FiveMLine switches.
		if (mCharLayout.indexOfChild(mMinLayout) < 0) {
			mCharLayout.removeAllViews();
			mCharLayout.addView(mMinLayout);
		}
		minChartView.setMinChartType(mChartType);
		minChartView.clearData();
		minChartView.invalidate();
		minData = null;
		isAutoRefreshRequest = false;
		super.changeMinutes();
	}
	/**
	 * Marks the minute chart inactive, hides the trade strip, shows v_kView and drops all K-line
	 * data and cursors. requestKData(true) then loads the new style from the start.
	 */
	@Override
	protected void changeKLine(){
		mChartType = MinChartType.mtOther;
		mStockTrade.setVisibility(View.GONE);
		v_kView.setDiagramStyle(curDiagramStyle);
		if (mCharLayout.indexOfChild(v_kView) < 0) {
			mCharLayout.removeAllViews();
			mCharLayout.addView(v_kView);
		}
		kData = null;
		clearKLineData();//清空k线数据
		kLineGuidMaxId = "";
		kLineMaxId = "";
		requestKData(true);
	}
	@Override
	protected void chartTabClicked(int pos){
		super.chartTabClicked(pos);
		switch (pos){
			case 0:
				PointLogger.getInstance().addPointLog("click_zxgdy_fs", "0");
				break;
			case 1:
				PointLogger.getInstance().addPointLog("click_zxgdy_wr", "0");
				break;
			case 2:
				PointLogger.getInstance().addPointLog("click_zxgdy_rk", "0");
				break;
			case 3:
				PointLogger.getInstance().addPointLog("click_zxgdy_zk", "0");
				break;
			case 4:
				PointLogger.getInstance().addPointLog("click_zxgdy_yk", "0");
				break;
			case 5:
				int[] a = new int[2];
				mKLineIndicator.getLocationOnScreen(a);
				int y = (int) (a[1] + mKLineIndicator.getHeight() + getResources().getDimension(R.dimen.divider_1));
				minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.RIGHT, 0, y);
				break;
		}
	}

	/**
	 * The base class switches the style, then the minute tab label is reset if the new style is
	 * not a minute K-line, and v_kView is told the style.
	 */
	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle style) {
		super.changeDiagramStyle(style);
		resetMLineTabText();

		v_kView.setDiagramStyle(style);
	}

	/**
	 * Type 32 hands a ShareInfo with the file path to ShareToSinaActivity. Any other type sets up
	 * the share config and shares the image path directly. Both abort with a toast when mShareBmp
	 * is null, which happens only if no capture has run. The path is built from a literal with the
	 * same value as JPEG.
	 */
	final void sendShare(int pType){
		String sdPath = Environment.getExternalStorageDirectory().getPath() + "/exampleco/tougu/cache/share.jpeg";
		// 32: 微博分享
		if (pType == 32) {
			ShareInfo params = new ShareInfo();
			params.appName = getString(R.string.app_name);
			params.pType = pType;
			params.title = m_strStockName;
			params.summary = m_strStockName;
			params.imageUrl = sdPath;
			if (mShareBmp == null) {
				showToast("微博分享失败");
			}else {
				Intent intent = new Intent(getContext(), ShareToSinaActivity.class);
				intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", params);
				startActivity(intent);
			}

		} else {
			ShareInfo params = new ShareInfo();
			params.appName = getString(R.string.app_name);
			params.pType = pType;
			params.imagePath = sdPath;

			initShare();
			if (mShareBmp == null) {
				showToast("微信分享失败");
			} else {
				params.share(new ShareListener() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {
					}

					@Override
					public void onCancel() {
					}
				});
			}
		}
	}

	/**
	 * Registers the WeChat and QQ app id keys once per process. Later calls find ShareConfig.get()
	 * non-null and do nothing.
	 */
	private void initShare() {
		if (ShareConfig.get() == null) {
			HashMap<String, String> keys = new HashMap<String, String>();
			keys.put("WX_appid", "YOUR_WX_APP_ID");
			keys.put("QQ_appid", "YOUR_QQ_APP_ID");
			ShareConfig.init(getActivity(), keys);
		}
	}
	/**
	 * 更多点击事件接管
	 */
	PopupWindow morePopwin, minuteKLinePopWin;

	/**
	 * Takes the chart container and minute layout from the chart part, makes the K-line view
	 * portrait and clickable, and leaves the minute layout as the container's only child so the
	 * screen starts on the one-day chart.
	 */
	private void initKLine(View view) {
		mCharLayout = (LinearLayout) view.findViewById(R.id.HStockChartLayout);
		mMinLayout = (LinearLayout) view.findViewById(R.id.HStockMinLayout);
		v_kView = (KLineView) kLineView;
		v_kView.setLandscap(false);
		v_kView.setClickable(true);

		v_kView.setClickListener(new KLineView.OnKLineClickListener() {
			// k线滑动出十字线
			@Override
			public void onMove(PriceData priceData) {

			}

			// k线抬起手指
			@Override
			public void onRise() {

			}

			// k线首次初始化成功
			@Override
			public void onInitXLine(PriceData priceData) {

			}

			@Override
			public void onStartMove(PriceData priceData) {

			}
		});
		mCharLayout.removeAllViews();
		mCharLayout.addView(mMinLayout);
	}

	/**
	 * Leaving the minute-period K-lines puts the last tab back to its generic 分钟 label with a down
	 * arrow and marks it not selectable. A minute style keeps whatever period label setMLineTab
	 * wrote.
	 */
	private void resetMLineTabText() {
		if (curDiagramStyle != Stock.DiagramStyle.KLine_Five_Minute
				&& curDiagramStyle != Stock.DiagramStyle.KLine_Fifteen_Minute
				&& curDiagramStyle != Stock.DiagramStyle.KLine_Half_Hour
				&& curDiagramStyle != Stock.DiagramStyle.KLine_Hour) {
			mKLineIndicator.setTabItemText(CHART_NAME.length - 1, "分钟");
			mKLineIndicator.setTabItemIcon(CHART_NAME.length - 1,
					R.drawable.icon_fillarrow_down, 2);
			mKLineIndicator.setTabItemSelectable(CHART_NAME.length - 1, false);
		}
	}

	/**
	 * 分时k线的tab分别有多个选项
	 * 
	 * @param tag
	 */
	private void setMLineTab(String tag) {
		mKLineIndicator.setTabItemText(CHART_NAME.length - 1, tag);
		mKLineIndicator.setTabItemSelectable(CHART_NAME.length - 1, true);
		mKLineIndicator.setCurrentItem(CHART_NAME.length - 1);
	}

	/**
	 * 初始化stockPart
     */
	private void initStockPart(View view) {
		mStockPriceTv = (TextView) view.findViewById(R.id.VStocksPriceTv);
		mStockDiffTv = (TextView) view.findViewById(R.id.VStocksDiffTv);
		mStockRangeTv = (TextView) view.findViewById(R.id.VStocksRangeTv);
		mStockZhan = (ImageView) view.findViewById(R.id.stockcolect);
		mStockMid = view.findViewById(R.id.stockmid);
		view.findViewById(R.id.item_stock_top_ly_price).setOnClickListener(this);
		initStockPopup(mPopStockView);
	}

	/**
	 * The offscreen limit equals the page count, so every page fragment is kept alive once created
	 * instead of being rebuilt on swipes.
	 */
	protected void initViewPager(View mMinLayout) {
		TITLES = getTitles();
		mViewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
		mViewPager.setOffscreenPageLimit(TITLES.length);
		mIndicator = (MyViewPageIndicator)mMinLayout.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager, TITLES);
		mIndicator.setCurrentItem(0);
	}

	/**
	 * Must return at least one title. The adapter's page count and page titles come from this
	 * array.
	 */
	protected abstract String[] getTitles();

	protected abstract Fragment getFragItem(int pos, Bundle bundle);

	MyViewPageIndicator mIndicator;
	String[] TITLES;

	/**
	 * Each page receives the stock code, market and type in a Bundle. FragmentPagerAdapter calls
	 * getItem only when the manager has no fragment for that position yet, so existing pages keep
	 * the arguments they were built with.
	 */
	private class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			bundle.putString(FIELD_CODE, m_strStockCode);
			bundle.putString(FIELD_MARKET, m_strStockMarket);
			bundle.putString(FIELD_STOCKTYPE, m_strStockType);
			return getFragItem(position, bundle);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
	}
	/**
	 * Image to share, set by the capture in onClick or doShareOption. sendShare refuses to share
	 * while it is null.
	 */
	Bitmap mShareBmp;

	private void openShareDialog() {
		BottomShareDialog _dialog = new BottomShareDialog(getContext());
		_dialog.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {
			@Override
			public void onConfirm(int pType) {
				// The dialog reports 0 WeChat, 1 moments, 2 Weibo; the share types are 8, 16, 32.
				sendShare(pType == 2 ? 32 : pType == 1 ? 16 : 8);

			}
		});
		_dialog.show();
	}

	/**
	 * Skips the request while the in-flight flag for the current minute style is set.
	 * timeLineMaxId is 0 after a style change, asking for the full day. Only success is handled,
	 * by onMinutes.
	 */
	@Override
	protected void getMinutes(boolean isRequestHard) {
		if ((curDiagramStyle == Stock.DiagramStyle.MLine && mIsRequestMinData) || (curDiagramStyle == Stock.DiagramStyle.FiveMLine && mIsRequestFive)) {
			return;
		}
		dataProvider.getMinutes(getMarketType(), getStockType(), m_strStockCode,
				getMinutePeriod(), timeLineMaxId , isRequestHard, new DataProvider.OnRequestListener<HqInterface$DayTimeLine>() {

					@Override
					public void onRequestFailed(int errorCode, String msg) {
					}

					@Override
					public void onRequestSuccess(HqInterface$DayTimeLine result) {
                        onMinutes(result);
					}
				});
	}
    StockBottomDialog mStockDialog;
    /**
     * Flag 1 shows a two-part buy/sell sheet with part 3 hidden and 40 px outer margins. Any other
     * flag shows alarm, share and watchlist parts, with the alarm label from mAlarmStatus. An open
     * sheet is dismissed first so the listener and parts can be rewritten before show().
     */
    private void openStockDialog(final int flag) {
    	if(mStockDialog.isShowing()){
    		mStockDialog.dismiss();
    	}
    	mStockDialog.setOnConfirmListener(new StockBottomDialog.OnConfirmListener() {
			
			@Override
			public void OnConfirm(int pType) {
				// The part index reported by the sheet means buy or sell for flag 1, and alarm,
				// share or watchlist for other flags.
				if (flag == 1) {
					if (pType == 1) {
						doStockBuy();
					} else if (pType == 2) {
						doStockSell();
					}
				} else {
					if (pType == 1) {
						goToAlarm();
					} else if (pType == 2) {
						doShareOption();
					} else if (pType == 3) {
						addToMystock();
					}
				}
			}
		});
    	if (flag == 1) {
	    	TextView buytv = mStockDialog.getPartText(1);
	    	buytv.setText("买入");
	    	buytv.setTextColor(0xFFF24439);
	    	TextView saletv = mStockDialog.getPartText(2);
	    	saletv.setText("卖出");
	    	saletv.setTextColor(0xFF437AD6);
	    	mStockDialog.getPartImage(1).setImageResource(R.drawable.mairu);
	    	mStockDialog.getPartImage(2).setImageResource(R.drawable.maichu);
    		mStockDialog.getPart(3).setVisibility(View.GONE);
    		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStockDialog.getPart(1).getLayoutParams();
    		layoutParams.leftMargin = 40;
    		mStockDialog.getPart(1).setLayoutParams(layoutParams);
    		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mStockDialog.getPart(2).getLayoutParams();
    		layoutParams2.rightMargin = 40;
    		mStockDialog.getPart(2).setLayoutParams(layoutParams2);
    	} else {
    		TextView alarmTv = mStockDialog.getPartText(1);
    		ImageView alarmImg = mStockDialog.getPartImage(1);
    		if (!mAlarmStatus) {
    			alarmTv.setText("添加提醒");
    			alarmTv.setTextColor(0xFF7F7F7F);
    			alarmImg.setImageResource(R.drawable.tixing);
    		} else {
    			alarmTv.setText("编辑提醒");
				alarmTv.setTextColor(0xFFF24439);
    			alarmImg.setImageResource(R.drawable.youtixing);
    		}
            
	    	TextView seletv = mStockDialog.getPartText(2);
	    	seletv.setText("个股分享");
	    	seletv.setTextColor(0xFF7F7F7F);
	    	mStockDialog.getPartImage(2).setImageResource(R.drawable.fenxiang);
	    	mStockDialog.getPart(3).setVisibility(View.VISIBLE);
    	}
    	mStockDialog.show();
    }
    /**
     * 交易
     */
    protected void doStockBuy() {
		// With no network, only a toast is shown. The market is passed without its "cn." prefix
		// ("cn.sh" becomes "sh") and TYPE_ID 1. Users marked as needing completion ("1") go to
		// binding instead, and users who are not logged in reach the login screen with the trade
		// activity named as the next target, the trade bundle still attached.
		if (!NetworkUtils.isConnected(getContext())) {
			showToast("网络连接异常，请稍后重试");
			return;
		}
    	Intent _intent = new Intent(getContext(), TradeActivity.class);
		Bundle _bundle = new Bundle();
		_bundle.putString("stockCode", m_strStockCode);
		_bundle.putString("market", m_strStockMarket.replace("cn.", ""));
		_bundle.putInt("TYPE_ID", 1);

		_intent.putExtra("TRADE_TYPE", _bundle);
		if (UserManager.getInstance().isLogin()){
			if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
				BindMobileActivity.gotoBindMobileActivity(QuotationsBaseFragment.this);
				return;
			}
		} else {
			_intent.setClass(getContext(), NewLoginActivity.class);
			_intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
		}
		PointLogger.getInstance().addPointLog("click_zxgdy_mr", "0");
		startActivity(_intent);
	}
    /**
     * 卖出
     */
    protected void doStockSell() {
		if (!NetworkUtils.isConnected(getContext())) {
			showToast("网络连接异常，请稍后重试");
			return;
		}
		Intent _intent = new Intent(getContext(), TradeActivity.class);
		 Bundle _bundle = new Bundle();
		 _bundle.putString("stockCode", m_strStockCode);
		 _bundle.putString("market", m_strStockMarket.replace("cn.", ""));
		 _bundle.putInt("TYPE_ID", 2);
		 _intent.putExtra("TRADE_TYPE", _bundle);
		
		if (UserManager.getInstance().isLogin()){
			if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
				BindMobileActivity.gotoBindMobileActivity(QuotationsBaseFragment.this);
				return;
			}
		} else {
			_intent.setClass(getContext(), NewLoginActivity.class);
			_intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
		}
		PointLogger.getInstance().addPointLog("click_zxgdy_mc", "0");
		startActivity(_intent);
	}
    /**
     * 分享
     */
    final void doShareOption(){
    	mRootView.setVerticalScrollBarEnabled(false);
		mRootView.scrollTo(0, 0);
		View shareView = mRootView.getRootView();
		shareView.buildDrawingCache();
		Bitmap bitmap = shareView.getDrawingCache();
		String sdPath = Environment.getExternalStorageDirectory().getPath() + JPEG;
		File file = new File(sdPath);
		try {
			if (file.exists()) {
				file.delete();
			}
			//保存图片
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			//加载图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			mShareBmp = BitmapFactory.decodeFile(file.getPath(), options);
		} catch (IOException e) {
			mShareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
			e.printStackTrace();
		}
		mRootView.setVerticalScrollBarEnabled(true);
			openShareDialog();
    	
    }
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_stocks_minchartnew;
	}

    protected abstract
	int getStockHeadViewResId();
    /**
     * The subclass header is inflated with full width and weight 1, added to layoutStockHead, and
     * only then passed to initHead, so initHead can assume it is attached.
     */
    protected void setStockHeadView() {
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			ViewGroup.LayoutParams.MATCH_PARENT,  // 设置控件的宽度
    			ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);  // 设置控件的高度，权重 1.0
    	
    	View headView = LayoutInflater.from(getContext()).inflate(getStockHeadViewResId(), null);
    	layoutStockHead.addView(headView, params);
    	initHead(headView);
	}
	protected abstract void initHead(View headView) ;
	/**
	 * Swaps the reload button's background for the refreshing animation and starts it.
	 * stopAnimation stops it and restores the static reload icon.
	 */
	public void startAnimation() {
		titleRight2.setBackgroundResource(R.drawable.processrefreshing);
		mAnimation = (AnimationDrawable) titleRight2.getBackground();
		mAnimation.start();
	}
	AnimationDrawable mAnimation;
	public void stopAnimation() {
		if (null != mAnimation) {
			mAnimation.stop();
		}
		titleRight2.setBackgroundResource(R.drawable.icon_reload);
	}

	/**
	 * Unregisters the receiver added in onAttach and releases the minute chart's resources.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
        if (minChartView != null) {
            minChartView.release();
        }
	}

	/**
	 * mIsNeedRefresh is forced true so requestData fetches minute data even when the chart already
	 * has points. startRun may already have issued an automatic request; this direct one is
	 * non-automatic and also loads opinions.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mIsNeedRefresh = true;
		startRun();
		requestData();
	}

	/**
	 * Stops the timer so no refresh runs while the fragment is paused. onResume restarts it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopRun();
	}
	/**
	 * Set from setUserVisibleHint. startRun sends its automatic request only while this is true,
	 * though the timer keeps rescheduling either way.
	 */
	protected boolean isVisible;//当前Fragment是否可见
	protected boolean isPrepared;//是否准备就绪
	protected void onVisible() {
		lazyLoad();
	}
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
	}
	protected void onInvisible() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * rootView comes from the base class's onCreateView, so this must run after it. The list's
	 * item clicks go to onItemClick.
	 */
	private void FindViews() {
		m_listView = (ListView) rootView.findViewById(R.id.stocklist);
		m_listView.setOnItemClickListener(this);
		refreshLy = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
	}

	/**
	 * 预警
	 */
	final void goToAlarm() {
		final Intent intent = new Intent(getContext(), AlarmSetUpAcivity.class);
		Bundle bundle = new Bundle();

		bundle.putString("stockName", m_strStockName);
		bundle.putString("stockCode", m_strStockCode);

		if (null != spi) {
			bundle.putString("stockNewPrice", spi.m_fCurPrice);
			bundle.putString("stockRange", spi.m_fRangePercent);
			bundle.putString("stockDiffRange", spi.m_fDifferRange);
		}
		bundle.putString("sMarket", m_strStockMarket);
		bundle.putString("sType", m_strStockType);

		intent.putExtras(bundle);
		if (UserManager.getInstance().isLogin()) {
			PointLogger.getInstance().addPointLog("click_zxgdy_tjyj",
					"0");
			startActivityForResult(intent,
					10001);
		} else {
			CustomDialog.Builder dlg = new CustomDialog.Builder(getContext());
			dlg.setTitle("提示");
			dlg.setMessage("预警服务需要登录后才可以使用哦");
			dlg.setPositiveButton("登录",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName());
							intent.setClass(getContext(),
									NewLoginActivity.class);
							startActivity(intent);
							dialog.dismiss();
						}
					});
			dlg.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							dialog.dismiss();
						}
					});
			dlg.create().show();
		}
	}

    private void clearKLineData() {
		v_kView.clearData();
    }

    /**
     * Must run after the title views are bound, since InitTitle updates moreTextView and
     * mAddImage. It starts in the one-day minute style with both list data sets empty.
     */
    private void InitData() {
        InitTitle();
		// Number of decimals for every price string built in fillSnapShot and fillData. The base
		// hook returns 2.
		DecimalNum = getStockDecimalNum();


		curDiagramStyle = Stock.DiagramStyle.MLine;
		infoTypeIndex = 0;
		mListData.clear();
		mListDataOpinion.clear();
		isAutoRefreshRequest = false;
    }

	private void initScrollListener() {
		mRootView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {

			@Override
			public void onScrollChanged(MyScrollView view, int x, int y, int oldX, int oldY) {
				// Keeps the latest vertical scroll offset of the root scroll view.
				mScrollY = y;
			}
		});
	}

	private void InitTitle() {
		// The watchlist id is the market without "cn." plus the code: market "cn.sz" and code
		// "000001" give "sz000001". The button shows add or more accordingly.
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
        isMyStockFlag = isMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode);
		if (!isMyStockFlag) {
			moreTextView.setText("加自选");
			mAddImage.setImageResource(R.drawable.jiazixuan);
		} else {
			moreTextView.setText("更多");
			mAddImage.setImageResource(R.drawable.gengduo);
		}
    }



    private void requestStockTradeMx() {
		mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
	}


    /**
     * Always re-requests the snapshot and broadcasts today_funds_refresh with the automatic flag.
     * Minute data is skipped when the chart has points and the last snapshot said the market is
     * closed or resting. K-line styles get no data here. Opinions reload only on non-automatic
     * calls.
     */
    final void requestData() {
        getSnapShot();

		if (getContext() != null) {
			Intent broadcastIntent = new Intent("today_funds_refresh");
			broadcastIntent.putExtra("isAutoRefreshRequest", isAutoRefreshRequest);
			getContext().sendBroadcast(broadcastIntent);
		}
        if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
        	if(minChartView.getMinDatas().size()>0 && !mIsNeedRefresh )
        		return;
            getMinutes(false);
        }
		if (!isAutoRefreshRequest) {
			requestOpinionList();
		}
	}

	/**
	 * Only "cn.sz" maps to SZ. "cn.sh" and any other market string map to SH.
	 */
	private HqInterface$MarketType getSecurityMarketType() {
		HqInterface$MarketType type = HqInterface$MarketType.SH;
		if (m_strStockMarket.equals("cn.sh")) {
			type = HqInterface$MarketType.SH;
		} else if (m_strStockMarket.equals("cn.sz")) {
			type = HqInterface$MarketType.SZ;
		}
		return type;
	}

    private HqInterface$SecurityType getSecurityType() {
        return CommonUtils.convertToSecurityType(m_strStockType);
    }

    /**
     * Empty adjustment type passed with every K-line request.
     */
    private String getRightType() {
        return "";
    }

	@Override
	protected void getSnapShot() {
		dataProvider.getSnapShot(getMarketType(), getStockType(),
				m_strStockCode, new DataProvider.OnRequestListener<HqInterface$Snapshot>() {

					@Override
					public void onRequestFailed(int errorCode, String msg) {
                        onSnapShotFailed(errorCode, msg);
					}

					@Override
					public void onRequestSuccess(HqInterface$Snapshot result) {
                        onSnapShot(result);
					}
				});


	}
    HqInterface$Snapshot snapshot;
	/**
	 * Sets mIsNeedRefresh from market status (false when closed or resting) and fills spi before
	 * setTimeTitle, which reads spi's price strings. It then requests the order-book text, and
	 * once per instance, when logged in, asks for this stock's alarms.
	 */
	@Override
    public void onSnapShot(HqInterface$Snapshot result) {
        super.onSnapShot(result);
        snapshot = result;
        mIsNeedRefresh = result.getMarketstatus() != HqInterface$MarketStatus.MARKET_CLOSED
                && result.getMarketstatus() != HqInterface$MarketStatus.MARKET_REST;
        fillSnapShot(result);
        setTimeTitle(result, spi.m_fCurPrice, spi.m_fRangePercent, spi.m_fDifferRange);
        requestFiveOrder_Http();
        if (!mIsAlarmRequest && UserManager.getInstance().isLogin()) {
			String code = UserManager.getInstance().getUserId();
			mIAlarmPresenter.requestAlarmByStock(code, m_strStockCode,
					getAlarmStockType());
			mIsAlarmRequest = true;
		}
    }

	/**
	 * Builds "MM-dd HH:mm:ss" from the snapshot: characters 4–5 and 6–7 of the date, and the time
	 * split in pairs, so "093005" becomes "09:30:05". Shorter fields fall back to the device
	 * clock.
	 */
	final void setTimeTitle(HqInterface$Snapshot data, String price, String range, String diff){
		String timeStr ;
		String strDay = data.getDate();
		String strTime = data.getTime();
		if(strDay.length()<6 || strTime.length()<6)
			timeStr = DateUtils.format(new Date(), "MM-dd HH:mm:ss");
		else{
			timeStr = strDay.substring(4,6)+"-"+strDay.substring(6,8)+" "+strTime.substring(0,2)+
					":"+strTime.substring(2,4)+":"+strTime.substring(4,6);
		}
		Rect outRect = new Rect();
		mStockPriceTv.getGlobalVisibleRect(outRect);

		HqInterface$MarketStatus marketStatus = data.getMarketstatus();
		int status = marketStatus.getNumber();
		// Status 1, labelled call auction below, switches the minute chart into bidding mode.
		// Every other status turns it off.
		minChartView.setBidding(status == 1);
		// 价格区域可见时标题显示市场状态，否则显示价格与涨跌
		if(outRect.top >= 40){
			// Statuses 0–4 prefix the time with not-open, call auction, trading, midday break or
			// closed. Other values leave the time bare.
			switch (status) {
				case 0:
					timeStr = "未开盘 "+timeStr;
					break;
				case 1:
					timeStr = "集合竞价 "+timeStr;
					break;
				case 2:
					timeStr = "交易中 "+timeStr;
					break;
				case 3:
					timeStr = "午间休市 "+timeStr;
					break;
				case 4:
					timeStr = "已收盘 "+timeStr;

                break;
				default:
					break;
			}
			titleCenter2.setTextColor(0xff999999);
		} else {
			// Shows price, difference and percent joined by spaces: "10.50", "0.20" and "1.94%"
			// give "10.50 0.20 1.94%". A null price or range keeps the time text.
			if (price != null && range != null) {
				timeStr = price +" "+ diff +" "+ range;
			}
			// Colours by the sign of the difference. A halted stock's empty difference or a null
			// one throws inside parseFloat, and the catch falls back to the flat colour.
			try {
				float diffV = Float.parseFloat(diff);
				if (diffV == 0) {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(0d));
				} else if (diffV > 0) {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(0.1d));
				} else {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(-0.1d));
				}
			} catch (Exception e) {
				titleCenter2.setTextColor(StockUtils.getUpDownColor(0d));
			}
		}

		setTitle2(timeStr);
	}
	protected void setTitle2(String text){
		titleCenter2.setVisibility(View.VISIBLE);
		titleCenter2.setText(text);
	}
	/**
	 * GET for the quotation text of this market, type and code. The body is decoded with the
	 * platform charset and handed to fillData through the handler.
	 */
	private void requestFiveOrder_Http() {
		String sFileUrl = String.format("http://%s/hq/quotations/%s/%s/%s",
				"quotes.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, sFileUrl, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				try {
					stockPriceStr = new String(response);
					handler.sendEmptyMessage(HANDLER_FILL_DATA);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	/**
	 * Cleared by onSnapShot when the market is closed or resting. requestData then skips
	 * re-fetching minute data the chart already shows, and startRun skips its automatic request.
	 */
	boolean mIsNeedRefresh = true;
	/**
	 * 获取分时图数据
	 *
	 */
	boolean mIsRequestMinData = false;
	boolean mIsRequestFive = false;

	/**
	 * Applies only to the one-day chart. A positive timeLineMaxId appends the reply to the
	 * existing line; 0 clears the chart and draws the whole day.
	 */
	@Override
	public void onMinutes(HqInterface$DayTimeLine result) {
		super.onMinutes(result);
		if(result!=null && minChartView != null && mChartType == MinChartType.mtDay){
			timelineList = result;
			if (timeLineMaxId > 0) {
				minChartView.appendTimeLine(timelineList);
			} else {
				minChartView.clearData();
				minChartView.addDayTimeLine(timelineList);
			}
		}
	}

    /**
     * Redraws all days when the five-day chart is active and the reply is non-empty. timeLineMaxId
     * is then set to the id of the last point of the last day: with 241 points that day, it is
     * point 240's id.
     */
    @Override
    public void onFiveDaysMinutes(HqInterface$DayTimelineList dayTimeLineList) {
        super.onFiveDaysMinutes(dayTimeLineList);
		if(mChartType == MinChartType.mtFiveDay && dayTimeLineList != null&&dayTimeLineList.getDayTimeLineCount()!=0){
			minChartView.clearData();
			for(HqInterface$DayTimeLine tl : dayTimeLineList.getDayTimeLineList()){
				minChartView.addDayTimeLine(tl);
			}

			int timeCount = dayTimeLineList.getDayTimeLine(dayTimeLineList.getDayTimeLineCount() - 1).getTimeLineCount();
			if(timeCount>0) {
				timeLineMaxId = dayTimeLineList.getDayTimeLine(dayTimeLineList.getDayTimeLineCount() - 1).getTimeLine(timeCount - 1).getId();
				handler.sendEmptyMessage(HANDLER_FILL_CHART);
			}
		}


    }


	/**
	 * 删除自选股
	 *
	 */
	private void delMyStock(HqInterface$SecuritySyncItem securitySyncItem){
		String sFileUrl = "http://quotes.example/mystock/delete";
		send(new StreamRequest(9, sFileUrl, securitySyncItem.toByteArray(), new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				isMyStockFlag = false;
				moreTextView.setText("加自选");
				mAddImage.setImageResource(R.drawable.jiazixuan);
				Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
			}
		}));
	}
	/**
	 * 添加自选股
	 *
	 */
	private void postMyStock(){
		if(UserManager.getInstance().isLogin()){
			HqInterface$SecuritySyncItem.Builder securityItem = HqInterface$SecuritySyncItem.newBuilder();
			securityItem.setSecurityCode(m_strStockCode);
			securityItem.setMarketType(getSecurityMarketType());
			securityItem.setSecurityType(getSecurityType());


			String sFileUrl = "http://quotes.example/mystock/add";

			send(new StreamRequest(9, sFileUrl, securityItem.build().toByteArray(), new RequestHandlerListener<byte[]>(getContext()) {
				@Override
				public void onSuccess(String id, byte[] response) {
					isMyStockFlag = true;
					moreTextView.setText("更多");
					mAddImage.setImageResource(R.drawable.gengduo);
					Toast.makeText(getContext(), "自选股添加成功", Toast.LENGTH_SHORT).show();
				}
			}));
		}

	}
	/**
	 * Offline, a successful local-file load ends here. Otherwise up to 180 bars are requested
	 * after kLineMaxId and minIndex, which are blank and 0 after a style change. The flag decides
	 * in onKLineDatas how bars reach the view.
	 */
	private void requestKData(final boolean isRefersh){
		if (!NetworkUtils.isConnected(getContext()) && loadDataFromLocalFile()) {
			return;
		}
		dataProvider.getKLineData(getMarketType(), getStockType(),
				m_strStockCode, getKLinePeroid(), kLineMaxId,
				minIndex, 180, getRightType(), isRefersh, new DataProvider.OnRequestListener<List<KLineData>>() {
					@Override
					public void onRequestFailed(int errorCode, String msg) {
						onKRequestFailed(errorCode, msg);
					}

					@Override
					public void onRequestSuccess(List<KLineData> result) {

						onKLineDatas(result, isRefersh);
					}
				});
    }

	/**
	 * Hands bars to v_kView incrementally on reload, otherwise replaces them. The view's full data
	 * and priceData are then saved to the local file. The last bar's id and minIndex become the
	 * next cursors: a last id of 12345 sets kLineMaxId to "12345". An empty list keeps the
	 * cursors.
	 */
	@Override
	public void onKLineDatas(List<KLineData> list, boolean isReload) {
		super.onKLineDatas(list, isReload);
		if (isReload) {
			v_kView.setData_Inc(list);
		} else {
			v_kView.setData(list);
		}
		kLocalData.setKLineDatas(v_kView.getDatas());
        kLocalData.setPriceData(priceData);
        saveDataToLocalFile(kLocalData);

		if (!list.isEmpty()) {
			kLineMaxId = ""
					+ list.get(list.size() - 1).getId();
			minIndex = list.get(list.size() - 1).getMinIndex();
		}
		handler.sendEmptyMessage(HANDLER_FILL_CHART);
	}

    /**
     * Appends one blank StockListItem per opinion so mListData and mListDataOpinion stay the same
     * length and index i in one matches index i in the other. An empty result changes nothing.
     */
    final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> result) {
        if(result.size()>0){
			mListDataOpinion.addAll(result);
			for (int i = 0; i < result.size(); i++) {
				StockListItem item = new StockListItem();
				mListData.add(item);
			}

        }
    }







	/**
	 * Whenever a side reports any entries, indexes 0 through 4 are read; missing levels are shown
	 * as 0.
	 */
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling result){
		// Synchronized on the fragment like fillSnapShot and fillData, so writes to spi from these
		// three never interleave.
		if(spi == null)
			spi = new StockPriceInfo();
		if(showTradeView()){
			// A side with no entries keeps the previous values for that side. With three buy
			// entries, levels 4 and 5 get price and volume 0.
			if(result.getBuy().getTradeDetailCount()>0 ){
				spi.m_fBuyPrice1 = result.getBuy().getTradeDetail(0).getTradePx();
				spi.m_fBuyPrice2 = result.getBuy().getTradeDetailCount()>1 ? result.getBuy().getTradeDetail(1).getTradePx() : 0;
				spi.m_fBuyPrice3 =result.getBuy().getTradeDetailCount()>2 ? result.getBuy().getTradeDetail(2).getTradePx() : 0;
				spi.m_fBuyPrice4 =result.getBuy().getTradeDetailCount()>3 ? result.getBuy().getTradeDetail(3).getTradePx() : 0;
				spi.m_fBuyPrice5 =result.getBuy().getTradeDetailCount()>4 ? result.getBuy().getTradeDetail(4).getTradePx() : 0;

				spi.m_fBuyVol1 = result.getBuy().getTradeDetail(0).getTradeNum();
				spi.m_fBuyVol2 = result.getBuy().getTradeDetailCount()>1 ? result.getBuy().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fBuyVol3 = result.getBuy().getTradeDetailCount()>2 ? result.getBuy().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fBuyVol4 = result.getBuy().getTradeDetailCount()>3 ? result.getBuy().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fBuyVol5 = result.getBuy().getTradeDetailCount()>4 ? result.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}
			if(result.getSell().getTradeDetailCount()>0 ) {
				spi.m_fSellPrice1 = result.getSell().getTradeDetail(0).getTradePx();
				spi.m_fSellPrice2 = result.getSell().getTradeDetailCount()>1 ? result.getSell().getTradeDetail(1).getTradePx() : 0;
				spi.m_fSellPrice3 = result.getSell().getTradeDetailCount()>2 ? result.getSell().getTradeDetail(2).getTradePx() : 0;
				spi.m_fSellPrice4 = result.getSell().getTradeDetailCount()>3 ? result.getSell().getTradeDetail(3).getTradePx() : 0;
				spi.m_fSellPrice5 = result.getSell().getTradeDetailCount()>4 ? result.getSell().getTradeDetail(4).getTradePx() : 0;

				spi.m_fSellVol1 = result.getSell().getTradeDetail(0).getTradeNum();
				spi.m_fSellVol2 = result.getSell().getTradeDetailCount()>1 ? result.getSell().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fSellVol3 = result.getSell().getTradeDetailCount()>2 ? result.getSell().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fSellVol4 = result.getSell().getTradeDetailCount()>3 ? result.getSell().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fSellVol5 = result.getSell().getTradeDetailCount()>4 ? result.getSell().getTradeDetail(4).getTradeNum() : 0;
			}

		}else{
			// Without the trade view only prices are zeroed. Volumes keep whatever they held.
			spi.m_fBuyPrice1 = 0;
			spi.m_fBuyPrice2 = 0;
			spi.m_fBuyPrice3 = 0;
			spi.m_fBuyPrice4 = 0;
			spi.m_fBuyPrice5 = 0;

			spi.m_fSellPrice1 = 0;
			spi.m_fSellPrice2 = 0;
			spi.m_fSellPrice3 = 0;
			spi.m_fSellPrice4 = 0;
			spi.m_fSellPrice5 = 0;
		}
		mPriceView.setData(spi);
	}

	/**
	 * Converts the snapshot into spi's display strings and colours. A halt shows 停牌 and
	 * TRADING_STATUS_PRICE shows 未上市, both with an empty difference and the neutral colour.
	 * Otherwise the change and percent are computed: a ratio of 0.0194 is passed as 1.94 with the
	 * previous close. The price labels are updated at the end.
	 */
	private synchronized void fillSnapShot(HqInterface$Snapshot result) {
		if (spi == null)
			spi = new StockPriceInfo();
		boolean isStockSuspend = result.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
				|| result.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
		spi.DecimalNum = DecimalNum;
		double newPrice = result.getLastPx();
		double preClose = result.getPreClosePx();
		double change = result.getPxChg();
		double high = result.getHighPx();
		double low = result.getLowPx();
		double open = result.getOpenPx();
		minChartView.setSnapMinMaxValue(result.getLowPx(), result.getHighPx());

		marketType = result.getMarketType();
		spi.m_fCurPrice = CommonUtils.FormatFloat((float) newPrice, DecimalNum);
		if (isStockSuspend) {
			if (minChartView != null) {
				minChartView.setStockStop(true);
			}
			spi.m_fRangePercent = "停牌";
			spi.m_fDifferRange = "";
			spi.colorCP = m_nDefaultColor;
			spi.m_fNeiPan = "--";
			spi.m_fWaiPan = "--";

		} else if (result.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {//未上市
			spi.m_fRangePercent = "未上市";
			spi.m_fDifferRange = "";
			spi.colorCP = m_nDefaultColor;

			spi.m_fNeiPan = "--";
			spi.m_fWaiPan = "--";
		} else {
			spi.m_fDifferRange = StockUtils.DiffDoubleToString(change, DecimalNum);
			spi.m_fRangePercent = StockUtils.getStopPercentage(
					result.getPxChgRatio() * 100,
					preClose);
			spi.colorCP = StockUtils.getUpDownColor(change);

			spi.m_fNeiPan = StockUtils.doubleToStringAmo_Ex(result.getInnerVolume()) + "手";
			spi.m_fWaiPan = StockUtils.doubleToStringAmo_Ex(result.getOuterVolume()) + "手";
		}
		spi.m_refreshTime = StockUtils.getFormatRefreshTime();
		spi.m_dPreClosePrice = preClose;
		spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(preClose, DecimalNum);

		spi.m_fHighPrice = CommonUtils.FormatFloat(high, DecimalNum);
		spi.m_fLowPrice = CommonUtils.FormatFloat(low, DecimalNum);
		spi.m_fOpenPrice = CommonUtils.FormatFloat(open, DecimalNum);
		// A zero high, low or open counts as flat, so a stock with no trades yet is not coloured
		// as down. A high of 0 with a previous close of 10 gives 0, not -10.
		spi.colorHP = StockUtils.getUpDownColor(high == 0 ? 0 : high - preClose);
		spi.colorLP = StockUtils.getUpDownColor(low == 0 ? 0 : low - preClose);
		spi.colorOP = StockUtils.getUpDownColor(open == 0 ? 0 : open - preClose);
		// Turnover and amplitude arrive as ratios: 0.01234 becomes "1.23%".
		if(!hasHuanshou())
			spi.m_fHuanShou = "--";
		else
			spi.m_fHuanShou = String.format("%.2f", result.getTurnOver() * 100) + "%";
		spi.m_fZhenFu = String.format("%.2f", result.getPxAmplitude() * 100) + "%";
		spi.m_fVol = StockUtils.doubleToStringVolInteger(result.getTradeVolume(), 2) + "手";
		spi.m_fAmount = StockUtils.doubleToStringAmo_Ex(result.getTradeValue());
		spi.mWeiBi = result.getNWeibi();
		spi.mLiangBi = result.getNLiangbi();
		spi.mMgsy = StockUtils.PriceDoubleToString(result.getNEPS(), DecimalNum);
		spi.mZgb = StockUtils.doubleToStringVolInteger(result.getLlTotalShare(), 2);
		spi.mLtg = StockUtils.doubleToStringVolInteger(result.getLlPFShare(), 2);
		// A zero P/E, and a zero or negative total or float market value, show "--".
		if (result.getPe() == 0f) {
			spi.m_fShiYingLv = "--";
		} else {
			spi.m_fShiYingLv = StockUtils.PriceDoubleToString(result.getPe(), DecimalNum);
		}
		if (result.getMarketValue() > 0) {
			spi.m_fTotalValue = StockUtils.doubleToStringAmo(result.getMarketValue());
		} else {
			spi.m_fTotalValue = "--";
		}

		if (result.getCirculationMarketValue() > 0) {
			spi.m_fFlowTotalValue = StockUtils.doubleToStringAmo(result.getCirculationMarketValue());
		} else {
			spi.m_fFlowTotalValue = "--";
		}

		spi.m_incNum = result.getIncNum();
		spi.m_HorNum = result.getHorNum();
		spi.m_decNum = result.getSlideNum();
		// 如果没有平盘数就去掉
		if(!hasHorNum() && !result.getSecurityCode().equals("000001") && !result.getSecurityCode().equals("399001")){
			spi.m_HorNum = -1;
		}
		spi.m_discountRadio = CommonUtils.FormatFloat(result.getDiscountRadio(), DecimalNum);
		spi.m_hardenPrice = CommonUtils.FormatFloat(result.getHardenPrice(), DecimalNum);
		spi.m_dropstopPrice = CommonUtils.FormatFloat(result.getDropstopPrice(), DecimalNum);
		// Net values are divided by 10000 and shown with four decimals: 12345 becomes "1.2345".
		spi.m_netValue = CommonUtils.FormatFloat(result.getNetValue() / 10000f, 4);
		spi.m_totalNetValue = CommonUtils.FormatFloat(result.getAccumNet() / 10000f, 4);

		updateSnapUi(spi);
	}
	protected boolean hasHorNum(){
		return true;
	}
	/**
	 * Subclasses can override this to show more of spi. The base version only fills the three
	 * price labels.
	 */
	protected void updateSnapUi(StockPriceInfo stockPriceInfo){
		mStockPriceTv.setText(stockPriceInfo.m_fCurPrice);
		mStockPriceTv.setTextColor(stockPriceInfo.colorCP);
		mStockDiffTv.setText(stockPriceInfo.m_fDifferRange);
		mStockDiffTv.setTextColor(stockPriceInfo.colorCP);
		mStockRangeTv.setText(stockPriceInfo.m_fRangePercent);
		mStockRangeTv.setTextColor(stockPriceInfo.colorCP);
	}

	/**
	 * 解析 "var stock_price={...};" 格式的行情数据
	 */
	final synchronized void fillData() {
		if (stockPriceStr == null)
			return;
		try {
			int start = stockPriceStr.indexOf("var stock_price={");
			if (start == -1)
				return;
			int end = stockPriceStr.indexOf("]};", start);
			if (end == -1)
				return;
			// 取出从 "{" 到 "]}" 的 JSON 对象
			String json = stockPriceStr.substring(start + 16, end + 2);
			JSONObject object = new JSONObject(json);
			JSONArray hqData = object.optJSONArray("HqData");
			JSONObject column = object.optJSONObject("Column");
			if (hqData == null || hqData.length() != 1)
				return;
			JSONArray row = hqData.getJSONArray(0);
			// Replaces spi with a fresh object. Fields fillData does not set keep whatever a new
			// StockPriceInfo holds until fillSnapShot runs again.
			spi = new StockPriceInfo();
			if (row == null)
				return;
			int stop = row.optInt(column.optInt("stp"));
			spi.DecimalNum = DecimalNum;
			spi.m_nStockId = row.optString(column.optInt("id"));
			double newPrice = row.optDouble(column.optInt("np"));
			double preClose = row.optDouble(column.optInt("lcp"));
			double change = row.optDouble(column.optInt("hlp"));
			double high = row.optDouble(column.optInt("hp"));
			double low = row.optDouble(column.optInt("lp"));
			double open = row.optDouble(column.optInt("op"));
			// stp 1 means no trading: a zero previous close shows 未上市, otherwise 停牌. The
			// difference stays empty and the neutral colour is used.
			if (stop == 1) {
				if (preClose == 0) {
					spi.m_fRangePercent = "未上市";
				} else {
					spi.m_fRangePercent = "停牌";
				}
				spi.m_fCurPrice = StockUtils.PriceDoubleToString(newPrice, DecimalNum);
				spi.m_fDifferRange = "";
				spi.colorCP = m_nDefaultColor;
			} else {
				spi.m_fCurPrice = StockUtils.PriceDoubleToString(newPrice, DecimalNum);
				spi.m_fDifferRange = StockUtils.DiffDoubleToString(change, DecimalNum);
				spi.m_fRangePercent = StockUtils.getStopPercentage(row.optDouble(column.optInt("pl")),
						preClose);
				spi.colorCP = StockUtils.getUpDownColor(change);
			}
			spi.m_refreshTime = StockUtils.getFormatRefreshTime();
			spi.m_dPreClosePrice = preClose;
			spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(preClose, DecimalNum);
			spi.m_fHighPrice = StockUtils.PriceDoubleToString(high, DecimalNum);
			spi.m_fLowPrice = StockUtils.PriceDoubleToString(low, DecimalNum);
			spi.m_fOpenPrice = StockUtils.PriceDoubleToString(open, DecimalNum);
			spi.colorHP = StockUtils.getUpDownColor(high == 0 ? 0 : high - preClose);
			spi.colorLP = StockUtils.getUpDownColor(low == 0 ? 0 : low - preClose);
			spi.colorOP = StockUtils.getUpDownColor(open == 0 ? 0 : open - preClose);
			if (!hasHuanshou())
				spi.m_fHuanShou = "--";
			else
				spi.m_fHuanShou = row.optDouble(column.optInt("tr")) + "%";
			spi.m_fZhenFu = row.optDouble(column.optInt("sl")) + "%";
			spi.m_fVol = StockUtils.doubleToStringVol(row.optDouble(column.optInt("ta")));
			spi.m_fAmount = StockUtils.doubleToStringAmo(row.optDouble(column.optInt("tm")));
			// optInt returns 0 for a missing column name, so index 0 is treated as no P/E column,
			// just like a zero value.
			if (column.optInt("ape") == 0 || row.optDouble(column.optInt("ape")) == 0) {
				spi.m_fShiYingLv = "--";
			} else {
				spi.m_fShiYingLv = "" + row.optDouble(column.optInt("ape"));
			}
			int totalValueIndex = column.optInt("tmv");
			if (totalValueIndex > 0 && row.optDouble(totalValueIndex) > 0) {
				spi.m_fTotalValue = StockUtils.doubleToStringAmo(row.optDouble(totalValueIndex));
			} else {
				spi.m_fTotalValue = "--";
			}
			// hasPrice controls only the ten book prices. The ten volumes below are read either
			// way.
			if (hasPrice()) {
				spi.m_fBuyPrice1 = row.optDouble(column.optInt("bp1"));
				spi.m_fBuyPrice2 = row.optDouble(column.optInt("bp2"));
				spi.m_fBuyPrice3 = row.optDouble(column.optInt("bp3"));
				spi.m_fBuyPrice4 = row.optDouble(column.optInt("bp4"));
				spi.m_fBuyPrice5 = row.optDouble(column.optInt("bp5"));
				spi.m_fSellPrice1 = row.optDouble(column.optInt("sp1"));
				spi.m_fSellPrice2 = row.optDouble(column.optInt("sp2"));
				spi.m_fSellPrice3 = row.optDouble(column.optInt("sp3"));
				spi.m_fSellPrice4 = row.optDouble(column.optInt("sp4"));
				spi.m_fSellPrice5 = row.optDouble(column.optInt("sp5"));
			} else {
				spi.m_fBuyPrice1 = 0;
				spi.m_fBuyPrice2 = 0;
				spi.m_fBuyPrice3 = 0;
				spi.m_fBuyPrice4 = 0;
				spi.m_fBuyPrice5 = 0;
				spi.m_fSellPrice1 = 0;
				spi.m_fSellPrice2 = 0;
				spi.m_fSellPrice3 = 0;
				spi.m_fSellPrice4 = 0;
				spi.m_fSellPrice5 = 0;
			}
			spi.m_fBuyVol1 = row.optInt(column.optInt("ba1"));
			spi.m_fBuyVol2 = row.optInt(column.optInt("ba2"));
			spi.m_fBuyVol3 = row.optInt(column.optInt("ba3"));
			spi.m_fBuyVol4 = row.optInt(column.optInt("ba4"));
			spi.m_fBuyVol5 = row.optInt(column.optInt("ba5"));
			spi.m_fSellVol1 = row.optInt(column.optInt("sa1"));
			spi.m_fSellVol2 = row.optInt(column.optInt("sa2"));
			spi.m_fSellVol3 = row.optInt(column.optInt("sa3"));
			spi.m_fSellVol4 = row.optInt(column.optInt("sa4"));
			spi.m_fSellVol5 = row.optInt(column.optInt("sa5"));
			mPriceView.setData(spi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclasses can return false to show turnover as "--" in both fillSnapShot and fillData.
	 */
	protected boolean hasHuanshou() {
		return true;
	}

	protected boolean hasPrice() {
		return true;
	}

	protected int getStockDecimalNum() {
		return 2;
	}

	/*******************************************中部分时数据*************************************/

	View mStockMid;
	/**
	 * Last one-day reply applied by onMinutes.
	 */
	HqInterface$DayTimeLine timelineList;

	/**
	 * Shared quote state read by the price view, title, alarm intent and header. It is written
	 * only in the three synchronized fill methods.
	 */
	StockPriceInfo spi;

	/**
	 * Minute-data cursor. 0 asks for a full day and makes onMinutes replace the chart; it is reset
	 * by changeMinutes.
	 */
	int timeLineMaxId = 0;
	int funNetPriceMaxId = 0;
	ListView m_listView;

	/**
	 * Parallel lists kept the same length by fillOpinionData and cleared together in InitData.
	 */
	protected List<StockListItem> mListData = new ArrayList<StockListItem>();
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat formatDay;
	String todayStr;
	String yestodayStr = "";
	private final String JPEG;
	/**
	 * 股票走势用到的参数
	 */
	String kLineMaxId = "";
	int minIndex = 0;
	String kLineGuidMaxId = "";

	/**
	 * Passes the current opinion count as the offset, so repeated calls page forward instead of
	 * reloading from the start. The footer is reset and shows loading first.
	 */
	private void requestOpinionList() {
		((MyFootListView)m_listView).resetFooter();
		((MyFootListView)m_listView).showLoading();
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName, mListDataOpinion.size());
	}
	/**
	 * Parallel to getChartDiagramStyles. The last tab maps to None because its period is chosen
	 * from the minute popup.
	 */
	@Override
	protected String[] getChartTabsStr(){
		return new String[] { "分时", "五日", "日K", "周K", "月K", "分钟" };
	}
	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles(){
		return new Stock.DiagramStyle[]{
				Stock.DiagramStyle.MLine,
				Stock.DiagramStyle.FiveMLine,
				Stock.DiagramStyle.KLine_Day,
				Stock.DiagramStyle.KLine_Week,
				Stock.DiagramStyle.KLine_Month,
				Stock.DiagramStyle.None
		};
	}

	/**
	 * Item positions are shifted down by one before indexing mListData. Only when infoTypeIndex is
	 * 1 is the F10 flag flipped. Any out-of-range index, such as -1 for position 0, is swallowed
	 * by the catch.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			int index = position - 1;
			if (infoTypeIndex == 1) {// 展开、折叠F10
				boolean b = !mListData.get(index).ismIsF10Open();
				mListData.get(index).setmIsF10Open(b);
			}
		} catch (Exception e) {

		}

	}

    /**
     * 加自选
     */
	final void addToMystock() {
		String strStId = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		if (!isMyStockFlag) {
			PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");

			if (UserManager.getInstance().isLogin()) {

				postMyStock();
			} else {
				boolean b = addToMyStock(m_strStockCode, m_strStockMarket, m_strStockName, strStId, m_strStockType);
				if (b) {
					Toast.makeText(getContext(), "自选股添加成功", Toast.LENGTH_SHORT).show();
					isMyStockFlag = true;
					moreTextView.setText("更多");
					mAddImage.setImageResource(R.drawable.gengduo);
					mAddImage.postInvalidate();
				}
			}
		} else {
			/**
			 * 删除自选股
			 */
			HqInterface$SecuritySyncItem.Builder securityItem = HqInterface$SecuritySyncItem.newBuilder();
			securityItem.setSecurityCode(m_strStockCode);
			securityItem.setMarketType(getSecurityMarketType());
			securityItem.setSecurityType(getSecurityType());
			PointLogger.getInstance().addPointLog("click_zxgdy_szx", "0");
			if (UserManager.getInstance().isLogin()) {
				delMyStock(securityItem.build());
			} else {
				boolean b = deleteMyStock(strStId);
				if (b) {
					isMyStockFlag = false;
					if (UserManager.getInstance().isLogin()) {
						AlarmUtils.deleteAlarm(getContext(), UserManager.getInstance().getUserId(), m_strStockCode, PushUtils.getAlarmTypeFromStockType(m_strStockType));
					}
					moreTextView.setText("加自选");
					mAddImage.invalidate();
					mAddImage.setImageResource(R.drawable.jiazixuan);
					imgAlarm.setImageResource(R.drawable.icon_no_alarm);
					tvAlarm.setText("添加提醒");
					mAlarmStatus = false;
					Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
					// The broadcast is sent only after a successful local delete.
					if (getContext() != null) {
						getContext().sendBroadcast(new Intent("stock_add_changed"));
					}
				}
			}

		}


	}

	ImageView imgAlarm;

	TextView tvAlarm;

	/**
	 * 判断是否是自选股
	 */
	private boolean isMyStock(String stid) {
		boolean isMyStock = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			String tempStid = StockUtils.myStockVec.elementAt(i).getStid();
			if (tempStid.equals(stid)) {
				isMyStock = true;
				break;
			}
		}
		return isMyStock;
	}
	/**
	 * The code must match exactly, but the stored market only needs to contain the given market
	 * string.
	 */
	private boolean isMyStock(String stockCode, String market) {
		boolean isMyStock = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			StockInfo stockInfo = StockUtils.myStockVec.elementAt(i);
			String tempStockCode = stockInfo.getStockCode();
			String tempMarkey = stockInfo.getMarketID();
			if (tempStockCode.equals(stockCode) && tempMarkey.contains(market)) {
				isMyStock = true;
				break;
			}
		}
		return isMyStock;
	}
	/**
	 * 删除自选股
	 */
	final boolean deleteMyStock(String stid) {
		boolean ret = false;
		try {
			int index = -1;
			for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
				if (StockUtils.myStockVec.elementAt(i).getStid()
						.equals(stid)) {
					index = i;
					break;
				}
			}

			if (index != -1) {
				ret = true;
				StockUtils.myStockVec.remove(index);
			} else {
				return false;
			}
			// 本地删除
			LocalStockManagePresent.getDefault().deleteRecord(stid);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 添加自选股
	 */
	final boolean addToMyStock(String stockCode, String marketID,
								String stockName, String stid, String type) {

		boolean ret = false;
		if (isMyStock(stockCode, marketID)) {
			ret = true;
		} else {
			ret = false;
			if (StockUtils.myStockVec.size() < 100) {
				try {

					StockInfo stockRecord = new StockInfo();
					stockRecord.setMarketID(marketID);
					stockRecord.setStockCode(stockCode);
					stockRecord.setStockName(stockName);
					stockRecord.setStid(stid);
					stockRecord.setType(type);
					String orderno = ""
							+ System.currentTimeMillis();
					stockRecord.setOrderNo(orderno);
					StockUtils.myStockVec.add(0, stockRecord);
					// 本地存储
					ret = LocalStockManagePresent.getDefault().insertRecord(
							stockCode, marketID, stockName, stid,
							type, orderno,"");
				} catch (Exception e) {
				}
			} else {
				showErrorDialog("已超过最大数量");
				ret = false;
			}
		}
		return ret;
	}
	/**
	 * Cancels any pending tick before rescheduling, so only one chain of refreshes exists. The
	 * delay is in milliseconds: 5000 refreshes about every 5 s. A value of 0 or less stops the
	 * chain. The automatic request is sent only while visible and refresh is needed.
	 */
	final void startRun() {
		handler.removeCallbacks(mRefreshRunnable);
		int repeat = HqRefreshControl.getInstance().getRefreshTime();
		if (repeat > 0) {
			if (isVisible && mIsNeedRefresh) {
				isAutoRefreshRequest = true;
				requestData();
				isAutoRefreshRequest = false;
			}
			handler.postDelayed(mRefreshRunnable, repeat);
		}
	}
	final void stopRun() {
		handler.removeCallbacks(mRefreshRunnable);
	}
	/**
	 * Each tick calls startRun, which requests data if allowed and posts the next tick.
	 */
	private Runnable mRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			startRun();
		}
	};

	private void showErrorDialog(String content) {
		showAlert(content);
	}

	/**
	 * True only when the subclass shows the trade view, the style is the one-day minute line, the
	 * market is not HK and the minute chart exists in mtDay mode.
	 */
	private boolean showTradeMX(){
		return showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine
				&& marketType != HqInterface$MarketType.HK
				&& minChartView != null
				&& minChartView.getMinChartType() == MinChartType.mtDay;
	}
	boolean mIsRefreshRegist = false;
	/**
	 * Listens for connectivity changes and the BUY_STOCK and SELL_STOCK actions. MyRefreshReceiver
	 * acts only on connectivity.
	 */
	private   void registerReceiver() {
		if(myRefreshReceiver!=null){
			IntentFilter refreshIntent = new IntentFilter();
			refreshIntent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			refreshIntent.addAction("BUY_STOCK");
			refreshIntent.addAction("SELL_STOCK");

			getActivity().registerReceiver(myRefreshReceiver, refreshIntent);
			mIsRefreshRegist = true;
		}

	}

	private   void unRegisterReceiver() {
		if(mIsRefreshRegist && myRefreshReceiver!=null) {
			getActivity().unregisterReceiver(myRefreshReceiver);
			mIsRefreshRegist  = false;
		}
	}
	/**
	 * Selects the chart tab for a style. FundLine shares tab 1, and minute-period K-lines relabel
	 * the last tab.
	 */
	private void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle diagramStyle){
		switch (diagramStyle){
			case MLine:
				mKLineIndicator.setCurrentItem(0);
				break;
			case FiveMLine:
				mKLineIndicator.setCurrentItem(1);
				break;
			case KLine_Day:
				mKLineIndicator.setCurrentItem(2);
				break;
			case KLine_Week:
				mKLineIndicator.setCurrentItem(3);
				break;
			case KLine_Month:
				mKLineIndicator.setCurrentItem(4);
				break;
			case FundLine:
				mKLineIndicator.setCurrentItem(1);
				break;
			case KLine_Five_Minute:
				setMLineTab("5分钟");

				break;
			case KLine_Fifteen_Minute:
				setMLineTab("15分钟");
				break;
			case KLine_Half_Hour:
				setMLineTab("30分钟");
				break;
			case KLine_Hour:
				setMLineTab("60分钟");
				break;
			default:
				break;
		}
	}
	/**
	 * Result codes 10001 and 10002 from the alarm screen set the alarm row to edit or add,
	 * whatever the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 10004: 横屏页返回所选图表类型
		if(requestCode == 10004){
			// For 10004 the result code is the ordinal of the chosen Stock.DiagramStyle, so it must stay
			// within Stock.DiagramStyle.values().
			setChartTabSelectedByDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
			changeDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
		}else{
			switch (resultCode) {
				case 10001:
					imgAlarm.setImageResource(R.drawable.icon_alarm);
					tvAlarm.setText("编辑提醒");
					mAlarmStatus = true;
					break;

				case 10002:
					imgAlarm.setImageResource(R.drawable.icon_no_alarm);
					tvAlarm.setText("添加提醒");
					mAlarmStatus = false;
					break;
				default:
					break;
			}
		}

	}

	protected  Class<?> getLandClass(){
		return QuotationLandActivity.class;
	}
	/**
	 * A disconnected broadcast sets canRefresh. The next connected one only clears it, and a
	 * connected one arriving while it is false requests data. The sequence disconnected,
	 * connected, connected therefore requests once, on the third broadcast.
	 */
	class MyRefreshReceiver extends BroadcastReceiver {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (getContext() != null) {
					boolean isConnectedNet = NetworkUtils.isConnected(getContext());
					if (isConnectedNet && !canRefresh) {
						requestData();
					} else if(isConnectedNet && canRefresh){
						canRefresh = false;
					}else {
						canRefresh = true;
					}
				}
			}
		}
	}

	/**
	 * Built before initStockPart, which hands it to initStockPopup. It is also the content of
	 * mStockPopup.
	 */
	protected abstract View generatePopStockView();
	/**
	 * Sent with the alarm query that onSnapShot issues once per instance after login.
	 */
	protected abstract  String getAlarmStockType();
	protected abstract void initStockPopup(View popView);

}
