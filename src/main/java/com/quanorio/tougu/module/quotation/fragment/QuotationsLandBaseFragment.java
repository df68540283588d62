/*
 * Drives a landscape stock chart screen that switches between intraday minute, five-day, K-line
 * and minute-period K-line views for one stock. Network results arrive through the presenter and
 * data-provider callbacks and are posted to a main-thread Handler that rebuilds the price info or
 * swaps the chart views in and out. A self-reposting Runnable, started in onResume and stopped in
 * onPause, refreshes price, snapshot and minute data on the interval HqRefreshControl supplies.
 * K-line loading pages through history with the kLineMaxId and minIndex cursors, and every change
 * of period, rehab mode or main indicator resets them and reloads. Subclasses supply the price
 * query type and can hide the rehab button, order book, turnover and trade views.
 */
package com.quanorio.tougu.module.quotation.fragment;

import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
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

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;
import unnamed.ChartEnums;
import unnamed.StockUtils;
import unnamed.HqRefreshControl;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.StockListItem;
import unnamed.StockInfo;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.MinData;
import unnamed.ProcessListener;
import unnamed.BaseChartFragment;

/**
 * Abstract base for the landscape quotation screen; a concrete subclass must implement
 * getStockPriceType, and may override the boolean hooks and getStockDecimalNum to drop features
 * for its instrument type.
 */
public abstract class QuotationsLandBaseFragment extends BaseChartFragment implements AppOper {
	/**
	 * Message codes for handler: FILL_DATA rebuilds stockPriceInfo from stockPriceStr, FILL_CHART
	 * re-lays out the chart area, FILL_INFO carries an opinion list in msg.obj.
	 */
	protected static final int HANDLER_FILL_DATA = 1;
	protected static final int HANDLER_FILL_CHART = 2;
	protected static final int HANDLER_FILL_INFO = 3;
	/**
	 * Title bar kinds remembered in titleType so addTitleView inflates a new title layout only
	 * when the kind changes.
	 */
	protected final int TITLE_TYPE_MINUTES = 1001;
	protected final int TITLE_TYPE_KLINE = 1002;
	protected final int TITLE_TYPE_FUND = 1003;
	public static final String TAG = "QuotationsLandBaseActivity";
	/**
	 * Comma-separated column names sent with the price query; fillData looks up each name in the
	 * response's "Column" object to find its index in the data row, so a name left out here makes
	 * that lookup fall back to index 0.
	 */
	private static final String priceColPara = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";
	private TimerTask aTimerTask;
	/**
	 * One refresh tick; startRun both performs the requests and schedules this Runnable again, so
	 * the loop keeps going until stopRun removes it.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			startRun();
		}
	};
	/**
	 * Every callback funnels through this Handler, so views are touched only from the thread that
	 * created the fragment's fields.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Unknown codes fall to default and are ignored.
			switch (msg.what) {
			case HANDLER_FILL_DATA:
				fillData();
				break;
			case HANDLER_FILL_CHART:
				setHViewData();
				break;
			case HANDLER_FILL_INFO:
				// Opinions are applied only while the first info tab (index 0) is active; with any
				// other index the delivered list is dropped.
				if (infoTypeIndex == 0 && msg.obj != null) {
					fillOpinionData((List<StockOpinionListBean.StockOpinionItem>) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};
	private LinearLayout layoutTitle;
	private StockView h_kView;
	public LinearLayout mHLayout;
	public LinearLayout hWholeChartLayout;
	private ListView listview_guid;
	private View layoutMainGuide;
	private GuideAdapter guideAdapter;
	private List<String> guidelist;
	/**
	 * Presenter callbacks may come from a network thread, so each one only stores data or posts a
	 * message and leaves the UI work to handler.
	 */
	private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this) {

		@Override
		public void onStockTradeMx(String result) {
		}

		@Override
		public void onStockPrice(String result) {
			// The raw response text is kept as-is and parsed later by fillData on the handler
			// thread.
			QuotationsLandBaseFragment.this.stockPriceStr = result;
			QuotationsLandBaseFragment.this.handler.sendEmptyMessage(HANDLER_FILL_DATA);
		}

		@Override
		public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> list) {
			// The list travels in msg.obj and is cast back in handleMessage under
			// HANDLER_FILL_INFO.
			QuotationsLandBaseFragment.this.handler.obtainMessage(HANDLER_FILL_INFO, list).sendToTarget();
		}
	};
	HqInterface$Snapshot snapshot;
	HqInterface$DayTimeLine timelineList;
	KlineBody kData;
	MinData minData;
	/**
	 * Color used for the current price while a stock is halted or not yet listed, in place of the
	 * usual up/down color.
	 */
	private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
	private TextView stockNameTv;
	public TextView stockPriceTv;
	public TextView stockVolTv;
	public TextView stockTimeTv;
	private String stockPriceStr;
	private HqInterface$MarketType marketType;
	private HqInterface$TradeDetailList tradeDetailList;
	protected List<StockListItem> mListData;
	protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion;
	private StockPriceView stockPriceView;
	private TextView tabTradeMxTv;
	private TextView tabFivePriceTv;
	/**
	 * Zero means no title layout has been inflated yet, so the first setTitleView call always
	 * inflates one.
	 */
	private int titleType = 0;
	/**
	 * Selects which info list is active: 0 accepts opinion data, 1 lets onItemClick toggle a row's
	 * F10 flag.
	 */
	private int infoTypeIndex = 0;
	/**
	 * False on the first refresh so requestData also fetches opinions; startRun sets it true after
	 * its first request so timer ticks skip them.
	 */
	protected boolean isAutoRefreshRequest = false;
	StockPriceInfo stockPriceInfo;
	protected Stock.RightStyle rightStyle;
	protected View mKlinePopView;
	PopupWindow minuteKLinePopWin;
	protected View rightPopView;
	PopupWindow rightPopWin;
	protected TextView[] hTableTvs = null;
	boolean isMyStockFlag = false;
	private TextView tv_m_date;
	private TextView tv_m_price, tv_m_vol, tv_m_diff, tv_m_avg;
	private TextView tv_k_date, tv_k_high, tv_k_low, tv_k_open, tv_k_close, tv_k_diffrate;
	protected TextView tvMA, tvXYZB,tvCJDX, tvRight;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_stocks_minchartnew_land;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The steps below run in a fixed order: the K-line view from the base class is configured
		// first, then lists and popups are built, then FindViews must run before
		// findHorizontalViews because the latter reads mHLayout.
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		PointLogger.getInstance().addPointLog("page_zxg_hq_hb");
		// h_kView is the base class's kLineView under the StockView type; the many KLineView casts
		// below assume that it really is a KLineView.
		h_kView = kLineView;
		h_kView.setLandscap(true);
		((KLineView) h_kView).changeGuide(guideStyle);
		stockPriceView = (StockPriceView) contentView.findViewById(R.id.stockPrice5View);
		tabTradeMxTv = (TextView) contentView.findViewById(R.id.VStocksTradeMxTv);
		layoutTitle = (LinearLayout) contentView.findViewById(R.id.layout_title);
		contentView.findViewById(R.id.VStocksTradeMxTv).setOnClickListener(this);
		tabFivePriceTv = (TextView) contentView.findViewById(R.id.VStocksFiveTv);
		tabFivePriceTv.setOnClickListener(this);
		// The main-indicator bar (MA, XYZB, CJDX) is inflated separately and attached as the guide
		// list's header row, so list positions are shifted by the header count.
		layoutMainGuide = LayoutInflater.from(getContext()).inflate(R.layout.land_mainguide, null);
		listview_guid = (ListView) contentView.findViewById(R.id.listView_guide);
		listview_guid.setDividerHeight(0);
		listview_guid.setVerticalScrollBarEnabled(false);
		listview_guid.addHeaderView(layoutMainGuide);
		tradeMxAdapter = new TradeMxAdapter();
		ListView listview_mx = (ListView) contentView.findViewById(R.id.lv_trademx);
		listview_mx.setDividerHeight(0);
		listview_mx.setAdapter(tradeMxAdapter);
		listview_mx.setVerticalScrollBarEnabled(false);
		// The order of these nine labels must match Stock.GuideStyle's ordinals, because a clicked
		// position is used as values()[position] and the adapter highlights the row whose position
		// equals the current guide's ordinal.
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id, not the position, is passed on, so the header row's id (not a valid
				// row) is what guidListViewClicked screens out with its position >= 0 test.
				guidListViewClicked((int) id);
			}
		});
		tvRight = (TextView) contentView.findViewById(R.id.tv_right);
		tvRight.setOnClickListener(this);
		// After a restore the stock list is reloaded from the my-stock store, because isMyStock
		// reads it through StockUtils.
		if (savedInstanceState != null) {
			StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
		}
		// Closing hands the current main indicator, sub-indicator and rehab mode back as ordinals
		// under these extra keys, with the diagram style's ordinal as the result code, so the
		// caller can restore the same chart state.
		contentView.findViewById(R.id.closelayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("INTENT_KEY_MAIN_GUID", mainGuide.ordinal());
				i.putExtra("GUIDE", guideStyle.ordinal());
				i.putExtra("INTENT_KEY_RIGHT_TYPE", h_kView.getRightStyle().ordinal());
				getActivity().setResult(curDiagramStyle.ordinal(), i);
				getActivity().finish();
			}
		});
		// Calendar.add rolls month and year as needed, so yestodayStr is correct on the first day
		// of a month or year.
		Calendar c = Calendar.getInstance();
		todayStr = formatDay.format(c.getTime());
		c.add(Calendar.DAY_OF_YEAR, -1);
		yestodayStr = formatDay.format(c.getTime());
		// Subclasses that return false from showRightView get neither the rehab button nor the
		// divider next to it.
		if (!showRightView()) {
			tvRight.setVisibility(View.GONE);
			contentView.findViewById(R.id.view1).setVisibility(View.GONE);
		}
		// The title reads "name(code)" from the fields getParamsFromIntent filled in.
		setTitle(m_strStockName + "(" + m_strStockCode + ")");
		titleCenter.setTextColor(0xFF333333);
		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// DecimalNum must be set before any price is formatted; it defaults to 2 places unless a
		// subclass overrides getStockDecimalNum.
		DecimalNum = getStockDecimalNum();
		mListData = new ArrayList<StockListItem>();
		mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
		// InitData needs m_strStockMarket and m_strStockCode, and setHViewData needs
		// hWholeChartLayout and minChartView, so these four calls must stay in this order.
		FindViews();
		InitData();
		findHorizontalViews();
		setHViewData();
		// Reset so the first refresh after the view is built also loads the opinion list.
		isAutoRefreshRequest = false;
		h_kView.setRightStyle(rightStyle);
		setRightText();
		mKlinePopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_minuteline, null);
		mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
		mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);
		// Both popups are non-focusable at creation, then made focusable and dismissable by
		// outside touches; the transparent background drawable is what lets outside touches close
		// them.
		minuteKLinePopWin = new PopupWindow(mKlinePopView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
		minuteKLinePopWin.setOutsideTouchable(true);
		minuteKLinePopWin.setFocusable(true);
		rightPopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_right, null);
		rightPopView.findViewById(R.id.tv_preright).setOnClickListener(RightClickListener);
		rightPopView.findViewById(R.id.tv_backright).setOnClickListener(RightClickListener);
		rightPopView.findViewById(R.id.tv_unright).setOnClickListener(RightClickListener);
		rightPopWin = new PopupWindow(rightPopView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		rightPopWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
		rightPopWin.setOutsideTouchable(true);
		rightPopWin.setFocusable(true);
		tvMA = (TextView) layoutMainGuide.findViewById(R.id.tv_ma);
		tvMA.setOnClickListener(this);
		tvXYZB = (TextView) layoutMainGuide.findViewById(R.id.tv_xyzb);
		tvXYZB.setOnClickListener(this);
		tvCJDX = (TextView) layoutMainGuide.findViewById(R.id.tv_cjdx);
		tvCJDX.setOnClickListener(this);
		// The starting period comes from the fragment arguments under "diagramStyle", defaulting
		// to ordinal 0, and overrides the value getParamsFromIntent took from the bundle.
		curDiagramStyle = Stock.DiagramStyle.values()[getArguments().getInt("diagramStyle", 0)];
		h_kView.setDiagramStyle(curDiagramStyle);
		setTitleView(Stock.DiagramStyle.MLine);
		setChartTabSelectedByDiagramStyle(curDiagramStyle);
		// A CJDX indicator carried in from the bundle was moved into mainGuideFromServer by
		// getParamsFromIntent, and it takes precedence over mainGuide here.
		if (mainGuideFromServer != ChartEnums.SubIndicator.None) {
			changeMainDiagramGuide(mainGuideFromServer);
		} else {
			changeMainDiagramGuide(mainGuide);
		}
		changeDiagramGuide(guideStyle);
		return contentView;
	}

	/**
	 * Handles the three rehab choices in the rehab popup; picking the mode already active returns
	 * at once, leaving data and the popup untouched.
	 */
	private View.OnClickListener RightClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_unright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsNone) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsNone);
			} else if (v.getId() == R.id.tv_backright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsBack) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsBack);
			} else if (v.getId() == R.id.tv_preright) {
				if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
					return;
				}
				h_kView.setRightStyle(Stock.RightStyle.rsPrior);
			}
			// The chosen mode is mirrored into rightStyle so setRightText and the close result
			// stay in step with the chart view.
			rightStyle = h_kView.getRightStyle();
			clearKLineData();
			setRightText();
			// Rehab changes every historical price, so the loaded bars are cleared and both paging
			// cursors reset before reloading from the newest page.
			kLineMaxId = "";
			kLineGuidMaxId = "";
			if (mainGuideFromServer == ChartEnums.SubIndicator.CJDX) {
				requestKData("&option=cjdx", true);
			} else {
				requestKData("", true);
			}
			if (rightPopWin != null) {
				rightPopWin.dismiss();
			}
		}
	};

	@Override
	protected void addMainGuidePoint(ChartEnums.SubIndicator style) {
		if (style == ChartEnums.SubIndicator.MA) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hma", "0");
		} else if (style == ChartEnums.SubIndicator.XYZB) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hxayh", "0");
		} else if (style == ChartEnums.SubIndicator.CJDX) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hcjdx", "0");
		}
	}

	@Override
	protected void addGuidePoint(Stock.GuideStyle style) {
		if (style == Stock.GuideStyle.VOLUMN) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hcjl", "0");
		} else if (style == Stock.GuideStyle.MACD) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hmacd", "0");
		} else if (style == Stock.GuideStyle.KDJ) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hkdj", "0");
		} else if (style == Stock.GuideStyle.RSI) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hrsi", "0");
		} else if (style == Stock.GuideStyle.BIAS) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hbias", "0");
		} else if (style == Stock.GuideStyle.DMI) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hdmi", "0");
		} else if (style == Stock.GuideStyle.WR) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hwr", "0");
		} else if (style == Stock.GuideStyle.BOLL) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hboll", "0");
		} else if (style == Stock.GuideStyle.SAR) {
			PointLogger.getInstance().addPointLog("click_zxgdy_hsar", "0");
		}
	}

	/**
	 * Switches the sub-indicator drawn under the K-line chart and moves the highlight from the old
	 * row to the new one.
	 */
	private void guidListViewClicked(int position) {
		// Negative ids, such as the header row's, are ignored.
		if (position >= 0) {
			((KLineView) h_kView).setAllLoaded(false);
			// Visible child rows come after the header rows, so the current guide's row is found
			// at its ordinal plus the header count; rows scrolled off screen return null and are
			// skipped.
			int i = listview_guid.getHeaderViewsCount();
			LinearLayout llView = (LinearLayout) listview_guid.getChildAt(h_kView.getGuideStyle().ordinal() + i);
			if (llView != null && llView.getChildAt(i) != null) {
				((TextView) llView.getChildAt(i)).setTextColor(getResources().getColor(
						R.color.font_727272));
			}
			((KLineView) h_kView).clearGuideData();
			// changeGuide runs only when the style actually differs, but the guide data is cleared
			// and the highlight refreshed in both cases.
			if (h_kView.getGuideStyle() != Stock.GuideStyle.values()[position]) {
				((KLineView) h_kView).changeGuide(Stock.GuideStyle.values()[position]);
			}
			llView = (LinearLayout) listview_guid.getChildAt(h_kView.getGuideStyle().ordinal() + i);
			if (llView != null && llView.getChildAt(i) != null) {
				((TextView) llView.getChildAt(i)).setTextColor(getResources().getColor(
						R.color.font_4c87c6));
			}
			// Passing -1 hides the K-line value title and shows the period tabs again, since the
			// values shown would belong to the old indicator.
			setTitleData(-1, null);
			guideStyle = Stock.GuideStyle.values()[position];
			addGuidePoint(guideStyle);
			guideAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		getData();
	}

	private void resetMLineTabText() {
    }

    private void setMLineTab(String text) {
    }

	@Override
	protected void getParamsFromIntent(final Bundle bundle) {
		super.getParamsFromIntent(bundle);
		if (bundle != null) {
			// If any of name, type or market is missing, all three are taken from the local stock
			// database record for the code; the name is also passed through toDBC.
			if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType)
					|| StringUtils.isEmpty(m_strStockMarket)) {
				StockInfo stockInfo = IMinChartPresenter.getStockFromDb(m_strStockCode,
						m_strStockName, m_strStockMarket, m_strStockType);
				// With no matching record there is nothing to display, so the screen is finished
				// and the remaining bundle values are never read.
				if (stockInfo == null) {
					AppLogger.error(TAG, "无此记录");
					finish();
					return;
				}
				m_strStockName = stockInfo.getStockName();
				m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
				m_strStockType = stockInfo.getType();
				m_strStockMarket = stockInfo.getMarketID();
            }
            // Rehab mode, period and sub-guide travel as enum ordinals. Reordering the enums
            // therefore changes what saved or passed values mean. The rehab mode defaults to
            // forward (rsPrior).
            rightStyle = Stock.RightStyle.values()[bundle.getInt("INTENT_KEY_RIGHT_TYPE", Stock.RightStyle.rsPrior.ordinal())];
            curDiagramStyle = Stock.DiagramStyle.values()[bundle.getInt("diagramStyle", Stock.DiagramStyle.MLine.ordinal())];
			// CJDX arriving as the main indicator is moved to mainGuideFromServer and mainGuide is
			// cleared, so onCreateView applies it through the server-guide branch.
			if (mainGuide == ChartEnums.SubIndicator.CJDX) {
				mainGuide = ChartEnums.SubIndicator.None;
				mainGuideFromServer = ChartEnums.SubIndicator.CJDX;
			}
			// The sub-indicator is stored as a GuideStyle ordinal under "GUIDE", defaulting to the
			// first style.
			guideStyle = Stock.GuideStyle.values()[bundle.getInt("GUIDE", 0)];
		}
	}

	/**
	 * Tab indexes 0 to 4 follow the order of getChartTabsStr; the minute-period K-lines have no
	 * tab of their own and go through setMLineTab with their label.
	 */
	protected void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle periodType) {
		switch (periodType) {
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
	public void onDestroy() {
		super.onDestroy();
		clearData();
		if (minChartView != null) {
			minChartView.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces one request on resume even if the last snapshot said the market was closed;
		// onSnapShot decides again after that.
		mIsNeedRefresh = true;
		startRun();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending Runnable stops the refresh loop while the screen is not visible.
		stopRun();
	}

	@Override
	protected boolean changeMainDiagramGuide(ChartEnums.SubIndicator style) {
		if (UserManager.getInstance().isLogin() == false
				&& style == ChartEnums.SubIndicator.XYZB) {
			WebViewActivity.gotoWebViewActivity(getContext(), "",
					"http://www.broker.example/marketing/zhuanti/common/xiaoyi.jspa");
			return false;
		}
		// mainGuide is updated before asking the base class, so it holds the new style even if
		// super refuses the change.
		mainGuide = style;
		if (super.changeMainDiagramGuide(style)) {
			// CJDX data comes from a separate query option, so the bars are cleared and reloaded
			// from the first page with "&option=cjdx".
			if (style == ChartEnums.SubIndicator.CJDX) {
				minIndex = 0;
				kLineMaxId = "";
				clearKLineData();
				requestKData("&option=cjdx", true);
			} else if (mainGuideFromServer != ChartEnums.SubIndicator.None) {
				mainGuideFromServer = ChartEnums.SubIndicator.None;
				minIndex = 0;
				kLineMaxId = "";
				clearKLineData();
				requestKData("", true);
			}
			((KLineView) h_kView).setMainGuideType(style);
			// The selected indicator label is drawn in the highlight color and the other two in
			// gray; any style other than MA or XYZB highlights CJDX.
			if (style == ChartEnums.SubIndicator.MA) {
				tvMA.setTextColor(0xff2d68ae);
				tvXYZB.setTextColor(0xff666666);
				tvCJDX.setTextColor(0xff666666);
			} else if (style == ChartEnums.SubIndicator.XYZB) {
				tvMA.setTextColor(0xff666666);
				tvXYZB.setTextColor(0xff2d68ae);
				tvCJDX.setTextColor(0xff666666);
			} else {
				tvMA.setTextColor(0xff666666);
				tvXYZB.setTextColor(0xff666666);
				tvCJDX.setTextColor(0xff2d68ae);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void changeDiagramGuide(Stock.GuideStyle style) {
		((KLineView) h_kView).changeGuide(style);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// The rehab popup is placed at the right edge, just below the tapped button plus one
			// divider height, using its on-screen position.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int y = (int) (location[1] + v.getHeight() + getResources().getDimension(R.dimen.divider_1));
			rightPopWin.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, y);
			break;
		case R.id.VStocksFiveTv:
			// The order book tab shows the price view and hides the trade list, then fetches a
			// fresh order book; the trade-detail tab does the reverse.
			stockPriceView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.mx_layout).setVisibility(View.GONE);
			stockPriceView.setShowFive(true);
			Resources res = getResources();
			PointLogger.getInstance().addPointLog("click_zxgkx_wd", "0");
			tabFivePriceTv.setBackgroundColor(0xffffffff);
			tabTradeMxTv.setBackgroundColor(res.getColor(R.color.gray2));
			requestFiveOrder_Http();
			break;
		case R.id.VStocksTradeMxTv:
			PointLogger.getInstance().addPointLog("click_zxgkx_mx", "0");
			stockPriceView.setShowFive(false);
			stockPriceView.setVisibility(View.GONE);
			rootView.findViewById(R.id.mx_layout).setVisibility(View.VISIBLE);
			res = getResources();
			tabTradeMxTv.setBackgroundColor(0xffffffff);
			tabFivePriceTv.setBackgroundColor(res.getColor(R.color.gray2));
			requestTradeDetail_Http();
			break;
		case R.id.tv_ma:
			addMainGuidePoint(ChartEnums.SubIndicator.MA);
			changeMainDiagramGuide(ChartEnums.SubIndicator.MA);
			break;
		case R.id.tv_xyzb:
			addMainGuidePoint(ChartEnums.SubIndicator.XYZB);
			changeMainDiagramGuide(ChartEnums.SubIndicator.XYZB);
			break;
		case R.id.tv_cjdx:
			addMainGuidePoint(ChartEnums.SubIndicator.CJDX);
			changeMainDiagramGuide(ChartEnums.SubIndicator.CJDX);
			break;
		case R.id.tv_m_5:
		case R.id.tv_m_15:
		case R.id.tv_m_30:
		case R.id.tv_m_60:
			// All four minute-period items share this branch; the clicked id picks the period, and
			// the paging cursors are reset so the new period loads from its newest bars.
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
			minIndex = 0;
			kLineMaxId = "";
			changeDiagramStyle(curDiagramStyle);
			setMLineTab(((TextView) v).getText().toString());
			break;
		}
	}

	@Override
	protected void changeMinutes() {
		timeLineMaxId = 0;
		minChartView.clearData();
		minChartView.setChangeType();
		hWholeChartLayout.removeAllViews();
		// Five-day mode also drops the cached minData; every other style falls through to the
		// single-day chart type.
		if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			curDiagramStyle = Stock.DiagramStyle.FiveMLine;
			minData = null;
			minChartView.setMinChartType(TgMinChart.MinChartType.mtFiveDay);
		} else {
			minChartView.setMinChartType(TgMinChart.MinChartType.mtDay);
		}
		// Setting the K-line view to None keeps it from handling data while the minute chart is
		// shown.
		h_kView.setDiagramStyle(Stock.DiagramStyle.None);
		resetMLineTabText();
		super.changeMinutes();
		// Only the intraday view shows the order book, so it is fetched here and not for the
		// five-day view.
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			requestFiveOrder_Http();
		}
	}

	@Override
	protected void changeKLine() {
		// CJDX is offered only on the daily K-line; any other period hides it and also drops a
		// server-supplied CJDX indicator, so the request below goes without the option.
		if (curDiagramStyle == Stock.DiagramStyle.KLine_Day) {
			tvCJDX.setVisibility(View.VISIBLE);
		} else {
			tvCJDX.setVisibility(View.GONE);
			mainGuideFromServer = ChartEnums.SubIndicator.None;
		}
		((KLineView) h_kView).setAllLoaded(false);
		clearKLineData();
		kData = null;
		kLineMaxId = "";
		kLineGuidMaxId = "";
		h_kView.setDiagramStyle(curDiagramStyle);
		setHViewData();
		resetMLineTabText();
		// The first page for the period is requested with the CJDX option only when that server
		// indicator survived the checks above.
		if (mainGuideFromServer == ChartEnums.SubIndicator.CJDX) {
			requestKData("&option=cjdx", true);
		} else {
			requestKData("", true);
		}
	}

	private void clearKLineData() {
		((KLineView) h_kView).clearData();
	}

	private void InitData() {
		InitTitle();
	}

	private void InitTitle() {
		// The "cn." prefix is stripped from the market id and the stock code appended, giving the
		// id format compared against the my-stock list.
		String sMarketId = m_strStockMarket;
		sMarketId = sMarketId.replace("cn.", "");
		String sDestCode = sMarketId + m_strStockCode;
		isMyStockFlag = isMyStock(sDestCode);
	}

	private void requestStockPrice() {
		// The query names the market prefix "cn", the subclass price type, the requested column
		// list and the stock code.
		String url = String.format("q=cn|%s&n=stock_price&c=%s&i=%s", getStockPriceType(), priceColPara, m_strStockCode);
		mIMinChartPresenter.requestStockPrice(url);
	}

	private void requestData() {
		requestStockPrice();
		getSnapShot();
		// Minute data is polled only for the intraday and five-day views; K-line data is loaded by
		// paging, not by this refresh.
		if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			getMinutes(false);
		}
		// Opinions are fetched on a manual or first refresh only; timer ticks leave the list
		// alone.
		if (!isAutoRefreshRequest) {
			requestOpinionList();
		}
	}

	protected void setHViewData() {
		hideTitle();
		// Minute views put minChartView in the chart area and show the order book panel only when
		// showTradeMX allows it.
		if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			// showTradeMX depends on the market type, which fillSnapShot sets, so the panel can
			// change after the first snapshot arrives.
			if (showTradeMX()) {
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
			}
			rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.GONE);
			if (minChartView != null) {
				hWholeChartLayout.removeAllViews();
				hWholeChartLayout.addView(minChartView);
			}
			handler.sendEmptyMessage(HANDLER_FILL_DATA);
		} else if (curDiagramStyle == Stock.DiagramStyle.FundLine) {
			return;
		} else {
			// Minute-period K-lines hide the rehab button and its divider and reset the
			// sub-indicator to the first list row.
			if (curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute
					|| curDiagramStyle == Stock.DiagramStyle.KLine_Fifteen_Minute
					|| curDiagramStyle == Stock.DiagramStyle.KLine_Half_Hour
					|| curDiagramStyle == Stock.DiagramStyle.KLine_Hour) {
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				tvRight.setVisibility(View.GONE);// 分钟成交密度不复权
				rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.view1).setVisibility(View.GONE);
				// Row 0 is the volume indicator in guidelist order.
				guidListViewClicked(0);
			} else {
				rootView.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				tvRight.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
				// For day, week and month the K-line view is not re-added when already in place,
				// which avoids tearing down the chart on every refresh.
				if (hWholeChartLayout.indexOfChild(h_kView) >= 0) {
					return;
				}
			}
			hWholeChartLayout.removeAllViews();
			if (h_kView != null) {
				hWholeChartLayout.addView(h_kView);
			}
		}
	}

	@Override
	protected String getRightType() {
		// The base class's value is kept for rsNone; back and prior rehab are mapped to "backward"
		// and "forward" for the K-line request.
		String rightType = super.getRightType();
		if (h_kView.getRightStyle() == Stock.RightStyle.rsBack) {
			rightType = "backward";
		} else if (h_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
			rightType = "forward";
		}
		return rightType;
	}

	@Override
	protected void getSnapShot() {
		dataProvider.getSnapShot(getMarketType(), getStockType(), m_strStockCode, null);
	}

	@Override
	public void onSnapShot(HqInterface$Snapshot snapshot) {
		super.onSnapShot(snapshot);
		this.snapshot = snapshot;
		// Refreshing continues unless the snapshot reports the market closed or resting; startRun
		// keeps rescheduling but skips requests while this is false.
		mIsNeedRefresh = snapshot.getMarketstatus() != HqInterface$MarketStatus.MARKET_CLOSED
				&& snapshot.getMarketstatus() != HqInterface$MarketStatus.MARKET_REST;
		setTimeTitle(snapshot.getDate(), snapshot.getTime());
		fillSnapShot(snapshot);
		// Each snapshot triggers fresh order book and trade-detail requests, so both follow the
		// snapshot's pace.
		requestFiveOrder_Http();
		requestTradeDetail_Http();
	}

	private void setTimeTitle(String date, String time) {
		String datetime;
		// date is expected as yyyyMMdd digits and time as HHmmss, for example time "093015"
		// becomes "09:30:15" and date characters 4 to 7 become "MM-dd"; shorter strings fall back
		// to the device clock.
		if (date.length() >= 6 && time.length() >= 6) {
			date = date.substring(4, 6) + "-" + date.substring(6, 8);
			time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
			datetime = date + " " + time;
		} else {
			datetime = DateUtils.format(new Date(), "MM-dd HH:mm:ss");
		}
		setTitle2(datetime);
		titleCenter2.setTextColor(0xff999999);
	}

	protected void setTitle2(String t) {
		titleCenter2.setVisibility(View.VISIBLE);
		titleCenter2.setText(t);
	}

	private void requestFiveOrder_Http() {
		// Fetches the order book as a binary package, parses it and passes the buy and sell side
		// to fillFiveOrder.
		String url = String.format("http://%s/hq/quotations/%s/%s/%s", "quote.broker.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {

			@Override
			public void onSuccess(String url, byte[] arg1) {
				// A null body is ignored, and a parse failure is only printed, so the order book
				// keeps its previous values.
				if (arg1 != null) {
					try {
						HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(arg1);
						HqInterface$BuyingAndSelling buyingAndSelling = hqPackage.getBuyingAndSelling();
						if (buyingAndSelling != null) {
							fillFiveOrder(buyingAndSelling);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}));
	}

	/**
	 * Same flow as the order book request, but takes the trade-detail list from the package and
	 * hands it to fillTradeDetail.
	 */
	private void requestTradeDetail_Http() {
		String url = String.format("http://%s/hq/tradedetail/%s/%s/%s", "quote.broker.example", getMarketType(),
				getStockType(), m_strStockCode);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {

			@Override
			public void onSuccess(String url, byte[] arg1) {
				if (arg1 != null) {
					try {
						HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(arg1);
						HqInterface$TradeDetailList tradeDetailList = hqPackage.getTradeDetailList();
						if (tradeDetailList != null) {
							fillTradeDetail(tradeDetailList);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}));
	}

	@Override
	protected void getMinutes(boolean showLoging) {
		// Requests minute data after timeLineMaxId; with 0 the provider returns the full day,
		// otherwise only newer points.
		dataProvider.getMinutes(getMarketType(), getStockType(), m_strStockCode, getMinutePeriod(),
				timeLineMaxId, showLoging, new ProcessListener() {

					@Override
					public void onStart(Request request, boolean showLoging) {
						// onStart marks the chart as not initialised and onEnd as initialised,
						// redrawing each time; the progress dialog is used only when showLoging is
						// true.
						if (showLoging) {
							showDialog(request);
						}
						minChartView.setInit(false);
						minChartView.postInvalidate();
					}

					@Override
					public void onEnd(Request request, boolean showLoging) {
						if (showLoging) {
							hideDialog(request);
						}
						minChartView.setInit(true);
						minChartView.postInvalidate();
					}
				});
	}

	@Override
	public void onMinutes(HqInterface$DayTimeLine dayTimeLine) {
		super.onMinutes(dayTimeLine);
		// Minute results are applied only while the intraday view is active; a response arriving
		// after a switch to another view is dropped.
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			timelineList = dayTimeLine;
			if (timelineList != null && timelineList.getTimeLineCount() != 0) {
				minChartView.requestFocus();
				// A positive cursor means earlier points are already drawn, so the new ones are
				// appended; at 0 the chart is cleared and refilled.
				if (timeLineMaxId > 0) {
					minChartView.appendTimeLine(timelineList);
				} else {
					minChartView.clearData();
					minChartView.addDayTimeLine(timelineList);
				}
				// A new snapshot is requested after each non-empty minute update so header figures
				// match the chart.
				getSnapShot();
			}
		}

	}

	protected boolean showTradeView() {
		return true;
	}

	@Override
	public void onFiveDaysMinutes(HqInterface$DayTimelineList dayTimelineList) {
		super.onFiveDaysMinutes(dayTimelineList);
		// The five-day chart is always rebuilt from scratch, adding each day in the order
		// received.
		if (dayTimelineList != null && dayTimelineList.getDayTimeLineCount() != 0) {
			minChartView.clearData();
			for (HqInterface$DayTimeLine dayTimeLine : dayTimelineList.getDayTimeLineList()) {
				minChartView.addDayTimeLine(dayTimeLine);
			}
			// The cursor becomes the id of the last point of the last day; for example, with 5
			// days and 240 points on the last one, it is the id at index 239 of that day.
			int count = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1)
					.getTimeLineCount();
			if (count > 0) {
				timeLineMaxId = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1)
						.getTimeLine(count - 1).getId();
				getSnapShot();
			}
		}
	}

	private void requestKData(String option, boolean isShowDialog) {
		// Offline, a successful load from the local file ends the request; otherwise the network
		// request is attempted anyway.
		if (!NetworkUtils.isConnected(getContext())) {
			if (loadDataFromLocalFile()) {
				return;
			}
		}
		if (!NetworkUtils.isConnected(getContext())) {
			if (loadDataFromLocalFile()) {
				return;
			}
		}
		// Pages of 180 bars are requested after the kLineMaxId and minIndex cursor, with the
		// current rehab type and the optional extra query option.
		dataProvider.getKLineData(getMarketType(), getStockType(), m_strStockCode,
				getKLinePeroid(), kLineMaxId, minIndex, 180, getRightType(), option, isShowDialog,
				new ProcessListener() {

					@Override
					public void onStart(Request request, boolean showLoging) {
						// The dialog follows the isShowDialog argument, not the showLoging value
						// the listener receives.
						if (isShowDialog) {
							showDialog(request);
						}
						((KLineView) h_kView).setkLineInit(false);
						h_kView.postInvalidate();
					}

					@Override
					public void onEnd(Request request, boolean showLoging) {
						if (isShowDialog) {
							hideDialog(request);
						}
						((KLineView) h_kView).setkLineInit(true);
						h_kView.postInvalidate();
					}
				});
	}

	@Override
	public void onKLineDatas(List<KLineData> list, boolean isLoading) {
		super.onKLineDatas(list, isLoading);
		if (isLoading) {
			// An empty page or an active crosshair returns before the cursor is moved, so the same
			// page is requested again on the next end-of-list event.
			if (list.size() == 0 || h_kView.isShowCross()) {
				return;
			}
			// Loading more appends older bars to those shown; the other path replaces the whole
			// data set.
			h_kView.setData_Inc(list);
			h_kView.setLoading(false);
		} else {
			if (list.size() == 0 || h_kView.isShowCross()) {
				return;
			}
			h_kView.setData(list);
		}
		// The full bar set held by the view, plus priceData, is saved so loadDataFromLocalFile can
		// show it when offline.
		kLocalData.setKLineDatas(h_kView.getDatas());
		kLocalData.setPriceData(priceData);
		saveDataToLocalFile(kLocalData);
		// The last item's date and minute index become the cursor for the next page request. Every
		// period or rehab change resets them to "" and 0, so paging starts over.
		kLineMaxId = "" + list.get(list.size() - 1).getDate();
		minIndex = list.get(list.size() - 1).getMinIndex();
		handler.sendEmptyMessage(HANDLER_FILL_CHART);
	}

	/**
	 * mOpinionSize is the offset for the next page. A zero offset means the first page, which
	 * replaces the current list. One placeholder StockListItem is added per opinion, so both lists stay
	 * the same length.
	 */
	private void fillOpinionData(List<StockOpinionListBean.StockOpinionItem> list) {
		if (list.size() > 0) {
			if (mOpinionSize == 0) {
				mListDataOpinion.clear();
			}
			mListDataOpinion.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				mListData.add(new StockListItem());
			}
			mOpinionSize = mOpinionSize + list.size();
		}
	}

	/**
	 * Swaps in the new list and lets the adapter redraw; getCount reads tradeDetailList directly.
	 */
	private synchronized void fillTradeDetail(final HqInterface$TradeDetailList list) {
		tradeDetailList = list;
		tradeMxAdapter.notifyDataSetChanged();
	}

	private synchronized void fillFiveOrder(final HqInterface$BuyingAndSelling five) {
		// Created on first use so an order book arriving before the first price update still has
		// somewhere to go.
		if (stockPriceInfo == null) {
			stockPriceInfo = new StockPriceInfo();
		}
		if (showTradeView()) {
			// Each side is filled only when it has at least one level; levels beyond the count
			// received are set to 0.
			if (five.getBuy().getTradeDetailCount() > 0) {
				int buyCount = five.getBuy().getTradeDetailCount();
				stockPriceInfo.m_fBuyPrice1 = five.getBuy().getTradeDetail(0).getTradePx();
				// For example, with buyCount 3 levels 1 to 3 take the server prices and levels 4
				// and 5 become 0.
				stockPriceInfo.m_fBuyPrice2 = buyCount > 1 ? five.getBuy().getTradeDetail(1).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice3 = buyCount > 2 ? five.getBuy().getTradeDetail(2).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice4 = buyCount > 3 ? five.getBuy().getTradeDetail(3).getTradePx() : 0;
				stockPriceInfo.m_fBuyPrice5 = buyCount > 4 ? five.getBuy().getTradeDetail(4).getTradePx() : 0;
				stockPriceInfo.m_fBuyVol1 = five.getBuy().getTradeDetail(0).getTradeNum();
				stockPriceInfo.m_fBuyVol2 = buyCount > 1 ? five.getBuy().getTradeDetail(1).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol3 = buyCount > 2 ? five.getBuy().getTradeDetail(2).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol4 = buyCount > 3 ? five.getBuy().getTradeDetail(3).getTradeNum() : 0;
				stockPriceInfo.m_fBuyVol5 = buyCount > 4 ? five.getBuy().getTradeDetail(4).getTradeNum() : 0;
			}
			if (five.getSell().getTradeDetailCount() > 0) {
				int sellCount = five.getSell().getTradeDetailCount();
				stockPriceInfo.m_fSellPrice1 = five.getSell().getTradeDetail(0).getTradePx();
				stockPriceInfo.m_fSellPrice2 = sellCount > 1 ? five.getSell().getTradeDetail(1).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice3 = sellCount > 2 ? five.getSell().getTradeDetail(2).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice4 = sellCount > 3 ? five.getSell().getTradeDetail(3).getTradePx() : 0;
				stockPriceInfo.m_fSellPrice5 = sellCount > 4 ? five.getSell().getTradeDetail(4).getTradePx() : 0;
				stockPriceInfo.m_fSellVol1 = five.getSell().getTradeDetail(0).getTradeNum();
				stockPriceInfo.m_fSellVol2 = sellCount > 1 ? five.getSell().getTradeDetail(1).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol3 = sellCount > 2 ? five.getSell().getTradeDetail(2).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol4 = sellCount > 3 ? five.getSell().getTradeDetail(3).getTradeNum() : 0;
				stockPriceInfo.m_fSellVol5 = sellCount > 4 ? five.getSell().getTradeDetail(4).getTradeNum() : 0;
			}
		} else {
			// When trade views are hidden, all ten prices are zeroed but the volumes are left as
			// they were.
			stockPriceInfo.m_fBuyPrice1 = 0.0;
			stockPriceInfo.m_fBuyPrice2 = 0.0;
			stockPriceInfo.m_fBuyPrice3 = 0.0;
			stockPriceInfo.m_fBuyPrice4 = 0.0;
			stockPriceInfo.m_fBuyPrice5 = 0.0;
			stockPriceInfo.m_fSellPrice1 = 0.0;
			stockPriceInfo.m_fSellPrice2 = 0.0;
			stockPriceInfo.m_fSellPrice3 = 0.0;
			stockPriceInfo.m_fSellPrice4 = 0.0;
			stockPriceInfo.m_fSellPrice5 = 0.0;
		}
		// The info is always updated, but the price view is redrawn only in the intraday view.
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			stockPriceView.setData(stockPriceInfo);
		}
	}

	protected void fillSnapShot(final HqInterface$Snapshot snapshot) {
		// Stores the previous close and market type from the snapshot and shows the security name.
		if (stockPriceInfo == null) {
			stockPriceInfo = new StockPriceInfo();
		}
		stockPriceInfo.DecimalNum = DecimalNum;
		stockPriceInfo.m_dPreClosePrice = snapshot.getPreClosePx();
		marketType = snapshot.getMarketType();
		stockNameTv.setText(snapshot.getSecurityName());
		// Both halt statuses mark the minute chart as stopped; nothing here clears the flag again.
		boolean isTingpai = snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
				|| snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
		if (isTingpai && minChartView != null) {
			minChartView.setStockStop(true);
		}
	}

	/**
	 * Extracts the JSON object from the "var stock_price={...]};" script text and rebuilds
	 * stockPriceInfo from its single data row.
	 */
	private synchronized void fillData() {
		if (stockPriceStr != null) {
			try {
				// first + 16 skips "var stock_price=" and lands on the opening brace, and last + 2
				// keeps the closing "]}", so the substring is one JSON object.
				int first = stockPriceStr.indexOf("var stock_price={");
				if (first != -1) {
					int last = stockPriceStr.indexOf("]};", first);
					if (last != -1) {
						String json = stockPriceStr.substring(first + 16, last + 2);
						JSONObject jsonobject = new JSONObject(json);
						JSONArray HqData = jsonobject.optJSONArray("HqData");
						JSONObject Column = jsonobject.optJSONObject("Column");
						// Only a response with exactly one data row is used; zero or several rows
						// leave stockPriceInfo unchanged.
						if (HqData != null && HqData.length() == 1) {
							JSONArray HqItem = HqData.getJSONArray(0);
							stockPriceInfo = new StockPriceInfo();
							if (HqItem != null) {
								// Each field is read by asking Column for its index and then
								// reading that position in the row; a missing column name gives
								// index 0.
								int stopTag = HqItem.optInt(Column.optInt("stp"));
								stockPriceInfo.DecimalNum = DecimalNum;
								stockPriceInfo.m_nStockId = HqItem.optString(Column.optInt("id"));
								double high_price = HqItem.optDouble(Column.optInt("hp"));
								// 最高价
								double low_price = HqItem.optDouble(Column.optInt("lp"));
								// 最低价
								double open_price = HqItem.optDouble(Column.optInt("op"));
								// 开盘价
								double price_change = HqItem.optDouble(Column.optInt("hlp"));
								// 涨跌额
								double price_per = HqItem.optDouble(Column.optInt("pl"));
								// 涨跌幅
								double now_price = HqItem.optDouble(Column.optInt("np"));
								// 现价
								double yesterdayclose_price = HqItem.optDouble(Column.optInt("lcp"));
								// A stop flag of 1 shows a text status instead of a percentage: a
								// previous close of 0 is treated as not yet listed, any other
								// value as halted.
								if (stopTag == 1) {
									if (yesterdayclose_price == 0) {
										stockPriceInfo.m_fRangePercent = "未上市";
									} else {
										stockPriceInfo.m_fRangePercent = "停牌";
									}
									stockPriceInfo.m_fCurPrice = StockUtils.PriceDoubleToString(
											now_price, DecimalNum);
									stockPriceInfo.m_fDifferRange = "";
									stockPriceInfo.colorCP = m_nDefaultColor;
								} else {
									stockPriceInfo.m_fCurPrice = StockUtils.PriceDoubleToString(
											now_price, DecimalNum);
									stockPriceInfo.m_fDifferRange = StockUtils.DiffDoubleToString(
											price_change, DecimalNum);
									stockPriceInfo.m_fRangePercent = StockUtils.getStopPercentage(price_per,
											yesterdayclose_price);
									stockPriceInfo.colorCP = StockUtils.getUpDownColor(price_change);
								}
								stockPriceInfo.m_refreshTime = StockUtils.getFormatRefreshTime();
								// 昨收引入全局变量当中去
								stockPriceInfo.m_dPreClosePrice = yesterdayclose_price;
								stockPriceInfo.m_StrPreClosePrice = StockUtils.PriceDoubleToString(
										yesterdayclose_price, DecimalNum);
								stockPriceInfo.m_fHighPrice = StockUtils.PriceDoubleToString(high_price,
										DecimalNum);
								stockPriceInfo.m_fLowPrice = StockUtils.PriceDoubleToString(low_price,
										DecimalNum);
								stockPriceInfo.m_fOpenPrice = StockUtils.PriceDoubleToString(open_price,
										DecimalNum);

								// High, low and open are colored by their difference from the
								// previous close; a zero price counts as flat, for example high
								// 10.5 against close 10.0 gives +0.5 and the up color.
								double price_color_hp = high_price == 0 ? 0 : high_price - yesterdayclose_price;
								stockPriceInfo.colorHP = StockUtils.getUpDownColor(price_color_hp);

								double price_color_lp = low_price == 0 ? 0 : low_price - yesterdayclose_price;
								stockPriceInfo.colorLP = StockUtils.getUpDownColor(price_color_lp);

								double price_color_op = open_price == 0 ? 0 : open_price - yesterdayclose_price;
								stockPriceInfo.colorOP = StockUtils.getUpDownColor(price_color_op);

								// Subclasses without turnover show "-"; otherwise the raw value
								// gets a "%" suffix, as the amplitude field below does.
								if (!hasHuanshou()) {
									stockPriceInfo.m_fHuanShou = "-";
								} else {
									stockPriceInfo.m_fHuanShou = HqItem.optDouble(Column.optInt("tr"))
											+ "%";
								}
								stockPriceInfo.m_fZhenFu = HqItem.optDouble(Column.optInt("sl"))
										+ "%";
								stockPriceInfo.m_fVol = StockUtils.doubleToStringVol(HqItem
										.optDouble(Column.optInt("ta")));
								stockPriceInfo.m_fAmount = StockUtils.doubleToStringAmo(HqItem
										.optDouble(Column.optInt("tm")));

								// A column index of zero (no "ape" column) or a P/E of 0 shows "-".
								if (Column.optInt("ape") == 0 || HqItem.optDouble(Column.optInt("ape")) == 0) {
									stockPriceInfo.m_fShiYingLv = "-";
								} else {
									stockPriceInfo.m_fShiYingLv = HqItem
											.optDouble(Column.optInt("ape")) + "";

								}
								// tmv is also a column index; the market value is shown only when
								// that index and the value are positive.
								int tmv = Column.optInt("tmv");
								if (tmv > 0 && HqItem.optDouble(tmv) > 0) {
									stockPriceInfo.m_fTotalValue = StockUtils.doubleToStringAmo(HqItem
											.optDouble(tmv));
								} else {
									stockPriceInfo.m_fTotalValue = "-";
								}
								// Order book prices come from the bp and sp columns only when
								// hasPrice allows; the volume columns are read in either case.
								if (hasPrice()) {
									stockPriceInfo.m_fBuyPrice1 = HqItem.optDouble(Column.optInt("bp1"));
									stockPriceInfo.m_fBuyPrice2 = HqItem.optDouble(Column.optInt("bp2"));
									stockPriceInfo.m_fBuyPrice3 = HqItem.optDouble(Column.optInt("bp3"));
									stockPriceInfo.m_fBuyPrice4 = HqItem.optDouble(Column.optInt("bp4"));
									stockPriceInfo.m_fBuyPrice5 = HqItem.optDouble(Column.optInt("bp5"));
									stockPriceInfo.m_fSellPrice1 = HqItem.optDouble(Column.optInt("sp1"));
									stockPriceInfo.m_fSellPrice2 = HqItem.optDouble(Column.optInt("sp2"));
									stockPriceInfo.m_fSellPrice3 = HqItem.optDouble(Column.optInt("sp3"));
									stockPriceInfo.m_fSellPrice4 = HqItem.optDouble(Column.optInt("sp4"));
									stockPriceInfo.m_fSellPrice5 = HqItem.optDouble(Column.optInt("sp5"));
								} else {
									stockPriceInfo.m_fBuyPrice1 = 0;
									stockPriceInfo.m_fBuyPrice2 = 0;
									stockPriceInfo.m_fBuyPrice3 = 0;
									stockPriceInfo.m_fBuyPrice4 = 0;
									stockPriceInfo.m_fBuyPrice5 = 0;
									stockPriceInfo.m_fSellPrice1 = 0;
									stockPriceInfo.m_fSellPrice2 = 0;
									stockPriceInfo.m_fSellPrice3 = 0;
									stockPriceInfo.m_fSellPrice4 = 0;
									stockPriceInfo.m_fSellPrice5 = 0;
								}
								stockPriceInfo.m_fBuyVol1 = HqItem.optInt(Column.optInt("ba1"));
								stockPriceInfo.m_fBuyVol2 = HqItem.optInt(Column.optInt("ba2"));
								stockPriceInfo.m_fBuyVol3 = HqItem.optInt(Column.optInt("ba3"));
								stockPriceInfo.m_fBuyVol4 = HqItem.optInt(Column.optInt("ba4"));
								stockPriceInfo.m_fBuyVol5 = HqItem.optInt(Column.optInt("ba5"));
								stockPriceInfo.m_fSellVol1 = HqItem.optInt(Column.optInt("sa1"));
								stockPriceInfo.m_fSellVol2 = HqItem.optInt(Column.optInt("sa2"));
								stockPriceInfo.m_fSellVol3 = HqItem.optInt(Column.optInt("sa3"));
								stockPriceInfo.m_fSellVol4 = HqItem.optInt(Column.optInt("sa4"));
								stockPriceInfo.m_fSellVol5 = HqItem.optInt(Column.optInt("sa5"));
							}
						}
					}
				}
			} catch (Exception e) {
				// Any parse error is printed and swallowed; stockPriceInfo may then hold a partly
				// filled object.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hooks subclasses override to drop the order book prices or turnover from fillData.
	 */
	protected boolean hasPrice() {
		return true;
	}

	protected boolean hasHuanshou() {
		return true;
	}

	/**
	 * Number of decimals used for every price shown on the screen.
	 */
	protected int getStockDecimalNum() {
		return 2;
	}

	/**
	 * Full reload: resets the minute cursor and chart, lays out the chart area, then reapplies the
	 * current period so the matching data is requested.
	 */
	public void getData() {
		getSnapShot();
		hideTitle();
		timeLineMaxId = 0;
		minChartView.clearData();
		setHViewData();
		changeDiagramStyle(curDiagramStyle);
	}

	/**
	 * Lists the sub-indicator labels below the K-line chart, highlighting the row whose position
	 * equals the current guide's ordinal.
	 */
	class GuideAdapter extends BaseAdapter {

		private GuideAdapter() {
		}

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
			// The id equals the position, which guidListViewClicked relies on to map a click to a
			// GuideStyle.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GuideViewHolder holder;
			if (convertView == null) {
				holder = new GuideViewHolder();
				LinearLayout llayout = new LinearLayout(getContext());
				convertView = llayout;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils
								.getFitPx(getContext(), 100.0F));
				TextView tView = new TextView(getContext());
				tView.setTextColor(getResources().getColor(R.color.font_727272));
				llayout.addView(tView, param);
				holder.contentView = tView;
				holder.contentView.setGravity(Gravity.CENTER);
				holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.space_12));
				convertView.setTag(holder);
			} else {
				holder = (GuideViewHolder) convertView.getTag();
			}
			holder.contentView.setTextColor(getResources().getColor(R.color.font_727272));
			holder.contentView.setText(guidelist.get(position));
			// The default color is set first on every bind, so a recycled row never keeps an old
			// highlight.
			if (position == h_kView.getGuideStyle().ordinal()) {
				holder.contentView.setTextColor(getResources().getColor(R.color.font_4c87c6));
			}
			return convertView;
		}
	}

	class GuideViewHolder {
		TextView contentView;

		private GuideViewHolder() {
		}
	}

	@Override
	public void OnAction(int iMsgID, Object objParam) {
		// Handles chart events by message id; any exception, such as title views not yet inflated
		// or a malformed parameter, is silently ignored.
		try {
			switch (iMsgID) {
			case 102: {
				// 102 toggles between the value title bar and the period tabs as the crosshair
				// appears or disappears.
				isShowPlumbMin = (Boolean) objParam;
				if (!isShowPlumbMin) {
					layoutTitle.setVisibility(View.GONE);
					mKLineIndicator.setVisibility(View.VISIBLE);
				} else {
					layoutTitle.setVisibility(View.VISIBLE);
					mKLineIndicator.setVisibility(View.GONE);
				}
				break;
			}
			case 100: {
                // 100 carries the crosshair values for the minute title, used only in landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    String[] params = (String[]) objParam;
                    // Parameters are positional strings: 0 price, 2 change, 3 average, 4 volume, 5
                    // previous close, 6 date.
                    Double price = Double.parseDouble(params[0]), preColsing = Double
                            .parseDouble(params[5]), avg_price = Double.parseDouble(params[3]);
                    int color = StockUtils.getUpDownColor(price - preColsing);
                    tv_m_date.setText(params[6]);
                    tv_m_price.setText(params[0]);
                    tv_m_price.setTextColor(color);
                    tv_m_vol.setText(params[4]);
                    tv_m_avg.setText(params[3]);
                    tv_m_avg.setTextColor(StockUtils.getUpDownColor(avg_price - preColsing));
                    tv_m_diff.setText(params[2]);
                    tv_m_diff.setTextColor(color);
                }
                break;
            }
			}
		} catch (Exception e) {
		}
	}

	private void requestOpinionList() {
		// mOpinionSize is passed as the offset, so each call asks for the page after the opinions
		// already held.
		mIMinChartPresenter.requestStockOpinion(m_strStockCode, m_strStockName, mOpinionSize);
	}

	/**
	 * Count of opinions received; fillOpinionData advances it and treats 0 as the first page.
	 */
	private int mOpinionSize = 0;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row index is the clicked position minus one before indexing mListData; an
		// out-of-range index is swallowed by the catch.
		try {
			if (infoTypeIndex == 1) {
				int nPosition = arg2 - 1;
				boolean isF10Open = mListData.get(nPosition).ismIsF10Open();
				mListData.get(nPosition).setmIsF10Open(isF10Open ? false : true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the trade-detail list newest first, taking the count and rows from tradeDetailList.
	 */
	class TradeMxAdapter extends BaseAdapter {

		private TradeMxAdapter() {
		}

		@Override
		public int getCount() {
			// Zero rows until the first trade-detail response arrives.
			return tradeDetailList == null ? 0 : tradeDetailList.getTradeDetailCount();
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
			TradeMxViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new TradeMxViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.trademx_item, null);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.textView1);
				viewHolder.tv_price = (TextView) convertView.findViewById(R.id.textView2);
				viewHolder.tv_vol = (TextView) convertView.findViewById(R.id.textView3);
				viewHolder.tv_type = (TextView) convertView.findViewById(R.id.textView4);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TradeMxViewHolder) convertView.getTag();
			}
			// Rows are read in reverse, for example with 10 trades position 0 shows index 9 and
			// position 9 shows index 0.
			HqInterface$TradeDetail tradeDetail = tradeDetailList.getTradeDetail(tradeDetailList
					.getTradeDetailCount()
					- position - 1);
			if (tradeDetail != null) {
				viewHolder.tv_time.setText(com.quanorio.stock.trade.utils.DateUtils.getTime(tradeDetail.getTradeTime()));
				viewHolder.tv_price.setText(StockUtils.PriceDoubleToString(
						tradeDetail.getTradePx(), DecimalNum));
				// The price is colored up, flat or down against the snapshot's previous close;
				// without a snapshot the row keeps its earlier color.
				if (snapshot != null) {
					if (tradeDetail.getTradePx() > snapshot.getPreClosePx()) {
						viewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(1.0));
					} else if (tradeDetail.getTradePx() == snapshot.getPreClosePx()) {
						viewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(0.0));
					} else {
						viewHolder.tv_price.setTextColor(StockUtils.getUpDownColor(-1.0));
					}
				}
				viewHolder.tv_vol.setText(String.valueOf(tradeDetail.getTradeNum()));
				// Every type other than Buy is shown as "S" in the down color.
				if (tradeDetail.getTradeType() == HqInterface$TradeType.Buy) {
					viewHolder.tv_type.setText("B");
					int color = StockUtils.getUpDownColor(1);
					viewHolder.tv_type.setTextColor(color);
				} else {
					viewHolder.tv_type.setText("S");
					int color = StockUtils.getUpDownColor(-1);
					viewHolder.tv_type.setTextColor(color);
				}
			}
			return convertView;
		}

		class TradeMxViewHolder {
			TextView tv_time; // 时间
			TextView tv_price; // 价格
			TextView tv_vol; // 成交量
			TextView tv_type; // B 买入，S 卖出
		}
	}

	/**
	 * Drops cached objects so they are not reused after the screen is destroyed.
	 */
	private void clearData() {
		stockPriceInfo = null;
		kData = null;
		minData = null;
	}

	private boolean isMyStock(String sID) {
        boolean bInMyStock = false;

        // Linear scan of the shared my-stock list, which onCreateView reloads after a restore; the
        // first matching id ends the search.
        for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
            if (StockUtils.myStockVec.elementAt(i).getStid().equals(sID)) {
                bInMyStock = true;
                break;
            }
        }
		return bInMyStock;
	}

	/**
	 * Cancels and forgets aTimerTask when one is held; the Handler-based loop is stopped
	 * separately by stopRun.
	 */
	public void stopRefresh() {
		if (aTimerTask != null) {
			aTimerTask.cancel();
			aTimerTask = null;
		}
	}

	/**
	 * Removing any pending tick first means repeated calls never leave two loops running.
	 */
	private void startRun() {
		handler.removeCallbacks(mRefreshRunnable);
        int refreshTime = HqRefreshControl.getInstance().getRefreshTime();
		// A refresh time of 0 or less stops the loop: no request and no reschedule.
		if (refreshTime > 0) {
			if (mIsNeedRefresh) {
				requestData();
                // Later runs are timer-driven, so requestData skips reloading the opinion
                // list.
                isAutoRefreshRequest = true;
			}
			// The next tick is always scheduled while refreshTime is positive, even when
			// mIsNeedRefresh skipped this request, so refreshing resumes once it turns true.
			handler.postDelayed(mRefreshRunnable, refreshTime);
		}
	}

	private void stopRun() {
		handler.removeCallbacks(mRefreshRunnable);
	}

	private void FindViews() {

		// Both layouts come from rootView; hWholeChartLayout is the container setHViewData swaps
		// charts in and out of.
		mHLayout = (LinearLayout) rootView.findViewById(R.id.HorizontalWholeLayout);
		hWholeChartLayout = (LinearLayout) rootView.findViewById(R.id.HChartWholeLayout);
	}


    protected void findHorizontalViews() {

		// The minute chart gets this fragment as its listener, which is how OnAction receives
		// crosshair events.
		stockNameTv = (TextView) mHLayout.findViewById(R.id.stock_name);
		stockPriceTv = (TextView) mHLayout.findViewById(R.id.stock_price);
		stockVolTv = (TextView) mHLayout.findViewById(R.id.stock_vol);
		stockTimeTv = (TextView) mHLayout.findViewById(R.id.stock_time);
		minChartView = (TgMinChart) rootView.findViewById(R.id.landStockMinCharView);
		minChartView.setViewLand(true);
		minChartView.setListener(this);
		hTableTvs = new TextView[6];
		// Moving the crosshair over a bar sends its data to setTitleData, which swaps the period
		// tabs for the value title.
		h_kView.setSelectedIndexChangedListening(new CustomListening.ISelectedIndexChangedListening() {

			@Override
			public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs indexedValue) {
				setTitleData(indexedValue.getSelectedIndex(), indexedValue.getSelectedItem());
			}
		});
		h_kView.setEndIndexListener(new CustomListening.IOnEndIndexListener() {

			@Override
			public void OnEndIndex() {
				// Scrolling to the oldest bar requests the next page unless the view says all
				// history is loaded, keeping the CJDX option if that server indicator is active.
				if (!((KLineView) h_kView).isAllLoaded()) {
					if (mainGuideFromServer == ChartEnums.SubIndicator.CJDX) {
						requestKData("&option=cjdx", true);
					} else {
						requestKData("", true);
					}
				}
			}
		});
	}

	protected boolean showRightView() {
		return true;
	}

	@Override
	protected String[] getChartTabsStr() {
		// Tab labels in the same order as the first five entries of getChartDiagramStyles and the
		// indexes used by setChartTabSelectedByDiagramStyle.
		return new String[]{"分时", "五日", "日K", "周K", "月K"};
	}

	@Override
	protected Stock.DiagramStyle[] getChartDiagramStyles() {
		// The sixth entry, None, matches tab index 5, which chartTabClicked turns into the
		// minute-period popup instead of a style change.
		return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine,
				Stock.DiagramStyle.FiveMLine, Stock.DiagramStyle.KLine_Day,
				Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None};
	}

	/**
	 * Shows one K-line bar's values in the title bar; returns false and restores the period tabs
	 * when there is no bar.
	 */
	protected boolean setTitleData(int index, Object obj) {
		if (index == -1 || obj == null) {
			mKLineIndicator.setVisibility(View.VISIBLE);
			layoutTitle.setVisibility(View.GONE);
			return false;
		}
		layoutTitle.setVisibility(View.VISIBLE);
		mKLineIndicator.setVisibility(View.GONE);
		KLineData values = (KLineData) obj;
		// The fund line style shows the title bar but fills no values.
		if (curDiagramStyle == Stock.DiagramStyle.FundLine) {
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute
				|| curDiagramStyle == Stock.DiagramStyle.KLine_Fifteen_Minute
				|| curDiagramStyle == Stock.DiagramStyle.KLine_Half_Hour
				|| curDiagramStyle == Stock.DiagramStyle.KLine_Hour) {
			// Minute-period bars show date and time because several bars share a day; day and
			// longer periods show only the date.
			tv_k_date.setText(String.format("%s %s",
					NetworkUtils.convertDateExceptYear(values.getDate()),
					NetworkUtils.convertTime(values.getTime())));
			// Close, open, high and low are each colored against the previous close of the same
			// bar. The change rate uses two decimals whatever the stock's DecimalNum.
			int diff_color = StockUtils.getUpDownColor(values.getClose()
					- values.getPreClose());
			tv_k_close.setText(NetworkUtils.FormatFloat(values.getClose(), DecimalNum));
			tv_k_diffrate.setText(NetworkUtils.FormatFloat(values.getDiffrate(), 2) + "%");
			tv_k_close.setTextColor(diff_color);
			tv_k_diffrate.setTextColor(diff_color);
			int color = StockUtils.getUpDownColor(values.getOpen()
					- values.getPreClose());
			tv_k_open.setTextColor(color);
			tv_k_open.setText(NetworkUtils.FormatFloat(values.getOpen(), DecimalNum));

			color = StockUtils.getUpDownColor(values.getHigh()
					- values.getPreClose());
			tv_k_high.setTextColor(color);
			tv_k_high.setText(NetworkUtils.FormatFloat(values.getHigh(), DecimalNum));

			color = StockUtils.getUpDownColor(values.getLow()
					- values.getPreClose());
			tv_k_low.setTextColor(color);
			tv_k_low.setText(NetworkUtils.FormatFloat(values.getLow(), DecimalNum));
		} else {
			// Same fields and colors as the minute branch, differing only in the date text.
			tv_k_date.setText(NetworkUtils.convertDateExceptYear(values.getDate()));

			int diff_color = StockUtils.getUpDownColor(values.getClose()
					- values.getPreClose());
			tv_k_close.setText(NetworkUtils.FormatFloat(values.getClose(), DecimalNum));
			tv_k_diffrate.setText(NetworkUtils.FormatFloat(values.getDiffrate(), 2) + "%");
			tv_k_close.setTextColor(diff_color);
			tv_k_diffrate.setTextColor(diff_color);
			int color = StockUtils.getUpDownColor(values.getOpen()
					- values.getPreClose());
			tv_k_open.setTextColor(color);
			tv_k_open.setText(NetworkUtils.FormatFloat(values.getOpen(), DecimalNum));

			color = StockUtils.getUpDownColor(values.getHigh()
					- values.getPreClose());
			tv_k_high.setTextColor(color);
			tv_k_high.setText(NetworkUtils.FormatFloat(values.getHigh(), DecimalNum));

			color = StockUtils.getUpDownColor(values.getLow()
					- values.getPreClose());
			tv_k_low.setTextColor(color);
			tv_k_low.setText(NetworkUtils.FormatFloat(values.getLow(), DecimalNum));
		}
		return true;
	}

	/**
	 * Labels the rehab button with the current mode; a null rightStyle would throw here, so
	 * getParamsFromIntent must have set it.
	 */
	private void setRightText() {
		switch (rightStyle) {
		case rsNone:
			tvRight.setText("不复权");
			break;
		case rsPrior:
			tvRight.setText("前复权");
			break;
		case rsBack:
			tvRight.setText("后复权");
			break;
		default:
			break;
		}
	}

	@Override
	protected void chartTabClicked(int index) {
		super.chartTabClicked(index);
		// Tabs 0 to 4 only log the tap after the base class handles the switch.
		switch (index) {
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
		// Index 5 opens the minute-period popup at the right edge just below the tab bar.
		case 5:
			int[] location = new int[2];
			mKLineIndicator.getLocationOnScreen(location);
			int y = (int) (location[1] + mKLineIndicator.getHeight() + getResources()
					.getDimension(R.dimen.divider_1));
			minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.RIGHT, 0, y);
			break;
		default:
			break;
		}
	}

	@Override
	protected void changeDiagramStyle(Stock.DiagramStyle newDiagramStyle) {
		super.changeDiagramStyle(newDiagramStyle);
		h_kView.setDiagramStyle(newDiagramStyle);
		// None only updates the base class and K-line view; the chart layout and title stay as
		// they are.
		if (newDiagramStyle != Stock.DiagramStyle.None) {
			setHViewData();
			setTitleView(curDiagramStyle);
		}
	}

	/**
	 * Minute views share one title layout and every K-line period shares another; styles not
	 * listed leave the title unchanged.
	 */
	protected void setTitleView(Stock.DiagramStyle style) {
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

	protected void addTitleView(int layoutResId, int titleTyp) {
		// A title of the same type is kept as it is; with no context attached nothing can be
		// inflated, so the call is skipped.
		if (titleType == titleTyp || getContext() == null) {
			return;
		}
		titleType = titleTyp;
		layoutTitle.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
		layoutTitle.addView(view, params);
		layoutTitle.setTag(titleTyp);
		initTitleControls(view, titleTyp);
	}

	/**
	 * Rebinds the title text views to the new layout; the fields of the other title type keep
	 * pointing at views that are no longer shown.
	 */
	protected void initTitleControls(View view, int titleTyp) {
		if (titleTyp == TITLE_TYPE_MINUTES) {
			tv_m_date = (TextView) view.findViewById(R.id.tv_m_date);
			tv_m_price = (TextView) view.findViewById(R.id.tv_m_price);
			tv_m_vol = (TextView) view.findViewById(R.id.tv_m_vol);
			tv_m_diff = (TextView) view.findViewById(R.id.tv_m_diff);
			tv_m_avg = (TextView) view.findViewById(R.id.tv_m_avg);
		} else if (titleTyp == TITLE_TYPE_KLINE) {
			tv_k_date = (TextView) view.findViewById(R.id.tv_k_date);
			tv_k_high = (TextView) view.findViewById(R.id.tv_k_high);
			tv_k_low = (TextView) view.findViewById(R.id.tv_k_low);
			tv_k_open = (TextView) view.findViewById(R.id.tv_k_open);
			tv_k_close = (TextView) view.findViewById(R.id.tv_k_close);
			tv_k_diffrate = (TextView) view.findViewById(R.id.tv_k_diffrate);
		}
	}

	private boolean isShowPlumbMin;
	/**
	 * Pattern used for todayStr and yestodayStr; format is a full date-time pattern alongside it.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), formatDay = new SimpleDateFormat("yyyy-MM-dd");
	/** 行情更新标识，true：可更新，false：不更新 */
	boolean mIsNeedRefresh = true;
	private TradeMxAdapter tradeMxAdapter;
	/**
	 * Minute-data cursor: 0 means load the full day, a positive value appends newer points.
	 */
	int timeLineMaxId = 0;
	public int funNetPriceMaxId = 0;
	/**
	 * K-line paging cursor: "" means start from the newest bars; onKLineDatas sets it to the last
	 * returned bar's date.
	 */
	String kLineMaxId = "", todayStr;
	/**
	 * Second part of the K-line cursor, taken from the last returned bar alongside its date.
	 */
	int minIndex = 0;
	String kLineGuidMaxId = "";
	String yestodayStr = "";

	/**
	 * The order book panel needs trade views enabled, the intraday view, a market other than HK
	 * and a minute chart set to single-day mode.
	 */
	private boolean showTradeMX() {
		return showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine && marketType != HqInterface$MarketType.HK
				&& minChartView != null && minChartView.getMinChartType() == TgMinChart.MinChartType.mtDay;
	}

	/**
	 * Starts the screen's activity with stock details in a bundle; null arguments are simply left
	 * out of the bundle.
	 */
	public static void launch(final Context context, final String stockName,
							  final String stockCode, final String stockMarket, final String stockType,
							  final Stock.DiagramStyle diagramStyle, final Class<?> cls) {
		// Without a target class nothing is launched.
		if (cls == null) {
			return;
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (stockName != null) {
			bundle.putString("stockName", stockName);
		}
		if (stockCode != null) {
			bundle.putString("stockCode", stockCode);
		}
		if (stockMarket != null) {
			bundle.putString("stockMarket", stockMarket);
		}
		if (stockType != null) {
			bundle.putString("stockType", stockType);
		}
		// The diagram style travels as its enum ordinal, matching how getParamsFromIntent and
		// onCreateView read it back.
		if (diagramStyle != null) {
			bundle.putInt("diagramStyle", diagramStyle.ordinal());
		}
		intent.putExtras(bundle);
		// The context is cast to Activity so the result comes back under request code 10004;
		// passing any other Context throws.
		intent.setClass(context, cls);
		((Activity) context).startActivityForResult(intent, 10004);
	}

	/**
	 * Price type inserted into the stock price query, chosen by each subclass for its instrument
	 * kind.
	 */
	protected abstract String getStockPriceType();

}
