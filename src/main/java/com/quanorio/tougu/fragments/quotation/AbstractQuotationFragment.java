/*
 * Base fragment for a single-stock quotation screen. It reads the stock's identity from the
 * fragment arguments and builds a QuotationRequester that sends its requests back through
 * sendRequest and reports results through the QuotationDataProvider callbacks. It also wires the
 * chart tab strip so that each tab carries a diagram style. K-line data is cached in files named
 * from the current style, market and code, so curDiagramStyle must already hold the wanted style
 * before loading or saving. Subclasses supply the tab titles, their styles, the layout and the
 * actual snapshot and minute requests.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.stock.PriceData;
import com.quanorio.tougu.stock.StyleWhite;
import com.quanorio.tougu.stock.IStyle;
import com.quanorio.tougu.stock.KLocalData;
import com.quanorio.tougu.stock.KLineData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

import unnamed.NetworkUtils;
import unnamed.DataProvider;
import unnamed.QuotationRequester;
import unnamed.QuotationDataProvider;
import com.quanorio.tougu.stock.Stock;
import unnamed.OnTabReselectedListener;
import unnamed.OnTabClickedListener;

public abstract class AbstractQuotationFragment extends BaseFragment implements AdapterView.OnItemClickListener, QuotationDataProvider {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final String STOCK_NAME= "stockName";
	public static final String STOCK_CODE= "stockCode";
	public static final String STOCK_TYPE= "stockType";
	public static final String STOCK_MARKET= "stockMarket";
	/**
	 * The FIELD_ keys below repeat the same strings as STOCK_CODE, STOCK_MARKET and STOCK_TYPE, so
	 * both sets read the same bundle entries.
	 */
	public static final String DIAGRAM_STYLE= "diagramStyle";
	// 行情页下方各信息页的参数
	public static final String FIELD_CODE = "stockCode";
	public static final String FIELD_MARKET = "stockMarket";
	public static final String FIELD_STOCKTYPE = "stockType";
	protected static final int REQUESTCOUNT = 180; // 请求条数
	// ===========================================================
	// Fields
	// ===========================================================
	protected String m_strStockName = "";
	protected String m_strStockCode = "";
	protected String m_strStockMarket = "";
	protected String m_strStockType = "";
	/**
	 * CHART_NAME and diagramStyles are parallel arrays: tab i shows CHART_NAME[i] and switches to
	 * diagramStyles[i].
	 */
	protected String[] CHART_NAME = null;
	protected Stock.DiagramStyle[] diagramStyles = null;
	protected Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;
	public Stock.DiagramStyle getCurDiagramStyle(){
		return curDiagramStyle;
	}
	//小数点位数
	protected int DecimalNum;
	// K线数据保存路径（相对于应用私有目录），参数为模块名/图表类型/股票标识
	protected String dataSavePath = "trader/klinedata/%s/%s/%s.zj";

	protected View rootView;
	protected TgMinChart minChartView;
	protected StockView kLineView;
	protected IStyle iStyle;
	protected DataProvider dataProvider;
	protected PriceData priceData;
	protected KLocalData kLocalData;
	protected TabPageIndicatorNoPager mKLineIndicator;

	public AbstractQuotationFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getParamsFromIntent(getArguments());
		// The requester is handed this fragment so it can call back the on* methods and
		// sendRequest.
		dataProvider = new QuotationRequester(getContext(), this);

		// Both tab arrays must be filled before setChartTabs runs, because it indexes them.
		CHART_NAME = getChartTabsStr();
		diagramStyles = getChartDiagramStyles();
		priceData = new PriceData();
		kLocalData = new KLocalData();
		iStyle = new StyleWhite();
		kLineView = new KLineView(getContext(), iStyle);
		setContent(getLayoutResId());
		// rootView must be set before setChartTabs, which looks up the indicator through it.
		rootView = view;

		setChartTabs();

		return view;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/**
	 * 处理Intent参数
	 *
	 * @param bundle
	 *            参数
	 */
	protected void getParamsFromIntent(Bundle bundle) {
		// With no arguments, every stock field keeps its empty-string default.
		if (bundle == null)
			return;

		if (bundle.containsKey(STOCK_NAME)) {
			m_strStockName = bundle.getString(STOCK_NAME);
			// The converted name is cut to its first 8 characters, so a 10-character name keeps
			// characters 0 to 7.
			m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
			// 控制名字长度为8
			if (m_strStockName != null && m_strStockName.length() > 8)
				m_strStockName = m_strStockName.substring(0, 8);
		}
		if (!bundle.containsKey(STOCK_CODE)) {
			finish();
			return;
		} else {
			m_strStockCode = bundle.getString(STOCK_CODE);
			if (bundle.containsKey(STOCK_MARKET)) {
				m_strStockMarket = bundle.getString(STOCK_MARKET);
				// Market values are normalised: null or anything containing "sh" becomes "cn.sh",
				// and anything containing "sz" becomes "cn.sz". Any other value is kept unchanged,
				// and getMarketType then maps it to "".
				if (m_strStockMarket == null || m_strStockMarket.contains("sh")) {
					m_strStockMarket = "cn.sh";
				} else if (m_strStockMarket.contains("sz")) {
					m_strStockMarket = "cn.sz";
				}
			}
			if (bundle.containsKey(STOCK_TYPE)) {
				m_strStockType = bundle.getString(STOCK_TYPE);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onMinutes(HqInterface$DayTimeLine timeLine) {
	}

	@Override
	public void onFiveDaysMinutes(HqInterface$DayTimelineList timelineList) {
	}

	@Override
	public void onKLineDatas(List<KLineData> kLineDatas, boolean clear) {

	}

	@Override
	public void onSnapShot(HqInterface$Snapshot snapshot) {
	}

	@Override
	public void onNetValues(List<KLineData> netValues, boolean bUpdate) {

	}

	/**
	 * 快照请求失败（含服务端的错误码）：提示错误信息。
	 */
	protected void onSnapShotFailed(int errorCode, String msg) {
		// The error code is not used here; only the message is shown.
		showToast(msg);
	}

	/**
	 * K线请求失败：提示错误信息。
	 */
	protected void onKRequestFailed(int errorCode, String msg) {
		showToast(msg);
	}

	@Override
	public void sendRequest(Request request) {
		send(request);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	protected void setChartTabs() {
		mKLineIndicator = (TabPageIndicatorNoPager) rootView.findViewById(R.id.lineindicator);
		mKLineIndicator.setTabTitle(CHART_NAME);

		// 最后一个“更多”标签显示下拉图标且不可选中
		mKLineIndicator.setTabItemIcon(CHART_NAME.length - 1, R.drawable.icon_fillarrow_down, 2);
		mKLineIndicator.setTabItemSelectable(CHART_NAME.length - 1, false);

		// The tag stored on each tab view is the style it stands for. diagramStyles must have at
		// least as many entries as CHART_NAME.
		for (int i = 0; i < CHART_NAME.length; i++) {
			View tab = mKLineIndicator.getTabView(i);
			if (tab != null)
				tab.setTag(diagramStyles[i]);
		}

		// On reselection, the style is read back from the tab's tag. A tab with no view or no tag
		// is ignored.
		mKLineIndicator.setOnTabReselectedListener(new OnTabReselectedListener() {

			@Override
			public void onTabReselected(int position) {
				View view = mKLineIndicator.getTabView(position);
				if (view != null && view.getTag() != null) {
					Stock.DiagramStyle ds = (Stock.DiagramStyle) view.getTag();
					changeDiagramStyle(ds);
				}
			}
		});

		// A plain click is passed to the subclass hook, with no style change here.
		mKLineIndicator.setOnTabClickedListener(new OnTabClickedListener() {
			@Override
			public void onTabClicked(int position) {
				chartTabClicked(position);

			}
		});
	}

	protected void changeDiagramStyle(Stock.DiagramStyle diagramStyle) {
		curDiagramStyle = diagramStyle;
		// Both minute styles reload through changeMinutes. All seven K-line periods go to
		// changeKLine. Any other style is only recorded.
		switch (curDiagramStyle) {
		case MLine:
		case FiveMLine:
			changeMinutes();
			break;
		case KLine_Day:
		case KLine_Week:
		case KLine_Month:
		case KLine_Five_Minute:
		case KLine_Fifteen_Minute:
		case KLine_Half_Hour:
		case KLine_Hour:
			changeKLine();
			break;
		default:
			break;
		}
	}

	/**
	 * 子类去实现
	 */
	protected void chartTabClicked(int position){}

	protected void changeMinutes() {
		// Passes refresh=true to the subclass minute request.
		getMinutes(true);
	}

	/**
	 * Empty here; subclasses decide how K-line data is fetched.
	 */
	protected void changeKLine() {
	}

	/**
	 * 从本地获取K线数据文件
	 */
	protected boolean loadDataFromLocalFile() {
		// Returns true only when the cache file exists inside the files directory, the style is
		// not a minute style, kLineView already has a data list, and deserialisation gives a
		// non-null object.
		boolean result = false;
		String filePath = getDataFileSavePath();
		File file = new File(filePath);

		if (!isInFilesDir(file) || !file.exists()) {
			result = false;
		} else {
			if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {//分时走下网络行情
				result = false;
			} else {
				// The cached price data and K-line list replace the current ones.
				if (kLineView.getDatas() != null) {
					KLocalData kLineLocalData = (KLocalData) NetworkUtils.deserialize(filePath);
					if (kLineLocalData != null) {
						priceData = kLineLocalData.getPriceData();
						kLineView.setData(kLineLocalData.getKLineData());
						result = true;
					} else {
						// A file that deserialises to null is deleted so later loads do not try it
						// again.
						file.delete();
						result = false;
					}
				}else {
					result = false;
				}
			}
		}

		return result;

	}

	/**
	 * 保存数据到本地
	 *
	 * @param operObject
	 */
	protected boolean saveDataToLocalFile(Object operObject) {
		// Returns false only when the path falls outside the files directory; otherwise it reports
		// true after the serialize call.
		boolean result = true;
		String filePath = getDataFileSavePath();
		File file = new File(filePath);
		if (!isInFilesDir(file)) {
			return false;
		}
		createDirs();
		// Any old file is removed first, so the serialize call writes a fresh file.
		if (file.exists()) {
			file.delete();
		}
		NetworkUtils.serialize(operObject, filePath);
		return result;
	}

	/**
	 * 如果相应的目录不存在就新建相应目录
	 */
	private void createDirs() {
		// Creates the whole parent chain for the current style's folder when it is missing.
		File dataDir = new File(getDataFileSavePath()).getParentFile();
		if (dataDir != null && !dataDir.exists()) {
			dataDir.mkdirs();
		}
	}

	private String getDataFileSavePath() {
		// For market "cn.sh" and code "600000", the file is cn.sh600000.zj under
		// files/trader/klinedata/tougu/ in a folder named by the style.
		return new File(getContext().getFilesDir(), String.format(dataSavePath, "tougu", curDiagramStyle.toString(), m_strStockMarket + m_strStockCode)).getPath();
	}

	private boolean isInFilesDir(File file) {
		try {
			// The canonical paths resolve any "." or ".." parts, so a code or market containing
			// "../" that leads outside the files directory makes this return false. The trailing
			// separator stops a sibling folder whose name only starts with the same prefix from
			// matching.
			String base = getContext().getFilesDir().getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取分时的周期参数
	 *
	 * @return
	 */
	protected String getMinutePeriod() {
		// Any style other than the two minute styles gives an empty period.
		String period = "";
		if (curDiagramStyle == Stock.DiagramStyle.MLine) {
			period = "min";
		} else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
			period = "fiveday";
		}
		return period;
	}

	/**
	 * 获取K线的周期参数
	 *
	 * @return
	 */
	protected String getKLinePeroid() {
		// Minute K-lines map to "min5", "min15", "min30" and "min60". The minute-chart styles give
		// "".
		String period = "";
		if (curDiagramStyle == Stock.DiagramStyle.KLine_Day) {
			period = "day";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Week) {
			period = "week";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Month) {
			period = "month";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute) {
			period = "min5";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Fifteen_Minute) {
			period = "min15";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Half_Hour) {
			period = "min30";
		} else if (curDiagramStyle == Stock.DiagramStyle.KLine_Hour) {
			period = "min60";
		}
		return period;
	}

	protected String getMarketType() {
		String marketType = "";
		// Strips the "cn." prefix of the two normalised markets. Any other market string gives "".
		if (m_strStockMarket.equals("cn.sh")) {
			marketType = "sh";
		} else if (m_strStockMarket.equals("cn.sz")) {
			marketType = "sz";
		}
		return marketType;
	}

	protected abstract void getSnapShot();

	protected abstract String[] getChartTabsStr();

	protected abstract String getStockType();

	protected abstract int getLayoutResId();

	protected abstract void getMinutes(boolean refresh);

	protected abstract Stock.DiagramStyle[] getChartDiagramStyles();
}
