/*
 * Shows one security's quote page: a price header, a minute, five-day or day/week/month K-line
 * chart, a five-level order panel or trade detail, tabbed information pages, and watchlist, alarm,
 * trade and share actions. onCreate and onNewIntent read the stock name, code, market and type
 * from the intent, look the stock up in the database when any of them is missing, build the views,
 * and post HANDLER_REQUEST_DATA to updateHandler. Chart tabs in onClick reset the paging ids such
 * as timeLineMaxId and kLineMaxId and send HTTP requests. The fill and set methods turn decoded
 * replies into view data: fillSnapShot and fillFiveOrder write the shared StockPriceInfo spi, and
 * setKLines and setMacd feed v_kView. onResume starts and onPause stops a periodic refresh posted
 * on mHander, and chartIndex decides which chart the reload button and the refresh fetch again.
 * Watchlist changes go to the server when the user is logged in, and to StockUtils.myStockVec plus
 * the local store otherwise.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;
import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.MyFootListView;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgKLine;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.minchart.SSConnectMgrService;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kdj;
import com.quanorio.tougu.net.result.tougu.HqInterface$KdjList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Macd;
import com.quanorio.tougu.net.result.tougu.HqInterface$MacdList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Rsi;
import com.quanorio.tougu.net.result.tougu.HqInterface$RsiList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IAlarmPresenter;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.IStyle;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.LocalData;
import com.quanorio.tougu.stock.PriceData;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;
import com.quanorio.tougu.stock.StyleWhite;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.PushUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyListView;
import com.quanorio.tougu.views.MyScrollView;
import com.quanorio.tougu.views.MyViewPageIndicator;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StockUtils;
import unnamed.HqRefreshControl;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.StockListItem;
import unnamed.StockInfo;
import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.dialog.CustomDialog;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import com.quanorio.tougu.minchart.F10JasonFactory;
import unnamed.MinData;
import unnamed.IndexRankFragment;
import unnamed.F10Fragment;
import unnamed.NewsListFragment;
import unnamed.NoticeListFragment;
import unnamed.DataResultCallback;
import unnamed.AdvisorDynamicFragment;
import unnamed.ImageLoader;
import unnamed.AlarmUtils;
import com.quanorio.myviews.TgMinChart.MinChartType;
import unnamed.ShareConfig;
import unnamed.ShareInfo;

/**
 * Besides the activity callbacks it takes list item clicks through onItemClick, replies to
 * ssConnectMgr.getData calls (which pass this activity as the callback) through processRetData and
 * showInfo, and chart actions through OnAction. The request methods build their URLs and codes
 * from m_strStockMarket, m_strStockType and m_strStockCode, so these three must be set before any
 * request is sent.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class MinChartActivityNew extends BaseActivity implements AdapterView.OnItemClickListener, DataResultCallback, AppOper {
	// Message codes for updateHandler. In the code shown, HANDLER_REQUEST_DATA is posted by
	// onCreate, onNewIntent, autoReflesh and refleshRequestData, HANDLER_TOASK_ERROR by
	// showJRJToast with the text in msg.obj, and HANDLER_FILL_INDICATOR once, 50 ms after
	// onCreate.
	protected static final int HANDLER_REQUEST_DATA = 0;
	protected static final int HANDLER_FILL_DATA = 1;
	protected static final int HANDLER_UPDATE_VIEW = 2;
	protected static final int HANDLER_SHOW_ERROR = 3;
	protected static final int HANDLER_REQUEST_DATA2 = 4;
	protected static final int HANDLER_FILL_CHART = 5;
	protected static final int HANDLER_TOASK_ERROR = 6;
	protected static final int HANDLER_FILL_TRADE_MX = 7;
	protected static final int HANDLER_FILL_KLINE = 8;
	protected static final int HANDLER_FILL_INFO = 9;
	protected static final int HANDLER_FILL_F10 = 10;
	protected final static int HANDLER_FILL_INDICATOR = 11;
	// Column names sent as the c parameter by requestStockPrice. fillData looks each value up by
	// name in the reply's Column object; a name left out here makes column.optInt return 0, and
	// fillData would then read the row's first column in its place.
	private static final String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,"
			+ "sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";

	protected static final int HANDLER_WEBVIEW_LOAD = 501;

	// Tab titles for mKLineIndicator. Their positions are the result codes handled in
	// onActivityResult: 0 minute, 1 five-day, 2 day, 3 week, 4 month. This order differs from
	// vTableTvs, which doClick indexes.
	private static final String[] CHART_NAME = { "分时", "五日", "日K", "周K", "月K" };

	// Values for infoTypeIndex; onItemClick toggles an item's expanded flag only when it equals
	// TYPE_F10.
	public static final int TYPE_MINCHART = 0;
	public static final int TYPE_F10 = 1;
	public static final int TYPE_INFO = 2;

	// Broadcast after a logged-out user removes this stock from the local watchlist in
	// addToMystock, so other screens can reread the list.
	public final static String ACTION_STOCK_ADD_CHANGED = "stock_add_changed";
	// Static, so the chosen indicator style is shared by every instance of this activity in the
	// process and survives the activity itself.
	public static Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;

	// Information page titles: TITLE holds the four pages for stocks and funds set up in
	// initViewPager, and TITLECF the three pages for indices set up in initCfPager, one for each
	// IndexRankFragment in mStockCfgList.
	static final String[] TITLE = { "投顾动态", "新闻", "公告", "F10" };
	static final String[] TITLECF = { "成份股涨幅", "成份股跌幅", "成份股换手率" };

	// Three ranking keys, one for each TITLECF entry and each mStockCfgList slot, in the same
	// order.
	static final String[] CFTYPE = { "inc", "slide", "turnover", };

	// Section ids that getF10View switches on. They run from 0 to 8 in the same order as the
	// titles built by initF10Item, so a title's index in that array equals its section id.
	public static final int ITEM_CAPITALSTOCKSTRUCT = 0;
	public static final int ITEM_SIMPLEGUIDE = 1;
	public static final int ITEM_AchieveForecast = 2;
	public static final int ITEM_PRECONTRACT = 3;
	public static final int ITEM_DIV_ALLOT = 4;
	public static final int ITEM_STOCKHOLDERCOUNT = 5;
	public static final int ITEM_TOPTENSTOCKHOLDER = 6;
	public static final int ITEM_CIRSTOCKHOLDER = 7;
	public static final int ITEM_JGCG = 8;

	// K-line view that onClick swaps into mCharLayout for day, week and month charts. Its diagram
	// style is set to None whenever the minute, five-day or fund chart is chosen, so a later day,
	// week or month click differs from the current style and triggers a reload.
	StockView v_kView;
	FundNetValueView v_mView;
	private TgKLine vKlineView;
	TgMinChart vMinChartView;
	MyViewPageIndicator mIndicator;
	AnimationDrawable mAnimation;
	private ImageLoader imageLoader;
	ViewPager mViewPager;
	private TimerTask aTimerTask;

	StockBottomDialog mStockDialog;

	// True while a request comes from the timer rather than the user. requestMinData and
	// requstKData skip showWait when it is set, and user actions clear it before they request.
	protected boolean isAutoRefleshRequest = false;
	// Set when requestMinData or requstKData starts a service request and cleared in showInfo.
	// autoReflesh does nothing while it is true, so timer ticks do not stack requests.
	boolean isRequesting = false;

	// 小数点精度
	int DecimalNum = 2;

	F10JasonFactory mF10JasonFactoryData;

	private LinearLayout addLayout;
	private LinearLayout buyLayout;
	private LinearLayout sellLayout;
	private LinearLayout alarmLayout;
	private LinearLayout guideLayout;
	private RelativeLayout inquiryLayout;

	private TextView IndexTv;
	private Button inquiryTv;

	HqInterface$Snapshot snapshot;

	// Price colour used when the stock is halted or not yet listed, in place of the up/down
	// colour.
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;

	// Market id with the "cn." prefix. URLs use it through getMarketType, watchlist ids strip the
	// prefix, and onCreate keeps this default when the intent has no stockMarket extra.
	String m_strStockMarket = "cn.sh";
	String m_strStockName;
	String m_strStockCode;
	// Security type code. Exactly "i" makes isIndex true, a leading "f" marks a fund in
	// getSecurityType and requestStockPrice, and getStockDecimalNum matches whole codes such as
	// "s.sb".
	String m_strStockType = "s.sa";
	boolean isIndex = false;

	// The chart that is showing: 0 minute, 4 five-day, 1 day, 2 week, 3 month, 5 fund net value.
	// The reload button, refleshRequestData, getKLinePeroid and showTradeMX all branch on this
	// value.
	int chartIndex = 0;
	// One of the TYPE_ constants; onNewIntent resets it to TYPE_MINCHART.
	int infoTypeIndex = 0;

	private float arrowWid = 0.0F;
	private boolean isFund = false;

	// Format for the K-line cache file. getDataFileSavePath fills it with "tougu", the diagram
	// style and the market plus the code. Under getFilesDir() this gives
	// /trader/klinedata/tougu/KLine_Day/cn.sh123456.zj when the style's toString() returns
	// KLine_Day and the stock is cn.sh 123456.
	private String dataSavePath = "/trader/klinedata/%s/%s/%s.zj";

	// K线类型
	Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;

	private IStyle iStyle;

	private HqInterface$TradeDetailList tradeDetailList;

	SwipeRefreshLayout refreshLy = null;

	private LinearLayout mInfoLayout;

	private LinearLayout chartTypeLayout;

	boolean mIsAlarmRequest = false;
	private boolean mIsAlarmAddStatus = true;

	// Presenters built while the fields are initialised, with this activity passed twice. onCreate
	// calls mIMinChartPresenter.getStockFromDb before any view exists, so the presenter must
	// already be in place when the intent is read.
	private IMinChartPresenter mIMinChartPresenter = new MinChartActivityNew$1(this, this);
	IAlarmPresenter mIAlarmPresenter = new MinChartActivityNew$2(this, this);
	protected boolean isFivePrice = true;
	// Filled only by initCfPager, so the slots stay null for non-index stocks; the reload branch
	// in onClick touches them only when isIndex is set.
	IndexRankFragment[] mStockCfgList = new IndexRankFragment[3];
	// Minute chart mode: mtDay for the one-day chart, mtFiveDay for five days, mtOther while a
	// K-line is shown. showTradeMX needs mtDay on vMinChartView.
	MinChartType mChartType = MinChartType.mtDay;
	boolean mIsAnimating = false;
	// Set from the snapshot market status in setTimeTitle and passed to vMinChartView.setBidding.
	private boolean mIsBidding = false;
	// Whether an alarm exists for this stock. It picks the alarm label in openStockDialog, and it
	// is updated from onActivityResult and after a local watchlist removal.
	boolean mAlarmStatus = false;

	private ViewFlipper mViewFirstFlipper;

	ImageView imgAlarm;
	TextView tvAlarm, moreTextView;
	Bitmap mShareBmp;
	private final int DIS = 300;
	MyScrollView mRootView;
	@SuppressLint("HandlerLeak")
	Handler mAniHandler = new Handler();
	int mScrollY = 0;
	private int guideCount = 0;

	// stopAnimation sends message 1 here with a 300 ms delay instead of stopping the reload
	// animation itself.
	Handler mStopHandler = new MinChartActivityNew$14(this);
	private View.OnClickListener bottomOnClickListener = new MinChartActivityNew$15(this);
	private TextView[] vTableTvs = null;
	private View.OnClickListener RightClickListener = new MinChartActivityNew$18(this);
	boolean isMyStockFlag = false;

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new MinChartActivityNew$19(this);
	// Read by startRun: when true, the call fetches at once as well as scheduling the next run.
	// onResume sets it.
	boolean mIsNeedRefresh = true;
	// These guards stop requestMinData_Http and requestFiveDaysMinData_Http from sending anything
	// while they are true. Once set, they must be cleared again after a reply, or those requests
	// are never sent again.
	boolean mIsRequestMinData = false;
	boolean mIsRequestFive = false;
	// K-line sub type used by requstKData: 1 day, 2 week, 3 month, as onClick sets it.
	private int mSubReqType = 1;
	private View moreThing;
	// Path appended to the storage root. doShareOption writes the screenshot there and sendShare
	// passes the same path to the share, so both must compute the root the same way.
	private final String JPEG = "/jrj/tougu/cache/share.jpeg";

	private View.OnClickListener mNewChartListener = new ButtonClickListener(this);
	private boolean isOnNewintent = false;
	private final int lableMidColor = -13203754;

	// Paging ids sent to the server. onClick and onConfigurationChanged reset timeLineMaxId to 0,
	// and the fund tab resets funNetPriceMaxId to 0, so a new chart request carries no earlier
	// paging position.
	int timeLineMaxId = 0, funNetPriceMaxId = 0;
	// kLineMaxId is cleared to "" at the start of every onClick. setMacd, setKdj and setRSI set
	// kLineGuidMaxId to the id of the first item they receive, requestGuide_Http sends it as
	// minId, and the K-line tab changes reset it to "".
	String kLineMaxId = "", kLineGuidMaxId = "";
	private boolean isLandscape = false;
	private boolean isShowPlumbMin = false;

	private View.OnClickListener popWindOnclick = new PopButtonDismissListener(this);

	private int m_nPagesize = 20;
	private int m_nPageIndex = 1;
	private int mOpinionSize = 0;

	// Patterns used by dealTimeFormat: format parses the full timestamp, and formatRH and formatR
	// print it. formatDay builds todayStr and yestodayStr.
	SimpleDateFormat formatR = new SimpleDateFormat("MM-dd HH:mm");
	SimpleDateFormat formatRH = new SimpleDateFormat("HH:mm");
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat formatFund = new SimpleDateFormat("yyyyMMddHHmmss");
	// Day strings in yyyy-MM-dd, computed once in onCreate and not recomputed later;
	// dealTimeFormat searches timestamps for them.
	String todayStr;
	String yestodayStr = "";
	// Evaluates to 19, the length of a yyyy-MM-dd HH:mm:ss timestamp; dealTimeFormat shortens
	// other dates only when they are exactly this long.
	int timeStrLen = "2013-07-23 09:36:00".length();

	// Refresh callbacks keyed by pager position; updateTabData calls only the one for the page
	// that is showing.
	private Map<Integer, MinChartActivityNew$StockRefreshListener> listeners = new HashMap<Integer, MinChartActivityNew$StockRefreshListener>();

	@SuppressLint("HandlerLeak")
	Handler syncMyStockHandler = new FavoriteHandler(this);

	// Runs mRefreshRunnable: startRun posts it and stopRun removes it, so onPause ends any pending
	// refresh.
	Handler mHander = new Handler();

	private Runnable mRefreshRunnable = new StartRunRunnable(this);

	// Listens for connectivity broadcasts. mIsRefreshRegist records the registration so
	// unRegisterReceiver never unregisters a receiver that is not registered, which would throw
	// IllegalArgumentException.
	private MinChartActivityNew$MyRefreshReceiver myRefreshReceiver = new MinChartActivityNew$MyRefreshReceiver(this);
	boolean mIsRefreshRegist = false;

	// mCharLayout holds either mMinLayout for the minute and five-day charts or v_kView for
	// K-lines; onClick swaps them by emptying the layout and adding the other.
	LinearLayout mMinLayout;
	LinearLayout mCharLayout;

	View mStockTop;
	View mStockMid;

	ImageView mStockZhan;
	PopupWindow mStockPopup;

	private TextView mStockTodayTv;
	private TextView mStockHighTv;
	private TextView mStockLowTv;
	private TextView mStockVolTv;
	private TextView mStockCjeTv;
	private TextView mStocckLastDayTv;
	private TextView mStockPriceTv;
	private TextView mStockDiffTv;
	private TextView mStockRangeTv;
	private TextView mStockZhenTv;
	private TextView mStockHuanTv;
	private TextView mStockSylTv;
	private TextView mStockZszTv;

	private TextView mStockNeiTv;
	private TextView mStockWaiTv;
	private TextView mStock5DangTv;
	private TextView mStockMost;
	private TextView mStockLest;

	private TextView mStockLtszTv;
	private TextView mStockDetailTv;

	private TextView mStockLtg;
	private TextView mStockZgb;
	private TextView mStockMgsy;
	private TextView mStockWb;
	private TextView mStockLb;

	View mPopStockView;

	private StockPriceView mPriceView;

	private Animation mRotateAni;
	TextView mWuri;

	PopupWindow mPopButtonWin;

	PopupWindow morePopwin;

	private View moreView;

	ImageView mAddImage;

	View bottomBtnBuy;

	private View bottomBtnSell;

	TextView mDayK;
	TextView mWeekK;
	TextView mMonthK;
	TextView mFenshi;
	TabPageIndicatorNoPager mKLineIndicator;

	private View mEmptyView;
	private View mChartPart;
	private View mMinChart;

	private MyListView mDataListView;

	// Height given to the price-detail popup and its content in onClick.
	int mMidHight;

	LinearLayout mStockTrade;

	private F10Fragment mStockF10;
	private NewsListFragment mStockNews;
	private NoticeListFragment mStockNotice;
	private AdvisorDynamicFragment mStockTgdt;

	ListView m_listView;

	private String m_strInfoContent;
	private String m_strNoticeContent;
	private String m_strReportContent;

	private HqInterface$MarketType marketType;
	private JsonFavoriteBody reqJFBody;
	private int requestDeleteId;
	private int requestNewsListId;
	private int requestNoticeListId;
	private int requestReportListId;
	private int requestStockPriceId;
	private int requestStockTradeMxId;

	// Cached replies, cleared by clearData when the activity is destroyed or reused for another
	// stock.
	KlineBody kData;
	LocalData kLocalData;
	MinData minData;
	PriceData priceData;
	private LocalData mLocalData;
	StockPriceInfo spi;
	private SSConnectMgrService ssConnectMgr;

	String stockPriceStr;
	String stockTradeMxStr;
	HqInterface$DayTimeLine timelineList;

	// Reads the saved indicator index, or 0 when none has been saved.
	private int getGuideChart() {
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
		return pf.getInt("guideChartI", 0);
	}

	// commit writes synchronously, so the index is stored when this returns.
	private void SaveGuideChart(int index) {
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = pf.edit();
		editor.putInt("guideChartI", index);
		editor.commit();
	}

	// Starts this screen for a stock. A null name, market or type is left out of the extras, so
	// onCreate fills it from its defaults or the database, while the code is always put.
	public static void gotoMinChartNew(Context ctx, String stockName, String stockCode, String market, String type) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (stockName != null)
			bundle.putString("stockName", stockName);
		bundle.putString("stockCode", stockCode);
		if (market != null)
			bundle.putString("stockMarket", market);
		if (type != null)
			bundle.putString("stockType", type);
		intent.putExtras(bundle);
		intent.setClass(ctx, MinChartActivityNew.class);
		ctx.startActivity(intent);
	}

	// Shorter form that always puts the market. A null market then reaches onCreate as a present
	// key and is mapped to cn.sh there.
	public static void gotoMinChartNew(Context ctx, String stockCode, String market) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", stockCode);
		bundle.putString("stockMarket", market);
		intent.putExtras(bundle);
		intent.setClass(ctx, MinChartActivityNew.class);
		ctx.startActivity(intent);
	}

	// Builds the screen in a fixed order. The popup views are inflated before initStockPart reads
	// from them, the chart views exist before the pager and K-line setup, FindViews runs before
	// m_listView and refreshLy are used, and the first data request is posted only after the stock
	// identity is resolved.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stocks_minchartnew);

		titleRight2.setBackgroundResource(R.drawable.icon_reload);
		titleRight2.setOnClickListener(this);

		// Endless 500 ms spin around the view centre with a linear interpolator. It turns from 0
		// to 359 degrees, so each repeat starts one degree past the end of the last.
		mRotateAni = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAni.setDuration(500);
		mRotateAni.setFillAfter(true);
		mRotateAni.setRepeatCount(Animation.INFINITE);
		LinearInterpolator li = new LinearInterpolator();
		mRotateAni.setInterpolator(li);

		mRootView = (MyScrollView) findViewById(R.id.ScrollViewId);
		mRootView.scrollTo(0, 0);

		iStyle = new StyleWhite();

		moreThing = findViewById(R.id.morething);
		moreThing.setOnClickListener(mNewChartListener);

		bottomBtnSell = findViewById(R.id.minchart_tv_sell);
		bottomBtnSell.setEnabled(true);
		bottomBtnSell.setClickable(true);

		priceData = new PriceData();
		mLocalData = new LocalData();
		kLocalData = new LocalData();
		iStyle = new StyleWhite();

		// The more menu and its three actions share mNewChartListener. onClick shows the menu only
		// once the stock is in the watchlist; before that the same button adds the stock.
		moreView = LayoutInflater.from(this).inflate(R.layout.minchart_more, null);
		moreView.findViewById(R.id.minchart_tv_alarm).setOnClickListener(mNewChartListener);
		moreView.findViewById(R.id.VStocksSelf).setOnClickListener(mNewChartListener);
		moreView.findViewById(R.id.minchart_tv_share).setOnClickListener(mNewChartListener);
		// Inflated here because initStockPart, called later in onCreate, binds the popup's text
		// views from it.
		mPopStockView = LayoutInflater.from(this).inflate(R.layout.popup_stock, null);
		// Focusable and outside-touchable with a transparent background, so a tap outside the menu
		// dismisses it.
		morePopwin = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		morePopwin.setBackgroundDrawable(new ColorDrawable(0));
		morePopwin.setOutsideTouchable(true);
		morePopwin.setFocusable(true);
		imgAlarm = (ImageView) moreView.findViewById(R.id.img_alarm);
		tvAlarm = (TextView) moreView.findViewById(R.id.tv_alarm);
		bottomBtnBuy = (TextView) findViewById(R.id.minchart_tv_buy);
		mAddImage = (ImageView) findViewById(R.id.moreimg);
		moreTextView = (TextView) findViewById(R.id.minchart_tv_more);

		bottomBtnSell.setOnClickListener(mNewChartListener);
		bottomBtnBuy.setOnClickListener(mNewChartListener);

		// When the activity is restored, the static watchlist is reloaded from the local store,
		// because InitTitle checks membership against it.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
		}

		arrowWid = this.getResources().getDimension(R.dimen.stock_mid_arrow_wid);

		// Today and yesterday as yyyy-MM-dd, for dealTimeFormat.
		Calendar c = Calendar.getInstance();
		todayStr = formatDay.format(c.getTime());
		c.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(c.getTime());

		Bundle bundle = this.getIntent().getExtras();
		isOnNewintent = true;
		if (bundle != null) {
			m_strStockName = bundle.getString("stockName");
			// The name is converted with toDBC and cut to 8 characters, so a 10 character name
			// keeps its first 8 and the title stays short.
			m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
			if (m_strStockName != null && m_strStockName.length() > 8)
				m_strStockName = m_strStockName.substring(0, 8);

			m_strStockCode = bundle.getString("stockCode");
			// A null market, or one containing "sh", becomes cn.sh; one containing "sz" becomes
			// cn.sz; any other value is kept. A plain "sz" therefore becomes cn.sz.
			if (bundle.containsKey("stockMarket")) {
				m_strStockMarket = bundle.getString("stockMarket");
				if (m_strStockMarket == null || m_strStockMarket.contains("sh")) {
					m_strStockMarket = "cn.sh";
				} else if (m_strStockMarket.contains("sz")) {
					m_strStockMarket = "cn.sz";
				}
			}
			if (bundle.containsKey("stockType")) {
				m_strStockType = bundle.getString("stockType");
			}

			// If the name, type or market is still empty, the stock is looked up. With no record
			// the activity finishes and onCreate returns before any view setup, so none of the
			// lines below run.
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType)
					|| StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo stock = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName,
						m_strStockMarket, m_strStockType);
				if (stock == null) {
					AppLogger.error("MinCharActivity", "无此记录");
					finish();
					return;
				}
				m_strStockName = stock.getStockName();
				m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
				m_strStockType = stock.getType();
				m_strStockMarket = stock.getMarketID();
			}

			// Only the exact type "i" counts as an index here.
			if ("i".equals(m_strStockType)) {
				isIndex = true;
			} else {
				isIndex = false;
			}
		}

		// chartpart holds the price header, the minute chart and the chart tabs; the init methods
		// below bind their fields from it.
		View view = findViewById(R.id.chartpart);
		initStockPart(view);
		initStockMiddle(view);

		mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
		// The listener is added to the scroll view's tree observer, so it is called on every
		// global layout pass, not only the first.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new MinChartActivityNew$11(this));

		// Indices get the three constituent ranking pages; other securities get the four
		// information pages.
		if (isIndex) {
			initCfPager(view);
		} else {
			initViewPager(view);
		}

		initKLine(view);

		// Indices show the alarm entry, hide sharing and its divider, and hide the buy button.
		if (isIndex) {
			moreView.findViewById(R.id.minchart_tv_alarm).setVisibility(View.VISIBLE);
			moreView.findViewById(R.id.minchart_tv_share).setVisibility(View.GONE);
			moreView.findViewById(R.id.divider).setVisibility(View.GONE);
			bottomBtnBuy.setVisibility(View.GONE);
		}

		// For indices the header labels are reused for amplitude, trade value and the counts of
		// rising, flat and falling members, and rows that apply only to stocks are hidden. Funds
		// relabel the fields for net value, discount, limit prices, volume and value.
		if (isIndex) {

			TextView tv_hsl = (TextView) view.findViewById(R.id.tv_hsl);
			tv_hsl.setText("振幅");
			((TextView) view.findViewById(R.id.stockzt)).setText("成交额");
			((TextView) view.findViewById(R.id.stockdt)).setText("涨家数");
			((TextView) view.findViewById(R.id.stocknp)).setText("平家数");
			((TextView) view.findViewById(R.id.stockwp)).setText("跌家数");
			view.findViewById(R.id.third).setVisibility(View.GONE);
			view.findViewById(R.id.fouth).setVisibility(View.GONE);
			view.findViewById(R.id.stcje).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.stczf).setVisibility(View.INVISIBLE);
		} else if (isFund) {
			((TextView) view.findViewById(R.id.tv_cjl)).setText("净值");
			((TextView) view.findViewById(R.id.tv_hsl)).setText("折价率");
			((TextView) view.findViewById(R.id.tv_cje)).setText("成交量");
			((TextView) view.findViewById(R.id.tv_zf)).setText("涨停价");
			((TextView) view.findViewById(R.id.tv_sy)).setText("跌停价");
			((TextView) view.findViewById(R.id.tv_zsz)).setText("成交额");
		}

		// Title in the form name(code).
		setTitle(m_strStockName + "(" + m_strStockCode + ")");

		getTitleTv().setTextColor(0xFF333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// getStockDecimalNum also sets isFund, which the buy button check below reads.
		DecimalNum = getStockDecimalNum(m_strStockType);
		// Both lists must exist before opinion or F10 data is filled into them.
		mListData = new ArrayList<StockListItem>();
		mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
		// Binds m_listView and refreshLy, which the lines below use.
		FindViews();
		// InitData sets the watchlist label through InitTitle, which needs moreTextView and
		// mAddImage bound above.
		InitData(); // 初始化数据
		setMyStockBtnState(); // 按钮状态
		int orientation = this.getResources().getConfiguration().orientation;
		isAutoRefleshRequest = false;
		// The first load counts as a user request, so the wait indicator is not suppressed.
		updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);

		checkGuide();

		imageLoader = new ImageLoader(this);

		((MyFootListView) m_listView).setEmptyText("暂时没有相关观点");
		refreshLy.setOnRefreshListener(new MinChartActivityNew$12(this));

		registerReceiver();

		initScrollListener();

		// Indices and funds cannot be bought from this screen.
		if (isIndex || isFund) {
			bottomBtnBuy.setEnabled(false);
		}

		updateHandler.sendEmptyMessageDelayed(HANDLER_FILL_INDICATOR, 50);
		mRootView.scrollTo(0, 0);

		// The five-level and trade-detail panel stays only for a non-index stock on the one-day
		// minute chart outside the HK market.
		if (!showTradeMX()) {

			mStockTrade.setVisibility(View.GONE);
		}
		mStockDialog = new StockBottomDialog(this);

	}

	protected List<StockListItem> mListData;
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;

	private void initScrollListener() {
		mRootView.setOnScrollChangeListener(new MinChartActivityNew$13(this));
	}

	private void checkGuide() {
	}

	// Replaces the reload icon with the animated background and starts it; stopAnimation ends it
	// later through mStopHandler.
	public void startAnimation() {
		titleRight2.setBackgroundResource(R.drawable.processrefreshing);
		mAnimation = (AnimationDrawable) titleRight2.getBackground();
		mAnimation.start();
	}

	// Delays the stop by 300 ms through mStopHandler.
	public void stopAnimation() {
		mStopHandler.sendEmptyMessageDelayed(1, 300);
	}

	protected void titleOnClick(int t) {
	}

	// Slides v by the given offsets in 200 ms and keeps it at the end position.
	public void moveFrontBg(View v, int fromXD, int toXD, int fromYD, int toYD) {
		TranslateAnimation animation = new TranslateAnimation(fromXD, toXD, fromYD, toYD);
		animation.setDuration(200);
		animation.setFillAfter(true);
		v.startAnimation(animation);
	}

	final void requestInfoData() {
	}

	// Binds the minute chart and the switch between the five-level and trade-detail tabs. The
	// five-level tab starts highlighted and the detail tab greyed. Taps on the minute chart reach
	// onClick, which opens the landscape chart.
	private void initStockMiddle(View view) {
		mPriceView = (StockPriceView) view.findViewById(R.id.stockPrice5View);
		mPriceView.setVisibility(View.VISIBLE);
		mStockTrade = (LinearLayout) view.findViewById(R.id.VStockFivePricetLayout);
		vMinChartView = (TgMinChart) view.findViewById(R.id.stockMinCharView);
		vMinChartView.setClickable(true);
		vMinChartView.setOnClickListener(this);
		vMinChartView.setViewLand(false);
		mStock5DangTv = (TextView) view.findViewById(R.id.VStocksFiveTv);
		mStockDetailTv = (TextView) view.findViewById(R.id.VStocksTradeMxTv);
		mStockDetailTv.setBackgroundColor(getResources().getColor(R.color.gray2));
		mStock5DangTv.setBackgroundResource(R.drawable.stock_chart_lable_f);
		mStockDetailTv.setTextColor(getResources().getColor(R.color.stock_minchart_grayfont_color));
		mStock5DangTv.setTextColor(getResources().getColor(R.color.stock_minchart_bluefont_color));
	}

	// Dispatches on the view id. Every click first clears kLineMaxId, even clicks unrelated to
	// charts, so the next K-line request is sent without a paging id.
	@Override
	public void onClick(View v) {
		super.onClick(v);
		kLineMaxId = "";
		int id = v.getId();
		// Minute chart: select its tab, set v_kView to None, put mMinLayout back, clear the chart
		// and fetch the day's data with the paging id reset.
		if (id == R.id.HStocksTabTextView1) {
			mWuri.setSelected(false);
			mFenshi.setSelected(true);
			mDayK.setSelected(false);
			mWeekK.setSelected(false);
			mMonthK.setSelected(false);
			chartIndex = 0;
			curDiagramStyle = Stock.DiagramStyle.MLine;
			v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			timeLineMaxId = 0;
			isOnNewintent = true;
			mStockTrade.setVisibility(View.VISIBLE);
			// indexOfChild is negative when mMinLayout is not attached; the layout is emptied
			// first so it holds one chart at a time.
			if (mCharLayout.indexOfChild(mMinLayout) < 0) {
				mCharLayout.removeAllViews();
				mCharLayout.addView(mMinLayout);
			}
			mChartType = MinChartType.mtDay;
			vMinChartView.setMinChartType(mChartType);
			vMinChartView.clearData();
			vMinChartView.invalidate();
			minData = null;
			isAutoRefleshRequest = false;
			// Indices have no order book, so the five-level panel is hidden again after being
			// shown above.
			if (isIndex) {
				findViewById(R.id.chartpart).findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			}
			requestMinData_Http(true);
		} else if (id == R.id.HStocksTabTextView5) {
			mWuri.setSelected(true);
			mFenshi.setSelected(false);
			mDayK.setSelected(false);
			mWeekK.setSelected(false);
			mMonthK.setSelected(false);
			chartIndex = 4;
			curDiagramStyle = Stock.DiagramStyle.FiveMLine;
			v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			isOnNewintent = true;
			timeLineMaxId = 0;
			mStockTrade.setVisibility(View.GONE);
			if (mCharLayout.indexOfChild(mMinLayout) < 0) {
				mCharLayout.removeAllViews();
				mCharLayout.addView(mMinLayout);
			}
			mChartType = MinChartType.mtFiveDay;
			vMinChartView.setMinChartType(mChartType);
			vMinChartView.clearData();
			vMinChartView.invalidate(); // 走势图
			minData = null;
			isAutoRefleshRequest = false;
			requestFiveDaysMinData_Http(true);
		} else if (id == R.id.HStocksTabTextView6) {
			chartIndex = 5;
			curDiagramStyle = Stock.DiagramStyle.FundLine;
			funNetPriceMaxId = 0;
			v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			minData = null;
			isAutoRefleshRequest = false;
			requestNetValue_Http();
		} else if (id == R.id.HStocksTabTextView2) {
			mWuri.setSelected(false);
			mFenshi.setSelected(false);
			mDayK.setSelected(true);
			mWeekK.setSelected(false);
			mMonthK.setSelected(false);
			curDiagramStyle = Stock.DiagramStyle.KLine_Day;
			// Inside this check the day branch sets chartIndex 1 and mSubReqType 1; the week and
			// month branches use 2 and 3.
			if (v_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Day) {
				mStockTrade.setVisibility(View.GONE);
				if (mCharLayout.indexOfChild(v_kView) < 0) {
					mCharLayout.removeAllViews();
					mCharLayout.addView(v_kView);
				}
				mChartType = MinChartType.mtOther;
				mSubReqType = 1;
				chartIndex = 1;
				kData = null;
				v_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Day);
				clearKLineData();
				kLineGuidMaxId = "";
				requestKData_Http(Stock.DiagramStyle.KLine_Day, true);
			}
		} else if (id == R.id.HStocksTabTextView3) {
			mWuri.setSelected(false);
			mFenshi.setSelected(false);
			mDayK.setSelected(false);
			mWeekK.setSelected(true);
			mMonthK.setSelected(false);
			mChartType = MinChartType.mtOther;
			curDiagramStyle = Stock.DiagramStyle.KLine_Week;
			if (v_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Week) {
				mSubReqType = 2;
				v_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Week);
				kData = null;
				kLineGuidMaxId = "";
				mStockTrade.setVisibility(View.GONE);
				if (mCharLayout.indexOfChild(v_kView) < 0) {
					mCharLayout.removeAllViews();
					mCharLayout.addView(v_kView);
				}
				clearKLineData();
				chartIndex = 2;
				requestKData_Http(Stock.DiagramStyle.KLine_Week, true);
			}
		} else if (id == R.id.HStocksTabTextView4) {
			mWuri.setSelected(false);
			mFenshi.setSelected(false);
			mDayK.setSelected(false);
			mWeekK.setSelected(false);
			mMonthK.setSelected(true);
			mChartType = MinChartType.mtOther;
			curDiagramStyle = Stock.DiagramStyle.KLine_Month;
			if (v_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Month) {
				chartIndex = 3;
				v_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Month);
				mStockTrade.setVisibility(View.GONE);
				if (mCharLayout.indexOfChild(v_kView) < 0) {
					mCharLayout.removeAllViews();
					mCharLayout.addView(v_kView);
				}
				mSubReqType = 3;
				kData = null;
				kLineGuidMaxId = "";
				clearKLineData();
				requestKData_Http(Stock.DiagramStyle.KLine_Month, true);
			}
		} else if (id != R.id.VStocksFiveTv) {
			if (id == R.id.VStocksTradeMxTv) {
				requestStockTradeMx();
			} else if (id == R.id.minchart_tv_sell) {
				goToAskStockActivity(this, 1, null, null, m_strStockCode, m_strStockName);
			} else if (id == R.id.minchart_tv_buy) {
				openStockDialog(1);
			} else if (id == R.id.minchart_tv_alarm) {
				morePopwin.dismiss();
				goToAlarm();
				PointLogger.getInstance().addPointLog("click_zxg_gjyj", "0");
			} else if (id == R.id.minchart_tv_more) {
				if (!isMyStockFlag) {
					PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
					addToMystock();
				} else {
					morePopwin.showAtLocation(v, Gravity.RIGHT | Gravity.BOTTOM, 0, v.getHeight());
				}
			} else if (id == R.id.stockMinCharView) {
				MinChartActivityNewLand.gotoMinChartLandForResult(this, m_strStockName, m_strStockCode,
						m_strStockMarket, m_strStockType, curDiagramStyle);
			} else if (id == R.id.title_right2) {
				requestSnapShot_Http();
				if (chartIndex == 0) {
					requestMinData_Http(true);
				} else if (chartIndex == 4) {
					requestFiveDaysMinData_Http(true);
				} else if (chartIndex == 1) {
					requestKData_Http(Stock.DiagramStyle.KLine_Day, true);
				} else if (chartIndex == 2) {
					requestKData_Http(Stock.DiagramStyle.KLine_Week, true);
				} else if (chartIndex == 3) {
					requestKData_Http(Stock.DiagramStyle.KLine_Month, true);
				}
				if (isIndex) {
					mStockCfgList[0].setNoticeAdapter();
					mStockCfgList[1].setNoticeAdapter();
					mStockCfgList[2].setNoticeAdapter();
				}
			} else if (id == R.id.item_stock_top_ly_price) {// 显示行情详情弹窗
				PointLogger.getInstance().addPointLog("click_zxgdy_xljt", "0");
				// Created once, with height mMidHight, and reused after that.
				if (mStockPopup == null) {
					mStockPopup = new PopupWindow(mPopStockView, ViewGroup.LayoutParams.WRAP_CONTENT, mMidHight, false);
					mStockPopup.setBackgroundDrawable(new ColorDrawable(0));
					mStockPopup.setOutsideTouchable(true);
					mStockPopup.setFocusable(true);
					mStockPopup.setAnimationStyle(R.style.PopupAnimation);
				}
				mPopStockView.setOnClickListener(new StockPopupDismissListener(this));
				// A second tap while it is showing dismisses it.
				if (mStockPopup.isShowing()) {

					mStockPopup.dismiss();
				} else {
					// Rows that apply only to stocks are hidden for indices and shown again
					// otherwise, because the popup view is reused across stocks.
					if (isIndex) {
						mPopStockView.findViewById(R.id.third).setVisibility(View.GONE);
						mPopStockView.findViewById(R.id.fouth).setVisibility(View.GONE);
						mPopStockView.findViewById(R.id.stcje).setVisibility(View.INVISIBLE);
						mPopStockView.findViewById(R.id.stczf).setVisibility(View.INVISIBLE);
					} else {
						mPopStockView.findViewById(R.id.third).setVisibility(View.VISIBLE);
						mPopStockView.findViewById(R.id.fouth).setVisibility(View.VISIBLE);
						mPopStockView.findViewById(R.id.stcje).setVisibility(View.VISIBLE);
						mPopStockView.findViewById(R.id.stczf).setVisibility(View.VISIBLE);
					}
					// Forces the popup content to mMidHight tall before it is shown.
					ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					lps.height = mMidHight;
					mPopStockView.setLayoutParams(lps);
					mStockPopup.setContentView(mPopStockView);
					// The popup's top edge is placed at the screen y of mKLineIndicator, so it
					// covers the area from the tabs downward.
					int[] location = new int[2];
					mKLineIndicator.getLocationOnScreen(location);
					mStockZhan.setBackgroundResource(R.drawable.stockshou);
					mStockPopup.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, location[1]);
					mStockPopup.setOnDismissListener(new MinChartActivityNew$4(this));
				}
			}
		}
	}

	// Binds the five chart tabs and creates v_kView, then starts with the minute layout in
	// mCharLayout and the minute tab selected.
	private void initKLine(View view) {
		mKLineIndicator = (TabPageIndicatorNoPager) view.findViewById(R.id.lineindicator);
		mKLineIndicator.setTabTitle(CHART_NAME);
		mKLineIndicator.setOnTabReselectedListener(new MinChartActivityNew$6(this));
		mFenshi = (TextView) view.findViewById(R.id.HStocksTabTextView1);
		mWuri = (TextView) view.findViewById(R.id.HStocksTabTextView5);
		mDayK = (TextView) view.findViewById(R.id.HStocksTabTextView2);
		mWeekK = (TextView) view.findViewById(R.id.HStocksTabTextView3);
		mMonthK = (TextView) view.findViewById(R.id.HStocksTabTextView4);
		// Order that doClick uses: 0 minute, 1 day, 2 week, 3 month, 4 five-day.
		vTableTvs = new TextView[] { mFenshi, mDayK, mWeekK, mMonthK, mWuri };
		mFenshi.setOnClickListener(this);
		mWuri.setOnClickListener(this);
		mDayK.setOnClickListener(this);
		mWeekK.setOnClickListener(this);
		mMonthK.setOnClickListener(this);
		mFenshi.setSelected(true);
		mCharLayout = (LinearLayout) view.findViewById(R.id.HStockChartLayout);
		mMinLayout = (LinearLayout) view.findViewById(R.id.HStockMinLayout);
		// Built in code rather than from the layout, so it is attached to mCharLayout only when a
		// K-line tab is chosen.
		v_kView = new KLineView(getContext(), iStyle);
		v_kView.setLandscap(false);
		v_kView.setClickable(true);
		v_kView.setClickListener(new MinChartActivityNew$7(this));
		vKlineView = new TgKLine(getApplicationContext(), null);
		mCharLayout.removeAllViews();
		mCharLayout.addView(mMinLayout);
	}

	// Binds the header fields that are always visible, then the popup fields through
	// initStockPopup; mPopStockView must already be inflated.
	private void initStockPart(View view) {

		mStockPriceTv = (TextView) view.findViewById(R.id.VStocksPriceTv);
		mStockDiffTv = (TextView) view.findViewById(R.id.VStocksDiffTv);
		mStockRangeTv = (TextView) view.findViewById(R.id.VStocksRangeTv);

		mStockTodayTv = (TextView) view.findViewById(R.id.VStocksTextViewOP);
		mStockVolTv = (TextView) view.findViewById(R.id.VStocksTextViewVol);

		mStocckLastDayTv = (TextView) view.findViewById(R.id.VStocksTextViewlcP);

		mStockHuanTv = (TextView) view.findViewById(R.id.VStocksTextViewHUAN);

		mStockMid = findViewById(R.id.stockmid);
		mStockTop = findViewById(R.id.stocktop);

		mStockZhan = (ImageView) view.findViewById(R.id.stockcolect);

		initStockPopup(mPopStockView);

	}

	// Binds the detail fields from the popup view. onCreate relabels the same ids in the page view
	// separately, so both places must be changed together.
	private void initStockPopup(View view) {
		mStockHighTv = (TextView) view.findViewById(R.id.VStocksTextViewHP);
		mStockLowTv = (TextView) view.findViewById(R.id.VStocksTextViewLP);
		mStockCjeTv = (TextView) view.findViewById(R.id.VStocksTextViewAmo);

		mStockZhenTv = (TextView) view.findViewById(R.id.VStocksTextViewZhen);
		mStockSylTv = (TextView) view.findViewById(R.id.VStocksTextViewSY);
		mStockZszTv = (TextView) view.findViewById(R.id.VStocksTextViewSZ);

		mStockNeiTv = (TextView) view.findViewById(R.id.VStocksTextViewNei);
		mStockWaiTv = (TextView) view.findViewById(R.id.VStocksTextViewWai);
		mStockLtszTv = (TextView) view.findViewById(R.id.VStocksTextViewLT);

		mStockWb = (TextView) view.findViewById(R.id.VStocksTextViewWB);
		mStockLb = (TextView) view.findViewById(R.id.VStocksTextViewLB);
		mStockMgsy = (TextView) view.findViewById(R.id.VStocksTextViewMGSY);

		mStockMost = (TextView) view.findViewById(R.id.VStocksTextViewTop);
		mStockLest = (TextView) view.findViewById(R.id.VStocksTextViewBottom);
		mStockZgb = (TextView) view.findViewById(R.id.VStocksTextViewZGB);
		mStockLtg = (TextView) view.findViewById(R.id.VStocksTextViewLTG);
		// isIndex is already known here, because onCreate reads the intent before it calls
		// initStockPart.
		if (isIndex) {
			((TextView) view.findViewById(R.id.stockzt)).setText("成交额");
			((TextView) view.findViewById(R.id.stockdt)).setText("涨家数");
			((TextView) view.findViewById(R.id.stocknp)).setText("平家数");
			((TextView) view.findViewById(R.id.stockwp)).setText("跌家数");
			view.findViewById(R.id.third).setVisibility(View.GONE);
			view.findViewById(R.id.fouth).setVisibility(View.GONE);
			view.findViewById(R.id.stcje).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.stczf).setVisibility(View.INVISIBLE);
		} else if (isFund) {
			((TextView) view.findViewById(R.id.tv_cjl)).setText("净值");
			((TextView) view.findViewById(R.id.tv_hsl)).setText("折价率");
			((TextView) view.findViewById(R.id.tv_cje)).setText("成交量");
			((TextView) view.findViewById(R.id.tv_zf)).setText("涨停价");
			((TextView) view.findViewById(R.id.tv_sy)).setText("跌停价");
			((TextView) view.findViewById(R.id.tv_zsz)).setText("成交额");
		}

	}

	// One ranking fragment for each TITLECF title, each initialised with this activity.
	private void initCfPager(View view) {
		mStockCfgList[0] = new IndexRankFragment();
		mStockCfgList[1] = new IndexRankFragment();
		mStockCfgList[2] = new IndexRankFragment();
		mStockCfgList[0].initCf(this);
		mStockCfgList[1].initCf(this);
		mStockCfgList[2].initCf(this);

		mIndicator = (MyViewPageIndicator) view.findViewById(R.id.indicator);
		mViewPager.setAdapter(new MinChartActivityNew$MyFragmentAdapter(this, getSupportFragmentManager()));

		// A limit of 3 keeps all three pages alive, so their lists are not rebuilt when the user
		// swipes.
		mViewPager.setOffscreenPageLimit(3);
		mIndicator.setViewPager(mViewPager, TITLECF);
		mIndicator.setCurrentItem(0);
	}

	// Four information pages with a limit of 4, so all of them stay alive.
	private void initViewPager(View view) {
		mViewPager.setAdapter(new MinChartActivityNew$MyFragmentAdapter(this, getSupportFragmentManager()));

		mViewPager.setOffscreenPageLimit(4);
		mIndicator = (MyViewPageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager, TITLE);
		mIndicator.setCurrentItem(0);
	}

	// Called by doShareOption once mShareBmp is ready.
	final void openShareDialog() {
		BottomShareDialog dialog = new BottomShareDialog(this);
		dialog.setOnConfirmListener(new MinChartActivityNew$8(this));
		dialog.show();
	}

	// Shares the screenshot that doShareOption saved. Type 32 starts a dedicated share activity
	// with a ShareInfo that points at the image; other types go through ShareInfo.share after
	// initShare. In both cases a null mShareBmp only shows a failure toast.
	final void sendShare(int type) {
		// Falls back to the app cache directory when external storage gives no path.
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		if (sdPath == null) {
			sdPath = getCacheDir().getPath();
		}
		String jpgPath = sdPath + JPEG;

		// 32: 分享到微博
		if (type == 32) {
			ShareInfo mShareContent = new ShareInfo();
			String appName = getString(R.string.app_name);
			appName = "爱投顾";
			mShareContent.appName = appName;
			mShareContent.pType = type;
			mShareContent.title = m_strStockName;
			mShareContent.summary = m_strStockName;
			mShareContent.imageUrl = jpgPath;
			// mShareBmp is set by doShareOption; without it nothing is shared.
			if (mShareBmp == null) {
				showToast("微博分享失败");
			} else {
				WXAppExtendObject obj = new WXAppExtendObject();
				Intent intent = new Intent(MinChartActivityNew.this, ShareToSinaActivity.class);
				intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", mShareContent);
				startActivity(intent);
			}
		} else {
			ShareInfo mShareContent = new ShareInfo();

			mShareContent.appName = getString(R.string.app_name);
			mShareContent.pType = type;

			mShareContent.imagePath = jpgPath;

			// initShare must run before share so that ShareConfig holds its app ids.
			initShare();
			if (mShareBmp == null) {

				showToast("微信分享失败");
			} else {
				mShareContent.share(new MinChartActivityNew$9(this));
			}
		}
	}

	// Builds a transaction tag from the type and the current time, for example "img" followed by
	// the millisecond count; a null type gives only the time.
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	// Initialises ShareConfig only when ShareConfig.get() returns null, so later calls leave it
	// unchanged.
	private void initShare() {
		if (null == ShareConfig.get()) {
			HashMap<String, String> appIds = new HashMap<String, String>();
			appIds.put("WX_appid", "YOUR_WX_APP_ID");
			appIds.put("QQ_appid", "YOUR_QQ_APP_ID");
			ShareConfig.init(this, appIds);
		}

	}

	// One dialog is reused for two layouts. Type 1 shows buy and sell, hides the third part and
	// sets side margins of 40. Any other type shows the alarm entry, labelled from mAlarmStatus,
	// and share, with the third part shown. The confirm listener is replaced on each call so that
	// it carries the current type.
	final void openStockDialog(final int type) {
		if (mStockDialog.isShowing()) {
			mStockDialog.dismiss();
		}
		mStockDialog.setOnConfirmListener(new MinChartActivityNew$10(this, type));
		if (type == 1) {
			TextView mTextView = mStockDialog.getPartText(1);
			mTextView.setText("买入");
			mTextView.setTextColor(0xfff24439);
			TextView sellView = mStockDialog.getPartText(2);
			sellView.setText("卖出");
			sellView.setTextColor(0xff437ad6);

			mStockDialog.getPartImage(1).setImageResource(R.drawable.mairu);
			mStockDialog.getPartImage(2).setImageResource(R.drawable.maichu);
			mStockDialog.getPart(3).setVisibility(View.GONE);
			LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) mStockDialog.getPart(1).getLayoutParams();
			lps.leftMargin = 40;
			mStockDialog.getPart(1).setLayoutParams(lps);
			lps = (LinearLayout.LayoutParams) mStockDialog.getPart(2).getLayoutParams();
			lps.rightMargin = 40;
			mStockDialog.getPart(2).setLayoutParams(lps);
		} else {
			TextView tixingTv = mStockDialog.getPartText(1);
			ImageView tixingIv = mStockDialog.getPartImage(1);
			if (!mAlarmStatus) {
				tixingTv.setText("添加提醒");
				tixingTv.setTextColor(0xff7f7f7f);
				tixingIv.setImageResource(R.drawable.tixing);
			} else {
				tixingTv.setText("编辑提醒");
				tixingTv.setTextColor(0xfff24439);
				tixingIv.setImageResource(R.drawable.youtixing);
			}
			TextView shareTv = mStockDialog.getPartText(2);
			shareTv.setText("个股分享");
			shareTv.setTextColor(0xff7f7f7f);
			mStockDialog.getPartImage(2).setImageResource(R.drawable.fenxiang);
			mStockDialog.getPart(3).setVisibility(View.VISIBLE);
		}
		mStockDialog.show();
	}

	// Checks the network, then opens the trade screen with TYPE_ID 1. A logged-in user who still
	// has to complete registration is sent to bind a mobile number instead, and a logged-out user
	// goes to login with the trade screen named as the next target.
	final void doStockBuy() {
		if (!NetworkUtils.isConnected(getApplication())) {
			showToast("网络连接异常，请稍后重试");
			return;
		}
		Intent in = new Intent(this, TradeActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("stockCode", m_strStockCode);

		// The trade screen takes the market without the prefix, so cn.sh becomes sh.
		bundle.putString("market", m_strStockMarket.replace("cn.", ""));
		bundle.putInt("TYPE_ID", 1);
		in.putExtra("TRADE_TYPE", bundle);
		// When logged in, the intent still targets TradeActivity; when logged out, its class is
		// switched to the login screen with the same extras.
		if (UserManager.getInstance().isLogin()) {
			if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
				BindMobileActivity.gotoBindMobileActivity(this);
				return;
			}
		} else {
			in.setClass(this, NewLoginActivity.class);
			in.putExtra("TRADE_TYPE1", 1);
			in.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
		}
		PointLogger.getInstance().addPointLog("click_zxgdy_mr", "0");
		startActivity(in);
	}

	// Same flow as doStockBuy, with TYPE_ID 2 and its own log point.
	final void doStockSell() {
		if (!NetworkUtils.isConnected(getApplication())) {
			showToast("网络连接异常，请稍后重试");
			return;
		}
		Intent in = new Intent(this, TradeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", m_strStockCode);
		bundle.putString("market", m_strStockMarket.replace("cn.", ""));
		bundle.putInt("TYPE_ID", 2);
		in.putExtra("TRADE_TYPE", bundle);
		if (UserManager.getInstance().isLogin()) {
			if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
				BindMobileActivity.gotoBindMobileActivity(this);
				return;
			}
		} else {
			in.setClass(this, NewLoginActivity.class);
			in.putExtra("TRADE_TYPE1", 1);
			in.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
		}
		PointLogger.getInstance().addPointLog("click_zxgdy_mc", "0");
		startActivity(in);
	}

	// Scrolls to the top and hides the scrollbar so the capture starts at the header without a
	// bar. It saves the root view's drawing cache as a JPEG at quality 100 to the share path,
	// reloads the file as mShareBmp, restores the scrollbar and opens the share dialog.
	final void doShareOption() {
		mRootView.setVerticalScrollBarEnabled(false);
		mRootView.scrollTo(0, 0);
		View moduleScroll = mRootView.getRootView();
		moduleScroll.buildDrawingCache();
		Bitmap shot = moduleScroll.getDrawingCache();
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		if (sdPath == null) {
			sdPath = getCacheDir().getPath();
		}
		String jpgPath = sdPath + JPEG;
		// Any old file is deleted first so the new screenshot replaces it.
		File newFile = new File(jpgPath);
		try {
			if (newFile.exists()) {
				newFile.delete();
			}
			FileOutputStream out = new FileOutputStream(newFile);

			shot.compress(Bitmap.CompressFormat.JPEG, 100, out); /*向缓冲区之中压缩图片*/
			out.close();

			// Decoding as ARGB_8888 gives mShareBmp from the saved file, not from the drawing
			// cache.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			mShareBmp = BitmapFactory.decodeFile(newFile.getPath(), options);
		} catch (IOException e) {
			// If writing fails, the app's share icon is used so the share still has an image.
			mShareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
			e.printStackTrace();
		}
		mRootView.setVerticalScrollBarEnabled(true);

		openShareDialog();
	}

	// Paints a white canvas the size of shot, draws the bg_jrj image at the bottom right, raised
	// 150 pixels from the bottom, then draws shot over it at the origin. For a 1080 by 1920 shot
	// and a 200 by 100 image, the image starts at x 880, y 1670. The image bitmap is recycled
	// before returning.
	private Bitmap getBackgroudBitmap(Bitmap shot) {
		Bitmap newBmp = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBmp);

		Bitmap jrj = BitmapFactory.decodeResource(getResources(), R.drawable.bg_jrj);
		int leftContentWid = jrj.getWidth();
		int rightContentWid = jrj.getHeight();
		int left = shot.getWidth() - leftContentWid;
		int top = shot.getHeight() - rightContentWid - 150;
		canvas.drawRGB(255, 255, 255);
		canvas.drawBitmap(jrj, left, top, new Paint());
		canvas.drawBitmap(shot, 0, 0, new Paint());
		jrj.recycle();
		return newBmp;
	}

	// The minute chart reloads through updateHandler; the other charts fetch price and K-line data
	// directly. Both branches count as user requests.
	private void refleshRequestData() {
		if (chartIndex == 0) {
			isAutoRefleshRequest = false;
			updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		} else {
			isAutoRefleshRequest = false;
			requestStockPrice();
			requstKData();
		}

	}

	protected void setTitleImage() {

	}

	// Unregisters the connectivity receiver, shuts down ssConnectMgr if one was created, drops
	// cached data and releases the minute chart.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		if (ssConnectMgr != null)
			ssConnectMgr.onDestroy();
		clearData();
		if (vMinChartView != null) {
			vMinChartView.release();
		}
	}

	// stopRun comes first so that repeated resumes never leave two refresh callbacks queued.
	@Override
	protected void onResume() {
		super.onResume();
		mIsNeedRefresh = true;
		stopRun();
		startRun();
	}

	// Stops the refresh loop while the screen is not in the foreground.
	@Override
	protected void onPause() {
		super.onPause();
		stopRun();
	}

	// Loads a cached K-line for the current style into v_kView. It returns false when the file is
	// missing, the style is minute or five-day, the view has no data list, or the file does not
	// deserialize; an unreadable file is deleted. On success, priceData is replaced as well.
	private boolean loadDataFromLocalFile() {
		String fileName = getDataFileSavePath();
		File f = new File(fileName);
		if (!f.exists()) {
			return false;
		}
		if (curDiagramStyle != Stock.DiagramStyle.MLine && curDiagramStyle != Stock.DiagramStyle.FiveMLine) {
			StockView tmpview = v_kView;
			if (tmpview.getDatas() == null) {
				return false;
			}
			LocalData l = null;
			// A null result means the file could not be read as LocalData.
			l = (LocalData) NetworkUtils.deserialize(fileName);
			if (l == null) {
				f.delete();
				return false;
			}
			priceData = l.getPriceData();
			tmpview.setData(l.getItems());
			return true;
		}
		return false;
	}

	/**
	 * 把数据保存到本地
	 */
	final boolean saveDataToLocalFile(Object object) {
		// Makes sure the style directory exists, removes the old file, then serializes the object
		// to the same path that loadDataFromLocalFile reads. It always returns true.
		createDirs();
		String fileName = getDataFileSavePath();
		File f = new File(fileName);
		if (f.exists()) {
			f.delete();
		}
		NetworkUtils.serialize(object, fileName);
		return true;
	}

	// Builds getFilesDir()/trader/klinedata/tougu/<style>/, which matches the directory part of
	// getDataFileSavePath.
	private void createDirs() {
		File sdDir = new File(getFilesDir(), "trader" + File.separator + "klinedata"
				+ File.separator + "tougu" + File.separator + curDiagramStyle.toString() + File.separator);

		if (!sdDir.exists()) {
			sdDir.mkdirs();
		}
	}

	// For market cn.sh and code 123456 this gives .../tougu/<style>/cn.sh123456.zj, so there is
	// one file for each stock and chart style.
	private String getDataFileSavePath() {
		return getFilesDir().getPath()
				+ String.format(dataSavePath, "tougu", curDiagramStyle.toString(), m_strStockMarket + m_strStockCode);
	}

	// Binds the info and chart-type layouts that OnAction toggles, the list whose item clicks come
	// back to this activity, and the pull-to-refresh container.
	private void FindViews() {
		mInfoLayout = (LinearLayout) findViewById(R.id.minfo_layout);
		chartTypeLayout = (LinearLayout) findViewById(R.id.chartstyle_layout);
		m_listView = (ListView) findViewById(R.id.stocklist);
		m_listView.setOnItemClickListener(this);

		refreshLy = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
	}

	final void setMyStockBtnState() {
	}

	// Opens the alarm screen for this stock, or asks the user to log in first.
	final void goToAlarm() {
		Intent it = new Intent(this, AlarmSetUpAcivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockName", m_strStockName);
		bundle.putString("stockCode", m_strStockCode);

		// The current price, ratio and change are passed only once spi exists.
		if (spi != null) {
			bundle.putString("stockNewPrice", spi.m_fCurPrice);
			bundle.putString("stockRange", spi.m_fRangePercent);
			bundle.putString("stockDiffRange", spi.m_fDifferRange);
		}
		bundle.putString("sMarket", m_strStockMarket);
		bundle.putString("sType", m_strStockType);

		it.putExtras(bundle);
		// A logged-in user opens the alarm screen with request code 10001. Others get a login
		// prompt whose positive button receives the prepared intent.
		if (UserManager.getInstance().isLogin()) {
			PointLogger.getInstance().addPointLog("click_zxgdy_tjyj", "0");
			startActivityForResult(it, 10001);
		} else {
			CustomDialog.Builder alertDialog = new CustomDialog.Builder(this);
			alertDialog.setTitle("提示");
			alertDialog.setMessage("预警服务需要登录后才可以使用哦");
			alertDialog.setPositiveButton("登录", new MinChartActivityNew$16(this, it));

			alertDialog.setNegativeButton("取消", new MinChartActivityNew$17(this));

			alertDialog.create().show();
		}
	}

	// Routes the text through updateHandler, so onError can be called from a non-UI thread.
	private void showJRJToast(String value) {
		Message msg = new Message();
		msg.what = HANDLER_TOASK_ERROR;
		msg.obj = value;
		updateHandler.sendMessage(msg);
	}

	// Selects the tab for a diagram style again by clicking it in vTableTvs order; fund and None
	// styles click nothing.
	private void doClick(Stock.DiagramStyle style) {
		if (style == Stock.DiagramStyle.MLine) {
			vTableTvs[0].performClick();
		} else if (style == Stock.DiagramStyle.FiveMLine) {
			vTableTvs[4].performClick();
		} else if (style == Stock.DiagramStyle.KLine_Day) {
			vTableTvs[1].performClick();
		} else if (style == Stock.DiagramStyle.KLine_Week) {
			vTableTvs[2].performClick();
		} else if (style == Stock.DiagramStyle.KLine_Month) {
			vTableTvs[3].performClick();
		}
	}

	private void clearKLineData() {
		v_kView.clear();
	}

	// Resets the guide counter and refreshes the watchlist label.
	private void InitData() {
		guideCount = 0;
		InitTitle();

	}

	// The watchlist id is the market without "cn." followed by the code, so cn.sz and 123456 give
	// sz123456. The button then reads add or more to match.
	private void InitTitle() {

		this.isMyStockFlag = isMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode);

		if (!isMyStockFlag) {
			moreTextView.setText("加自选");
			mAddImage.setImageResource(R.drawable.jiazixuan);
		} else {
			moreTextView.setText("更多");
			mAddImage.setImageResource(R.drawable.gengduo);
		}

	}

	// stid is i for an index and s otherwise, and f for any type that starts with f. For stock
	// 123456 the query is q=cn|s&n=stock_price&c=<priceColPara>&i=123456.
	private void requestStockPrice() {
		String stid = isIndex ? "i" : "s";
		// The fund check runs after the index check, so an f type wins even when isIndex is set.
		if (m_strStockType.startsWith("f")) {
			stid = "f";
		}
		String para = "q=cn|%s&n=stock_price&c=%s&i=%s";
		String url = String.format(para, stid, priceColPara, m_strStockCode);
		mIMinChartPresenter.requestStockPrice(url);
	}

	private void requestStockTradeMx() {
		mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
	}

	// Creates the service on first use.
	private void requstStockF10() {
		if (ssConnectMgr == null) {
			ssConnectMgr = new SSConnectMgrService(this);
		}
		int flag = 2;
		if (m_strStockMarket.equals("cn.sh")) {
			flag = 1;
		}
		// The market flag is 1 for cn.sh and 2 for anything else.
		StockCode stock = new StockCode(m_strStockCode, (byte) flag);
		ssConnectMgr.getData(40012, 0, stock, 3, true, this);
	}

	// Anything other than cn.sz is reported as SH.
	private HqInterface$MarketType getSecurityMarketType() {
		HqInterface$MarketType type = HqInterface$MarketType.SH;
		if (m_strStockMarket.equals("cn.sh")) {
			type = HqInterface$MarketType.SH;
		} else if (m_strStockMarket.equals("cn.sz")) {
			type = HqInterface$MarketType.SZ;
		}
		return type;
	}

	// A leading f means fund, a leading i means index, and anything else is a stock.
	private HqInterface$SecurityType getSecurityType() {
		HqInterface$SecurityType type = HqInterface$SecurityType.SECURITY_TYPE_STOCK;
		if (m_strStockType.startsWith("f")) {
			type = HqInterface$SecurityType.SECURITY_TYPE_FUND;
		} else if (m_strStockType.startsWith("i")) {
			type = HqInterface$SecurityType.SECURITY_TYPE_INDEX;
		}
		return type;
	}

	// Path segment for the HTTP quote URLs; other markets give "", which leaves an empty segment
	// in the URL.
	final String getMarketType() {
		String type = "";
		if (m_strStockMarket.equals("cn.sh")) {
			type = "sh";
		} else if (m_strStockMarket.equals("cn.sz")) {
			type = "sz";
		}
		return type;
	}

	// Path segment index, fund or stock; isFund comes from getStockDecimalNum.
	private String getStockType() {
		String type = "";
		if (isIndex) {
			type = "index";
		} else if (isFund) {
			type = "fund";
		} else {
			type = "stock";
		}
		return type;
	}

	// Short type codes for the alarm feature, in the same index, fund, stock order.
	final String getAlarmStockType() {
		String type = "";
		if (isIndex) {
			type = "zs";
		} else if (isFund) {
			type = "jj";
		} else {
			type = "gp";
		}
		return type;
	}

	private String getRightType() {
		return "";
	}

	final void requestSnapShot_Http() {
		String url = String.format("http://%s/hq/snapshot/%s/%s/%s", "quotes.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, url, new MinChartActivityNew$20(this, getContext())));
	}

	// Builds the second title line. The snapshot date is read as yyyyMMdd and the time as HHmmss,
	// so a time of 093000 shows as 09:30:00 after the month and day; shorter strings fall back to
	// the current time. The price text's position on screen then decides between a market status
	// label and a summary of name, ratio and change.
	final void setTimeTitle(HqInterface$Snapshot snapshot, String marketName, String pxChg, String pxChgRadio) {
		String tempTime = "", date = snapshot.getDate(), time = snapshot.getTime();
		// Date characters 4 to 6 and 6 to 8 hold the month and day, and time characters 0 to 6
		// hold the hours, minutes and seconds.
		if (date.length() >= 6 && time.length() >= 6) {
			tempTime = date.substring(4, 6) + "-" + date.substring(6, 8) + " " + time.substring(0, 2) + ":"
					+ time.substring(2, 4) + ":" + time.substring(4, 6);
		} else {
			tempTime = DateUtils.format(new Date(), "MM-dd HH:mm:ss");
		}

		// The top of the global rectangle tells whether the price text is still below the title
		// bar.
		Rect grect = new Rect();
		mStockPriceTv.getGlobalVisibleRect(grect);
		int int1 = snapshot.getMarketstatus().getNumber();
		// Market status 1 sets the bidding flag. Every other status clears it, and the minute
		// chart is told either way.
		if (int1 == 1) {
			mIsBidding = true;
		} else {
			mIsBidding = false;
		}
		vMinChartView.setBidding(mIsBidding);
		// 价格栏仍可见时标题显示市场状态，否则显示价格与涨跌
		if (grect.top >= 40) {
			// Statuses 0 to 4 add a label; any other value leaves only the time.
			switch (int1) {
			case 0:
				tempTime = "未开盘 " + tempTime;
				break;
			case 1:
				tempTime = "集合竞价 " + tempTime;
				break;

			case 2:
				tempTime = "交易中 " + tempTime;
				break;

			case 3:
				tempTime = "午间休市 " + tempTime;
				break;

			case 4:
				tempTime = "已收盘 " + tempTime;
				break;
			default:
				break;
			}
			titleCenter2.setTextColor(0xff999999);
		} else {

			// The summary replaces the time only when the name and change are known.
			if (marketName != null && pxChg != null) {
				tempTime = marketName + " " + pxChgRadio + " " + pxChg;
			}
			// The colour follows the sign of pxChgRadio; 0.1 and -0.1 are passed only for their
			// sign, and a value that does not parse gets the flat colour.
			try {
				float f = Float.parseFloat(pxChgRadio);
				if (f == 0) {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
				} else if (f > 0f) {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(0.1));
				} else {
					titleCenter2.setTextColor(StockUtils.getUpDownColor(-0.1));
				}
			} catch (Exception e) {
				titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
			}

		}
		setTitle2(tempTime);
	}

	// Order book request, with the same URL form as the snapshot under /hq/quotations/.
	final void requestFiveOrder_Http() {
		String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quotes.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, url, new MinChartActivityNew$21(this, getContext())));
	}

	// Trade detail request under /hq/tradedetail/.
	private void requestTradeDetail_Http() {
		String url = String.format("http://%s/hq/tradedetail/%s/%s/%s", "quotes.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, url, new MinChartActivityNew$22(this, getContext())));
	}

	// Sends only when ssConnectMgr already exists. minData is cleared first, and the market flag
	// is 1 for cn.sh and 2 otherwise.
	private void requestMinData() {
		if (ssConnectMgr != null) {
			minData = null;
			if (!isAutoRefleshRequest)
				showWait();

			isRequesting = true;
			int flag = 2;
			if (m_strStockMarket.equals("cn.sh")) {
				flag = 1;
			}
			StockCode stock = new StockCode(m_strStockCode, (byte) flag);
			ssConnectMgr.getData(40001, 0, stock, 3, true, this);
		}
	}

	// Skipped while mIsRequestMinData is set. maxId carries timeLineMaxId, which the chart resets
	// set to 0.
	final void requestMinData_Http(boolean usecache) {
		if (!mIsRequestMinData) {
			String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", "quotes.example",
					getMarketType(), getStockType(), m_strStockCode, "min", timeLineMaxId);
			send(new StreamRequest(0, url, new MinChartActivityNew$23(this, getContext(), usecache)));
		}
	}

	// Same as requestMinData_Http, but with peroid=fiveday and guarded by mIsRequestFive; both
	// requests share timeLineMaxId.
	final void requestFiveDaysMinData_Http(boolean usecache) {
		if (!mIsRequestFive) {
			String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", "quotes.example",
					getMarketType(), getStockType(), m_strStockCode, "fiveday", timeLineMaxId);
			send(new StreamRequest(0, url, new MinChartActivityNew$24(this, getContext(), usecache)));
		}
	}

	// Asks for 180 points, or for twice the screen width when funNetPriceMaxId is 0, so a screen
	// 1080 pixels wide asks for 2160.
	private void requestNetValue_Http() {
		int num = 180;
		if (funNetPriceMaxId == 0) {
			num = this.getScreenW() * 2;
		}
		String url = String.format("http://%s/hq/netvalue/%s/%s/%s?minId=%d&count=%d", "quotes.example",
				getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId, num);
		send(new StreamRequest(0, url, new FundNetValueListener(this, getContext())));
	}

	// Each net value becomes a KLineData with date, close, change and ratio, and inserting at
	// index 0 reverses the reply's order. The date must be a plain integer string, or parseInt
	// throws.
	final void setFundNetValue(HqInterface$FundNetValueList fundNetValueList, boolean isInc) {
		List<KLineData> items = new ArrayList<KLineData>();
		KLineData klinedata;
		for (HqInterface$FundNetValue value : fundNetValueList.getFundNetValueList()) {
			klinedata = new KLineData();
			klinedata.setDate(Integer.parseInt(value.getDate()));
			klinedata.setClose(value.getNetValue());
			klinedata.setDiff(value.getPxChg());
			klinedata.setDiffrate(value.getPxChgRadio());
			items.add(0, klinedata);
		}
		v_mView.setData(items);
	}

	// Sends only when ssConnectMgr exists.
	private void requstKData() {
		int flag = 2;
		if (ssConnectMgr != null) {
			if (!isAutoRefleshRequest)
				showWait();
			isRequesting = true;
			if (m_strStockMarket.equals("cn.sh")) {
				flag = 1;
			}
			// OR-ing mSubReqType into 0 leaves the sub type itself: 1 day, 2 week, 3 month.
			int type = 0;
			int subType = mSubReqType;
			type = type | subType;
			StockCode stock = new StockCode(m_strStockCode, (byte) flag);
			ssConnectMgr.getData(40043, type, stock, 6, true, this);
		}
	}

	// Uploads the whole local watchlist in one batch.
	final void syncMyStocks() {
		HqInterface$SecuritySyncList.Builder builder = HqInterface$SecuritySyncList.newBuilder();
		int len = StockUtils.myStockVec.size();
		for (int i = 0; i < len; i++) {
			HqInterface$SecuritySyncItem.Builder builder1 = HqInterface$SecuritySyncItem.newBuilder();
			StockInfo stock = StockUtils.myStockVec.elementAt(i);
			builder1.setSecurityCode(stock.getStockCode());
			// The market is set only for cn.sh and cn.sz; other markets leave it unset.
			if (stock.getMarketID().equals("cn.sh")) {
				builder1.setMarketType(HqInterface$MarketType.SH);
			} else if (stock.getMarketID().equals("cn.sz")) {
				builder1.setMarketType(HqInterface$MarketType.SZ);
			}
			// Any type that does not start with s is sent as an index.
			if (stock.getType().startsWith("s")) {
				builder1.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_STOCK);
			} else {
				builder1.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_INDEX);
			}
			builder.addSecuritySyncItem(builder1.build());
		}
		// Sent as request kind 9 with the serialized list as the body, like the other watchlist
		// calls.
		String url = "http://quotes.example/mystock/batchadd";
		StreamRequest streamReq = new StreamRequest(9, url, builder.build().toByteArray(),
				new HqRetCodeListener(this, getContext()));
		send(streamReq);
	}

	// Server-side removal, used by addToMystock for logged-in users; the body is the serialized
	// item.
	private void delMyStock(HqInterface$SecuritySyncItem item) {
		String url = "http://quotes.example/mystock/delete";
		send(new StreamRequest(9, url, item.toByteArray(), new DeleteMyStockListener(this, getContext())));
	}

	// Server-side add for logged-in users. It does nothing when the user is logged out;
	// addToMystock handles that case locally.
	private void postMyStock() {
		if (UserManager.getInstance().isLogin()) {
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			String url = "http://quotes.example/mystock/add";
			send(new StreamRequest(9, url, builder.build().toByteArray(),
					new AddMyStockListener(this, getContext())));
		}
	}

	// Period name for chartIndex 1 to 3; any other index, such as the minute chart's, gives "".
	private String getKLinePeroid() {
		String peroid = "";
		if (chartIndex == 1) {
			peroid = "day";
		} else if (chartIndex == 2) {
			peroid = "week";
		} else if (chartIndex == 3) {
			peroid = "month";
		}
		return peroid;
	}

	// Returns "", so requestGuide_Http sends an empty index parameter.
	private String getKLineGuid() {
		return "";
	}

	// Without a network the cached K-line is tried first, and the request is skipped when it
	// loads. With a network the request is always sent.
	private void requestKData_Http(Stock.DiagramStyle style, boolean usecache) {
		// 无网络时优先使用本地缓存
		if (NetworkUtils.isConnected(this) || !loadDataFromLocalFile()) {
			// Each request asks for 240 bars, with minId set to kLineMaxId and an empty ex
			// parameter from getRightType.
			String url = String.format("http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&count=%d&ex=%s",
					"quotes.example", getMarketType(), getStockType(), m_strStockCode, getKLinePeroid(),
					kLineMaxId, 240, getRightType());
			send(new StreamRequest(0, url, new KLineListener(this, getContext(), usecache, style)));
		}
	}

	// Registering again for the same position replaces the previous listener.
	public void registerStockRefreshListener(int position,
			MinChartActivityNew$StockRefreshListener stockRefreshListener) {
		listeners.put(position, stockRefreshListener);
	}

	public void unRegisterStockRefreshListener(int position) {
		listeners.remove(position);
	}

	// Notifies only the listener of the visible pager page; a page without one is skipped.
	private void updateTabData() {
		if (listeners == null)
			return;
		// Keys are pager positions, as registerStockRefreshListener stores them.
		MinChartActivityNew$StockRefreshListener l = listeners.get(mViewPager.getCurrentItem());
		if (l == null)
			return;

		l.onStockRefresh();
	}

	// Cancels the timer task and clears the field, so startRefresh can schedule a new one.
	public void stopRefresh() {
		if (aTimerTask != null) {
			aTimerTask.cancel();
			aTimerTask = null;

		}
	}

	// Starts one round of the refresh loop.
	final void startRun() {
		int time = HqRefreshControl.getInstance().getRefreshTime();
		// A refresh time of 0 or less turns the loop off. Otherwise it fetches now when
		// mIsNeedRefresh is set and queues mRefreshRunnable after the interval, for example 5000
		// ms.
		if (time > 0) {
			if (mIsNeedRefresh)
				autoReflesh();
			mHander.postDelayed(mRefreshRunnable, time);
		}
	}

	// Removes any queued refresh.
	final void stopRun() {
		mHander.removeCallbacks(mRefreshRunnable);
	}

	// Timer-based refresh at a fixed rate, with the first run one interval away. A non-null
	// aTimerTask means one is already scheduled, so a second call does nothing.
	public void startRefresh() {
		int refeshInterval = HqRefreshControl.getInstance().getRefreshTime();
		if (refeshInterval == 0)
			return;
		if (aTimerTask != null) {
			return;
		}
		Timer timer = new Timer();
		aTimerTask = new AutoRefreshTask(this);
		timer.scheduleAtFixedRate(aTimerTask, refeshInterval, refeshInterval);
	}

	// Skipped while a request is in flight.
	protected void autoReflesh() {
		if (isRequesting) {
			return;
		}
		// Marks the request as automatic so requestMinData and requstKData show no wait indicator.
		// Both chart branches post the same message.
		isAutoRefleshRequest = true;
		if (chartIndex == 0) {
			updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		} else {
			updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		}
	}

	// Registers for connectivity changes and records that in mIsRefreshRegist.
	private void registerReceiver() {
		if (myRefreshReceiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(myRefreshReceiver, intentFilter);
			mIsRefreshRegist = true;
		}
	}

	private void unRegisterReceiver() {
		// Unregisters only what registerReceiver registered, and clears the flag so a second call
		// does nothing.
		if (mIsRefreshRegist && myRefreshReceiver != null) {
			unregisterReceiver(myRefreshReceiver);
			mIsRefreshRegist = false;
		}
	}

	final void closeWait() {
	}

	private void showWait() {
	}

	private void showErrorDialog(String error) {
		showAlert(error);
	}

	// True only for a non-index stock on chartIndex 0 with the one-day minute chart outside HK.
	// marketType is null until the first snapshot, which counts as not HK.
	private boolean showTradeMX() {
		boolean isShow = (chartIndex == 0 && !isIndex && marketType != HqInterface$MarketType.HK);
		return isShow && this.vMinChartView != null && this.vMinChartView.getMinChartType() == MinChartType.mtDay;
	}

	// Result codes 0 to 4 come back from the landscape chart and repeat the matching tab click in
	// CHART_NAME order. 10001 and 10002 come from the alarm screen and set the alarm label to edit
	// or add.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The indicator is moved to the result code before the switch runs.
		mKLineIndicator.setCurrentItem(resultCode);
		switch (resultCode) {
		case 0:
			onClick(mFenshi);
			break;
		case 1:
			onClick(mWuri);
			break;
		case 2:
			onClick(mDayK);
			break;
		case 3:
			onClick(mWeekK);
			break;
		case 4:
			onClick(mMonthK);
			break;
		// The switch is on resultCode, so the alarm screen must return 10001 or 10002 as its
		// result code; the request code is not checked.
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

	// Three decimals for type s.sb on cn.sh and for the two fund types, which also set isFund; two
	// otherwise. isFund is reset to false at the start of each call.
	private int getStockDecimalNum(String type) {
		int decimal = 2;
		isFund = false;
		if (m_strStockMarket.equals("cn.sh") && "s.sb".equals(type)) {
			decimal = 3;
		} else if ("f.fc.fcs".equals(type) || "f.fo.fos.fte".equals(type)) {
			decimal = 3;
			isFund = true;
		}
		return decimal;
	}

	/**
	 * 当屏幕旋转时,此方法被调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// On rotation the screen size is read again and the minute chart is reloaded from scratch.
		// doClick then clicks the tab for curDiagramStyle again, so a K-line view is restored.
		super.onConfigurationChanged(newConfig);
		requestSnapShot_Http();
		int i = getResources().getConfiguration().orientation;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// activityWid and activityHei are also used by showPopWindow to size its popup.
		activityWid = displayMetrics.widthPixels;
		activityHei = displayMetrics.heightPixels;
		showTitle();

		// chartIndex ends up 0 either way before doClick sets it again.
		if (chartIndex > 3) {
			chartIndex = 0;
		}
		if (mPopButtonWin != null && mPopButtonWin.isShowing()) {
			mPopButtonWin.dismiss();

		}
		chartIndex = 0;
		timeLineMaxId = 0;
		if (vMinChartView != null) {
			vMinChartView.clearData();
			requestMinData_Http(true);
			requestFiveOrder_Http();
			// doClick runs after the minute requests, so for a K-line style the K-line tab branch
			// in onClick decides the final chart.
			doClick(curDiagramStyle);
		}
	}

	private void minChartClick() {

	}

	// Handles chart actions passed back to this activity.
	@Override
	public void OnAction(int actionID, Object obj) {
		try {
			// Action 102 carries a Boolean: true shows mInfoLayout and hides the chart-type row,
			// false does the reverse. An object of another type throws, and the exception is
			// ignored.
			if (actionID == 102) {
				isShowPlumbMin = (Boolean) obj;
				if (!isShowPlumbMin) {
					mInfoLayout.setVisibility(View.GONE);
					chartTypeLayout.setVisibility(View.VISIBLE);
				} else {
					mInfoLayout.setVisibility(View.VISIBLE);
					chartTypeLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}

	}

	// Works out the popup height from the window height minus the status bar.
	private void showPopWindow() {
		int viewHeight = activityHei - StockUtils.SYSTEM_STATE_HEIGHT;
		// Built once: a flipper popup at 75 percent of the width and of that height, with the
		// seven indicator items wired to popWindOnclick and one label set to W&R.
		if (mPopButtonWin == null) {
			mViewFirstFlipper = new ViewFlipper(this);
			View popVied = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_popwin_layout, null,
					false);
			mViewFirstFlipper.addView(popVied);
			mViewFirstFlipper.setFlipInterval(6000);

			mPopButtonWin = new PopupWindow(mViewFirstFlipper,// 窗口
					(int) (activityWid * 0.75f),// 宽度
					(int) (viewHeight * 0.75f), true);
			mPopButtonWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bg));
			mPopButtonWin.setFocusable(true);

			popVied.findViewById(R.id.stockPopWinR1C1Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR1C2Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR1C3Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR2C1Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR2C2Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR2C3Item).setOnClickListener(popWindOnclick);
			popVied.findViewById(R.id.stockPopWinR3C1Item).setOnClickListener(popWindOnclick);

			((TextView) popVied.findViewById(R.id.stockPopWinR2C2Tv)).setText("W&R");
			mPopButtonWin.update();

		}
		// On every call the popup is dismissed if it is showing.
		if (mPopButtonWin.isShowing()) {
			mPopButtonWin.dismiss();
		}
	}

	// Resets the footer and shows it loading, then requests opinions.
	final void requestOpinionList() {

		((MyFootListView) m_listView).resetFooter();
		((MyFootListView) m_listView).showLoading();
		// mOpinionSize, the number already loaded, acts as the offset for the next page.
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName, mOpinionSize);
	}

	private void requestReportList() {

	}

	private void requestNoticeList() {

	}

	public void requestDeleteData(String[] ids) {

	}

	// Shortens a yyyy-MM-dd HH:mm:ss string for display. Null or empty gives "", and a string that
	// fails to parse is returned unchanged.
	private String dealTimeFormat(String date) {
		if (date == null || "".equals(date))
			return "";
		try {
			Date time = format.parse(date);
			// A string that contains today's date becomes 今天 plus HH:mm, yesterday's becomes 昨天
			// plus HH:mm, and any other 19 character string becomes MM-dd HH:mm.
			if (date.indexOf(todayStr) != -1) {
				date = "今天 " + formatRH.format(time);
			} else if (date.indexOf(yestodayStr) != -1) {
				date = "昨天 " + formatRH.format(time);
			} else if (date.length() == timeStrLen) {
				date = formatR.format(time);
			}
		} catch (Exception e) {
		}
		return date;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, final View view, int position, long id) {

		try {
			// 列表带有头部，位置需减一
			position--;
			// A click on the header gives -1 after the shift; get then throws and the catch
			// ignores it.
			if (infoTypeIndex == TYPE_F10) {
				boolean flag = mListData.get(position).ismIsF10Open();
				mListData.get(position).setmIsF10Open(!flag);
			}
		} catch (Exception e) {
		}

	}

	// Builds the view for one F10 section id from mF10JasonFactoryData, which must be filled;
	// clearData sets it to null. Sections backed by arrays read element 0 without a check and add
	// a second column only when the array has exactly 2 entries. Unknown ids return null.
	@SuppressLint("CutPasteId")
	private View getF10View(int id) {
		View layout = null;
		F10JasonFactory lj = mF10JasonFactoryData;
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (id) {
		case ITEM_CAPITALSTOCKSTRUCT:
			layout = inflater.inflate(R.layout.f10_capital_stock_struct, null);
			TextView date1 = (TextView) layout.findViewById(R.id.capital_stock_struct_date1);
			TextView total1 = (TextView) layout.findViewById(R.id.capital_stock_struct_total1);
			TextView circulatingVolume1 = (TextView) layout
					.findViewById(R.id.capital_stock_struct_circulating_volume1);
			TextView limitedVolume1 = (TextView) layout.findViewById(R.id.capital_circulating_limited_volume1);
			date1.setText(lj.mF10CapitalStockStructDatas[0].changedate);
			total1.setText(lj.mF10CapitalStockStructDatas[0].f022);
			circulatingVolume1.setText(lj.mF10CapitalStockStructDatas[0].f025);
			limitedVolume1.setText(lj.mF10CapitalStockStructDatas[0].lstocksum);

			if (lj.mF10CapitalStockStructDatas.length == 2) {
				TextView date2 = (TextView) layout.findViewById(R.id.capital_stock_struct_date2);
				TextView total2 = (TextView) layout.findViewById(R.id.capital_stock_struct_total2);
				TextView circulatingVolume2 = (TextView) layout
						.findViewById(R.id.capital_stock_struct_circulating_volume2);
				TextView limitedVolume2 = (TextView) layout.findViewById(R.id.capital_circulating_limited_volume2);
				date2.setText(lj.mF10CapitalStockStructDatas[1].changedate);
				total2.setText(lj.mF10CapitalStockStructDatas[1].f022);
				circulatingVolume2.setText(lj.mF10CapitalStockStructDatas[1].f025);
				limitedVolume2.setText(lj.mF10CapitalStockStructDatas[1].lstocksum);
			}
			break;
		case ITEM_SIMPLEGUIDE:
			layout = inflater.inflate(R.layout.f10_simple_guide, null);
			TextView date = (TextView) layout.findViewById(R.id.simple_date1);
			TextView profitTv = (TextView) layout.findViewById(R.id.simple_not_assign_profit1);
			TextView fundTv = (TextView) layout.findViewById(R.id.simple_accumulation_fund1);
			TextView cashFlowTv = (TextView) layout.findViewById(R.id.simple_cash_flow1);
			TextView yieldTv = (TextView) layout.findViewById(R.id.simple_yield1);
			TextView equityTv = (TextView) layout.findViewById(R.id.simple_equity1);
			date.setText(lj.mF10SimpleGuideDatas[0].ENDDATE);
			profitTv.setText(lj.mF10SimpleGuideDatas[0].f051);
			fundTv.setText(lj.mF10SimpleGuideDatas[0].f050);
			cashFlowTv.setText(lj.mF10SimpleGuideDatas[0].f020);
			yieldTv.setText(lj.mF10SimpleGuideDatas[0].f010);
			equityTv.setText(lj.mF10SimpleGuideDatas[0].f014);

			if (lj.mF10SimpleGuideDatas.length == 2) {
				TextView date2 = (TextView) layout.findViewById(R.id.simple_date2);
				TextView profitTv2 = (TextView) layout.findViewById(R.id.simple_not_assign_profit2);
				TextView fundTv2 = (TextView) layout.findViewById(R.id.simple_accumulation_fund2);
				TextView cashFlowTv2 = (TextView) layout.findViewById(R.id.simple_cash_flow2);
				TextView yieldTv2 = (TextView) layout.findViewById(R.id.simple_yield2);
				TextView equityTv2 = (TextView) layout.findViewById(R.id.simple_equity2);
				date2.setText(lj.mF10SimpleGuideDatas[1].ENDDATE);
				profitTv2.setText(lj.mF10SimpleGuideDatas[1].f051);
				fundTv2.setText(lj.mF10SimpleGuideDatas[1].f050);
				cashFlowTv2.setText(lj.mF10SimpleGuideDatas[1].f020);
				yieldTv2.setText(lj.mF10SimpleGuideDatas[1].f010);
				equityTv2.setText(lj.mF10SimpleGuideDatas[1].f014);
			}
			break;
		case ITEM_AchieveForecast:
			layout = inflater.inflate(R.layout.f10_achieve_forecast, null);
			TextView content = (TextView) layout.findViewById(R.id.achieve_content);
			date = (TextView) layout.findViewById(R.id.achieve_date);

			content.setText(lj.mF10AchieveForecastData.FORE_NAME);
			date.setText(lj.mF10AchieveForecastData.enddate);
			break;
		case ITEM_PRECONTRACT:
			layout = inflater.inflate(R.layout.f10_news, null);
			layout.findViewById(R.id.f10_news_img).setVisibility(View.INVISIBLE);
			date = (TextView) layout.findViewById(R.id.news_title);
			date.setText("实际披露日:" + lj.mF10PRecontractData.F001);
			TextView contentTv = (TextView) layout.findViewById(R.id.news_date);
			contentTv.setText("报告日:" + lj.mF10PRecontractData.DECLAREDATE);
			break;
		case ITEM_DIV_ALLOT:
			layout = inflater.inflate(R.layout.f10_div, null);
			TextView dateTv = (TextView) layout.findViewById(R.id.div_content);
			TextView btime2 = (TextView) layout.findViewById(R.id.div_end_date);
			TextView btime1 = (TextView) layout.findViewById(R.id.div_declare_date);
			TextView btime3 = (TextView) layout.findViewById(R.id.div_regist_date);
			TextView btime4 = (TextView) layout.findViewById(R.id.div_date);

			btime2.setText("截至日期:" + lj.mF10DivData.enddate);
			btime1.setText(" 公告日期:" + lj.mF10DivData.declaredate);
			btime3.setText("登记日期:" + lj.mF10DivData.f009);
			btime4.setText(" 除权日期:" + lj.mF10DivData.f010);

			// Dividend text: with f007 3 and f004 1.5 it reads 每10股 送3股派1.5元（含税）, and with all
			// three fields empty it shows 不分配不转增. The flag is named f007 but tracks all three
			// fields.
			StringBuffer sb = new StringBuffer();
			sb.append("每10股 ");
			boolean f007 = false;
			if (lj.mF10DivData.f007 != null && !lj.mF10DivData.f007.equals("")) {
				sb.append("送");
				sb.append(lj.mF10DivData.f007);
				sb.append("股");
				f007 = true;
			}
			if (lj.mF10DivData.f008 != null && !lj.mF10DivData.f008.equals("")) {
				sb.append("转增");
				sb.append(lj.mF10DivData.f008);
				sb.append("股");
				f007 = true;
			}
			if (lj.mF10DivData.f004 != null && !lj.mF10DivData.f004.equals("")) {
				sb.append("派");
				sb.append(lj.mF10DivData.f004);
				sb.append("元（含税）");
				f007 = true;
			}
			if (f007) {
				dateTv.setText(sb.toString());
			} else {

				dateTv.setText("不分配不转增");
			}
			break;
		case ITEM_STOCKHOLDERCOUNT:
			layout = inflater.inflate(R.layout.f10_stock_holder_count, null);
			TextView date3 = (TextView) layout.findViewById(R.id.stock_holder_count_date1);
			TextView numTv = (TextView) layout.findViewById(R.id.stock_holder_count_average1);
			TextView holderNumTv = (TextView) layout.findViewById(R.id.stock_holder_count_num1);
			TextView changeTv = (TextView) layout.findViewById(R.id.stock_holder_count_change1);

			date3.setText(lj.mF10StockHolderCountDatas[0].CHANGEDATE);
			holderNumTv.setText(lj.mF10StockHolderCountDatas[0].N_GDZS);
			numTv.setText(lj.mF10StockHolderCountDatas[0].N_RJCG);
			changeTv.setText(lj.mF10StockHolderCountDatas[0].N_RJCG_CHG_AORB);
			if (lj.mF10StockHolderCountDatas.length == 2) {
				TextView date4 = (TextView) layout.findViewById(R.id.stock_holder_count_date2);
				TextView numTv2 = (TextView) layout.findViewById(R.id.stock_holder_count_average2);
				TextView holderNumTv2 = (TextView) layout.findViewById(R.id.stock_holder_count_num2);
				TextView changeTv2 = (TextView) layout.findViewById(R.id.stock_holder_count_change2);

				date4.setText(lj.mF10StockHolderCountDatas[1].CHANGEDATE);
				holderNumTv2.setText(lj.mF10StockHolderCountDatas[1].N_GDZS);
				numTv2.setText(lj.mF10StockHolderCountDatas[1].N_RJCG);
				changeTv2.setText(lj.mF10StockHolderCountDatas[1].N_RJCG_CHG_AORB);
			}
			break;
		case ITEM_TOPTENSTOCKHOLDER:
			layout = inflater.inflate(R.layout.f10_top10_layout, null);
			// One row for each holder, ranked i plus 1 and appended to the inflated LinearLayout;
			// the array length sets the number of rows.
			for (int i = 0; i < lj.mF10Top10StockHolderDatas.length; i++) {
				View itemLayout = inflater.inflate(R.layout.f10_top10_stock_holder, null);
				TextView rankTv = (TextView) itemLayout.findViewById(R.id.top10_rank);
				TextView nameTv = (TextView) itemLayout.findViewById(R.id.top10_name);
				TextView holdernumTv = (TextView) itemLayout.findViewById(R.id.top10_holder_count);
				TextView rateTv = (TextView) itemLayout.findViewById(R.id.top_10_rate);
				TextView changeStatusTv = (TextView) itemLayout.findViewById(R.id.top_10_change);

				rankTv.setText("" + (i + 1));
				nameTv.setText(lj.mF10Top10StockHolderDatas[i].f002);
				holdernumTv.setText(lj.mF10Top10StockHolderDatas[i].f003.toString());
				rateTv.setText(lj.mF10Top10StockHolderDatas[i].f004);
				changeStatusTv.setText(lj.mF10Top10StockHolderDatas[i].change);
				((LinearLayout) layout).addView(itemLayout);
			}
			break;

		case ITEM_CIRSTOCKHOLDER:
			layout = inflater.inflate(R.layout.f10_top10_layout, null);
			for (int i = 0; i < lj.mF10CirStockHolderDatas.length; i++) {
				View itemLayout = inflater.inflate(R.layout.f10_top10_stock_holder, null);
				TextView rankTv = (TextView) itemLayout.findViewById(R.id.top10_rank);
				TextView nameTv = (TextView) itemLayout.findViewById(R.id.top10_name);
				TextView holdernumTv = (TextView) itemLayout.findViewById(R.id.top10_holder_count);
				TextView rateTv = (TextView) itemLayout.findViewById(R.id.top_10_rate);
				TextView changeStatusTv = (TextView) itemLayout.findViewById(R.id.top_10_change);

				rankTv.setText("" + (i + 1));
				nameTv.setText(lj.mF10CirStockHolderDatas[i].f002);
				holdernumTv.setText(lj.mF10CirStockHolderDatas[i].f003);
				rateTv.setText(lj.mF10CirStockHolderDatas[i].RATE);
				changeStatusTv.setText(lj.mF10CirStockHolderDatas[i].change);

				((LinearLayout) layout).addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			break;

		case ITEM_JGCG:
			layout = inflater.inflate(R.layout.f10_jgcc, null);
			((TextView) layout.findViewById(R.id.jgcg_date1)).setText(lj.mF10JGCGDatas[0].D_END_DATE);
			((TextView) layout.findViewById(R.id.jgcg_securities_company_num1))
					.setText(lj.mF10JGCGDatas[0].N_SECURITIES_COMPANY_HOLD_QUANTITY);
			((TextView) layout.findViewById(R.id.jgcg_securities_company_rate1))
					.setText(lj.mF10JGCGDatas[0].N_SECURITIES_COMPANY_SCALE + "%");
			((TextView) layout.findViewById(R.id.jgcg_fund_num1))
					.setText(lj.mF10JGCGDatas[0].N_FUND_HOLD_QUANTITY);
			((TextView) layout.findViewById(R.id.jgcg_fund_rate1))
					.setText(lj.mF10JGCGDatas[0].N_FUND_SCALE + "%");
			((TextView) layout.findViewById(R.id.jgcg_qfii_num1))
					.setText(lj.mF10JGCGDatas[0].N_QFII_HOLD_QUANTITY);
			((TextView) layout.findViewById(R.id.jgcg_qfii_rate1))
					.setText(lj.mF10JGCGDatas[0].N_QFII_SCALE + "%");
			((TextView) layout.findViewById(R.id.jgcg_social_security_num1))
					.setText(lj.mF10JGCGDatas[0].N_INSURANCE_COMMON_HOLD_QUANTITY);
			((TextView) layout.findViewById(R.id.jgcg_social_security_rate1))
					.setText(lj.mF10JGCGDatas[0].N_INSURANCE_COMMON_SCALE + "%");
			((TextView) layout.findViewById(R.id.jgcg_insurance_num1))
					.setText(lj.mF10JGCGDatas[0].N_INSURANCE_HOLD_QUANTITY);
			((TextView) layout.findViewById(R.id.jgcg_insurance_rate1))
					.setText(lj.mF10JGCGDatas[0].N_INSURANCE_SCALE + "%");
			((TextView) layout.findViewById(R.id.jgcg_total_num1))
					.setText(lj.mF10JGCGDatas[0].JGCG_SUM);
			((TextView) layout.findViewById(R.id.jgcg_total_rate1))
					.setText(lj.mF10JGCGDatas[0].SCALE + "%");
			if (lj.mF10JGCGDatas.length == 2) {
				((TextView) layout.findViewById(R.id.jgcg_date2))
						.setText(lj.mF10JGCGDatas[1].D_END_DATE);
				((TextView) layout.findViewById(R.id.jgcg_securities_company_num2))
						.setText(lj.mF10JGCGDatas[1].N_SECURITIES_COMPANY_HOLD_QUANTITY);
				((TextView) layout.findViewById(R.id.jgcg_securities_company_rate2))
						.setText(lj.mF10JGCGDatas[1].N_SECURITIES_COMPANY_SCALE + "%");
				((TextView) layout.findViewById(R.id.jgcg_fund_num2))
						.setText(lj.mF10JGCGDatas[1].N_FUND_HOLD_QUANTITY);
				((TextView) layout.findViewById(R.id.jgcg_fund_rate2))
						.setText(lj.mF10JGCGDatas[1].N_FUND_SCALE + "%");
				((TextView) layout.findViewById(R.id.jgcg_qfii_num2))
						.setText(lj.mF10JGCGDatas[1].N_QFII_HOLD_QUANTITY);
				((TextView) layout.findViewById(R.id.jgcg_qfii_rate2))
						.setText(lj.mF10JGCGDatas[1].N_QFII_SCALE + "%");
				((TextView) layout.findViewById(R.id.jgcg_social_security_num2))
						.setText(lj.mF10JGCGDatas[1].N_INSURANCE_COMMON_HOLD_QUANTITY);
				((TextView) layout.findViewById(R.id.jgcg_social_security_rate2))
						.setText(lj.mF10JGCGDatas[1].N_INSURANCE_COMMON_SCALE + "%");
				((TextView) layout.findViewById(R.id.jgcg_insurance_num2))
						.setText(lj.mF10JGCGDatas[1].N_INSURANCE_HOLD_QUANTITY);
				((TextView) layout.findViewById(R.id.jgcg_insurance_rate2))
						.setText(lj.mF10JGCGDatas[1].N_INSURANCE_SCALE + "%");
				((TextView) layout.findViewById(R.id.jgcg_total_num2))
						.setText(lj.mF10JGCGDatas[1].JGCG_SUM);
				((TextView) layout.findViewById(R.id.jgcg_total_rate2))
						.setText(lj.mF10JGCGDatas[1].SCALE + "%");

			}
			break;
		default:
			break;
		}
		return layout;
	}

	// Drops the cached quote and content so that a reused or destroyed screen keeps no data from
	// the previous stock.
	private void clearData() {
		spi = null;
		m_strReportContent = null;
		m_strNoticeContent = null;
		m_strInfoContent = null;
		kData = null;
		minData = null;
		mF10JasonFactoryData = null;
	}

	// Reuses the screen for another stock: resets the chart and info indices and the opinion
	// offset, clears the caches, reads the new identity, then reloads as a user request.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		chartIndex = 0;
		infoTypeIndex = 0;
		mOpinionSize = 0;
		clearData();
		isOnNewintent = true;
		if (bundle != null) {
			m_strStockName = bundle.getString("stockName");
			m_strStockCode = bundle.getString("stockCode");
			// Here a missing market stays null, which sends the flow into the database lookup
			// below.
			m_strStockMarket = bundle.getString("stockMarket");
			if (m_strStockMarket != null && m_strStockMarket.contains("sh")) {
				m_strStockMarket = "cn.sh";
			} else if (m_strStockMarket != null && m_strStockMarket.contains("sz")) {
				m_strStockMarket = "cn.sz";
			}
			m_strStockType = bundle.getString("stockType");
			// The lookup here takes code, market and type; if it finds nothing, the activity shows
			// a toast and finishes.
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType)
					|| StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo stock = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockMarket, m_strStockType);
				if (stock == null) {
					showToast("无此记录");
					finish();
					return;
				} else {
					m_strStockName = stock.getStockName();
					m_strStockType = stock.getType();
					m_strStockMarket = stock.getMarketID();
				}
			}
			if ("i".equals(m_strStockType)) {
				isIndex = true;
			} else {
				isIndex = false;
			}
		}
		DecimalNum = getStockDecimalNum(m_strStockType);
		if (isIndex) {
		}
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
		InitTitle();
		setMyStockBtnState();
		// mListData is emptied so that placeholders from the previous stock do not remain.
		mListData.clear();

		isAutoRefleshRequest = false;
		updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);

	}

	// Toggles watchlist membership. Logged-in users go through postMyStock or delMyStock; for
	// others the local list changes, and on success the label, icon and alarm state are updated
	// here.
	final void addToMystock() {
		// Watchlist id without "cn.", for example sh123456.
		String id = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		if (!isMyStockFlag) {
			PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
			if (UserManager.getInstance().isLogin()) {
				postMyStock();
			} else {
				if (addToMyStock(m_strStockCode, m_strStockMarket, m_strStockName, id, m_strStockType)) {
					Toast.makeText(this, "自选股添加成功", Toast.LENGTH_SHORT).show();
					isMyStockFlag = true;
					setMyStockBtnState();
					moreTextView.setText("更多");
					mAddImage.setImageResource(R.drawable.gengduo);
					mAddImage.postInvalidate();
				}
			}
		} else {
			// For removal, the item carries the code, market and type for delMyStock.
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			PointLogger.getInstance().addPointLog("click_zxgdy_szx", "0");
			if (UserManager.getInstance().isLogin()) {
				delMyStock(builder.build());
			} else {
				if (deleteMyStock(id)) {
					isMyStockFlag = false;
					setMyStockBtnState();
					if (UserManager.getInstance().isLogin())
						AlarmUtils.deleteAlarm(this, UserManager.getInstance().getUserId(), m_strStockCode,
								PushUtils.getAlarmTypeFromStockType(m_strStockType));
					moreTextView.setText("加自选");
					mAddImage.invalidate();
					mAddImage.setImageResource(R.drawable.jiazixuan);
					imgAlarm.setImageResource(R.drawable.icon_no_alarm);
					tvAlarm.setText("添加提醒");
					// Removing the stock also resets the alarm label to add and broadcasts
					// ACTION_STOCK_ADD_CHANGED.
					mAlarmStatus = false;
					Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
					if (getContext() != null) {
						Intent intent = new Intent(ACTION_STOCK_ADD_CHANGED);
						getContext().sendBroadcast(intent);
					}
				}
			}

		}
	}

	// Linear scan of the static watchlist by id, for example sh123456.
	private boolean isMyStock(String id) {
		boolean result = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			StockInfo stscockInfo = StockUtils.myStockVec.elementAt(i);
			if (stscockInfo.getStid().equals(id)) {
				result = true;
				break;
			}
		}
		return result;
	}

	// Matches the code exactly and the market by containment, so cn.sh or sh both match a stored
	// cn.sh.
	private boolean isMyStock(String code, String market) {
		boolean result = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			StockInfo stscockInfo = StockUtils.myStockVec.elementAt(i);
			if (stscockInfo.getStockCode().equals(code)) {
				if (stscockInfo.getMarketID().contains(market)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 从自选股中删除一只股票
	 */
	final boolean deleteMyStock(String id) {
		// Finds the first entry with this id, removes it from the vector and the local store, and
		// returns true. No match gives false, and an exception returns whatever code held at that
		// point.
		int index = -1;
		boolean code = false;
		try {

			for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
				StockInfo test = StockUtils.myStockVec.elementAt(i);
				if (test.getStid().equals(id)) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				code = true;
				StockUtils.myStockVec.remove(index);
				LocalStockManagePresent.getDefault().deleteRecord(id);
				return code;
			} else {
				return false;
			}
		} catch (Exception e) {
			return code;
		}
	}

	/**
	 * 添加一只股票到自选股
	 */
	final boolean addToMyStock(String stockCode, String stockMarketID, String stockName, String stockID,
			String stockType) {
		// An entry that already exists counts as success.
		boolean code = false;

		// The check uses code and market, not the id.
		if (isMyStock(stockCode, stockMarketID)) {
			code = true;
		} else {
			// The list is capped at 100 entries; beyond that an error dialog is shown and false is
			// returned.
			if (StockUtils.myStockVec.size() < 100) {
				try {
					StockInfo stock = new StockInfo();
					stock.setMarketID(stockMarketID);
					stock.setStockCode(stockCode);
					stock.setStockName(stockName);
					stock.setStid(stockID);
					stock.setType(stockType);
					// New entries go to the front, with the current milliseconds as their order
					// number.
					String str = "" + System.currentTimeMillis();
					stock.setOrderNo(str);
					StockUtils.myStockVec.add(0, stock);
					code = LocalStockManagePresent.getDefault().insertRecord(stockCode, stockMarketID, stockName, stockID,
							stockType, str, "");
				} catch (Exception e) {
				}

			} else {
				showErrorDialog("已超过最大数量");
				code = false;
			}
		}
		return code;
	}

	// Skipped when no user session id is set.
	private void syncAddMystock(boolean add) {
		if (StockUtils.jrjUserSSoid == null || StockUtils.jrjUserSSoid.length() == 0) {
			return; // 没有登录则不同步
		}

		// The same reqJFBody is reused, so each call adds one more stock to it.
		if (reqJFBody == null)
			reqJFBody = new JsonFavoriteBody();
		int flag = 2;
		if (m_strStockMarket.equals("cn.sh")) {
			flag = 1;
		}
		StockCode stock = new StockCode(m_strStockCode, (byte) flag);
		// The flag is 1 for add and 2 for delete.
		stock.setAddDeleteFlag(add ? (byte) 1 : (byte) 2);
		reqJFBody.addToStocks(stock);
		reqJFBody.initReqLength();
		ssConnectMgr.getData(40051, 0, reqJFBody, 3, true, new FavoriteCallback(this));
	}

	// Builds K-line bars from the reply and replaces v_kView's data.
	final void setKLines(HqInterface$KlineList klineList) {

		List<KLineData> items = new ArrayList<KLineData>();
		KLineData klinedata;
		for (HqInterface$Kline kline : klineList.getKlineList()) {
			// Bars whose high and low are both 0 are skipped.
			if (kline.getHighPx() == kline.getLowPx() && kline.getLowPx() == 0.0F) {
				continue;
			}
			klinedata = new KLineData();
			// The id must be an integer string, or parseInt throws.
			klinedata.setDate(Integer.parseInt(kline.getId()));
			klinedata.setOpen(kline.getOpenPx());
			klinedata.setHigh(kline.getHighPx());
			klinedata.setLow(kline.getLowPx());
			klinedata.setClose(kline.getLastPx());
			klinedata.setPreClose(kline.getPreClosePx());
			klinedata.setVolumn(kline.getTradeVolume());
			klinedata.setValue(kline.getTradeValue());
			// Diff is the last price minus the previous close, so 10.5 minus 10.0 gives 0.5.
			klinedata.setDiff(kline.getLastPx() - kline.getPreClosePx());
			klinedata.setDiffrate(kline.getPxChgRatio());
			// Inserting at index 0 reverses the server order (oldest first), so the list ends up
			// newest first, as the charts and Formula hold it.
			items.add(0, klinedata);
		}
		if (v_kView != null) {
			v_kView.setData(items);
		}
	}

	// Incremental form of setKLines: the bars are built the same way and passed to setData_Inc.
	final void setKLines_Inc(HqInterface$KlineList klineList) {
		// An empty reply returns early, so setData_Inc is never called with an empty list.
		if (klineList.getKlineCount() == 0) {
			return;
		}
		List<KLineData> items = new ArrayList<KLineData>();
		KLineData klinedata;
		for (HqInterface$Kline kline : klineList.getKlineList()) {
			if (kline.getHighPx() == kline.getLowPx() && kline.getLowPx() == 0.0F) {
				continue;
			}
			klinedata = new KLineData();
			klinedata.setDate(Integer.parseInt(kline.getId()));
			klinedata.setOpen(kline.getOpenPx());
			klinedata.setHigh(kline.getHighPx());
			klinedata.setLow(kline.getLowPx());
			klinedata.setClose(kline.getLastPx());
			klinedata.setPreClose(kline.getPreClosePx());
			klinedata.setVolumn(kline.getTradeVolume());
			klinedata.setValue(kline.getTradeValue());
			klinedata.setDiff(kline.getLastPx() - kline.getPreClosePx());
			klinedata.setDiffrate(kline.getPxChgRatio());
			items.add(0, klinedata);
		}
		if (v_kView != null) {
			v_kView.setData_Inc(items);
		}
	}

	// Indicator request: count is the position argument, and minId is kLineGuidMaxId from the last
	// indicator reply.
	final void requestGuide_Http(int position) {
		String url = String.format("http://%s/hq/indicator/%s/%s/%s?index=%s&peroid=%s&minId=%s&count=%d&ex=%s",
				"quotes.example", getMarketType(), getStockType(), m_strStockCode, getKLineGuid(),
				getKLinePeroid(), kLineGuidMaxId, position, getRightType());
		send(new StreamRequest(0, url, new GuideListener(this, getContext())));
	}

	/**
	 * k线图里面的macd
	 */
	final void setMacd(HqInterface$MacdList macdList, boolean isInc) {
		// Nothing changes when the reply is empty.
		int m = macdList.getMacdCount();
		if (m != 0) {
			// The first item's id is kept as the next minId. The arrays are filled from the end,
			// so with 3 items diff[0] comes from item 2 and diff[2] from item 0; isInc is passed
			// on to the guide diagram.
			kLineGuidMaxId = macdList.getMacdList().get(0).getId();
			float[] diff = new float[m];
			float[] dea = new float[m];
			float[] macd = new float[m];
			// 服务端按时间倒序返回，这里反转为正序
			for (int i = 0; i < m; i++) {
				diff[i] = macdList.getMacdList().get(m - 1 - i).getDiff();
				dea[i] = macdList.getMacdList().get(m - 1 - i).getDea();
				macd[i] = macdList.getMacdList().get(m - 1 - i).getMacd();
			}
			((KLineView) v_kView).getGuidDiagram().setMacdData(diff, dea, macd, isInc);
			v_kView.invalidate();
		}
	}

	// Same reversal and paging as setMacd, for the K, D and J series.
	final void setKdj(HqInterface$KdjList kdjList, boolean isInc) {
		int m = kdjList.getKdjCount();
		if (m != 0) {
			kLineGuidMaxId = kdjList.getKdjList().get(0).getId();
			float[] k = new float[kdjList.getKdjCount()];
			float[] d = new float[kdjList.getKdjCount()];
			float[] j = new float[kdjList.getKdjCount()];
			for (int i = 0; i < kdjList.getKdjCount(); i++) {
				k[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getK();
				d[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getD();
				j[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getJ();
			}
			((KLineView) v_kView).getGuidDiagram().setKDJData(k, d, j, isInc);
			v_kView.invalidate();
		}
	}

	// Same as setMacd for the RSI 6, 12 and 24 series.
	final void setRSI(HqInterface$RsiList rsiList, boolean isInc) {
		int m = rsiList.getRsiCount();
		if (m != 0) {
			kLineGuidMaxId = rsiList.getRsiList().get(0).getId();
			float[] rsiOne = new float[rsiList.getRsiCount()];
			float[] rsiTwo = new float[rsiList.getRsiCount()];
			float[] rsiThree = new float[rsiList.getRsiCount()];
			for (int i = 0; i < rsiList.getRsiCount(); i++) {
				rsiOne[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi6();
				rsiTwo[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi12();
				rsiThree[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi24();
			}
			((KLineView) v_kView).getGuidDiagram().setRSIData(rsiOne, rsiTwo, rsiThree, isInc);
			v_kView.invalidate();
		}
	}

	// Appends a page of opinions. The first page (mOpinionSize 0) clears the old list. Each
	// opinion adds an empty StockListItem to mListData, and the offset grows by the page size, so
	// 20 items move it from 0 to 20. An empty page changes nothing.
	final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> StockOpinionItemList) {
		if (StockOpinionItemList.size() > 0) {
			if (mOpinionSize == 0) {
				mListDataOpinion.clear();
			}
			mListDataOpinion.addAll(StockOpinionItemList);
			for (int i = 0; i < StockOpinionItemList.size(); i++) {
				mListData.add(new StockListItem());
			}
			mOpinionSize += StockOpinionItemList.size();
		}
	}

	// synchronized like the other fill methods, which share spi and the price view.
	final synchronized void fillTradeDetail(HqInterface$TradeDetailList tradeDetail) {
		mPriceView.setTradeDetail(tradeDetail);
	}

	// Copies up to five price and volume levels per side into spi, then hands spi to the price
	// view.
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling buyingAndSelling) {
		if (spi == null) {
			spi = new StockPriceInfo();
		}
		// With 3 buy entries, levels 1 to 3 are copied and levels 4 and 5 set to 0.
		if (!isIndex) {
			// Levels that a side with any entries lacks are set to 0.
			if (buyingAndSelling.getBuy().getTradeDetailCount() > 0) {
				spi.m_fBuyPrice1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradePx();
				spi.m_fBuyPrice2 = buyingAndSelling.getBuy().getTradeDetailCount() > 1 ? buyingAndSelling.getBuy().getTradeDetail(1).getTradePx() : 0;
				spi.m_fBuyPrice3 = buyingAndSelling.getBuy().getTradeDetailCount() > 2 ? buyingAndSelling.getBuy().getTradeDetail(2).getTradePx() : 0;
				spi.m_fBuyPrice4 = buyingAndSelling.getBuy().getTradeDetailCount() > 3 ? buyingAndSelling.getBuy().getTradeDetail(3).getTradePx() : 0;
				spi.m_fBuyPrice5 = buyingAndSelling.getBuy().getTradeDetailCount() > 4 ? buyingAndSelling.getBuy().getTradeDetail(4).getTradePx() : 0;

				spi.m_fBuyVol1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradeNum();
				spi.m_fBuyVol2 = buyingAndSelling.getBuy().getTradeDetailCount() > 1 ? buyingAndSelling.getBuy().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fBuyVol3 = buyingAndSelling.getBuy().getTradeDetailCount() > 2 ? buyingAndSelling.getBuy().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fBuyVol4 = buyingAndSelling.getBuy().getTradeDetailCount() > 3 ? buyingAndSelling.getBuy().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fBuyVol5 = buyingAndSelling.getBuy().getTradeDetailCount() > 4 ? buyingAndSelling.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}

			// A side with no entries keeps the values spi already had.
			if (buyingAndSelling.getSell().getTradeDetailCount() > 0) {
				spi.m_fSellPrice1 = buyingAndSelling.getSell().getTradeDetail(0).getTradePx();
				spi.m_fSellPrice2 = buyingAndSelling.getSell().getTradeDetailCount() > 1 ? buyingAndSelling.getSell().getTradeDetail(1).getTradePx() : 0;
				spi.m_fSellPrice3 = buyingAndSelling.getSell().getTradeDetailCount() > 2 ? buyingAndSelling.getSell().getTradeDetail(2).getTradePx() : 0;
				spi.m_fSellPrice4 = buyingAndSelling.getSell().getTradeDetailCount() > 3 ? buyingAndSelling.getSell().getTradeDetail(3).getTradePx() : 0;
				spi.m_fSellPrice5 = buyingAndSelling.getSell().getTradeDetailCount() > 4 ? buyingAndSelling.getSell().getTradeDetail(4).getTradePx() : 0;

				spi.m_fSellVol1 = buyingAndSelling.getSell().getTradeDetail(0).getTradeNum();
				spi.m_fSellVol2 = buyingAndSelling.getSell().getTradeDetailCount() > 1 ? buyingAndSelling.getSell().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fSellVol3 = buyingAndSelling.getSell().getTradeDetailCount() > 2 ? buyingAndSelling.getSell().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fSellVol4 = buyingAndSelling.getSell().getTradeDetailCount() > 3 ? buyingAndSelling.getSell().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fSellVol5 = buyingAndSelling.getSell().getTradeDetailCount() > 4 ? buyingAndSelling.getSell().getTradeDetail(4).getTradeNum() : 0;
			}
		} else {
			// For indices only the prices are zeroed; the volumes are left as they were.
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

	// Turns a snapshot into display strings in spi, then posts SnapUiRunnable to the UI thread.
	final synchronized void fillSnapShot(HqInterface$Snapshot snapshot) {

		if (spi == null) {
			spi = new StockPriceInfo();
		}
		// 停牌或长期停牌
		boolean halt = snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
				|| snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;

		// spi.DecimalNum follows the current stock, so the price strings use 2 or 3 decimals.
		spi.DecimalNum = DecimalNum;

		double np = snapshot.getLastPx();
		double lcp = snapshot.getPreClosePx();
		double pc = snapshot.getPxChg();
		double hp = snapshot.getHighPx();
		double lp = snapshot.getLowPx();
		double op = snapshot.getOpenPx();

		// The minute chart receives the day's low and high before the status checks.
		vMinChartView.setSnapMinMaxValue(snapshot.getLowPx(), snapshot.getHighPx());
		marketType = snapshot.getMarketType();

		spi.m_fCurPrice = StockUtils.PriceDoubleToString(np, DecimalNum);
		// Halted stocks show 停牌 and the PRICE status shows 未上市, both with the default colour and
		// -- for inner and outer volume. Otherwise the change, ratio and volumes come from the
		// snapshot.
		if (halt) {
			if (vMinChartView != null)
				vMinChartView.setStockStop(true);
			spi.m_fRangePercent = "停牌";
			spi.m_fDifferRange = "";
			spi.colorCP = m_nDefaultColor;
			spi.m_fNeiPan = "--";
			spi.m_fWaiPan = "--";
		} else {
			if (snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {
				spi.m_fRangePercent = "未上市";
				spi.m_fDifferRange = "";
				spi.colorCP = m_nDefaultColor;
				spi.m_fNeiPan = "--";
				spi.m_fWaiPan = "--";
			} else {

				spi.m_fDifferRange = StockUtils.DiffDoubleToString(pc, DecimalNum);
				// The ratio is multiplied by 100 before formatting, so 0.0123 becomes 1.23.
				spi.m_fRangePercent = StockUtils.getStopPercentage(snapshot.getPxChgRatio() * 100.0F, lcp);
				spi.colorCP = StockUtils.getUpDownColor(pc);
				spi.m_fNeiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getInnerVolume()) + "手";
				spi.m_fWaiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getOuterVolume()) + "手";
			}
		}
		// Fields from here on are set for every trading status.
		spi.m_refreshTime = StockUtils.getFormatRefreshTime();
		spi.m_dPreClosePrice = lcp;
		spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(lcp, DecimalNum);

		spi.m_fHighPrice = StockUtils.PriceDoubleToString(hp, DecimalNum); // 最高
		spi.m_fLowPrice = StockUtils.PriceDoubleToString(lp, DecimalNum);// 最低
		spi.m_fOpenPrice = StockUtils.PriceDoubleToString(op, DecimalNum);// 开盘

		spi.colorHP = StockUtils.getUpDownColor(hp == 0 ? 0 : hp - lcp);// 对于未开盘的股票,解决最高显示为黄色的情况
		spi.colorLP = StockUtils.getUpDownColor(lp == 0 ? 0 : lp - lcp);
		spi.colorOP = StockUtils.getUpDownColor(op == 0 ? 0 : op - lcp);

		// Indices show -- for turnover.
		boolean indexSecurity = snapshot.getSecurityType() == HqInterface$SecurityType.SECURITY_TYPE_INDEX;

		if (indexSecurity) {
			spi.m_fHuanShou = "--";
		} else {
			// Turnover is multiplied by 100 with two decimals, so 0.0456 gives 4.56%.
			spi.m_fHuanShou = String.format("%.2f", snapshot.getTurnOver() * 100.0F) + "%";
		}
		spi.m_fZhenFu = String.format("%.2f", snapshot.getPxAmplitude() * 100.0F) + "%";
		// Volume and value are formatted by StockUtils, and the volume gets the 手 suffix.
		spi.m_fVol = StockUtils.doubleToStringVolInteger(snapshot.getTradeVolume(), 2) + "手";// 成交量
		spi.m_fAmount = StockUtils.doubleToStringAmo_Ex(snapshot.getTradeValue());// 成交额

		spi.mWeiBi = snapshot.getNWeibi();
		spi.mLiangBi = snapshot.getNLiangbi();
		spi.mMgsy = StockUtils.PriceDoubleToString(snapshot.getNEPS(), DecimalNum);
		spi.mZgb = StockUtils.doubleToStringVolInteger(snapshot.getLlTotalShare(), 2);
		spi.mLtg = StockUtils.doubleToStringVolInteger(snapshot.getLlPFShare(), 2);

		if (snapshot.getPe() == 0.0F) {// 市盈率
			spi.m_fShiYingLv = "--";
		} else {
			spi.m_fShiYingLv = StockUtils.PriceDoubleToString(snapshot.getPe(), DecimalNum);
		}

		if (snapshot.getMarketValue() > 0) {// 总市值
			spi.m_fTotalValue = StockUtils.doubleToStringAmo(snapshot.getMarketValue());
		} else {
			spi.m_fTotalValue = "--";
		}

		if (snapshot.getCirculationMarketValue() > 0) {// 流通市值
			spi.m_fFlowTotalValue = StockUtils.doubleToStringAmo(snapshot.getCirculationMarketValue());
		} else {
			spi.m_fFlowTotalValue = "--";
		}

		spi.m_incNum = snapshot.getIncNum();
		spi.m_HorNum = snapshot.getHorNum();
		spi.m_decNum = snapshot.getSlideNum();

		if (indexSecurity && !snapshot.getSecurityCode().equals("000001")
				&& !snapshot.getSecurityCode().equals("399001")) {
			spi.m_HorNum = -1; // 一般指数没有平盘
		}
		spi.m_discountRadio = StockUtils.PriceDoubleToString(snapshot.getDiscountRadio(), DecimalNum);// 折价率
		spi.m_hardenPrice = StockUtils.PriceDoubleToString(snapshot.getHardenPrice(), DecimalNum); // 涨停价
		spi.m_dropstopPrice = StockUtils.PriceDoubleToString(snapshot.getDropstopPrice(), DecimalNum); // 跌停价
		spi.m_netValue = StockUtils.PriceDoubleToString(snapshot.getNetValue(), DecimalNum); // 净值

		// spi is complete before the post, so the runnable reads finished values.
		this.runOnUiThread(new SnapUiRunnable(this));
	}

	// Writes spi's strings to the header and popup fields.
	final void updateSnapUi(StockPriceInfo aop) {

		mStockPriceTv.setText(aop.m_fCurPrice);

		mStockPriceTv.setTextColor(aop.colorCP);
		mStockDiffTv.setText(aop.m_fDifferRange);

		mStockDiffTv.setTextColor(aop.colorCP);

		mStocckLastDayTv.setText(aop.m_StrPreClosePrice);
		mStockTodayTv.setText(aop.m_fOpenPrice);
		mStockTodayTv.setTextColor(aop.colorOP);
		mStockHighTv.setText(aop.m_fHighPrice);
		mStockHighTv.setTextColor(aop.colorHP);
		mStockLowTv.setText(aop.m_fLowPrice);
		mStockLowTv.setTextColor(aop.colorLP);
		mStockRangeTv.setText(aop.m_fRangePercent);
		mStockRangeTv.setTextColor(aop.colorCP);

		// Indices reuse the volume, turnover and limit-price fields for amplitude, value and
		// member counts.
		if (isIndex) {
			mStockVolTv.setText(aop.m_fVol);

			mStockHuanTv.setText(aop.m_fZhenFu);

			mStockMost.setText(aop.m_fAmount);
			// A count shows as -- when it is zero or less, or when the code is 399006 or 000300.
			if (aop.m_incNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
				mStockLest.setText(String.valueOf(aop.m_incNum));
			} else {
				mStockLest.setText("--");
			}
			if (aop.m_HorNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
				mStockNeiTv.setText(String.valueOf(aop.m_HorNum));
			} else {
				mStockNeiTv.setText("--");
			}
			if (aop.m_decNum > 0 && !m_strStockCode.equals("399006") && !m_strStockCode.equals("000300")) {
				mStockWaiTv.setText(String.valueOf(aop.m_decNum));
			} else {
				mStockWaiTv.setText("--");
			}

		} else {
			// Stocks show all the per-share and market value fields.
			mStockVolTv.setText(aop.m_fVol);

			mStockHuanTv.setText(aop.m_fHuanShou);
			mStockCjeTv.setText(aop.m_fAmount);

			mStockZhenTv.setText(aop.m_fZhenFu);
			mStockZszTv.setText(aop.m_fTotalValue);

			mStockSylTv.setText(aop.m_fShiYingLv);

			// The limit and inner/outer fields get constant up and down colours, not colours
			// computed from the price.
			mStockMost.setText(aop.m_hardenPrice);// 涨停价
			mStockMost.setTextColor(StockUtils.getUpDownColor(1.0));
			mStockLest.setText(aop.m_dropstopPrice);
			mStockLest.setTextColor(StockUtils.getUpDownColor(-1.0));

			mStockNeiTv.setText(aop.m_fNeiPan);
			mStockNeiTv.setTextColor(StockUtils.getUpDownColor(-1.0));
			mStockWaiTv.setText(aop.m_fWaiPan);
			mStockWaiTv.setTextColor(StockUtils.getUpDownColor(1.0));

			mStockLtszTv.setText(aop.m_fFlowTotalValue);

			mStockLtg.setText("" + aop.mLtg);
			mStockZgb.setText("" + aop.mZgb);
			mStockMgsy.setText("" + aop.mMgsy);

			// The ratio gets a percent sign; the other values are shown as they are.
			mStockWb.setText(aop.mWeiBi + "%");
			mStockLb.setText("" + aop.mLiangBi);
		}
	}

	// Parses stockPriceStr, a script assignment of the form var stock_price={...]};, into a new
	// spi. Column maps each field name to its index in the single HqData row. The method fills spi
	// only and does not touch any view; anything malformed is printed and dropped.
	final synchronized void fillData() {
		if (stockPriceStr == null) {
			return;
		} else {
			try {
				int start = stockPriceStr.indexOf("var stock_price={");
				if (start != -1) {
					int end = stockPriceStr.indexOf("]};", start);
					if (end != -1) {
						// 截取 "var stock_price=" 之后到 "]}" 为止的 JSON
						String jsonStr = stockPriceStr.substring(start + "var stock_price=".length(), end + 2);
						JSONObject json = new JSONObject(jsonStr);
						JSONArray array = json.optJSONArray("HqData");
						JSONObject column = json.optJSONObject("Column");
						// Only a reply with exactly one row is used.
						if (array != null && array.length() == 1) {
							JSONArray c = array.getJSONArray(0);

							spi = new StockPriceInfo();

							if (c != null) {
								// stp equal to 1 means not trading: a previous close of 0 shows
								// 未上市, otherwise 停牌, with no change and the default colour.
								int trading = c.optInt(column.optInt("stp"));
								spi.DecimalNum = DecimalNum;
								spi.m_nStockId = c.optString(column.optInt("id"));

								double np = c.optDouble(column.optInt("np"));
								double lcp = c.optDouble(column.optInt("lcp"));
								double hlp = c.optDouble(column.optInt("hlp"));
								double hp = c.optDouble(column.optInt("hp"));
								double lp = c.optDouble(column.optInt("lp"));
								double op = c.optDouble(column.optInt("op"));
								if (trading == 1) {
									if (lcp == 0) // 未上市
									{
										spi.m_fRangePercent = "未上市";
									} else {
										spi.m_fRangePercent = "停牌";
									}
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(np, DecimalNum);
									spi.m_fDifferRange = "";
									spi.colorCP = m_nDefaultColor;
								} else {
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(np, DecimalNum);
									spi.m_fDifferRange = StockUtils.DiffDoubleToString(hlp, DecimalNum);
									spi.m_fRangePercent = StockUtils.getStopPercentage(c.optDouble(column.optInt("pl")),
											lcp);
									spi.colorCP = StockUtils.getUpDownColor(hlp);
								}
								spi.m_refreshTime = StockUtils.getFormatRefreshTime();
								spi.m_dPreClosePrice = lcp;
								spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(lcp, DecimalNum);

								spi.m_fHighPrice = StockUtils.PriceDoubleToString(hp, DecimalNum); // 最高
								spi.m_fLowPrice = StockUtils.PriceDoubleToString(lp, DecimalNum);// 最低
								spi.m_fOpenPrice = StockUtils.PriceDoubleToString(op, DecimalNum);// 开盘

								spi.colorHP = StockUtils.getUpDownColor(hp == 0 ? 0 : hp - lcp);// 对于未开盘的股票,解决最高显示为黄色的情况
								spi.colorLP = StockUtils.getUpDownColor(lp == 0 ? 0 : lp - lcp);
								spi.colorOP = StockUtils.getUpDownColor(op == 0 ? 0 : op - lcp);

								if (isIndex) {
									spi.m_fHuanShou = "--";
								} else {
									// Turnover and amplitude are shown as the raw number with a
									// percent sign, without rounding.
									spi.m_fHuanShou = c.optDouble(column.optInt("tr")) + "%";
								}
								spi.m_fZhenFu = c.optDouble(column.optInt("sl")) + "%";
								spi.m_fVol = StockUtils.doubleToStringVol(c.optDouble(column.optInt("ta")));
								spi.m_fAmount = StockUtils.doubleToStringAmo(c.optDouble(column.optInt("tm")));
								// A missing ape column gives index 0; that and a zero value both
								// show --.
								if (column.optInt("ape") == 0 || c.optDouble(column.optInt("ape")) == 0) {// 市盈率
									spi.m_fShiYingLv = "--";
								} else {
									spi.m_fShiYingLv = "" + c.optDouble(column.optInt("ape"));
								}
								// The same rule applies to total market value at the tmv index.
								int totalvalue = column.optInt("tmv");
								if (totalvalue > 0 && c.optDouble(totalvalue) > 0) {// 总市值
									spi.m_fTotalValue = StockUtils.doubleToStringAmo(c.optDouble(totalvalue));
								} else {
									spi.m_fTotalValue = "--";
								}
								// Indices zero the prices, but the volumes below are read either
								// way.
								if (!isIndex) {
									spi.m_fBuyPrice1 = c.optDouble(column.optInt("bp1"));
									spi.m_fBuyPrice2 = c.optDouble(column.optInt("bp2"));
									spi.m_fBuyPrice3 = c.optDouble(column.optInt("bp3"));
									spi.m_fBuyPrice4 = c.optDouble(column.optInt("bp4"));
									spi.m_fBuyPrice5 = c.optDouble(column.optInt("bp5"));

									spi.m_fSellPrice1 = c.optDouble(column.optInt("sp1"));
									spi.m_fSellPrice2 = c.optDouble(column.optInt("sp2"));
									spi.m_fSellPrice3 = c.optDouble(column.optInt("sp3"));
									spi.m_fSellPrice4 = c.optDouble(column.optInt("sp4"));
									spi.m_fSellPrice5 = c.optDouble(column.optInt("sp5"));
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
								spi.m_fBuyVol1 = c.optInt(column.optInt("ba1"));
								spi.m_fBuyVol2 = c.optInt(column.optInt("ba2"));
								spi.m_fBuyVol3 = c.optInt(column.optInt("ba3"));
								spi.m_fBuyVol4 = c.optInt(column.optInt("ba4"));
								spi.m_fBuyVol5 = c.optInt(column.optInt("ba5"));

								spi.m_fSellVol1 = c.optInt(column.optInt("sa1"));
								spi.m_fSellVol2 = c.optInt(column.optInt("sa2"));
								spi.m_fSellVol3 = c.optInt(column.optInt("sa3"));
								spi.m_fSellVol4 = c.optInt(column.optInt("sa4"));
								spi.m_fSellVol5 = c.optInt(column.optInt("sa5"));
							}
						}
					}
				}
			} catch (Exception e) {
				// A parse failure leaves spi as far as it was filled.
				e.printStackTrace();
				return;
			}
		}
	}

	// Errors are shown as a toast through updateHandler.
	public void onError(String msg, int arg) {
		showJRJToast(msg);
	}

	// Nine F10 titles in ITEM_ order, appended to mListData.
	private void initF10Item() {
		String[] titles = new String[] { "最新股本", "最新指标", "业绩报告", "预约披露", "分红配送", "控盘情况", "十大股东", "十大流通股东", "机构持股" };
		StockListItem title;
		for (int i = 0; i < titles.length; i++) {
			title = new StockListItem();
			title.setmNewsTitle(titles[i]);
			mListData.add(title);
		}
	}

	// Each result is handed to CommonBodyRunnable on the UI thread.
	@Override
	public void processRetData(CommonBody reqBody) {
		runOnUiThread(new CommonBodyRunnable(this, reqBody));
	}

	// Failure or status report: prints to stdout, clears isRequesting so autoReflesh can run
	// again, and closes the wait indicator.
	@Override
	public void showInfo(int reqCode, String statusInfo) {
		System.out.println(reqCode + " error:" + statusInfo);
		isRequesting = false;
		closeWait();
	}

}
