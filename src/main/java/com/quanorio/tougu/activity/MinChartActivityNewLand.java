/*
 * Shows one security on a landscape chart screen. It can draw an intraday or five-day minute
 * chart, day, week or month K-lines with a volume, MACD, KDJ or RSI panel, or a fund net-value
 * chart, plus five-level quotes and trade details. onCreate reads the security from the intent
 * extras, falling back to a database lookup. It sets isIndex, isFund and the chart style, binds
 * the views and calls getData, which requests a snapshot and dispatches doClick. doClick swaps the
 * chart view and sends HTTP requests whose callbacks feed setKLines, setMacd, fillFiveOrder and
 * the other fillers. A Timer plus updateHandler refresh data between onResume and onPause, and the
 * my-stock methods keep StockUtils.myStockVec, the local store and the server in step.
 */
package com.quanorio.tougu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;
import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgKLine;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.minchart.SSConnectMgrService;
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
import com.viewpagerindicator.TabPageIndicatorNoPager;

import java.io.File;
import java.io.IOException;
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
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.StockListItem;
import unnamed.StockInfo;
import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.dialog.CustomDialog;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.MinData;
import unnamed.DataResultCallback;
import unnamed.ImageLoader;
import unnamed.AlarmUtils;
import com.quanorio.myviews.TgMinChart.MinChartType;

/**
 * The activity is the DataResultCallback for connection-manager requests and the AppOper listener
 * through which both chart views report crosshair and header values to OnAction.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" }) public class MinChartActivityNewLand extends BaseActivity
		implements AdapterView.OnItemClickListener, DataResultCallback, AppOper
{
	// Message codes handled by updateHandler. setHViewData posts HANDLER_FILL_DATA whenever a
	// minute chart (chartIndex 0 or 4) is put on screen.
	protected static final int HANDLER_FILL_DATA = 1;
	
	// Posted by onNewIntent, refleshRequestData and autoReflesh to start a reload through
	// updateHandler.
	protected static final int HANDLER_REQUEST_DATA = 0;
	
	protected static final int HANDLER_REQUEST_DATA2 = 4;
	
	protected static final int HANDLER_UPDATE_VIEW = 2;
	
	protected static final int HANDLER_SHOW_ERROR = 3;
	
	protected static final int HANDLER_FILL_CHART = 5;
	
	// Used by showJRJToast, which puts the text in Message.obj so that onError can report from any
	// thread and the toast is shown by the handler.
	protected static final int HANDLER_TOASK_ERROR = 6;
	
	protected static final int HANDLER_FILL_TRADE_MX = 7;
	
	protected static final int HANDLER_FILL_KLINE = 8;
	
	protected static final int HANDLER_FILL_INFO = 9;
	
	protected static final int HANDLER_FILL_F10 = 10;
	
	protected static final int HANDLER_WEBVIEW_LOAD = 501;
	
	// The ITEM_ constants span 0 to 8, the same range as the nine rows that initF10Item appends to
	// mListData.
	public static final int ITEM_AchieveForecast = 2;
	
	@SuppressLint("CutPasteId") public static final int ITEM_CAPITALSTOCKSTRUCT = 0;
	
	public static final int ITEM_CIRSTOCKHOLDER = 7;
	
	public static final int ITEM_DIV_ALLOT = 4;
	
	public static final int ITEM_JGCG = 8;
	
	public static final int ITEM_PRECONTRACT = 3;
	
	public static final int ITEM_SIMPLEGUIDE = 1;
	
	public static final int ITEM_STOCKHOLDERCOUNT = 5;
	
	public static final int ITEM_TOPTENSTOCKHOLDER = 6;
	
	// Three values 0 to 2 that name content types for this screen.
	public static final int TYPE_F10 = 1;
	
	public static final int TYPE_INFO = 2;
	
	public static final int TYPE_MINCHART = 0;
	
	// Static, so the guide chosen here is shared by every instance and is handed to the new
	// KLineView in onCreate through changeGuide.
	public static Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;
	
	private TextView stockNameTv;
	
	private TextView stockPriceTv;
	
	private TextView stockVolTv;
	
	private TextView stockTimeTv;
	
	TextView IndexTv;
	
	private LinearLayout alarmLayout;
	
	private LinearLayout addLayout;
	
	private LinearLayout chartTypeLayout;
	
	// Five tab titles. A tab's position is the argument doClick(int) receives and the value
	// mKLineIndicator.setCurrentItem takes in onCreate, and onBackPressed returns it as the result
	// code.
	private static final String[] CHART_NAME = new String[] { "分时", "五日", "日K", "周K", "月K" };
	
	StockPriceView stockPriceView;
	
	TabPageIndicatorNoPager mKLineIndicator;
	
	private ImageLoader imageLoader;
	
	static final String[] TITLE = new String[] { "投顾动态", "新闻", "公告", "F10" };
	
	private HqInterface$MarketType marketType;
	
	// Comma-separated column ids requested by requestStockPrice. fillData later finds each
	// column's position by looking the id up in the response's "Column" object, so the order here
	// does not matter to the parser.
	private static final String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";
	
	String stockTradeMxStr;
	
	PriceData priceData;
	
	String stockPriceStr;
	
	private boolean isLandscape;
	
	// True while a refresh was started by the timer. requestMinData and requstKData skip showWait
	// in that case.
	protected boolean isAutoRefleshRequest = false;
	
	// Set when a connection-manager request starts and cleared in showInfo. autoReflesh does
	// nothing while it is true.
	boolean isRequesting = false;
	
	// Decimal places for price text. It is recomputed by getStockDecimalNum in onCreate and
	// onNewIntent.
	int DecimalNum = 2;
	
	private ViewFlipper mViewFirstFlipper;
	
	// Color fillData gives the current price of a halted or unlisted security.
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	
	String m_strStockCode, m_strStockName;
	
	// Defaults used when the intent carries no market or type. Market strings are kept in the
	// "cn.sh" / "cn.sz" form that the request builders compare against.
	String m_strStockMarket = "cn.sh";
	
	String m_strStockType = "s.sa";
	
	boolean isIndex = false;
	
	// Internal chart code, which differs from the tab position: tab 0 gives 0 (intraday), tab 1
	// gives 4 (five-day), tabs 2, 3 and 4 give 1, 2 and 3 (day, week, month K-line), and 5 is the
	// fund net-value chart.
	int chartIndex = 0;
	
	/** 当前选中的信息类别 */
	int infoTypeIndex = 0;
	
	private float arrowWid = 0;
	
	private LinearLayout hWholeChartLayout;
	
	private TextView stockCodeTv, HstockCodeTv, HstockNameTv, HstockPriceTv, HstockDiffTv, HstockRangeTv,
			HstockH1C1Tv, HstockH1C2Tv, HstockH1C3Tv, HstockH2C1Tv, HstockH2C2Tv, HstockH1C1TitleTv,
			HstockH1C3TitleTv, HstockH2C1TitleTv;
	
	private FundNetValueView v_mView;
	
	protected List<StockListItem> mListData;
	
	private MinChartActivityNewLand$RightAdapter rightAdapter;
	
	private MinChartActivityNewLand$TradeMxAdapter tradeMxAdapter;
	
	MinChartActivityNewLand$GuideAdapter guideAdapter;
	
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;
	
	StockView h_kView;
	
	FundNetValueView h_mView;
	
	private final int lableMidColor = 0xff3686D6;
	
	private boolean isFund = false;
	
	StockPriceInfo spi;
	
	// Filled by getDataFileSavePath with "tougu", the diagram style name and market plus code, and
	// resolved under getFilesDir().
	private String dataSavePath = "trader/klinedata/%s/%s/%s.zj";
	
	HqInterface$TradeDetailList tradeDetailList;
	
	HqInterface$DayTimeLine timelineList;
	
	// Cursor sent as maxId with timeline requests. doClick and getData reset it to 0 before a
	// fresh minute-chart load.
	int timeLineMaxId = 0;
	
	// Cursor for net-value paging. While it is 0, requestNetValue_Http asks for a screen-width
	// based count instead of 180.
	int funNetPriceMaxId = 0;
	
	// Cursor sent as minId with K-line requests. Each K tab switch resets it to the empty string.
	String kLineMaxId = "";
	
	// Cursor for indicator paging. setMacd, setKdj and setRSI each store the id of the first
	// element of the response here.
	String kLineGuidMaxId = "";
	
	LocalData kLocalData;
	
	private LocalData mLocalData;
	
	private IStyle iStyle;
	
	MinData minData;
	
	KlineBody kData;
	
	HqInterface$Snapshot snapshot;
	
	// Drives doClick dispatch from getData and the directory and file name used for the K-line
	// cache.
	Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;
	
	List<String> rightlist, guidelist;
	
	TextView tv_right_none, tv_right_back, tv_right_prior, tabTradeMxTv, tabFivePriceTv;
	
	private IMinChartPresenter mIMinChartPresenter = new MinChartActivityNewLand$1(this, this);
	
	private IAlarmPresenter mIAlarmPresenter = new MinChartActivityNewLand$2(this, this);
	
	ListView listview_guid;
	
	private ListView listview_right;
	
	private int guideCount = 0;
	
	// 横屏控件
	private TextView[] vTableTvs = null;
	
	// Six bottom tabs built by findHorizontalViews. Index 4 and index 5 (the fund tab) swap
	// visibility for funds.
	TextView[] hTableTvs = null;
	
	private View.OnClickListener RightClickListener = new MinChartActivityNewLand$12(this);
	
	private View.OnClickListener HBottomLableListener = new MinChartActivityNewLand$13(this);
	
	boolean isMyStockFlag = false;
	
	// Receives the HANDLER_ messages, so the work they trigger runs on the thread that built this
	// handler rather than on the timer or network thread that posted it.
	@SuppressLint("HandlerLeak") Handler updateHandler = new MinChartActivityNewLand$14(this);
	
	// K-line period code 1, 2 or 3 for day, week or month, set in doClick and passed to
	// requstKData as the request indicator.
	int mSubReqType = 1;
	
	private View mMinChart;
	
	private View.OnClickListener mNewChartListener = new MinChartActivityNewLand$26(this);
	
	private View.OnClickListener popWindOnclick = new MinChartActivityNewLand$28(this);
	
	private boolean isOnNewintent = false;
	
	/************************* 横屏控件 ***********************************/
	private LinearLayout mInfoLayout;
	
	private TextView tv_m_date, tv_m_price, tv_m_vol, tv_m_diff, tv_m_avg;
	
	private LinearLayout mHLayout;
	
	private LinearLayout sellLayout;
	
	private LinearLayout buyLayout;
	
	private LinearLayout kInfoLayout;
	
	private LinearLayout guideLayout;
	
	private ListView listview_trademx;
	
	private TextView indexGxTv;
	
	private Button inquiryTv;
	
	private RelativeLayout inquiryLayout;
	
	private TextView tv_k_date, tv_k_open, tv_k_high, tv_k_low, tv_k_close, tv_k_diffrate;
	
	/* 横屏控件定义 */
	
	TgMinChart hMinChartView;// 横屏分时图
	
	TgKLine hKlineView;// 横屏K线
	
	@SuppressLint("HandlerLeak") Handler syncMyStockHandler = new MinChartActivityNewLand$30(this);
	
	Handler mHander = new Handler();
	
	// Posted with a delay by startRun and removed by stopRun, which onResume and onPause both
	// call.
	private Runnable mRefreshRunnable = new MinChartActivityNewLand$31(this);
	
	boolean mIsRefreshRegist = false;
	
	// aTimerTask and aTimer are created together in startRefresh and cancelled together in
	// stopRefresh. stopRefresh only checks aTimerTask, so the two must stay paired.
	private TimerTask aTimerTask;
	
	private Timer aTimer;
	
	private SSConnectMgrService ssConnectMgr;
	
	private JsonFavoriteBody reqJFBody;
	
	private String m_strStockStyle;
	
	private String m_strInfoContent;
	
	private String m_strNoticeContent;
	
	private String m_strReportContent;
	
	private int requestStockPriceId, requestStockTradeMxId, requestNoticeListId, requestReportListId,
			requestNewsListId, requestDeleteId;
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 这里只加载横屏布局
		setContentView(R.layout.activity_stocks_minchartnew_land);
		
		// These objects are created before the views because KLineView and FundNetValueView take
		// iStyle in their constructors.
		priceData = new PriceData();
		mLocalData = new LocalData();
		kLocalData = new LocalData();
		
		iStyle = new StyleWhite();
		h_kView = new KLineView(getContext(), iStyle);
		// Both chart views start in landscape mode, and the K view takes the guide held in the
		// static guideStyle.
		h_kView.setLandscap(true);
		((KLineView) h_kView).changeGuide(guideStyle);
		h_mView = new FundNetValueView(getContext(), iStyle);
		
		stockPriceView = (StockPriceView) findViewById(R.id.stockPrice5View);
		
		tabTradeMxTv = (TextView) findViewById(R.id.VStocksFiveTv);
		// Both five-price and trade-detail labels share HBottomLableListener with the bottom chart
		// tabs.
		findViewById(R.id.VStocksFiveTv).setOnClickListener(HBottomLableListener);
		tabFivePriceTv = (TextView) findViewById(R.id.VStocksTradeMxTv);
		tabFivePriceTv.setOnClickListener(HBottomLableListener);
		
		listview_right = (ListView) findViewById(R.id.listView_right);
		listview_guid = (ListView) findViewById(R.id.listView_guide);
		listview_right.setDividerHeight(0);
		listview_guid.setDividerHeight(0);
		listview_right.setVerticalScrollBarEnabled(false);
		listview_guid.setVerticalScrollBarEnabled(false);
		
		tradeMxAdapter = new MinChartActivityNewLand$TradeMxAdapter(this);
		listview_trademx = (ListView) findViewById(R.id.lv_trademx);
		listview_trademx.setDividerHeight(0);
		listview_trademx.setAdapter(tradeMxAdapter);
		listview_trademx.setVerticalScrollBarEnabled(false);
		
		// Row order matters: guideAdapter shows these four rows, and the click listener maps a row
		// position to a guide.
		guidelist = new ArrayList<String>();
		guidelist.add("成交量");
		guidelist.add("MACD");
		guidelist.add("KDJ");
		guidelist.add("RSI");
		
		guideAdapter = new MinChartActivityNewLand$GuideAdapter(this);
		listview_guid.setAdapter(guideAdapter);
		listview_guid.setOnItemClickListener(new MinChartActivityNewLand$3(this));
		
		// When the activity is recreated from saved state, the static my-stock list is reloaded
		// from the local store so that InitTitle's isMyStock check sees current entries.
		if (savedInstanceState != null)
		{
			StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
		}
		
		findViewById(R.id.closelayout).setOnClickListener(new MinChartActivityNewLand$4(this));
		
		// 初始化K线指标
		mKLineIndicator = (TabPageIndicatorNoPager) findViewById(R.id.lineindicator);
		mKLineIndicator.setTabTitle(CHART_NAME);
		
		arrowWid = getResources().getDimension(R.dimen.stock_mid_arrow_wid);
		 
		// todayStr and yestodayStr are formatted once here and used by dealTimeFormat.
		// Calendar.add with -1 day rolls correctly over month and year boundaries.
		Calendar cal = Calendar.getInstance();
		todayStr = formatDay.format(cal.getTime());
		
		cal.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(cal.getTime());
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		isOnNewintent = true;
		if (extras != null)
		{
			m_strStockName = extras.getString("stockName");
			// Names longer than 8 characters are cut to their first 8. A 10-character name
			// therefore keeps characters 0 to 7, and that shorter form is used in the title and
			// the header.
			if (m_strStockName != null && m_strStockName.length() > 8)
			{
				m_strStockName = m_strStockName.substring(0, 8);
			}
			m_strStockCode = extras.getString("stockCode");
			// The market is only overridden when the key exists. Any value containing "sh" becomes
			// "cn.sh" and any value containing "sz" becomes "cn.sz", so "sh" and "cn.sh" give the
			// same result. Other values are kept unchanged.
			if (extras.containsKey("stockMarket"))
			{
				m_strStockMarket = extras.getString("stockMarket");
				if (m_strStockMarket.contains("sh"))
					m_strStockMarket = "cn.sh";
				else if (m_strStockMarket.contains("sz"))
					m_strStockMarket = "cn.sz";
			}
			// The style string comes from Stock.DiagramStyle.toString() in gotoMinChartLand, so
			// the enum names must match these literals. An unknown value keeps the default MLine
			// without moving the tab.
			m_strStockStyle = extras.getString("stockstyle");
			if (m_strStockStyle == null)
			{
				curDiagramStyle = Stock.DiagramStyle.MLine;
				h_kView.setDiagramStyle(Stock.DiagramStyle.None);
				mKLineIndicator.setCurrentItem(0);
			}
			else if ("FiveMLine".equals(m_strStockStyle))
			{
				curDiagramStyle = Stock.DiagramStyle.FiveMLine;
				h_kView.setDiagramStyle(Stock.DiagramStyle.None);
				mKLineIndicator.setCurrentItem(1);
			}
			else if ("MLine".equals(m_strStockStyle))
			{
				curDiagramStyle = Stock.DiagramStyle.MLine;
				h_kView.setDiagramStyle(Stock.DiagramStyle.None);
				mKLineIndicator.setCurrentItem(0);
			}
			else if ("KLine_Day".equals(m_strStockStyle))
			{
				curDiagramStyle = Stock.DiagramStyle.KLine_Day;
				mKLineIndicator.setCurrentItem(2);
			}
			else if ("KLine_Week".equals(m_strStockStyle))
			{
				curDiagramStyle = Stock.DiagramStyle.KLine_Week;
				mKLineIndicator.setCurrentItem(3);
			}
			else if ("KLine_Month".equals(m_strStockStyle))
			{
				curDiagramStyle = Stock.DiagramStyle.KLine_Month;
				mKLineIndicator.setCurrentItem(4);
			}
			
			// Without the key, the default "s.sa" stays in force.
			if (extras.containsKey("stockType"))
			{
				m_strStockType = extras.getString("stockType");
			}
			// If any of name, type or market is empty, all three are replaced from the database
			// record for the code. With no record the activity finishes, and the return skips all
			// view binding below.
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType)
					|| StringUtils.isEmpty(m_strStockMarket))
			{
				StockInfo mInfo = mIMinChartPresenter
						.getStockFromDb(m_strStockCode, m_strStockMarket, m_strStockType);
				if (mInfo == null)
				{
					AppLogger.error("MinCharActivity", "无此记录");
					finish();
					return;
				}
				else
				{
					m_strStockName = mInfo.getStockName();
					m_strStockType = mInfo.getType();
					m_strStockMarket = mInfo.getMarketID();
				}
			}
			// Only the exact string "i" marks an index here, and isIndex then decides whether the
			// right-hand panel is shown and how prices and order books are filled.
			if ("i".equals(m_strStockType))
			{
				isIndex = true;
			}
			else
			{
				isIndex = false;
			}
			if (isIndex)
			{
				// An index has no order book, so the right-hand layout and its separator are
				// hidden.
				findViewById(R.id.right_layout).setVisibility(View.GONE);
				findViewById(R.id.view1).setVisibility(View.GONE);
				
			}
		}
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
		getTitleTv().setTextColor(0xff333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		
		// getStockDecimalNum also resets isFund. It must run before findHorizontalViews, which
		// reads isFund to decide whether tab 4 or tab 5 is visible.
		DecimalNum = getStockDecimalNum(m_strStockType);
		
		mListData = new ArrayList<StockListItem>();
		mListDataOpinion = new ArrayList<>();
		
		// FindViews must come first because findHorizontalViews searches inside mHLayout,
		// kInfoLayout and mInfoLayout. InitData's my-stock check only needs the market and code.
		FindViews();
		InitData();
		int type = getResources().getConfiguration().orientation;
		findHorizontalViews();
		setHTitleViewState();
		
		HstockCodeTv.setText(m_strStockCode);
		HstockNameTv.setText(m_strStockName);
		
		mKLineIndicator.setOnTabReselectedListener(new MinChartActivityNewLand$5(this));
		
		// 横屏下点击事件
		for (int i = 0; i < hTableTvs.length; i++)
		{
			if (i == chartIndex)
			{
				hTableTvs[i].setTextColor(0xff1f1f1f);
			}
			else
			{
				hTableTvs[i].setTextColor(0xff777777);
			}
		}
		setHVolBtnState();
		setHViewData();
		
		isAutoRefleshRequest = false;
		imageLoader = new ImageLoader(this);
		// Forward adjustment is the default, so getRightType sends "forward" until a
		// RightClickListener view changes the style.
		h_kView.setRightStyle(Stock.RightStyle.rsPrior);
		// Sends the snapshot request and dispatches doClick for curDiagramStyle, which issues the
		// first chart requests.
		getData();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override public void onBackPressed()
	{
		// The result code is the selected tab position 0 to 4, which a caller that used
		// gotoMinChartLandForResult receives back.
		setResult(mKLineIndicator.getCurrentItem());
		super.onBackPressed();
	}
	
	// Returns a new ARGB bitmap the size of origin. It is filled white, the logo is drawn near the
	// bottom-right, and origin is drawn on top. For a 1000x600 origin and a 200x100 logo the logo
	// lands at (800, 350): right-aligned and 150 pixels above the bottom edge. Origin is drawn
	// last, so it covers the logo except where origin is transparent. The logo is recycled; origin
	// is left alone.
	private Bitmap getBackgroudBitmap(Bitmap origin)
	{
		Bitmap mBitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mBitmap);
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.bg_jrj);
		int logox = origin.getWidth() - logo.getWidth();
		int logoy = origin.getHeight() - logo.getHeight() - 150;
		mCanvas.drawRGB(255, 255, 255);
		mCanvas.drawBitmap(logo, logox, logoy, new Paint());
		mCanvas.drawBitmap(origin, 0, 0, new Paint());
		logo.recycle();
		return mBitmap;
	}
	
	// For intraday the reload goes through updateHandler. Every other chart directly requests the
	// price and the K data. Both clear isAutoRefleshRequest so the wait indicator path is used.
	private void refleshRequestData()
	{
		if (chartIndex == 0)
		{
			isAutoRefleshRequest = false;
			updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		}
		else
		{
			isAutoRefleshRequest = false;
			requestStockPrice();
			requstKData();
		}
	}
	
	protected void setTitleImage()
	{
	}
	
	// Shuts down the connection manager, detaches the K-line index and releases the minute chart.
	// clearData drops cached price and chart data.
	protected void onDestroy()
	{
		super.onDestroy();
		if (ssConnectMgr != null) ssConnectMgr.onDestroy();
		if (hKlineView != null)
			hKlineView.setIndexNull();
		clearData();
		if (hMinChartView != null)
			hMinChartView.release();
	};
	
	// startRefresh installs the fixed-rate Timer, and stopRun then removes any delayed
	// mRefreshRunnable, so only the Timer drives refresh after resume.
	@Override protected void onResume()
	{
		super.onResume();
		startRefresh();
		stopRun();
		
	};
	
	// Both refresh mechanisms are stopped, so no timer task or delayed runnable fires while the
	// screen is paused.
	protected void onPause()
	{
		super.onPause();
		stopRun();
		stopRefresh();
	}
	
	// 从本地加载数据
	private boolean loadDataFromLocalFile()
	{
		// Returns false, leaving the caller to go to the network, when the file is missing or
		// outside the trader directory, when a minute chart is shown, when the K view has no data
		// list, or when deserialization fails.
		boolean isLoad = false;
		String filename = getDataFileSavePath();
		File file = new File(filename);
		if (!file.exists() || !isInDataDir(file))
		{
			return isLoad;
		}
		// Only K-line styles are cached, so minute charts never load from disk.
		if (curDiagramStyle == Stock.DiagramStyle.MLine
				|| curDiagramStyle == Stock.DiagramStyle.FiveMLine)
			return isLoad;
		StockView view = h_kView;
		if (view.getDatas() == null)
		{
			return isLoad;
		}
		// A file that cannot be deserialized is deleted, so the next offline attempt does not
		// retry it and falls through to a request.
		LocalData data = (LocalData) NetworkUtils.deserialize(filename);
		if (data == null)
		{
			file.delete();
			return isLoad;
		}
		// The cached LocalData replaces priceData as well as the K view's items.
		priceData = data.getPriceData();
		view.setData(data.getItems());
		isLoad = true;
		return isLoad;
	}
	
	// Writes data to the cache file for the current style, market and code. It returns false
	// without writing when the resolved path leaves getFilesDir()/trader.
	final boolean saveDataToLocalFile(Object data)
	{
		createDirs();
		String filename = getDataFileSavePath();
		File file = new File(filename);
		if (!isInDataDir(file))
		{
			return false;
		}
		// Any old file is deleted first, so a failed serialize leaves no stale copy behind.
		if (file.exists())
		{
			file.delete();
		}
		NetworkUtils.serialize(data, filename);
		return true;
	}
	
	private void createDirs()
	{
		// Builds the same directory that getDataFileSavePath's format string points into:
		// trader/klinedata/tougu/<style name>/.
		File sdcard = new File(getFilesDir(), "trader" + File.separator
				+ "klinedata" + File.separator + "tougu" + File.separator
				+ curDiagramStyle.toString() + File.separator);
		if (!sdcard.exists())
		{
			sdcard.mkdirs();
		}
	}
	
	private String getDataFileSavePath()
	{
		// For KLine_Day, market "cn.sh" and code "600000" this gives
		// <filesDir>/trader/klinedata/tougu/KLine_Day/cn.sh600000.zj. The code comes from the
		// intent and is inserted as is.
		return new File(getFilesDir(), String.format(dataSavePath, "tougu",
				curDiagramStyle.toString(), m_strStockMarket + m_strStockCode)).getPath();
	}
	
	private boolean isInDataDir(File file)
	{
		try
		{
			// The base ends with a separator, so a sibling directory such as "traderX" does not
			// match the prefix. A code whose ".." segments resolve outside trader fails the check,
			// and an IOException also counts as outside.
			String base = new File(getFilesDir(), "trader").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	private void initViewPager(View v)
	{
	}
	
	// Binds the container layouts that findHorizontalViews later searches. It must run before that
	// method.
	private void FindViews()
	{
		mHLayout = (LinearLayout) findViewById(R.id.HorizontalWholeLayout);
		kInfoLayout = (LinearLayout) findViewById(R.id.kinfo_layout);
		mInfoLayout = (LinearLayout) findViewById(R.id.minfo_layout);
		
		chartTypeLayout = (LinearLayout) findViewById(R.id.chartstyle_layout);
		hWholeChartLayout = (LinearLayout) findViewById(R.id.HChartWholeLayout);
		
	}
	
	// 去提醒界面
	final void goToAlarm()
	{
		// The alarm screen receives name, code, market and type. The price, range and difference
		// are added only once spi has been filled by fillData or fillFiveOrder.
		Intent intent = new Intent(this, AlarmSetUpAcivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockName", m_strStockName);
		bundle.putString("stockCode", m_strStockCode);
		
		if (spi != null)
		{
			bundle.putString("stockNewPrice", spi.m_fCurPrice);
			bundle.putString("stockRange", spi.m_fRangePercent);
			bundle.putString("stockDiffRange", spi.m_fDifferRange);
		}
		bundle.putString("sMarket", m_strStockMarket);
		bundle.putString("sType", m_strStockType);
		intent.putExtras(bundle);
		// Signed-in users go straight to the alarm screen. Otherwise a dialog offers login, and
		// its positive button receives the prepared intent.
		if (UserManager.getInstance().isLogin())
		{
			startActivity(intent);
		}
		else
		{
			final Intent finalIntent = intent;
			CustomDialog.Builder dialog = new CustomDialog.Builder(MinChartActivityNewLand.this);
			dialog.setTitle("提示");
			dialog.setMessage("预警服务需要登录后才可以使用哦");
			dialog.setPositiveButton("登录", new MinChartActivityNewLand$6(this, finalIntent));
			dialog.setNegativeButton("取消", new MinChartActivityNewLand$7(this));
			dialog.create().show();
			
		}
	}
	
	private void showJRJToast(String msg)
	{
		// Routes the text through updateHandler with HANDLER_TOASK_ERROR, so the toast is shown by
		// the handler no matter which thread reported the error.
		Message message = new Message();
		message.what = HANDLER_TOASK_ERROR;
		message.obj = msg;
		updateHandler.sendMessage(message);
	}
	
	private void findHorizontalViews()
	{
		// Looks up every header, K-info and minute-info view inside the layouts bound by
		// FindViews. onCreate, onNewIntent and minChartClick call it again, and each call builds a
		// new TgKLine and registers fresh listeners on h_kView and h_mView.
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
		
		hMinChartView = (TgMinChart) findViewById(R.id.landStockMinCharView);
		// The minute chart reads isIndex at this moment, so isIndex must already be set for the
		// current security.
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
		
		// Six tab views are looked up by id, in this order, and each is given
		// HBottomLableListener.
		hTableTvs = new TextView[6];
		int[] hTableIds = new int[] { R.id.HBottomTabTextView1, R.id.HBottomTabTextView2,
				R.id.HBottomTabTextView3, R.id.HBottomTabTextView4, R.id.HStocksTabTextView5,
				R.id.HStocksTabTextView9 };
		for (int i = 0; i < hTableIds.length; i++)
		{
			hTableTvs[i] = (TextView) mHLayout.findViewById(hTableIds[i]);
			hTableTvs[i].setOnClickListener(HBottomLableListener);
		}
		// Funds hide tab 4 and show tab 5, the fund tab that doClick(FundLine) clicks.
		if (isFund)
		{
			hTableTvs[4].setVisibility(View.GONE);
			hTableTvs[5].setVisibility(View.VISIBLE);
		}
		// IndexTv is the last tab (index 5). The onNewIntent recoloring loop stops just before it.
		IndexTv = hTableTvs[hTableIds.length - 1];
		h_kView.setSelectedIndexChangedListening(new MinChartActivityNewLand$8(this));
		h_kView.setEndIndexListener(new MinChartActivityNewLand$9(this));
		
		h_mView.setSelectedIndexChangedListening(new MinChartActivityNewLand$10(this));
		h_mView.setEndIndexListener(new MinChartActivityNewLand$11(this));
	}
	
	/**
	 * 设置横屏头部信息
	 */
	final void setH_Title(int index, Object item)
	{
		// A real selection (index not -1 and item present) shows the K info bar in place of the
		// tab indicator. Otherwise the indicator returns and both info bars are hidden.
		if (index != -1 && item != null)
		{
			kInfoLayout.setVisibility(View.VISIBLE);
			mInfoLayout.setVisibility(View.GONE);
			mKLineIndicator.setVisibility(View.GONE);
			KLineData kineData = (KLineData) item;
			tv_k_date.setText(NetworkUtils.convertDateExceptYear(kineData.getDate()));
			
			// On the fund chart the same views show net value, change amount and change rate. The
			// last two labels are hidden and the three values share one up/down color derived from
			// the change.
			if (chartIndex == 5)
			{
				TextView tvf1 = (TextView) kInfoLayout.findViewById(R.id.textView4);
				int color = StockUtils.getUpDownColor(kineData.getDiff());
				tv_k_high.setText(String.valueOf(kineData.getClose()));
				tv_k_high.setTextColor(color);
				tv_k_open.setTextColor(color);
				tv_k_low.setTextColor(color);
				tvf1.setText("净值：");
				((TextView) kInfoLayout.findViewById(R.id.textView6)).setText("涨跌额：");
				((TextView) kInfoLayout.findViewById(R.id.textView8)).setText("涨跌幅：");
				((TextView) kInfoLayout.findViewById(R.id.textView10)).setVisibility(View.INVISIBLE);
				((TextView) kInfoLayout.findViewById(R.id.textView12)).setVisibility(View.INVISIBLE);
				// The change is shown with 4 decimals and the rate with 2 decimals plus "%".
				tv_k_open.setText(NetworkUtils.FormatFloat(kineData.getDiff(), 4));
				tv_k_low.setText(NetworkUtils.FormatFloat(kineData.getDiffrate(), 2) + "%");
			}
			else
			{
				((TextView) kInfoLayout.findViewById(R.id.textView4)).setText("高：");
				((TextView) kInfoLayout.findViewById(R.id.textView6)).setText("开：");
				((TextView) kInfoLayout.findViewById(R.id.textView8)).setText("低：");
				((TextView) kInfoLayout.findViewById(R.id.textView10)).setVisibility(View.VISIBLE);
				((TextView) kInfoLayout.findViewById(R.id.textView12)).setVisibility(View.VISIBLE);
				
				// Each price is colored against the previous close. With preClose 10.00, close
				// 10.50 gets the up color, and low 9.80 gets the down color.
				int color = StockUtils.getUpDownColor(kineData.getClose() - kineData.getPreClose());
				tv_k_close.setText(NetworkUtils.FormatFloat(kineData.getClose(), 2));
				tv_k_diffrate.setText(NetworkUtils.FormatFloat(kineData.getDiffrate(), 2) + "%");
				tv_k_close.setTextColor(color);
				tv_k_diffrate.setTextColor(color);
				
				color = StockUtils.getUpDownColor(kineData.getOpen() - kineData.getPreClose());
				tv_k_open.setTextColor(color);
				tv_k_open.setText(NetworkUtils.FormatFloat(kineData.getOpen(), 2));
				
				color = StockUtils.getUpDownColor(kineData.getHigh() - kineData.getPreClose());
				tv_k_high.setTextColor(color);
				tv_k_high.setText(NetworkUtils.FormatFloat(kineData.getHigh(), 2));
				
				color = StockUtils.getUpDownColor(kineData.getLow() - kineData.getPreClose());
				tv_k_low.setTextColor(color);
				tv_k_low.setText(NetworkUtils.FormatFloat(kineData.getLow(), 2));
			}
			
		}
		else
		{
			mKLineIndicator.setVisibility(View.VISIBLE);
			kInfoLayout.setVisibility(View.GONE);
			mInfoLayout.setVisibility(View.GONE);
		}
	}
	
	// 点击事件
	private void doClick(Stock.DiagramStyle style)
	{
		// Maps a diagram style to its tab position. FundLine goes through the fund tab's click
		// handler instead, and any other style, such as None, does nothing.
		if (style == Stock.DiagramStyle.MLine)
		{
			doClick(0);
		}
		else if (style == Stock.DiagramStyle.FiveMLine)
		{
			doClick(1);
		}
		else if (style == Stock.DiagramStyle.KLine_Day)
		{
			doClick(2);
		}
		else if (style == Stock.DiagramStyle.KLine_Week)
		{
			doClick(3);
		}
		else if (style == Stock.DiagramStyle.KLine_Month)
		{
			doClick(4);
		}
		else if (style == Stock.DiagramStyle.FundLine)
		{
			hTableTvs[5].performClick();
		}
		
	}
	
	void doClick(int index)
	{
		switch (index)
		{
		// Intraday: clears the minute chart, switches it to day mode and requests both the
		// timeline and the five-level quotes.
		case 0:
			timeLineMaxId = 0;
			chartIndex = 0;
			hWholeChartLayout.removeAllViews();
			// h_mView is added first, but the setHViewData call at the end replaces it with
			// hMinChartView because chartIndex is 0.
			hWholeChartLayout.addView(h_mView);
			
			curDiagramStyle = Stock.DiagramStyle.MLine;
			hMinChartView.clearData();
			hMinChartView.setChangeType();
			hMinChartView.setMinChartType(MinChartType.mtDay);
			h_kView.setDiagramStyle(Stock.DiagramStyle.None);
			minData = null;
			requestMinData_Http(true);
			requestFiveOrder_Http();
			PointLogger.getInstance().addPointLog("click_zxgkx_fs", "0");
			break;
		// The five-day tab sets chartIndex to 4, which setHViewData treats like intraday, but only
		// the five-day timeline is requested and no order book.
		case 1:
			chartIndex = 4;
			timeLineMaxId = 0;
			hWholeChartLayout.removeAllViews();
			hWholeChartLayout.addView(h_mView);
			
			curDiagramStyle = Stock.DiagramStyle.FiveMLine;
			hMinChartView.clearData();
			hMinChartView.setChangeType();
			hMinChartView.setMinChartType(MinChartType.mtFiveDay);
			h_kView.setDiagramStyle(Stock.DiagramStyle.None);
			minData = null;
			requestFiveDaysMinData_Http(true);
			PointLogger.getInstance().addPointLog("click_zxgkx_wr", "0");
			break;
		case 2:
			chartIndex = 1;
			curDiagramStyle = Stock.DiagramStyle.KLine_Day;
			// The K view's current style guards the reload. Reselecting the tab that is already
			// shown sends no request, but the shared tail still refreshes the layout.
			if (h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Day)
			{
				((KLineView) h_kView).setAllLoaded(false);
				mSubReqType = 1;
				clearKLineData();
				// Clearing the view, kData and both cursors makes the request fetch the latest
				// page instead of continuing an older series.
				kData = null;
				kLineMaxId = "";
				kLineGuidMaxId = "";
				h_kView.setDiagramStyle(curDiagramStyle);
				setHViewData();
				requestKData_Http(curDiagramStyle, true);
				PointLogger.getInstance().addPointLog("click_zxgkx_rk", "0");
			}
			
			break;
		case 3:
			chartIndex = 2;
			curDiagramStyle = Stock.DiagramStyle.KLine_Week;
			if (h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Week)
			{
				((KLineView) h_kView).setAllLoaded(false);
				mSubReqType = 2;
				setHViewData();
				clearKLineData();
				kData = null;
				kLineGuidMaxId = "";
				kLineMaxId = "";
				h_kView.setDiagramStyle(curDiagramStyle);
				requestKData_Http(curDiagramStyle, true);
				PointLogger.getInstance().addPointLog("click_zxgkx_zk", "0");
			}
			
			break;
		case 4:
			chartIndex = 3;
			curDiagramStyle = Stock.DiagramStyle.KLine_Month;
			if (h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Month)
			{
				((KLineView) h_kView).setAllLoaded(false);
				setHViewData();
				clearKLineData();
				kLineGuidMaxId = "";
				kLineMaxId = "";
				mSubReqType = 3;
				kData = null;
				h_kView.setDiagramStyle(curDiagramStyle);
				requestKData_Http(curDiagramStyle, true);
				PointLogger.getInstance().addPointLog("click_zxgkx_yk", "0");
			}
			break;
		default:
			break;
		}
		// The crosshair is turned off so that header values from the previous chart are not left
		// showing.
		if (hKlineView != null)
			hKlineView.crosshairShown = false;
		// Runs for every index, including ones that changed nothing, so tab state, layout and
		// header labels always match chartIndex.
		setHViewData();
		setHVolBtnState();
		setHTitleViewState();
	}
	
	final void clearKLineData()
	{
		h_kView.clear();
	}
	
	@SuppressWarnings("deprecation") final void setHVolBtnState()
	{
		try
		{
			if (chartIndex == 0)
			{
				hTableTvs[7].setTextColor(0xffAECEED);
				hTableTvs[7].setBackgroundResource(R.drawable.stock_hbottom_vol_btnbg_d);
			}
			else
			{
				hTableTvs[7].setTextColor(0xff3686D6);
				hTableTvs[7].setBackgroundResource(R.drawable.stock_hbottom_vol_btnbg_e);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private void InitData()
	{
		guideCount = 0;
		InitTitle();
	}
	
	private void InitTitle()
	{
		// The my-stock id is the market without its "cn." prefix followed by the code, for example
		// "cn.sz" and "000001" give "sz000001".
		isMyStockFlag = isMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode);
	}
	
	/** 请求实时股票数据 */
	final void requestStockPrice()
	{
		// The type letter is "i" for an index and "s" otherwise, and any type starting with "f"
		// forces "f".
		String type = isIndex ? "i" : "s";
		if (m_strStockType.startsWith("f")) type = "f";
		String url = String.format("q=cn|%s&n=stock_price&c=%s&i=%s", type, priceColPara, m_strStockCode);
		mIMinChartPresenter.requestStockPrice(url);
	}
	
	/** 请求股票成交明细数据 */
	private void requestStockTradeMx()
	{
		mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
	}
	
	/* 设置横屏中部图形界面 */
	final void setHViewData()
	{
		// chartIndex picks the center view: a minute chart for 0 and 4, the net-value view for 5,
		// and the K view otherwise.
		hideTitle();
		
		if (chartIndex == 0 || chartIndex == 4)
		{
			// The five-price panel appears only when showTradeMX allows it. The guide list is
			// hidden for minute charts.
			if (showTradeMX())
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			if (hMinChartView != null)
			{
				hWholeChartLayout.removeAllViews();
				hWholeChartLayout.addView(hMinChartView);
			}
			updateHandler.sendEmptyMessage(HANDLER_FILL_DATA);
		}
		else if (chartIndex == 5)
		{
			findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			if (h_mView != null)
			{
				hWholeChartLayout.removeAllViews();
				hWholeChartLayout.addView(h_mView);
			}
		}
		else
		{
			// If the K view is already attached nothing is changed. The return also skips the fund
			// check at the end.
			if (hWholeChartLayout.indexOfChild(h_kView) >= 0) return;
			hWholeChartLayout.removeAllViews();
			findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
			if (h_kView != null)
			{
				hWholeChartLayout.addView(h_kView);
			}
		}
		
		if (isFund)
		{
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
		}
	}
	
	/* 设置横屏头部动态界面 */
	final void setHTitleViewState()
	{
		// Only intraday gets the average-price layout. Every other chart, five-day included, shows
		// the open label and the high/low cells, and all values are reset to "-" until OnAction
		// 101 fills them.
		if (chartIndex == 0)
		{
			HstockH1C3TitleTv.setText("均:");
			HstockH1C3Tv.setText("-");
			HstockH1C3Tv.setTextColor(0xff000000);
			HstockH1C2Tv.setText("-");
			HstockH2C2Tv.setText("时:-");
			HstockH1C1TitleTv.setVisibility(View.GONE);
			HstockH1C1Tv.setVisibility(View.GONE);
			HstockH2C1Tv.setVisibility(View.GONE);
			HstockH2C1TitleTv.setVisibility(View.GONE);
		}
		else
		{
			HstockH1C3Tv.setText("-");
			HstockH1C3Tv.setTextColor(0xff000000);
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
	
	private HqInterface$MarketType getSecurityMarketType()
	{
		// Anything other than "cn.sz" maps to SH, including unrecognised markets.
		HqInterface$MarketType type = HqInterface$MarketType.SH;
		
		if (m_strStockMarket.equals("cn.sh"))
		{
			type = HqInterface$MarketType.SH;
		}
		else if (m_strStockMarket.equals("cn.sz"))
		{
			type = HqInterface$MarketType.SZ;
		}
		
		return type;
	}
	
	private HqInterface$SecurityType getSecurityType()
	{
		// Fund wins over index because the "f" prefix is tested first. Every other type is treated
		// as a stock.
		HqInterface$SecurityType type = HqInterface$SecurityType.SECURITY_TYPE_STOCK;
		if (m_strStockType.startsWith("f"))
		{
			type = HqInterface$SecurityType.SECURITY_TYPE_FUND;
		}
		else if (m_strStockType.startsWith("i"))
		{
			type = HqInterface$SecurityType.SECURITY_TYPE_INDEX;
		}
		return type;
	}
	
	final String getMarketType()
	{
		// Unlike getSecurityMarketType, an unknown market gives the empty string, which then
		// appears as an empty path segment in request URLs.
		String mType = "";
		if (m_strStockMarket.equals("cn.sh"))
		{
			mType = "sh";
		}
		else if (m_strStockMarket.equals("cn.sz"))
		{
			mType = "sz";
		}
		return mType;
	}
	
	private String getStockType()
	{
		// isIndex is checked before isFund, so a security flagged as both is requested as an
		// index.
		String type = "";
		if (isIndex)
			type = "index";
		else if (isFund)
		{
			type = "fund";
		}
		else
			type = "stock";
		return type;
	}
	
	private String getRightType()
	{
		// Any right style other than back or prior yields the empty string, so the ex parameter is
		// sent blank.
		String type = "";
		if (h_kView.getRightStyle() == Stock.RightStyle.rsBack)
		{
			type = "backward";
		}
		else if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior)
		{
			type = "forward";
		}
		return type;
	}
	
	/** 请求实时股票数据 */
	final void requestSnapShot_Http()
	{
		// Requests the snapshot for market, type and code. The callback is expected to feed
		// fillSnapShot.
		String url = String.format("http://%s/hq/snapshot/%s/%s/%s", "quotes.example",
				getMarketType(), getStockType(), m_strStockCode);
		
		send(new StreamRequest(0, url, new MinChartActivityNewLand$15(this, getContext())));
	}
	
	/**
	 * 设置Title的时间显示
	 * 
	 * @param date
	 * @param time
	 */
	final void setTimeTitle(String date, String time)
	{
		if (date.length() >= 6 && time.length() >= 6)
		{
			// For a time of "093512" the title shows "09:35:12" after the month and day taken from
			// positions 4 to 8 of the date.
			String sDate = date.substring(4, 6) + "-" + date.substring(6, 8);
			time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":"
					+ time.substring(4, 6);
			sDate = sDate + " " + time;
			setTitle2(sDate);
		}
		else
		{
			// Short date or time strings fall back to the device clock.
			setTitle2(DateUtils.format(new Date(), "MM-dd HH:mm:ss"));
		}
		titleCenter2.setTextColor(0xff999999);
	}
	
	/** 请求实时五档买卖数据 */
	final void requestFiveOrder_Http()
	{
		// Requests the five-level order book for the current security.
		String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quotes.example",
				getMarketType(), getStockType(), m_strStockCode);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$16(this, getContext())));
	}
	
	/** 请求成交明细数据 */
	final void requestTradeDetail_Http()
	{
		String url = String.format("http://%s/hq/tradedetail/%s/%s/%s", "quotes.example",
				getMarketType(), getStockType(), m_strStockCode);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$17(this, getContext())));
	}
	
	/** 请求分时数据 */
	private void requestMinData()
	{

		if (ssConnectMgr != null)
		{
			minData = null;
			if (!isAutoRefleshRequest)
			{
				showWait();
			}
			isRequesting = true;
			// 1:沪市 2:深市
			int iMarket = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stock = new StockCode(m_strStockCode, (byte) iMarket);
			ssConnectMgr.getData(40001, 0, stock, 3, true, this);
		}

	}
	/** 请求分时数据 */
	final void requestMinData_Http(boolean isLoading)
	{
		// The period is "min" and maxId carries timeLineMaxId. The isLoading flag is handed to the
		// callback unchanged.
		String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d",
				"quotes.example", getMarketType(), getStockType(), m_strStockCode, "min",
				timeLineMaxId);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$18(this, getContext(), isLoading)));
	}
	
	final void requestFiveDaysMinData_Http(boolean isLoading)
	{
		// Same path as requestMinData_Http, but with the "fiveday" period.
		String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d",
				"quotes.example", getMarketType(), getStockType(), m_strStockCode, "fiveday",
				timeLineMaxId);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$19(this, getContext(), isLoading)));
	}
	
	/** 请求基金净值数据 */
	final void requestNetValue_Http()
	{
		// The first page (cursor 0) asks for twice getScreenW(), for example 2160 entries for a
		// width of 1080. Later pages ask for 180.
		int count = 180;
		if (funNetPriceMaxId == 0)
		{
			count = getScreenW() * 2;
		}
		String url = String.format("http://%s/hq/netvalue/%s/%s/%s?minId=%d&count=%d",
				"quotes.example", getMarketType(), getStockType(), m_strStockCode,
				funNetPriceMaxId, count);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$20(this, getContext())));
	}
	
	final void setFundNetValue(HqInterface$FundNetValueList data, boolean isLoading)
	{
		List<KLineData> list = new ArrayList<KLineData>();
		// Each net-value entry becomes a KLineData holding date, close, change and change ratio.
		// Inserting at position 0 reverses the response order.
		for (int i = 0; i < data.getFundNetValueList().size(); i++)
		{
			HqInterface$FundNetValue item = data.getFundNetValueList().get(i);
			KLineData kitem = new KLineData();
			kitem.setDate(Integer.parseInt(item.getDate()));
			kitem.setClose(item.getNetValue());
			kitem.setDiff(item.getPxChg());
			kitem.setDiffrate(item.getPxChgRadio());
			list.add(0, kitem);
		}
		// The orientation at the time of the call decides which view receives the list.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			h_mView.setData(list);
		else
			v_mView.setData(list);
	}
	
	/** 请求K线数据 **/
	final void requstKData()
	{
		// Nothing is sent while ssConnectMgr is null. Otherwise the market code is 1 for "cn.sh"
		// and 2 for anything else.
		if (ssConnectMgr != null)
		{
			if (!isAutoRefleshRequest)
			{
				showWait();
			}
			isRequesting = true;
			int iMarket = m_strStockMarket.equals("cn.sh") ? 1 : 2;
			StockCode stock = new StockCode(m_strStockCode, (byte) iMarket);
			int reqIndicator = mSubReqType;
			ssConnectMgr.getData(40043, reqIndicator, stock, 6, true, this);
		}
	}
	/** 同步自选股 */
	final void syncMyStocks()
	{
		// Builds one sync item per entry of StockUtils.myStockVec, in list order, and posts them
		// in a single batch request.
		HqInterface$SecuritySyncList.Builder builder = HqInterface$SecuritySyncList.newBuilder();
		int size = StockUtils.myStockVec.size();
		for (int i = 0; i < size; i++)
		{
			HqInterface$SecuritySyncItem.Builder itemBuilder = HqInterface$SecuritySyncItem
					.newBuilder();
			
			StockInfo mInfo = StockUtils.myStockVec.elementAt(i);
			itemBuilder.setSecurityCode(mInfo.getStockCode());
			// Markets other than "cn.sh" and "cn.sz" leave the market type unset.
			if (mInfo.getMarketID().equals("cn.sh"))
			{
				itemBuilder.setMarketType(HqInterface$MarketType.SH);
			}
			else if (mInfo.getMarketID().equals("cn.sz"))
			{
				itemBuilder.setMarketType(HqInterface$MarketType.SZ);
			}
			
			// Types starting with "s" become stocks. All others, funds included, are sent as
			// indexes.
			if (mInfo.getType().startsWith("s"))
			{
				itemBuilder.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_STOCK);
			}
			else
			{
				itemBuilder.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_INDEX);
			}
			
			builder.addSecuritySyncItem(itemBuilder.build());
		}
		
		send(new StreamRequest(9, "http://quotes.example/mystock/batchadd",
				builder.build().toByteArray(), new MinChartActivityNewLand$21(this,
						getContext())));
	}
	
	private void delMyStock(final HqInterface$SecuritySyncItem item)
	{
		send(new StreamRequest(9, "http://quotes.example/mystock/delete",
				item.toByteArray(), new MinChartActivityNewLand$22(this, getContext())));
	}
	
	private void postMyStock()
	{
		// Does nothing for signed-out users. addToMystock stores their choice locally instead.
		if (UserManager.getInstance().isLogin())
		{
			
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem
					.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			
			send(new StreamRequest(9, "http://quotes.example/mystock/add",
					builder.build().toByteArray(),
					new MinChartActivityNewLand$23(this, getContext())));
		}
	}
	
	private String getKLinePeroid()
	{
		String peroid = "";
		// Uses the chartIndex codes set by doClick (1, 2, 3). Minute charts and the fund chart
		// give the empty string.
		if (chartIndex == 1)
		{
			peroid = "day";
		}
		else if (chartIndex == 2)
		{
			peroid = "week";
		}
		else if (chartIndex == 3)
		{
			peroid = "month";
		}
		return peroid;
	}
	
	private String getKLineGuid()
	{
		String guid = "";
		// The volume guide and any other style give the empty string.
		if (h_kView.getGuideStyle() == Stock.GuideStyle.MACD)
		{
			guid = "macd";
		}
		else if (h_kView.getGuideStyle() == Stock.GuideStyle.KDJ)
		{
			guid = "kdj";
		}
		else if (h_kView.getGuideStyle() == Stock.GuideStyle.RSI)
		{
			guid = "rsi";
		}
		return guid;
	}
	
	final void requestKData_Http(final Stock.DiagramStyle style, final boolean isLoading)
	{
		// 有网络时直接请求，无网络时先尝试加载本地数据
		if (NetworkUtils.isConnected(this) || !loadDataFromLocalFile())
		{
			// The request asks for 180 bars from the kLineMaxId cursor with the current
			// adjustment. Offline it is still sent when no cached file could be loaded.
			String peroid = getKLinePeroid();
			final String rightType = getRightType();
			String url = String.format(
					"http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&count=%d&ex=%s",
					"quotes.example", getMarketType(), getStockType(), m_strStockCode,
					peroid, kLineMaxId, 180, rightType);
			send(new StreamRequest(0, url,
					new MinChartActivityNewLand$24(this, getContext(), isLoading, style)));
		}
	}
	
	final void setKLines(HqInterface$KlineList data)
	{
		// While the crosshair is shown the update is dropped, so the series under the cursor does
		// not change.
		if (!h_kView.isShowCross())
		{
			List<KLineData> list = new ArrayList<KLineData>();
			for (int i = 0; i < data.getKlineList().size(); i++)
			{
				HqInterface$Kline item = data.getKlineList().get(i);
				// Bars whose high and low are both 0 are skipped.
				if (item.getHighPx() == item.getLowPx() && item.getLowPx() == 0)
					continue;
				KLineData kitem = new KLineData();
				kitem.setDate(Integer.parseInt(item.getId()));
				kitem.setOpen(item.getOpenPx());
				kitem.setHigh(item.getHighPx());
				kitem.setLow(item.getLowPx());
				kitem.setClose(item.getLastPx());
				kitem.setPreClose(item.getPreClosePx());
				kitem.setVolumn(item.getTradeVolume());
				kitem.setValue(item.getTradeValue());
				kitem.setDiff(item.getLastPx() - item.getPreClosePx());
				kitem.setDiffrate(item.getPxChgRatio());
				// Inserting at position 0 reverses the order. A response of bars A, B, C reaches
				// the view as C, B, A, with diff computed as last minus previous close.
				list.add(0, kitem);
			}
			if (h_kView != null)
				h_kView.setData(list);
		}
	}
	
	final void setKLines_Inc(HqInterface$KlineList data)
	{
		// An empty page returns at once. Otherwise the bars are appended through setData_Inc and
		// the view's loading flag is cleared.
		if (data.getKlineCount() == 0) return;
		if (!h_kView.isShowCross())
		{
			List<KLineData> list = new ArrayList<KLineData>();
			for (int i = 0; i < data.getKlineList().size(); i++)
			{
				HqInterface$Kline item = data.getKlineList().get(i);
				if (item.getHighPx() == item.getLowPx() && item.getLowPx() == 0)
					continue;
				KLineData kitem = new KLineData();
				kitem.setDate(Integer.parseInt(item.getId()));
				kitem.setOpen(item.getOpenPx());
				kitem.setHigh(item.getHighPx());
				kitem.setLow(item.getLowPx());
				kitem.setClose(item.getLastPx());
				kitem.setPreClose(item.getPreClosePx());
				kitem.setVolumn(item.getTradeVolume());
				kitem.setValue(item.getTradeValue());
				kitem.setDiff(item.getLastPx() - item.getPreClosePx());
				kitem.setDiffrate(item.getPxChgRatio());
				list.add(0, kitem);
			}
			if (h_kView != null)
			{
				h_kView.setData_Inc(list);
				h_kView.setLoading(false);
			}
		}
	}
	
	final void requestGuide_Http(final int type)
	{
		String peroid = getKLinePeroid();
		final String guid = getKLineGuid();
		final String rightType = getRightType();
		
		// The type argument is sent as the count parameter. The guide name comes from the K view's
		// current guide style and the cursor from kLineGuidMaxId.
		String url = String.format(
				"http://%s/hq/indicator/%s/%s/%s?index=%s&peroid=%s&minId=%s&count=%d&ex=%s",
				"quotes.example", getMarketType(), getStockType(), m_strStockCode, guid,
				peroid, kLineGuidMaxId, type, rightType);
		
		send(new StreamRequest(0, url,
				new MinChartActivityNewLand$25(this, getContext())));
	}
	
	final void setMacd(HqInterface$MacdList data, boolean isLoading)
	{
		// An empty list changes nothing, including the cursor.
		int count = data.getMacdCount();
		if (count != 0)
		{
			// The id of the first response element becomes the cursor for the next page.
			kLineGuidMaxId = data.getMacdList().get(0).getId();
			float[] dff = new float[count];
			float[] dea = new float[count];
			float[] macd = new float[count];
			
			for (int i = 0; i < count; i++)
			{
				// The arrays are filled in reverse. With count 3, dff[0] comes from element 2 and
				// dff[2] from element 0.
				dff[i] = data.getMacdList().get(count - 1 - i).getDiff();
				dea[i] = data.getMacdList().get(count - 1 - i).getDea();
				macd[i] = data.getMacdList().get(count - 1 - i).getMacd();
			}
			((KLineView) h_kView).getGuidDiagram().setMacdData(dff, dea, macd, isLoading);
			h_kView.invalidate();
		}
	}
	
	final void setKdj(HqInterface$KdjList data, boolean isLoading)
	{
		// Same scheme as setMacd: the first element's id becomes the cursor, and K, D and J are
		// copied in reverse order.
		if (data.getKdjCount() != 0)
		{
			kLineGuidMaxId = data.getKdjList().get(0).getId();
			float[] k = new float[data.getKdjCount()];
			float[] d = new float[data.getKdjCount()];
			float[] j = new float[data.getKdjCount()];
			
			for (int i = 0; i < data.getKdjCount(); i++)
			{
				k[i] = data.getKdjList().get(data.getKdjCount() - 1 - i).getK();
				d[i] = data.getKdjList().get(data.getKdjCount() - 1 - i).getD();
				j[i] = data.getKdjList().get(data.getKdjCount() - 1 - i).getJ();
			}
			((KLineView) h_kView).getGuidDiagram().setKDJData(k, d, j, isLoading);
			h_kView.invalidate();
		}
	}
	
	final void setRSI(HqInterface$RsiList data, boolean isLoading)
	{
		// Same scheme as setMacd, for the 6, 12 and 24 period RSI lines.
		if (data.getRsiCount() != 0)
		{
			kLineGuidMaxId = data.getRsiList().get(0).getId();
			float[] rsi6 = new float[data.getRsiCount()];
			float[] rsi12 = new float[data.getRsiCount()];
			float[] rsi24 = new float[data.getRsiCount()];
			
			for (int i = 0; i < data.getRsiCount(); i++)
			{
				rsi6[i] = data.getRsiList().get(data.getRsiCount() - 1 - i).getRsi6();
				rsi12[i] = data.getRsiList().get(data.getRsiCount() - 1 - i).getRsi12();
				rsi24[i] = data.getRsiList().get(data.getRsiCount() - 1 - i).getRsi24();
			}
			((KLineView) h_kView).getGuidDiagram().setRSIData(rsi6, rsi12, rsi24, isLoading);
			h_kView.invalidate();
		}
	}
	
	/** 填充投顾观点数据 */
	final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> listData)
	{
		if (listData.size() > 0)
		{
			// mOpinionSize 0 marks the first page, which replaces the old list. One placeholder
			// StockListItem is added per opinion so mListData stays the same length. mOpinionSize is then
			// the offset for the next page. An empty page changes nothing.
			if (mOpinionSize == 0) mListDataOpinion.clear();
			mListDataOpinion.addAll(listData);
			for (int i = 0; i < listData.size(); i++)
				mListData.add(new StockListItem());
			mOpinionSize += listData.size();
		}
	}
	
	final synchronized void fillTradeDetail(HqInterface$TradeDetailList data)
	{
		// The adapter reads tradeDetailList, so assigning it before the notify shows the new rows.
		tradeDetailList = data;
		tradeMxAdapter.notifyDataSetChanged();
	}
	
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling data)
	{
		// spi is created lazily, so the order book can arrive before fillData has run.
		if (spi == null) spi = new StockPriceInfo();
		if (!isIndex)
		{
			// Levels that a non-empty side lacks are set to 0. For an index, prices are zeroed but
			// volumes are left untouched.
			if (data.getBuy().getTradeDetailCount() > 0)
			{
				spi.m_fBuyPrice1 = data.getBuy().getTradeDetail(0).getTradePx();
				// Missing levels are zero-filled. With three buy levels, prices 4 and 5 and
				// volumes 4 and 5 become 0. A side with no levels keeps its previous values.
				spi.m_fBuyPrice2 = data.getBuy().getTradeDetailCount() > 1 ? data.getBuy().getTradeDetail(1).getTradePx() : 0;
				spi.m_fBuyPrice3 = data.getBuy().getTradeDetailCount() > 2 ? data.getBuy().getTradeDetail(2).getTradePx() : 0;
				spi.m_fBuyPrice4 = data.getBuy().getTradeDetailCount() > 3 ? data.getBuy().getTradeDetail(3).getTradePx() : 0;
				spi.m_fBuyPrice5 = data.getBuy().getTradeDetailCount() > 4 ? data.getBuy().getTradeDetail(4).getTradePx() : 0;
				
				spi.m_fBuyVol1 = data.getBuy().getTradeDetail(0).getTradeNum();
				spi.m_fBuyVol2 = data.getBuy().getTradeDetailCount() > 1 ? data.getBuy().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fBuyVol3 = data.getBuy().getTradeDetailCount() > 2 ? data.getBuy().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fBuyVol4 = data.getBuy().getTradeDetailCount() > 3 ? data.getBuy().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fBuyVol5 = data.getBuy().getTradeDetailCount() > 4 ? data.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}
			
			if (data.getSell().getTradeDetailCount() > 0)
			{
				spi.m_fSellPrice1 = data.getSell().getTradeDetail(0).getTradePx();
				spi.m_fSellPrice2 = data.getSell().getTradeDetailCount() > 1 ? data.getSell().getTradeDetail(1).getTradePx() : 0;
				spi.m_fSellPrice3 = data.getSell().getTradeDetailCount() > 2 ? data.getSell().getTradeDetail(2).getTradePx() : 0;
				spi.m_fSellPrice4 = data.getSell().getTradeDetailCount() > 3 ? data.getSell().getTradeDetail(3).getTradePx() : 0;
				spi.m_fSellPrice5 = data.getSell().getTradeDetailCount() > 4 ? data.getSell().getTradeDetail(4).getTradePx() : 0;
				
				spi.m_fSellVol1 = data.getSell().getTradeDetail(0).getTradeNum();
				spi.m_fSellVol2 = data.getSell().getTradeDetailCount() > 1 ? data.getSell().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fSellVol3 = data.getSell().getTradeDetailCount() > 2 ? data.getSell().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fSellVol4 = data.getSell().getTradeDetailCount() > 3 ? data.getSell().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fSellVol5 = data.getSell().getTradeDetailCount() > 4 ? data.getSell().getTradeDetail(4).getTradeNum() : 0;
			}
		}
		else
		{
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
		
		// Only the intraday chart shows the five-price view, so on other tabs the data is stored
		// in spi without being drawn.
		if (chartIndex == 0) stockPriceView.setData(spi);
	}
	
	final synchronized void fillSnapShot(HqInterface$Snapshot data)
	{
		stockNameTv.setText(data.getSecurityName());
		// Halt and long halt both mark the minute chart stopped. This method only ever sets the
		// flag to true.
		boolean isStop = (data.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT || data
				.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT);
		if (isStop)
		{
			if (hMinChartView != null)
			{
				hMinChartView.setStockStop(true);
			}
		}
		if (isFund)
		{
			((TextView) mHLayout.findViewById(R.id.textView1)).setText("涨跌额：");
			((TextView) mHLayout.findViewById(R.id.textView2)).setText("涨跌幅：");
			// Funds show 4 decimals and relabel the fields. A change ratio of 0.0123 becomes
			// "1.23%" after the multiplication by 100.
			stockPriceTv.setText(StockUtils.PriceDoubleToString(data.getLastPx(), 4));
			stockVolTv.setText(NetworkUtils.FormatFloat(data.getPxChg(), 4));
			stockPriceTv.setTextColor(StockUtils.getUpDownColor(data.getLastPx() == 0 ? 0
					: data.getLastPx() - data.getPreClosePx()));
			stockTimeTv.setText(NetworkUtils.FormatFloat(data.getPxChgRatio() * 100, 2) + "%");
		}
		else
		{
			// Non-funds show the snapshot time as HH:mm:ss, or the device time when the strings
			// are short.
			if (data.getDate().length() >= 6 && data.getTime().length() >= 6)
				stockTimeTv.setText(data.getTime().substring(0, 2) + ":"
						+ data.getTime().substring(2, 4) + ":" + data.getTime().substring(4, 6));
			else
			{
				stockTimeTv.setText(DateUtils.format(new Date(), "HH:mm:ss"));
			}
			stockPriceTv.setText(StockUtils.PriceDoubleToString(data.getLastPx(), DecimalNum));
			// Volume gets the lot suffix. A last price of 0 is colored as unchanged instead of by
			// its difference from the previous close.
			stockVolTv.setText(StockUtils.doubleToStringVol(data.getTradeVolume()) + "手");
			stockPriceTv.setTextColor(StockUtils.getUpDownColor(data.getLastPx() == 0 ? 0 : data
					.getLastPx() - data.getPreClosePx()));
		}
	}
	
	/**
	 * 解析数据
	 */
	final synchronized void fillData()
	{
		// Parses stockPriceStr into a new spi. Any parse error is printed and leaves the fields
		// filled so far.
		if (stockPriceStr != null)
		{
			try
			{
				int startIndex = stockPriceStr.indexOf("var stock_price={");
				
				if (startIndex != -1)
				{
					int endIndex = stockPriceStr.indexOf("]};", startIndex);
					if (endIndex != -1)
					{
						// "var stock_price=" is 16 characters, so the substring starts at the
						// opening brace, and endIndex + 2 keeps "]}" but drops the trailing ";".
						String result = stockPriceStr.substring(startIndex + 16, endIndex + 2);
						JSONObject response = new JSONObject(result);
						JSONArray array = response.optJSONArray("HqData");
						JSONObject column = response.optJSONObject("Column");
						// Exactly one data row is required. No rows or several rows leave spi
						// untouched.
						if (array != null && array.length() == 1)
						{
							int index = 0;
							JSONArray ja = array.getJSONArray(index++);
							spi = new StockPriceInfo();
							if (ja != null)
							{
								int stid = column.optInt("stp");
								// A stop flag of 1 means the security is not trading. A zero
								// previous close then shows the not-listed text, and anything else
								// shows the halted text, with the difference blanked.
								int iStopFlag = ja.optInt(stid);
								spi.DecimalNum = DecimalNum;
								spi.m_nStockId = ja.optString(column.optInt("id"));
								
								double dNewPrice = ja.optDouble(column.optInt("np"));
								double dPreClosePrice = ja.optDouble(column.optInt("lcp"));
								double dDiffValue = ja.optDouble(column.optInt("hlp"));
								double dHighValue = ja.optDouble(column.optInt("hp"));
								double dLowValue = ja.optDouble(column.optInt("lp"));
								double dOpenValue = ja.optDouble(column.optInt("op"));
								
								if (iStopFlag == 1)
								{
									if (dPreClosePrice == 0)
										spi.m_fRangePercent = "未上市";
									else
										spi.m_fRangePercent = "停牌";
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(dNewPrice, DecimalNum);
									spi.m_fDifferRange = "";
									spi.colorCP = m_nDefaultColor;
								}
								else
								{
									spi.m_fCurPrice = StockUtils.PriceDoubleToString(dNewPrice, DecimalNum);
									spi.m_fDifferRange = StockUtils.DiffDoubleToString(dDiffValue, DecimalNum);
									
									// The range percentage is computed from the pl column and the
									// previous close. The color follows the sign of the hlp
									// difference.
									spi.m_fRangePercent = StockUtils.getStopPercentage(ja.optDouble(column.optInt("pl")), dPreClosePrice);
									spi.colorCP = StockUtils.getUpDownColor(dDiffValue);
								}
								
								spi.m_refreshTime = StockUtils.getFormatRefreshTime();
								spi.m_dPreClosePrice = dPreClosePrice;
								spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(dPreClosePrice, DecimalNum);
								spi.m_fHighPrice = StockUtils.PriceDoubleToString(dHighValue, DecimalNum);
								spi.m_fLowPrice = StockUtils.PriceDoubleToString(dLowValue, DecimalNum);
								spi.m_fOpenPrice = StockUtils.PriceDoubleToString(dOpenValue, DecimalNum);
								
								// A zero high, low or open is colored as unchanged instead of
								// being compared with the previous close.
								spi.colorHP = StockUtils.getUpDownColor(dHighValue == 0 ? 0.000 : dHighValue - dPreClosePrice);
								spi.colorLP = StockUtils.getUpDownColor(dLowValue == 0 ? 0.000 : dLowValue - dPreClosePrice);
								spi.colorOP = StockUtils.getUpDownColor(dOpenValue == 0 ? 0.000 : dOpenValue - dPreClosePrice);
								
								if (isIndex)
									spi.m_fHuanShou = "-";
								else
									spi.m_fHuanShou = ja.optDouble(column.optInt("tr")) + "%";
								// 震幅处理
								spi.m_fZhenFu = ja.optDouble(column.optInt("sl")) + "%";
								// 成交量处理
								spi.m_fVol = StockUtils.doubleToStringVol(ja.optDouble(column.optInt("ta")));
								// 成交额处理
								spi.m_fAmount = StockUtils.doubleToStringAmo(ja.optDouble(column.optInt("tm")));
								
								// A missing ape column, or a zero value, shows "-".
								if (column.optInt("ape") == 0 || ja.optDouble(column.optInt("ape")) == 0)
									spi.m_fShiYingLv = "-";
								else
									spi.m_fShiYingLv = "" + ja.optDouble(column.optInt("ape"));
								//总市值
								int tmv = column.optInt("tmv");
								// Total market value needs a positive column index and a positive
								// value. Otherwise "-" is shown.
								if (tmv > 0 && ja.optDouble(tmv) > 0)
									spi.m_fTotalValue = StockUtils.doubleToStringAmo(ja.optDouble(tmv));
								else
									spi.m_fTotalValue = "-";
								if (!isIndex)
								{
									// 买入卖出价格
									// 买入一到五
									spi.m_fBuyPrice1 = ja.optDouble(column.optInt("bp1"));
									spi.m_fBuyPrice2 = ja.optDouble(column.optInt("bp2"));
									spi.m_fBuyPrice3 = ja.optDouble(column.optInt("bp3"));
									spi.m_fBuyPrice4 = ja.optDouble(column.optInt("bp4"));
									spi.m_fBuyPrice5 = ja.optDouble(column.optInt("bp5"));
									// 卖出一到五
									spi.m_fSellPrice1 = ja.optDouble(column.optInt("sp1"));
									spi.m_fSellPrice2 = ja.optDouble(column.optInt("sp2"));
									spi.m_fSellPrice3 = ja.optDouble(column.optInt("sp3"));
									spi.m_fSellPrice4 = ja.optDouble(column.optInt("sp4"));
									spi.m_fSellPrice5 = ja.optDouble(column.optInt("sp5"));
								}
								else
								{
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
								// 买入数量
								spi.m_fBuyVol1 = ja.optInt(column.optInt("ba1"));
								spi.m_fBuyVol2 = ja.optInt(column.optInt("ba2"));
								spi.m_fBuyVol3 = ja.optInt(column.optInt("ba3"));
								spi.m_fBuyVol4 = ja.optInt(column.optInt("ba4"));
								spi.m_fBuyVol5 = ja.optInt(column.optInt("ba5"));
								// 卖出数量
								spi.m_fSellVol1 = ja.optInt(column.optInt("sa1"));
								spi.m_fSellVol2 = ja.optInt(column.optInt("sa2"));
								spi.m_fSellVol3 = ja.optInt(column.optInt("sa3"));
								spi.m_fSellVol4 = ja.optInt(column.optInt("sa4"));
								spi.m_fSellVol5 = ja.optInt(column.optInt("sa5"));
								
								// The header volume is only overwritten while no crosshair is
								// shown, so crosshair values from OnAction are kept.
								if (!isShowPlumbMin && HstockH1C2Tv != null)
									HstockH1C2Tv.setText(spi.m_fVol);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}
	
	public void onError(String err, int errorcode)
	{
		// Errors are shown as a toast through updateHandler, so this callback is not tied to the
		// UI thread.
		showJRJToast(err);
	}
	
	private void initF10Item()
	{
		// Nine rows are appended in this order. The rows are added, not replaced, so calling this
		// again duplicates them.
		String[] itemNames = new String[] { "最新股本", "最新指标", "业绩报告", "预约披露", "分红配送", "控盘情况",
				"十大股东", "十大流通股东", "机构持股" };
		for (int i = 0; i < itemNames.length; i++)
		{
			StockListItem newsBean = new StockListItem();
			newsBean.setmNewsTitle(itemNames[i]);
			mListData.add(newsBean);
		}
	}
	
	public void processRetData(final CommonBody body)
	{
		// The connection-manager result is handed to the UI thread before any views are touched.
		runOnUiThread(new MinChartActivityNewLand$27(this, body));
	}
	
	public void showInfo(int statusCode, String info)
	{
		System.out.println(statusCode + " error:" + info);
		// Clearing isRequesting lets autoReflesh send again after an error status.
		isRequesting = false;
		closeWait();
	}
	
	final void requestOpinionList()
	{
		// mOpinionSize is the paging offset. fillOpinionData advances it, and onNewIntent resets
		// it to 0.
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName, mOpinionSize);
	}
	
	private void requestReportList()
	{
		
	}
	
	/** 请求公告数据 */
	private void requestNoticeList()
	{
		
	}
	
	SimpleDateFormat formatR = new SimpleDateFormat("MM-dd HH:mm");
	
	SimpleDateFormat formatRH = new SimpleDateFormat("HH:mm");
	
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
	
	SimpleDateFormat formatFund = new SimpleDateFormat("yyyyMMddHHmmss");
	
	String todayStr, yestodayStr;
	
	// 19 characters, the length of the full yyyy-MM-dd HH:mm:ss form that format parses.
	int timeStrLen = "2013-07-23 09:36:00".length();
	
	private String dealTimeFormat(String timeStr)
	{
		// Empty or null input returns "". Text that does not parse is returned unchanged, because
		// the catch leaves timeStr as it was.
		if (timeStr == null || "".equals(timeStr)) return "";
		try
		{
			Date date = format.parse(timeStr);
			// A time containing today's yyyy-MM-dd becomes the today label plus HH:mm, and
			// yesterday's becomes the yesterday label plus HH:mm. Other full-length times become
			// MM-dd HH:mm.
			if (timeStr.indexOf(todayStr) != -1)
			{
				timeStr = "今天 " + formatRH.format(date);
			}
			else if (timeStr.indexOf(yestodayStr) != -1)
			{
				timeStr = "昨天 " + formatRH.format(date);
			}
			else if (timeStr.length() == timeStrLen)
			{
				timeStr = formatR.format(date);
			}
			
		}
		catch (Exception e)
		{
		}
		return timeStr;
	}
	
	/****************************************** 业务功能 *********************************** */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// The clicked position is shifted down by one before it indexes mListData, so a click
			// at position 0 gives -1 and the exception is swallowed. The F10 open flag is toggled
			// only when infoTypeIndex is 1.
			position = position - 1;
			if (infoTypeIndex == 1)
			{
				boolean isExpend = mListData.get(position).ismIsF10Open();
				mListData.get(position).setmIsF10Open(!isExpend);
			}
			
		}
		catch (Exception ex)
		{
		}
	}
	
	private void clearData()
	{
		// Drops cached price, text content and chart data, so data from the previous security is
		// not redrawn.
		spi = null;
		
		m_strReportContent = null;
		m_strNoticeContent = null;
		m_strInfoContent = null;
		
		kData = null;
		minData = null;
	}
	
	protected void onNewIntent(android.content.Intent intent)
	{
		super.onNewIntent(intent);
		Intent tempInt = intent;
		Bundle extras = tempInt.getExtras();
		// The tab, info type and opinion paging are reset before the new security's extras are
		// read.
		chartIndex = 0;
		infoTypeIndex = 0;
		mOpinionSize = 0;
		
		clearData();
		
		isOnNewintent = true;
		if (extras != null)
		{
			// Unlike onCreate, all four extras are read unconditionally, and the name is not
			// truncated.
			m_strStockName = extras.getString("stockName");
			m_strStockCode = extras.getString("stockCode");
			// A missing stockMarket extra leaves the market null, which triggers the database
			// lookup below.
			m_strStockMarket = extras.getString("stockMarket");
			if (m_strStockMarket != null && m_strStockMarket.contains("sh"))
				m_strStockMarket = "cn.sh";
			else if (m_strStockMarket != null && m_strStockMarket.contains("sz"))
				m_strStockMarket = "cn.sz";
			m_strStockType = extras.getString("stockType");
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType)
					|| StringUtils.isEmpty(m_strStockMarket))
			{
				StockInfo mInfo = mIMinChartPresenter
						.getStockFromDb(m_strStockCode, m_strStockMarket, m_strStockType);
				if (mInfo == null)
				{
					showToast("无此记录");
					finish();
					return;
				}
				else
				{
					m_strStockName = mInfo.getStockName();
					m_strStockType = mInfo.getType();
					m_strStockMarket = mInfo.getMarketID();
				}
			}
			if ("i".equals(m_strStockType))
			{
				isIndex = true;
			}
			else
			{
				isIndex = false;
			}
		}
		// This also resets isFund for the new type before findHorizontalViews reads it.
		DecimalNum = getStockDecimalNum(m_strStockType);
		
		if (isIndex)
		{
		}
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
		InitTitle();
		// The list is emptied so that paging for the new security starts from a blank list.
		mListData.clear();
		
		// 重新发送请求
		isAutoRefleshRequest = false;
		// Unlike onCreate, the reload is posted to updateHandler instead of running getData and
		// doClick.
		updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
		hideTitle();
		findHorizontalViews();
		setHTitleViewState();
		
		HstockCodeTv.setText(m_strStockCode);
		HstockNameTv.setText(m_strStockName);
		
		// 横屏下点击事件
		for (int i = 0; i < hTableTvs.length - 1; i++)
		{
			// This loop stops before the last tab, so IndexTv keeps its current color.
			if (i == chartIndex)
			{
				hTableTvs[i].setTextColor(0xff1f1f1f);
			}
			else
			{
				hTableTvs[i].setTextColor(0xff777777);
			}
		}
		setHVolBtnState();
		setHViewData();
		
	}
	
	final void addToMystock()
	{
		
		// Same id form as InitTitle, for example "cn.sh" and "600000" give "sh600000".
		String stid = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		
		// The action follows isMyStockFlag. Signed-in users are synced with the server, and the
		// server callbacks handle the flag. Signed-out users change the local list, and the flag
		// is updated here.
		if (!isMyStockFlag)
		{
			// 添加自选股
			if (UserManager.getInstance().isLogin())
			{
				postMyStock();
			}
			else
			{
				// The flag only becomes true when the local add reports success. A duplicate
				// counts as success.
				if (addToMyStock(m_strStockCode, m_strStockMarket, m_strStockName, stid,
						m_strStockType))
				{
					Toast.makeText(this, "自选股添加成功", Toast.LENGTH_SHORT).show();
					isMyStockFlag = true;
				}
			}
		}
		else
		{
			// A sync item for the current security is built, but it is only sent when the user is
			// signed in.
			HqInterface$SecuritySyncItem.Builder builder = HqInterface$SecuritySyncItem
					.newBuilder();
			builder.setSecurityCode(m_strStockCode);
			builder.setMarketType(getSecurityMarketType());
			builder.setSecurityType(getSecurityType());
			if (UserManager.getInstance().isLogin())
			{
				delMyStock(builder.build());
			}
			else if (deleteMyStock(stid))
			{
				// A local delete clears the flag and shows a toast. If the id is not in the list,
				// nothing changes.
				isMyStockFlag = false;
				if (UserManager.getInstance().isLogin())
				{
					AlarmUtils.deleteAlarm(this, UserManager.getInstance().getUserId(), m_strStockCode,
							PushUtils.getAlarmTypeFromStockType(m_strStockType));
				}
				
				Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	private boolean isMyStock(String stid)
	{
		// Linear scan of StockUtils.myStockVec comparing ids. An empty list gives false.
		boolean flag = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++)
		{
			String tid = StockUtils.myStockVec.elementAt(i).getStid();
			if (tid.equals(stid))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean isMyStock(String stockCode, String marketId)
	{
		boolean flag = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++)
		{
			StockInfo mInfo = StockUtils.myStockVec.elementAt(i);
			// The code must match exactly, while the market only has to be contained in the stored
			// market id, so "sh" matches "cn.sh".
			if (mInfo.getStockCode().equals(stockCode) && mInfo.getMarketID().contains(marketId))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	final boolean deleteMyStock(String stid)
	{
		// Only the first matching entry is removed, from the in-memory list and from the local
		// store. Exceptions give false.
		int index = -1;
		boolean flag = false;
		try
		{
			for (int i = 0; i < StockUtils.myStockVec.size(); i++)
			{
				String tid = StockUtils.myStockVec.elementAt(i).getStid();
				if (tid.equals(stid))
				{
					index = i;
					break;
				}
			}
			if (index != -1)
			{
				flag = true;
				StockUtils.myStockVec.remove(index);
				LocalStockManagePresent.getDefault().deleteRecord(stid);
			}
		}
		catch (Exception e)
		{
		}
		return flag;
	}
	
	/** 添加到自选股 */
	final boolean addToMyStock(String stockCode, String stockMarket, String stockName, String stid,
			String stockType)
	{
		boolean flag = false;
		// An entry that is already present counts as success without inserting a second copy.
		if (isMyStock(stockCode, stockMarket))
		{
			flag = true;
		}
		else
		{
			// The list is capped at 100 entries. At 100, an error dialog is shown and false is
			// returned.
			if (StockUtils.myStockVec.size() < 100)
			{
				try
				{
					StockInfo mInfo = new StockInfo();
					mInfo.setMarketID(stockMarket);
					mInfo.setStockCode(stockCode);
					mInfo.setStockName(stockName);
					mInfo.setStid(stid);
					mInfo.setType(stockType);
					// The current time in milliseconds is the order number, so newer entries get
					// larger values. The entry goes to the front of the in-memory list, and the
					// result is the local insert's return value.
					String paixu = "" + System.currentTimeMillis();
					mInfo.setOrderNo(paixu);
					StockUtils.myStockVec.add(0, mInfo);
					flag = LocalStockManagePresent.getDefault().insertRecord(stockCode, stockMarket, stockName,
							stid, stockType, paixu, "");
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				showErrorDialog("已超过最大数量");
			}
		}
		return flag;
	}
	
	private void syncAddMystock(boolean isAdd)
	{
		// Without a user id the sync is skipped.
		if (StockUtils.jrjUserSSoid == null || StockUtils.jrjUserSSoid.length() == 0)
		{
			return;
		}
		if (reqJFBody == null)
		{
			reqJFBody = new JsonFavoriteBody();
		}
		
		// Market code 1 for "cn.sh" and 2 otherwise, as in requestMinData.
		int iMarket = m_strStockMarket.equals("cn.sh") ? 1 : 2;
		StockCode stock = new StockCode(m_strStockCode, (byte) iMarket);
		// 1:添加 2:删除
		stock.setAddDeleteFlag(isAdd ? (byte) 1 : (byte) 2);
		reqJFBody.addToStocks(stock);
		reqJFBody.initReqLength();
		ssConnectMgr.getData(40051, 0, reqJFBody, 3, true,
				new MinChartActivityNewLand$29(this));
	}
	
	public void requestDeleteData(String[] list)
	{
		
	}
	
	final void closeWait()
	{
	}
	
	private void showWait()
	{
	}
	
	private void showErrorDialog(String msg)
	{
		showAlert(msg);
	}
	
	/**
	 * 判断是否显示五档成交
	 * 
	 * @return true 显示 false 不显示
	 */
	private boolean showTradeMX()
	{
		// The five-price panel needs all of: intraday tab, not an index, not the HK market, and
		// the minute chart present and in day mode. The five-day chart (chartIndex 4) therefore
		// never shows it.
		boolean flag = chartIndex == 0 && !isIndex && marketType != HqInterface$MarketType.HK;
		return flag && hMinChartView != null && hMinChartView.getMinChartType() == MinChartType.mtDay;
	}
	
	private int getStockDecimalNum(String type)
	{
		// Also resets isFund. "cn.sh" with "s.sb" gives 3 decimals, the two listed fund types set
		// isFund and also keep 3, and every other type gives 2.
		int res = 3;
		isFund = false;
		if (m_strStockMarket.equals("cn.sh") && "s.sb".equals(m_strStockType))
		{
			res = 3;
		}
		else if ("f.fc.fcs".equals(m_strStockType) || "f.fo.fos.fte".equals(m_strStockType))
		{
			isFund = true;
		}
		else
		{
			res = 2;
		}
		return res;
	}
	
	public void getData()
	{
		// The snapshot request goes out before the tab state is reset. chartIndex is then forced
		// to 0, and doClick(curDiagramStyle) picks the real tab, so the style from the intent
		// decides the first chart.
		requestSnapShot_Http();
		hideTitle();
		setHTitleViewState();
		HstockCodeTv.setText(m_strStockCode);
		HstockNameTv.setText(m_strStockName);
		// 横屏下点击事件
		chartIndex = 0;
		for (int i = 0; i < hTableTvs.length; i++)
		{
			if (i == chartIndex)
			{
				hTableTvs[i].setTextColor(0xff1f1f1f);
				hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_focus_bg);
			}
			else
			{
				hTableTvs[i].setTextColor(0xff777777);
				hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_bg);
			}
		}
		// Timeline cursor and minute chart are cleared so the first request loads from scratch.
		timeLineMaxId = 0;
		hMinChartView.clearData();
		
		setHVolBtnState();
		setHViewData();
		
		doClick(curDiagramStyle);
		
	}
	private void minChartClick()
	{
		
		// Rebinds the landscape views and restores header, tab colors and center layout for the
		// current chartIndex, without sending any request.
		hideTitle();
		findHorizontalViews();
		setHTitleViewState();
		
		HstockCodeTv.setText(m_strStockCode);
		HstockNameTv.setText(m_strStockName);
		
		// 横屏下点击事件
		for (int i = 0; i < hTableTvs.length; i++)
		{
			if (i == chartIndex)
			{
				hTableTvs[i].setTextColor(0xff1f1f1f);
			}
			else
			{
				hTableTvs[i].setTextColor(0xff777777);
			}
		}
		setHVolBtnState();
		setHViewData();
	}
	
	@Override public void OnAction(int action, Object data)
	{
		try
		{
			if (action == 102)
			{
				// Action 102 carries a Boolean. True swaps the tab indicator for the minute info
				// bar, and false restores the indicator. The value also gates fillData's header
				// volume update.
				isShowPlumbMin = (Boolean) data;
				if (!isShowPlumbMin)
				{
					kInfoLayout.setVisibility(View.GONE);
					mInfoLayout.setVisibility(View.GONE);
					mKLineIndicator.setVisibility(View.VISIBLE);
				}
				else
				{
					kInfoLayout.setVisibility(View.GONE);
					mInfoLayout.setVisibility(View.VISIBLE);
					mKLineIndicator.setVisibility(View.GONE);
				}
			}
			else if (action == 100)
			{
				// Action 100 only updates the minute info bar in landscape. The price and the
				// average are colored against strs[5].
				int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					String[] strs = (String[]) data;
					double cur = Double.parseDouble(strs[0]);
					double prices = Double.parseDouble(strs[5]);
					double avg = Double.parseDouble(strs[3]);
					int color = StockUtils.getUpDownColor(cur - prices);
					
					tv_m_date.setText(strs[6]);
					tv_m_price.setText(strs[0]);
					tv_m_price.setTextColor(color);
					tv_m_vol.setText(strs[4]);
					tv_m_avg.setText(strs[3]);
					tv_m_avg.setTextColor(StockUtils.getUpDownColor(avg - prices));
					tv_m_diff.setText(strs[2]);
					tv_m_diff.setTextColor(color);
				}
			}
			else if (action == 101)
			{
				// Action 101 fills the header. Price, difference and range share one color against
				// strs[7], and average, high and low are each colored against strs[7] as well.
				String[] strs = (String[]) data;
				double cur = Double.parseDouble(strs[0]);
				double prices = Double.parseDouble(strs[7]);
				double avg = Double.parseDouble(strs[3]);
				double high = Double.parseDouble(strs[4]);
				double low = Double.parseDouble(strs[5]);
				int color = StockUtils.getUpDownColor(cur - prices);
				
				HstockPriceTv.setText(strs[0]);
				HstockDiffTv.setText(strs[1]);
				HstockRangeTv.setText(strs[2]);
				
				HstockPriceTv.setTextColor(color);
				HstockDiffTv.setTextColor(color);
				HstockRangeTv.setTextColor(color);
				
				HstockH1C3Tv.setTextColor(StockUtils.getUpDownColor(avg - prices));
				HstockH1C3Tv.setText(strs[3]);
				HstockH1C1Tv.setTextColor(StockUtils.getUpDownColor(high - prices));
				HstockH1C1Tv.setText(strs[4]);
				HstockH2C1Tv.setTextColor(StockUtils.getUpDownColor(low - prices));
				HstockH2C1Tv.setText(strs[5]);
				HstockH1C2Tv.setText(strs[6]);
				HstockH2C2Tv.setText("时:" + strs[8]);
			}
		}
		catch (Exception e)
		{
		}
		
	}
	
	public void moveFrontBg(View bgView, int x1, int x2, int y1, int y2)
	{
		TranslateAnimation animation = null;
		// Runs for 200 ms, and setFillAfter keeps the view drawn at its end position afterwards.
		animation = new TranslateAnimation(x1, x2, y1, y2);
		animation.setDuration(200);// 设置动画持续时间
		animation.setFillAfter(true);
		bgView.startAnimation(animation);
	}
	
	private boolean isShowPlumbMin = false;
	
	private int m_nPagesize = 20;
	
	private int m_nPageIndex = 1;
	
	// Offset of the next opinion page. 0 means the next page replaces the list.
	private int mOpinionSize = 0;
	
	public void stopRefresh()
	{
		// The null check on the task also covers the timer, because both are set and cleared
		// together.
		if (aTimerTask != null)
		{
			aTimerTask.cancel();
			aTimerTask = null;
			aTimer.cancel();
			aTimer = null;
		}
	}
	
	final void startRun()
	{
		// A refresh time of 0 or less disables this path. Otherwise one refresh runs at once and
		// mRefreshRunnable is posted after the delay.
		int delay = HqRefreshControl.getInstance().getRefreshTime();
		if (delay > 0)
		{
			autoReflesh();
			mHander.postDelayed(mRefreshRunnable, delay);
		}
	}
	
	private void stopRun()
	{
		// Removes only a pending mRefreshRunnable. A runnable that is already running is not
		// stopped.
		mHander.removeCallbacks(mRefreshRunnable);
	}
	
	public void startRefresh()
	{
		int delayTime = HqRefreshControl.getInstance().getRefreshTime();
		// A refresh time of 0 disables the timer. An existing task is kept, so repeated onResume
		// calls do not stack timers.
		if (delayTime != 0)
		{
			if (aTimerTask == null)
			{
				Timer timer = new Timer();
				aTimer = timer;
				aTimerTask = new MinChartActivityNewLand$32(this);
				// The fixed-rate task first fires after one interval, on the Timer's own thread
				// rather than the UI thread.
				timer.scheduleAtFixedRate(aTimerTask, delayTime, delayTime);
			}
		}
	}
	
	protected void autoReflesh()
	{
		// Skipped while a connection-manager request is pending. Both branches post the same
		// reload message, and isAutoRefleshRequest suppresses the wait indicator.
		if (!isRequesting)
		{
			isAutoRefleshRequest = true;
			if (chartIndex == 0)
			{
				updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
			}
			else
			{
				updateHandler.sendEmptyMessage(HANDLER_REQUEST_DATA);
			}
		}
	}
	
	private int getGuideChart()
	{
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
		// Returns the stored guide index, or 0 when nothing has been saved.
		return pre.getInt("guideChartI", 0);
	}
	
	private void SaveGuideChart(int index)
	{
		SharedPreferences.Editor pre = PreferenceManager.getDefaultSharedPreferences(this).edit();
		pre.putInt("guideChartI", index);
		// commit writes synchronously, so the value can be read back immediately.
		pre.commit();
	}
	
	public static void gotoMinChartLand(Context packageContext, String mSN, String mSC, String mSMID,
			String mType, Stock.DiagramStyle mdtmStyle)
	{
		Intent mRefreshIntent = new Intent();
		Bundle bundle = new Bundle();
		// Null arguments are left out of the extras, so onCreate keeps its defaults or fills name,
		// type and market from the database.
		if (mSN != null)
		{
			bundle.putString("stockName", mSN);
		}
		bundle.putString("stockCode", mSC);
		if (mSMID != null)
		{
			bundle.putString("stockMarket", mSMID);
		}
		if (mType != null)
		{
			bundle.putString("stockType", mType);
		}
		if (mdtmStyle != null)
		{
			// The enum's toString is stored, and onCreate compares it against literal style names.
			bundle.putString("stockstyle", mdtmStyle.toString());
		}
		mRefreshIntent.putExtras(bundle);
		mRefreshIntent.setClass(packageContext, com.quanorio.tougu.activity.MinChartActivityNewLand.class);
		packageContext.startActivity(mRefreshIntent);
	}
	
	public static void gotoMinChartLandForResult(Context packageContext, String mSN, String mSC,
			String mSMID, String mType, Stock.DiagramStyle mdtmStyle)
	{
		Intent mRefreshIntent = new Intent();
		Bundle bundle = new Bundle();
		if (mSN != null)
		{
			bundle.putString("stockName", mSN);
		}
		bundle.putString("stockCode", mSC);
		if (mSMID != null)
		{
			bundle.putString("stockMarket", mSMID);
		}
		if (mType != null)
		{
			bundle.putString("stockType", mType);
		}
		if (mdtmStyle != null)
		{
			bundle.putString("stockstyle", mdtmStyle.toString());
		}
		mRefreshIntent.putExtras(bundle);
		// The cast requires packageContext to be an Activity. Request code 1 is used, and
		// onBackPressed sets the result to the selected tab position.
		mRefreshIntent.setClass(packageContext, com.quanorio.tougu.activity.MinChartActivityNewLand.class);
		((Activity) packageContext).startActivityForResult(mRefreshIntent, 1);
	}
	
	public static void gotoMinChartLand(Context packageContext, String mSC, String mSMID,
			Stock.DiagramStyle mdtmStyle)
	{
		Intent mRefreshIntent = new Intent();
		Bundle bundle = new Bundle();
		// Only code, market and style are sent, so onCreate always finds the name empty and takes
		// the name and type from the database lookup.
		bundle.putString("stockCode", mSC);
		bundle.putString("stockMarket", mSMID);
		if (mdtmStyle != null)
		{
			bundle.putString("stockstyle", mdtmStyle.toString());
		}
		mRefreshIntent.putExtras(bundle);
		mRefreshIntent.setClass(packageContext, com.quanorio.tougu.activity.MinChartActivityNewLand.class);
		packageContext.startActivity(mRefreshIntent);
	}
	
}
