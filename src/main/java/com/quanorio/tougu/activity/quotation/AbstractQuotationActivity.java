/*
 * Base screen for one security's quotation charts. onCreate first reads the stock name, code,
 * market and type from the launching Intent. It then asks subclasses for the tab titles, the
 * matching diagram styles and the layout, and wires the tab strip so that reselecting a tab
 * switches the chart. The current style in curDiagramStyle decides whether minute or K-line
 * loading runs, which period string goes with a request, and which per-style cache file is read or
 * written. K-line data can be saved to and restored from a file under the app's files directory,
 * and the QuotationDataProvider callbacks are empty hooks that subclasses fill.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.PriceData;
import com.quanorio.tougu.stock.StyleWhite;
import com.quanorio.tougu.stock.IStyle;
import com.quanorio.tougu.stock.KLocalData;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

import unnamed.DataProvider;
import com.quanorio.tougu.stock.Stock;
import unnamed.NetworkUtils;
import unnamed.OnTabClickedListener;
import unnamed.OnTabReselectedListener;
import unnamed.QuotationDataProvider;
import unnamed.QuotationRequester;

public abstract class AbstractQuotationActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, QuotationDataProvider {
    protected static final int REQUESTCOUNT = 180; //数据请求数量

    //股票属性   //股票名称//股票代码//股票所在市场//交易类型
    public static final String STOCK_NAME = "stockName";
    /**
     * These extra keys use the same strings as the keys in QuotationActivity and
     * QuotationLandActivity, so an Intent built by their launch methods carries values this class
     * can read.
     */
    public static final String STOCK_CODE = "stockCode";
    public static final String STOCK_MARKET = "stockMarket";
    public static final String STOCK_TYPE = "stockType";
    public static final String DIAGRAM_STYLE = "diagramStyle";

    /**
     * Stock fields start as empty strings, so an extra that is not passed leaves "" rather than
     * null. Only getParamsFromIntent assigns them.
     */
    protected String m_strStockName = "";
    protected String m_strStockCode = "";
    protected String m_strStockMarket = "";
    protected String m_strStockType = "";

    /**
     * Both arrays are filled in onCreate from the subclass. setChartTabs reads diagramStyles at
     * every index of CHART_NAME, so the style array must be at least as long as the title array
     * and in the same order.
     */
    protected String[] CHART_NAME = null;
    protected Stock.DiagramStyle[] diagramStyles = null;

    /**
     * Starts as the minute chart and is changed in this class only by changeDiagramStyle. The
     * period strings, the local-file check and the cache path all read it at the moment they are
     * called.
     */
    protected Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;

    protected StockView kLineView;

    protected TgMinChart minChartView; // 实时行情分时

    protected TabPageIndicatorNoPager mKLineIndicator;

    /**
     * Format with three slots, filled by getDataFileSavePath with a fixed "tougu" folder, the
     * style name, and market plus code. The result is resolved against getFilesDir().
     */
    protected String dataSavePath = "trader/klinedata/%s/%s/%s.zj";
    protected PriceData priceData;
    //小数点位数
    protected int DecimalNum = 0;

    protected KLocalData kLocalData;

    protected IStyle iStyle;

    protected DataProvider dataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Parameters are read before the requester is built, the tab arrays
        // are filled before setChartTabs uses them, and setContentView runs before setChartTabs
        // because the indicator is looked up in that layout.
        getParamsFromIntent(getIntent());
        dataProvider = new QuotationRequester(getContext(), this);
        CHART_NAME = getChartTabsStr();
        diagramStyles = getChartDiagramStyles();
        priceData = new PriceData();
        kLocalData = new KLocalData();

        iStyle = new StyleWhite();
        kLineView = new KLineView(getContext(), iStyle);

        setContentView(getLayoutResId());
        setChartTabs();
    }

    protected abstract String[] getChartTabsStr();

    protected abstract Stock.DiagramStyle[] getChartDiagramStyles();

    protected abstract int getLayoutResId();

    /**
     * 从intent中获取传过来的参数
     */
    protected void getParamsFromIntent(Intent intent) {
        // Without an Intent or extras nothing changes and the fields keep their empty defaults. A
        // stock code is required: when STOCK_CODE is absent the activity calls finish().
        if (intent != null) {
            Bundle bun = intent.getExtras();
            if (bun != null) {
                if (bun.containsKey(STOCK_NAME)) {
                    // 股票名称
                    m_strStockName = bun.getString(STOCK_NAME);

                    // 股票名称(半角)
                    m_strStockName = IMinChartPresenter.toDBC(m_strStockName);

                    // Names longer than eight characters keep only the first eight, e.g.
                    // "ABCDEFGHIJ" becomes "ABCDEFGH".
                    if (m_strStockName != null && m_strStockName.length() > 8) {
                        m_strStockName = m_strStockName.substring(0, 8);
                    }
                }

                if (bun.containsKey(STOCK_CODE)) {
                    // 股票代码
                    m_strStockCode = bun.getString(STOCK_CODE);
                    if (bun.containsKey(STOCK_MARKET)) {
                        // 股票所在市场
                        m_strStockMarket = bun.getString(STOCK_MARKET);
                        // The market is read only when a code is present. A null value or one
                        // containing "sh" becomes "cn.sh". Otherwise a value containing "sz"
                        // becomes "cn.sz", and anything else, e.g. "hk", is kept as given. So "sz"
                        // gives "cn.sz" and "cn.sh" stays "cn.sh".
                        if (m_strStockMarket != null && !m_strStockMarket.contains("sh")) {
                            if (m_strStockMarket.contains("sz")) {
                                m_strStockMarket = "cn.sz";
                            }
                        } else {
                            m_strStockMarket = "cn.sh";
                        }
                    }
                    if (bun.containsKey(STOCK_TYPE)) {
                        // 股票交易类型
                        m_strStockType = bun.getString(STOCK_TYPE);
                    }
                } else {
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * 设置K线各个线形标签
     */
    protected void setChartTabs() {
        mKLineIndicator = (TabPageIndicatorNoPager) findViewById(R.id.lineindicator);
        mKLineIndicator.setTabTitle(CHART_NAME);

        // Each tab view is tagged with the style at the same index, which is how the reselect
        // listener later learns which chart the tab stands for. Tabs with no view are left
        // untagged.
        for (int i = 0, len = CHART_NAME.length; i < len; i++) {
            View tabView = mKLineIndicator.getTabView(i);
            if (tabView != null)
                tabView.setTag(diagramStyles[i]);
        }

        // Only reselecting a tab changes the chart style here. A plain click goes to
        // chartTabClicked, which does nothing unless a subclass overrides it.
        mKLineIndicator.setOnTabReselectedListener(new OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                View tabView = mKLineIndicator.getTabView(position);
                if (tabView != null && tabView.getTag() != null) {
                    Stock.DiagramStyle style = (Stock.DiagramStyle) tabView.getTag();
                    changeDiagramStyle(style);
                }
            }
        });
        mKLineIndicator.setOnTabClickedListener(new OnTabClickedListener() {
            @Override
            public void onTabClicked(int tabIndex) {
                chartTabClicked(tabIndex);
            }
        });
    }

    protected void chartTabClicked(int tabIndex) {

    }


    /**
     * The new style is stored first, so getMinutePeriod, getKLinePeroid and the cache path all see
     * it. Minute styles are then routed to changeMinutes and K-line styles to changeKLine; any
     * other style only updates the field.
     */
    protected void changeDiagramStyle(Stock.DiagramStyle style) {
        curDiagramStyle = style;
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
        }
    }

    /**
     * Called for both MLine and FiveMLine and passes true in each case. getMinutePeriod is where
     * the two styles differ.
     */
    protected void changeMinutes() {
        getMinutes(true);
    }

    protected void changeKLine() {

    }

    /**
     * 获取分时数据
     */
    protected abstract void getMinutes(boolean isOneDay);

    /**
     * 获取快照
     */
    protected abstract void getSnapShot();

    /**
     * 获取本地数据
     */
    protected boolean loadDataFromLocalFile() {
        // Returns true only when all of these hold: the path stays inside the files directory, the
        // file exists, the current style is a K-line style, the chart already holds data, and
        // deserialization yields a KLocalData. On success, priceData and the chart's data are
        // replaced from the file.
        String dataPath = this.getDataFileSavePath();
        if (dataPath == null) {
            return false;
        }
        boolean status = true;
        File datafile = new File(dataPath);
        if (datafile.exists() == false) {
            status = false;
        } else {
            if (curDiagramStyle != Stock.DiagramStyle.MLine && curDiagramStyle != Stock.DiagramStyle.FiveMLine) {
                if (kLineView.getDatas() == null) {
                    status = false;
                } else {
                    // A file that deserializes to null is deleted, so later loads stop at the
                    // exists check and report false.
                    KLocalData localKLineData = (KLocalData) NetworkUtils.deserialize(dataPath);
                    if (localKLineData == null) {
                        datafile.delete();
                        status = false;
                    } else {
                        priceData = localKLineData.getPriceData();
                        kLineView.setData(localKLineData.getKLineData());
                    }
                }
            } else {
                status = false;
            }
        }

        return status;
    }

    /**
     * 保存数据到本地文件
     */
    protected boolean saveDataToLocalFile(Object datas) {
        // Directories are created before the path is computed so serialize writes into an existing
        // folder. createDirs builds the same trader/klinedata/tougu/<style> folder that the path
        // format names.
        this.createDirs();
        String dataPath = this.getDataFileSavePath();
        if (dataPath == null) {
            return false;
        }
        File datafile = new File(dataPath);
        // Any old file is removed first. The method returns false only when the path is rejected,
        // and true once serialize has been called.
        if (datafile.exists()) {
            datafile.delete();
        }
        NetworkUtils.serialize(datas, dataPath);
        return true;
    }

    private void createDirs() {
        File dir = new File(getFilesDir(), "trader" + File.separator +
                        "klinedata" + File.separator +
                        "tougu" + File.separator +
                        curDiagramStyle.toString() + File.separator
        );

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private String getDataFileSavePath() {
        File baseDir = getFilesDir();
        // Example: market "cn.sh" and code "600000" give
        // trader/klinedata/tougu/<style>/cn.sh600000.zj under getFilesDir(), where <style> is
        // curDiagramStyle.toString().
        File dataFile = new File(baseDir, String.format(dataSavePath, "tougu",
                curDiagramStyle.toString(), (m_strStockMarket + m_strStockCode)
        ));
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            String dataPath = dataFile.getCanonicalPath();
            // Canonical paths resolve ".." segments and links. If the market or code would lead
            // outside the files directory, this returns null; an IOException does the same.
            if (!dataPath.startsWith(basePath)) {
                return null;
            }
            return dataPath;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 获取分时的period
     */
    protected String getMinutePeriod() {
        // Gives "min" for MLine, "fiveday" for FiveMLine and "" for every other style.
        String period = "";
        if (curDiagramStyle == Stock.DiagramStyle.MLine) {
            period = "min";
        } else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
            period = "fiveday";
        }
        return period;
    }

    /**
     * 获取K线的period
     */
    protected String getKLinePeroid() {
        // Maps each K-line style to its period string, e.g. KLine_Half_Hour to "min30". Minute
        // styles give "".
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

    /**
     * 获取市场 sh or sz
     */
    protected String getMarketType() {
        // Only exact normalized values match: "cn.sh" gives "sh" and "cn.sz" gives "sz". An unset
        // or unrecognized market, such as "" or "hk", gives "".
        String stockType = "";
        if (m_strStockMarket.equals("cn.sh"))
            stockType = "sh";
        else if (m_strStockMarket.equals("cn.sz"))
            stockType = "sz";

        return stockType;
    }

    protected abstract String getStockType();

    /**
     * The provider callbacks below are empty here; subclasses override the ones whose data they
     * display.
     */
    @Override
    public void onKLineDatas(List<KLineData> datas, boolean isFresh) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }


    @Override
    public void onNetValues(List<KLineData> datas, boolean isFresh) {

    }

    @Override
    public void sendRequest(Request request) {
        // Requests from the provider go out through the base activity's send.
        send(request);
    }

    @Override
    public void onMinutes(HqInterface$DayTimeLine response) {

    }

    @Override
    public void onFiveDaysMinutes(HqInterface$DayTimelineList response) {

    }

    @Override
    public void onSnapShot(HqInterface$Snapshot response) {

    }
}
