/*
 * Drives a landscape quote screen for one security. It switches between one-day and five-day
 * intraday charts and K-line charts of several periods, fills a header with price and bar details,
 * and shows either a five-level order book or a trade-detail list beside the chart. onCreateView
 * wires the views and reads the starting diagram style, onLoad calls getData to apply it, and
 * onResume starts a refresh loop that posts itself on the handler and re-requests data. Network
 * and presenter callbacks store their results in fields and post HANDLER_* messages, so parsing
 * and layout happen in handleMessage. Subclasses supply getStockPriceType and may override the
 * boolean and decimal hooks to change what is shown.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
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
import android.view.ViewGroup.LayoutParams;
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
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;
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

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PointLogger;
import com.quanorio.tougu.stock.Stock;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import com.quanorio.myviews.TgMinChart.MinChartType;
import unnamed.MinData;
import unnamed.StockListItem;
import unnamed.HqRefreshControl;
import unnamed.ProcessListener;
import unnamed.StockInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.StockUtils;
import com.quanorio.tougu.utils.DateUtils;

/**
 * Abstract base for landscape quote fragments. Fields such as kLineView, minChartView,
 * mKLineIndicator, curDiagramStyle, rootView and dataProvider are not declared here, so they come
 * from AbstractQuotationFragment; this class reads and reassigns them.
 */
public abstract class QuotationsLandBaseFragment extends AbstractQuotationFragment implements AppOper{
	public final static String TAG="QuotationsLandBaseActivity";
	/**
	 * Message codes for handler: FILL_DATA parses the stored price string, FILL_CHART lays out the
	 * chart area again, and FILL_INFO appends opinion items.
	 */
	protected final static int HANDLER_FILL_DATA = 1;
	protected final static int HANDLER_FILL_CHART = 2;
	protected final static int HANDLER_FILL_INFO = 3;
	/**
	 * addTitleView compares these codes with titleType to decide whether the header layout must be
	 * inflated again.
	 */
	protected final int TITLE_TYPE_MINUTES = 1001;
	protected final int TITLE_TYPE_KLINE = 1002;
	protected final int TITLE_TYPE_FUND = 1003;
	/**
	 * onCreateView resets this to false, and startRun sets it to true after its first requestData
	 * call. As a result requestOpinionList runs only on the first refresh tick after the view is
	 * created.
	 */
	protected boolean isAutoRefreshRequest = false;
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	/**
	 * A value of 0 matches no TITLE_TYPE_* code, so the first addTitleView call always inflates a
	 * layout.
	 */
	private int titleType=0;
	
	/**
	 * This is an alias of the inherited kLineView, assigned at the start of onCreateView. Many
	 * calls cast it to KLineView to reach the guide, paging and load-state methods.
	 */
	StockView h_kView;
	KlineBody kData;
	MinData minData;
	
	private TextView stockNameTv;
	protected TextView stockPriceTv,stockVolTv,stockTimeTv;

	protected LinearLayout hWholeChartLayout;
	LinearLayout mHLayout;
	/**
	 * At 0, HANDLER_FILL_INFO accepts opinion data. At 1, onItemClick toggles a row's F10 flag.
	 * This class never changes the value.
	 */
	int infoTypeIndex=0;
	/**
	 * This style is applied to the K-line view in onCreateView and replaced after each guide-list
	 * click, so a view recreated within the same fragment instance keeps the last chosen
	 * indicator.
	 */
	protected Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;
	
	private ListView listview_guid;
	List<String> guidelist;
	private TradeMxAdapter tradeMxAdapter;
	private GuideAdapter guideAdapter;
	
	private LinearLayout layoutTitle;
	private TextView tv_m_date,tv_m_price,tv_m_vol,tv_m_diff,tv_m_avg;
	private TextView tv_k_date,tv_k_high,tv_k_low,tv_k_open,tv_k_close,tv_k_diffrate;
	
	TextView tv_right_none,tv_right_back,tv_right_prior;
	
	protected View mKlinePopView;
	PopupWindow minuteKLinePopWin;
	/**
	 * Presenter callbacks do not touch views directly. They store the data or pass it in a Message
	 * to handler. Trade-detail results from the presenter are ignored because trade details come
	 * from requestTradeDetail_Http instead.
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this) {

		@Override
		public void onStockTradeMx(String result) {

		}

		@Override
		public void onStockPrice(String str) {
			// The raw response is kept as is. fillData extracts and parses its JSON part when
			// HANDLER_FILL_DATA is handled.
			stockPriceStr = str;
			handler.sendEmptyMessage(HANDLER_FILL_DATA);
		}

		@Override
		public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> datas) {
			handler.obtainMessage(HANDLER_FILL_INFO, datas).sendToTarget();
		}
	};
	
	public QuotationsLandBaseFragment() {
		super();
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_stocks_minchartnew_land;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All later lookups use the view returned by the superclass, and the inherited rootView
		// field is used the same way.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The alias must be set before anything below calls h_kView, including FindViews,
		// setHViewData and the listeners set in findHorizontalViews.
		h_kView = this.kLineView;
		h_kView.setLandscap(true);
		((KLineView)h_kView).changeGuide(guideStyle);
		
		stockPriceView=(StockPriceView)view.findViewById(R.id.stockPrice5View);
		tabTradeMxTv = (TextView)view.findViewById(R.id.VStocksTradeMxTv);
		layoutTitle=(LinearLayout)view.findViewById(R.id.layout_title);
		
		view.findViewById(R.id.VStocksTradeMxTv).setOnClickListener(this);
		tabFivePriceTv = (TextView)view.findViewById(R.id.VStocksFiveTv);
		tabFivePriceTv.setOnClickListener(this);
		
		ListView listview = (ListView)view.findViewById(R.id.listView_right);
		listview_guid = (ListView)view.findViewById(R.id.listView_guide);
		listview.setDividerHeight(0);
		listview_guid.setDividerHeight(0);
		listview.setVerticalScrollBarEnabled(false);
		listview_guid.setVerticalScrollBarEnabled(false);
		
		tradeMxAdapter = new TradeMxAdapter();
		ListView mTradeMxListView = (ListView)view.findViewById(R.id.lv_trademx);
		mTradeMxListView.setDividerHeight(0);
		mTradeMxListView.setAdapter(tradeMxAdapter);
		mTradeMxListView.setVerticalScrollBarEnabled(false);
		
		// The order of these entries must match Stock.GuideStyle's declaration order. A click maps
		// position i to Stock.GuideStyle.values()[i], and the adapter highlights the row whose index
		// equals the current style's ordinal.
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
		listview_guid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// GuideAdapter.getItemId returns the position, so the id is the row index that
				// guidListViewClicked maps to a GuideStyle.
				guidListViewClicked((int)id);
			}
		});
		
		if(savedInstanceState!=null){
			// When the fragment is restored, the watch list is read again into
			// StockUtils.myStockVec, which isMyStock scans in InitTitle just below.
			StockUtils.myStockVec=LocalStockManagePresent.getDefault().getAllReadRecord();
		}
		
		view.findViewById(R.id.closelayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result code is the current diagram style's ordinal, so the activity that
				// started this one can continue in the same chart style.
				getActivity().setResult(curDiagramStyle.ordinal());
				getActivity().finish();
			}
		});
		
		// Subtracting one DAY_OF_YEAR rolls back across month and year boundaries, so yestodayStr
		// is always the calendar day before todayStr on the device clock.
		Calendar calendar = Calendar.getInstance(); 
		todayStr = formatDay.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(calendar.getTime());
		
		// Subclasses that return false from showRightView hide the right-hand panel and its
		// separator view.
		if(!showRightView()){
			view.findViewById(R.id.right_layout).setVisibility(View.GONE);
			view.findViewById(R.id.view1).setVisibility(View.GONE);
		}
		
		setTitle(m_strStockName+"("+ m_strStockCode+")");
		titleCenter.setTextColor(0xFF333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		
		// DecimalNum comes from getStockDecimalNum (2 unless overridden) and sets the precision of
		// every price string built by this class.
		DecimalNum = getStockDecimalNum();
		mListData = new ArrayList<StockListItem>();
		mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
		
		// FindViews must run before findHorizontalViews because the latter looks up the header
		// text views inside mHLayout. InitData computes isMyStockFlag.
		FindViews();// 映射控件
		InitData();
		
		findHorizontalViews();
		setHViewData();
		
		isAutoRefreshRequest = false;
		// Forward (prior) adjustment is the default, so getRightType sends "forward" for daily,
		// weekly and monthly bars until the user picks another adjustment.
		h_kView.setRightStyle(Stock.RightStyle.rsPrior);
		
		// The popup lists the 5, 15, 30 and 60 minute K-line periods. Its items use this fragment
		// as their click listener, so the choice is handled in onClick.
		mKlinePopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_minuteline, null);
		mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);
		
		minuteKLinePopWin = new PopupWindow(mKlinePopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,false);
		minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0));// 要为popWindow设置一个背景才有效
		minuteKLinePopWin.setOutsideTouchable(true);// 设置popupWindow可点击，或者说是触发其他控件
		// With focusable and outside-touchable both set, a touch outside the popup dismisses it.
		minuteKLinePopWin.setFocusable(true);

		// The style arrives as an ordinal and is indexed straight into Stock.DiagramStyle.values().
		// Reordering the enum changes what saved or passed values mean, and an out-of-range value
		// throws.
		int diagramOrdinal = getArguments().getInt("diagramStyle",0);
		curDiagramStyle = Stock.DiagramStyle.values()[diagramOrdinal];
		
		// The K-line view gets the requested style at once. The full switch, including layout and
		// data requests, happens when onLoad calls getData.
		h_kView.setDiagramStyle(curDiagramStyle);
		// The minute header is inflated first regardless of the starting style, so the tv_m_*
		// views exist before OnAction writes to them. setTitleView replaces it once the real style
		// is applied.
		setTitleView(Stock.DiagramStyle.MLine);
		setChartTabSelectedByDiagramStyle(curDiagramStyle);
		return view;
	}
	
	/**
	 * Switches the indicator pane to the style at position i. The old row is reset to gray using
	 * the current style's ordinal, the guide data is cleared, the new style is applied only if it
	 * differs, and the new row is highlighted. setAllLoaded(false) is reset first so that history
	 * paging can resume for the new indicator. The final notifyDataSetChanged lets GuideAdapter
	 * recolor every visible row from the style ordinal.
	 */
	final void guidListViewClicked(int i) {
		((KLineView)h_kView).setAllLoaded(false);
		LinearLayout ll  = (LinearLayout)listview_guid.getChildAt(h_kView.getGuideStyle().ordinal()); //根据index寻找view
		if(ll!=null&&ll.getChildAt(0)!=null){
			((TextView)ll.getChildAt(0)).setTextColor(getResources().getColor(R.color.font_727272));
		}
		
		((KLineView) h_kView).clearGuideData();
		if (h_kView.getGuideStyle()!=Stock.GuideStyle.values()[i]) {
			((KLineView)h_kView).changeGuide(Stock.GuideStyle.values()[i]);
		}
		
		ll  = (LinearLayout)listview_guid.getChildAt(h_kView.getGuideStyle().ordinal()); //根据index寻找view
		if(ll!=null&&ll.getChildAt(0)!=null){
			((TextView)ll.getChildAt(0)).setTextColor(getResources().getColor(R.color.font_4c87c6));
		}
		// Passing -1 hides the bar-detail header and shows the tab indicator again, because the
		// previously selected bar no longer matches the new indicator.
		setTitleData(-1, null);
		guideStyle = Stock.GuideStyle.values()[i];
		guideAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onLoad() {
		// Each time the fragment loads, getData rebuilds the chart area for the current style.
		super.onLoad();
		getData();
	}
	
	/**
	 * When no minute K-line is active, the tab at CHART_NAME.length-1 goes back to a placeholder
	 * label with a dropdown icon and cannot be selected. Tapping it then opens the period popup
	 * through chartTabClicked instead of selecting it.
	 */
	private void resetMLineTabText(){
		if(curDiagramStyle != Stock.DiagramStyle.KLine_Five_Minute && curDiagramStyle!=Stock.DiagramStyle.KLine_Fifteen_Minute
				&& curDiagramStyle!=Stock.DiagramStyle.KLine_Half_Hour && curDiagramStyle!=Stock.DiagramStyle.KLine_Hour){
			mKLineIndicator.setTabItemText(CHART_NAME.length-1, "分钟");
			mKLineIndicator.setTabItemIcon(CHART_NAME.length-1, R.drawable.icon_fillarrow_down, 2);
			mKLineIndicator.setTabItemSelectable(CHART_NAME.length-1, false);
		}
	}
	
	/**
	 * Labels the last tab with the chosen period (for example "15分钟"), makes it selectable and
	 * selects it, so the indicator reflects the active minute K-line.
	 */
	private void setMLineTab(String tabText){
		mKLineIndicator.setTabItemText(CHART_NAME.length-1, tabText);
		mKLineIndicator.setTabItemSelectable(CHART_NAME.length-1, true);
		mKLineIndicator.setCurrentItem(CHART_NAME.length-1);
	}
	
	@Override
	protected void getParamsFromIntent(Bundle bundle) {
		super.getParamsFromIntent(bundle);
		if(bundle!=null){
			// When name, type or market is missing, all three are filled from the local stock
			// table keyed by the code. If no record is found, the fragment finishes and the
			// diagram style is not read from the bundle.
			if(StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket)){
				StockInfo stockinfo = mIMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
				if(stockinfo==null){
					AppLogger.error("QuotationsLandBaseActivity", "无此记录");
					finish();
					return;
				}
				m_strStockName = stockinfo.getStockName();
				// The stored name is passed through IMinChartPresenter.toDBC before it is used in
				// the title.
				m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
				m_strStockType = stockinfo.getType();
				m_strStockMarket = stockinfo.getMarketID();
			}
			// A missing "diagramStyle" key defaults to MLine's ordinal. Any other value is indexed
			// into DiagramStyle.values() just as in onCreateView.
			curDiagramStyle = Stock.DiagramStyle.values()[bundle.getInt("diagramStyle", Stock.DiagramStyle.MLine.ordinal())];
		}
		
	}
	
	/**
	 * Maps a style to its tab. The first five styles use fixed positions 0 to 4 that match
	 * getChartTabsStr, and the four minute K-line styles share the last tab with a period label.
	 * Any other style leaves the selection unchanged.
	 */
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle diagramStyle){
		 switch(diagramStyle){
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
		 default :
			 break;
		 }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// clearData drops the cached price info and chart data after the superclass has finished
		// its teardown.
		clearData();
		if(minChartView!=null)
			minChartView.release();
	}
	
	/**
	 * This flag gates the network calls in startRun. onResume sets it to true, and onSnapShot sets
	 * it to false while the market is closed or resting. The timer keeps rescheduling either way,
	 * and only the requests are skipped.
	 */
	boolean mIsNeedRefresh=true;
	
	@Override
	public void onResume() {
		super.onResume();
		// Resuming always allows one refresh, so data is fetched on return even if the last
		// snapshot said the market was closed.
		mIsNeedRefresh=true;
		startRun();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending runnable stops the refresh loop while the fragment is not visible.
		stopRun();
	}
	
	/**
	 * These are the columns requested by requestStockPrice. fillData does not rely on this order;
	 * it looks up each column's position in the response's "Column" object.
	 */
	private final static String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,"
			+ "sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,"
			+ "ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";
	
	private void FindViews(){
		mHLayout = (LinearLayout) rootView.findViewById(R.id.HorizontalWholeLayout);
		hWholeChartLayout = (LinearLayout) rootView.findViewById(R.id.HChartWholeLayout);
	}
	
	/**
	 * Binds the header text views, puts the intraday chart in landscape mode and attaches the
	 * adjustment buttons and the K-line listeners. The intraday chart reports crosshair and point
	 * data back through OnAction.
	 */
	protected void findHorizontalViews() {
		stockNameTv = (TextView) mHLayout.findViewById(R.id.stock_name);
		stockPriceTv = (TextView) mHLayout.findViewById(R.id.stock_price);
		stockVolTv = (TextView) mHLayout.findViewById(R.id.stock_vol);
		stockTimeTv = (TextView) mHLayout.findViewById(R.id.stock_time);
		
		minChartView = (TgMinChart) rootView.findViewById(R.id.landStockMinCharView);
		minChartView.setViewLand(true);		
		minChartView.setListener(this);
		
		tv_right_none = (TextView) rootView.findViewById(R.id.tv_noright);
		tv_right_none.setOnClickListener(RightClickListener);
		
		tv_right_back = (TextView) rootView.findViewById(R.id.tv_backright);
		tv_right_back.setOnClickListener(RightClickListener);
		
		tv_right_prior = (TextView) rootView.findViewById(R.id.tv_preright);
		tv_right_prior.setOnClickListener(RightClickListener);
		
		hTableTvs = new TextView[6];
		
		// Moving the K-line crosshair selects a bar, and its values are written into the
		// bar-detail header.
		h_kView.setSelectedIndexChangedListening(new CustomListening.ISelectedIndexChangedListening() {
			@Override
			public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs e) {
				setTitleData(e.getSelectedIndex(), e.getSelectedItem());
			}
		});
		// When the K-line view scrolls to the end of its loaded bars, the next older page is
		// requested without a loading dialog, unless the view already reports that all history is
		// loaded.
		h_kView.setEndIndexListener(new CustomListening.IOnEndIndexListener() {

			@Override
			public void OnEndIndex() {
				// 如果有全部加载的标识 不在请求数据
				if(!((KLineView)h_kView).isAllLoaded()){
					requestKData(false);
				}
			}
		});
	}
    protected TextView[] hTableTvs =  null;
    
    /**
     * Returns false and shows the tab indicator when there is no selection (index -1 or null
     * item). Otherwise it shows the header, fills it from the bar and returns true. For FundLine
     * the header is shown but left as it is.
     */
    protected boolean setTitleData(int index, Object item){
    	if(index==-1 || item == null){
    		mKLineIndicator.setVisibility(View.VISIBLE);
    		layoutTitle.setVisibility(View.GONE);
    		return false;
		}else{
    		layoutTitle.setVisibility(View.VISIBLE);
    		mKLineIndicator.setVisibility(View.GONE);
    		// The item must be a KLineData; any other type throws here.
    		KLineData snapItem = (KLineData) item;
    		if(curDiagramStyle!=Stock.DiagramStyle.FundLine){
    			// Minute K-lines show date and time because several bars share one day. The other
    			// styles show the date only, and the remaining fields are filled the same way in
    			// both branches.
    			if(curDiagramStyle==Stock.DiagramStyle.KLine_Five_Minute ||curDiagramStyle==Stock.DiagramStyle.KLine_Fifteen_Minute ||curDiagramStyle==Stock.DiagramStyle.KLine_Half_Hour ||curDiagramStyle==Stock.DiagramStyle.KLine_Hour ){
    				tv_k_date.setText(String.format("%s %s", NetworkUtils.convertDateExceptYear(snapItem.getDate()),NetworkUtils.convertTime(snapItem.getTime())));
    				// Close and change rate share one color taken from close minus the previous
    				// close. For example, close 10.5 against a previous close of 10 gives a
    				// positive difference and the up color.
    				int color = StockUtils.getUpDownColor(snapItem.getClose()-snapItem.getPreClose());
    				
    				tv_k_close.setText(NetworkUtils.FormatFloat(snapItem.getClose(), DecimalNum));
    				// The stored rate is a fraction: 0.05 becomes 5.0 before formatting with two
    				// decimals, and a "%" is appended.
    				tv_k_diffrate.setText(NetworkUtils.FormatFloat(snapItem.getDiffrate() * 100, 2)+"%");
    				tv_k_close.setTextColor(color);
    				tv_k_diffrate.setTextColor(color);
    				
    				// Open, high and low are each colored against the previous close, not against
    				// the close, so a bar can show a red high and a green low.
    				tv_k_open.setTextColor(StockUtils.getUpDownColor(snapItem.getOpen() - snapItem.getPreClose()));
    				tv_k_open.setText(NetworkUtils.FormatFloat(snapItem.getOpen(), DecimalNum));
    				
    				tv_k_high.setTextColor(StockUtils.getUpDownColor(snapItem.getHigh() - snapItem.getPreClose()));
    				tv_k_high.setText(NetworkUtils.FormatFloat(snapItem.getHigh(), DecimalNum));
    				
    				tv_k_low.setTextColor(StockUtils.getUpDownColor(snapItem.getLow() - snapItem.getPreClose()));
    				tv_k_low.setText(NetworkUtils.FormatFloat(snapItem.getLow(), DecimalNum));
    			}else{
    				tv_k_date.setText(NetworkUtils.convertDateExceptYear(snapItem.getDate()));
    				int color = StockUtils.getUpDownColor(snapItem.getClose()-snapItem.getPreClose());
    				
    				tv_k_close.setText(NetworkUtils.FormatFloat(snapItem.getClose(), DecimalNum));
    				tv_k_diffrate.setText(NetworkUtils.FormatFloat(snapItem.getDiffrate() * 100, 2)+"%");
    				tv_k_close.setTextColor(color);
    				tv_k_diffrate.setTextColor(color);
    				
    				tv_k_open.setTextColor(StockUtils.getUpDownColor(snapItem.getOpen() - snapItem.getPreClose()));
    				tv_k_open.setText(NetworkUtils.FormatFloat(snapItem.getOpen(), DecimalNum));
    				
    				tv_k_high.setTextColor(StockUtils.getUpDownColor(snapItem.getHigh() - snapItem.getPreClose()));
    				tv_k_high.setText(NetworkUtils.FormatFloat(snapItem.getHigh(), DecimalNum));
    				
    				tv_k_low.setTextColor(StockUtils.getUpDownColor(snapItem.getLow() - snapItem.getPreClose()));
    				tv_k_low.setText(NetworkUtils.FormatFloat(snapItem.getLow(), DecimalNum));
    			}
    		}
    		
    		return true;
    	}
    }
    
	@Override
	protected void chartTabClicked(int index) {
		// The superclass handles the tab switch first. Tabs 0 to 4 then only record a click event,
		// and tab 5 opens the minute-period popup.
		super.chartTabClicked(index);
		 switch(index){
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
			 int[] location = new int[2]; 
			 mKLineIndicator.getLocationOnScreen(location);//获得位置
			 // The popup's y offset is just below the indicator: the indicator's screen top plus
			 // its height plus one divider. For example, a top of 120, a height of 80 and a
			 // divider of 1 give 201.
			 int top = (int) (location[1] + mKLineIndicator.getHeight() + getResources().getDimension(R.dimen.divider_1));
			 minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.TOP|Gravity.RIGHT, 0, top);
			 break;
		 default :
			 break;
		 }
	}
	
	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle diagramStyle){
		// The K-line view always gets the new style. None (the last tab's style) skips the layout
		// and header change, so the current chart stays while the period popup is open.
		super.changeDiagramStyle(diagramStyle);
		h_kView.setDiagramStyle(diagramStyle);
		if(diagramStyle!=Stock.DiagramStyle.None){
			setHViewData();
			setTitleView(curDiagramStyle);
		}
	}
	
	/**
	 * Picks the header layout for the style. Day and five-day intraday charts share the minute
	 * layout, all K-line periods share the K-line layout, and FundLine has its own. Other styles
	 * leave the header unchanged.
	 */
	protected void setTitleView(Stock.DiagramStyle diagramStyle){
		switch(diagramStyle){
		case MLine:
			addTitleView(R.layout.title_chart_h_minutes,TITLE_TYPE_MINUTES);
			break;
		case FiveMLine:
			addTitleView(R.layout.title_chart_h_minutes,TITLE_TYPE_MINUTES);
			break;
		case KLine_Day:
		case KLine_Week:
		case KLine_Month:
		case KLine_Five_Minute:
		case KLine_Fifteen_Minute:
		case KLine_Half_Hour:
		case KLine_Hour:
		case KLine_Year:
			addTitleView(R.layout.title_chart_h_kline,TITLE_TYPE_KLINE);
			break;
		case FundLine:
			addTitleView(R.layout.title_chart_h_fund,TITLE_TYPE_FUND);
			break;
		default :
			break;
		}
	}
	
	/**
	 * The header is rebuilt only when its type changes. After a rebuild, initTitleControls points
	 * the tv_m_* or tv_k_* fields at the new views. Switching between styles of the same type
	 * keeps the existing views and their text.
	 */
	protected void addTitleView(int resId,int type){
		if(titleType!=type){
			titleType=type;
			layoutTitle.removeAllViews();
			LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			View view = LayoutInflater.from(getContext()).inflate(resId, null);
			layoutTitle.addView(view,layoutParam);
			layoutTitle.setTag(type);
			initTitleControls(view, type);
		}
	}
	
	/**
	 * Only the minute and K-line types bind fields. The fund header is inflated, but none of its
	 * views are kept.
	 */
	protected void initTitleControls(View v,int type){
		if(type==TITLE_TYPE_MINUTES){
			tv_m_date=(TextView)v.findViewById(R.id.tv_m_date);
			tv_m_price=(TextView)v.findViewById(R.id.tv_m_price);
			tv_m_vol=(TextView)v.findViewById(R.id.tv_m_vol);
			tv_m_diff=(TextView)v.findViewById(R.id.tv_m_diff);
			tv_m_avg=(TextView)v.findViewById(R.id.tv_m_avg);
		}else if(type==TITLE_TYPE_KLINE){
			tv_k_date=(TextView)v.findViewById(R.id.tv_k_date);
			tv_k_high=(TextView)v.findViewById(R.id.tv_k_high);
			tv_k_low=(TextView)v.findViewById(R.id.tv_k_low);
			tv_k_open=(TextView)v.findViewById(R.id.tv_k_open);
			tv_k_close=(TextView)v.findViewById(R.id.tv_k_close);
			tv_k_diffrate=(TextView)v.findViewById(R.id.tv_k_diffrate);
		}
	}	
	
	/**
	 * Handles the three price-adjustment buttons. Tapping the active adjustment does nothing.
	 * Otherwise the loaded bars are cleared, only the tapped button is highlighted, both paging
	 * cursors are cleared, and the first page is fetched again with a loading dialog, because
	 * adjusted and unadjusted prices cannot be mixed in one series.
	 */
	private View.OnClickListener RightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tv_noright){
				if(h_kView.getRightStyle() ==Stock.RightStyle.rsNone)
					return;
				h_kView.setRightStyle(Stock.RightStyle.rsNone);
			}else if(v.getId() == R.id.tv_backright){
				if(h_kView.getRightStyle() ==Stock.RightStyle.rsBack)
					return;
				h_kView.setRightStyle(Stock.RightStyle.rsBack);
			}else if(v.getId() == R.id.tv_preright){
				if(h_kView.getRightStyle() ==Stock.RightStyle.rsPrior)
					return;
				h_kView.setRightStyle(Stock.RightStyle.rsPrior);
			}
			clearKLineData();
			tv_right_none.setTextColor(getResources().getColor(R.color.font_727272));
			tv_right_back.setTextColor(getResources().getColor(R.color.font_727272));
			tv_right_prior.setTextColor(getResources().getColor(R.color.font_727272));
			((TextView)v).setTextColor(getResources().getColor(R.color.font_4c87c6));
			kLineMaxId="";
			kLineGuidMaxId="";
			requestKData(true);
		}
	};
	
	boolean isMyStockFlag=false;
	@Override
	public void onClick(View v) {
		// The superclass handles its own ids first, so this switch covers only the side-panel tabs
		// and the minute-period popup items.
		super.onClick(v);
		int id  = v.getId();
		switch (id) {
		// The trade-detail tab hides the order book, shows the detail list and fetches fresh
		// details.
		case R.id.VStocksTradeMxTv:
			PointLogger.getInstance().addPointLog("click_zxgkx_mx", "0");
			stockPriceView.setShowFive(false);
			stockPriceView.setVisibility(View.GONE);
			rootView.findViewById(R.id.mx_layout).setVisibility(View.VISIBLE);
			Resources r = getResources();
			tabTradeMxTv.setBackgroundColor(Color.WHITE);
			tabFivePriceTv.setBackgroundColor(r.getColor(R.color.gray2));
			requestTradeDetail_Http();
			break;
		// The five-level tab does the reverse and fetches a fresh order book.
		case R.id.VStocksFiveTv:
			stockPriceView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.mx_layout).setVisibility(View.GONE);
			stockPriceView.setShowFive(true);
			Resources r1 = getResources();
			PointLogger.getInstance().addPointLog("click_zxgkx_wd", "0");
			tabFivePriceTv.setBackgroundColor(Color.WHITE);
			tabTradeMxTv.setBackgroundColor(r1.getColor(R.color.gray2));
			requestFiveOrder_Http();
			break;
		case R.id.tv_m_5:
		case R.id.tv_m_15:
		case R.id.tv_m_30:
		case R.id.tv_m_60:
			minuteKLinePopWin.dismiss();
			if(v.getId() == R.id.tv_m_5){
				curDiagramStyle = Stock.DiagramStyle.KLine_Five_Minute;
			}
			else if(v.getId() == R.id.tv_m_15){
				curDiagramStyle = Stock.DiagramStyle.KLine_Fifteen_Minute;
			}
			else if(v.getId() == R.id.tv_m_30){
				curDiagramStyle = Stock.DiagramStyle.KLine_Half_Hour;
			}
			else if(v.getId() == R.id.tv_m_60){
				curDiagramStyle = Stock.DiagramStyle.KLine_Hour;
			}
			// Clearing minIndex and kLineMaxId makes the new period start from its most recent
			// bars, not from the old period's paging position.
			minIndex=0;
			kLineMaxId = "";
			changeDiagramStyle(curDiagramStyle);
			// The tab label is copied from the tapped popup item's text, so the label and the
			// period cannot drift apart.
			setMLineTab(((TextView)v).getText().toString());
			break;
		default:
			break;
		}
	}
	@Override
	protected void changeMinutes(){
		// With timeLineMaxId at 0, onMinutes replaces the chart's data instead of appending an
		// update, so a full series is loaded for the new chart type.
		timeLineMaxId=0;
		minChartView.clearData();
		minChartView.setChangeType();
		// The chart container is emptied here. setHViewData adds minChartView back for the
		// intraday styles.
		hWholeChartLayout.removeAllViews();
		if(curDiagramStyle==Stock.DiagramStyle.FiveMLine){
			curDiagramStyle = Stock.DiagramStyle.FiveMLine;
			this.minData = null;
			minChartView.setMinChartType(MinChartType.mtFiveDay);
		}else{
			minChartView.setMinChartType(MinChartType.mtDay);
		}
		// Setting the K-line view to None stops it from treating the intraday chart as one of its
		// styles.
		h_kView.setDiagramStyle(Stock.DiagramStyle.None);
		resetMLineTabText();
		super.changeMinutes();
		// The one-day chart also needs the order book beside it. The five-day chart hides that
		// panel in setHViewData.
		if(curDiagramStyle==Stock.DiagramStyle.MLine)
			requestFiveOrder_Http();
	}
	
	@Override
	protected void changeKLine(){
		((KLineView)h_kView).setAllLoaded(false);
		clearKLineData();
		this.kData = null;
		kLineMaxId="";
		kLineGuidMaxId="";
		h_kView.setDiagramStyle(curDiagramStyle);
		setHViewData();
		resetMLineTabText();
		requestKData(true);
	}

	final void clearKLineData(){
		((KLineView) h_kView).clearData();
	}
	
	private void InitData() {
		InitTitle();
	}
	
	private void InitTitle() {
		// 关注个股
		String stid = this.m_strStockMarket.replace("cn.", "");
		stid = stid + this.m_strStockCode;

		isMyStockFlag = isMyStock(stid);
	}
	/**
	 * Builds the query for the text-format price feed. getStockPriceType is supplied by the
	 * subclass, and the reply arrives in onStockPrice.
	 */
	private void requestStockPrice(){
		String url = String.format("q=cn|%s&n=stock_price&c=%s&i=%s",getStockPriceType(),priceColPara,m_strStockCode);
		mIMinChartPresenter.requestStockPrice(url);
	}
	
	/**
	 * This is the work of one refresh tick: price text, snapshot, minute data only for the
	 * intraday styles, and the opinion list only on the first tick.
	 */
	private void requestData(){
		requestStockPrice();
		getSnapShot();
		if(curDiagramStyle==Stock.DiagramStyle.MLine || curDiagramStyle==Stock.DiagramStyle.FiveMLine) 
			getMinutes(false);
		if(!isAutoRefreshRequest)
			requestOpinionList();
	}
	
	/**
	 * Arranges the chart area for curDiagramStyle. The intraday styles show minChartView, and the
	 * order book only when showTradeMX allows it. Minute K-lines show the K-line view with no
	 * indicator list. Day, week and month K-lines show the indicator list. FundLine changes
	 * nothing.
	 */
	protected void setHViewData(){
		hideTitle();
		if(curDiagramStyle==Stock.DiagramStyle.MLine || curDiagramStyle==Stock.DiagramStyle.FiveMLine) 
		{
			// minchar 分时图
			if(showTradeMX()){
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
			}else{
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			}
			rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			
			if(minChartView!=null){
				hWholeChartLayout.removeAllViews();
				hWholeChartLayout.addView(minChartView);
			}
			// Re-parses the last price response so the header matches the intraday layout.
			handler.sendEmptyMessage(HANDLER_FILL_DATA);
		}else if(curDiagramStyle==Stock.DiagramStyle.FundLine){
			// 净值图不显示
		}else if(curDiagramStyle==Stock.DiagramStyle.KLine_Five_Minute || curDiagramStyle== Stock.DiagramStyle.KLine_Fifteen_Minute
				|| curDiagramStyle== Stock.DiagramStyle.KLine_Half_Hour || curDiagramStyle==Stock.DiagramStyle.KLine_Hour){
			rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			// Minute K-lines always go back to the first indicator (volume, by the list order)
			// because the indicator list is hidden for them.
			guidListViewClicked(0);
			hWholeChartLayout.removeAllViews();
			if(h_kView!=null)
				hWholeChartLayout.addView(h_kView);
		}else{
			rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
			// If the K-line view is already in the container, the layout is left as it is, so
			// switching among day, week and month does not re-add the view.
			if(hWholeChartLayout.indexOfChild(h_kView)>=0)
				return;
			hWholeChartLayout.removeAllViews();
			if(h_kView!=null)
				hWholeChartLayout.addView(h_kView);
		}
	}
	
	/**
	 * Returns the adjustment parameter for K-line requests. It is "backward" or "forward" only for
	 * day, week and month bars of non-fund securities whose type does not start with "i". All
	 * other cases, including rsNone, return "".
	 */
	private String getRightType(){
		String rightType = "";
		if(!(this instanceof QuotationsFundLandFragment) && !m_strStockType.startsWith("i")){
			if(curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute || curDiagramStyle==Stock.DiagramStyle.KLine_Fifteen_Minute
					|| curDiagramStyle==Stock.DiagramStyle.KLine_Half_Hour || curDiagramStyle==Stock.DiagramStyle.KLine_Hour){
				rightType = "";
			}else{
				rightType="";
				if(h_kView.getRightStyle()==Stock.RightStyle.rsBack)
					rightType="backward";
				else if(h_kView.getRightStyle()==Stock.RightStyle.rsPrior)
					rightType="forward";
			}
		}else{
			rightType = "";
		}
		return rightType;
	}
	
	@Override
	protected void getSnapShot(){
		// No listener is passed, so no loading dialog appears; the result arrives in onSnapShot.
		dataProvider.getSnapShot(getMarketType(), getStockType(),m_strStockCode, (ProcessListener) null);
	}
	
	
	HqInterface$Snapshot snapshot;
	@Override
	public void onSnapShot(HqInterface$Snapshot snapshot) {
		super.onSnapShot(snapshot);
		this.snapshot = snapshot;
		// Any status other than closed or resting keeps the refresh loop fetching. For example, a
		// MARKET_CLOSED snapshot leaves the timer running but skips requestData until onResume
		// sets the flag again.
		mIsNeedRefresh = !(snapshot.getMarketstatus()==HqInterface$MarketStatus.MARKET_CLOSED || snapshot.getMarketstatus()==HqInterface$MarketStatus.MARKET_REST);
		setTimeTitle(snapshot.getDate(),snapshot.getTime());
		fillSnapShot(snapshot);
		// Each snapshot also fetches a fresh order book and trade-detail list, so the side panel
		// refreshes as often as the snapshot does.
		requestFiveOrder_Http();
		requestTradeDetail_Http();
	}
	
	/**
	 * Builds "MM-dd HH:mm:ss" from the snapshot: characters 4 to 7 of the date give month and day,
	 * and the first six characters of the time give hours, minutes and seconds, so "093005"
	 * becomes "09:30:05". Shorter values fall back to the device clock.
	 */
	private void setTimeTitle(String date,String time) {
		String dateTime;
		if(date.length()>=6 && time.length()>=6){
			dateTime = date.substring(4, 6)+"-"+date.substring(6, 8)+" "+time.substring(0, 2)+":"+time.substring(2, 4)+":"+time.substring(4, 6);
		}else
			dateTime=DateUtils.format(new Date(), "MM-dd HH:mm:ss");
		setTitle2(dateTime);
		titleCenter2.setTextColor(0xFF999999);
	}
	protected void setTitle2(String text) {
		titleCenter2.setVisibility(View.VISIBLE);
		titleCenter2.setText(text);
	}
	
	HqInterface$TradeDetailList tradeDetailList;
	/**
	 * Fetches the order book as a protobuf HqPackage over a GET stream request. Parse failures are
	 * printed and leave the current order book unchanged.
	 */
	private void requestFiveOrder_Http() {
		String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quotes.example",getMarketType(),getStockType(),m_strStockCode);
		send(new StreamRequest(0,url, new RequestHandlerListener<byte[]>(getContext()){
			@Override
			public void onSuccess(String responseStr, byte[] response) {
				if(response!=null){
					try {
						HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(response);
						HqInterface$BuyingAndSelling bsData = hqPackage.getBuyingAndSelling();
						if(bsData!=null){
							fillFiveOrder(bsData);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}));
		
	}
	/**
	 * Same request pattern for the trade-detail list. A successful parse replaces the whole list
	 * shown by TradeMxAdapter.
	 */
	private void requestTradeDetail_Http() {
		String url = String.format("http://%s/hq/tradedetail/%s/%s/%s", "quotes.example",getMarketType(),getStockType(),m_strStockCode);
		send(new StreamRequest(0,url, new RequestHandlerListener<byte[]>(getContext()){
			@Override
			public void onSuccess(String responseStr, byte[] response) {
				if(response!=null){
					try {
						HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(response);
						HqInterface$TradeDetailList data = hqPackage.getTradeDetailList();
						if(data!=null){
							fillTradeDetail(data);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}));
		
	}
	
	/**
	 * timeLineMaxId makes the request incremental once a series is loaded. The listener shows the
	 * dialog according to its own isShowLoading argument, not this method's parameter, and marks
	 * the chart uninitialised while the request runs.
	 */
	@Override
	protected void getMinutes(boolean isShowLoading){
		dataProvider.getMinutes(getMarketType(), getStockType(),m_strStockCode, getMinutePeriod(),timeLineMaxId,true,new ProcessListener() {
				@Override
				public void onStart(Request request, boolean isShowLoading) {
					if(isShowLoading)
						showDialog(request);
					minChartView.setInit(false);
					minChartView.postInvalidate();
				}
				@Override
				public void onEnd(Request request, boolean isShowLoading) {
					if(isShowLoading)
						hideDialog(request);
					minChartView.setInit(true);
					minChartView.postInvalidate();
				}
			});
	}
	
	HqInterface$DayTimeLine timelineList;
	@Override
	public void onMinutes(HqInterface$DayTimeLine data){
		super.onMinutes(data);
		if(curDiagramStyle==Stock.DiagramStyle.MLine){
			this.timelineList = data;
			if(this.timelineList==null || this.timelineList.getTimeLineCount()==0)
				return;
			minChartView.requestFocus();
			if(timeLineMaxId>0){
				minChartView.updateDayTimeLine(this.timelineList);
			}else{
				minChartView.clearData();
				minChartView.addDayTimeLine(this.timelineList);
			}
			getSnapShot();
		}
	}
	
	protected boolean showTradeView(){
		return true;
	}
	@Override
	public void onFiveDaysMinutes(HqInterface$DayTimelineList timelineList){
		super.onFiveDaysMinutes(timelineList);
		if(timelineList==null || timelineList.getDayTimeLineCount()==0)
			return;
		
		minChartView.clearData();
		for (HqInterface$DayTimeLine timeLine : timelineList.getDayTimeLineList()) {
			minChartView.addDayTimeLine(timeLine);
		}
		int count = timelineList.getDayTimeLine(timelineList.getDayTimeLineCount()-1).getTimeLineCount();
		if(count>0){
			timeLineMaxId =  timelineList.getDayTimeLine(timelineList.getDayTimeLineCount()-1).getTimeLine(count-1).getId();
			getSnapShot();
		}
	}
	
	/**
	 * Direct HTTP form of the five-day load. A reply that arrives while the crosshair is shown is
	 * dropped, so the data does not change under the user's selection. The dialog follows isFirst.
	 */
	private void requestFiveDaysMinData_Http(final boolean isFirst){
		String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", "quotes.example",getMarketType(),getStockType(),m_strStockCode,"fiveday",timeLineMaxId);
		send(new StreamRequest(0,url, new RequestHandlerListener<byte[]>(getContext()){
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if(isFirst)
					showDialog(request);
				minChartView.setInit(false);
				minChartView.postInvalidate();
			}
			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if(isFirst)
					hideDialog(request);
				minChartView.setInit(true);
				minChartView.postInvalidate();
			}
			@Override
			public void onSuccess(String responseStr, byte[] response) {
				if(response==null || minChartView.getIsShowPlumb())
					return;
				try {
					HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(response);
					HqInterface$DayTimelineList timelineList = hqPackage.getDayTimelineList();
					if(timelineList==null || timelineList.getDayTimeLineCount()==0)
						return;
					
					minChartView.clearData();
					for (HqInterface$DayTimeLine timeLine : timelineList.getDayTimeLineList()) {
						minChartView.addDayTimeLine(timeLine);
					}
					int count = timelineList.getDayTimeLine(timelineList.getDayTimeLineCount()-1).getTimeLineCount();
					if(count>0){
						timeLineMaxId =  timelineList.getDayTimeLine(timelineList.getDayTimeLineCount()-1).getTimeLine(count-1).getId();
						getSnapShot();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	/**
	 * Only MACD, KDJ and RSI have request names here. Every other indicator style maps to "".
	 */
	private String getKLineGuid(){
		String guid="";
		if(h_kView.getGuideStyle()==Stock.GuideStyle.MACD){
			guid="macd";
		}else if(h_kView.getGuideStyle()==Stock.GuideStyle.KDJ){
			guid="kdj";
		}else if(h_kView.getGuideStyle()==Stock.GuideStyle.RSI){
			guid="rsi";
		}
		return guid;
	}
	
	/**
	 * Together with kLineMaxId, this is the paging cursor sent with each K-line request.
	 * onKLineDatas takes both from the last bar received.
	 */
	int minIndex= 0;
	/**
	 * Requests 180 bars starting from the cursor. When the device is offline,
	 * loadDataFromLocalFile is tried first, and the request is sent only if that returns false.
	 * The K-line view is marked uninitialised while the request runs and is redrawn on start and
	 * end.
	 */
	final void requestKData(boolean isShowLoading){
		if( (NetworkUtils.isConnected(getContext()) || !loadDataFromLocalFile())&& (NetworkUtils.isConnected(getContext()) || !loadDataFromLocalFile()))
			dataProvider.getKLineData(getMarketType(),getStockType(),m_strStockCode,getKLinePeroid(), kLineMaxId, minIndex, 180,getRightType(),isShowLoading,new ProcessListener() {
				@Override
				public void onStart(Request request, boolean showLoading) {
					if(isShowLoading)
						showDialog(request);
					((KLineView)h_kView).setkLineInit(false);
					h_kView.postInvalidate();
				}
				@Override
				public void onEnd(Request request, boolean showLoading) {
					if(isShowLoading)
						hideDialog(request);
					((KLineView)h_kView).setkLineInit(true);
					h_kView.postInvalidate();
				}
			});
	
	}
	
	@Override
	public void onKLineDatas(List<KLineData> datas, boolean isIncrement){
		super.onKLineDatas(datas, isIncrement);
		// Replies that arrive while the cross line is shown are dropped so the selected bar stays
		// put. Incremental pages are appended and clear the view's loading flag, and an empty
		// incremental page is ignored.
		if(isIncrement){
			if(datas.size()==0 || h_kView.isShowCross())
				return;
			h_kView.setData_Inc(datas);
			h_kView.setLoading(false);
		}else{
			if(h_kView.isShowCross())
				return;
			h_kView.setData(datas);
		}
		// The view's full bar list and the price data are saved locally, so the offline path in
		// requestKData can restore them.
		kLocalData.setKLineDatas(h_kView.getDatas());
		kLocalData.setPriceData(priceData);
		saveDataToLocalFile(kLocalData);
		if(datas.size()>0){
			// The cursor moves to the date of the last bar in this batch, turned into a string,
			// and to that bar's minIndex, so the next request continues after it.
			kLineMaxId = datas.get(datas.size() - 1).getDate()+"";
			minIndex = datas.get(datas.size() - 1).getMinIndex();
		}
		handler.sendEmptyMessage(HANDLER_FILL_CHART);
	}
	
	/**
	 * The first batch (mOpinionSize 0) clears the opinion list. Each item adds a placeholder
	 * StockListItem so mListData stays the same length. mOpinionSize then serves as the offset for
	 * the next request.
	 */
	final void fillOpinionData( List<StockOpinionListBean.StockOpinionItem> datas){
		if(datas.size()>0){
			if (mOpinionSize==0) mListDataOpinion.clear();
			mListDataOpinion.addAll(datas);
			
			for (int i = 0; i < datas.size(); i++) {
				mListData.add(new StockListItem());
			}
			mOpinionSize+=datas.size();
		}
	}
	
	/**
	 * Every HANDLER_* message from the presenter callbacks, onKLineDatas and setHViewData is
	 * dispatched here, and the refresh runnable is posted on this same handler.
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
				setHViewData();
				break;
			case HANDLER_FILL_INFO: 
				if (infoTypeIndex == 0&&msg.obj!=null){
					// The cast is unchecked, which is why only the presenter's onStockOpinion,
					// which sends this exact list type, may post HANDLER_FILL_INFO.
					List<StockOpinionListBean.StockOpinionItem> datas= (List<StockOpinionListBean.StockOpinionItem>) msg.obj;
					fillOpinionData(datas);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The adapter reads tradeDetailList in getCount and getView, so the list is swapped first and
	 * the adapter is then told to refresh.
	 */
	final synchronized void fillTradeDetail(HqInterface$TradeDetailList data){
		this.tradeDetailList =data;
		tradeMxAdapter.notifyDataSetChanged();
	}
	
	final synchronized void fillFiveOrder(HqInterface$BuyingAndSelling data){
		// The object is shared with fillSnapShot and fillData. It is created lazily because the
		// order book can arrive before any snapshot.
		if(stockPriceInfo==null)
			stockPriceInfo=new StockPriceInfo(); 
		if(showTradeView()){
			// Once any buy level exists, levels 0 to 4 are read; missing levels are shown as 0.
			if(data.getBuy().getTradeDetailCount()>0){
				stockPriceInfo.m_fBuyPrice1 =  data.getBuy().getTradeDetail(0).getTradePx();
				stockPriceInfo.m_fBuyPrice2 =  data.getBuy().getTradeDetailCount()>1 ? data.getBuy().getTradeDetail(1).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice3 =   data.getBuy().getTradeDetailCount()>2 ? data.getBuy().getTradeDetail(2).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice4 =  data.getBuy().getTradeDetailCount()>3 ? data.getBuy().getTradeDetail(3).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice5 =  data.getBuy().getTradeDetailCount()>4 ? data.getBuy().getTradeDetail(4).getTradePx() : 0;
				
				stockPriceInfo.m_fBuyVol1 =  data.getBuy().getTradeDetail(0).getTradeNum();
				stockPriceInfo.m_fBuyVol2 =  data.getBuy().getTradeDetailCount()>1 ? data.getBuy().getTradeDetail(1).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol3 =  data.getBuy().getTradeDetailCount()>2 ? data.getBuy().getTradeDetail(2).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol4 =  data.getBuy().getTradeDetailCount()>3 ? data.getBuy().getTradeDetail(3).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol5 =  data.getBuy().getTradeDetailCount()>4 ? data.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}
			if(data.getSell().getTradeDetailCount()>0){
				stockPriceInfo.m_fSellPrice1 =  data.getSell().getTradeDetail(0).getTradePx();
				stockPriceInfo.m_fSellPrice2 =  data.getSell().getTradeDetailCount()>1 ? data.getSell().getTradeDetail(1).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice3 =   data.getSell().getTradeDetailCount()>2 ? data.getSell().getTradeDetail(2).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice4 =  data.getSell().getTradeDetailCount()>3 ? data.getSell().getTradeDetail(3).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice5 =  data.getSell().getTradeDetailCount()>4 ? data.getSell().getTradeDetail(4).getTradePx() : 0;
				
				stockPriceInfo.m_fSellVol1 =  data.getSell().getTradeDetail(0).getTradeNum();
				stockPriceInfo.m_fSellVol2 =  data.getSell().getTradeDetailCount()>1 ? data.getSell().getTradeDetail(1).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol3 =  data.getSell().getTradeDetailCount()>2 ? data.getSell().getTradeDetail(2).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol4 =  data.getSell().getTradeDetailCount()>3 ? data.getSell().getTradeDetail(3).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol5 =  data.getSell().getTradeDetailCount()>4 ? data.getSell().getTradeDetail(4).getTradeNum() : 0;
			}
		}else {
			// When showTradeView is false, only prices are zeroed; the volume fields keep their
			// previous values.
			stockPriceInfo.m_fBuyPrice1 =  0;
			stockPriceInfo.m_fBuyPrice2 = 0;
			stockPriceInfo.m_fBuyPrice3 = 0;
			stockPriceInfo.m_fBuyPrice4 = 0;
			stockPriceInfo.m_fBuyPrice5 = 0;
			
			stockPriceInfo.m_fSellPrice1 =  0;
			stockPriceInfo.m_fSellPrice2 =  0;
			stockPriceInfo.m_fSellPrice3 =   0;
			stockPriceInfo.m_fSellPrice4 = 0;
			stockPriceInfo.m_fSellPrice5 =  0;
		}
		
		// The order-book view is updated only on the one-day intraday chart, the only style that
		// shows it.
		if(curDiagramStyle == Stock.DiagramStyle.MLine){
			stockPriceView.setData(stockPriceInfo);
		}
	}
	
	/**
	 * Copies the previous close and decimals into the shared price info, records the market type
	 * for showTradeMX and sets the security name. The halt flag on the chart is only ever set to
	 * true here.
	 */
	protected void fillSnapShot(HqInterface$Snapshot data){
		if(stockPriceInfo==null){
			stockPriceInfo=new StockPriceInfo();
		}
		stockPriceInfo.DecimalNum = DecimalNum;
		stockPriceInfo.m_dPreClosePrice = data.getPreClosePx();
		marketType = data.getMarketType();
		stockNameTv.setText(data.getSecurityName());
		boolean isStop = data.getTradingStatus() ==  HqInterface$TradingStatus.TRADING_STATUS_HALT 
							|| data.getTradingStatus() ==  HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
		if(isStop && minChartView!=null){
			minChartView.setStockStop(true);
		}
	}
	
	StockPriceInfo stockPriceInfo;
	String stockPriceStr;
	/**
	 * Parses the text price feed stored by onStockPrice. The JSON starts at the brace that ends
	 * the "var stock_price={" marker and ends after "]}" of the first "]};". For example, "var
	 * stock_price={...]};" yields "{...]}". Exactly one data row is required. A fresh
	 * StockPriceInfo replaces the shared one, so order-book values set earlier by fillFiveOrder
	 * are overwritten from this row.
	 */
	final synchronized void fillData(){
		if(stockPriceStr==null)
			return;
		try {
			String findStr="var stock_price={";
			int indexst = stockPriceStr.indexOf(findStr);
			if(indexst==-1)
				return;
			int indexen = stockPriceStr.indexOf("]};",indexst);
			if(indexen==-1)
				return;
			String json = stockPriceStr.substring(indexst+findStr.length()-1, indexen+2);
			JSONObject jsObj = new JSONObject(json);
			JSONArray jsData = jsObj.optJSONArray("HqData");
			JSONObject indexObj = jsObj.optJSONObject("Column");
			if(jsData==null || jsData.length()!=1)
				return;
			JSONArray val = jsData.getJSONArray(0);
			stockPriceInfo = new StockPriceInfo();
			if(val!=null){
				// Every field is read by the position that the "Column" object gives for its name,
				// so the server may return the columns in any order.
				int stp = val.optInt(indexObj.optInt("stp")); // 停牌指标
				stockPriceInfo.DecimalNum = DecimalNum;
				stockPriceInfo.m_nStockId = val.optString(indexObj.optInt("id"));
				double np=val.optDouble(indexObj.optInt("np")); //最新价 
				double lcp=val.optDouble(indexObj.optInt("lcp")); //昨日收盘价
				double hlp = val.optDouble(indexObj.optInt("hlp"));//	涨跌   
				double hp=val.optDouble(indexObj.optInt("hp"));//		最高
                double lp=val.optDouble(indexObj.optInt("lp"));  //    最低
                double op=val.optDouble(indexObj.optInt("op"));   //	今开
                // A value of 1 in stp marks a non-trading security. A previous close of 0 means it
                // never traded, which gives the "未上市" label; otherwise "停牌" is shown, with no
                // change value and the default gray color.
                if(stp == 1){
                	if(lcp==0)
                		stockPriceInfo.m_fRangePercent = "未上市";
                	else
                		stockPriceInfo.m_fRangePercent = "停牌";
                	stockPriceInfo.m_fCurPrice =  StockUtils.PriceDoubleToString(np, DecimalNum);
                	stockPriceInfo.m_fDifferRange="";
                	stockPriceInfo.colorCP = m_nDefaultColor;
                }else{
                	stockPriceInfo.m_fCurPrice =  StockUtils.PriceDoubleToString(np, DecimalNum);//新价
                	stockPriceInfo.m_fDifferRange = StockUtils.DiffDoubleToString(hlp, DecimalNum); // 涨跌
                	stockPriceInfo.m_fRangePercent = StockUtils.getStopPercentage(val.optDouble(indexObj.optInt("pl")),lcp); // 涨跌幅
                	stockPriceInfo.colorCP = StockUtils.getUpDownColor(hlp);
                }
                stockPriceInfo.m_refreshTime = StockUtils.getFormatRefreshTime();
                stockPriceInfo.m_dPreClosePrice = lcp;
                
                stockPriceInfo.m_StrPreClosePrice = StockUtils.PriceDoubleToString(lcp, DecimalNum);// 昨收
                stockPriceInfo.m_fHighPrice = StockUtils.PriceDoubleToString(hp, DecimalNum);// 最高价
                stockPriceInfo.m_fLowPrice = StockUtils.PriceDoubleToString(lp, DecimalNum);// 最低
                stockPriceInfo.m_fOpenPrice = StockUtils.PriceDoubleToString(op, DecimalNum);// 今开
                
                // A zero high, low or open is colored as unchanged rather than against the
                // previous close. For example, an open of 0 with a close of 10 gives 0, not -10,
                // so there is no false down color before the open.
                stockPriceInfo.colorHP = StockUtils.getUpDownColor(hp==0? 0 : (hp-lcp));// 最高价
                stockPriceInfo.colorLP = StockUtils.getUpDownColor(lp==0? 0 : (lp-lcp));// 最低
                stockPriceInfo.colorOP = StockUtils.getUpDownColor(op==0? 0 : (op-lcp));// 今开
                
                // Subclasses without turnover data show "-" instead of the tr column.
                if(!hasHuanshou())
                	stockPriceInfo.m_fHuanShou = "-";
                else		
                	stockPriceInfo.m_fHuanShou = val.optDouble(indexObj.optInt("tr")) + "%";//换手
                stockPriceInfo.m_fZhenFu = val.optDouble(indexObj.optInt("sl")) + "%";//震幅
                stockPriceInfo.m_fVol = StockUtils.doubleToStringVol(val.optDouble(indexObj.optInt("ta")));//成交量
                stockPriceInfo.m_fAmount = StockUtils.doubleToStringAmo(val.optDouble(indexObj.optInt("tm")));//成交额
                // A response without an "ape" column gives position 0 and shows "-", as does a P/E of 0.
                if(indexObj.optInt("ape")==0 || val.optDouble(indexObj.optInt("ape"))==0)//市盈率处理
                	stockPriceInfo.m_fShiYingLv = "-";
                else
                	stockPriceInfo.m_fShiYingLv = "" +val.optDouble(indexObj.optInt("ape"));
                // The same tests apply to "tmv": no column, or no market value, means "-" instead of
                // reading row slot 0.
                int tmv = indexObj.optInt("tmv");
                if(tmv>0 && val.optDouble(tmv)>0)
                	stockPriceInfo.m_fTotalValue = StockUtils.doubleToStringAmo(val.optDouble(tmv));//总市值
                else
                	stockPriceInfo.m_fTotalValue = "-";
                // When hasPrice is false, the price levels are zeroed but the volumes below are
                // still read from the row.
                if(hasPrice()){
                	stockPriceInfo.m_fBuyPrice1 =  val.optDouble(indexObj.optInt("bp1"));
                	stockPriceInfo.m_fBuyPrice2 = val.optDouble(indexObj.optInt("bp2"));
                	stockPriceInfo.m_fBuyPrice3 = val.optDouble(indexObj.optInt("bp3"));
                	stockPriceInfo.m_fBuyPrice4 = val.optDouble(indexObj.optInt("bp4"));
                	stockPriceInfo.m_fBuyPrice5 = val.optDouble(indexObj.optInt("bp5"));
                	
                	stockPriceInfo.m_fSellPrice1 =  val.optDouble(indexObj.optInt("sp1"));
                	stockPriceInfo.m_fSellPrice2 =  val.optDouble(indexObj.optInt("sp2"));
                	stockPriceInfo.m_fSellPrice3 =   val.optDouble(indexObj.optInt("sp3"));
                	stockPriceInfo.m_fSellPrice4 =  val.optDouble(indexObj.optInt("sp4"));
                	stockPriceInfo.m_fSellPrice5 =  val.optDouble(indexObj.optInt("sp5"));
                }else {
                	stockPriceInfo.m_fBuyPrice1 =  0;
                	stockPriceInfo.m_fBuyPrice2 = 0;
                	stockPriceInfo.m_fBuyPrice3 = 0;
                	stockPriceInfo.m_fBuyPrice4 = 0;
                	stockPriceInfo.m_fBuyPrice5 = 0;
                	
                	stockPriceInfo.m_fSellPrice1 =  0;
                	stockPriceInfo.m_fSellPrice2 =  0;
                	stockPriceInfo.m_fSellPrice3 =   0;
                	stockPriceInfo.m_fSellPrice4 = 0;
                	stockPriceInfo.m_fSellPrice5 =  0;
                }
                
                stockPriceInfo.m_fBuyVol1 =  val.optInt(indexObj.optInt("ba1"));
            	stockPriceInfo.m_fBuyVol2 =  val.optInt(indexObj.optInt("ba2"));
            	stockPriceInfo.m_fBuyVol3 = val.optInt(indexObj.optInt("ba3"));
            	stockPriceInfo.m_fBuyVol4 = val.optInt(indexObj.optInt("ba4"));
            	stockPriceInfo.m_fBuyVol5 =  val.optInt(indexObj.optInt("ba5"));
            	
            	stockPriceInfo.m_fSellVol1 =  val.optInt(indexObj.optInt("sa1"));
            	stockPriceInfo.m_fSellVol2 =  val.optInt(indexObj.optInt("sa2"));
            	stockPriceInfo.m_fSellVol3 =  val.optInt(indexObj.optInt("sa3"));
            	stockPriceInfo.m_fSellVol4 =  val.optInt(indexObj.optInt("sa4"));
            	stockPriceInfo.m_fSellVol5 =  val.optInt(indexObj.optInt("sa5"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These hooks return fixed defaults that subclasses override: order-book prices shown,
	 * turnover shown, two decimals.
	 */
	protected boolean hasPrice() {
		return true;
	}
	
	protected boolean hasHuanshou(){
		return true;
	}
	
	protected int getStockDecimalNum(){
		return 2;
	}
	

	/**
	 * Requests a snapshot, clears the intraday cursor and chart, lays out the current style, then
	 * runs the full style switch, which issues the chart's own data request.
	 */
	public void getData() {
		getSnapShot();
		hideTitle();
		timeLineMaxId=0;
		minChartView.clearData();
		setHViewData();
		changeDiagramStyle(curDiagramStyle);
	}
	
	@Override
	public void OnAction(int index, Object obj) {
		try {
			// Event 102 carries the crosshair state: while it is on, the header replaces the tab
			// indicator, and when it is off the tab indicator returns.
			if(index==102){ //十字线
				isShowPlumbMin = (Boolean)obj;
				if(!isShowPlumbMin){
					layoutTitle.setVisibility(View.GONE);
					mKLineIndicator.setVisibility(View.VISIBLE);
				}else{
					layoutTitle.setVisibility(View.VISIBLE);
					mKLineIndicator.setVisibility(View.GONE);
				}
			}else if(index==100){ //数据
				// Event 100 carries the crosshair point as strings, and the header is filled only
				// in landscape. Indices 0, 2, 3, 4 and 6 are shown directly, and 0 and 3 are
				// parsed and colored against index 5. Any parse or cast failure is swallowed and
				// leaves the header partly updated.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					String[] requestUrl = (String[]) obj;
					double num = Double.parseDouble(requestUrl[0]);
					double minNum = Double.parseDouble(requestUrl[5]);
					double avgRate = Double.parseDouble(requestUrl[3]);
					int color = StockUtils.getUpDownColor(num - minNum);
					tv_m_date.setText(requestUrl[6]);
					tv_m_price.setText(requestUrl[0]);
					tv_m_price.setTextColor(color);
					tv_m_vol.setText(requestUrl[4]);
					tv_m_avg.setText(requestUrl[3]);
					tv_m_avg.setTextColor(StockUtils.getUpDownColor(avgRate - minNum));
					tv_m_diff.setText(requestUrl[2]);
					tv_m_diff.setTextColor(color);
				}
			}
		} catch (Exception e) {
		}
	}
	 
	/**
	 * mOpinionSize is sent as the paging offset, so repeated calls fetch further items.
	 */
	private void requestOpinionList(){
		mIMinChartPresenter.requestStockOpinion(m_strStockCode,m_strStockName,mOpinionSize);
	}
	
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;
	protected List<StockListItem> mListData;
	private int mOpinionSize = 0;
	private boolean isShowPlumbMin = false;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
	String todayStr;
	String yestodayStr = "";
	
	/**
	 * The list's first row is a header, so position 1 maps to data item 0. A position outside the
	 * list throws and is swallowed by the catch.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			int dataPosition = position - 1;
			if (infoTypeIndex==1){
				boolean isVisable_val = mListData.get(dataPosition).ismIsF10Open();
				mListData.get(dataPosition).setmIsF10Open(!isVisable_val);
			}
		}catch (Exception e){
			return;
		}
	}
	
	/**
	 * Drops the cached price info and chart data objects in onDestroy. The view-held data is
	 * released separately through minChartView.release.
	 */
	private void clearData() {
		this.stockPriceInfo = null;
		this.kData = null;
		this.minData = null;
	}
	
	/**
	 * Linear scan of the watch list comparing stid values exactly. An empty list returns false.
	 */
	private boolean isMyStock(String stid) {
		boolean isFind = false;
		for (int ii = 0; ii < StockUtils.myStockVec.size(); ii++) {
			if (StockUtils.myStockVec.elementAt(ii).getStid().equals(stid)) {
				isFind = true;
				break;
			}
		}
		return isFind;
	}
	
	
	/**
	 * Shows the indicator names. Rows are built in code with a fixed height scaled by getFitPx.
	 * Every bind resets the row to gray before highlighting the row whose position equals the
	 * current guide style's ordinal, so recycled rows never keep an old highlight.
	 */
	class GuideAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return guidelist.size();
		}

		@Override
		public Object getItem(int i) {
			return guidelist.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View v, ViewGroup viewgroup) {
			ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();
				LinearLayout layout = new LinearLayout(getContext());
				v = layout;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						NetworkUtils.getFitPx(getContext(), 100));

				TextView textView = new TextView(getContext());
				textView.setTextColor(getResources().getColor(R.color.font_727272));
				layout.addView(textView, lp);

				holder.contentView = textView;
				holder.contentView.setGravity(Gravity.CENTER);
				holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						NetworkUtils.px2sp(getContext(), 35));

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			holder.contentView.setTextColor(getResources().getColor(R.color.font_727272));
			holder.contentView.setText(guidelist.get(i));
			
			if(i==h_kView.getGuideStyle().ordinal())
				holder.contentView.setTextColor(getResources().getColor(R.color.font_4c87c6));

			return v;
		}
	}
	
	class ViewHolder {
		TextView contentView;
	}

	/**
	 * Paging cursors: timeLineMaxId for intraday data (0 means a full load) and
	 * kLineMaxId/kLineGuidMaxId for K-lines ("" means start from the newest).
	 */
	int timeLineMaxId = 0;
	int funNetPriceMaxId = 0;
	String kLineMaxId = "";
	String kLineGuidMaxId = "";
	
	private TextView tabFivePriceTv;
	private TextView tabTradeMxTv;
	private StockPriceView stockPriceView;
	

	private TimerTask aTimerTask;

	/**
	 * Cancels and clears aTimerTask. With no task set, it does nothing.
	 */
	public void stopRefresh(){
		if( aTimerTask != null ){
			aTimerTask.cancel();
			aTimerTask = null;
		}
	}
	
	/**
	 * Each run calls startRun, which posts this runnable again, so the refresh keeps going until
	 * stopRun removes it.
	 */
	private Runnable mRefreshRunnable = new Runnable(){
		@Override
		public void run() {
			startRun();
		}
	};
	
	final void startRun(){
		// Pending runs are removed first so that repeated onResume calls cannot start two parallel
		// loops.
		handler.removeCallbacks(mRefreshRunnable);
		int millseconds = HqRefreshControl.getInstance().getRefreshTime();
		// A refresh time of 0 or less disables the loop, including the immediate request. For
		// example, a value of 5000 fetches now and schedules the next tick five seconds later.
		if (millseconds > 0) {
			if(mIsNeedRefresh){
				requestData();
				isAutoRefreshRequest = true;
			}
			handler.postDelayed(mRefreshRunnable, millseconds);
		}
	}
	
	private void stopRun(){
		handler.removeCallbacks(mRefreshRunnable);
	}
	
	
	private HqInterface$MarketType marketType;
	/**
	 * The order book is shown only on the one-day intraday chart, for markets other than HK, when
	 * the subclass allows trade views. A marketType that is still null (no snapshot yet) passes
	 * the HK test.
	 */
	private boolean showTradeMX(){
		return showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine && marketType!=HqInterface$MarketType.HK && minChartView!=null && minChartView.getMinChartType()==MinChartType.mtDay;
	}
	
	/**
	 * Lists trade details newest first. Position 0 shows the last element, so with 20 details
	 * position 0 reads index 19. Prices are colored against the latest snapshot's previous close,
	 * and Buy trades show "B" in the up color while every other type shows "S".
	 */
	class TradeMxAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tradeDetailList==null? 0 : tradeDetailList.getTradeDetailCount();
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
			ViewHolder mViewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.trademx_item, null);
				mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.textView1);
				mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.textView2);
				mViewHolder.tv_vol = (TextView) convertView.findViewById(R.id.textView3);
				mViewHolder.tv_type = (TextView) convertView.findViewById(R.id.textView4);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			HqInterface$TradeDetail sea = tradeDetailList.getTradeDetail(tradeDetailList.getTradeDetailCount()-position - 1);
			if (sea != null) {
				mViewHolder.tv_time.setText(DateUtils.getTime(sea.getTradeTime()));
				mViewHolder.tv_price.setText(StockUtils.PriceDoubleToString(sea.getTradePx(), DecimalNum));
				if(snapshot!=null){
					if (sea.getTradePx() > snapshot.getPreClosePx()) {
						mViewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(1.0));
					} else if (sea.getTradePx() == snapshot.getPreClosePx()) {
						mViewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(0));
					} else {
						mViewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(-1.0));
					}
				}
				mViewHolder.tv_vol.setText(String.valueOf(sea.getTradeNum()));
				if (sea.getTradeType()==HqInterface$TradeType.Buy) {
					mViewHolder.tv_type.setText("B");
					mViewHolder.tv_type.setTextColor(StockUtils.getUpDownColor(1.0));
				} else {
					mViewHolder.tv_type.setText("S");
					mViewHolder.tv_type.setTextColor(StockUtils.getUpDownColor(-1.0));
				}
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_time, tv_price, tv_vol, tv_type;
		}
	}
	
	@Override
	protected String[] getChartTabsStr() {
		// The six labels line up with getChartDiagramStyles. The last one, "分钟", maps to None and
		// acts as the minute-period menu.
		return new String[]{"分时","五日","日K","周K","月K","分钟"};
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		// None for the last tab makes changeDiagramStyle keep the current chart, while
		// chartTabClicked opens the popup.
		return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine,Stock.DiagramStyle.FiveMLine,Stock.DiagramStyle.KLine_Day,Stock.DiagramStyle.KLine_Week,Stock.DiagramStyle.KLine_Month,Stock.DiagramStyle.None};
	}
	/**
	 * Returns the type segment of the price query in requestStockPrice.
	 */
	protected abstract String getStockPriceType();
	
	protected boolean showRightView(){
		return true;
	}
	
	/**
	 * Null arguments are simply omitted from the bundle, so getParamsFromIntent fills them from
	 * the database. The context must be an Activity because of the cast. The result, the diagram
	 * style ordinal set by the close button, comes back with request code 10004.
	 */
	public static void launch(Context context, String stockname, String stockcode,String stockmarket,String stockType,
								Stock.DiagramStyle diagramStyle,Class<?> cls) {
		if (null != cls) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (null!=stockname) {
				bundle.putString("stockName", stockname);
			}
			if (null!=stockcode) {
				bundle.putString("stockCode", stockcode);
			}
			if (null!=stockmarket) {
				bundle.putString("stockMarket", stockmarket);
			}
			if(null!=stockType){
				bundle.putString("stockType", stockType);
			}
			if (null != diagramStyle) {
				// This is stored as an ordinal. The receiving fragment reads it back with
				// Stock.DiagramStyle.values()[...].
				bundle.putInt("diagramStyle", diagramStyle.ordinal());
			}
			intent.putExtras(bundle);
			intent.setClass(context, cls);
			((Activity)context).startActivityForResult(intent, 10004);
		}
	}
}
