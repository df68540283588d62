/*
 * Runs a landscape stock quote screen that shows either an intraday minute chart or a K-line chart
 * in one host layout, next to an order-book and trade-detail panel. Network results arrive through
 * the presenter, the data provider and raw StreamRequest callbacks; some fill views directly,
 * others post a code to the handler, which calls fillData, setHViewData or fillOpinionData. Fields
 * shared across these paths include curDiagramStyle (which chart is hosted), the paging cursors
 * kLineMaxId, minIndex and timeLineMaxId, and spi, the quote object filled by snapshot, order-book
 * and price parsing. onCreate must bind views before setHViewData runs, onResume starts a
 * repeating refresh loop and onPause stops it. Subclasses supply getStockPriceType and may
 * override hasPrice, hasHuanshou, showTradeView, showRightView and getStockDecimalNum.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PointLogger;
import unnamed.AppLogger;
import com.quanorio.tougu.stock.Stock;
import unnamed.EndIndexListener;
import unnamed.NetworkUtils;
import unnamed.IndexSelectionEvent;
import com.quanorio.myviews.TgMinChart.MinChartType;
import unnamed.MinuteData;
import unnamed.OnIndexChangedListener;
import unnamed.OpinionListEntry;
import unnamed.PriceInfo;
import unnamed.HqRefreshControl;
import unnamed.RequestListener;
import unnamed.StockInfo;
import unnamed.StockDatabase;
import unnamed.StockUtils;
import unnamed.TimeFormatter;

/**
 * 通用行情横屏页面
 * 
 */
public abstract class QuotationsLandBaseActivity extends AbstractQuotationActivity implements AppOper{
	public static final String TAG = "QuotationsLandBaseActivity";
	/**
	 * Message codes for the handler: FILL_DATA runs fillData, FILL_CHART runs setHViewData, and
	 * FILL_INFO passes an opinion list to fillOpinionData.
	 */
	protected static final int HANDLER_FILL_DATA = 1;
	protected static final int HANDLER_FILL_CHART = 2;
	protected static final int HANDLER_FILL_INFO = 3;
	/**
	 * Column list sent in the stock_price query. fillData finds each column's position through the
	 * response's "Column" object, so any name read there must also appear in this list.
	 */
	private static final String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";
	/**
	 * Header layout kinds for addTitleView. They only need to differ from each other and from 0,
	 * the starting value of titleType.
	 */
	protected final int TITLE_TYPE_MINUTES = 1001;
	protected final int TITLE_TYPE_KLINE = 1002;
	protected final int TITLE_TYPE_FUND = 1003;
	/**
	 * False until startRun first calls requestData; from then on requestData skips the opinion
	 * list, so opinions load once per screen.
	 */
	protected boolean isAutoRefreshRequest = false;
	private TextView stockNameTv;
	protected TextView stockPriceTv;
	protected TextView stockVolTv;
	protected TextView stockTimeTv;
	private StockPriceView stockPriceView;
	private TextView tabFivePriceTv;
	private TextView tabTradeMxTv;
	private LinearLayout layoutTitle;
	/**
	 * Price color used when the quote status marks the stock as halted or not yet listed.
	 */
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	/**
	 * Kind of header now inflated in layoutTitle. 0 matches none of the TITLE_TYPE values, so the
	 * first addTitleView call always inflates.
	 */
	private int titleType = 0;
	private TextView tv_k_date;
	private TextView tv_k_high;
	private TextView tv_k_low;
	private TextView tv_k_open;
	private TextView tv_k_close;
	private TextView tv_k_diffrate;
	private TextView tv_m_date;
	private TextView tv_m_price;
	private TextView tv_m_vol;
	private TextView tv_m_diff;
	private TextView tv_m_avg;
	/**
	 * Gets one OpinionListEntry per opinion item appended in fillOpinionData. onItemClick toggles
	 * its F10 flag.
	 */
	protected List<OpinionListEntry> mListData;
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;
	/**
	 * When 0, the handler accepts opinion results. When 1, onItemClick toggles opinion entries.
	 */
	int infoTypeIndex = 0;
	/**
	 * Indicator applied to the K-line view in onCreate. Updated after each pick in the guide list.
	 */
	protected Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;
	TextView tv_right_none;
	TextView tv_right_back;
	TextView tv_right_prior;
	protected View mKlinePopView;
	PopupWindow minuteKLinePopWin;
	/**
	 * Receives presenter results and forwards them to the handler, so parsing and view work run on
	 * the handler's thread. The price string is stored first and then parsed by fillData. The
	 * opinion list travels as the message object.
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(QuotationsLandBaseActivity.this) {
		@Override
		public void onStockTradeMx(String result) {
		}

		@Override
		public void onStockPrice(String str) {
			// Stored before the message is sent so fillData sees the newest string when the
			// message is handled.
			stockPriceStr = str;
			handler.sendEmptyMessage(HANDLER_FILL_DATA);
		}

		@Override
		public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> result) {
			handler.obtainMessage(HANDLER_FILL_INFO, result).sendToTarget();
		}
	};
	
	/**
	 * 左侧各表格的文本控件
	 */
	protected TextView[] hTableTvs = null;
	// 右侧图表成组件
	protected LinearLayout hWholeChartLayout;
	/**
	 * Same object as the superclass's kLineView, assigned in onCreate. Every K-line operation in
	 * this class casts it to KLineView.
	 */
	StockView h_kView;
	KlineBody kData;
	MinuteData minData;
	/**
	 * Quote and order-book data shared by fillSnapShot, fillFiveOrder and fillData. Created on
	 * first use and cleared in onDestroy.
	 */
	PriceInfo spi;
	/**
	 * Latest snapshot. TradeMxAdapter compares each trade price with its previous close to color
	 * the row.
	 */
	HqInterface$Snapshot snapshot;
	private HqInterface$MarketType marketType;
	/**
	 * Raw text from the last stock_price response, parsed by fillData.
	 */
	String stockPriceStr;

	/**
	 * Switches the price-adjustment style of the K-line. Tapping the style already active returns
	 * early with no reload. Otherwise the view's data is cleared, only the tapped label is
	 * highlighted, and loading restarts. getRightType turns rsBack into "backward" and rsPrior
	 * into "forward" for the request.
	 */
	private View.OnClickListener RightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.tv_noright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsNone) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsNone);
			} else if (view.getId() == R.id.tv_backright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsBack) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsBack);
			} else if (view.getId() == R.id.tv_preright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsPrior);
			}
			clearKLineData();
			tv_right_none
					.setTextColor(getResources().getColor(R.color.font_727272));
			tv_right_back
					.setTextColor(getResources().getColor(R.color.font_727272));
			tv_right_prior
					.setTextColor(getResources().getColor(R.color.font_727272));

			((TextView) view).setTextColor(getResources().getColor(
					R.color.font_4c87c6));
			// Emptying both cursors makes the next request start from the latest page instead of
			// continuing after the last loaded one.
			kLineMaxId = "";
			kLineGuidMaxId = "";

			requestKData(true);
		}
	};
	boolean isMyStockFlag = false;

	/**
	 * Created with the activity, so handleMessage runs on the thread that built it. Network
	 * callbacks use it to move view updates there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == HANDLER_FILL_DATA){
				fillData();
			}else if(msg.what == HANDLER_FILL_CHART){
				setHViewData();
			}else if(msg.what == HANDLER_FILL_INFO){
				// Opinion lists are applied only while infoTypeIndex is 0. A null list is ignored.
				if(infoTypeIndex == 0){
					if(msg.obj==null)return;
					@SuppressWarnings("unchecked")
					List<StockOpinionListBean.StockOpinionItem> list = (List<StockOpinionListBean.StockOpinionItem>)msg.obj;
					fillOpinionData(list);
				}
			}
		}
	};

	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_stocks_minchartnew_land;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The K-line view comes from the superclass. It is switched to landscape and given the
		// starting indicator before any data arrives.
		h_kView = kLineView;

		h_kView.setLandscap(true);
		((KLineView) h_kView).applyGuideStyle(guideStyle);
		//五档行情控件
		stockPriceView = (StockPriceView)findViewById(R.id.stockPrice5View);
		tabTradeMxTv = (TextView) findViewById(R.id.VStocksTradeMxTv);
		layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
		// This activity's onClick handles both panel tabs: the five-level order book and the trade
		// detail list.
		findViewById(R.id.VStocksTradeMxTv).setOnClickListener(this);
		tabFivePriceTv = (TextView) findViewById(R.id.VStocksFiveTv);
		tabFivePriceTv.setOnClickListener(this);
		ListView lv = (ListView) findViewById(R.id.listView_right);
		listview_guid  = (ListView) findViewById(R.id.listView_guide);
		lv.setDividerHeight(0);
		listview_guid.setDividerHeight(0);
		lv.setVerticalScrollBarEnabled(false);
		listview_guid.setVerticalScrollBarEnabled(false);
		tradeMxAdapter = new TradeMxAdapter(this);
		ListView lv_trademx = (ListView) findViewById(R.id.lv_trademx);
		lv_trademx.setDividerHeight(0);
		lv_trademx.setAdapter(tradeMxAdapter);
		lv_trademx.setVerticalScrollBarEnabled(false);
		// Indicator labels. GuideAdapter highlights the row whose position equals the current
		// guide style's ordinal.
		guidelist = new ArrayList<String>();
		guidelist.add("成交量");
		guidelist.add("MACD");
		guidelist.add("KDJ");
		guidelist.add("RSI");
		guidelist.add("BIAS");
		guidelist.add("DMI");
		guidelist.add("WR");
		guidelist.add("BOLL");
		guidelist.add("SAR");
		guideAdapter = new GuideAdapter();
		listview_guid.setAdapter(guideAdapter);
		listview_guid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so id equals the row index. That index is used
				// straight as a Stock.GuideStyle ordinal, so guidelist must stay in the same order as
				// the Stock.GuideStyle enum.
				int position2  = (int) id;
				guidListViewClicked(position2);
			}
		});
		// On restore, reloads the static list that isMyStock scans from the database before
		// InitTitle reads it.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = StockDatabase.getInstance().getAllReadRecord();
		}

		// Closing returns the current diagram style's ordinal as the result code, as onBackPressed
		// does.
		findViewById(R.id.closelayout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						QuotationsLandBaseActivity.this
								.setResult(curDiagramStyle.ordinal());
						finish();
					}
				});
		// Today and yesterday are taken from the device clock and formatted as yyyy-MM-dd.
		Calendar calendar = Calendar.getInstance();
		todayStr = formatDay.format(calendar.getTime());
		// 日期前一天
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(calendar.getTime());
		
		// Subclasses that return false from showRightView hide the whole right panel and its
		// divider.
		if(!showRightView()){
			findViewById(R.id.right_layout).setVisibility(View.GONE);
			findViewById(R.id.view1).setVisibility(View.GONE);
		}
		setTitle(m_strStockName+"("+m_strStockCode+")");
		getTitleTv().setTextColor(0xFF333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		
		// Decimal places used by every price format below. The base hook returns 2.
		DecimalNum = getStockDecimalNum();

		mListData = new ArrayList<>();
		mListDataOpinion = new ArrayList<>();
		// FindViews must run before findHorizontalViews, which searches inside mHLayout. Both must
		// run before setHViewData, which fills hWholeChartLayout.
		FindViews();

		InitData();


		findHorizontalViews();
		setHViewData();

		isAutoRefreshRequest=false;
		// K-line requests start with the "forward" adjustment, matching rsPrior in getRightType.
		h_kView.setRightStyle(Stock.RightStyle.rsPrior);
		
		
		// Popup listing 5, 15, 30 and 60 minute K-lines. Its items are handled by onClick.
		mKlinePopView=getLayoutInflater().inflate(R.layout.pop_minuteline, null);
		
		mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);
		// Focusable and touchable outside with a transparent background, so a tap outside the
		// popup dismisses it.
		minuteKLinePopWin=new PopupWindow(mKlinePopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0));
		minuteKLinePopWin.setOutsideTouchable(true);
		minuteKLinePopWin.setFocusable(true);
		
		// The "diagramStyle" extra is an ordinal into Stock.DiagramStyle.values(), as written by launch.
		// Reordering the enum changes what a stored ordinal means. A missing extra selects ordinal
		// 0.
		curDiagramStyle = Stock.DiagramStyle.values()[getIntent().getIntExtra("diagramStyle", 0)];
		h_kView.setDiagramStyle(curDiagramStyle);
		// The header always starts as the minute layout. changeDiagramStyle later swaps it through
		// setTitleView when the style is a K-line.
		setTitleView(Stock.DiagramStyle.MLine);
		setChartTabSelectedByDiagramStyle(curDiagramStyle);
	}
	
	private GuideAdapter guideAdapter;
	private ListView listview_guid;
	List<String> guidelist;
	/**
	 * Switches the sub-chart indicator to the style whose ordinal equals position. The old row is
	 * unhighlighted and the new one highlighted through getChildAt, which counts only the rows now
	 * laid out, so the null checks cover rows that do not exist. The indicator data is cleared,
	 * the crosshair header is hidden, and the adapter redraws. setHViewData calls this with 0 for
	 * minute K-lines.
	 */
	final void guidListViewClicked(int position){
		((KLineView) h_kView)
				.setAllLoaded(false);
		LinearLayout layout =(LinearLayout) listview_guid.getChildAt(h_kView.getGuideStyle().ordinal());
		if(layout != null && layout.getChildAt(0)!= null)((TextView) layout.getChildAt(0))
				.setTextColor(getResources().getColor(
						R.color.font_727272));
		h_kView.clearGuideData();
		// The style is reapplied only when it changes. The cleared data and the all-loaded flag
		// are reset either way.
		if(h_kView.getGuideStyle()!=Stock.GuideStyle.values()[position])
		((KLineView) h_kView).applyGuideStyle(Stock.GuideStyle.values()[position]);
		layout =(LinearLayout) listview_guid.getChildAt(h_kView.getGuideStyle().ordinal());
		if(layout != null && layout.getChildAt(0)!= null)((TextView) layout.getChildAt(0))
				.setTextColor(getResources().getColor(
						R.color.font_4c87c6));
		setTitleData(-1, null);
		guideStyle = Stock.GuideStyle.values()[position];
		guideAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds each guide row in code, as a LinearLayout holding one centered TextView sized with
	 * getFitPx and px2sp.
	 */
	class GuideAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {
			return guidelist.size();
		}

		@Override
		public Object getItem(int position) {
			return guidelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if(convertView == null){
				vh = new ViewHolder();
				LinearLayout layout = new LinearLayout(getApplicationContext());
				convertView = layout;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,NetworkUtils.getFitPx(getApplicationContext(), 100));
				TextView tv = new TextView(getApplicationContext());
				tv.setTextColor(getResources().getColor(R.color.font_727272));
				layout.addView(tv,lp);
				vh.contentView = tv;
				vh.contentView.setGravity(Gravity.CENTER);
				vh.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.px2sp(getApplicationContext(), 35));
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// The gray color is set first because a recycled row may still carry the highlight
			// color.
			vh.contentView.setTextColor(getResources().getColor(R.color.font_727272));
			vh.contentView.setText(guidelist.get(position));
			if(position == h_kView.getGuideStyle().ordinal()){
				vh.contentView.setTextColor(getResources().getColor(R.color.font_4c87c6));
			}
			return convertView;
		}
		
	}
	
	class ViewHolder{
		TextView contentView;
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();
		getData();//重新获取数据
	}
	
	private void resetMLineTabText(){
		
	}
	
	private void setMLineTab(String str){

		
	}
	
	@Override
	protected void getParamsFromIntent(Intent intent) {
		super.getParamsFromIntent(intent);
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo stockInfo = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
				if (stockInfo != null) {
					m_strStockName = stockInfo.getStockName();
					m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
					m_strStockType = stockInfo.getType();
					m_strStockMarket = stockInfo.getMarketID();
				} else {
					AppLogger.error(TAG, "无此记录");
					finish();
					return;
				}
			}
			curDiagramStyle = Stock.DiagramStyle.values()[bundle.getInt("diagramStyle", Stock.DiagramStyle.MLine.ordinal())];
		}
	}
	
	
	/**
	 * Tab indices 0 to 4 follow the order of getChartTabsStr. Minute K-line styles have no tab and
	 * go through setMLineTab instead.
	 */
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle style){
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
	
	@Override
	public void onBackPressed() {
		setResult(curDiagramStyle.ordinal());
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
		clearData();
		if(minChartView!=null)minChartView.release();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mIsNeedRefresh = true; 
		startRun();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopRun();
	}
	
	/**
	 * 查找控件Id
	 */
	private void FindViews() {
		mHLayout = (LinearLayout) findViewById(R.id.HorizontalWholeLayout);
		hWholeChartLayout = (LinearLayout) findViewById(R.id.HChartWholeLayout);
	}

	LinearLayout mHLayout;

	/**
	 * 查找水平方向的各控件Id
	 */
	protected void findHorizontalViews() {
		// Binds the header labels and the minute chart, then wires the adjustment labels, the
		// crosshair callback and the paging callback of the K-line view.
		stockNameTv = (TextView) mHLayout.findViewById(R.id.stock_name);
		stockPriceTv = (TextView) mHLayout.findViewById(R.id.stock_price);
		stockVolTv = (TextView) mHLayout.findViewById(R.id.stock_vol);
		stockTimeTv = (TextView) mHLayout.findViewById(R.id.stock_time);

		minChartView = (TgMinChart)findViewById(R.id.landStockMinCharView);
		minChartView.setViewLand(true);
		// The minute chart reports crosshair and point events back through OnAction.
		minChartView.setListener(this);
		tv_right_none = (TextView) findViewById(R.id.tv_noright);
		tv_right_none.setOnClickListener(RightClickListener);
		tv_right_back = (TextView) findViewById(R.id.tv_backright);
		tv_right_back.setOnClickListener(RightClickListener);
		tv_right_prior = (TextView) findViewById(R.id.tv_preright);
		tv_right_prior.setOnClickListener(RightClickListener);
		
		
		hTableTvs = new TextView[6];
		//K线视图事件
		
		
			h_kView.setSelectedIndexChangedListening(new OnIndexChangedListener() {
				@Override
				public void OnSelectedIndexChanged(IndexSelectionEvent event) {
					setTitleData(event.getIndex(), event.getItemData());
				}
			});
		
		// Fires when the user scrolls to the end of the loaded bars. Unless every page has
		// arrived, the next page is requested without a dialog, using the kLineMaxId and minIndex
		// cursors.
		h_kView.setEndIndexListener(new EndIndexListener() {
			@Override
			public void OnEndIndex() {
				if(!((KLineView) h_kView).isAllLoaded()){
					requestKData(false);
				}
			}
		});
		
	}

	
	/**
	 * 设置标题
	 */
	protected boolean setTitleData(int index, Object itemData) {
		boolean ret = true;
		if(index != -1 && itemData != null){
			layoutTitle.setVisibility(View.VISIBLE);
			mKLineIndicator.setVisibility(View.GONE);
			KLineData netValueItem = (KLineData) itemData;
			if(curDiagramStyle!=Stock.DiagramStyle.FundLine){
					if(curDiagramStyle==Stock.DiagramStyle.KLine_Five_Minute||curDiagramStyle==Stock.DiagramStyle.KLine_Fifteen_Minute||curDiagramStyle==Stock.DiagramStyle.KLine_Half_Hour||curDiagramStyle==Stock.DiagramStyle.KLine_Hour){
					tv_k_date.setText(String.format("%s %s", NetworkUtils.convertDateExceptYear(netValueItem.getDate()),NetworkUtils.convertTime(netValueItem.getTime())));
				}else{
					tv_k_date.setText(NetworkUtils.convertDateExceptYear(netValueItem.getDate()));
				}
				int color = StockUtils.getUpDownColor(netValueItem.getClosePrice() - netValueItem.getPreClosePrice());
				tv_k_close.setText(NetworkUtils.FormatFloat(netValueItem.getClosePrice(), DecimalNum));
				tv_k_diffrate.setText(NetworkUtils.FormatFloat(netValueItem.getDiffRate(), 2)+"%");
				tv_k_close.setTextColor(color);
				tv_k_diffrate.setTextColor(color);
				tv_k_open.setTextColor(StockUtils.getUpDownColor(netValueItem.getOpenPrice() - netValueItem.getPreClosePrice()));
				tv_k_open.setText(NetworkUtils.FormatFloat(netValueItem.getOpenPrice(), DecimalNum));
				tv_k_high.setTextColor(StockUtils.getUpDownColor(netValueItem.getHighPrice() - netValueItem.getPreClosePrice()));
				tv_k_high.setText(NetworkUtils.FormatFloat(netValueItem.getHighPrice(), DecimalNum));
				tv_k_low.setTextColor(StockUtils.getUpDownColor(netValueItem.getLowPrice() - netValueItem.getPreClosePrice()));
				tv_k_low.setText(NetworkUtils.FormatFloat(netValueItem.getLowPrice(), DecimalNum));
			}
		}else{
			mKLineIndicator.setVisibility(View.VISIBLE);
			layoutTitle.setVisibility(View.GONE);
			ret = false;
		}
		
		return ret;
	}

	@Override
	protected void chartTabClicked(int position) {
		super.chartTabClicked(position);
		switch (position) {
			case 0:
				PointLogger.getInstance().addPointLog("click_zxgkx_fs", "0");
				break;
			case 1:
				PointLogger.getInstance().addPointLog("click_zxgkx_wr", "0");
				break;
			case 2:
				PointLogger.getInstance().addPointLog("click_zxgkx_rk", "0");
				break;
			case 3: 
				PointLogger.getInstance().addPointLog("click_zxgkx_zk", "0");
				break;
			case 4:
				PointLogger.getInstance().addPointLog("click_zxgkx_yk", "0");
				break;
			case 5:
				int[] locations=new int[2];
				mKLineIndicator.getLocationOnScreen(locations);
				int y=(int) (locations[1]+mKLineIndicator.getHeight()+getResources().getDimension(R.dimen.divider_1));
				minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.TOP|Gravity.RIGHT, 0, y);
				break;
		default:
			break;
		}
	}
	
	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle diagramStyle){
		super.changeDiagramStyle(diagramStyle);
		h_kView.setDiagramStyle(diagramStyle);
		if (diagramStyle != Stock.DiagramStyle.None) {
			setHViewData();
			setTitleView(curDiagramStyle);
		}
	}
	
	/**
	 * 设置标题界面
	 * @param style
	 */
	protected void setTitleView(Stock.DiagramStyle style){
		switch (style) {
		case MLine:
		case FiveMLine:
			addTitleView(R.layout.title_chart_h_minutes, TITLE_TYPE_MINUTES);
			break;
		case KLine_Day:
		case KLine_Week:
		case KLine_Month:
		case KLine_Five_Minute:
		case KLine_Fifteen_Minute:
		case KLine_Half_Hour:
		case KLine_Hour:
		case KLine_Year:
			addTitleView(R.layout.title_chart_h_kline, TITLE_TYPE_KLINE);
			break;
			
		case FundLine:
			addTitleView(R.layout.title_chart_h_fund, TITLE_TYPE_FUND);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 更换标题
	 * @param layoutId
	 * @param titleType
	 */
	protected void addTitleView(int layoutId, int titleType){
		if(this.titleType != titleType){
			this.titleType = titleType;
			layoutTitle.removeAllViews();
			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			View view = getLayoutInflater().inflate(layoutId, null);
			layoutTitle.addView(view, layoutParams);
			layoutTitle.setTag(titleType);
			initTitleControls(view, titleType);
		}
	}
	
	/**
	 * 初始化标题界面控件
	 * @param view
	 * @param titleType
	 */
	protected void initTitleControls(View view, int titleType){
		if(titleType == TITLE_TYPE_MINUTES){
			tv_m_date = (TextView) view.findViewById(R.id.tv_m_date);
			tv_m_price = (TextView) view.findViewById(R.id.tv_m_price);
			tv_m_vol = (TextView) view.findViewById(R.id.tv_m_vol);
			tv_m_diff = (TextView) view.findViewById(R.id.tv_m_diff);
			tv_m_avg = (TextView) view.findViewById(R.id.tv_m_avg);
		}else if(titleType == TITLE_TYPE_KLINE){
			tv_k_date = (TextView) view.findViewById(R.id.tv_k_date);
			tv_k_high = (TextView) view.findViewById(R.id.tv_k_high);
			tv_k_low = (TextView) view.findViewById(R.id.tv_k_low);
			tv_k_open = (TextView) view.findViewById(R.id.tv_k_open);
			tv_k_close = (TextView) view.findViewById(R.id.tv_k_close);
			tv_k_diffrate = (TextView) view.findViewById(R.id.tv_k_diffrate);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.VStocksFiveTv:
		{
			stockPriceView.setVisibility(View.VISIBLE);
			findViewById(R.id.mx_layout).setVisibility(View.GONE);
			stockPriceView.setShowFive(true);
			Resources res = getResources();
			PointLogger.getInstance().addPointLog("click_zxgkx_wd", "0");
			tabFivePriceTv.setBackgroundColor(Color.WHITE);
			tabTradeMxTv.setBackgroundColor(res.getColor(R.color.gray2));
			
			requestFiveOrder_Http();
			break;
		}
		case R.id.VStocksTradeMxTv:
		{
			PointLogger.getInstance().addPointLog("click_zxgkx_mx", "0");
			stockPriceView.setShowFive(false);
			stockPriceView.setVisibility(View.GONE);
			findViewById(R.id.mx_layout).setVisibility(View.VISIBLE);
			Resources res = getResources();
			tabTradeMxTv.setBackgroundColor(Color.WHITE);
			tabFivePriceTv.setBackgroundColor(res.getColor(R.color.gray2));
			requestTradeDetail_Http();
			break;
		}
		case R.id.tv_m_5:
		case R.id.tv_m_15:
		case R.id.tv_m_30:
		case R.id.tv_m_60:
		{
			// Each minute period sets its K-line style. Both cursors are reset so loading starts
			// from the latest bar, then changeDiagramStyle swaps the chart and header.
			minuteKLinePopWin.dismiss();
			
			if(view.getId()==R.id.tv_m_5){
				curDiagramStyle=Stock.DiagramStyle.KLine_Five_Minute;
			}else if(view.getId()==R.id.tv_m_15){
				curDiagramStyle=Stock.DiagramStyle.KLine_Fifteen_Minute;
			}else if(view.getId()==R.id.tv_m_30){
				curDiagramStyle=Stock.DiagramStyle.KLine_Half_Hour;
			}else if(view.getId()==R.id.tv_m_60){
				curDiagramStyle=Stock.DiagramStyle.KLine_Hour;
			}
			minIndex = 0;
			kLineMaxId = "";
			changeDiagramStyle(curDiagramStyle);
			setMLineTab(((TextView)view).getText().toString());
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void changeMinutes() {
		timeLineMaxId = 0;
		minChartView.clearMinuteData();
		minChartView.setChangeType();
		hWholeChartLayout.removeAllViews();
		if(curDiagramStyle==Stock.DiagramStyle.FiveMLine){
			curDiagramStyle = Stock.DiagramStyle.FiveMLine;
			minData = null;
			minChartView.setMinChartType(MinChartType.mtFiveDay);
		}else{
			minChartView.setMinChartType(MinChartType.mtDay);
		}
		h_kView.setDiagramStyle(Stock.DiagramStyle.None);
		resetMLineTabText();
		super.changeMinutes();
		if(curDiagramStyle==Stock.DiagramStyle.MLine){
			requestFiveOrder_Http();
		}
	}
	
	@Override
	protected void changeKLine() {
		((KLineView) h_kView).setAllLoaded(false);
		clearKLineData();
		kData = null;
		kLineMaxId = "";
		kLineGuidMaxId = "";
		h_kView.setDiagramStyle(curDiagramStyle);
		setHViewData();
		resetMLineTabText();
		requestKData(true);
	}
	
	final void clearKLineData() {
		h_kView.clearKLineDatas();
	}
	/**
	 * 设置页面数据
	 */
	private void InitData() {
		
		InitTitle();
	}

	/**
	 * Builds the id that isMyStock compares by stripping "cn." from the market and appending the
	 * code. Market "cn.sh" with code "123456" gives "sh123456".
	 */
	private void InitTitle() {
		isMyStockFlag = isMyStock(m_strStockMarket.replace("cn.", "")+m_strStockCode);
	}

	private void requestStockPrice() {
		// The subclass's price type and the stock code fill the query. The column list is
		// priceColPara.
		String request = String.format("q=cn|%s&n=stock_price&c=%s&i=%s", getStockPriceType(), priceColPara, m_strStockCode);
		mIMinChartPresenter.requestStockPrice(request);
	}

	/**
	 * Price and snapshot are fetched on every call, minute data only for the two minute styles,
	 * and opinions only before the first auto-refresh.
	 */
	private void requestData() {
		requestStockPrice();
		getSnapShot();
		if(curDiagramStyle==Stock.DiagramStyle.MLine||curDiagramStyle==Stock.DiagramStyle.FiveMLine){
			getMinutes(false);
		}
		if(!isAutoRefreshRequest){
			requestOpinionList();
		}
	}

	/**
	 * Hosts either the minute chart or the K-line view in hWholeChartLayout and sets which side
	 * panels show. Day, week and month K-lines return early when the view is already hosted, which
	 * keeps its loaded bars on screen. Minute K-lines always reset to the first indicator and
	 * rehost. FundLine changes nothing beyond hideTitle.
	 */
	protected void setHViewData(){
		hideTitle();
		if(curDiagramStyle == Stock.DiagramStyle.MLine||curDiagramStyle==Stock.DiagramStyle.FiveMLine){
			if (showTradeMX()){
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
			}else {
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			}
			findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			if (minChartView != null) {
				hWholeChartLayout.removeAllViews();
				hWholeChartLayout.addView(minChartView);
			}
			// Posts a parse of the last price string so the quote fields match the newly hosted
			// chart.
			handler.sendEmptyMessage(HANDLER_FILL_DATA);
		}else if(curDiagramStyle!=Stock.DiagramStyle.FundLine){
			if(curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute||
					curDiagramStyle==Stock.DiagramStyle.KLine_Half_Hour||
					curDiagramStyle==Stock.DiagramStyle.KLine_Hour||
					curDiagramStyle==Stock.DiagramStyle.KLine_Fifteen_Minute){
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
				guidListViewClicked(0);
			}else{
				findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
				if (hWholeChartLayout.indexOfChild(h_kView) >= 0) {
					return;
				}
			}
			hWholeChartLayout.removeAllViews();
			if(h_kView!=null)hWholeChartLayout.addView(h_kView);
		}
	}
	
	/**
	 * Returns the adjustment parameter for K-line requests. It is empty for the fund subclass, for
	 * stock types starting with "i", for minute K-lines and for rsNone. rsBack gives "backward"
	 * and rsPrior gives "forward".
	 */
	private String getRightType() {
		String result = "";
		if (!(this instanceof QuotationsFundLandActivity) && !m_strStockType.startsWith("i")) {
			if(curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute||
					curDiagramStyle==Stock.DiagramStyle.KLine_Fifteen_Minute||
					curDiagramStyle==Stock.DiagramStyle.KLine_Half_Hour||
					curDiagramStyle==Stock.DiagramStyle.KLine_Hour){
				
			}else{
				if (h_kView.getRightStyle() == Stock.RightStyle.rsBack) {
					result = "backward";
				} else if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
					result = "forward";
				}
			}
		}
		
		return result;
	}
	
	@Override
	protected void getSnapShot(){
		dataProvider.getSnapShot(getMarketType(), getStockType(), m_strStockCode, null);
	}
	
	@Override
	public void onSnapShot(HqInterface$Snapshot snapshot){
		super.onSnapShot(snapshot);
		this.snapshot = snapshot;
		mIsNeedRefresh = snapshot.getMarketstatus() != HqInterface$MarketStatus.MARKET_CLOSED && snapshot.getMarketstatus() != HqInterface$MarketStatus.MARKET_REST;
		setTimeTitle(snapshot.getDate(), snapshot.getTime());
		fillSnapShot(snapshot);
		requestFiveOrder_Http();
		requestTradeDetail_Http();
	}
	
	/**
	 * Reads the date as yyyyMMdd and the time as HHmmss by character position, so time "093005"
	 * becomes "09:30:05". If either string is shorter than six characters, the device clock is
	 * shown instead.
	 */
	private void setTimeTitle(String date, String time) {
		String dateStr = date;
		String timeStr = time;
		if (dateStr.length() < 6 || timeStr.length() < 6) {
			setTitle2(DateUtils.format(new Date(), "MM-dd HH:mm:ss"));
		} else {
			setTitle2(dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8) + " " + timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4) + ":" + timeStr.substring(4, 6));
		}
		titleCenter2.setTextColor(0xFF999999); 
	}
	
	/**
	 * Static, with an explicit reference to the activity. It reads the activity's current trade
	 * list on every call, so notifyDataSetChanged alone shows a new list.
	 */
	private static class TradeMxAdapter extends BaseAdapter{
		QuotationsLandBaseActivity activity;
		
		TradeMxAdapter(QuotationsLandBaseActivity activity){
			this.activity = activity;
		}
		
		static class ViewHolder{
			TextView tv_type, tv_time, tv_price, tv_vol;
		}

		@Override
		public int getCount() {
			// A null list shows no rows.
			return activity.tradeDetailList==null?0:activity.tradeDetailList.getTradeDetailCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made each call but replaced by the tagged one when a view is
			// recycled.
			ViewHolder vh = new ViewHolder();
			if(convertView==null){			
				convertView = LayoutInflater.from(activity).inflate(R.layout.trademx_item, null);
				vh.tv_time = (TextView) convertView.findViewById(R.id.textView1);
				vh.tv_price = (TextView) convertView.findViewById(R.id.textView2);
				vh.tv_vol = (TextView) convertView.findViewById(R.id.textView3);
				vh.tv_type = (TextView) convertView.findViewById(R.id.textView4);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// Rows are reversed so the last trade shows first. With 10 trades, position 0 shows
			// item 9.
			HqInterface$TradeDetail tradeDetail = activity.tradeDetailList.getTradeDetail(activity.tradeDetailList.getTradeDetailCount() - position -1);
			if (tradeDetail != null) {
				vh.tv_time.setText(TimeFormatter.getTime(tradeDetail.getTradeTime()));
				vh.tv_price.setText(StockUtils.PriceDoubleToString(tradeDetail.getTradePx(), activity.DecimalNum));
				if (activity.snapshot != null) {
					// Price color compares the trade with the previous close. Without a snapshot
					// the color is left as it was.
					if (tradeDetail.getTradePx() > activity.snapshot.getPreClosePx()) {
						vh.tv_price.setTextColor(StockUtils.getUpDownColor(1));
					} else if (tradeDetail.getTradePx() == activity.snapshot.getPreClosePx()) {
						vh.tv_price.setTextColor(StockUtils.getUpDownColor(0));
					} else {
						vh.tv_price.setTextColor(StockUtils.getUpDownColor(-1));
					}
				}
				vh.tv_vol.setText(String.valueOf(tradeDetail.getTradeNum()));
				// Buy shows "B" in the up color. Every other trade type shows "S" in the down
				// color.
				if(tradeDetail.getTradeType()==HqInterface$TradeType.Buy){
					vh.tv_type.setText("B");
					vh.tv_type.setTextColor(StockUtils.getUpDownColor(1));
				}else{
					vh.tv_type.setText("S");
					vh.tv_type.setTextColor(StockUtils.getUpDownColor(-1));
				}
			}
			//项布局
			return convertView;
		}
	}


	/**
	 * GET request whose protobuf response is parsed as an HqPackage, and the buy and sell levels
	 * are passed to fillFiveOrder. A null body or a null section is ignored, and a parse failure
	 * is printed.
	 */
	private void requestFiveOrder_Http(){
		String url = String.format("http://%s/hq/quotations/%s/%s/%s","hq.example",getMarketType(), getStockType(),m_strStockCode);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String strContent, byte[] buf) {
				//解析
				try {
					if(buf==null)return;
					HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(buf);
					HqInterface$BuyingAndSelling buyingAndSelling = pack.getBuyingAndSelling();
					if(buyingAndSelling == null)return;
					fillFiveOrder(buyingAndSelling);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	/**
	 * Same pattern as the order book, feeding the trade list to fillTradeDetail.
	 */
	private void requestTradeDetail_Http(){
		String url = String.format("http://%s/hq/tradedetail/%s/%s/%s","hq.example",getMarketType(), getStockType(),m_strStockCode);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String strContent, byte[] buf) {
				//解析
				try {
					if(buf==null)return;
					HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(buf);
					HqInterface$TradeDetailList tradeDetailList= pack.getTradeDetailList();
					if(tradeDetailList ==null)return;
					fillTradeDetail(tradeDetailList);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	@Override
	protected void getMinutes(boolean isShowDialog) {
		dataProvider.getMinutes(getMarketType(), getStockType(), m_strStockCode,
				getMinutePeriod(),timeLineMaxId, true, new RequestListener() {
			@Override
			public void onStart(Request request, boolean loading) {
				if (loading) {
					showDialog(request);
				}
				minChartView.setInit(false);
				minChartView.postInvalidate();
			}
			
			@Override
			public void onEnd(Request request, boolean loading) {
				if (loading) {
					hideDialog(request);
				}
				minChartView.setInit(true);
				minChartView.postInvalidate();
			}
		});
	}
	HqInterface$DayTimeLine timelineList;
	
	@Override
	public void onMinutes(HqInterface$DayTimeLine timelineList) {
		super.onMinutes(timelineList);
		if (curDiagramStyle != Stock.DiagramStyle.MLine) {
			return;
		}
		this.timelineList=timelineList;
		if(this.timelineList==null || timelineList.getTimeLineCount()==0)return;
		minChartView.requestFocus();
		if (timeLineMaxId > 0) {
			minChartView.updateDayTimeLine(this.timelineList);
		} else {
			minChartView.clearMinuteData();
			minChartView.addDayTimeLine(this.timelineList);
		}
		getSnapShot();
	}
	
	/**
	 * Hook. When false, fillFiveOrder zeroes the order-book prices and showTradeMX hides the
	 * order-book panel.
	 */
	protected boolean showTradeView() {
		return true;
	}
	
	@Override
	public void onFiveDaysMinutes(HqInterface$DayTimelineList dayTimelineList) {
		super.onFiveDaysMinutes(dayTimelineList);
		if (dayTimelineList == null || dayTimelineList.getDayTimeLineCount() == 0) {
			return;
		}

		minChartView.clearMinuteData();
		
		for(HqInterface$DayTimeLine dayTimeLine : dayTimelineList.getDayTimeLineList()){
			minChartView.addDayTimeLine(dayTimeLine);
		}
		
		int timeLineCount = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1).getTimeLineCount();
		if (timeLineCount > 0) {
			timeLineMaxId = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1).getTimeLine(timeLineCount - 1).getId();
			getSnapShot();
		}
	}
	
	/**
	 * Fetches the five-day timeline over HTTP with the current cursor and applies it as
	 * onFiveDaysMinutes does. A response arriving while the chart shows its crosshair is skipped,
	 * so the data under the crosshair stays the same.
	 */
	private void requestFiveDaysMinData_Http(final boolean isShowDialog) {
		String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d","hq.example",
				getMarketType(), getStockType(), m_strStockCode, "fiveday", timeLineMaxId);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowDialog) {
					showDialog(request);
				}
				minChartView.setInit(false);
				minChartView.postInvalidate();
			}

			@Override
			public void onSuccess(String strContent, byte[] buf) {
				if (buf == null ||minChartView.getIsShowPlumb()) {
					return;
				}
				// 解析
				try {
					HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(buf);
					HqInterface$DayTimelineList dayTimelineList = pack.getDayTimelineList();
					if (dayTimelineList == null || dayTimelineList.getDayTimeLineCount() == 0) {
						return;
					}

					minChartView.clearMinuteData();
					
					for(HqInterface$DayTimeLine dayTimeLine : dayTimelineList.getDayTimeLineList()){
						minChartView.addDayTimeLine(dayTimeLine);
					}
					
					int timeLineCount = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1).getTimeLineCount();
					if (timeLineCount > 0) {
						timeLineMaxId = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1).getTimeLine(timeLineCount - 1).getId();
						getSnapShot();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowDialog) {
					hideDialog(request);
				}
				minChartView.setInit(true);
				minChartView.postInvalidate();
			}
		}));
	}

	/**
	 * 获取K线指标名称
	 */
	private String getKLineGuid() {
		String kLineGuid = "";
		if (h_kView.getGuideStyle() == Stock.GuideStyle.MACD) {
			kLineGuid = "macd";
		} else if (h_kView.getGuideStyle() == Stock.GuideStyle.KDJ) {
			kLineGuid = "kdj";
		} else if (h_kView.getGuideStyle() == Stock.GuideStyle.RSI) {
			kLineGuid = "rsi";
		}
		return kLineGuid;
	}

	/**
	 * 获取K线数据
	 * @param isShowDialog
	 */
	final void requestKData(final boolean isShowDialog) {
		// 无网络时若本地数据加载成功则不再请求
		if (!NetworkUtils.isConnected(this) && loadDataFromLocalFile()) {
			return;
		}
		if (!NetworkUtils.isConnected(this) && loadDataFromLocalFile()) {
			return;
		}
		
		dataProvider.getKLineData(getMarketType(), getStockType(), m_strStockCode,
				getKLinePeroid(), kLineMaxId, minIndex, 180, getRightType(), 
				isShowDialog, new RequestListener() {
					@Override
					public void onStart(Request request, boolean loading) {
						if (isShowDialog) {
							showDialog(request);
						}
						((KLineView) h_kView).setkLineInit(false);
						h_kView.postInvalidate();
					}

					@Override
					public void onEnd(Request request, boolean loading) {
						if (isShowDialog) {
							hideDialog(request);
						}
						((KLineView) h_kView).setkLineInit(true);
						h_kView.postInvalidate();
					}
				});
	}
	
	/**
	 * requestKData回调
	 * @param priceList 历史数据
	 * @param isIncremental  是否是增量
	 */
	@Override
	public void onKLineDatas(List<KLineData> priceList, boolean isIncremental) {
		super.onKLineDatas(priceList, isIncremental);
		if (isIncremental) {// 追加加载更多数据
			if (priceList.size() == 0) {
				return;
			}
			if(h_kView.isDataLocked()) return;
			h_kView.setData_Inc(priceList);
			h_kView.setLoading(false);
		} else {
			if(h_kView.isDataLocked()) return;
			h_kView.setData(priceList);
		}
		
		kLocalData.setKLineDatas(h_kView.getDatas());
		kLocalData.setPriceData(priceData);
		saveDataToLocalFile(kLocalData);
		if (priceList.size() > 0) {
			kLineMaxId = "" + priceList.get(priceList.size() - 1).getDate();
			minIndex = priceList.get(priceList.size() - 1).getMinIndex();
		}
		handler.sendEmptyMessage(HANDLER_FILL_CHART);
		
	}

	/**
	 * Count of opinions loaded so far. It is the offset for the next request, and while it is 0
	 * the first non-empty batch clears the old list.
	 */
	private int mOpinionSize = 0;

	/**
	 * An empty list changes nothing. Each item added also gets a matching OpinionListEntry,
	 * keeping the two lists the same length.
	 */
	final void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> opinionList) {
		if (opinionList.size() > 0) {
			if (mOpinionSize == 0) {
				mListDataOpinion.clear();
			}
			mListDataOpinion.addAll(opinionList);
			for (int i = 0; i < opinionList.size(); i++) {
				mListData.add(new OpinionListEntry());
			}
			mOpinionSize += opinionList.size();
		}
	}

	HqInterface$TradeDetailList tradeDetailList;
	private TradeMxAdapter tradeMxAdapter;
	/**
	 * Swaps in the new list. The adapter reads it through the activity on redraw.
	 */
	final synchronized  void fillTradeDetail(HqInterface$TradeDetailList tradeDetailList){
		this.tradeDetailList = tradeDetailList;
		tradeMxAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Copies up to five buy and five sell levels into spi. A missing level uses the protobuf
	 * default instance, so with three buy levels, levels 4 and 5 get zero price and volume. A side
	 * with no levels keeps its old values. When showTradeView is false only the prices are zeroed.
	 * The view updates only for the intraday style.
	 */
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling fiveOrderBody){
		if (spi == null) {
			spi = new PriceInfo();
		}
		if (showTradeView()) {
			if(fiveOrderBody.getBuy().getTradeDetailCount() > 0){
				HqInterface$TradeDetail bp1 = fiveOrderBody.getBuy().getTradeDetail(0);
				HqInterface$TradeDetail bp2 = fiveOrderBody.getBuy().getTradeDetailCount() > 1 ? fiveOrderBody.getBuy().getTradeDetail(1) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail bp3 = fiveOrderBody.getBuy().getTradeDetailCount() > 2 ? fiveOrderBody.getBuy().getTradeDetail(2) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail bp4 = fiveOrderBody.getBuy().getTradeDetailCount() > 3 ? fiveOrderBody.getBuy().getTradeDetail(3) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail bp5 = fiveOrderBody.getBuy().getTradeDetailCount() > 4 ? fiveOrderBody.getBuy().getTradeDetail(4) : HqInterface$TradeDetail.getDefaultInstance();
				spi.m_fBuyPrice1 = bp1.getTradePx();
				spi.m_fBuyPrice2 = bp2.getTradePx();
				spi.m_fBuyPrice3 = bp3.getTradePx();
				spi.m_fBuyPrice4 = bp4.getTradePx();
				spi.m_fBuyPrice5 = bp5.getTradePx();
				spi.m_fBuyVol1 = bp1.getTradeNum();
				spi.m_fBuyVol2 = bp2.getTradeNum();
				spi.m_fBuyVol3 = bp3.getTradeNum();
				spi.m_fBuyVol4 = bp4.getTradeNum();
				spi.m_fBuyVol5 = bp5.getTradeNum();
			}
			if(fiveOrderBody.getSell().getTradeDetailCount() > 0){
				HqInterface$TradeDetail sp1 = fiveOrderBody.getSell().getTradeDetail(0);
				HqInterface$TradeDetail sp2 = fiveOrderBody.getSell().getTradeDetailCount() > 1 ? fiveOrderBody.getSell().getTradeDetail(1) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail sp3 = fiveOrderBody.getSell().getTradeDetailCount() > 2 ? fiveOrderBody.getSell().getTradeDetail(2) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail sp4 = fiveOrderBody.getSell().getTradeDetailCount() > 3 ? fiveOrderBody.getSell().getTradeDetail(3) : HqInterface$TradeDetail.getDefaultInstance();
				HqInterface$TradeDetail sp5 = fiveOrderBody.getSell().getTradeDetailCount() > 4 ? fiveOrderBody.getSell().getTradeDetail(4) : HqInterface$TradeDetail.getDefaultInstance();
				spi.m_fSellPrice1 = sp1.getTradePx();
				spi.m_fSellPrice2 = sp2.getTradePx();
				spi.m_fSellPrice3 = sp3.getTradePx();
				spi.m_fSellPrice4 = sp4.getTradePx();
				spi.m_fSellPrice5 = sp5.getTradePx();
				spi.m_fSellVol1 = fiveOrderBody.getSell().getTradeDetail(0).getTradeNum();
				spi.m_fSellVol2 = sp2.getTradeNum();
				spi.m_fSellVol3 = sp3.getTradeNum();
				spi.m_fSellVol4 = sp4.getTradeNum();
				spi.m_fSellVol5 = sp5.getTradeNum();
			}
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
		if (curDiagramStyle != Stock.DiagramStyle.MLine) {
			return;
		}
		stockPriceView.setData(spi);
	}
	
	/**
	 * Stores the previous close, the decimal count and the market type, which showTradeMX reads.
	 * It shows the security name and marks the minute chart as halted for either halt status.
	 */
	protected void fillSnapShot(HqInterface$Snapshot snapshot){
		if(this.spi == null){
			this.spi = new PriceInfo();
		}
		spi.DecimalNum = DecimalNum;
		spi.m_dPreClosePrice = snapshot.getPreClosePx();
		marketType = snapshot.getMarketType();
		stockNameTv.setText(snapshot.getSecurityName());
		boolean isStockStop = snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT || snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
		if (isStockStop && minChartView != null) {
			minChartView.setStockStop(true);
		}
	}

	/**
	 * Parses a response of the form "var stock_price={...]};": the slice starts 16 characters
	 * after the match, just past "var stock_price=", and ends 2 characters after "]};" begins, so
	 * it keeps the closing "]}". "Column" maps each name to its position in the row, so {"np":4}
	 * reads row item 4. Only a response with exactly one row is used, and any parse failure is
	 * printed.
	 */
	final synchronized  void fillData() {
		if (stockPriceStr == null) {
			return;
		}
		try {
			int start = stockPriceStr.indexOf("var stock_price={");
			if (start == -1)
				return;
			int end = stockPriceStr.indexOf("]};", start);
			if (end == -1)
				return;
			String temp = stockPriceStr.substring(start + 16, end + 2);
			JSONObject root = new JSONObject(temp);
			JSONArray HqData = root.optJSONArray("HqData");
			JSONObject Column = root.optJSONObject("Column");
			if (HqData != null && HqData.length() == 1) {
				JSONArray stockData = HqData.getJSONArray(0);
				spi = new PriceInfo();
				if(stockData != null){
					// A missing name gives position 0 through optInt. The status value decides
					// between the halted layout and the normal one.
					int status = stockData.optInt(Column.optInt("stp"));
					spi.DecimalNum = DecimalNum;
					spi.m_nStockId = stockData.optString(Column.optInt("id"));
					double m_dCurPrice = stockData.optDouble(Column.optInt("np"));
					double m_dPreClosePrice = stockData.optDouble(Column.optInt("lcp"));// 昨收
					double m_dChange = stockData.optDouble(Column.optInt("hlp"));// 涨跌价
					double m_dHighPrice = stockData.optDouble(Column.optInt("hp"));
					double m_dLowPrice = stockData.optDouble(Column.optInt("lp"));// 最低价格
					double m_dOpenPrice = stockData.optDouble(Column.optInt("op"));// 开盘
					// Status 1 shows a label instead of a change: "未上市" when the previous close is
					// 0, "停牌" otherwise, in the default gray.
					if (status == 1) {
						if(m_dPreClosePrice == 0){
							spi.m_fRangePercent = "未上市";
						}else{
							spi.m_fRangePercent = "停牌";
						}
						spi.m_fCurPrice = StockUtils.PriceDoubleToString(m_dCurPrice,DecimalNum);
						spi.m_fDifferRange = "";
						spi.colorCP  =  m_nDefaultColor;
					} else {
						spi.m_fCurPrice = StockUtils.PriceDoubleToString(m_dCurPrice, DecimalNum);
						spi.m_fDifferRange = StockUtils.DiffDoubleToString(m_dChange,DecimalNum);
						spi.m_fRangePercent = StockUtils.getStopPercentage(stockData.optDouble(Column.optInt("pl")),m_dPreClosePrice);
						spi.colorCP = StockUtils.getUpDownColor(m_dChange);
					}
					spi.m_refreshTime = StockUtils.getFormatRefreshTime();
					spi.m_dPreClosePrice = m_dPreClosePrice;
					spi.m_StrPreClosePrice = StockUtils.PriceDoubleToString(m_dPreClosePrice,DecimalNum);
					spi.m_fHighPrice = StockUtils.PriceDoubleToString(m_dHighPrice,DecimalNum);
					spi.m_fLowPrice = StockUtils.PriceDoubleToString(m_dLowPrice,DecimalNum); 
					spi.m_fOpenPrice = StockUtils.PriceDoubleToString(m_dOpenPrice, DecimalNum);
					// A price of 0 counts as flat, so a missing high, low or open is not colored
					// as a fall.
					spi.colorHP  = StockUtils.getUpDownColor(m_dHighPrice==0?0:m_dHighPrice - m_dPreClosePrice);
					spi.colorLP  = StockUtils.getUpDownColor(m_dLowPrice==0?0:m_dLowPrice - m_dPreClosePrice);
					spi.colorOP  = StockUtils.getUpDownColor(m_dOpenPrice==0?0:m_dOpenPrice - m_dPreClosePrice);
					// Turnover shows "-" for subclasses without it. Otherwise the raw value gets a
					// "%".
					if (!hasHuanshou()) {
						spi.m_fHuanShou = "-";
					} else {
						spi.m_fHuanShou = stockData.optDouble(Column.optInt("tr")) + "%";
					}
					spi.m_fZhenFu = stockData.optDouble(Column.optInt("sl")) + "%";
					spi.m_fVol = StockUtils.doubleToStringVol(stockData.optDouble(Column.optInt("ta")));
					spi.m_fAmount = StockUtils.doubleToStringAmo(stockData.optDouble(Column.optInt("tm")));
					// A column index of 0 is treated as "no value" and shown as "-", as is a P/E of 0.
					if(Column.optInt("ape")==0 || stockData.optDouble(Column.optInt("ape"))==0){
						spi.m_fShiYingLv ="-";
					}else{
						spi.m_fShiYingLv = stockData.optDouble(Column.optInt("ape"))+"";
					}
					// As with ape, the total value is shown only when its column index and its
					// value are positive.
					int tmv = Column.optInt("tmv");
					if(tmv>0 && stockData.optDouble(tmv)>0){
						spi.m_fTotalValue = StockUtils.doubleToStringAmo(stockData.optDouble(tmv));
					}else{
						spi.m_fTotalValue ="-";
					}
					// Order-book prices are zeroed for subclasses without prices. Volumes are
					// always read.
					if(hasPrice()){
						spi.m_fBuyPrice1 = stockData.optDouble(Column.optInt("bp1"));
						spi.m_fBuyPrice2 = stockData.optDouble(Column.optInt("bp2"));
						spi.m_fBuyPrice3 = stockData.optDouble(Column.optInt("bp3"));
						spi.m_fBuyPrice4 = stockData.optDouble(Column.optInt("bp4"));
						spi.m_fBuyPrice5 = stockData.optDouble(Column.optInt("bp5"));
						spi.m_fSellPrice1 = stockData.optDouble(Column.optInt("sp1"));
						spi.m_fSellPrice2 = stockData.optDouble(Column.optInt("sp2"));
						spi.m_fSellPrice3 = stockData.optDouble(Column.optInt("sp3"));
						spi.m_fSellPrice4 = stockData.optDouble(Column.optInt("sp4"));
						spi.m_fSellPrice5 = stockData.optDouble(Column.optInt("sp5"));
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
					spi.m_fBuyVol1 = stockData.optInt(Column.optInt("ba1"));
					spi.m_fBuyVol2 = stockData.optInt(Column.optInt("ba2"));
					spi.m_fBuyVol3 = stockData.optInt(Column.optInt("ba3"));
					spi.m_fBuyVol4 = stockData.optInt(Column.optInt("ba4"));
					spi.m_fBuyVol5 = stockData.optInt(Column.optInt("ba5"));
					spi.m_fSellVol1 = stockData.optInt(Column.optInt("sa1"));
					spi.m_fSellVol2 = stockData.optInt(Column.optInt("sa2"));
					spi.m_fSellVol3 = stockData.optInt(Column.optInt("sa3"));
					spi.m_fSellVol4 = stockData.optInt(Column.optInt("sa4"));
					spi.m_fSellVol5 = stockData.optInt(Column.optInt("sa5"));
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	protected boolean hasPrice() {
		return true;
	}
	protected boolean hasHuanshou() {
		return true;
	}
	protected int getStockDecimalNum(){
		return 2;
	}

	
	/**
	 * Full reload: a snapshot, a cleared minute cursor and chart, rehosting, then
	 * changeDiagramStyle, which starts loading for the current style.
	 */
	public void getData() {
		getSnapShot();
		hideTitle();
		timeLineMaxId = 0;
		minChartView.clearMinuteData();

		setHViewData();
		changeDiagramStyle(curDiagramStyle);
	}
	

	/**
	 * Cancels and forgets aTimerTask if one is set.
	 */
	public void stopRefresh() {
		if (aTimerTask != null) {
			aTimerTask.cancel();
			aTimerTask = null;
		}
	}
	
	private TimerTask aTimerTask;

	/**
	 * Set from each snapshot's market status and forced true on resume. When false, refresh ticks
	 * skip requestData.
	 */
	boolean mIsNeedRefresh = true;
	/**
	 * Id of the last loaded minute point. 0 means none, which makes onMinutes replace the chart
	 * data.
	 */
	int timeLineMaxId = 0;
	int funNetPriceMaxId = 0;
	/**
	 * Date of the last bar in the latest K-line page, as text. Empty means start from the latest
	 * bar. minIndex is the same bar's minute index.
	 */
	String kLineMaxId = "";
	int minIndex = 0;
	String kLineGuidMaxId = "";
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
	String todayStr;
	String yestodayStr = "";

	
	@Override
	public void OnAction(int scrollIndex, Object obj) {
		try {
		if (scrollIndex == 102) {
			isShowPlumbMin = (Boolean) obj;
			if(!isShowPlumbMin){
				layoutTitle.setVisibility(View.GONE);
				mKLineIndicator.setVisibility(View.VISIBLE);
			}else{
				layoutTitle.setVisibility(View.VISIBLE);
				mKLineIndicator.setVisibility(View.GONE);
			}
		}else if(scrollIndex==100&&getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			String[] temp = (String[]) obj;
			double price1 = Double.parseDouble(temp[0]);
			double price2 = Double.parseDouble(temp[5]);
			double price3 = Double.parseDouble(temp[3]);
			// 最近一条数据的 进行赋值
			int color = StockUtils.getUpDownColor(price1 - price2);
			tv_m_date.setText(temp[6]);
			tv_m_price.setText(temp[0]);
			tv_m_price.setTextColor(color);
			tv_m_vol.setText(temp[4]);
			tv_m_avg.setText(temp[3]);
			tv_m_avg.setTextColor(StockUtils.getUpDownColor(price3 - price2));
			tv_m_diff.setText(temp[2]);
			tv_m_diff.setTextColor(color);
		}
		} catch (Exception e) {
		}
	}

	private boolean isShowPlumbMin = false;
	/**
	 * The offset is the count already loaded, so each request asks for the next batch.
	 */
	private void requestOpinionList() {
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName,  mOpinionSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			int index = position - 1;
			if (infoTypeIndex == 1) {
				boolean isF10Open = mListData.get(index).ismIsF10Open();
				mListData.get(index).setmIsF10Open(!isF10Open);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Drops the cached quote, K-line and minute objects.
	 */
	private void clearData() {
		spi = null;
		kData = null;
		minData = null;
	}

	/**
	 * Scans the whole saved-stock list for an id equal to stid. An empty list gives false.
	 */
	private boolean isMyStock(String stid) {
		boolean isMyStock = false;
		for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
			if (StockUtils.myStockVec.elementAt(i).getStid().equals(stid)) {
				isMyStock = true;
				break;
			}
		}
		return isMyStock;
	}
	
	//定时刷新
	final void startRun(){
		handler.removeCallbacks(mRefreshRunnable);
		int time = HqRefreshControl.getInstance().getRefreshTime();
		if(time > 0){
			if(mIsNeedRefresh){
				requestData();
				isAutoRefreshRequest = true;
			}
			handler.postDelayed(mRefreshRunnable, time);
		}
	}
	
	private void stopRun(){
		handler.removeCallbacks(mRefreshRunnable);
	}
	
	/**
	 * Each tick calls startRun, which schedules the next tick.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			startRun();
		}
	};
	/**
	 * The order-book panel shows only for the intraday day chart, outside the HK market, when the
	 * subclass allows trade views.
	 */
	private boolean showTradeMX() {
		return showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine && marketType != HqInterface$MarketType.HK && minChartView != null && minChartView.getMinChartType() == MinChartType.mtDay;
	}
	
	@Override
	protected String[] getChartTabsStr(){
		return new String[]{"分时","五日","日K","周K","月K"};
	}
	
	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles(){
		return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine,Stock.DiagramStyle.FiveMLine,Stock.DiagramStyle.KLine_Day,Stock.DiagramStyle.KLine_Week,Stock.DiagramStyle.KLine_Month,Stock.DiagramStyle.None};
	}
	
	/**
	 * Hook. Returning false hides the right panel in onCreate.
	 */
	protected boolean showRightView(){
		return true;
	}
	
	/**
	 * Value placed after "cn|" in the stock_price query.
	 */
	protected abstract String getStockPriceType();
	/**
	 * 启动股票详情界面(横屏)
	 * @param stockName   股票名称
	 * @param stockCode   股票ID
	 * @param stockMarket 股票所属市场类型
	 * @param stockType   股票的类型
	 * @param diagramStyle  指定显示的页签
	 * @param activityClass 要启动的界面
	 */
	public static void launch(Context context,String stockName, String stockCode, String stockMarket, String stockType, Stock.DiagramStyle diagramStyle, Class<?> activityClass){
		if (activityClass == null) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (stockName != null) {
			bundle.putString("stockName", stockName);
		}
		if(stockCode != null){
			bundle.putString("stockCode", stockCode);
		}
		if(stockMarket != null){
			bundle.putString("stockMarket", stockMarket);
		}
		if (stockType != null) {
			bundle.putString("stockType", stockType);
		}
		if (diagramStyle != null) {
			bundle.putInt("diagramStyle", diagramStyle.ordinal());
		}
		intent.putExtras(bundle);
		intent.setClass(context, activityClass);
		((Activity)context).startActivityForResult(intent, 10004);
	}
}
