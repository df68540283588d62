/*
 * Shows one security's quote detail and keeps it refreshed. The inherited dataProvider, the two
 * presenters and Volley-style StreamRequests fetch a snapshot, minute timelines, K-line bars,
 * order-book levels, alarms and opinions, and their callbacks write into the shared PriceInfo spi
 * and the chart views. onCreate wires views and popups, then InitData selects the single-day
 * minute chart and calls requestData. onResume starts a Handler loop that repeats requestData
 * while the market is open, and onPause stops it. Switching charts resets the paging cursors
 * before new requests so appended pages line up, and subclasses supply the head view, popup, pager
 * fragments and feature flags.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityAddErrorCodeList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import android.annotation.SuppressLint;
import unnamed.UserManager;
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
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.android.volley.VolleyError;
import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.MyFootListView;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.StockAlarmBean;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.result.tougu.StockTradeMx;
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

import unnamed.AlarmUtils;
import unnamed.PointLogger;
import com.quanorio.myviews.TgMinChart.MinChartType;
import com.quanorio.tougu.stock.Stock;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.LoginManager;
import unnamed.MinChartData;
import unnamed.PriceInfo;
import unnamed.HqRefreshControl;
import unnamed.ShareHelper;
import unnamed.ShareImageParams;
import unnamed.ShareSender;
import unnamed.SinaShareParams;
import unnamed.StockDatabase;
import unnamed.StockInfo;
import unnamed.StockOpinionRow;
import unnamed.StockUtils;

/**
 * 行情详情基类，分时、K线、五档、自选股等公共逻辑在此处理，具体品种由派生类实现
 */
public abstract class QuotationsBaseActivity extends AbstractQuotationActivity { 
	

	/**
	 * Page titles from getTitles(). initViewPager sets this before creating the adapter, because
	 * the adapter's getCount, getPageTitle and the offscreen limit all read its length.
	 */
	String[] TITLES;
	ViewPager mViewPager;
	MyViewPageIndicator mIndicator;
	protected View bottomBtnBuy;
	protected LinearLayout layoutStockHead;
	/**
	 * Measured height of the ViewPager, refreshed on every global layout pass. It is 0 until the
	 * first layout. It sizes the price popup and is the scroll threshold that reveals the second
	 * title line.
	 */
	int mMidHight;
	PopupWindow mStockPopup;
	TextView moreTextView;
	MyScrollView mRootView;
	ImageView mAddImage;
	protected View mKlinePopView;
	protected View moreView;
	PopupWindow morePopwin;
	PopupWindow minuteKLinePopWin; // 分钟线弹窗
	protected View mPopStockView;
	StockBottomDialog mStockDialog;
	/**
	 * Screenshot decoded back from the saved JPEG, or the bundled share icon if saving failed.
	 * sendShare shows a failure toast instead of sharing while this is null.
	 */
	Bitmap mShareBmp;
	TextView tvAlarm;
	ImageView imgAlarm;
	View mStockMid;
	ImageView mStockZhan;
	LinearLayout mStockTrade;
	/**
	 * Set to 0 in InitData. onItemClick only toggles a row's open flag when this equals 1.
	 */
	int infoTypeIndex;

	/**
	 * 当前分时类型   默认是分时
	 */
	private MinChartType mChartType = MinChartType.mtDay;
	LinearLayout mMinLayout;
	LinearLayout mCharLayout;
	KLineView v_kView;
	/**
	 * Cleared in changeKLine and not read elsewhere here.
	 */
	KlineBody kData;
	MinChartData minData;
	/**
	 * Last single-day timeline received in onMinutes, kept after it is handed to the chart.
	 */
	HqInterface$DayTimeLine timelineList;

	/**
	 * True when requestData is driven by the refresh loop. It is sent with the
	 * "today_funds_refresh" broadcast and stops requestData from reloading the opinion list on
	 * every tick. changeMinutes and InitData set it back to false.
	 */
	protected boolean isAutoRefreshRequest = false;
	/**
	 * Colour used for price texts when the security is halted or not yet listed.
	 */
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	ListView m_listView = null;
	SwipeRefreshLayout refreshLy = null;
	/**
	 * 是否请求了预警接口
	 */
	private boolean mIsAlarmRequest = false;
	private StockPriceView mPriceView;
	private TextView mStockPriceTv;
	private TextView mStockDiffTv;
	private TextView mStockRangeTv;
	/**
	 * Price info shared by fillSnapShot, fillFiveOrder and fillData. The first two create it only
	 * when null and then update fields in place. fillData replaces it with a fresh instance.
	 * goToAlarm and onSnapShot read its price strings.
	 */
	PriceInfo spi;
	/**
	 * Raw quote text parsed by fillData. fillData returns at once while it is null.
	 */
	String stockPriceStr;
	private HqInterface$MarketType marketType;
	/**
	 * Today's date as yyyy-MM-dd, computed in onCreate together with yesterday's date.
	 */
	String todayStr;
	String yestodayStr = "";

	public static final String TAG = "QuotationsBaseActivity";
	/**
	 * Whether this stock has at least one alarm. The alarm callback, onActivityResult and the
	 * watchlist removal paths set it, and openStockDialog chooses the reminder label from it.
	 */
	boolean mAlarmStatus = false;
	/**
	 * Whether the stock is in the watchlist. It decides whether the "more" buttons add the stock
	 * or open the menu, and whether addToMystock adds or removes.
	 */
	boolean isMyStockFlag = false;
	/**
	 * Running sum of scroll distances reported by MyScrollView, compared with mMidHight to show or
	 * hide the second title.
	 */
	int mScrollY = 0;
	/**
	 * Set to true on resume. onSnapShot sets it to false when the market is closed or resting.
	 * While false, startRun skips its request and requestData skips minute data the chart already
	 * has.
	 */
	boolean mIsNeedRefresh = true;
	/**
	 * While set, getMinutes skips the request for the matching style: this flag for MLine,
	 * mIsRequestFive for FiveMLine.
	 */
	boolean mIsRequestMinData = false;
	boolean mIsRequestFive = false;
	/**
	 * Records a successful registerReceiver so unRegisterReceiver unregisters only once.
	 */
	boolean mIsRefreshRegist = false;

	/**
	 * Path under external storage where both share paths write the screenshot. sendShare rebuilds
	 * the same full path to hand to the share targets.
	 */
	private final String JPEG = "/quoteapp/cache/share.jpeg";
	/**
	 * Id of the last minute point loaded. 0 means the next onMinutes result replaces the chart,
	 * and a positive value means it is appended. changeMinutes resets it, and onFiveDaysMinutes
	 * sets it from the last point of the last day.
	 */
	int timeLineMaxId = 0;
	int funNetPriceMaxId = 0;
	/**
	 * Paging cursor for K-line requests, taken from the last bar of each onKLineDatas result
	 * together with minIndex. It is reset when the chart or minute period changes so the next
	 * request starts from the newest bars.
	 */
	String kLineMaxId = "";
	int minIndex = 0;
	String kLineGuidMaxId = "";
	/**
	 * Row state kept parallel to mListDataOpinion. fillOpinionData adds one row per opinion so
	 * that index i in both lists refers to the same item.
	 */
	protected List<StockOpinionRow> mListData = new ArrayList<StockOpinionRow>();
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Day format used in onCreate for today and yesterday.
	 */
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 分时请求器
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this){

		@Override
		public void callbackTradeMxResponse(List<StockTradeMx.STradeMx> result) {
			// The trade list is not read. The response only sets visibility: the trade panel shows
			// for the single-day minute chart and hides for the five-day chart or K-lines.
			if(mChartType == MinChartType.mtDay){
				mStockTrade.setVisibility(View.VISIBLE);
			}else{
				mStockTrade.setVisibility(View.GONE);
			}
		}

		@Override
		public void callbackOpinionResponse(StockOpinionListBean result) {
			// Appends the returned page. The list and row state grow together inside
			// fillOpinionData.
			fillOpinionData(result.getData());
		}
	};

	// 预警请求器
	private IAlarmPresenter mIAlarmPresenter = new IAlarmPresenter(this) {
		@Override
		public void callbackAlarmResponse(List<StockAlarmBean.AlarmBean> result) {
			// Any returned alarm counts as "has alarm". The icon, the label and mAlarmStatus
			// change together, and openStockDialog later reads mAlarmStatus.
			if (result.size() > 0) {
				imgAlarm.setImageResource(R.drawable.icon_alarm);
				tvAlarm.setText("编辑提醒");
				mAlarmStatus = true; // 说明有预警
			} else {
				imgAlarm.setImageResource(R.drawable.icon_no_alarm);
				tvAlarm.setText("添加提醒");
				mAlarmStatus = false;
			}
		}
	};

	/**
	 * 切换到分时
	 */
	@Override
	protected void changeMinutes() {
		// Resets the cursor so the next minute response is treated as a full load (onMinutes
		// clears the chart) rather than appended to the old series.
		timeLineMaxId = 0;
		// Only MLine and FiveMLine set a chart type here. Any other style leaves mChartType as it
		// was. Panel visibility follows showTradeView, which is false in this base class.
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			mChartType = MinChartType.mtDay;
			if(showTradeView()){
				mStockTrade.setVisibility(View.VISIBLE);
			}else{
				mStockTrade.setVisibility(View.GONE);
			}
		} else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			mChartType = MinChartType.mtFiveDay;
			if(showTradeView()){
				mStockTrade.setVisibility(View.VISIBLE);
			}else{
				mStockTrade.setVisibility(View.GONE);
			}
		}
		// The container is rebuilt only when the minute layout is not already its child, so
		// switching between the one-day and five-day charts keeps the same views.
		if(mCharLayout.indexOfChild(mMinLayout) < 0){
			mCharLayout.removeAllViews();
			mCharLayout.addView(mMinLayout);
		}

		// The chart type is set before clear so the redraw uses the new mode. minData and the
		// auto-refresh flag are cleared before super.changeMinutes runs last.
		minChartView.setMinChartType(mChartType);
		minChartView.clear();
		minChartView.invalidate();
		minData = null;
		isAutoRefreshRequest = false;
		super.changeMinutes();
	}

	/**
	 * 切换到K线
	 */
	@Override
	protected void changeKLine() {
		// mtOther makes onMinutes (which needs mtDay) and onFiveDaysMinutes (which needs
		// mtFiveDay) ignore minute responses that arrive after the switch to K-lines.
		mChartType = MinChartType.mtOther;
		mStockTrade.setVisibility(View.GONE);
		v_kView.setDiagramStyle(curDiagramStyle);
		if(mCharLayout.indexOfChild(v_kView) < 0){
			mCharLayout.removeAllViews();
			mCharLayout.addView(v_kView);
		}

		// Drops the old bars and both cursors, then requests from the start with IsClearTime true
		// so the first page replaces the view's data.
		kData = null;
		clearKLineData();
		kLineGuidMaxId = "";
		kLineMaxId = "";
		requestKData(true);
	}

	/**
	 * 图表标签点击，记录统计点
	 * @param mPosition
	 */
	@Override
	protected void chartTabClicked(int mPosition) {
		super.chartTabClicked(mPosition);
		// Positions 0 to 4 are the five tabs of getChartTabsStr and only log a point. Position 5
		// matches the sixth style in getChartDiagramStyles and opens the minute-period popup under
		// the tab strip. For example, strip top 300, height 80 and a 1-pixel divider give a popup
		// y of 381.
		switch (mPosition) {
			case 0:
				PointLogger.getInstance().addPointLog("click_zxgdy_fs","0");
				break;
			case 1:
				PointLogger.getInstance().addPointLog("click_zxgdy_wr","0");
				break;
			case 2:
				PointLogger.getInstance().addPointLog("click_zxgdy_rk","0");
				break;
			case 3:
				PointLogger.getInstance().addPointLog("click_zxgdy_zk","0");
				break;
			case 4:
				PointLogger.getInstance().addPointLog("click_zxgdy_yk","0");
				break;
			case 5:
				int[] location = new int[2];
				mKLineIndicator.getLocationOnScreen(location);
				int y =  (int) (location[1] + mKLineIndicator.getHeight() + getResources().getDimension(R.dimen.divider_1));
				minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.RIGHT, 0, y);
				break;
			default:
				break;
		}
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle style) {
		// After the parent applies the style, the tab text is refreshed and the K-line view gets
		// the same style so its drawing matches.
		super.changeDiagramStyle(style);
		resetMLineTabText();
		v_kView.setDiagramStyle(style);
	}

	/**
	 * Created as a field while the activity is built, so it runs on the main thread. It applies
	 * parsed quote data and chart redraws there, and startRun uses it to schedule
	 * mRefreshRunnable.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_FILL_DATA:
					fillData();
					// fillData can return before creating spi, so the text refresh runs only once
					// a PriceInfo exists.
					if (spi != null) {
						updateSnapUi(spi);
					}
					break;
				case HANDLER_FILL_CHART:
					// Redraws whichever chart is attached to mCharLayout for the current style.
					if (curDiagramStyle == Stock.DiagramStyle.MLine
							|| curDiagramStyle == Stock.DiagramStyle.FiveMLine) { // 分时折线图
						minChartView.invalidate();
					} else {
						v_kView.invalidate();
					}
					resetMLineTabText();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Message codes for the handler. HANDLER_FILL_INFO falls into its default branch.
	 */
	protected static final int HANDLER_FILL_DATA = 1;
	protected static final int HANDLER_FILL_CHART = 2;
	protected static final int HANDLER_FILL_INFO = 3;

	/**
	 * initStockPopup receives mPopStockView, which onCreate builds through generatePopStockView
	 * before initStockPart calls this.
	 */
	protected abstract  void initStockPopup(View mPopStockView);
	protected abstract  View generatePopStockView();
	protected abstract void initHead(View layoutStockHead);
	protected abstract int getStockHeadViewResId();

	/**
	 * Binds the order-book view, the trade panel and the minute chart. A tap on the chart opens
	 * the landscape screen through onClick. The last lines style the two tabs so the order-book
	 * tab looks selected and the trade-detail tab looks idle.
	 */
	private void initStockMiddle(View parent){
		mPriceView = (StockPriceView) parent.findViewById(R.id.stockPrice5View);
		mPriceView.setVisibility(View.VISIBLE);
		mStockTrade = (LinearLayout) parent.findViewById(R.id.VStockFivePricetLayout);
		minChartView = (TgMinChart) parent.findViewById(R.id.stockMinCharView);
		minChartView.setClickable(true);
		minChartView.setOnClickListener(this);
		minChartView.setViewLand(false);
		TextView normalTv = (TextView) parent.findViewById(R.id.VStocksFiveTv);
		TextView stockTradeText = (TextView) parent.findViewById(R.id.VStocksTradeMxTv);
		stockTradeText.setBackgroundColor(getResources().getColor(R.color.gray2));
		normalTv.setBackgroundResource(R.drawable.stock_chart_lable_f);
		stockTradeText.setTextColor(getResources().getColor(R.color.stock_minchart_grayfont_color));
		normalTv.setTextColor(getResources().getColor(R.color.stock_minchart_bluefont_color));
	}

	@Override
	public void onClick(View mView) {
		// The parent handles its own ids first, then this switch handles the buttons and popups of
		// this screen.
		super.onClick(mView);
		switch (mView.getId()) {
			case R.id.VStocksTradeMxTv:
				requestStockTradeMx();
				break;
			case R.id.minchart_tv_buy:
				PointLogger.getInstance().addPointLog("click_zxgdy_jy","0");
				openStockDialog(1);
				break;
			case R.id.stockMinCharView:
				// Opens the landscape chart with the current style. In this base class
				// getLandClass returns null, so subclasses choose the target.
				QuotationsLandBaseActivity.launch(this, m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
						curDiagramStyle, getLandClass());
				break;
			case R.id.minchart_tv_sell:
				// Logged-out users go to the login screen. Otherwise the ask-question screen opens
				// with this stock's code and name.
				if (!UserManager.getInstance().isLogin()) {
					Intent intent = new Intent();
					intent.setClass(this, NewLoginActivity.class);
					startActivity(intent);
				} else {
					PointLogger.getInstance().addPointLog("click_zxgdy_wg","0");
					goToAskStockActivity(this, 1, null
					, null, m_strStockCode, m_strStockName);
				}
				break;
			case R.id.VStocksSelf:
				morePopwin.dismiss();
				PointLogger.getInstance().addPointLog("click_zxgdy_jzx","0");
				addToMystock();
				break;
			// The refresh button reloads the snapshot plus the data for the current chart. Minute
			// charts and day, week and month K-lines are refetched. The minute-period K-lines are
			// not refetched here.
			case R.id.title_right2:// 刷新
				getSnapShot();
				if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
					getMinutes(true);
				} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Day
						|| curDiagramStyle == Stock.DiagramStyle.KLine_Week
						|| curDiagramStyle == Stock.DiagramStyle.KLine_Month){
					requestKData(true);
				}
				break;

			case R.id.minchart_tv_alarm:// 预警
				morePopwin.dismiss();
				goToAlarm();
				PointLogger.getInstance().addPointLog("click_zxg_gjyj","0");
				break;
			case R.id.minchart_tv_share:// 分享
				// Scrolls to the top and hides the scrollbar so the captured drawing cache shows
				// the top of the page without the bar.
				mRootView.setVerticalScrollBarEnabled(false);// 隐藏滚动条
				mRootView.scrollTo(0, 0);
				View rootView = mRootView.getRootView();
				rootView.buildDrawingCache();
				Bitmap bitmap = rootView.getDrawingCache();
				// 保存截图到手机目录
				File destFile = new File(Environment.getExternalStorageDirectory().getPath() + JPEG);
				// Writes the capture at JPEG quality 100, replacing any older file, then decodes
				// it back as ARGB_8888. On an IOException the bundled share icon becomes the
				// image, so the dialog still has a bitmap.
				try {
					if (destFile.exists()) {
						destFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(destFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
					mShareBmp = BitmapFactory.decodeFile(destFile.getPath(), opts);
				} catch (IOException e) {
					mShareBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_share);
					e.printStackTrace();
				}
				// Restores the scrollbar only after the capture is done, then opens the share
				// dialog and closes the more-menu.
				mRootView.setVerticalScrollBarEnabled(true);
				openShareDialog();
				morePopwin.dismiss();
				break;
			case R.id.minchart_tv_more:
				// Until the stock is in the watchlist this button adds it. Afterwards it opens the
				// more-menu (alarm, remove, share) anchored bottom-right.
				if (!isMyStockFlag) {
					PointLogger.getInstance().addPointLog("click_zxgdy_jzx","0");
					addToMystock();
				} else {
					morePopwin.showAtLocation(mView, Gravity.BOTTOM | Gravity.RIGHT, 0, mView.getHeight());
				}
				break;

			// Maps each minute-period choice to its K-line style. Both cursors are reset so the
			// new period is loaded from the start instead of continuing the previous period's
			// paging.
			case R.id.tv_m_5:
			case R.id.tv_m_15:
			case R.id.tv_m_30:
			case R.id.tv_m_60:
				minuteKLinePopWin.dismiss();
				if (mView.getId() == R.id.tv_m_5){
					curDiagramStyle = Stock.DiagramStyle.KLine_Five_Minute;
				}else if (mView.getId() == R.id.tv_m_15){
					curDiagramStyle = Stock.DiagramStyle.KLine_Fifteen_Minute;
				}else if (mView.getId() == R.id.tv_m_30){
					curDiagramStyle = Stock.DiagramStyle.KLine_Half_Hour;
				}else if (mView.getId() == R.id.tv_m_60){
					curDiagramStyle = Stock.DiagramStyle.KLine_Hour;
				}
				minIndex = 0;
				kLineMaxId = "";
				changeDiagramStyle(curDiagramStyle);
				setMLineTab(((TextView)mView).getText().toString());
				break;
			case R.id.morething:
				// Same add-or-menu rule as the "more" button, but the menu is the bottom dialog in
				// reminder, share and watchlist mode.
				if (!isMyStockFlag) {
					PointLogger.getInstance().addPointLog("click_zxg_tj","0");
					addToMystock();
				} else {
					openStockDialog(2);
				}
				break;
			case R.id.item_stock_top_ly_price:
				PointLogger.getInstance().addPointLog("click_zxgdy_xljt","0");
				// The popup is created once, with the pager height as its height, and reused. Each
				// tap shows it if hidden and dismisses it if shown.
				if(mStockPopup == null){
					mStockPopup = new PopupWindow(mPopStockView, ViewGroup.LayoutParams.WRAP_CONTENT, mMidHight, false);
					mStockPopup.setBackgroundDrawable(new ColorDrawable(0));
					mStockPopup.setOutsideTouchable(true);
					mStockPopup.setFocusable(true);
					mStockPopup.setAnimationStyle(R.style.PopupAnimation);
				}
				View.OnClickListener listener = new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						mStockPopup.dismiss();
					}
				};
				// Tapping the popup content also dismisses it.
				mPopStockView.setOnClickListener(listener);
				if(mStockPopup.isShowing()){
					mStockPopup.dismiss();
				}else{
					ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					params.height = mMidHight;
					mPopStockView.setLayoutParams(params);
					mStockPopup.setContentView(mPopStockView);
					// The popup is placed at the tab strip's screen y and fills the width. The
					// arrow icon flips while it is open and flips back in the dismiss listener.
					int[] location = new int[2];
					mKLineIndicator.getLocationOnScreen(location);
					mStockZhan.setBackgroundResource(R.drawable.stockshou);
					mStockPopup.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, location[1]);
					mStockPopup.setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss() {
							mStockZhan.setBackgroundResource(R.drawable.stockzhan);

						}
					});
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Uses the inherited kLineView as the K-line chart in portrait mode. A tap opens the landscape
	 * screen. The container starts with the minute layout, matching the MLine default set in
	 * InitData.
	 */
	private void initKLine(View parent){
		mCharLayout = (LinearLayout) parent.findViewById(R.id.HStockChartLayout);
		mMinLayout = (LinearLayout) parent.findViewById(R.id.HStockMinLayout);
		v_kView = (KLineView) kLineView;
		v_kView.setLandscap(false);
		v_kView.setClickable(true);
		v_kView.setClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				QuotationsLandBaseActivity.launch(QuotationsBaseActivity.this, m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
        						curDiagramStyle, getLandClass());
			}
	    });
    	mCharLayout.removeAllViews();
    	mCharLayout.addView(mMinLayout);
	}

	/**
	 * Selects the tab for a style returned from the landscape screen. FundLine shares index 1 with
	 * FiveMLine, and the four minute-period styles only pass their label to setMLineTab.
	 */
	private void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle style) {
		switch (style) {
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


	private void resetMLineTabText() {
	}


	private void setMLineTab(String text) {
	}

	/**
	 * Binds the price, change and percent texts and the arrow icon, then lets the subclass set up
	 * its popup content.
	 */
	private void initStockPart(View parent){
		mStockPriceTv = (TextView) parent.findViewById(R.id.VStocksPriceTv);
		mStockDiffTv = (TextView) parent.findViewById(R.id.VStocksDiffTv);
		mStockRangeTv =(TextView)  parent.findViewById(R.id.VStocksRangeTv);
		mStockZhan = (ImageView) parent.findViewById(R.id.stockcolect);
		mStockMid = parent.findViewById(R.id.stockmid);
		initStockPopup(mPopStockView);
	}
	
	
	
	//栏目填充
	protected abstract String[] getTitles();
	/**
	 * The offscreen limit equals the page count, so every page stays attached, and the adapter's
	 * empty destroyItem keeps fragments alive as well.
	 */
	protected void initViewPager(View parent){
		TITLES = getTitles();
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		mViewPager.setOffscreenPageLimit(TITLES.length);
		mIndicator = (MyViewPageIndicator) parent.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager, TITLES);
		mIndicator.setCurrentItem(0);
	}

	/**
	 * 打开分享对话框
	 */
	private void openShareDialog() {
		// The dialog's chosen position is passed straight to sendShare as the share channel code.
		BottomShareDialog dialog = new BottomShareDialog(this);
		dialog.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {

			@Override
			public void onConfirm(int position) {
				sendShare(position);
			}
		});
		dialog.show();
	}

	/**
	 * 分享截图
	 * @param mPType 分享渠道，32为微博，其余走微信
	 */
	final void sendShare(int mPType) {
		String jpegPath = Environment.getExternalStorageDirectory().getPath()
				+ JPEG;
		if(mPType == 32){
			SinaShareParams shareValues = new SinaShareParams();
			shareValues.appName = getString(R.string.app_name);
			shareValues.pType = mPType;
			shareValues.title = m_strStockName;
			shareValues.summary = m_strStockName;
			shareValues.imageUrl = jpegPath;
			if (mShareBmp == null) {
				showToast("微博分享失败");
			} else {
				Intent intent = new Intent(QuotationsBaseActivity.this, ShareToSinaActivity.class);
				intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", shareValues);
				startActivity(intent);
			}
		} else {
			ShareImageParams msp = new ShareImageParams();
			msp.appName = getString(R.string.app_name);
			msp.pType = mPType;
			msp.imagePath = jpegPath;
			ShareSender sender = new ShareSender(this, null);
			initShare();
			if(this.mShareBmp == null){
				showToast("微信分享失败");
			} else {
				sender.share(this, msp, new ShareSender.SendListener() {

					@Override
					public void onShare(boolean succeeded, String message) {
						if (succeeded) {
							showToast("分享成功");
						}
					}
				});
			}
		}
	}

	/**
	 * Initialises the share helper once. Later calls see a non-null API and skip it.
	 */
	private void initShare() {
		if (ShareHelper.getApi() == null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("WX_appid", "YOUR_WX_APP_ID");
			map.put("QQ_appid", "YOUR_QQ_APP_ID");
			ShareHelper.init(QuotationsBaseActivity.this, map);
		}
	}

	/**
	 * 打开详情的底部dialog
	 * @param mode 1：左边“买入”，右边“卖出”     其他：左边添加/编辑提醒，右边个股分享
	 */
	private void openStockDialog(final int mode) {
		// One dialog instance is reused, so any open one is dismissed and its listener and labels
		// are rebound for the requested mode.
		if (mStockDialog.isShowing()) {
			mStockDialog.dismiss();
		}
		StockBottomDialog.OnConfirmListener listener = new StockBottomDialog.OnConfirmListener() {

			@Override
			public void onConfirm(int position) {
				// In mode 1 only positions 1 (buy) and 2 (sell) act, and position 3 is ignored.
				// Other modes map 1 to the alarm screen, 2 to sharing and 3 to the watchlist
				// toggle.
				if (mode == 1) {
					if (position == 1) {
						doStockBuy();
					} else if (position == 2) {
						doStockSell();
					}
					return;
				}
				switch (position) {
				case 1:
					goToAlarm();
					break;
				case 2:
					doShareOption();
					break;
				case 3:
					addToMystock();
					break;
				default:
					break;
				}
			}
		};
		mStockDialog.setOnConfirmListener(listener);
		// Buy/sell mode hides the third part and adds 40 px outer margins to the two remaining
		// parts. The other mode shows the third part again and picks the reminder label and icon
		// from mAlarmStatus.
		if (mode == 1) {
			TextView textView = mStockDialog.getPartText(1);
			textView.setText("买入");
			textView.setTextColor(0xfff24439);
			TextView textView2 = mStockDialog.getPartText(2);
			textView2.setText("卖出");
			textView2.setTextColor(0xff437ad6);
			mStockDialog.getPartImage(1).setImageResource(R.drawable.mairu);
			mStockDialog.getPartImage(2).setImageResource(R.drawable.maichu);
			mStockDialog.getPart(3).setVisibility(View.GONE);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mStockDialog.getPart(1).getLayoutParams();
			param.leftMargin = 40;
			mStockDialog.getPart(1).setLayoutParams(param);
			LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mStockDialog.getPart(2).getLayoutParams();
			param2.rightMargin = 40;
			mStockDialog.getPart(2).setLayoutParams(param2);
		} else {
			TextView text1 = mStockDialog.getPartText(1);
			ImageView img1 = mStockDialog.getPartImage(1);
			if(!mAlarmStatus){
				text1.setText("添加提醒");
				text1.setTextColor(0xff7f7f7f);
				img1.setImageResource(R.drawable.tixing);
			}else{
				text1.setText("编辑提醒");
				text1.setTextColor(0xfff24439);
				img1.setImageResource(R.drawable.youtixing);
			}
			TextView textView2 = mStockDialog.getPartText(2);
			textView2.setText("个股分享");
			textView2.setTextColor(0xff7f7f7f);
			mStockDialog.getPartImage(2).setImageResource(R.drawable.fenxiang);
			mStockDialog.getPart(3).setVisibility(View.VISIBLE);
		}
		mStockDialog.show();
	}
	
	
	

	
	/**
	 * Opens the trade screen with TYPE_ID 1. The market loses its "cn." prefix, so "cn.sh" becomes
	 * "sh". Logged-out users are sent to login with the trade screen's class name as the target.
	 * Logged-in users whose profile needs completing ("1") go to the mobile-binding screen and no
	 * trade screen opens. The point is logged only when an activity is about to start.
	 */
	protected void doStockBuy(){
		if(!NetworkUtils.isConnected(getApplication())){ // 没有网络
			showToast("网络连接异常，请稍后重试");
			return;
		}
		Intent intent = new Intent(this, TradeActivity.class);
	    Bundle b = new Bundle();
	    b.putString("stockCode", m_strStockCode);
	    b.putString("market", m_strStockMarket.replace("cn.",""));
	    b.putInt("TYPE_ID", 1);
	    intent.putExtra("TRADE_TYPE", b);
	    if(!UserManager.getInstance().isLogin()){
			intent.setClass(this, NewLoginActivity.class);
			intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());		
		}else{
			if(UserManager.getInstance().getIsNeedComplete().equals("1")){//需要先补全用户信息
				BindMobileActivity.gotoBindMobileActivity(this);
				return;
			}
		}
	    PointLogger.getInstance().addPointLog("click_zxgdy_mr","0");
		startActivity(intent);
	}

	/**
	 * Same flow as doStockBuy but with TYPE_ID 2 and its own log point.
	 */
	protected void doStockSell(){
		if(!NetworkUtils.isConnected(getApplication())){ // 没有网络
			showToast("网络连接异常，请稍后重试");
			return;
		}
		Intent intent = new Intent(this, TradeActivity.class);
	    Bundle b = new Bundle();
	    b.putString("stockCode", m_strStockCode);
	    b.putString("market", m_strStockMarket.replace("cn.",""));
	    b.putInt("TYPE_ID", 2);
	    intent.putExtra("TRADE_TYPE", b);
	    if(!UserManager.getInstance().isLogin()){
			intent.setClass(this, NewLoginActivity.class);
			intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());		
		}else{
			if(UserManager.getInstance().getIsNeedComplete().equals("1")){//需要先补全用户信息
				BindMobileActivity.gotoBindMobileActivity(this);
				return;
			}
		}
	    PointLogger.getInstance().addPointLog("click_zxgdy_mc","0");
		startActivity(intent);
	}






	/**
	 * Same capture-and-save steps as the share button in onClick, used from the bottom dialog. It
	 * does not touch the more-menu.
	 */
	final void doShareOption() {
		mRootView.setVerticalScrollBarEnabled(false);// 隐藏滚动条
		mRootView.scrollTo(0, 0);
		View v = mRootView.getRootView();
		
		v.buildDrawingCache();
		Bitmap bitmap = v.getDrawingCache();
		// 保存图片到手机目录
		String jpegName = Environment.getExternalStorageDirectory().getPath()
				+ JPEG;
		File destFile = new File(jpegName);// 用于保存文件
		FileOutputStream fos = null;
		try {
			if (destFile.exists()) {
				destFile.delete();
			}
			fos = new FileOutputStream(destFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			mShareBmp = BitmapFactory.decodeFile(destFile.getPath(), opts);
			
		} catch (IOException e) {
			mShareBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_share);
			e.printStackTrace();
		}
		mRootView.setVerticalScrollBarEnabled(true);
		openShareDialog();
	}

	


	@Override
	protected int getLayoutResId() {
		return R.layout.activity_stocks_minchartnew;
	}

	/**
	 * Lookups below read the content view. mPopStockView is built before initStockPart because
	 * initStockPopup receives it, and mStockDialog is created last, so openStockDialog works only
	 * once onCreate has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutStockHead = (LinearLayout) findViewById(R.id.layout_stock_head);
		titleRight2.setBackgroundResource(R.drawable.icon_reload);
		titleRight2.setOnClickListener(this);
		mRootView = (MyScrollView) findViewById(R.id.ScrollViewId);
		mRootView.scrollTo(0, 0);
		findViewById(R.id.morething).setOnClickListener(this);
		moreView = getLayoutInflater().inflate(R.layout.minchart_more, null);

		moreView.findViewById(R.id.minchart_tv_alarm).setOnClickListener(this);
		moreView.findViewById(R.id.VStocksSelf).setOnClickListener(this);
		moreView.findViewById(R.id.minchart_tv_share).setOnClickListener(this);
		mPopStockView = generatePopStockView();
		morePopwin = new PopupWindow(this.moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		morePopwin.setBackgroundDrawable(new ColorDrawable(0));
		morePopwin.setOutsideTouchable(true);
		morePopwin.setFocusable(true);

		// 初始化弹窗-分钟线
		mKlinePopView = getLayoutInflater().inflate(R.layout.pop_minuteline, null);
		mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);

		minuteKLinePopWin = new PopupWindow(mKlinePopView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0));
		minuteKLinePopWin.setOutsideTouchable(true);
		minuteKLinePopWin.setFocusable(true);

		imgAlarm = (ImageView) moreView.findViewById(R.id.img_alarm);
		tvAlarm = (TextView) moreView.findViewById(R.id.tv_alarm);
		mAddImage = (ImageView) findViewById(R.id.moreimg);
		moreTextView = (TextView) findViewById(R.id.minchart_tv_more);
		bottomBtnBuy = findViewById(R.id.minchart_tv_buy);
		bottomBtnBuy.setOnClickListener(this);
		findViewById(R.id.minchart_tv_sell).setOnClickListener(this);
		// On re-creation the static watchlist is reloaded from the database, because InitTitle's
		// isMyStock reads it to label the add/more button.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = StockDatabase.getInstance()
					.getAllReadRecord();
		}
		Calendar calendar = Calendar.getInstance();//获得当前时间
		todayStr = formatDay.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_YEAR,-1);
		yestodayStr = formatDay.format(calendar.getTime());


		View parent = findViewById(R.id.chartpart);
		initStockPart(parent);
		initStockMiddle(parent);
		mViewPager = (ViewPager)mRootView.findViewById(R.id.viewpager);
		// Keeps mMidHight equal to the pager's measured height after every layout. The listener is
		// never removed.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				mMidHight = mViewPager.getMeasuredHeight();
			}
			
		});
		initViewPager(parent);
		initKLine(parent);
		titleCenter.setTextColor(0xff333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

		// FindViews must run before InitData, since requestData reaches requestOpinionList, which
		// casts m_listView. It must also run before the empty text and refresh listener are set.
		FindViews();
		InitData();
		((MyFootListView)m_listView).setEmptyText("暂时没有相关观点");
		// Pull-to-refresh does not clear the lists. It requests opinions from the current count as
		// offset and appends the result.
		refreshLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				((MyFootListView)m_listView).resetFooter();
				requestOpinionList();
			}
		});
		registerReceiver();
		initScrollListener();
		mRootView.scrollTo(0, 0);
		// Hides the trade panel unless showTradeMX holds. At this point no snapshot has set
		// marketType, so only the flag, the style and the chart type decide.
		if(!showTradeMX())
			mStockTrade.setVisibility(View.GONE);
		mStockDialog = new StockBottomDialog(this);
		setStockHeadView();
	}

	/**
	 * Whether the order-book and trade panel are used. The base returns false, so fillFiveOrder
	 * zeroes prices and the minute switch hides the panel unless a subclass overrides this.
	 */
	protected boolean showTradeView() {
		return false;
	}

	/**
	 * Inflates the subclass's head layout, adds it full width with weight 1, then lets the
	 * subclass bind it.
	 */
	protected void setStockHeadView() {
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		View holeView = getLayoutInflater().inflate(getStockHeadViewResId(), null);
		layoutStockHead.addView(holeView,lp);
		initHead(holeView);
	}

	/**
	 * 获取传递过来的值，名称、类型或市场缺失时从数据库补全
	 * @param intent
	 */
	@Override
	protected void getParamsFromIntent(Intent intent) {
		super.getParamsFromIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (!StringUtils.isEmpty(m_strStockName)
					&& !StringUtils.isEmpty(m_strStockType)
					&& !StringUtils.isEmpty(m_strStockMarket)) {
			} else {
				StockInfo stockFromDb = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
				if (stockFromDb != null) {
					m_strStockName = stockFromDb.getStockName();
					m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
					m_strStockType = stockFromDb.getType();
					m_strStockMarket = stockFromDb.getMarketID();
				} else {
					AppLogger.error(TAG, "无此记录");
					finish();
				}
			}
		}
	}

	/**
	 * Accumulates the reported distances. For example, with mMidHight 600 a total of 650 shows the
	 * second title and 600 or less hides it.
	 */
	private void initScrollListener() {
		mRootView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollStart() {
				
			}

			@Override
			public void onScrollEnd() {

				
			}

			@Override
			public void onScroll(int distance) {
				mScrollY+=distance;
				titleCenter2.setVisibility(mScrollY<=mMidHight?View.GONE:View.VISIBLE);
			}
		});
	}

	AnimationDrawable mAnimation;

	/**
	 * Swaps the refresh button's background to the spinning animation. stopAnimation stops it and
	 * restores the reload icon, and is safe if startAnimation never ran.
	 */
	public void startAnimation() {
		this.titleRight2.setBackgroundResource(R.drawable.processrefreshing);
		mAnimation = (AnimationDrawable) this.titleRight2.getBackground();
		mAnimation.start();
	}

	public void stopAnimation() {
		if (mAnimation != null)
			mAnimation.stop();
		this.titleRight2.setBackgroundResource(R.drawable.icon_reload);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and releases the minute chart after the parent has torn down.
		super.onDestroy();
		unRegisterReceiver();
		if (minChartView != null) {
			minChartView.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces the first startRun after resume to request data even if the last snapshot
		// reported a closed market.
		mIsNeedRefresh = true;
		startRun();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the pending refresh so no requests run while the screen is hidden.
		stopRun();
	}

	private void FindViews() {
		m_listView = (ListView) findViewById(R.id.stocklist);
		m_listView.setOnItemClickListener(this);
		refreshLy = (SwipeRefreshLayout) this.findViewById(R.id.swipeContainer);// 刷新控件
	}

	/**
	 * 跳转到预警设置
	 */
	final void goToAlarm() {
		// 预警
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
		if (UserManager.getInstance().isLogin()) {//已经登录
			PointLogger.getInstance().addPointLog("click_zxgdy_tjyj","0");
			startActivityForResult(intent, 10001);
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("预警服务需要登录后才可以使用哦");
			builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName());
					intent.setClass(QuotationsBaseActivity.this, NewLoginActivity.class);
					startActivity(intent);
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

	private void clearKLineData() {
		v_kView.clearData();
	}

	/**
	 * Order matters: the title checks the watchlist, the decimal count comes from the subclass
	 * hook before any price is formatted, the style defaults to the single-day minute chart, and a
	 * non-auto requestData also loads opinions.
	 */
	private void InitData() {
		InitTitle();
		DecimalNum = getStockDecimalNum();
		curDiagramStyle = Stock.DiagramStyle.MLine;// 默认显示分时图
		infoTypeIndex = 0;
		mListData.clear();
		mListDataOpinion.clear();
		isAutoRefreshRequest = false;
		requestData();
	}

	/**
	 * The watchlist id is the market without "cn." followed by the code, for example "cn.sh" and
	 * "600000" give "sh600000".
	 */
	private void InitTitle() {
		setTitle(m_strStockName + "(" + m_strStockCode + ")");

		String getStid = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		isMyStockFlag = isMyStock(getStid);
		if (!isMyStockFlag) {
			moreTextView.setText("加自选");
			mAddImage.setImageResource(R.drawable.jiazixuan);
		} else {
			moreTextView.setText("更多");
			mAddImage.setImageResource(R.drawable.gengduo);
		}
	}

	/**
	 * 获取个股成交明细
	 */
	private void requestStockTradeMx() {
		mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
	}

	/**
	 * The snapshot and the broadcast happen on every call. Minute data is fetched only for minute
	 * styles, and the early return when the chart already holds points and no refresh is needed
	 * also skips the opinion request. Opinions are loaded only on non-auto calls.
	 */
	final void requestData() {
		getSnapShot();
		if(getContext() != null){
			Intent mIntent = new Intent("today_funds_refresh");
			mIntent.putExtra("isAutoRefreshRequest", isAutoRefreshRequest);
			getContext().sendBroadcast(mIntent);
		}
		
		if (curDiagramStyle == Stock.DiagramStyle.MLine
				|| curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			// 如果分时线已经获取到数据且不需要刷新，则不再请求
			if (minChartView.getMinDatas().size() > 0 && !mIsNeedRefresh) {
				return;
			}
			getMinutes(false);
		}

		if (!isAutoRefreshRequest) {
			requestOpinionList();
		}
	}

	/**
	 * 返回行情所用的市场类型
	 * 
	 * @return
	 */
	private HqInterface$MarketType getSecurityMarketType() {
		HqInterface$MarketType marketType = HqInterface$MarketType.SH;
		if (m_strStockMarket.equals("cn.sh")) {
			marketType = HqInterface$MarketType.SH;
		} else if (m_strStockMarket.equals("cn.sz")) {
			marketType = HqInterface$MarketType.SZ;
		}

		return marketType;
	}

	/**
	 * 返回行情所用的证券类型
	 * 
	 * @return
	 */
	private HqInterface$SecurityType getSecurityType() {
		HqInterface$SecurityType securityType = CommonUtils
				.convertToSecurityType(m_strStockType);
		return securityType;
	}

	/**
	 * 返回复权类型
	 * 
	 * @return
	 */
	private String getRightType() {
		return "";
	}

	/**
	 * 获取股票快照
	 */
	@Override
	protected void getSnapShot() {
		// Errors are shown as a toast with the error message. Successful snapshots arrive in
		// onSnapShot.
		dataProvider.getSnapShot(getMarketType(), getStockType(),
				m_strStockCode, new GetSnapShotListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(error.getMessage());
					}
				});
	}


	HqInterface$Snapshot snapshot;

	@Override
	public void onSnapShot(HqInterface$Snapshot result) {
		// mIsNeedRefresh stays true in every status except closed and rest, so the refresh loop
		// keeps requesting during auctions and lunch breaks. fillSnapShot creates spi before
		// setTimeTitle reads it. The alarm query runs at most once per activity and only when
		// logged in.
		super.onSnapShot(result);
		snapshot = result;
		mIsNeedRefresh = (result.getMarketstatus() != HqInterface$MarketStatus.MARKET_CLOSED &&
				  result.getMarketstatus() != HqInterface$MarketStatus.MARKET_REST );
		fillSnapShot(result);
		setTimeTitle(result, spi.m_fCurPrice, spi.m_fRangePercent, spi.m_fDifferRange);
		requestFiveOrder_Http();
		if (!mIsAlarmRequest && UserManager.getInstance().isLogin()) {
			String uid = UserManager.getInstance().getUserId();
			mIAlarmPresenter.requestAlarmByStock(uid, m_strStockCode, getAlarmStockType());
			mIsAlarmRequest = true;
		}
	}


	

	/**
	 * Builds the second title line. The snapshot date is read as yyyyMMdd and the time as HHmmss,
	 * so time "093015" becomes "09:30:15" after the month and day. Status 1 puts the minute chart
	 * into bidding mode.
	 */
	final void setTimeTitle(HqInterface$Snapshot snapshot, String curPrice, String rangePercent, String diffRange) {

		String time;

			if (snapshot.getDate().length()>=6 && snapshot.getTime().length()>=6){
				String mon = snapshot.getDate().substring(4,6); //日期格式yyyyMMdd
				String day = snapshot.getDate().substring(6,8);
				String hour = snapshot.getTime().substring(0,2);
				String minute = snapshot.getTime().substring(2,4);
				String second = snapshot.getTime().substring(4,6);
				time = mon+"-"+day + " " + hour + ":" + minute + ":" + second;
			}else {
				time = DateUtils.format(new Date(), "MM-dd HH:mm:ss");
			}
			Rect outRect = new Rect();
			mStockPriceTv.getGlobalVisibleRect(outRect);
			int status = snapshot.getMarketstatus().getNumber();
			
			minChartView.setBidding(status==1);
			// A top under 40 px means the price text has scrolled under the title bar. The title
			// then shows price, change and percent, coloured by the sign of the change, with
			// neutral colour when it does not parse as a number.
			if(outRect.top < 40){//价格已经不可见
				if(curPrice != null && rangePercent != null){
					time = curPrice + " " +diffRange+" "+rangePercent;
				}
				try{
					float diff = Float.parseFloat(diffRange);
					if(diff == 0){
						titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
					}else if(diff > 0){
						titleCenter2.setTextColor(StockUtils.getUpDownColor(0.1));
					}else{
						titleCenter2.setTextColor(StockUtils.getUpDownColor(-0.1));
					}
				}catch(Exception e){
					titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
				}
			}else{
				// While the price is visible, the title is the time prefixed with a status label
				// for codes 0 to 4. Other codes keep the bare time, and the text is grey.
				switch(status){
				case 0://未开盘
					time = "未开盘 " + time;break;
				case 1://集合竞价
					time = "集合竞价 " + time;break;
				case 2://交易中
					time = "交易中 " + time;break;
				case 3://午间休市
					time = "午间休市 " + time;break;
				case 4://已收盘
					time = "已收盘 " + time;break;
				default:
					break;
				}
				titleCenter2.setTextColor(0xff999999);
			}
			
			setTitle2(time);
		
	}

	/**
	 * 获取五档买卖盘
	 */
	private void requestFiveOrder_Http(){
	    String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quotes.example", getMarketType(),
			    getStockType(), m_strStockCode);
		StreamRequest<HqInterface$BuyingAndSelling> request = new StreamRequest<HqInterface$BuyingAndSelling>(0, url,
				new Receiver<HqInterface$BuyingAndSelling>(getContext()) {
			@Override
			public void onResponse(HqInterface$BuyingAndSelling response) {
				fillFiveOrder(response);
			}
		});
		send(request);
	}

	@Override
	protected void getMinutes(boolean isRefresh) {
		// Skips the request while the flag for the current minute style is set. Otherwise it sends
		// timeLineMaxId as the paging cursor and passes isRefresh on to the provider.
		if(curDiagramStyle == Stock.DiagramStyle.MLine && mIsRequestMinData){
			return;
		}else if(curDiagramStyle == Stock.DiagramStyle.FiveMLine && mIsRequestFive){
			return;
		}
		dataProvider.getMinutes(getMarketType(), getStockType(), m_strStockCode,
				getMinutePeriod(), timeLineMaxId, isRefresh, new GetMinuteListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(error.getMessage());
					}
				});
	}


	@Override
	public void onMinutes(HqInterface$DayTimeLine result) {
		super.onMinutes(result);
		// Responses are used only while the single-day chart is shown. A positive cursor appends
		// to the drawn series, and 0 clears the chart and loads it fresh.
		if(result!=null && minChartView!=null && mChartType == MinChartType.mtDay){
			timelineList = result;
			if (timeLineMaxId>0){
				minChartView.appendTimeLine(timelineList);
			}else{
				minChartView.clear();
				minChartView.addTimeLine(timelineList);
			}
		}
	}


	@Override
	public void onFiveDaysMinutes(HqInterface$DayTimelineList result) {
		super.onFiveDaysMinutes(result);
		// Late responses are dropped once the user has left the five-day chart.
		if (mChartType != MinChartType.mtFiveDay){
			return;
		}
		// Rebuilds the chart day by day, then stores the id of the last point of the last day as
		// the cursor. For example, if the last day has 120 points, point 119's id is stored. The
		// redraw is posted only when that day has points.
		if(result !=null && result.getDayTimeLineCount()!=0){
			minChartView.clear();
			for(HqInterface$DayTimeLine dayTimeLine : result.getDayTimeLineList()){
				minChartView.addTimeLine(dayTimeLine);
			}
			int count = result.getDayTimeLine(result.getDayTimeLineCount() -1).getTimeLineCount();
			if (count>0){
				timeLineMaxId = result.getDayTimeLine(result.getDayTimeLineCount() -1).getTimeLine(count-1).getId();
				handler.sendEmptyMessage(HANDLER_FILL_CHART);
			}
		}
	}

	/**
	 * Sends the serialised item to the delete endpoint. Any response, whatever its content, resets
	 * the watchlist flag, deletes the stock's alarm, restores the add label and alarm state, and
	 * broadcasts "stock_add_changed" so other screens reload.
	 */
	private void delMyStock(HqInterface$SecuritySyncItem item) {
		StreamRequest<HqInterface$SecurityAddErrorCodeList> request = new StreamRequest<HqInterface$SecurityAddErrorCodeList>
				(9, "http://quotes.example/mystock/delete", item.toByteArray(),
						new Receiver<HqInterface$SecurityAddErrorCodeList>(getContext()) {

							@Override
							public void onResponse(HqInterface$SecurityAddErrorCodeList response) {
								isMyStockFlag = false;
								if (getContext() != null) {
									 String uid = UserManager.getInstance().getUserId();
									 AlarmUtils.deleteAlarm(getContext(), uid, m_strStockCode,
												PushUtils.getAlarmTypeFromStockType(m_strStockType));
								}
								moreTextView.setText("加自选");
								mAddImage.invalidate();
								mAddImage.setImageResource(R.drawable.jiazixuan);
								imgAlarm.setImageResource(R.drawable.icon_no_alarm);
								tvAlarm.setText("添加提醒");
								mAlarmStatus = false;
								Toast.makeText(QuotationsBaseActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								if(getContext()!= null){
									getContext().sendBroadcast(new Intent("stock_add_changed"));
								}
							}
						});
		send(request);
	}

	/**
	 * 通过Protobuf上传添加的自选股
	 */
	private void postMyStock(){
		if(UserManager.getInstance().isLogin()){
			HqInterface$SecuritySyncItem.Builder itemBuilder = HqInterface$SecuritySyncItem.newBuilder();
			itemBuilder.setSecurityCode(m_strStockCode);
			itemBuilder.setMarketType(getSecurityMarketType());
			itemBuilder.setSecurityType(getSecurityType());
			StreamRequest<HqInterface$SecurityAddErrorCodeList> request = new StreamRequest<HqInterface$SecurityAddErrorCodeList>
					(9, "http://quotes.example/mystock/add", itemBuilder.build().toByteArray(),
							new Receiver<HqInterface$SecurityAddErrorCodeList>(getContext()) {

								@Override
								public void onResponse(HqInterface$SecurityAddErrorCodeList response) {
									isMyStockFlag = true;
									moreTextView.setText("更多");
									mAddImage.setImageResource(R.drawable.gengduo);
									Toast.makeText(QuotationsBaseActivity.this, "自选股添加成功", Toast.LENGTH_LONG).show();
									if(getContext() != null){
										getContext().sendBroadcast(new Intent("stock_add_changed"));
									}
								}

							});
			send(request);
		}
	}

	private void requestKData(boolean IsClearTime) {
		// Requests when online, or when offline and loadDataFromLocalFile returns false. Offline
		// with a cached file, the cache is used and nothing is sent. Pages hold 180 bars starting
		// at kLineMaxId and minIndex.
		if(NetworkUtils.isConnected(this) || !loadDataFromLocalFile()){//有网络或本地无缓存时请求
		dataProvider.getKLineData(getMarketType(), getStockType(),
				m_strStockCode, getKLinePeroid(), kLineMaxId,minIndex, 180,
				getRightType(), IsClearTime, new GetKLineDataListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppLogger.debug(TAG, "获取getKLineData发生错误："
								+ error.getMessage());
					}

				});
		}
	}

	@Override
	public void onKLineDatas(List<KLineData> result, boolean isAppend) {
		super.onKLineDatas(result, isAppend);

		// Appended pages extend the view and other pages replace it. The view's full data and
		// priceData are then saved, so an offline load shows the same bars.
		if (isAppend) {
			v_kView.setData_Inc(result);
		} else {
			v_kView.setData(result);
		}

		kLocalData.setKLineDatas(v_kView.getDatas());
		kLocalData.setPriceData(priceData);
		saveDataToLocalFile(kLocalData);


		// The cursor advances only for a non-empty page, so an empty result keeps the old
		// position. The redraw goes through the handler.
		if (!result.isEmpty()) {
			kLineMaxId = result.get(result.size() - 1).getId() + "";
			minIndex = result.get(result.size() - 1).getMinIndex();
		}
		handler.sendEmptyMessage(HANDLER_FILL_CHART);

	}

	/**
	 * Adds one blank row per opinion so indices in mListData and mListDataOpinion stay aligned. An
	 * empty page changes neither list.
	 */
	final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> opinionList){
		if(opinionList.size()>0){
			mListDataOpinion.addAll(opinionList);
			for (int i = 0 ; i < opinionList.size();i++){
					mListData.add(new StockOpinionRow());
				}

		}
	}


	/**
	 * 填充五档买卖盘，不显示五档时价格清零
	 * @param item
	 */
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling item) {
		if (spi == null) {
			spi = new PriceInfo();
		}
		if(showTradeView()){//五档显示？
			if(item.getBuy().getTradeDetailCount() >0){//买盘五档
				spi.m_fBuyPrice1 = item.getBuy().getTradeDetail(0).getTradePx();
				spi.m_fBuyPrice2 = item.getBuy().getTradeDetailCount() > 1 ? item.getBuy().getTradeDetail(1).getTradePx() : 0;
				spi.m_fBuyPrice3 = item.getBuy().getTradeDetailCount() > 2 ? item.getBuy().getTradeDetail(2).getTradePx() : 0;
				spi.m_fBuyPrice4 = item.getBuy().getTradeDetailCount() > 3 ? item.getBuy().getTradeDetail(3).getTradePx() : 0;
				spi.m_fBuyPrice5 = item.getBuy().getTradeDetailCount() > 4 ? item.getBuy().getTradeDetail(4).getTradePx() : 0;
				spi.m_fBuyVol1 = item.getBuy().getTradeDetail(0).getTradeNum();
				spi.m_fBuyVol2 = item.getBuy().getTradeDetailCount() > 1 ? item.getBuy().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fBuyVol3 = item.getBuy().getTradeDetailCount() > 2 ? item.getBuy().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fBuyVol4 = item.getBuy().getTradeDetailCount() > 3 ? item.getBuy().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fBuyVol5 = item.getBuy().getTradeDetailCount() > 4 ? item.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}
			if(item.getSell().getTradeDetailCount() >0){//卖盘五档
				spi.m_fSellPrice1 = item.getSell().getTradeDetail(0).getTradePx();
				spi.m_fSellPrice2 = item.getSell().getTradeDetailCount() > 1 ? item.getSell().getTradeDetail(1).getTradePx() : 0;
				spi.m_fSellPrice3 = item.getSell().getTradeDetailCount() > 2 ? item.getSell().getTradeDetail(2).getTradePx() : 0;
				spi.m_fSellPrice4 = item.getSell().getTradeDetailCount() > 3 ? item.getSell().getTradeDetail(3).getTradePx() : 0;
				spi.m_fSellPrice5 = item.getSell().getTradeDetailCount() > 4 ? item.getSell().getTradeDetail(4).getTradePx() : 0;
				spi.m_fSellVol1 = item.getSell().getTradeDetail(0).getTradeNum();
				spi.m_fSellVol2 = item.getSell().getTradeDetailCount() > 1 ? item.getSell().getTradeDetail(1).getTradeNum() : 0;
				spi.m_fSellVol3 = item.getSell().getTradeDetailCount() > 2 ? item.getSell().getTradeDetail(2).getTradeNum() : 0;
				spi.m_fSellVol4 = item.getSell().getTradeDetailCount() > 3 ? item.getSell().getTradeDetail(3).getTradeNum() : 0;
				spi.m_fSellVol5 = item.getSell().getTradeDetailCount() > 4 ? item.getSell().getTradeDetail(4).getTradeNum() : 0;
			}
		}else {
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
	 * 股票快照
	 * 如果停牌，直接显示涨跌幅处为停牌，其他地方显示“--”
	 * @param item
	 */
	private synchronized void fillSnapShot(HqInterface$Snapshot item) {
		if (spi == null) {
			spi = new PriceInfo();
		}
		// Halt and long halt show the halt text and dashes. TRADING_STATUS_PRICE shows the
		// not-listed text. All other statuses get change, percent, colour and inner and outer
		// volume in lots.
		boolean stop = item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
				|| item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
		spi.DecimalNum = DecimalNum;
		double lastPx	     = item.getLastPx();
		double preClosePx    = item.getPreClosePx();
		double pxChg         = item.getPxChg();
		double highPx        = item.getHighPx();
		double lowPx         = item.getLowPx();
		double openPx        = item.getOpenPx();
		//保存最高最低价到分时视图控件
		minChartView.setSnapMinMaxValue(item.getLowPx(), item.getHighPx());
		marketType = item.getMarketType();

		spi.m_fCurPrice = CommonUtils.FormatFloat((float)lastPx, DecimalNum);
		if (stop) {//停牌了
			if(minChartView!=null){
				minChartView.setStockStop(true);
			}
			spi.m_fRangePercent = "停牌";
			spi.m_fDifferRange = "";
			spi.colorCP = m_nDefaultColor;
			spi.m_fNeiPan = "--";
			spi.m_fWaiPan = "--";
		} else {
			if (item.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {//未上市
				spi.m_fRangePercent = "未上市";
				spi.m_fDifferRange = "";
				spi.colorCP = m_nDefaultColor;
				spi.m_fNeiPan = "--";
				spi.m_fWaiPan = "--";
			} else {
				spi.m_fDifferRange = StockUtils.DiffDoubleToString(
						pxChg, DecimalNum);
				// The ratio is turned into a percent before formatting, so 0.0123 is passed as
				// 1.23 together with the previous close.
				spi.m_fRangePercent = StockUtils.getStopPercentage(item.getPxChgRatio() * 100.0F, preClosePx);
				spi.colorCP = StockUtils.getUpDownColor(pxChg);
				spi.m_fNeiPan = StockUtils.doubleToStringAmo_Ex(item
						.getInnerVolume()) + "手";
				spi.m_fWaiPan = StockUtils.doubleToStringAmo_Ex(item
						.getOuterVolume()) + "手";
			}
		}
		spi.m_refreshTime = StockUtils.getFormatRefreshTime();
		spi.m_dPreClosePrice = preClosePx;
		spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(
				preClosePx, DecimalNum);
		spi.m_fHighPrice = CommonUtils.FormatFloat(highPx, DecimalNum);
		spi.m_fLowPrice = CommonUtils.FormatFloat(lowPx, DecimalNum);
		spi.m_fOpenPrice = CommonUtils.FormatFloat(openPx, DecimalNum);
		// A price of 0 counts as no change, so high, low and open have the flat colour before they
		// exist.
		spi.colorHP = StockUtils.getUpDownColor(
				highPx==0 ? 0 : (highPx - preClosePx));
		spi.colorLP = StockUtils.getUpDownColor(
				lowPx==0 ? 0 : (lowPx - preClosePx));
		spi.colorOP = StockUtils.getUpDownColor(
				openPx==0 ? 0 : (openPx - preClosePx));
		if(!hasHuanshou()){
			spi.m_fHuanShou = "--";
		}else{
			// Ratios are shown as percent with two decimals, for example turnover 0.0345 gives
			// "3.45%". The amplitude on the next line is formatted the same way.
			spi.m_fHuanShou = String.format("%.2f", item.getTurnOver() * 100.0F) + "%";
		}

    	spi.m_fZhenFu = String.format("%.2f", item.getPxAmplitude() * 100.0F) + "%";
    	spi.m_fVol = StockUtils.doubleToStringVolInteger(item.getTradeVolume(), 2) + "手";
    	spi.m_fAmount = StockUtils.doubleToStringAmo_Ex(item.getTradeValue());
    	spi.mWeiBi = item.getNWeibi();
    	spi.mLiangBi = item.getNLiangbi();
    	spi.mMgsy = StockUtils.PriceDoubleToString(item.getNEPS(),DecimalNum);
    	spi.mZgb = StockUtils.doubleToStringVolInteger(item.getLlTotalShare(), 2);
    	spi.mLtg = StockUtils.doubleToStringVolInteger(item.getLlPFShare(), 2);

    	// A P/E of 0 and market values of 0 or less are shown as "--".
    	if (item.getPe()==0.00f){
    		spi.m_fShiYingLv = "--";
    	}else {
    		spi.m_fShiYingLv = StockUtils.PriceDoubleToString(item.getPe(),DecimalNum);
    	}
    	
    	if (item.getMarketValue()>0){
    		spi.m_fTotalValue = StockUtils.doubleToStringAmo(item.getMarketValue());
    	}else {
    		spi.m_fTotalValue = "--";
    	}
    	if (item.getCirculationMarketValue()>0){
    		spi.m_fFlowTotalValue = StockUtils.doubleToStringAmo(item.getCirculationMarketValue());
		}else {
			spi.m_fFlowTotalValue = "--";
		}
    	spi.m_incNum = item.getIncNum();
    	spi.m_HorNum = item.getHorNum();
    	spi.m_decNum = item.getSlideNum();

    	// -1 marks the flat-count as hidden unless the subclass keeps it or the code is one of the
    	// two listed.
    	if (!hasHorNum()&&!item.getSecurityCode().equals("000001")&&!item.getSecurityCode().equals("399001")){
    		spi.m_HorNum = -1;
    	}
    	spi.m_discountRadio = CommonUtils.FormatFloat(item.getDiscountRadio(),DecimalNum);
    	spi.m_hardenPrice = CommonUtils.FormatFloat(item.getHardenPrice(),DecimalNum);
    	spi.m_dropstopPrice = CommonUtils.FormatFloat(item.getDropstopPrice(),DecimalNum);
    	// Net values are divided by 10000 and shown with 4 decimals, so 12345 becomes "1.2345".
    	spi.m_netValue = CommonUtils.FormatFloat(item.getNetValue()/10000f,4);
    	spi.m_totalNetValue = CommonUtils.FormatFloat(item.getAccumNet()/10000f,4);

		updateSnapUi(spi);
	}

	/**
	 * 是否显示平盘家数
	 * @return
     */
	protected boolean hasHorNum() {
		return true;
	}

	/**
	 * Price, change and percent share colorCP, so the three texts always agree in colour.
	 */
	protected void updateSnapUi(PriceInfo info) {
		mStockPriceTv.setText(info.m_fCurPrice);
		mStockPriceTv.setTextColor(info.colorCP);
		mStockDiffTv.setText(info.m_fDifferRange);
		mStockDiffTv.setTextColor(info.colorCP);
		mStockRangeTv.setText(info.m_fRangePercent);
		mStockRangeTv.setTextColor(info.colorCP);
	}
	
	
	/**
	 * 填充股票数据
	 * 如果停牌，直接显示涨跌幅处为停牌，未上市显示“未上市”
	 */
	final synchronized void fillData(){
		if (stockPriceStr == null) {
			return;
		}

		try {
			int iPos1 = stockPriceStr.indexOf("var stock_price={");

			if (iPos1 == -1) {
				return;
			}
			int iPos2 = stockPriceStr.indexOf("]};", iPos1);
			if (iPos2 == -1) {
				return;
			}
			String json = stockPriceStr.substring(iPos1 + 16, iPos2 + 2);
			JSONObject jsonObject = new JSONObject(json);
			JSONArray hqData = jsonObject.optJSONArray("HqData");// 所有数据
			JSONObject columnData = jsonObject.optJSONObject("Column");// 列信息
			if (hqData == null || hqData.length() != 1) {
					return;
			}

			JSONArray item = hqData.getJSONArray(0);
			spi = new PriceInfo();
			if(item !=null){
				int stParam = item.optInt(columnData
						.optInt("stp"));// 停牌标记
				spi.DecimalNum = DecimalNum;
				spi.m_nStockId = item.optString(columnData.optInt("id"));

				double newPrice = item.optDouble(columnData.optInt("np"));
				double preClosePrice = item.optDouble(columnData.optInt("lcp"));
				double differRange = item.optDouble(columnData.optInt("hlp"));
				double highPrice = item.optDouble(columnData.optInt("hp"));
				double lowPrice = item.optDouble(columnData.optInt("lp"));
				double openPrice = item.optDouble(columnData.optInt("op"));
				// A halted row with a previous close of 0 is shown as not listed rather than
				// halted.
				if (stParam == 1) {
					//停牌了
					if(preClosePrice==0){
						spi.m_fRangePercent = "未上市";
					}else{
						spi.m_fRangePercent = "停牌";
					}
					spi.m_fCurPrice = StockUtils.PriceDoubleToString(
							newPrice, DecimalNum);
					spi.m_fDifferRange = "";
					spi.colorCP = m_nDefaultColor;
				} else {// 没有停牌
					spi.m_fCurPrice = StockUtils.PriceDoubleToString(
							newPrice, DecimalNum);
					spi.m_fDifferRange = StockUtils.DiffDoubleToString(
							differRange, DecimalNum);
					spi.m_fRangePercent = StockUtils.getStopPercentage(
							item.optDouble(columnData
									.optInt("pl")), preClosePrice);
					spi.colorCP = StockUtils
							.getUpDownColor(differRange);
				}

				spi.m_refreshTime = StockUtils.getFormatRefreshTime();// 格式化时间
				spi.m_dPreClosePrice = preClosePrice;
				spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(
						preClosePrice, DecimalNum);
				spi.m_fHighPrice = StockUtils.PriceDoubleToString(
						highPrice, DecimalNum);
				spi.m_fLowPrice = StockUtils.PriceDoubleToString(
						lowPrice, DecimalNum);
				spi.m_fOpenPrice = StockUtils.PriceDoubleToString(
						openPrice, DecimalNum);
				spi.colorHP = StockUtils.getUpDownColor(
						highPrice==0 ? 0 : (highPrice - preClosePrice));
				spi.colorLP = StockUtils.getUpDownColor(
						lowPrice==0 ? 0 : (lowPrice - preClosePrice));
				spi.colorOP = StockUtils.getUpDownColor(
						openPrice ==0 ? 0 :(openPrice - preClosePrice));

				if(!hasHuanshou()){
					spi.m_fHuanShou = "--";
				}else{
					spi.m_fHuanShou = item.optDouble(columnData.optInt("tr")) + "%";
				}
				spi.m_fZhenFu = item.optDouble(columnData.optInt("sl")) + "%";
				spi.m_fVol = StockUtils.doubleToStringVol(item.optDouble(columnData.optInt("ta")));
				spi.m_fAmount = StockUtils.doubleToStringAmo(item.optDouble(columnData.optInt("tm")));
				// A column index of 0 is treated as "no P/E column", the same as a zero value.
				if (columnData.optInt("ape")==0 || item.optDouble(columnData.optInt("ape"))==0){
					spi.m_fShiYingLv = "--";
				}else {
					spi.m_fShiYingLv = ""+ item.optDouble(columnData.optInt("ape"));
				}
				int ti = columnData.optInt("tmv");
				if (ti >0 && item.optDouble(ti) >0){
					spi.m_fTotalValue = StockUtils.doubleToStringAmo(item.optDouble(ti));
				}else {
					spi.m_fTotalValue = "--";
				}
				// With hasPrice false the ten level prices are zeroed, while the level volumes
				// below are still read.
				if (hasPrice()){
					spi.m_fBuyPrice1 = item.optDouble(columnData.optInt("bp1"));
					spi.m_fBuyPrice2 = item.optDouble(columnData.optInt("bp2"));
					spi.m_fBuyPrice3 = item.optDouble(columnData.optInt("bp3"));
					spi.m_fBuyPrice4 = item.optDouble(columnData.optInt("bp4"));
					spi.m_fBuyPrice5 = item.optDouble(columnData.optInt("bp5"));
					spi.m_fSellPrice1 = item.optDouble(columnData.optInt("sp1"));
					spi.m_fSellPrice2 = item.optDouble(columnData.optInt("sp2"));
					spi.m_fSellPrice3 = item.optDouble(columnData.optInt("sp3"));
					spi.m_fSellPrice4 = item.optDouble(columnData.optInt("sp4"));
					spi.m_fSellPrice5 = item.optDouble(columnData.optInt("sp5"));
				}else{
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

				spi.m_fBuyVol1 = item.optInt(columnData.optInt("ba1"));
				spi.m_fBuyVol2 = item.optInt(columnData.optInt("ba2"));
				spi.m_fBuyVol3 = item.optInt(columnData.optInt("ba3"));
				spi.m_fBuyVol4 = item.optInt(columnData.optInt("ba4"));
				spi.m_fBuyVol5 = item.optInt(columnData.optInt("ba5"));
				spi.m_fSellVol1 = item.optInt(columnData.optInt("sa1"));
				spi.m_fSellVol2 = item.optInt(columnData.optInt("sa2"));
				spi.m_fSellVol3 = item.optInt(columnData.optInt("sa3"));
				spi.m_fSellVol4 = item.optInt(columnData.optInt("sa4"));
				spi.m_fSellVol5 = item.optInt(columnData.optInt("sa5"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 换手
	 * @return
     */
	protected boolean hasHuanshou() {
		return true;
	}

	/**
	 * 买卖价
	 * @return
     */
	protected boolean hasPrice() {
		return true;
	}
	
	/**
	 * 返回DecimalNum
	 * @return
	 */
	protected int getStockDecimalNum(){
		return 2;
	}


	/**
	 * 是否是自选股
	 */
	private boolean isMyStock(String stid) {
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			if (((StockInfo) StockUtils.myStockVec.elementAt(i)).getStid()
					.equals(stid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches on code plus a substring test on the market id, so "sh" matches a stored "cn.sh".
	 */
	private boolean isMyStock(String code,String market) {
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			StockInfo sInfo = ((StockInfo) StockUtils.myStockVec.elementAt(i));
			if (sInfo.getStockCode()
					.equals(code) && sInfo.getMarketID().contains(market)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 请求投顾观点列表
	 */
	private void requestOpinionList() {
		((MyFootListView)m_listView).resetFooter();
		((MyFootListView)m_listView).showFooterLoading();
		mIMinChartPresenter.requestStockOpinion(m_strStockCode,m_strStockName, mListDataOpinion.size());
	}

	@Override
	protected String[] getChartTabsStr() {
		// Five tab labels. getChartDiagramStyles below has a sixth entry, None, which
		// chartTabClicked treats as the minute-period menu.
		return new String[]{ "分时", "五日", "日K", "周K", "月K" };
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		return new Stock.DiagramStyle[]{
				Stock.DiagramStyle.MLine,
				Stock.DiagramStyle.FiveMLine,
				Stock.DiagramStyle.KLine_Day,
				Stock.DiagramStyle.KLine_Week,
				Stock.DiagramStyle.KLine_Month,
				Stock.DiagramStyle.None
		};
	}


	//投顾观点项列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The list position is shifted by one before indexing. A click at position 0 gives
			// index -1, and the exception is swallowed, so the click does nothing.
			int curPosition = position - 1;
			if (infoTypeIndex == 1) {
				boolean temp = mListData.get(curPosition).ismIsF10Open();
				mListData.get(curPosition).setmIsF10Open(!temp);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Logged-in users change the server watchlist through postMyStock or delMyStock, and their
	 * callbacks update the UI. Logged-out users change the local vector and database directly, and
	 * this method updates the UI on success.
	 */
	final void addToMystock() {
		String getStid = m_strStockMarket.replace("cn.", "") + m_strStockCode;
		if (!isMyStockFlag) {// 添加到我的自选股
			PointLogger.getInstance().addPointLog("click_zxgdy_jzx","0");
			if(UserManager.getInstance().isLogin()){
				postMyStock();
			}else{
				if (addToMyStock(m_strStockCode, m_strStockMarket, m_strStockName, getStid, m_strStockType)) {
					Toast.makeText(this, "自选股添加成功", Toast.LENGTH_SHORT).show();
					isMyStockFlag = true;
					moreTextView.setText("更多");
					mAddImage.setImageResource(R.drawable.gengduo);
					mAddImage.postInvalidate();
				}
			}
		} else {
			HqInterface$SecuritySyncItem.Builder itemBuilder = HqInterface$SecuritySyncItem.newBuilder();
			itemBuilder.setSecurityCode(m_strStockCode);
			itemBuilder.setMarketType(getSecurityMarketType());
			itemBuilder.setSecurityType(getSecurityType());
			PointLogger.getInstance().addPointLog("click_zxgdy_szx","0");
			if(UserManager.getInstance().isLogin()){
				delMyStock(itemBuilder.build());
			}else{
				if (deleteMyStock(getStid)) {
					isMyStockFlag = false;
					if (UserManager.getInstance().isLogin()) {
						String uid = UserManager.getInstance().getUserId();
						AlarmUtils.deleteAlarm(this, uid, m_strStockCode,
								PushUtils.getAlarmTypeFromStockType(m_strStockType));
					}
					moreTextView.setText("加自选");
					mAddImage.invalidate();
					mAddImage.setImageResource(R.drawable.jiazixuan);
					imgAlarm.setImageResource(R.drawable.icon_no_alarm);
					tvAlarm.setText("添加提醒");
					mAlarmStatus = false;
					Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
					if (getContext() != null) {
						getContext().sendBroadcast(
								new Intent("stock_add_changed"));
					}
				}
			}
		}
	}


	/**
	 * 删除自选股
	 * @param stockCode 市场加代码组成的唯一标识
	 * @return
	 */
	final boolean deleteMyStock(String stockCode) {
		boolean flag = false;
		try {
			int i = 0;
			for (; i < StockUtils.myStockVec.size(); i++) {
				if (((StockInfo) StockUtils.myStockVec.elementAt(i)).getStid()
						.equals(stockCode)) {// 找到该对象
					break;
				}
			}
			if (i == StockUtils.myStockVec.size()) {// 没找到该对象
				i = -1;
			}
			if (i != -1) {
				flag = true;
				StockUtils.myStockVec.remove(i);
				StockDatabase.getInstance().deleteRecord(stockCode);
				StockDatabase.getInstance().close();

			}
		} catch (Exception e1) {
		}

		return flag;
	}


	/**
	 * 增加自选股
	 * @param stockCode
	 * @param readId 市场
	 * @param stockName
	 * @param uniqueStockId
	 * @param type
	 * @return
	 */
	final boolean addToMyStock(String stockCode, String readId,
							   String stockName, String uniqueStockId, String type) {
		if (isMyStock(stockCode, readId)) {// 已经是我自己的自选股
			return true;
		}// 自选股数目小于100时才进行添加
		else if (StockUtils.myStockVec.size() < 100) {
			boolean flagAdd = false;
			try {
				StockInfo item = new StockInfo();
				item.setMarketID(readId);
				item.setStockCode(stockCode);
				item.setStockName(stockName);
				item.setStid(uniqueStockId);
				item.setType(type);

				String orderNo = System.currentTimeMillis() + "";
				item.setOrderNo(orderNo);
				StockUtils.myStockVec.add(0, item);
				flagAdd = StockDatabase.getInstance().insertRecord(stockCode,
						readId, stockName, uniqueStockId, type, orderNo, "");
				StockDatabase.getInstance().close();

				return flagAdd;
			} catch (Exception e1) {
			}
			return flagAdd;
		} else {
			showErrorDialog("已超过最大数量");

			return false;
		}

	}

	/**
	 * Removes any pending run first so repeated calls from onResume and the runnable never stack.
	 * An interval of 0 or less stops the loop with no request. For example, 5000 refreshes every 5
	 * s while mIsNeedRefresh is true and only reschedules otherwise.
	 */
	final void startRun() {
		handler.removeCallbacks(mRefreshRunnable);
		int time = HqRefreshControl.getInstance().getRefreshTime();
		if (time > 0) {
			if (mIsNeedRefresh) {
				isAutoRefreshRequest = true;
				requestData();
			}
			handler.postDelayed(mRefreshRunnable, time);
		}
	}

	final void stopRun() {
		handler.removeCallbacks(mRefreshRunnable);
	}

	/**
	 * Re-enters startRun, which re-reads the interval and reschedules itself.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			startRun();
		}
	};


	private void showErrorDialog(String message) {
		showAlert(message);
	}

	/**
	 * Supplies the fragment for each pager page. The adapter passes a null bundle.
	 */
	protected abstract Fragment getFragItem(int position,Bundle bundle);

	/**
	 * The trade panel appears only when the subclass enables it, the single-day minute chart is
	 * active in both the style and the chart view, and the market is not HK.
	 */
	private boolean showTradeMX() {
		return showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine && marketType != HqInterface$MarketType.HK && minChartView != null && minChartView.getMinChartType()==MinChartType.mtDay;
	}

	/**
	 * Alarm type sent with the alarm query in onSnapShot.
	 */
	protected abstract String getAlarmStockType();

	/**
	 * Pager adapter whose count and titles come from TITLES and whose pages come from getFragItem.
	 */
	class MyFragmentAdapter extends FragmentStatePagerAdapter{

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getFragItem(position,null);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
    	
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
		
		// 不销毁已创建的页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		if(myRefreshReceiver !=null){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.addAction("BUY_STOCK");
			intentFilter.addAction("SELL_STOCK");
			this.registerReceiver(myRefreshReceiver, intentFilter);
			mIsRefreshRegist = true;
		}
	}

	/**
	 * 监听网络变化及买卖股票的广播接收器
	 */	
	private MyRefreshReceiver myRefreshReceiver = new MyRefreshReceiver();
	/**
	 * Buy and sell broadcasts run the same checks as the bottom-dialog buttons. Any other action,
	 * which can only be a connectivity change, triggers requestData.
	 */
	private class MyRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("BUY_STOCK".equals(action)){ // 买入股票广播
				doStockBuy();
			}else if("SELL_STOCK".equals(action)){ // 卖出股票广播
				doStockSell();
			}else { // 网络状态发生变化
				requestData();
			}
		}
	}

	/**
	 * 注销广播
	 */
	private void unRegisterReceiver() {
		// Unregisters only after a successful registration, so a second call does nothing.
		if (mIsRefreshRegist && myRefreshReceiver != null) {
			this.unregisterReceiver(myRefreshReceiver);
			mIsRefreshRegist = false;
		}
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10004 returns the chosen style as a result code used as its ordinal, for example
		// 2 picks the third DiagramStyle. Tabs and chart both follow it.
		if (requestCode == 10004){
			setChartTabSelectedByDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
			changeDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
			return;
		}
		// For other requests, result code 10001 means an alarm now exists and 10002 means none,
		// whatever request started it.
		switch (resultCode) {
		case 10001://预警
			imgAlarm.setImageResource(R.drawable.icon_alarm);
			tvAlarm.setText("编辑提醒");
			mAlarmStatus = true;
			break;
		case 10002://预警
			imgAlarm.setImageResource(R.drawable.icon_no_alarm);
			tvAlarm.setText("添加提醒");
			mAlarmStatus = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Landscape activity opened on chart taps. The base returns null and subclasses override it.
	 */
	protected Class<?> getLandClass() {
		return null;
	}

	/**
	 * 打开行情详情页
	 * @param mContext 跳转Activity的上下文
	 * @param mStockName 股票名称
	 * @param mStockCode 股票代码
	 * @param mStockMarket 股票市场
	 * @param mStockType 股票类型
	 */
	public static void launch(Context mContext,String mStockName,String mStockCode,String mStockMarket,String mStockType){
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		if(mStockName!=null){
			bundle.putString("stockName", mStockName);
		}
		if(mStockCode!=null){
			bundle.putString("stockCode", mStockCode);
		}
		if(mStockMarket!=null){
			bundle.putString("stockMarket", mStockMarket);
		}
		if(mStockType!=null){
			bundle.putString("stockType", mStockType);
		}
		
		mIntent.putExtras(bundle);
		
		if(mStockType!=null&&mStockType.startsWith("i")){  //指数
			mIntent.setClass(mContext, QuotationsIndexActivity.class);
		}else if(mStockType!=null&&mStockType.startsWith("f")){ //基金
			mIntent.setClass(mContext, QuotationsFundActivity.class);
		}else{  // 默认个股
			mIntent.setClass(mContext, QuotationsStockActivity.class);
		}
		
		mContext.startActivity(mIntent);
	}

}
