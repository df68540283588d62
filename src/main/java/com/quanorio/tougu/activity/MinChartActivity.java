/*
 * Drives a single security's quote screen in separate portrait and landscape layouts. It shows an
 * intraday or five-day timeline, day, week and month K-lines with a volume, MACD, KDJ or RSI
 * sub-chart, a fund net-value chart, a five-level order book, trade details, an opinion list and
 * F10 items. Data arrives three ways: HTTP StreamRequests to hq paths built from market, security
 * type and code; getData calls on SSConnectMgrService that answer through processRetData and
 * showInfo; and the two presenter fields. Results become KLineData lists or the shared
 * StockPriceInfo spi and are pushed into the views of the current orientation. chartIndex,
 * curDiagramStyle and the maxId cursors are the state every request builder and fill method reads.
 * onCreate resolves the security before any view or request work, and a Handler loop runs from
 * onResume to onPause, restarted by a connectivity receiver.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.trade.base.StockPriceInfo;
import android.annotation.SuppressLint;
import unnamed.UserManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.minchart.SSConnectMgrService;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$KdjList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MacdList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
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
import com.quanorio.tougu.stock.CustomListening;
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
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StockUtils;
import unnamed.HqRefreshControl;
import unnamed.LoginManager;
import unnamed.StockInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.StockListItem;
import unnamed.DataResultCallback;
import unnamed.MinData;
import com.quanorio.tougu.minchart.F10JasonFactory;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.ImageLoader;
import unnamed.AlarmUtils;
import com.quanorio.myviews.TgMinChart.MinChartType;

/**
 * Implements three callback roles at once: OnItemClickListener for the info list, AppOper so the
 * landscape TgMinChart and TgKLine can report crosshair and cursor values through OnAction (they
 * receive this via setListener), and DataResultCallback so SSConnectMgrService.getData can hand
 * back results through processRetData and errors through showInfo.
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class MinChartActivity extends BaseActivity implements AdapterView.OnItemClickListener, AppOper, DataResultCallback {

	public static final int TYPE_MINCHART = 0;
	public static final int TYPE_F10 = 1;
	public static final int TYPE_INFO = 2;

	// These item constants are the positions of the nine titles added by initF10Item, in the same
	// order, and getF10View switches on them; inserting a title there means renumbering these
	// constants to match.
	public static final int ITEM_CAPITALSTOCKSTRUCT = 0;// 最新股本
	public static final int ITEM_SIMPLEGUIDE = 1;// 最新指标
	public static final int ITEM_AchieveForecast = 2;// 业绩报告
	public static final int ITEM_PRECONTRACT = 3;// 预约披露
	public static final int ITEM_DIV_ALLOT = 4;// 分红配送
	public static final int ITEM_STOCKHOLDERCOUNT = 5;// 股东户数
	public static final int ITEM_TOPTENSTOCKHOLDER = 6;// 十大股东
	public static final int ITEM_CIRSTOCKHOLDER = 7;// 十大流通股东
	public static final int ITEM_JGCG = 8;// 机构持股

	// what codes for messages sent to updateHandler; HANDLER_TOASK_ERROR carries its text in
	// Message.obj, as built by showJRJToast.
	protected static final int HANDLER_FILL_DATA = 1;
	protected static final int HANDLER_UPDATE_VIEW = 2;
	protected static final int HANDLER_SHOW_ERROR = 3;
	protected static final int HANDLER_REQUEST_DATA2 = 4;
	protected static final int HANDLER_TOASK_ERROR = 6;
	protected static final int HANDLER_FILL_CHART = 5;
	protected static final int HANDLER_REQUEST_DATA = 0;
	protected static final int HANDLER_FILL_TRADE_MX = 7;
	protected static final int HANDLER_FILL_KLINE = 8;
	protected static final int HANDLER_FILL_INFO = 9;
	protected static final int HANDLER_FILL_F10 = 10;// F10
	protected static final int HANDLER_WEBVIEW_LOAD = 501;
	private static final String[] CHART_NAME = new String[] {"分时", "日K", "周K", "月K"};
	static final String[] TITLE = new String[] {"投顾动态", "新闻", "公告", "F10"};
	// Column list sent as the c= parameter by requestStockPrice; fillData then looks each of these
	// same keys up in the response's Column object to find its row position, so a key read in
	// fillData must also appear here.
	private static final String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";// stock_price
	// Static, so the indicator picked in popWindOnclick outlives this instance; onCreate applies
	// it to each newly built KLineView through changeGuide.
	public static Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;
	private TextView HstockCodeTv, HstockNameTv, HstockPriceTv, HstockDiffTv, HstockRangeTv, HstockH1C1Tv, HstockH1C2Tv, HstockH1C3Tv, HstockH2C1Tv, HstockH2C2Tv, HstockH1C3TitleTv, HstockH1C1TitleTv, HstockH2C1TitleTv;
	private LinearLayout mHLayout, mVLayout, kInfoLayout, mInfoLayout, chartTypeLayout, hWholeChartLayout;
	MinChartActivity$StocksMinChartAdapter m_adapter;
	String m_strStockCode, m_strStockName;
	// Defaults used when the launching intent carries no stockMarket or stockType extra.
	String m_strStockMarket = "cn.sh";
	String m_strStockType = "s.sa";
	// Quote snapshot rebuilt by fillData and filled in by fillSnapShot and fillFiveOrder;
	// clearData sets it to null, so readers such as goToAlarm check for null first.
	StockPriceInfo spi;
	TgKLine hKlineView, vKlineView;
	// 横版
	TextView tabTradeMxTv, IndexTv, tabFivePriceTv;
	StockPriceView stockPriceView;// 横版5档报价
	private TextView stockNameTv, stockPriceTv, stockVolTv, stockTimeTv, stockCodeTv, indexGxTv;
	private MinChartActivity$TradeMxAdapter tradeMxAdapter;
	StockView h_kView;
	StockView v_kView;
	FundNetValueView h_mView, v_mView;
	View mMinChart;
	TgMinChart hMinChartView;
	TgMinChart vMinChartView;
	ImageLoader imageLoader;
	ListView m_listView, listview_guid;
	private ListView listview_right, listview_trademx;
	MinData minData;
	// True while a refresh comes from autoReflesh; requestMinData and requstKData then skip
	// showWait, while manual paths reset it to false before queuing a request.
	protected boolean isAutoRefleshRequest = false;
	LocalData kLocalData;

	private LocalData mLocalData;
	// Set when a socket request starts and cleared in showInfo; autoReflesh sends nothing while it
	// is true, so timed refreshes never overlap a pending one.
	boolean isRequesting = false;
	private String m_strReportContent, m_strNoticeContent, m_strInfoContent;
	KlineBody kData;
	PriceData priceData;
	// Decimal places for price text, recomputed from market and type by getStockDecimalNum in
	// onCreate and onNewIntent.
	int DecimalNum = 2;
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	String stockTradeMxStr, stockPriceStr;
	HqInterface$Snapshot snapshot;
	HqInterface$DayTimeLine timelineList;
	private HqInterface$MarketType marketType;
	HqInterface$TradeDetailList tradeDetailList;
	// 横版折线图 指标说明栏
	private TextView tv_k_date, tv_k_close, tv_k_diffrate;
	private TextView tv_k_high, tv_k_low, tv_k_open;
	private TextView tv_m_date, tv_m_price, tv_m_vol, tv_m_diff, tv_m_avg;
	// 右顶栏处理
	TextView tv_right_none, tv_right_prior, tv_right_back, moreTextView;
	// 引导图处理
	List<String> guidelist, rightlist;
	private MinChartActivity$RightAdapter rightAdapter;
	private MinChartActivity$GuideAdapter guideAdapter;
	private View moreView;
	PopupWindow morePopwin;
	PopupWindow mPopButtonWin;
	// 横版底部按钮
	private TextView bottomBtnSell, bottomBtnBuy;
	private LinearLayout buyLayout, sellLayout, addLayout, alarmLayout;
	private ViewFlipper mViewFirstFlipper;
	private RelativeLayout inquiryLayout;
	private Button inquiryTv;
	private LinearLayout guideLayout;
	F10JasonFactory mF10JasonFactoryData;
	protected List<StockListItem> mListData;
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;
	// Created on first use in syncAddMystock and then reused for later calls instead of being
	// rebuilt.
	private JsonFavoriteBody reqJFBody;
	private int requestDeleteId;
	private int requestNewsListId;
	private int requestNoticeListId;
	private int requestReportListId;
	private int requestStockPriceId;
	private int requestStockTradeMxId;
	// Created only in requstStockF10; requestMinData and requstKData do nothing while it is null,
	// and onDestroy releases it.
	private SSConnectMgrService ssConnectMgr;
	// todayStr and yestodayStr are formatted once in onCreate as yyyy-MM-dd; dealTimeFormat
	// matches timestamps against them.
	String todayStr;
	boolean isMyStockFlag = false;
	boolean isIndex = false;
	// Selected chart tab: 0 intraday timeline, 1 day, 2 week and 3 month K-line (see
	// getKLinePeroid), 4 five-day timeline and 5 fund net value, matching the hTableTvs indexes
	// used by doClick.
	int chartIndex = 0;
	// onItemClick expands or collapses F10 rows only while this is 1.
	int infoTypeIndex = 0;
	float arrowWid = 0.0F;
	boolean isFund = false;
	private SwipeRefreshLayout refreshLy = null;
	// hTableTvs holds the six landscape tabs built in findHorizontalViews, indexed like
	// chartIndex; vTableTvs plays the same role for portrait in doClick.
	TextView[] hTableTvs = null;
	TextView[] vTableTvs = null;
	// OR-ed into the stock type argument of the 40043 request in requstKData.
	int mSubReqType = 1;

	// Both presenters receive this activity twice, once for each of their two constructor
	// parameters.
	private IMinChartPresenter mIMinChartPresenter = new MinChartActivity$1(this, this);
	private IAlarmPresenter mIAlarmPresenter = new MinChartActivity$2(this, this);

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new MinChartActivity$14(this);
	boolean isOnNewintent = false;

	private int guideCount = 0;
	private View.OnClickListener bottomOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	View.OnClickListener mNewChartListener = new MinChartActivity$30(this);

	private final int lableMidColor = 0xFF3686D6;
	// Cursor sent as maxId by the timeline requests; rotation resets it to 0 before requesting
	// with reset true.
	int timeLineMaxId = 0;
	// 0 means the first net-value load, which makes requestNetValue_Http ask for more records.
	int funNetPriceMaxId = 0;
	// Sent as minId by requestKData_Http, so paging with OnEndIndex continues from this position.
	String kLineMaxId = "";
	// Set by setMacd, setKdj and setRSI from element 0 of each response and sent as minId by
	// requestGuide_Http.
	String kLineGuidMaxId = "";
	private boolean isLandscape = false;
	private boolean isShowPlumbMin = false;
	// mOpinionSize counts opinions loaded so far and is the offset passed to requestStockOpinion;
	// fillOpinionData advances it and onNewIntent resets it to 0.
	private int m_nPagesize = 20;
	private int m_nPageIndex = 1;
	int mOpinionSize = 0;
	// The formats serve dealTimeFormat: format parses full timestamps, formatRH and formatR render
	// them, formatDay builds today's and yesterday's keys, and formatFund is not read in this
	// class.
	SimpleDateFormat formatR = new SimpleDateFormat("MM-dd HH:mm");
	SimpleDateFormat formatRH = new SimpleDateFormat("HH:mm");
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat formatFund = new SimpleDateFormat("yyyyMMddHHmmss");
	String yestodayStr = "";
	// 19, the length of a full yyyy-MM-dd HH:mm:ss timestamp; dealTimeFormat only shortens strings
	// of exactly this length.
	int timeStrLen = "2013-07-23 09:36:00".length();

	final void initViewPager(View v) {

	}

	// Builds the screen for the security named in the launch extras; an unresolvable security ends
	// the activity before any view or request work.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stocks_minchart);
		// Data holders and iStyle must exist before the K-line and fund views, because both views
		// take iStyle in their constructors.
		priceData = new PriceData();
		mLocalData = new LocalData();
		kLocalData = new LocalData();
		iStyle = new StyleWhite();
		h_kView = new KLineView(getContext(), iStyle);
		((KLineView) h_kView).changeGuide(guideStyle);
		h_mView = new FundNetValueView(getContext(), iStyle);
		stockPriceView = (StockPriceView) findViewById(R.id.stockPrice5View);
		tabTradeMxTv = (TextView) findViewById(R.id.VStocksFiveTv);
		// The more popup holds the alarm and watchlist entries, both routed to mNewChartListener
		// like the bottom buy, sell and more buttons.
		moreView = LayoutInflater.from(this).inflate(R.layout.minchart_more, null);
		moreView.findViewById(R.id.minchart_tv_alarm).setOnClickListener(mNewChartListener);
		moreView.findViewById(R.id.VStocksSelf).setOnClickListener(mNewChartListener);
		// The transparent ColorDrawable background together with setOutsideTouchable lets a touch
		// outside the popup dismiss it.
		morePopwin = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		morePopwin.setBackgroundDrawable(new ColorDrawable(0));
		morePopwin.setOutsideTouchable(true);
		morePopwin.setFocusable(true);
		findViewById(R.id.VStocksFiveTv).setOnClickListener(HBottomLableListener);
		bottomBtnBuy = (TextView) findViewById(R.id.minchart_tv_buy);
		bottomBtnSell = (TextView) findViewById(R.id.minchart_tv_sell);
		moreTextView = (TextView) findViewById(R.id.minchart_tv_more);
		moreTextView.setOnClickListener(mNewChartListener);
		bottomBtnSell.setOnClickListener(mNewChartListener);
		bottomBtnBuy.setOnClickListener(mNewChartListener);

		tabFivePriceTv = (TextView) findViewById(R.id.VStocksTradeMxTv);
		tabFivePriceTv.setOnClickListener(HBottomLableListener);

		listview_right = (ListView) findViewById(R.id.listView_right);
		listview_guid = (ListView) findViewById(R.id.listView_guide);
		listview_right.setDividerHeight(0);
		listview_guid.setDividerHeight(0);
		listview_right.setVerticalScrollBarEnabled(false);
		listview_guid.setVerticalScrollBarEnabled(false);
		tradeMxAdapter = new MinChartActivity$TradeMxAdapter(this);
		listview_trademx = (ListView) findViewById(R.id.lv_trademx);
		listview_trademx.setDividerHeight(0);
		listview_trademx.setAdapter(tradeMxAdapter);
		listview_trademx.setVerticalScrollBarEnabled(false);

		// The rows shown in listview_guid appear in this order: volume, MACD, KDJ, RSI.
		guidelist = new ArrayList<String>();
		guidelist.add("成交量");
		guidelist.add("MACD");
		guidelist.add("KDJ");
		guidelist.add("RSI");
		guideAdapter = new MinChartActivity$GuideAdapter(this);
		listview_guid.setAdapter(guideAdapter);
		listview_guid.setOnItemClickListener(new MinChartActivity$3(this));
		// After the activity is recreated from saved state, the shared watchlist vector is
		// reloaded from local storage, because isMyStock and addToMyStock read
		// StockUtils.myStockVec.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
		}
		findViewById(R.id.closelayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		arrowWid = getResources().getDimension(R.dimen.stock_mid_arrow_wid);
		// The date keys are formatted here once, so dealTimeFormat compares against the day the
		// activity was created.
		Calendar calendar = Calendar.getInstance();
		todayStr = formatDay.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(calendar.getTime());
		Bundle bundle = getIntent().getExtras();
		isOnNewintent = true;
		if (bundle != null) {
			m_strStockName = bundle.getString("stockName");
			// Names longer than eight characters are cut to their first eight, so a ten-character
			// name shows only eight.
			if (m_strStockName != null && m_strStockName.length() > 8) {
				m_strStockName = m_strStockName.substring(0, 8);
			}
			m_strStockCode = bundle.getString("stockCode");
			// Any market string containing sh becomes cn.sh and one containing sz becomes cn.sz;
			// other values are kept as passed.
			if (bundle.containsKey("stockMarket")) {
				m_strStockMarket = bundle.getString("stockMarket");
				if (m_strStockMarket.contains("sh")) {
					m_strStockMarket = "cn.sh";
				} else if (m_strStockMarket.contains("sz")) {
					m_strStockMarket = "cn.sz";
				}
			}
			if (bundle.containsKey("stockType")) {
				m_strStockType = bundle.getString("stockType");
			}
			// If name, type or market is still empty, the presenter looks the security up in the
			// database; with no record the activity finishes and returns, so none of the setup
			// below runs.
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo myStockItem = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
				if (myStockItem == null) {
					AppLogger.error("MinCharActivity", "无此记录");
					finish();
					return;
				} else {
					m_strStockName = myStockItem.getStockName();
					m_strStockType = myStockItem.getType();
					m_strStockMarket = myStockItem.getMarketID();
				}
			}
			// Only the exact type i marks an index, and an index hides right_layout and view1.
			if ("i".equals(m_strStockType)) {
				isIndex = true;
			} else {
				isIndex = false;
			}
			if (isIndex) {
				findViewById(R.id.right_layout).setVisibility(View.GONE);
				findViewById(R.id.view1).setVisibility(View.GONE);
			}
		}
		// Indexes also lose the alarm entry and its divider in the more popup.
		if (isIndex) {
			moreView.findViewById(R.id.minchart_tv_alarm).setVisibility(View.GONE);
			moreView.findViewById(R.id.divider).setVisibility(View.GONE);
		}
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
		getTitleTv().setTextColor(0xFF333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Must follow the type and market resolution above, since getStockDecimalNum reads those
		// fields and sets isFund.
		DecimalNum = getStockDecimalNum(m_strStockType);
		mListData = new ArrayList<StockListItem>();
		mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
		// The adapter is created before FindViews because FindViews attaches it to m_listView, and
		// FindViews must precede InitData, which changes mVLayout and mHLayout.
		m_adapter = new MinChartActivity$StocksMinChartAdapter(this);
		FindViews();
		InitData();
		setMyStockBtnState();
		// Starting in landscape builds the horizontal views right away; chartIndex is still 0, so
		// the timeline tab is highlighted.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVLayout.setVisibility(View.GONE);
			mHLayout.setVisibility(View.VISIBLE);
			findHorizontalViews();
			setHTitleViewState();
			HstockCodeTv.setText(m_strStockCode);
			HstockNameTv.setText(m_strStockName);
			for (int i = 0; i < hTableTvs.length; i++) {
				if (i == chartIndex) {
					hTableTvs[i].setTextColor(0xFF1F1F1F);
				} else {
					hTableTvs[i].setTextColor(0xFF777777);
				}
			}
			setHVolBtnState();
			setHViewData();
		}
		// The first load is queued as a manual request, so the wait indicator may show.
		isAutoRefleshRequest = false;
		updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		checkGuide();
		imageLoader = new ImageLoader(this);
		((MyFootListView) m_listView).setEmptyText("暂时没有相关观点");
		// Registered last and undone in onDestroy through unRegisterReceiver.
		registerReceiver();
	}

	private void checkGuide() {
	}

	protected void titleOnClick(int wherge) {
	}

	// Draws a white canvas the size of the input, places the bg_jrj logo at its right edge 150 px
	// above the bottom, then draws the input over it; for a 1080x1920 input and a 200x100 logo the
	// logo lands at left 880 and top 1670. Opaque input pixels cover the logo. The logo bitmap is
	// recycled once drawn.
	private Bitmap getBackgroudBitmap(Bitmap mCurrentBitmap) {
		Bitmap outBitmap = Bitmap.createBitmap(mCurrentBitmap.getWidth(),
				mCurrentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(outBitmap);
		Bitmap logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_jrj);
		int line = 150;
		int left = mCurrentBitmap.getWidth() - logo.getWidth();
		int top = mCurrentBitmap.getHeight() - logo.getHeight() - line;
		mCanvas.drawRGB(0xFF, 0xFF, 0xFF);
		mCanvas.drawBitmap(logo, left, top, new Paint());
		mCanvas.drawBitmap(mCurrentBitmap, 0, 0, new Paint());
		logo.recycle();
		return outBitmap;
	}

	/**
	 * 刷新数据
	 */
	private void refleshRequestData() {
		// On the timeline tab the handler carries out the reload; on any other tab the price and
		// historical K data are requested directly, both as manual requests.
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

	// Unregisters the receiver, releases the socket service and chart resources, and drops cached
	// payloads through clearData.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		if (ssConnectMgr != null) {
			ssConnectMgr.onDestroy();
		}
		if (hKlineView != null) {
			hKlineView.setIndexNull();
		}
		clearData();
		if (hMinChartView != null) {
			hMinChartView.release();
		}
		if (vMinChartView != null) {
			vMinChartView.release();
		}
	}

	// stopRun runs before startRun so only one mRefreshRunnable chain is ever pending; without it
	// each resume would add another chain.
	@Override
	protected void onResume() {
		super.onResume();
		mIsResumed = true;
		stopRun();
		startRun();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsResumed = false;
		stopRun();
	}

	// Restores cached K-line data when offline. Returns false when the file is missing, when the
	// timeline style is active (MLine or FiveMLine is never read from cache), or when the current
	// orientation's view reports no data. A file that fails to deserialize is deleted. On success
	// both priceData and the view's items are replaced from the file.
	private boolean loadDataFromLocalFile() {
		boolean b = false;
		String path = getDataFileSavePath();
		File file = new File(path);
		if (!file.exists()) {
			b = false;
		} else {
			if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
				b = false;
			} else {
				StockView v = h_kView;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					v = v_kView;
				}
				if (v.getDatas() == null) {
					b = false;
				} else {
					LocalData data = (LocalData) NetworkUtils.deserialize(path);
					if (data == null) {
						file.delete();
						b = false;
					} else {
						priceData = data.getPriceData();
						v.setData(data.getItems());
						b = true;
					}
				}
			}
		}
		return b;
	}

	/**
	 * 保存数据至本地
	 *
	 * @param data
	 * @return
	 */
	final boolean saveDataToLocalFile(Object data) {
		// The path depends on curDiagramStyle and market plus code, so each chart style caches
		// separately; the result is true whatever serialize does.
		createDirs();
		String path = getDataFileSavePath();
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		NetworkUtils.serialize(data, path);
		return true;
	}

	// Creates the folder that getDataFileSavePath writes into, one per chart style, under the
	// app's private files directory.
	private void createDirs() {
		File destDir = new File(getFilesDir(), "trader" + File.separator + "klinedata" + File.separator + "tougu" + File.separator + curDiagramStyle.toString() + File.separator);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	// The three placeholders take a fixed segment, the chart style name and market plus code, for
	// example tougu, the style, and cn.sh600000, giving a .zj file per security and style.
	private String dataSavePath = "trader/klinedata/%s/%s/%s.zj";

	private String getDataFileSavePath() {
		return new File(getFilesDir(), String.format(dataSavePath, "tougu", curDiagramStyle.toString(), m_strStockMarket + m_strStockCode)).getPath();
	}

	// Starts on the timeline; onConfigurationChanged replays it through doClick so the same chart
	// returns after rotation.
	Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;
	IStyle iStyle;

	// Looks up the shared layouts and wires the info list to m_adapter and to this activity's
	// onItemClick.
	private void FindViews() {
		mHLayout = (LinearLayout) findViewById(R.id.HorizontalWholeLayout);
		mVLayout = (LinearLayout) findViewById(R.id.VerticalWholeLayout);
		kInfoLayout = (LinearLayout) findViewById(R.id.kinfo_layout);
		mInfoLayout = (LinearLayout) findViewById(R.id.minfo_layout);
		chartTypeLayout = (LinearLayout) findViewById(R.id.chartstyle_layout);
		hWholeChartLayout = (LinearLayout) findViewById(R.id.HChartWholeLayout);
		m_listView = (ListView) findViewById(R.id.stocklist);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(this);
		refreshLy = (SwipeRefreshLayout) findViewById(R.id.refresh);
	}

	/**
	 * 根据自选股状态设置底部按钮
	 */
	final void setMyStockBtnState() {
		// For indexes and funds the buy and sell buttons are disabled; this method does not enable
		// them again, and it refreshes the list so adapter rows reflect the watchlist state.
		if (isIndex || isFund) {
			bottomBtnBuy.setEnabled(false);
			bottomBtnSell.setEnabled(false);
		}
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * 进入预警页
	 */
	final void goToAlarm() {
		// Packs the security and, when spi is loaded, its price, range and change into the extras.
		// Logged-in users go straight to the alarm screen; others get a dialog whose login button
		// passes the prepared intent to IntentHelper.goToLoginAppointIntent.
		final Intent intent = new Intent(this, AlarmSetUpAcivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockName", m_strStockName);
		bundle.putString("stockCode", m_strStockCode);
		if (spi != null) {
			bundle.putString("stockNewPrice", spi.m_fCurPrice);
			bundle.putString("stockRange", spi.m_fRangePercent);
			bundle.putString("stockDiffRange", spi.m_fDifferRange);
		}
		bundle.putString("sMarket", m_strStockMarket);
		bundle.putString("sType", m_strStockType);
		intent.putExtras(bundle);
		if (UserManager.getInstance().isLogin()) {
			startActivity(intent);
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("预警服务需要登录后才可以使用哦");
			builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					IntentHelper.goToLoginAppointIntent(MinChartActivity.this, intent);
					arg0.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	// Sent through updateHandler so it can be called from any thread; the text rides in
	// Message.obj under HANDLER_TOASK_ERROR.
	private void showJRJToast(String msg) {
		Message message = new Message();
		message.what = HANDLER_TOASK_ERROR;
		message.obj = msg;
		updateHandler.sendMessage(message);
	}

	/**
	 * 横版
	 */
	private void findHorizontalViews() {
		// Runs on every switch to landscape and in onNewIntent, creating fresh TgMinChart and
		// TgKLine instances and rewiring listeners each time, so earlier landscape chart instances
		// are replaced.
		stockNameTv = (TextView) mHLayout.findViewById(R.id.stock_name);
		stockPriceTv = (TextView) mHLayout.findViewById(R.id.stock_price);
		stockVolTv = (TextView) mHLayout.findViewById(R.id.stock_vol);
		stockTimeTv = (TextView) mHLayout.findViewById(R.id.stock_time);
		HstockNameTv = (TextView) mHLayout.findViewById(R.id.HStockNameTv);
		HstockCodeTv = (TextView) mHLayout.findViewById(R.id.HStockCodeTv);
		HstockPriceTv = (TextView) mHLayout.findViewById(R.id.HStocksPriceTv);
		HstockDiffTv = (TextView) mHLayout.findViewById(R.id.HStocksDiffTv);
		HstockRangeTv = (TextView) mHLayout.findViewById(R.id.HStocksRangeTv);
		HstockH1C1Tv = (TextView) mHLayout.findViewById(R.id.HStocksH1C1Tv);
		HstockH1C2Tv = (TextView) mHLayout.findViewById(R.id.HStocksH1C2Tv);
		HstockH1C3Tv = (TextView) mHLayout.findViewById(R.id.HStocksH1C3Tv);
		HstockH2C1Tv = (TextView) mHLayout.findViewById(R.id.HStocksH2C1Tv);
		HstockH2C2Tv = (TextView) mHLayout.findViewById(R.id.HStocksH2C2Tv);
		HstockH1C1TitleTv = (TextView) mHLayout.findViewById(R.id.HStocksH1C1TitleTv);
		HstockH1C3TitleTv = (TextView) mHLayout.findViewById(R.id.HStocksH1C3TitleTv);
		HstockH2C1TitleTv = (TextView) mHLayout.findViewById(R.id.HStocksH2C1TitleTv);
		tv_k_date = (TextView) kInfoLayout.findViewById(R.id.tv_k_date);
		tv_k_high = (TextView) kInfoLayout.findViewById(R.id.tv_k_high);
		tv_k_low = (TextView) kInfoLayout.findViewById(R.id.tv_k_low);
		tv_k_open = (TextView) kInfoLayout.findViewById(R.id.tv_k_open);
		tv_k_close = (TextView) kInfoLayout.findViewById(R.id.tv_k_close);
		tv_k_diffrate = (TextView) kInfoLayout.findViewById(R.id.tv_k_diffrate);

		tv_m_date = (TextView) mInfoLayout.findViewById(R.id.tv_m_date);
		tv_m_price = (TextView) mInfoLayout.findViewById(R.id.tv_m_price);
		tv_m_vol = (TextView) mInfoLayout.findViewById(R.id.tv_m_vol);
		tv_m_diff = (TextView) mInfoLayout.findViewById(R.id.tv_m_diff);
		tv_m_avg = (TextView) mInfoLayout.findViewById(R.id.tv_m_avg);
		hMinChartView = new TgMinChart(this, null);
		hMinChartView.setIsIndexFlag(isIndex);
		hMinChartView.setViewLand(true);
		hMinChartView.setListener(this);
		hKlineView = new TgKLine(this, null);
		hKlineView.setListener(this);
		hKlineView.setViewLand(true);
		tv_right_none = (TextView) findViewById(R.id.tv_noright);
		tv_right_none.setOnClickListener(RightClickListener);
		tv_right_back = (TextView) findViewById(R.id.tv_backright);
		tv_right_back.setOnClickListener(RightClickListener);
		tv_right_prior = (TextView) findViewById(R.id.tv_preright);
		tv_right_prior.setOnClickListener(RightClickListener);

		// Tab order here defines hTableTvs indexes, which match chartIndex; funds swap the
		// five-day tab (index 4) for the net-value tab (index 5), and IndexTv is always the last
		// tab.
		int[] tabIds = {R.id.HBottomTabTextView1, R.id.HBottomTabTextView2, R.id.HBottomTabTextView3, R.id.HBottomTabTextView4, R.id.HStocksTabTextView5, R.id.HStocksTabTextView9};
		hTableTvs = new TextView[tabIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			hTableTvs[i] = (TextView) mHLayout.findViewById(tabIds[i]);
			hTableTvs[i].setOnClickListener(HBottomLableListener);
		}
		if (isFund) {
			hTableTvs[4].setVisibility(View.GONE);
			hTableTvs[5].setVisibility(View.VISIBLE);
		}
		IndexTv = hTableTvs[tabIds.length - 1];
		h_kView.setSelectedIndexChangedListening(new MinChartActivity$10(this));

		// Scrolling to the left end pages in older K-lines; the loading flag allows one page
		// request at a time and setKLines_Inc clears it in landscape.
		h_kView.setEndIndexListener(new CustomListening.IOnEndIndexListener() {
			@Override
			public void OnEndIndex() {
				// 滑到最左端时加载更早的K线
				if (!h_kView.isLoading()) {
					h_kView.setLoading(true);
					requestKData_Http(curDiagramStyle, false);
				}
			}
		});

		h_mView.setSelectedIndexChangedListening(new MinChartActivity$10(this));
		h_mView.setEndIndexListener(new MinChartActivity$11(this));

	}

	// With a valid index and item, replaces the chart type bar with the K-line info bar. On the
	// fund tab (5) the labels are reused: high shows net value, open shows change with four
	// decimals and low shows change percent, all colored by the change. Otherwise each price is
	// colored against the previous close: with preClose 10.00, a high of 10.50 gets the up color
	// and a low of 9.80 the down color. An index of -1 or null item brings the chart type bar
	// back.
	final void setH_Title(int last, Object o) {
		if (last != -1 && o != null) {
			kInfoLayout.setVisibility(View.VISIBLE);
			mInfoLayout.setVisibility(View.GONE);
			chartTypeLayout.setVisibility(View.GONE);
			if (chartIndex == 5) {
				KLineData d = (KLineData) o;
				tv_k_date.setText(NetworkUtils.convertDateExceptYear(d.getDate()));
				int color = StockUtils.getUpDownColor(d.getDiff());
				TextView textView = (TextView) kInfoLayout.findViewById(R.id.textView4);
				tv_k_high.setText(String.valueOf(d.getClose()));
				tv_k_high.setTextColor(color);
				tv_k_open.setTextColor(color);
				tv_k_low.setTextColor(color);
				textView.setText("净值：");
				TextView textView2 = (TextView) kInfoLayout.findViewById(R.id.textView6);
				textView2.setText("涨跌额：");
				tv_k_open.setText(NetworkUtils.FormatFloat(d.getDiff(), 4));
				TextView textView3 = (TextView) kInfoLayout.findViewById(R.id.textView8);
				textView3.setText("涨跌幅：");
				tv_k_low.setText(NetworkUtils.FormatFloat(d.getDiffrate(), 2) + "%");

				TextView textView4 = (TextView) kInfoLayout.findViewById(R.id.textView10);
				textView4.setVisibility(View.INVISIBLE);
				TextView textView5 = (TextView) kInfoLayout.findViewById(R.id.textView12);
				textView5.setVisibility(View.INVISIBLE);
			} else {
				KLineData d = (KLineData) o;
				tv_k_date.setText(NetworkUtils.convertDateExceptYear(d.getDate()));
				TextView textView = (TextView) kInfoLayout.findViewById(R.id.textView4);
				textView.setText("高：");
				TextView textView2 = (TextView) kInfoLayout.findViewById(R.id.textView6);
				textView2.setText("开：");
				TextView textView3 = (TextView) kInfoLayout.findViewById(R.id.textView8);
				textView3.setText("低：");
				TextView textView4 = (TextView) kInfoLayout.findViewById(R.id.textView10);
				textView4.setVisibility(View.VISIBLE);
				TextView textView5 = (TextView) kInfoLayout.findViewById(R.id.textView12);
				textView5.setVisibility(View.VISIBLE);
				int color = StockUtils.getUpDownColor(d.getClose() - d.getPreClose());

				tv_k_close.setText(NetworkUtils.FormatFloat(d.getClose(), 2));
				tv_k_diffrate.setText(NetworkUtils.FormatFloat(d.getDiffrate(), 2) + "%");
				tv_k_close.setTextColor(color);
				tv_k_diffrate.setTextColor(color);
				tv_k_open.setTextColor(StockUtils.getUpDownColor(d.getOpen() - d.getPreClose()));// open
				tv_k_open.setText(NetworkUtils.FormatFloat(d.getOpen(), 2));
				tv_k_high.setTextColor(StockUtils.getUpDownColor(d.getHigh() - d.getPreClose()));// high
				tv_k_high.setText(NetworkUtils.FormatFloat(d.getHigh(), 2));
				tv_k_low.setTextColor(StockUtils.getUpDownColor(d.getLow() - d.getPreClose()));// low
				tv_k_low.setText(NetworkUtils.FormatFloat(d.getLow(), 2));
			}
		} else {
			chartTypeLayout.setVisibility(View.VISIBLE);
			kInfoLayout.setVisibility(View.GONE);
			mInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换分时界面
	 */
	private void doClick(Stock.DiagramStyle style) {
		// Switches charts by clicking the matching tab so the tab listener does the real work:
		// MLine 0, KLine_Day 1, KLine_Week 2, KLine_Month 3, FiveMLine 4, FundLine 5, using
		// hTableTvs in landscape and vTableTvs in portrait; other styles do nothing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (style == Stock.DiagramStyle.MLine) {
				hTableTvs[0].performClick();
			} else if (style == Stock.DiagramStyle.FiveMLine) {
				hTableTvs[4].performClick();
			} else if (style == Stock.DiagramStyle.KLine_Day) {
				hTableTvs[1].performClick();
			} else if (style == Stock.DiagramStyle.KLine_Week) {
				hTableTvs[2].performClick();
			} else if (style == Stock.DiagramStyle.KLine_Month) {
				hTableTvs[3].performClick();
			} else if (style == Stock.DiagramStyle.FundLine) {
				hTableTvs[5].performClick();
			}
		} else {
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
			} else if (style == Stock.DiagramStyle.FundLine) {
				vTableTvs[5].performClick();
			}
		}
	}

	/**
	 * 横版底部行情标签监听器
	 */
	private View.OnClickListener HBottomLableListener = new MinChartActivity$13(this);

	// Clears only the K-line view of the current orientation.
	final void clearKLineData() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			h_kView.clear();
		} else {
			v_kView.clear();
		}
	}

	/**
	 * 设置成交量与指标引导图按钮可点击状态
	 */
	final void setHVolBtnState() {
		try {
			if (chartIndex == 0) {
				hTableTvs[7].setTextColor(0xFFAECEED);
				hTableTvs[7].setBackgroundResource(R.drawable.stock_hbottom_vol_btnbg_d);
			} else {
				hTableTvs[7].setTextColor(0xFF3686D6);
				hTableTvs[7].setBackgroundResource(R.drawable.stock_hbottom_vol_btnbg_e);
			}
		} catch (Exception e) {
		}
	}

	// Starts with the portrait layout shown and the landscape one invisible; onCreate swaps them
	// when the activity opens in landscape.
	private void InitData() {
		guideCount = 0;
		InitTitle();
		mVLayout.setVisibility(View.VISIBLE);
		mHLayout.setVisibility(View.INVISIBLE);
	}

	private void InitTitle() {
		// Watchlist ids drop the cn. prefix, so cn.sz with code 000001 is looked up as sz000001;
		// the button then offers add for unsaved securities and more for saved ones.
		isMyStockFlag = isMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode);
		if (!isMyStockFlag) {
			moreTextView.setText("自选");
			moreTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_stock_add), null, null, null);
		} else {
			moreTextView.setText("更多");
			moreTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_stock_more), null, null, null);
		}
	}

	// Picks the type letter: s by default, i for indexes, and f whenever the type starts with f,
	// which overrides i. The query has the form q=cn|s&n=stock_price&c=<columns>&i=<code>.
	private void requestStockPrice() {
		String stock_type = "s";
		if (isIndex) {
			stock_type = "i";
		}
		if (m_strStockType.startsWith("f")) {
			stock_type = "f";
		}
		String strUrl = String.format("q=cn|%s&n=stock_price&c=%s&i=%s", stock_type, priceColPara, m_strStockCode);
		mIMinChartPresenter.requestStockPrice(strUrl);
	}

	final void requestStockTradeMx() {
		mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
	}

	/**
	 * 设置横屏界面KLineView显示
	 */
	final void setHViewData() {
		// In landscape the chart area is rebuilt for chartIndex: 0 and 4 show the timeline and
		// show the five-price panel only when showTradeMX allows; 5 shows the fund view; every
		// other tab shows the K-line view with the indicator list. Funds never show the indicator
		// list. Portrait only restores the title.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideTitle();
			if (chartIndex == 0 || chartIndex == 4) {
				hWholeChartLayout.removeAllViews();
				if (showTradeMX()) {
					findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				}
				findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
				if (hMinChartView != null) {
					hWholeChartLayout.addView(hMinChartView);
				}
				updateHandler.sendEmptyMessage(HANDLER_FILL_DATA);

			} else if (chartIndex == 5) {
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
				if (h_mView != null) {
					hWholeChartLayout.removeAllViews();
					hWholeChartLayout.addView(h_mView);
				}
			} else {
				hWholeChartLayout.removeAllViews();
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
				if (h_kView != null) {
					hWholeChartLayout.addView(h_kView);
				}
			}
		} else {
			showTitle();
		}
		if (isFund) {
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
		}
	}


	/**
	 * 重置横屏界面TiTable为默认状态
	 */
	final void setHTitleViewState() {
		// Resets the landscape header to placeholders; the timeline tab relabels the third column
		// as average and hides the first column of both rows, while K-line tabs label it as open
		// and show all columns.
		if (chartIndex == 0) {
			HstockH1C3TitleTv.setText("均:");
			HstockH1C3Tv.setText("-");
			HstockH1C3Tv.setTextColor(0xFF000000);
			HstockH1C2Tv.setText("-");
			HstockH2C2Tv.setText("时:-");
			HstockH1C1TitleTv.setVisibility(View.GONE);
			HstockH1C1Tv.setVisibility(View.GONE);
			HstockH2C1Tv.setVisibility(View.GONE);
			HstockH2C1TitleTv.setVisibility(View.GONE);
		} else {
			HstockH1C3Tv.setText("-");
			HstockH1C3Tv.setTextColor(0xFF000000);
			HstockH1C2Tv.setText("-");
			HstockH2C2Tv.setText("时:-");
			HstockH1C3TitleTv.setText("开:");
			HstockH1C1TitleTv.setVisibility(View.VISIBLE);
			HstockH1C1Tv.setVisibility(View.VISIBLE);
			HstockH2C1Tv.setVisibility(View.VISIBLE);
			HstockH2C1Tv.setText("-");
			HstockH1C3Tv.setText("-");
			HstockH2C1TitleTv.setVisibility(View.VISIBLE);
		}
	}

	// A cached F10 payload only refreshes the list; otherwise the socket service is created if
	// needed and asked for code 40012, with market 1 for cn.sh and 2 for anything else.
	final void requstStockF10() {
		if (mF10JasonFactoryData != null) {
			m_adapter.notifyDataSetChanged();
		} else {
			if (ssConnectMgr == null) {
				ssConnectMgr = new SSConnectMgrService(this);
			}
			int nMarketType = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stockCode = new StockCode(m_strStockCode, (byte) nMarketType);
			ssConnectMgr.getData(40012, 0, stockCode, 3, true, this);
		}
	}

	// Any market other than cn.sz maps to SH.
	private HqInterface$MarketType getSecurityMarketType() {
		HqInterface$MarketType type = HqInterface$MarketType.SH;
		if (m_strStockMarket.equals("cn.sh"))
			type = HqInterface$MarketType.SH;
		else if (m_strStockMarket.equals("cn.sz"))
			type = HqInterface$MarketType.SZ;
		return type;
	}

	// Types starting with f map to fund and with i to index; everything else is stock.
	private HqInterface$SecurityType getSecurityType() {
		HqInterface$SecurityType type = HqInterface$SecurityType.SECURITY_TYPE_STOCK;
		if (m_strStockType.startsWith("f"))
			type = HqInterface$SecurityType.SECURITY_TYPE_FUND;
		else if (m_strStockType.startsWith("i"))
			type = HqInterface$SecurityType.SECURITY_TYPE_INDEX;
		else
			type = HqInterface$SecurityType.SECURITY_TYPE_STOCK;
		return type;
	}

	// Gives the path segment for the hq URLs; markets other than cn.sh and cn.sz give an empty
	// string.
	final String getMarketType() {
		String type = "";
		if (m_strStockMarket.equals("cn.sh"))
			type = "sh";
		else if (m_strStockMarket.equals("cn.sz"))
			type = "sz";
		return type;
	}

	// Index wins over fund when both flags are set.
	private String getStockType() {
		return isIndex ? "index" : isFund ? "fund" : "stock";
	}

	// Adjustment parameter from the K-line view: backward, forward, or empty for no adjustment.
	private String getRightType() {
		String type = "";
		if (h_kView.getRightStyle() == Stock.RightStyle.rsBack)
			type = "backward";
		else if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior)
			type = "forward";
		return type;
	}

	/**
	 * 快照快速查询
	 */
	final void requestSnapShot_Http() {
		// Fetches the quote snapshot at /hq/snapshot/<market>/<type>/<code>; its callback is built
		// with the activity context.
		String urlFormat = "http://%s/hq/snapshot/%s/%s/%s";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode);
		send(new StreamRequest(0, strUrl, new MinChartActivity$15(this, getContext())));
	}

	// Expects date as yyyyMMdd and time as HHmmss, so time 093015 becomes 09:30:15 after the
	// month-day prefix; shorter strings fall back to the current clock in MM-dd HH:mm:ss.
	final void setTimeTitle(String date, String time) {
		if (date.length() >= 6 && time.length() >= 6) {
			date = date.substring(4, 6) + "-" + date.substring(6, 8);
			time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
			setTitle2(date + " " + time);
		} else {
			setTitle2(DateUtils.format(new Date(), "MM-dd HH:mm:ss"));
		}
		titleCenter2.setTextColor(0xFF999999);
	}

	/**
	 * 五档报价快速查询
	 */
	final void requestFiveOrder_Http() {
		// Requests the order book for the current security.
		String urlFormat = "http://%s/hq/quotations/%s/%s/%s";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode);
		send(new StreamRequest(0, strUrl, new MinChartActivity$16(this, getContext())));
	}

	/**
	 * 成交明细快速查询
	 */
	final void requestTradeDetail_Http() {
		String urlFormat = "http://%s/hq/tradedetail/%s/%s/%s";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode);
		send(new StreamRequest(0, strUrl, new MinChartActivity$17(this, getContext())));
	}

	/**
	 * 请求日内分时数据
	 */
	private void requestMinData() {
		// Nothing is sent until requstStockF10 has created the service; minData is dropped first
		// so stale timeline data is not mixed with the reply.
		if (ssConnectMgr != null) {
			minData = null;
			if (!isAutoRefleshRequest)
				showWait();
			isRequesting = true;
			int nStockType = 0;
			int nMarketType = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stockCode = new StockCode(m_strStockCode, (byte) nMarketType);
			ssConnectMgr.getData(40001, nStockType, stockCode, 3, true, this);
		}
	}

	/**
	 * 分时数据快速查询
	 */
	final void requestMinData_Http(final boolean reset) {
		// peroid=min selects the single-day timeline, and maxId is the cursor, 0 after a reset;
		// reset goes to the callback.
		String urlFormat = "http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode, "min", timeLineMaxId);
		send(new StreamRequest(0, strUrl, new MinChartActivity$18(this, getContext(), reset)));
	}

	/**
	 * 分时五日数据快速查询
	 */
	final void requestFiveDaysMinData_Http(final boolean reset) {
		// Same request shape as requestMinData_Http with peroid=fiveday.
		String urlFormat = "http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode, "fiveday", timeLineMaxId);
		send(new StreamRequest(0, strUrl, new MinChartActivity$19(this, getContext(), reset)));
	}

	// The first page, when the cursor is 0, asks for twice the screen width in records, so a 1080
	// px wide screen asks for 2160; later pages ask for 180.
	final void requestNetValue_Http() {
		int count;
		if (funNetPriceMaxId == 0) {
			count = getScreenW() * 2;
		} else {
			count = 180;
		}
		String urlFormat = "http://%s/hq/netvalue/%s/%s/%s?minId=%d&count=%d";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode, funNetPriceMaxId, count);
		send(new StreamRequest(0, strUrl, new MinChartActivity$20(this, getContext())));
	}

	// Builds one KLineData per net value, parsing the date as an integer, so a non-numeric date
	// throws; inserting at index 0 reverses the server order, and the result replaces the data of
	// the current orientation's fund view.
	final void setFundNetValue(HqInterface$FundNetValueList fundNetValueList, boolean istoday) {
		final List<KLineData> items = new ArrayList<KLineData>();
		for (HqInterface$FundNetValue fundNetValue : fundNetValueList.getFundNetValueList()) {
			KLineData kd = new KLineData();
			kd.setDate(Integer.parseInt(fundNetValue.getDate()));
			kd.setClose(fundNetValue.getNetValue());
			kd.setDiff(fundNetValue.getPxChg());
			kd.setDiffrate(fundNetValue.getPxChgRadio());
			items.add(0, kd);
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			h_mView.setData(items);
		} else {
			v_mView.setData(items);
		}
	}

	/**
	 * 请求历史数据
	 */
	final void requstKData() {
		// Same flow as requestMinData but with code 40043 and mSubReqType merged into the type
		// argument.
		if (ssConnectMgr != null) {
			if (!isAutoRefleshRequest)
				showWait();
			isRequesting = true;
			int nStockType = 0;
			int nMarketType = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stockCode = new StockCode(m_strStockCode, (byte) nMarketType);
			nStockType |= mSubReqType;
			ssConnectMgr.getData(40043, nStockType, stockCode, 6, true, this);
		}
	}

	// Uploads the whole local watchlist in one batch. Markets other than cn.sh and cn.sz leave the
	// market unset, and any type not starting with s, funds included, is sent as an index.
	final void syncMyStocks() {
		HqInterface$SecuritySyncList.Builder builder = HqInterface$SecuritySyncList.newBuilder();
		int iSize = StockUtils.myStockVec.size();
		for (int i = 0; i < iSize; i++) {
			HqInterface$SecuritySyncItem.Builder builderItem = HqInterface$SecuritySyncItem.newBuilder();
			final StockInfo curStockItem = StockUtils.myStockVec.elementAt(i);
			builderItem.setSecurityCode(curStockItem.getStockCode());
			if (curStockItem.getMarketID().equals("cn.sh")) {
				builderItem.setMarketType(HqInterface$MarketType.SH);
			} else if (curStockItem.getMarketID().equals("cn.sz")) {
				builderItem.setMarketType(HqInterface$MarketType.SZ);
			}
			if (curStockItem.getType().startsWith("s")) {
				builderItem.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_STOCK);
			} else {
				builderItem.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_INDEX);
			}
			builder.addSecuritySyncItem(builderItem.build());
		}
		send(new StreamRequest(9, "http://quotes.example/mystock/batchadd", builder.build().toByteArray(), new MinChartActivity$21(this, getContext())));
	}

	@SuppressLint("HandlerLeak")
	Handler syncMyStockHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	// Sends the single encoded item; the callback handles the result.
	private void delMyStock(HqInterface$SecuritySyncItem syncItem) {
		send(new StreamRequest(9, "http://quotes.example/mystock/delete", syncItem.toByteArray(), new MinChartActivity$22(this, getContext())));
	}

	/**
	 * 添加自选股
	 */
	private void postMyStock() {
		// Only logged-in users reach the server; for others this does nothing.
		if (UserManager.getInstance().isLogin()) {
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			send(new StreamRequest(9, "http://quotes.example/mystock/add", builder.build().toByteArray(), new MinChartActivity$23(this, getContext())));
		}
	}

	// Maps tabs 1, 2 and 3 to day, week and month; other tabs give an empty string.
	private String getKLinePeroid() {
		String type = "";
		if (chartIndex == 1)
			type = "day";
		else if (chartIndex == 2)
			type = "week";
		else if (chartIndex == 3)
			type = "month";
		return type;
	}

	// Volume and any other guide style give an empty string.
	private String getKLineGuid() {
		String type = "";
		if (h_kView.getGuideStyle() == Stock.GuideStyle.MACD)
			type = "macd";
		else if (h_kView.getGuideStyle() == Stock.GuideStyle.KDJ)
			type = "kdj";
		else if (h_kView.getGuideStyle() == Stock.GuideStyle.RSI)
			type = "rsi";
		return type;
	}

	/**
	 * kline快速查询，无网络时读取本地缓存
	 */
	final void requestKData_Http(final Stock.DiagramStyle style, final boolean isReset) {
		// Online, asks for 180 bars from kLineMaxId; offline, falls back to the cached file and
		// ignores whether that load succeeded.
		if (NetworkUtils.isConnected(this)) {
			int count = 180;
			String urlFormat = "http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&count=%d&ex=%s";
			String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode, getKLinePeroid(), kLineMaxId, count, getRightType());
			send(new StreamRequest(0, strUrl, new MinChartActivity$24(this, getContext(), isReset, style)));
		} else {
			loadDataFromLocalFile();
		}
	}

	// Skips bars whose high and low are both 0 and computes diff locally, so last 10.5 with
	// previous close 10.0 gives 0.5. Inserting at index 0 reverses the server order, and the whole
	// set replaces the data of the current orientation's view.
	final void setKLines(HqInterface$KlineList klineList) {
		final List<KLineData> items = new ArrayList<KLineData>();
		for (HqInterface$Kline kline : klineList.getKlineList()) {
			//对于停牌的股票，返回的k线结构里面的各项内容都是0
			if (kline.getHighPx() == kline.getLowPx() && kline.getLowPx() == 0) {
				continue;
			}
			KLineData kd = new KLineData();
			kd.setDate(Integer.parseInt(kline.getId()));
			kd.setOpen(kline.getOpenPx());
			kd.setHigh(kline.getHighPx());
			kd.setLow(kline.getLowPx());
			kd.setClose(kline.getLastPx());
			kd.setPreClose(kline.getPreClosePx());
			kd.setVolumn(kline.getTradeVolume());
			kd.setValue(kline.getTradeValue());
			kd.setDiff(kline.getLastPx() - kline.getPreClosePx());
			kd.setDiffrate(kline.getPxChgRatio());
			items.add(0, kd);
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (h_kView != null) {
				h_kView.setData(items);
			}
		} else {
			if (v_kView != null) {
				v_kView.setData(items);
			}
		}
	}

	/**
	 * kline快速查询,增量更新
	 */
	final void setKLines_Inc(HqInterface$KlineList klineList) {
		// An empty list changes nothing. Bars are filtered and reversed as in setKLines but
		// appended through setData_Inc, and only the landscape path clears the loading flag set by
		// OnEndIndex.
		if (klineList.getKlineCount() != 0) {
			final List<KLineData> items = new ArrayList<KLineData>();
			for (HqInterface$Kline kline : klineList.getKlineList()) {
				//对于停牌的股票，返回的k线结构里面的各项内容都是0
				if (kline.getHighPx() == kline.getLowPx() && kline.getLowPx() == 0) {
					continue;
				}
				KLineData kd = new KLineData();
				kd.setDate(Integer.parseInt(kline.getId()));
				kd.setOpen(kline.getOpenPx());
				kd.setHigh(kline.getHighPx());
				kd.setLow(kline.getLowPx());
				kd.setClose(kline.getLastPx());
				kd.setPreClose(kline.getPreClosePx());
				kd.setVolumn(kline.getTradeVolume());
				kd.setValue(kline.getTradeValue());
				kd.setDiff(kline.getLastPx() - kline.getPreClosePx());
				kd.setDiffrate(kline.getPxChgRatio());
				items.add(0, kd);
			}
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (h_kView != null) {
					h_kView.setData_Inc(items);
					h_kView.setLoading(false);
				}
			} else {
				if (v_kView != null) {
					v_kView.setData_Inc(items);
				}
			}
		}
	}

	/**
	 * 请求指标
	 */
	final void requestGuide_Http(final int count) {
		// Requests the current indicator for the current period, starting at kLineGuidMaxId, with
		// the same adjustment parameter as the K-lines.
		String urlFormat = "http://%s/hq/indicator/%s/%s/%s?index=%s&peroid=%s&minId=%s&count=%d&ex=%s";
		String strUrl = String.format(urlFormat, "quotes.example", getMarketType(), getStockType(), m_strStockCode, getKLineGuid(), getKLinePeroid(), kLineGuidMaxId, count, getRightType());
		send(new StreamRequest(0, strUrl, new MinChartActivity$25(this, getContext())));
	}

	// Element 0's id becomes the next cursor. The arrays are filled in reverse, so with three
	// items md[0] takes item 2 and md[2] takes item 0, matching the reversed bar order of the
	// K-line data. resetGuide is passed through to the guide diagram, and only the current
	// orientation's view is updated and redrawn.
	final void setMacd(HqInterface$MacdList macdList, boolean resetGuide) {
		int macdCount = macdList.getMacdCount();
		if (macdCount != 0) {
			kLineGuidMaxId = macdList.getMacdList().get(0).getId();
			float[] md = new float[macdCount];
			float[] mp = new float[macdCount];
			float[] mv = new float[macdCount];
			for (int i = 0; i < macdCount; i++) {
				md[i] = macdList.getMacdList().get(macdCount - 1 - i).getDiff();
				mp[i] = macdList.getMacdList().get(macdCount - 1 - i).getDea();
				mv[i] = macdList.getMacdList().get(macdCount - 1 - i).getMacd();
			}
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				((KLineView) v_kView).getGuidDiagram().setMacdData(md, mp, mv, resetGuide);
				v_kView.invalidate();
			} else {
				((KLineView) h_kView).getGuidDiagram().setMacdData(md, mp, mv, resetGuide);
				h_kView.invalidate();
			}
		}
	}

	// Same reversal and cursor rule as setMacd, storing K, D and J.
	final void setKdj(HqInterface$KdjList kdjList, boolean resetGuide) {
		if (kdjList.getKdjCount() != 0) {
			kLineGuidMaxId = kdjList.getKdjList().get(0).getId();
			float[] kd = new float[kdjList.getKdjCount()];
			float[] kp = new float[kdjList.getKdjCount()];
			float[] kv = new float[kdjList.getKdjCount()];
			for (int i = 0; i < kdjList.getKdjCount(); i++) {
				kd[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getK();
				kp[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getD();
				kv[i] = kdjList.getKdjList().get(kdjList.getKdjCount() - 1 - i).getJ();
			}
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				((KLineView) v_kView).getGuidDiagram().setKDJData(kd, kp, kv, resetGuide);
				v_kView.invalidate();
			} else {
				((KLineView) h_kView).getGuidDiagram().setKDJData(kd, kp, kv, resetGuide);
				h_kView.invalidate();
			}

		}
	}

	// Same reversal and cursor rule as setMacd, storing RSI6, RSI12 and RSI24.
	final void setRSI(HqInterface$RsiList rsiList, boolean resetGuide) {
		if (rsiList.getRsiCount() != 0) {
			kLineGuidMaxId = rsiList.getRsiList().get(0).getId();
			float[] kd = new float[rsiList.getRsiCount()];
			float[] kp = new float[rsiList.getRsiCount()];
			float[] kv = new float[rsiList.getRsiCount()];
			for (int i = 0; i < rsiList.getRsiCount(); i++) {
				kd[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi6();
				kp[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi12();
				kv[i] = rsiList.getRsiList().get(rsiList.getRsiCount() - 1 - i).getRsi24();
			}
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				((KLineView) v_kView).getGuidDiagram().setRSIData(kd, kp, kv, resetGuide);
				v_kView.invalidate();
			} else {
				((KLineView) h_kView).getGuidDiagram().setRSIData(kd, kp, kv, resetGuide);
				h_kView.invalidate();
			}

		}
	}

	/** 最新资讯 */
	final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> listDataOpinion) {
		// An empty page changes nothing. The first page (mOpinionSize 0) replaces earlier
		// opinions. One placeholder StockListItem is added per opinion so mListData keeps pace, and
		// mOpinionSize becomes the offset for the next request.
		if (listDataOpinion.size() > 0) {
			if (mOpinionSize == 0) {
				mListDataOpinion.clear();
			}
			mListDataOpinion.addAll(listDataOpinion);
			for (int i = 0; i < listDataOpinion.size(); i++) {
				mListData.add(new StockListItem());
			}

			mOpinionSize += listDataOpinion.size();
		}
	}

	// In landscape it updates views directly, so it must run on the UI thread there; the adapter
	// list only takes the new data on the timeline tab, while stockPriceView always gets it.
	// Portrait hands the data to a UI-thread runnable.
	final synchronized void fillTradeDetail(final HqInterface$TradeDetailList tradeDetailList) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (chartIndex == 0) {
				this.tradeDetailList = tradeDetailList;
				tradeMxAdapter.notifyDataSetChanged();
			}
			stockPriceView.setTradeDetail(tradeDetailList);
		} else {
			if (m_adapter != null) {
				runOnUiThread(new MinChartActivity$26(this, tradeDetailList));
			}
		}
	}

	// Fills up to five levels per side; missing levels become 0, so three bids leave bid prices
	// and volumes 4 and 5 at 0. A side with no levels keeps its earlier values. Indexes zero all
	// prices and leave volumes untouched. Landscape shows the book only on the timeline tab.
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling buyingAndSelling) {
		if (spi == null) {
			spi = new StockPriceInfo();
		}
		if (!isIndex) {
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
			spi.m_fBuyPrice1 = 0.0;
			spi.m_fBuyPrice2 = 0.0;
			spi.m_fBuyPrice3 = 0.0;
			spi.m_fBuyPrice4 = 0.0;
			spi.m_fBuyPrice5 = 0.0;
			spi.m_fSellPrice1 = 0.0;
			spi.m_fSellPrice2 = 0.0;
			spi.m_fSellPrice3 = 0.0;
			spi.m_fSellPrice4 = 0.0;
			spi.m_fSellPrice5 = 0.0;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (chartIndex == 0) {
				stockPriceView.setData(spi);
			}
		} else {
			if (m_adapter != null) {
				runOnUiThread(new MinChartActivity$27(this));
			}
		}
	}

	// In landscape only the header texts change. In portrait the snapshot is turned into spi for
	// the adapter, halted and long-halted securities showing 停牌 and the price status showing 未上市,
	// both with the default color and dashes for inner and outer volume.
	final synchronized void fillSnapShot(HqInterface$Snapshot snapshot) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			stockNameTv.setText(snapshot.getSecurityName());
			// Funds relabel the header: the volume field shows the change with four decimals and
			// the time field shows the change percent.
			if (isFund) {
				((TextView) mHLayout.findViewById(R.id.textView1)).setText("涨跌额：");
				((TextView) mHLayout.findViewById(R.id.textView2)).setText("涨跌幅：");
				stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(), 4));
				stockVolTv.setText(NetworkUtils.FormatFloat(snapshot.getPxChg(), 4));
				// A zero last price is colored as no change, so a quote with no trade yet does not
				// look like a drop.
				stockPriceTv.setTextColor(StockUtils.getUpDownColor((snapshot.getLastPx() == 0.0F) ? 0.0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
				stockTimeTv.setText(NetworkUtils.FormatFloat(snapshot.getPxChgRatio() * 100.0F, 2) + "%");
			} else {
				if (snapshot.getDate().length() >= 6 && snapshot.getTime().length() >= 6) {
					stockTimeTv.setText(snapshot.getTime().substring(0, 2) + ":" + snapshot.getTime().substring(2, 4) + ":" + snapshot.getTime().substring(4, 6));
				} else {
					stockTimeTv.setText(DateUtils.format(new Date(), "HH:mm:ss"));
				}
				stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(), DecimalNum));
				stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
				stockPriceTv.setTextColor(StockUtils.getUpDownColor((snapshot.getLastPx() == 0.0F) ? 0.0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
			}
		} else {
			if (spi == null) {
				spi = new StockPriceInfo();
			}
			final boolean tingPaiFlag = snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT || snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
			spi.DecimalNum = DecimalNum;
			final double lastPrice = snapshot.getLastPx();
			double preClosePrice = snapshot.getPreClosePx();
			double diffs = snapshot.getPxChg();
			double highPrice = snapshot.getHighPx();
			double lowPrice = snapshot.getLowPx();
			double openPrice = snapshot.getOpenPx();
			marketType = snapshot.getMarketType();
			spi.m_fCurPrice = StockUtils.PriceDoubleToString(lastPrice, DecimalNum);
			if (tingPaiFlag) {
				spi.m_fRangePercent = "停牌";
				spi.m_fDifferRange = "";
				spi.colorCP = m_nDefaultColor;
				spi.m_fNeiPan = "-";
				spi.m_fWaiPan = "-";
			} else if (snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {
				spi.m_fRangePercent = "未上市";
				spi.m_fDifferRange = "";
				spi.colorCP = m_nDefaultColor;
				spi.m_fNeiPan = "-";
				spi.m_fWaiPan = "-";
			} else {
				spi.m_fDifferRange = StockUtils.DiffDoubleToString(diffs, DecimalNum);
				spi.m_fRangePercent = StockUtils.getStopPercentage(snapshot.getPxChgRatio() * 100.0F, preClosePrice);
				spi.colorCP = StockUtils.getUpDownColor(diffs);
				spi.m_fNeiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getInnerVolume());
				spi.m_fWaiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getOuterVolume());
			}
			spi.m_refreshTime = StockUtils.getFormatRefreshTime();
			spi.m_dPreClosePrice = preClosePrice;
			spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(preClosePrice, DecimalNum);
			spi.m_fHighPrice = StockUtils.PriceDoubleToString(highPrice, DecimalNum);
			spi.m_fLowPrice = StockUtils.PriceDoubleToString(lowPrice, DecimalNum);
			spi.m_fOpenPrice = StockUtils.PriceDoubleToString(openPrice, DecimalNum);
			// A zero high, low or open is colored neutral instead of being compared with the
			// previous close.
			spi.colorHP = StockUtils.getUpDownColor((highPrice == 0.0) ? 0.0 : highPrice - preClosePrice);
			spi.colorLP = StockUtils.getUpDownColor((lowPrice == 0.0) ? 0.0 : lowPrice - preClosePrice);
			spi.colorOP = StockUtils.getUpDownColor((openPrice == 0.0) ? 0.0 : openPrice - preClosePrice);
			boolean isIndexFlag = snapshot.getSecurityType() == HqInterface$SecurityType.SECURITY_TYPE_INDEX;
			if (isIndexFlag) {
				spi.m_fHuanShou = "-";
			} else {
				// Ratios arrive as fractions and are shown as percentages, so 0.0123 becomes
				// 1.23%.
				spi.m_fHuanShou = String.format("%.2f", Float.valueOf(snapshot.getTurnOver() * 100.0F)) + "%";
			}
			spi.m_fZhenFu = String.format("%.2f", Float.valueOf(snapshot.getPxAmplitude() * 100.0F)) + "%";
			spi.m_fVol = StockUtils.doubleToStringVolInteger(snapshot.getTradeVolume(), 2) + "手";
			spi.m_fAmount = StockUtils.doubleToStringAmo_Ex(snapshot.getTradeValue());
			// A P/E of 0, and market values of 0 or less, are shown as a dash.
			if (snapshot.getPe() == 0.0F) {
				spi.m_fShiYingLv = "-";
			} else {
				spi.m_fShiYingLv = StockUtils.PriceDoubleToString(snapshot.getPe(), DecimalNum);
			}
			if (snapshot.getMarketValue() > 0.0) {
				spi.m_fTotalValue = StockUtils.doubleToStringAmo(snapshot.getMarketValue());
			} else {
				spi.m_fTotalValue = "-";
			}
			if (snapshot.getCirculationMarketValue() > 0.0) {
				spi.m_fFlowTotalValue = StockUtils.doubleToStringAmo(snapshot.getCirculationMarketValue());
			} else {
				spi.m_fFlowTotalValue = "-";
			}
			if (m_adapter != null) {
				runOnUiThread(new MinChartActivity$28(this));
			}

			spi.m_incNum = snapshot.getIncNum();
			spi.m_HorNum = snapshot.getHorNum();
			spi.m_decNum = snapshot.getSlideNum();
			// 只有上证指数和深证成指显示平盘家数
			if (isIndexFlag && !snapshot.getSecurityCode().equals("000001") && !snapshot.getSecurityCode().equals("399001")) {
				spi.m_HorNum = -1;
			}

			spi.m_discountRadio = StockUtils.PriceDoubleToString(snapshot.getDiscountRadio(), DecimalNum);
			spi.m_hardenPrice = StockUtils.PriceDoubleToString(snapshot.getHardenPrice(), DecimalNum);
			spi.m_dropstopPrice = StockUtils.PriceDoubleToString(snapshot.getDropstopPrice(), DecimalNum);
			spi.m_netValue = StockUtils.PriceDoubleToString(snapshot.getNetValue(), DecimalNum);
		}
	}

	// Parses the response held in stockPriceStr, which wraps a JSON object in a var stock_price
	// assignment.
	final synchronized void fillData() {
		if (stockPriceStr != null) {
			try {
				int start = stockPriceStr.indexOf("var stock_price={");
				if (start != -1) {
					int end = stockPriceStr.indexOf("]};", start);
					if (end != -1) {
						// 去掉 "var stock_price=" 前缀与结尾的分号，只保留 JSON 对象
						String jsonStr = stockPriceStr.substring(start + 16, end + 2);
						// Column maps each key to its position in the row, so with np at 4 the
						// price is row[4]; a key absent from Column reads as 0 and so points at
						// the first cell.
						JSONObject object = new JSONObject(jsonStr);
						JSONArray hqData = object.optJSONArray("HqData");
						JSONObject column = object.optJSONObject("Column");
						// Only a response with exactly one row is used; anything else leaves spi
						// as it was.
						if (hqData != null && hqData.length() == 1) {
							JSONArray row = hqData.getJSONArray(0);
							spi = new StockPriceInfo();
							if (row != null) {
								// A stop flag of 1 means no trading: with a previous close of 0 it
								// shows 未上市, otherwise 停牌, without change text and in the default
								// color.
								int stopFlag = row.optInt(column.optInt("stp"));
								spi.DecimalNum = DecimalNum;
								spi.m_nStockId = row.optString(column.optInt("id"));
								double newPrice = row.optDouble(column.optInt("np"));
								double preClosePrice = row.optDouble(column.optInt("lcp"));
								double diffPrice = row.optDouble(column.optInt("hlp"));
								double highPrice = row.optDouble(column.optInt("hp"));
								double lowPrice = row.optDouble(column.optInt("lp"));
								double openPrice = row.optDouble(column.optInt("op"));
								if (stopFlag == 1) {
									if (preClosePrice == 0.0) {
										spi.m_fRangePercent = "未上市";
									} else {
										spi.m_fRangePercent = "停牌";
									}
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(newPrice, DecimalNum);
									spi.m_fDifferRange = "";
									spi.colorCP = m_nDefaultColor;
								} else {
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(newPrice, DecimalNum);
									spi.m_fDifferRange = StockUtils.DiffDoubleToString(diffPrice, DecimalNum);
									spi.m_fRangePercent = StockUtils.getStopPercentage(row.optDouble(column.optInt("pl")), preClosePrice);
									spi.colorCP = StockUtils.getUpDownColor(diffPrice);
								}
								spi.m_refreshTime = StockUtils.getFormatRefreshTime();
								spi.m_dPreClosePrice = preClosePrice;
								spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(preClosePrice, DecimalNum);
								spi.m_fHighPrice = StockUtils.PriceDoubleToString(highPrice, DecimalNum);
								spi.m_fLowPrice = StockUtils.PriceDoubleToString(lowPrice, DecimalNum);
								spi.m_fOpenPrice = StockUtils.PriceDoubleToString(openPrice, DecimalNum);
								spi.colorHP = StockUtils.getUpDownColor(highPrice == 0.0 ? 0.0 : highPrice - preClosePrice);
								spi.colorLP = StockUtils.getUpDownColor(lowPrice == 0.0 ? 0.0 : lowPrice - preClosePrice);
								spi.colorOP = StockUtils.getUpDownColor(openPrice == 0.0 ? 0.0 : openPrice - preClosePrice);
								if (isIndex) {
									spi.m_fHuanShou = "-";
								} else {
									spi.m_fHuanShou = row.optDouble(column.optInt("tr")) + "%";
								}
								spi.m_fZhenFu = row.optDouble(column.optInt("sl")) + "%";
								spi.m_fVol = StockUtils.doubleToStringVol(row.optDouble(column.optInt("ta")));
								spi.m_fAmount = StockUtils.doubleToStringAmo(row.optDouble(column.optInt("tm")));
								// A Column index of 0 for ape or tmv is treated as missing, so the
								// first cell is not mistaken for P/E or market value.
								if (column.optInt("ape") == 0 || row.optDouble(column.optInt("ape")) == 0) {
									spi.m_fShiYingLv = "-";
								} else {
									spi.m_fShiYingLv = "" + row.optDouble(column.optInt("ape"));
								}
								int totalValueIndex = column.optInt("tmv");
								if (totalValueIndex > 0 && row.optDouble(totalValueIndex) > 0) {
									spi.m_fTotalValue = StockUtils.doubleToStringAmo(row.optDouble(totalValueIndex));
								} else {
									spi.m_fTotalValue = "-";
								}
								if (!isIndex) {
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
									spi.m_fBuyPrice1 = 0.0;
									spi.m_fBuyPrice2 = 0.0;
									spi.m_fBuyPrice3 = 0.0;
									spi.m_fBuyPrice4 = 0.0;
									spi.m_fBuyPrice5 = 0.0;
									spi.m_fSellPrice1 = 0.0;
									spi.m_fSellPrice2 = 0.0;
									spi.m_fSellPrice3 = 0.0;
									spi.m_fSellPrice4 = 0.0;
									spi.m_fSellPrice5 = 0.0;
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
								if (m_adapter != null) {
									runOnUiThread(new MinChartActivity$29(this));
								}
								// While the crosshair is hidden the landscape volume cell follows
								// the latest quote.
								if (!isShowPlumbMin && HstockH1C2Tv != null) {
									HstockH1C2Tv.setText(spi.m_fVol);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Parse errors are only printed, so a bad response can leave spi partly refreshed.
				e.printStackTrace();
			}
		}
	}

	// Reported errors become a toast through the handler, so this is callable from any thread.
	public void onError(String msg, int errorType) {
		showJRJToast(msg);
	}

	// Adds the nine F10 titles in the order of the ITEM_ constants, which getF10View relies on.
	final void initF10Item() {
		String[] titles = {"最新股本", "最新指标", "业绩报告", "预约披露", "分红配送", "控盘情况", "十大股东", "十大流通股东", "机构持股"};
		for (int i = 0; i < titles.length; i++) {
			StockListItem item = new StockListItem();
			item.setmNewsTitle(titles[i]);
			mListData.add(item);
		}
	}

	// Socket replies are handed to the UI thread before any view is touched.
	@Override
	public void processRetData(final CommonBody body) {
		runOnUiThread(new MinChartActivity$31(this, body));
	}

	// Ends the pending socket request so autoReflesh may send again, and closes the wait
	// indicator.
	@Override
	public void showInfo(int code, String msg) {
		System.out.println(code + " error:" + msg);
		isRequesting = false;
		closeWait();
	}

	// Returns 3 for cn.sh with type s.sb. For any other pair, the fund types f.fc.fcs and
	// f.fo.fos.fte keep 3 and set isFund, and everything else gets 2, so cn.sz s.sa gives 2.
	// isFund is reset first so a reused instance does not keep an older fund flag.
	private int getStockDecimalNum(String stockType) {
		int num = 3;
		isFund = false;
		// 沪市 B 股与基金保留三位小数
		if (!m_strStockMarket.equals("cn.sh") || !"s.sb".equals(m_strStockType)) {
			if ("f.fc.fcs".equals(m_strStockType) || "f.fo.fos.fte".equals(m_strStockType)) {
				isFund = true;
			} else {
				num = 2;
			}
		}
		return num;
	}

	// Rotation restarts on the timeline. Landscape rebuilds the horizontal views, highlights tab
	// 0, clears the chart and cursor and requests a fresh timeline and order book. Portrait clears
	// the cursor and the portrait chart, and returns early when that chart does not exist,
	// skipping the doClick replay and the second snapshot. doClick then reselects the previous
	// style.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		requestSnapShot_Http();
		int orientation = getResources().getConfiguration().orientation;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		activityWid = metrics.widthPixels;
		activityHei = metrics.heightPixels;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideTitle();
			if (morePopwin != null && morePopwin.isShowing()) {
				morePopwin.dismiss();
			}
			mVLayout.setVisibility(View.GONE);
			mHLayout.setVisibility(View.VISIBLE);
			findHorizontalViews();
			setHTitleViewState();
			HstockCodeTv.setText(m_strStockCode);
			HstockNameTv.setText(m_strStockName);
			chartIndex = 0;
			for (int i = 0; i < hTableTvs.length; i++) {
				if (i == chartIndex) {
					hTableTvs[i].setTextColor(0xFF1F1F1F);
					hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_focus_bg);
				} else {
					hTableTvs[i].setTextColor(0xFF777777);
					hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_bg);
				}
			}
			timeLineMaxId = 0;
			hMinChartView.clearData();
			setHVolBtnState();
			v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			setHViewData();
			requestMinData_Http(true);
			requestFiveOrder_Http();
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			showTitle();
			mHLayout.setVisibility(View.GONE);
			mVLayout.setVisibility(View.VISIBLE);
			if (chartIndex > 3) {
				chartIndex = 0;
			}
			if (mPopButtonWin != null && mPopButtonWin.isShowing()) {
				mPopButtonWin.dismiss();
			}
			chartIndex = 0;
			timeLineMaxId = 0;
			if (vMinChartView == null) {
				return;
			}
			vMinChartView.clearData();
			requestMinData_Http(true);
			requestFiveOrder_Http();
		}
		doClick(curDiagramStyle);
		requestSnapShot_Http();
	}

	// Repeats the landscape setup of onCreate when isLandscape is set, without resetting
	// chartIndex.
	private void minChartClick() {
		if (isLandscape) {
			hideTitle();
			mVLayout.setVisibility(View.GONE);
			mHLayout.setVisibility(View.VISIBLE);
			findHorizontalViews();
			setHTitleViewState();
			HstockCodeTv.setText(m_strStockCode);
			HstockNameTv.setText(m_strStockName);
			for (int i = 0; i < hTableTvs.length; i++) {
				if (i == chartIndex) {
					hTableTvs[i].setTextColor(0xFF1F1F1F);
				} else {
					hTableTvs[i].setTextColor(0xFF777777);
				}
			}
			setHVolBtnState();
			setHViewData();
		}
	}

	// Receives values from the chart views. 102 carries a Boolean that toggles between the
	// timeline info bar and the chart type bar. 100, landscape only, carries strings whose items
	// 0, 2, 3, 4 and 6 fill the timeline bar, colored against item 5. 101 fills the landscape
	// header, coloring price, change and range against item 7. Unparseable numbers are ignored.
	@Override
	public void OnAction(int action, Object data) {
		try {
			if (action == 102) {
				// 十字线显示状态切换
				isShowPlumbMin = (Boolean) data;
				if (!isShowPlumbMin) {
					kInfoLayout.setVisibility(View.GONE);
					mInfoLayout.setVisibility(View.GONE);
					chartTypeLayout.setVisibility(View.VISIBLE);
				} else {
					kInfoLayout.setVisibility(View.GONE);
					mInfoLayout.setVisibility(View.VISIBLE);
					chartTypeLayout.setVisibility(View.GONE);
				}
			} else if (action == 100) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					String[] values = (String[]) data;
					double price = Double.parseDouble(values[0]);
					double preClose = Double.parseDouble(values[5]);
					double avgPrice = Double.parseDouble(values[3]);
					int color = StockUtils.getUpDownColor(price - preClose);
					tv_m_date.setText(values[6]);
					tv_m_price.setText(values[0]);
					tv_m_price.setTextColor(color);
					tv_m_vol.setText(values[4]);
					tv_m_avg.setText(values[3]);
					tv_m_avg.setTextColor(StockUtils.getUpDownColor(avgPrice - preClose));
					tv_m_diff.setText(values[2]);
					tv_m_diff.setTextColor(color);
				}
			} else if (action == 101) {
				String[] values = (String[]) data;
				double price = Double.parseDouble(values[0]);
				double preClose = Double.parseDouble(values[7]);
				double value3 = Double.parseDouble(values[3]);
				double value4 = Double.parseDouble(values[4]);
				double value5 = Double.parseDouble(values[5]);
				int color = StockUtils.getUpDownColor(price - preClose);
				HstockPriceTv.setText(values[0]);
				HstockDiffTv.setText(values[1]);
				HstockRangeTv.setText(values[2]);
				HstockPriceTv.setTextColor(color);
				HstockDiffTv.setTextColor(color);
				HstockRangeTv.setTextColor(color);
				HstockH1C3Tv.setTextColor(StockUtils.getUpDownColor(value3 - preClose));
				HstockH1C3Tv.setText(values[3]);
				HstockH1C1Tv.setTextColor(StockUtils.getUpDownColor(value4 - preClose));
				HstockH1C1Tv.setText(values[4]);
				HstockH2C1Tv.setTextColor(StockUtils.getUpDownColor(value5 - preClose));
				HstockH2C1Tv.setText(values[5]);
				HstockH1C2Tv.setText(values[6]);
				HstockH2C2Tv.setText("时:" + values[8]);
			}
		} catch (Exception e) {
		}
	}

	// Built once, at 75% of the width and of the height less the status bar, and placed at 12.5%
	// offsets. On a 1920x1080 screen with a 50 px bar the popup is 1440x772 at (240,135). Calling
	// again while it is open dismisses it.
	final void showPopWindow() {
		int windowHeight = activityHei - StockUtils.SYSTEM_STATE_HEIGHT;
		if (mPopButtonWin == null) {
			mViewFirstFlipper = new ViewFlipper(this);
			View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stock_popwin_layout, null, false);
			mViewFirstFlipper.addView(v);
			mViewFirstFlipper.setFlipInterval(6000);
			mPopButtonWin = new PopupWindow(mViewFirstFlipper, (int) (activityWid * 0.75F), (int) (windowHeight * 0.75F), true);
			mPopButtonWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bg));
			mPopButtonWin.setFocusable(true);
			v.findViewById(R.id.stockPopWinR1C1Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR1C2Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR1C3Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR2C1Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR2C2Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR2C3Item).setOnClickListener(popWindOnclick);
			v.findViewById(R.id.stockPopWinR3C1Item).setOnClickListener(popWindOnclick);

			((TextView) v.findViewById(R.id.stockPopWinR2C2Tv)).setText("W&R");

			mPopButtonWin.update();
		}
		if (mPopButtonWin.isShowing()) {
			mPopButtonWin.dismiss();
		} else {
			mPopButtonWin.showAtLocation(mHLayout, Gravity.LEFT | Gravity.TOP, (int) (activityWid * 0.125F), (int) (activityHei * 0.125F));
		}
	}

	// Handles the landscape no-adjust, backward and forward buttons wired in findHorizontalViews.
	private View.OnClickListener RightClickListener = new MinChartActivity$12(this);

	// Translates from l to r on x and from t to b on y over 200 ms, and setFillAfter keeps the
	// view at the end point.
	public void moveFrontBg(final View v, final int l, final int r, final int t, final int b) {
		TranslateAnimation trans = new TranslateAnimation(l, r, t, b);
		trans.setDuration(200);
		trans.setFillAfter(true);
		v.startAnimation(trans);
	}

	// Resets the list footer to its loading state, then asks for the next page starting at
	// mOpinionSize.
	final void requestOpinionList() {
		((MyFootListView) m_listView).resetFooter();
		((MyFootListView) m_listView).showLoading();
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName, mOpinionSize);
	}

	private void requestReportList() {
	}

	private void requestNoticeList() {
	}

	public void requestDeleteData(String[] ids) {
	}

	/**
	 * 今天、昨天的时间显示为“今天 HH:mm”“昨天 HH:mm”
	 */
	private String dealTimeFormat(String time) {
		// Parses first, so an unparseable string is returned unchanged. A time on today's date
		// becomes 今天 HH:mm and one on yesterday's becomes 昨天 HH:mm; any other full-length
		// timestamp becomes MM-dd HH:mm. Null or empty input gives an empty string.
		if (time != null && !"".equals(time)) {
			try {
				Date date = format.parse(time);
				if (time.indexOf(todayStr) != -1) {
					time = "今天 " + formatRH.format(date);
				} else if (time.indexOf(yestodayStr) != -1) {
					time = "昨天 " + formatRH.format(date);
				} else if (time.length() == timeStrLen) {
					time = formatR.format(date);
				}
			} catch (Exception e) {
			}
		} else {
			time = "";
		}
		return time;
	}

	// The position is lowered by one so row 1 maps to index 0; a position outside mListData throws
	// and is swallowed. Only F10 mode toggles a row's expanded flag.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			position--;
			if (infoTypeIndex == 1) {
				boolean b = mListData.get(position).ismIsF10Open();
				mListData.get(position).setmIsF10Open(!b);
				m_adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	// Builds one F10 detail view from mF10JasonFactoryData, which must be loaded. Paired sections
	// always fill column 1 from index 0 and fill column 2 only when the array has exactly two
	// entries. Shareholder lists add one child row per entry, ranked from 1. Unknown positions
	// return null.
	@SuppressLint("CutPasteId")
	final View getF10View(int position) {
		View rtView = null;
		F10JasonFactory f10Data = mF10JasonFactoryData;
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (position) {
			case ITEM_CAPITALSTOCKSTRUCT:
				rtView = inflater.inflate(R.layout.f10_capital_stock_struct, null);
				TextView date1 = (TextView) rtView.findViewById(R.id.capital_stock_struct_date1);
				TextView total1 = (TextView) rtView.findViewById(R.id.capital_stock_struct_total1);
				TextView circulatingVolume1 = (TextView) rtView.findViewById(R.id.capital_stock_struct_circulating_volume1);
				TextView lstocksum = (TextView) rtView.findViewById(R.id.capital_circulating_limited_volume1);
				date1.setText(f10Data.mF10CapitalStockStructDatas[0].changedate);
				total1.setText(f10Data.mF10CapitalStockStructDatas[0].f022);
				circulatingVolume1.setText(f10Data.mF10CapitalStockStructDatas[0].f025);
				lstocksum.setText(f10Data.mF10CapitalStockStructDatas[0].lstocksum);
				if (f10Data.mF10CapitalStockStructDatas.length == 2) {
					TextView date2 = (TextView) rtView.findViewById(R.id.capital_stock_struct_date2);
					TextView total2 = (TextView) rtView.findViewById(R.id.capital_stock_struct_total2);
					TextView circulatingVolume2 = (TextView) rtView.findViewById(R.id.capital_stock_struct_circulating_volume2);
					TextView lstocksum2 = (TextView) rtView.findViewById(R.id.capital_circulating_limited_volume2);
					date2.setText(f10Data.mF10CapitalStockStructDatas[1].changedate);
					total2.setText(f10Data.mF10CapitalStockStructDatas[1].f022);
					circulatingVolume2.setText(f10Data.mF10CapitalStockStructDatas[1].f025);
					lstocksum2.setText(f10Data.mF10CapitalStockStructDatas[1].lstocksum);
				}
				break;
			case ITEM_SIMPLEGUIDE:
				rtView = inflater.inflate(R.layout.f10_simple_guide, null);
				TextView simple_date1 = (TextView) rtView.findViewById(R.id.simple_date1);
				TextView simple_not_assign_profit1 = (TextView) rtView.findViewById(R.id.simple_not_assign_profit1);
				TextView simple_accumulation_fund1 = (TextView) rtView.findViewById(R.id.simple_accumulation_fund1);
				TextView simple_cash_flow1 = (TextView) rtView.findViewById(R.id.simple_cash_flow1);
				TextView simple_yeild_1 = (TextView) rtView.findViewById(R.id.simple_yield1);
				TextView simple_equity1 = (TextView) rtView.findViewById(R.id.simple_equity1);

				simple_date1.setText(f10Data.mF10SimpleGuideDatas[0].ENDDATE);
				simple_not_assign_profit1.setText(f10Data.mF10SimpleGuideDatas[0].f051);
				simple_accumulation_fund1.setText(f10Data.mF10SimpleGuideDatas[0].f050);
				simple_cash_flow1.setText(f10Data.mF10SimpleGuideDatas[0].f020);
				simple_yeild_1.setText(f10Data.mF10SimpleGuideDatas[0].f010);
				simple_equity1.setText(f10Data.mF10SimpleGuideDatas[0].f014);

				if (f10Data.mF10SimpleGuideDatas.length == 2) {
					TextView simple_date2 = (TextView) rtView.findViewById(R.id.simple_date2);
					TextView simple_not_assign_profit2 = (TextView) rtView.findViewById(R.id.simple_not_assign_profit2);
					TextView simple_accumulation_fund2 = (TextView) rtView.findViewById(R.id.simple_accumulation_fund2);
					TextView simple_cash_flow2 = (TextView) rtView.findViewById(R.id.simple_cash_flow2);
					TextView simple_yeild_2 = (TextView) rtView.findViewById(R.id.simple_yield2);
					TextView simple_equity2 = (TextView) rtView.findViewById(R.id.simple_equity2);

					simple_date2.setText(f10Data.mF10SimpleGuideDatas[1].ENDDATE);
					simple_not_assign_profit2.setText(f10Data.mF10SimpleGuideDatas[1].f051);
					simple_accumulation_fund2.setText(f10Data.mF10SimpleGuideDatas[1].f050);
					simple_cash_flow2.setText(f10Data.mF10SimpleGuideDatas[1].f020);
					simple_yeild_2.setText(f10Data.mF10SimpleGuideDatas[1].f010);
					simple_equity2.setText(f10Data.mF10SimpleGuideDatas[1].f014);
				}
				break;
			case ITEM_AchieveForecast:
				rtView = inflater.inflate(R.layout.f10_achieve_forecast, null);
				TextView achieve_content_textView = (TextView) rtView.findViewById(R.id.achieve_content);
				TextView achieve_date_textView = (TextView) rtView.findViewById(R.id.achieve_date);
				achieve_content_textView.setText(f10Data.mF10AchieveForecastData.FORE_NAME);
				achieve_date_textView.setText(f10Data.mF10AchieveForecastData.enddate);

				break;
			case ITEM_PRECONTRACT:
				rtView = inflater.inflate(R.layout.f10_news, null);
				rtView.findViewById(R.id.f10_news_img).setVisibility(View.INVISIBLE);
				TextView newsTitle = (TextView) rtView.findViewById(R.id.news_title);
				TextView newsDate = (TextView) rtView.findViewById(R.id.news_date);
				newsTitle.setText("实际披露日" + ":" + f10Data.mF10PRecontractData.F001);
				newsDate.setText("报告日" + ":" + f10Data.mF10PRecontractData.DECLAREDATE);
				break;
			case ITEM_DIV_ALLOT:
				rtView = inflater.inflate(R.layout.f10_div, null);
				TextView div_content_textView = (TextView) rtView.findViewById(R.id.div_content);
				TextView div_end_date = (TextView) rtView.findViewById(R.id.div_end_date);
				TextView div_declare_date = (TextView) rtView.findViewById(R.id.div_declare_date);
				TextView div_regist_date = (TextView) rtView.findViewById(R.id.div_regist_date);
				TextView div_date = (TextView) rtView.findViewById(R.id.div_date);

				div_end_date.setText("截至日期:" + f10Data.mF10DivData.enddate);
				div_declare_date.setText(" 公告日期:" + f10Data.mF10DivData.declaredate);
				div_regist_date.setText("登记日期:" + f10Data.mF10DivData.f009);
				div_date.setText(" 除权日期:" + f10Data.mF10DivData.f010);

				// Builds the dividend text per 10 shares from the non-empty fields, so bonus 3 and
				// cash 1.5 give 每10股 送3股派1.5元（含税）; with none set it shows 不分配不转增.
				StringBuffer content = new StringBuffer();
				content.append("每10股 ");
				boolean isHasContent = false;
				if (f10Data.mF10DivData.f007 != null && !f10Data.mF10DivData.f007.equals("")) {
					isHasContent = true;
					content.append("送").append(f10Data.mF10DivData.f007).append("股");
				}
				if (f10Data.mF10DivData.f008 != null && !f10Data.mF10DivData.f008.equals("")) {
					content.append("转增").append(f10Data.mF10DivData.f008).append("股");
					isHasContent = true;
				}
				if (f10Data.mF10DivData.f004 != null && !f10Data.mF10DivData.f004.equals("")) {
					isHasContent = true;
					content.append("派").append(f10Data.mF10DivData.f004).append("元（含税）");
				}

				if (isHasContent) {
					div_content_textView.setText(content.toString());
				} else {
					div_content_textView.setText("不分配不转增");
				}

				break;
			case ITEM_STOCKHOLDERCOUNT:
				rtView = inflater.inflate(R.layout.f10_stock_holder_count, null);
				TextView stock_holder_count_date1 = (TextView) rtView.findViewById(R.id.stock_holder_count_date1);
				TextView stock_holder_count_average1 = (TextView) rtView.findViewById(R.id.stock_holder_count_average1);
				TextView stock_holder_count_num1 = (TextView) rtView.findViewById(R.id.stock_holder_count_num1);
				TextView stock_holder_count_change1 = (TextView) rtView.findViewById(R.id.stock_holder_count_change1);

				stock_holder_count_date1.setText(f10Data.mF10StockHolderCountDatas[0].CHANGEDATE);
				stock_holder_count_num1.setText(f10Data.mF10StockHolderCountDatas[0].N_GDZS);
				stock_holder_count_average1.setText(f10Data.mF10StockHolderCountDatas[0].N_RJCG);
				stock_holder_count_change1.setText(f10Data.mF10StockHolderCountDatas[0].N_RJCG_CHG_AORB);

				if (f10Data.mF10StockHolderCountDatas.length == 2) {
					TextView stock_holder_count_date2 = (TextView) rtView.findViewById(R.id.stock_holder_count_date2);
					TextView stock_holder_count_average2 = (TextView) rtView.findViewById(R.id.stock_holder_count_average2);
					TextView stock_holder_count_num2 = (TextView) rtView.findViewById(R.id.stock_holder_count_num2);
					TextView stock_holder_count_change2 = (TextView) rtView.findViewById(R.id.stock_holder_count_change2);

					stock_holder_count_date2.setText(f10Data.mF10StockHolderCountDatas[1].CHANGEDATE);
					stock_holder_count_num2.setText(f10Data.mF10StockHolderCountDatas[1].N_GDZS);
					stock_holder_count_average2.setText(f10Data.mF10StockHolderCountDatas[1].N_RJCG);
					stock_holder_count_change2.setText(f10Data.mF10StockHolderCountDatas[1].N_RJCG_CHG_AORB);

				}
				break;
			case ITEM_TOPTENSTOCKHOLDER:
				rtView = inflater.inflate(R.layout.f10_top10_layout, null);
				for (int i = 0; i < f10Data.mF10Top10StockHolderDatas.length; i++) {
					View childView = inflater.inflate(R.layout.f10_top10_stock_holder, null);
					TextView top10_rank = (TextView) childView.findViewById(R.id.top10_rank);
					TextView top10_name = (TextView) childView.findViewById(R.id.top10_name);
					TextView top10_holder_count = (TextView) childView.findViewById(R.id.top10_holder_count);
					TextView top_10_rate = (TextView) childView.findViewById(R.id.top_10_rate);
					TextView top_10_change = (TextView) childView.findViewById(R.id.top_10_change);

					top10_rank.setText("" + (i + 1));
					top10_name.setText(f10Data.mF10Top10StockHolderDatas[i].f002);
					top10_holder_count.setText(f10Data.mF10Top10StockHolderDatas[i].f003.toString());
					top_10_rate.setText(f10Data.mF10Top10StockHolderDatas[i].f004);
					top_10_change.setText(f10Data.mF10Top10StockHolderDatas[i].change);
					((LinearLayout) rtView).addView(childView);
				}
				break;
			case ITEM_CIRSTOCKHOLDER:
				rtView = inflater.inflate(R.layout.f10_top10_layout, null);
				for (int i = 0; i < f10Data.mF10CirStockHolderDatas.length; i++) {
					View childView = inflater.inflate(R.layout.f10_top10_stock_holder, null);
					TextView top10_rank = (TextView) childView.findViewById(R.id.top10_rank);
					TextView top10_name = (TextView) childView.findViewById(R.id.top10_name);
					TextView top10_holder_count = (TextView) childView.findViewById(R.id.top10_holder_count);
					TextView top_10_rate = (TextView) childView.findViewById(R.id.top_10_rate);
					TextView top_10_change = (TextView) childView.findViewById(R.id.top_10_change);

					top10_rank.setText("" + (i + 1));
					top10_name.setText(f10Data.mF10CirStockHolderDatas[i].f002);
					top10_holder_count.setText(f10Data.mF10CirStockHolderDatas[i].f003);
					top_10_rate.setText(f10Data.mF10CirStockHolderDatas[i].RATE);
					top_10_change.setText(f10Data.mF10CirStockHolderDatas[i].change);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					((LinearLayout) rtView).addView(childView, params);
				}
				break;
			case ITEM_JGCG:
				rtView = inflater.inflate(R.layout.f10_jgcc, null);
				TextView jgcg_date1 = (TextView) rtView.findViewById(R.id.jgcg_date1);
				TextView jgcg_securities_company_num1 = (TextView) rtView.findViewById(R.id.jgcg_securities_company_num1);
				TextView jgcg_securities_company_rate1 = (TextView) rtView.findViewById(R.id.jgcg_securities_company_rate1);
				TextView jgcg_fund_num1 = (TextView) rtView.findViewById(R.id.jgcg_fund_num1);
				TextView jgcg_fund_rate1 = (TextView) rtView.findViewById(R.id.jgcg_fund_rate1);
				TextView jgcg_qfii_num1 = (TextView) rtView.findViewById(R.id.jgcg_qfii_num1);
				TextView jgcg_qfii_rate1 = (TextView) rtView.findViewById(R.id.jgcg_qfii_rate1);
				TextView jgcg_social_security_num1 = (TextView) rtView.findViewById(R.id.jgcg_social_security_num1);
				TextView jgcg_social_security_rate1 = (TextView) rtView.findViewById(R.id.jgcg_social_security_rate1);
				TextView jgcg_insurance_num1 = (TextView) rtView.findViewById(R.id.jgcg_insurance_num1);
				TextView jgcg_insurance_rate1 = (TextView) rtView.findViewById(R.id.jgcg_insurance_rate1);
				TextView jgcg_total_num1 = (TextView) rtView.findViewById(R.id.jgcg_total_num1);
				TextView jgcg_total_rate1 = (TextView) rtView.findViewById(R.id.jgcg_total_rate1);
				jgcg_date1.setText(f10Data.mF10JGCGDatas[0].D_END_DATE);
				jgcg_securities_company_num1.setText(f10Data.mF10JGCGDatas[0].N_SECURITIES_COMPANY_HOLD_QUANTITY);
				jgcg_securities_company_rate1.setText(f10Data.mF10JGCGDatas[0].N_SECURITIES_COMPANY_SCALE + "%");
				jgcg_fund_num1.setText(f10Data.mF10JGCGDatas[0].N_FUND_HOLD_QUANTITY);
				jgcg_fund_rate1.setText(f10Data.mF10JGCGDatas[0].N_FUND_SCALE + "%");
				jgcg_qfii_num1.setText(f10Data.mF10JGCGDatas[0].N_QFII_HOLD_QUANTITY);
				jgcg_qfii_rate1.setText(f10Data.mF10JGCGDatas[0].N_QFII_SCALE + "%");
				jgcg_social_security_num1.setText(f10Data.mF10JGCGDatas[0].N_INSURANCE_COMMON_HOLD_QUANTITY);
				jgcg_social_security_rate1.setText(f10Data.mF10JGCGDatas[0].N_INSURANCE_COMMON_SCALE + "%");
				jgcg_insurance_num1.setText(f10Data.mF10JGCGDatas[0].N_INSURANCE_HOLD_QUANTITY);
				jgcg_insurance_rate1.setText(f10Data.mF10JGCGDatas[0].N_INSURANCE_SCALE + "%");
				jgcg_total_num1.setText(f10Data.mF10JGCGDatas[0].JGCG_SUM);
				jgcg_total_rate1.setText(f10Data.mF10JGCGDatas[0].SCALE + "%");

				if (f10Data.mF10JGCGDatas.length == 2) {
					TextView jgcg_date2 = (TextView) rtView.findViewById(R.id.jgcg_date2);
					TextView jgcg_securities_company_num2 = (TextView) rtView.findViewById(R.id.jgcg_securities_company_num2);
					TextView jgcg_securities_company_rate2 = (TextView) rtView.findViewById(R.id.jgcg_securities_company_rate2);
					TextView jgcg_fund_num2 = (TextView) rtView.findViewById(R.id.jgcg_fund_num2);
					TextView jgcg_fund_rate2 = (TextView) rtView.findViewById(R.id.jgcg_fund_rate2);
					TextView jgcg_qfii_num2 = (TextView) rtView.findViewById(R.id.jgcg_qfii_num2);
					TextView jgcg_qfii_rate2 = (TextView) rtView.findViewById(R.id.jgcg_qfii_rate2);
					TextView jgcg_social_security_num2 = (TextView) rtView.findViewById(R.id.jgcg_social_security_num2);
					TextView jgcg_social_security_rate2 = (TextView) rtView.findViewById(R.id.jgcg_social_security_rate2);
					TextView jgcg_insurance_num2 = (TextView) rtView.findViewById(R.id.jgcg_insurance_num2);
					TextView jgcg_insurance_rate2 = (TextView) rtView.findViewById(R.id.jgcg_insurance_rate2);
					TextView jgcg_total_num2 = (TextView) rtView.findViewById(R.id.jgcg_total_num2);
					TextView jgcg_total_rate2 = (TextView) rtView.findViewById(R.id.jgcg_total_rate2);

					jgcg_date2.setText(f10Data.mF10JGCGDatas[1].D_END_DATE);
					jgcg_securities_company_num2.setText(f10Data.mF10JGCGDatas[1].N_SECURITIES_COMPANY_HOLD_QUANTITY);
					jgcg_securities_company_rate2.setText(f10Data.mF10JGCGDatas[1].N_SECURITIES_COMPANY_SCALE + "%");
					jgcg_fund_num2.setText(f10Data.mF10JGCGDatas[1].N_FUND_HOLD_QUANTITY);
					jgcg_fund_rate2.setText(f10Data.mF10JGCGDatas[1].N_FUND_SCALE + "%");
					jgcg_qfii_num2.setText(f10Data.mF10JGCGDatas[1].N_QFII_HOLD_QUANTITY);
					jgcg_qfii_rate2.setText(f10Data.mF10JGCGDatas[1].N_QFII_SCALE + "%");
					jgcg_social_security_num2.setText(f10Data.mF10JGCGDatas[1].N_INSURANCE_COMMON_HOLD_QUANTITY);
					jgcg_social_security_rate2.setText(f10Data.mF10JGCGDatas[1].N_INSURANCE_COMMON_SCALE + "%");
					jgcg_insurance_num2.setText(f10Data.mF10JGCGDatas[1].N_INSURANCE_HOLD_QUANTITY);

					jgcg_insurance_rate2.setText(f10Data.mF10JGCGDatas[1].N_INSURANCE_SCALE + "%");

					jgcg_total_num2.setText(f10Data.mF10JGCGDatas[1].JGCG_SUM);
					jgcg_total_rate2.setText(f10Data.mF10JGCGDatas[1].SCALE + "%");
				}
				break;
			default:
				rtView = null;
				break;
		}
		return rtView;
	}

	// Drops cached quote, text, K, timeline and F10 payloads, so the next requstStockF10 asks the
	// server again.
	private void clearData() {
		spi = null;
		m_strReportContent = null;
		m_strNoticeContent = null;
		m_strInfoContent = null;
		kData = null;
		minData = null;
		mF10JasonFactoryData = null;

	}

	// Reuses this instance for another security: tabs, info mode and opinion offset return to 0
	// and cached data is cleared before new extras are read. Market normalisation here also
	// handles a missing market, and a failed database lookup shows a toast and finishes. The
	// reload is queued before the landscape views are rebuilt, and the highlight loop stops before
	// the last tab.
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		chartIndex = 0;
		infoTypeIndex = 0;
		mOpinionSize = 0;
		clearData();
		m_adapter.isFivePrice = true;
		isOnNewintent = true;
		if (bundle != null) {
			m_strStockName = bundle.getString("stockName");
			m_strStockCode = bundle.getString("stockCode");
			m_strStockMarket = bundle.getString("stockMarket");
			if (m_strStockMarket != null && m_strStockMarket.contains("sh")) {
				m_strStockMarket = "cn.sh";
			} else if (m_strStockMarket != null && m_strStockMarket.contains("sz")) {
				m_strStockMarket = "cn.sz";
			}
			m_strStockType = bundle.getString("stockType");
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo myStockItem = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockMarket, m_strStockType);
				if (myStockItem == null) {
					showToast("无此记录");
					finish();
					return;
				}
				m_strStockName = myStockItem.getStockName();
				m_strStockType = myStockItem.getType();
				m_strStockMarket = myStockItem.getMarketID();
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
		mListData.clear();
		if (m_adapter != null) {
			m_adapter.notifyDataSetChanged();
		}

		isAutoRefleshRequest = false;
		updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideTitle();
			mVLayout.setVisibility(View.GONE);
			mHLayout.setVisibility(View.VISIBLE);
			findHorizontalViews();
			setHTitleViewState();
			HstockCodeTv.setText(m_strStockCode);
			HstockNameTv.setText(m_strStockName);
			for (int i = 0; i < hTableTvs.length - 1; i++) {
				if (i == chartIndex) {
					hTableTvs[i].setTextColor(0xFF1F1F1F);
				} else {
					hTableTvs[i].setTextColor(0xFF777777);
				}
			}
			setHVolBtnState();
			setHViewData();
		}
	}

	// Four paths: logged-in users add or delete on the server, while guests add to or delete from
	// the local list and update the button and toast here. The local id drops the cn. prefix, so
	// cn.sh and 600000 give sh600000.
	final void addToMystock() {
		String currentStid = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		if (!isMyStockFlag) {
			if (UserManager.getInstance().isLogin()) {
				postMyStock();
			} else {
				if (addToMyStock(m_strStockCode, m_strStockMarket, m_strStockName, currentStid, m_strStockType)) {
					Toast.makeText(this, "自选股添加成功", Toast.LENGTH_SHORT).show();
					isMyStockFlag = true;
					setMyStockBtnState();
					moreTextView.setText("更多");
					moreTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_stock_more), null, null, null);
				}
			}
		} else {
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			if (UserManager.getInstance().isLogin()) {
				delMyStock(builder.build());
			} else {
				if (deleteMyStock(currentStid)) {
					isMyStockFlag = false;
					setMyStockBtnState();
					if (UserManager.getInstance().isLogin()) {
						AlarmUtils.deleteAlarm(this, UserManager.getInstance().getUserId(), m_strStockCode, PushUtils.getAlarmTypeFromStockType(m_strStockType));
					}
					moreTextView.setText("自选");
					moreTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_stock_add), null, null, null);
					Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// Linear scan of the shared watchlist by stid.
	private boolean isMyStock(String stid) {
		boolean flag = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			if (StockUtils.myStockVec.elementAt(i).getStid().equals(stid)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	// Uses contains on the market, so sh matches cn.sh.
	private boolean isMyStock(String stockcode, String stockmarket) {
		boolean flag = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			StockInfo tmpStockItem = StockUtils.myStockVec.elementAt(i);
			if (tmpStockItem.getStockCode().equals(stockcode) && tmpStockItem.getMarketID().contains(stockmarket)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 删除自选
	 */
	final boolean deleteMyStock(String stid) {
		// Removes the first entry with this stid from memory and then from local storage; an
		// absent stid returns false, and a failure after removal still returns true.
		boolean flag = false;
		try {
			int n = -1;
			for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
				if (StockUtils.myStockVec.elementAt(i).getStid().equals(stid)) {
					n = i;
					break;
				}
			}
			if (n != -1) {
				flag = true;
				StockUtils.myStockVec.remove(n);
			} else {
				return false;
			}
			LocalStockManagePresent.getDefault().deleteRecord(stid);
		} catch (Exception e) {

		}
		return flag;
	}

	// An existing security returns true without inserting. Below 100 entries the new item goes to
	// the front, with the current time in milliseconds as its order number, and the result is the
	// database insert's return value even though the in-memory add already happened. At 100
	// entries an error dialog shows and false is returned.
	final boolean addToMyStock(String stockcode, String stockmarket, String stockname, String stid, String stockType) {
		boolean flag = false;
		if (isMyStock(stockcode, stockmarket)) {
			return true;
		} else if (StockUtils.myStockVec.size() < 100) {
			StockInfo tmpStockItem = null;
			try {
				tmpStockItem = new StockInfo();
				tmpStockItem.setMarketID(stockmarket);
				tmpStockItem.setStockCode(stockcode);
				tmpStockItem.setStockName(stockname);
				tmpStockItem.setStid(stid);
				tmpStockItem.setType(stockType);
				String time = "" + System.currentTimeMillis();
				tmpStockItem.setOrderNo(time);
				StockUtils.myStockVec.add(0, tmpStockItem);
				flag = LocalStockManagePresent.getDefault().insertRecord(stockcode, stockmarket, stockname, stid, stockType, time, "");
			} catch (Exception e) {

			}
		} else {
			showErrorDialog("已超过最大数量");
		}
		return flag;
	}

	// Only runs when jrjUserSSoid is non-empty; the reply callback is empty, so the result is not
	// checked.
	private void syncAddMystock(boolean isAdd) {
		if (StockUtils.jrjUserSSoid != null && StockUtils.jrjUserSSoid.length() != 0) {
			if (reqJFBody == null) {
				reqJFBody = new JsonFavoriteBody();
			}
			int nMarketType = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stockCode = new StockCode(m_strStockCode, (byte) nMarketType);
			// 1 为添加，2 为删除
			stockCode.setAddDeleteFlag(isAdd ? (byte) 1 : (byte) 2);
			reqJFBody.addToStocks(stockCode);
			reqJFBody.initReqLength();
			ssConnectMgr.getData(40051, 0, reqJFBody, 3, true, new DataResultCallback() {
				@Override
				public void processRetData(CommonBody body) {
				}

				@Override
				public void showInfo(int code, String msg) {
				}
			});
		}
	}

	/**
	 * 为解耦与自动刷新分离,将自动刷新的定时器放入容器内直接实例化
	 */
	private TimerTask aTimerTask;

	// Cancels the Timer-based refresh started by startRefresh, so startRefresh can schedule again.
	public void stopRefresh() {
		if (aTimerTask != null) {
			aTimerTask.cancel();
			aTimerTask = null;
		}
	}

	private MyRefreshReceiver myRefreshReceiver = new MyRefreshReceiver();
	// mIsRefreshRegist guards unregistration, and mIsResumed tells the receiver whether restarting
	// the loop is allowed.
	boolean mIsRefreshRegist = false;
	private boolean mIsResumed = false;
	Handler mHander = new Handler();
	// Reschedules itself after every run, reading the interval each time, so a changed
	// HqRefreshControl interval takes effect on the next round.
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			autoReflesh();
			mHander.postDelayed(mRefreshRunnable, HqRefreshControl.getInstance().getRefreshTime());
		}
	};

	// An interval of 0 or less disables the loop; otherwise one refresh happens at once and the
	// next after one interval.
	final void startRun() {
		int refleshTime = HqRefreshControl.getInstance().getRefreshTime();
		if (refleshTime > 0) {
			autoReflesh();
			mHander.postDelayed(mRefreshRunnable, refleshTime);
		}
	}

	// Removes any pending run, which also stops the self-rescheduling chain.
	final void stopRun() {
		mHander.removeCallbacks(mRefreshRunnable);
	}

	// A second refresh path on a Timer thread, started only when the interval is nonzero and no
	// task exists; it repeats at the same fixed interval.
	public void startRefresh() {
		int i = HqRefreshControl.getInstance().getRefreshTime();
		if (i != 0 && aTimerTask == null) {
			Timer autoTimer = new Timer();
			aTimerTask = new TimerTask() {
				@Override
				public void run() {
					autoReflesh();
				}
			};
			autoTimer.scheduleAtFixedRate(aTimerTask, i, i);
		}
	}

	// Skipped while a request is pending; otherwise marks the request as automatic so no wait
	// indicator shows, then queues HANDLER_REQUEST_DATA.
	protected void autoReflesh() {
		if (!isRequesting) {
			isAutoRefleshRequest = true;
			if (chartIndex == 0) {
				updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
			} else {
				updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
			}
		}
	}

	/**
	 * 返回引导图表所存的样式
	 */
	private int getGuideChart() {
		// Saved indicator chart index, 0 when never stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("guideChartI", 0);
	}

	// commit writes synchronously on the calling thread.
	private void SaveGuideChart(int guidechart) {
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("guideChartI", guidechart);
		editor.commit();
	}

	// Opens MinChartActivityNew; null name, market or type are left out of the extras.
	public static void gotoMinChart(Context context, String stockName, String stockCode, String stockMarket, String stockType) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (stockName != null) {
			bundle.putString("stockName", stockName);
		}
		bundle.putString("stockCode", stockCode);
		if (stockMarket != null) {
			bundle.putString("stockMarket", stockMarket);
		}
		if (stockType != null) {
			bundle.putString("stockType", stockType);
		}
		intent.putExtras(bundle);
		intent.setClass(context, MinChartActivityNew.class);
		context.startActivity(intent);
	}

	// Sends only code and market, without name or type.
	public static void gotoMinChart(Context context, String stockCode, String stockMarket) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", stockCode);
		bundle.putString("stockMarket", stockMarket);
		intent.putExtras(bundle);
		intent.setClass(context, MinChartActivityNew.class);
		context.startActivity(intent);
	}

	final void closeWait() {

	}

	private void showWait() {

	}

	private void showErrorDialog(String msg) {
		showAlert(msg);
	}

	// True only on the timeline tab, for a non-index security outside the HK market, when the
	// current orientation's chart exists and shows a single day rather than five days.
	final boolean showTradeMX() {
		boolean b = chartIndex == 0 && !isIndex && marketType != HqInterface$MarketType.HK;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return b && hMinChartView != null && hMinChartView.getMinChartType() == MinChartType.mtDay;
		} else {
			return b && vMinChartView != null && vMinChartView.getMinChartType() == MinChartType.mtDay;
		}
	}

	// Popup items pick a chart style or an indicator; ids matching none of the branches only
	// dismiss the popup.
	private View.OnClickListener popWindOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mPopButtonWin.dismiss();
			Stock.DiagramStyle style = null;
			Stock.GuideStyle gstyle = null;
			int id = v.getId();
			if (id == R.id.stockPopWinR1C1Item) {
				style = Stock.DiagramStyle.MLine;
			} else if (id == R.id.stockPopWinR1C2Item) {
				gstyle = Stock.GuideStyle.MACD;
			} else if (id == R.id.stockPopWinR1C3Item) {
				gstyle = Stock.GuideStyle.KDJ;
			} else if (id == R.id.stockPopWinR2C1Item) {
				style = Stock.DiagramStyle.KLine_Day;
			} else if (id == R.id.stockPopWinR3C1Item) {
				style = Stock.DiagramStyle.KLine_Week;
			}
			if (style != null) {
				doClick(style);
			}
			if (gstyle != null) {
				guideStyle = gstyle;
				((KLineView) h_kView).changeGuide(gstyle);
			}
		}
	};

	private void registerReceiver() {
		// Each connectivity change restarts the refresh loop while the screen is resumed. mIsRefreshRegist keeps unregister
		// from running on a receiver that was never registered.
		if (myRefreshReceiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(myRefreshReceiver, filter);
			mIsRefreshRegist = true;
		}
	}

	private void unRegisterReceiver() {
		if (mIsRefreshRegist && myRefreshReceiver != null) {
			unregisterReceiver(myRefreshReceiver);
			mIsRefreshRegist = false;
		}
	}

	/**
	 * 网络状态变化时重新开始自动刷新
	 */
	public class MyRefreshReceiver extends BroadcastReceiver {

		/**
		 * Any connectivity change stops the loop, and it restarts only while resumed, so the
		 * screen does not poll while paused.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			stopRun();
			if (mIsResumed) {
				startRun();
			}
		}

	}
}
