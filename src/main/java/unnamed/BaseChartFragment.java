/*
 * Base quote-screen fragment that holds one security's identity, the chart selection and the chart
 * views, and routes chart tab choices to minute or K-line loading. onCreateView stores the root
 * view, then createInnerView reads the arguments and builds the requester that calls back into
 * this fragment, the price and local-data holders and a white-styled K-line view, sets the
 * subclass layout and wires the tab strip. A reselected tab passes its tagged diagram style to
 * changeDiagramStyle, which sets curDiagramStyle. That field then picks the period strings and the
 * cache file used by the local save and load methods. Subclasses supply the layout, tab titles,
 * styles and the request and indicator hooks; the data callbacks here do nothing until overridden.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.PriceData;
import com.quanorio.tougu.stock.StyleWhite;
import com.quanorio.tougu.stock.IStyle;
import com.quanorio.tougu.stock.KLocalData;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import java.io.File;
import java.util.List;

import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

public abstract class BaseChartFragment extends BaseFragment implements AdapterView.OnItemClickListener, QuotationDataProvider {
    public final static String DIAGRAM_STYLE = "diagramStyle";
    public final static String MAINGUIDE = "MAINGUIDE";
    public final static String GUIDE = "GUIDE";
    protected static final int REQUESTCOUNT = 180;
    public View rootView;
    /**
     * These start empty so getMarketType's equals checks and the cache file name still work when
     * the arguments leave them unset.
     */
    public String m_strStockName = "";
    public String m_strStockCode = "";
    public String m_strStockMarket = "";
    public String m_strStockType = "";
    /**
     * Set from an ordinal in the arguments, and later by changeMainDiagramGuide for any indicator
     * except CJDX.
     */
    public ChartEnums.SubIndicator mainGuide;
    /**
     * Subclasses pass this to the K-line view as its digit count, as the bond screen does.
     */
    public int DecimalNum;

    public TgMinChart minChartView;
    public StockView kLineView;
    public TabPageIndicatorNoPager mKLineIndicator;

    /**
     * Receives CJDX when it is picked, because changeMainDiagramGuide keeps that one apart from
     * mainGuide.
     */
    public ChartEnums.SubIndicator mainGuideFromServer = ChartEnums.SubIndicator.None;
    public Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;


    /**
     * Parallel to diagramStyles: tab i shows CHART_NAME[i] and is tagged with diagramStyles[i].
     * setChartTabs indexes diagramStyles by this array's length, so diagramStyles must be at least
     * as long.
     */
    protected String[] CHART_NAME = null;
    protected Stock.DiagramStyle[] diagramStyles = null;
    /**
     * Starts on the minute line. changeDiagramStyle updates it, and it selects the period strings,
     * the cache directory and the cache file.
     */
    public Stock.DiagramStyle curDiagramStyle = Stock.DiagramStyle.MLine;
    public KLocalData kLocalData;
    protected IStyle iStyle;
    public PriceData priceData;
    /**
     * Created in createInnerView as a QuotationRequester whose callbacks and sendRequest calls
     * come back to this fragment.
     */
    public QuotationDataApi dataProvider;
    /**
     * Mirrors setUserVisibleHint and starts true.
     */
    protected boolean isVisible = true;
    protected boolean isViewCreated = false;
    private boolean isCreated = false;
    /**
     * Packed sub-type; the bond screen reads bits 16 to 19 of it as its bond kind.
     */
    protected int m_stockSubType = 0;
    protected int m_stockStatus = 0;
    //新股申购
    protected boolean isNewStock = false;
    protected boolean isHuiGou = false;
    protected GuideItemClick guideItemClick;
    /**
     * Template with three %s slots: a fixed folder name, the diagram style name, and market
     * followed by code. For example, market cn.sh, code 600000 and KLine_Day give
     * trader/klinedata/<folder>/KLine_Day/cn.sh600000.zj under external storage.
     */
    protected String dataSavePath = Environment.getExternalStorageDirectory()
            + "/trader/klinedata/%s/%s/%s.zj";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before createInnerView, because that method looks up the chart
        // part and tab strip through it.
        View view = rootView = super.onCreateView(inflater, container, savedInstanceState);
        isCreated = true;
        createInnerView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
    }

    /**
     * Order matters: tab titles and styles must be read before setChartTabs, which indexes both,
     * and the layout must be set before the chart part and indicator are looked up.
     */
    protected void createInnerView() {
        // getArguments may be null, in which case every stock field keeps its default.
        getParamsFromIntent(getArguments());

        dataProvider = new QuotationRequester(getContext(), this);

        CHART_NAME = getChartTabsStr();
        diagramStyles = getChartDiagramStyles();
        priceData = new PriceData();
        kLocalData = new KLocalData();
        iStyle = new StyleWhite();
        kLineView = new KLineView(getContext(), iStyle);
        setContent(getLayoutResId());
        View chartPart = rootView.findViewById(R.id.chartpart);
        // The quote page layout holds the chart part in place; only a stub is inflated here.
        if (chartPart instanceof ViewStub) {
            ((ViewStub) chartPart).inflate();
        }
        setChartTabs();

        guideItemClick = new GuideItemClick();
    }

    public Stock.DiagramStyle getCurDiagramStyle() {
        return curDiagramStyle;
    }

    protected abstract int getLayoutResId();

    protected abstract String[] getChartTabsStr();

    protected abstract Stock.DiagramStyle[] getChartDiagramStyles();

    /**
     * Short type string for the security; the bond screen returns zq.
     */
    protected abstract String getStockType();

    /**
     * 分时请求数据
     */
    protected abstract void getMinutes(boolean isShowDialog);

    protected abstract void getSnapShot();

    /**
     * GuideItemClick calls this before the stored main indicator is changed, including for the
     * XYZB case that ends early.
     */
    protected abstract void addMainGuidePoint(ChartEnums.SubIndicator mainGuide);

    /**
     * GuideItemClick calls this before changeDiagramGuide stores the same style.
     */
    protected abstract void addGuidePoint(Stock.GuideStyle guideStyle);

    protected String getRightType() {
        String type = "";
        if (m_strStockType.startsWith("i")) {
        } else if (m_strStockType.startsWith("f")) {
        }

        if (curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute) {
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Fifteen_Minute) {
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Half_Hour) {
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Hour) {
        }

        return type;
    }

    public StockView getkLineView() {
        return kLineView;
    }

    /**
     * A null bundle changes nothing and does not finish the screen. A bundle without stockCode
     * finishes it, and in that case market, type and mainGuide are not read.
     */
    protected void getParamsFromIntent(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("stockName")) {
                m_strStockName = extras.getString("stockName");
                // The name is converted with toDBC and then cut to at most 8 characters.
                m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
                if (m_strStockName != null && m_strStockName.length() > 8) {
                    m_strStockName = m_strStockName.substring(0, 8);
                }

            }
            if (extras.containsKey("stockCode")) {
                m_strStockCode = extras.getString("stockCode");
                if (extras.containsKey("stockMarket")) {
                    m_strStockMarket = extras.getString("stockMarket");
                    // A null market, or one containing sh, becomes cn.sh; one containing sz
                    // becomes cn.sz; any other value is kept. For example, sz gives cn.sz and hk
                    // stays hk.
                    if (m_strStockMarket == null || m_strStockMarket.contains("sh")) {
                        m_strStockMarket = "cn.sh";
                    } else if (m_strStockMarket.contains("sz")) {
                        m_strStockMarket = "cn.sz";
                    }
                }
                if (extras.containsKey("stockType")) {
                    m_strStockType = extras.getString("stockType");
                }

                // values() is indexed directly, so the stored int must be a valid SubIndicator
                // ordinal. A missing key gives None.
                mainGuide = ChartEnums.SubIndicator.values()[extras.getInt("INTENT_KEY_MAIN_GUID", ChartEnums.SubIndicator.None.ordinal())];
            } else {
                finish();
            }
        }
    }

    /**
     * The tab strip must exist in the layout set by setContent; a missing view here fails on the
     * setTabTitle call.
     */
    protected void setChartTabs() {
        mKLineIndicator = (TabPageIndicatorNoPager) rootView.findViewById(R.id.lineindicator);
        mKLineIndicator.setTabTitle(CHART_NAME);
        // add tab data
        for (int i = 0; i < CHART_NAME.length; i++) {
            View view = mKLineIndicator.getTabView(i);
            // Tabs that return no view stay untagged, and the reselect handler ignores untagged
            // tabs.
            if (view != null) {
                view.setTag(diagramStyles[i]);
            }
        }

        // Reselecting a tab switches the chart through its tag, while a plain click goes to
        // chartTabClicked, which does nothing here.
        mKLineIndicator.setOnTabReselectedListener(new OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {

                View view = mKLineIndicator.getTabView(position);
                if (view != null && view.getTag() != null) {
                    Stock.DiagramStyle diagram = (Stock.DiagramStyle) view.getTag();
                    changeDiagramStyle(diagram);
                }
            }
        });

        mKLineIndicator.setOnTabClickedListener(new OnTabClickedListener() {
            @Override
            public void onTabClicked(int position) {
                chartTabClicked(position);
            }
        });
    }


    /**
     * Minute styles fetch data through getMinutes with the dialog shown. K-line styles go to
     * changeKLine, which is empty here. Any other style only updates the field.
     */
    protected void changeDiagramStyle(Stock.DiagramStyle diagramStyle) {
        curDiagramStyle = diagramStyle;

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

    protected void chartTabClicked(int position) {

    }


    protected void changeMinutes() {
        getMinutes(true);
    }

    protected void changeKLine() {

    }

    /**
     * @return 加载成功与否判断
     */
    public boolean loadDataFromLocalFile() {
        String filename = getDataFileSavePath();
        File file = new File(filename);
        if (!file.exists())
            return false;

        if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
            return false;
        } else {
            if (kLineView.getDatas() == null) {
                return false;
            }
            // The cast assumes the file was written from a KLocalData, although
            // saveDataToLocalFile accepts any object.
            KLocalData data = (KLocalData) NetworkUtils.deserialize(filename);
            if (data == null) {
                file.delete();
                return false;
            }
            priceData = data.getPriceData();
            kLineView.setData(data.getKLineData());
        }
        return true;
    }


    /**
     * Makes the style folder, removes any old file and serializes the object over it. It returns
     * true whatever serialize does.
     */
    public boolean saveDataToLocalFile(Object object) {
        createDirs();
        String filename = getDataFileSavePath();
        File file = new File(filename);
        if (file.exists())
            file.delete();

        NetworkUtils.serialize(object, filename);
        return true;
    }

    private void createDirs() {
        // getExternalStoragePublicDirectory resolves this relative path under the external storage
        // root, so it is the folder that holds getDataFileSavePath's file. mkdirs also creates
        // missing parents.
        File file = Environment.getExternalStoragePublicDirectory("trader"
                + File.separator + "klinedata" + File.separator + "tougu"
                + File.separator + curDiagramStyle.toString() + File.separator);
        if (!file.exists()) {
            file.mkdirs();//just like mkdir -p
        }
    }

    private String getDataFileSavePath() {
        String filename = String.format(dataSavePath, "tougu",
                curDiagramStyle.toString(), m_strStockMarket + m_strStockCode);
        return filename;
    }

    /**
     * The min and fiveday strings are the values QuotationRequester.getMinutes checks to choose
     * between onMinutes and onFiveDaysMinutes. Any other style gives an empty string.
     */
    public String getMinutePeriod() {
        String peroid = "";
        if (curDiagramStyle == Stock.DiagramStyle.MLine) {
            peroid = "min";
        } else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
            peroid = "fiveday";
        }

        return peroid;
    }

    /**
     * Maps each K-line style to its request period, for example KLine_Half_Hour to min30. Minute
     * styles give an empty string.
     */
    public String getKLinePeroid() {
        String peroid = "";
        if (curDiagramStyle == Stock.DiagramStyle.KLine_Day) {
            peroid = "day";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Week) {
            peroid = "week";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Month) {
            peroid = "month";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Five_Minute) {
            peroid = "min5";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Fifteen_Minute) {
            peroid = "min15";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Half_Hour) {
            peroid = "min30";
        } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Hour) {
            peroid = "min60";
        }

        return peroid;

    }

    /**
     * Turns cn.sh and cn.sz back into sh and sz; every other market value gives an empty string.
     */
    public String getMarketType() {
        String market = "";
        if (m_strStockMarket.equals("cn.sh")) {
            market = "sh";
        } else if (m_strStockMarket.equals("cn.sz")) {
            market = "sz";
        }
        return market;
    }


    /**
     * CJDX is stored in mainGuideFromServer and leaves mainGuide unchanged; the result is true in
     * every case.
     */
    protected boolean changeMainDiagramGuide(ChartEnums.SubIndicator guide) {
        if (guide != ChartEnums.SubIndicator.CJDX) {
            this.mainGuide = guide;
        } else {
            this.mainGuideFromServer = guide;
        }
        return true;
    }

    protected void changeDiagramGuide(Stock.GuideStyle guide) {
        this.guideStyle = guide;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onSnapShot(HqInterface$Snapshot snapshot) {

    }

    /**
     * QuotationRequester passes each request it builds here, and send then issues it.
     */
    @Override
    public void sendRequest(Request request) {
        send(request);
    }

    @Override
    public void onMinutes(HqInterface$DayTimeLine dayTimeLine) {

    }

    @Override
    public void onFiveDaysMinutes(HqInterface$DayTimelineList dayTimelineList) {

    }

    @Override
    public void onKLineDatas(List<KLineData> klinePackages, boolean isAddLast) {

    }

    @Override
    public void onNetValues(List<KLineData> klinePackages, boolean isAddLast) {

    }

    public boolean isNewStock() {
        return isNewStock;
    }

    public boolean isHuiGou() {
        return isHuiGou;
    }

    public void setIsNewStock(boolean newStock) {
        isNewStock = newStock;
    }

    /**
     * Expects each clicked view and each of its siblings to carry a GuideItemView tag. Style 2
     * picks a sub-chart GuideStyle and style 1 a main indicator, and the key is the enum ordinal.
     * Any other style only repaints the titles.
     */
    class GuideItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewGroup group = (ViewGroup) v.getParent();
            // A view without a parent has no siblings to repaint, so the click is dropped.
            if (group == null) return;
            GuideItemView tag = (GuideItemView) v.getTag();
            if (tag.getStyle() == 2) {
                addGuidePoint(Stock.GuideStyle.values()[tag.getKey()]);
                changeDiagramGuide(Stock.GuideStyle.values()[tag.getKey()]);
            } else if (tag.getStyle() == 1) {
                ChartEnums.SubIndicator guide = ChartEnums.SubIndicator.values()[tag.getKey()];
                addMainGuidePoint(guide);
                // For XYZB without a login, a web page opens instead. addMainGuidePoint has
                // already run, but the stored indicator and the highlight stay as they were.
                if (!UserManager.getInstance().isLogin() && guide == ChartEnums.SubIndicator.XYZB) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "", "http://advisor.example/marketing/zhuanti/common/xiaoyi.jspa");
                    return;
                }
                changeMainDiagramGuide(ChartEnums.SubIndicator.values()[tag.getKey()]);
            }

            // Every sibling title is greyed first, so that only the clicked one is left
            // highlighted.
            for (int i = 0; i < group.getChildCount(); i++) {
                ((GuideItemView) group.getChildAt(i).getTag()).setTitleColor(getResources().getColor(R.color.font_727272));
            }
            tag.setTitleColor(getResources().getColor(R.color.font_4c87c6));
        }
    }
}
