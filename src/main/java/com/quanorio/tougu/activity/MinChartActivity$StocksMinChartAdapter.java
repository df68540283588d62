/*
 * Feeds the stock detail list. Position 0 is a single header holding the quote fields, the
 * five-price and trade-detail panel, the chart tabs and the chart area. Every later row is either
 * an F10 row or an opinion post, chosen by the activity's infoTypeIndex. Data comes in through
 * setters that only store references, and the header reads stockPriceInfo and tradeDetailList the
 * next time it is bound. Most other state is read straight from the enclosing MinChartActivity
 * (isIndex, isFund, chartIndex, infoTypeIndex, isOnNewintent and the row lists). In return, the
 * header hands the chart views and tabs it creates back to the activity.
 */
package com.quanorio.tougu.activity;

import com.quanorio.trade.base.StockPriceInfo;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgKLine;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;

import unnamed.StockListItem;
import unnamed.MinData;
import unnamed.UserManager;

/**
 * Holds no row list of its own: the row count and row data come from activity.mListData and
 * activity.mListDataOpinion, so those lists must be updated before the list is asked to redraw.
 */
class MinChartActivity$StocksMinChartAdapter extends BaseAdapter {
    final MinChartActivity activity;
    /**
     * Text colour for the selected chart tab and for each mid tab that is not selected, resolved
     * once from resources in the constructor.
     */
    private int colorLable_f;
    /**
     * Text colour for chart tabs that are not selected.
     */
    private int colorLable_n;
    private HqInterface$FundNetValueList fundNetValueList;
    /**
     * Shared by the six chart tabs and by the five-price and trade-detail tabs; getView attaches
     * it only when a header view is first inflated.
     */
    private View.OnClickListener lableChartListener = new MinChartActivity$StocksMinChartAdapter$8(this);
    /**
     * Shared by the two mid tabs, whose highlight follows activity.infoTypeIndex, the same index
     * that picks the row type below the header.
     */
    private View.OnClickListener lableInfoTypeListener = new MinChartActivity$StocksMinChartAdapter$9(this);
    MinData minData = null;
    KlineBody kData = null;
    /**
     * Picks which of the five-price and trade-detail tabs looks selected, and is passed to
     * StockPriceView.setShowFive on every header bind; true until changed.
     */
    protected boolean isFivePrice = true;
    private String strTradeMxContent = null;
    private HqInterface$TradeDetailList tradeDetailList;
    private HqInterface$DayTimeLine timelineList;
    private StockPriceInfo stockPriceInfo = null;
    /**
     * Horizontal start for the arrow under the mid tabs, passed to moveFrontBg when the header is
     * inflated and again on a new intent.
     */
    int startLeft;
    int startLeftOffset;

    /**
     * Reads the activity's resources and sizes, so activityWid and arrowWid must already hold
     * their values when the adapter is built.
     */
    MinChartActivity$StocksMinChartAdapter(MinChartActivity activity) {
        this.activity = activity;
    	colorLable_f = this.activity.getResources().getColor(R.color.app_text_black_color);
        colorLable_n = this.activity.getResources().getColor(R.color.app_lable_text_color);
        // Half the activity width minus the arrow width, halved again: with activityWid 720 and
        // arrowWid 60 this is (360 - 60) / 2 = 150, truncated to int. The offset below gets the
        // same value.
        startLeft = (int) ((this.activity.activityWid / 2 - this.activity.arrowWid) / 2f);
        startLeftOffset = (int) ((this.activity.activityWid / 2 - this.activity.arrowWid) / 2f);
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0, so an empty list still gives one row and a
        // null list gives none, hiding the header too. Rows 1 to size map to list index position -
        // 1.
        return activity.mListData == null ? 0 : activity.mListData.size() + 1;
    }

    /**
     * Stored for the next header bind, where it goes to StockPriceView.setTradeDetail. Like the
     * other setters it redraws nothing by itself, so the caller has to trigger a refresh such as
     * notifyDataSetChanged.
     */
    public void setTradeDetailList(HqInterface$TradeDetailList tradeDetailList) {
        this.tradeDetailList = tradeDetailList;
    }

    // 成交明细
    public void setTradeMx(String strTradeMxContent) {
        this.strTradeMxContent = strTradeMxContent;
    }

    // 股票信息
    public void setStockPriceInfo(StockPriceInfo stockPriceInfo) {
        this.stockPriceInfo = stockPriceInfo;
    }

    // K线数据
    public void setKData(KlineBody kData) {
        this.kData = kData;
    }

    // 分时图
    public void setTimeLines(HqInterface$DayTimeLine timelineList) {
        this.timelineList = timelineList;
    }

    // 走势图
    public void setFuncNetValues(HqInterface$FundNetValueList fundNetValueList) {
        this.fundNetValueList = fundNetValueList;
    }

    // 分钟图
    public void setMinData(MinData minData) {
        this.minData = minData;
    }

    @Override
    public Object getItem(int position) {
        return activity.mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Below it, infoTypeIndex 1 gives F10 rows (type 1) and
        // any other value gives opinion rows (type 2), so all rows switch together when that index
        // changes.
        if (position == 0) {
            return 0;
        } else if (activity.infoTypeIndex == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every type returned by getItemViewType (0 to 2), so the list keeps a
        // separate recycle pool per type and never hands a header view to an F10 or opinion row.
        return 4;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Header branch. The holder and its chart views are built only when a new view is
        // inflated; a recycled header takes them back from its tag.
        if (getItemViewType(position) == 0) {

            MinChartActivity$StocksMinChartAdapter$StockPriceHolder priceHolder = null;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_stock_minchart, null);

                // Index and fund quotes relabel the six statistic captions and hide the snapshot
                // layout 3. isIndex is tested first, so it wins if both flags are set. The value
                // code further down uses the same three-way split, so captions and values must be
                // changed together.
                if (activity.isIndex) {
                    TextView tv = (TextView) view.findViewById(R.id.tv_cjl);
                    tv.setText("成交额");

                    TextView tv1 = (TextView) view.findViewById(R.id.tv_hsl);
                    tv1.setText("振幅");
                    TextView tv2 = (TextView) view.findViewById(R.id.tv_cje);
                    tv2.setText("成交量");

                    TextView tv3 = (TextView) view.findViewById(R.id.tv_zf);
                    tv3.setText("涨家数");
                    TextView tv4 = (TextView) view.findViewById(R.id.tv_sy);
                    tv4.setText("平家数");
                    TextView tv5 = (TextView) view.findViewById(R.id.tv_zsz);
                    tv5.setText("跌家数");

                    view.findViewById(R.id.snaplayout3).setVisibility(View.GONE);
                } else if (activity.isFund) {

                    TextView tv = (TextView) view.findViewById(R.id.tv_cjl);
                    tv.setText("净值");

                    TextView tv1 = (TextView) view.findViewById(R.id.tv_hsl);
                    tv1.setText("折价率");
                    TextView tv2 = (TextView) view.findViewById(R.id.tv_cje);
                    tv2.setText("成交量");

                    TextView tv3 = (TextView) view.findViewById(R.id.tv_zf);
                    tv3.setText("涨停价");
                    TextView tv4 = (TextView) view.findViewById(R.id.tv_sy);
                    tv4.setText("跌停价");
                    TextView tv5 = (TextView) view.findViewById(R.id.tv_zsz);
                    tv5.setText("成交额");

                    view.findViewById(R.id.snaplayout3).setVisibility(View.GONE);
                }

                activity.initViewPager(view);
                priceHolder = new MinChartActivity$StocksMinChartAdapter$StockPriceHolder(this);
                priceHolder.curPriceTv = (TextView) view.findViewById(R.id.VStocksPriceTv);
                priceHolder.refreshTime = (TextView) view.findViewById(R.id.VStocksRefreshTime);
                priceHolder.curPriceLayout = (RelativeLayout) view.findViewById(R.id.VStocksPriceLayout);

                priceHolder.diffTv = (TextView) view.findViewById(R.id.VStocksDiffTv);
                priceHolder.rangeTv = (TextView) view.findViewById(R.id.VStocksRangeTv);

                priceHolder.rangeTv1 = (TextView) view.findViewById(R.id.VStocksRangeTv1);

                priceHolder.highPriceTv = (TextView) view.findViewById(R.id.VStocksTextViewHP);
                priceHolder.lowPriceTv = (TextView) view.findViewById(R.id.VStocksTextViewLP);

                priceHolder.prePriceTv = (TextView) view.findViewById(R.id.VStocksTextViewlcP);
                priceHolder.openPriceTv = (TextView) view.findViewById(R.id.VStocksTextViewOP);

                priceHolder.volTv = (TextView) view.findViewById(R.id.VStocksTextViewVol);
                priceHolder.amoTv = (TextView) view.findViewById(R.id.VStocksTextViewAmo);
                priceHolder.huanshouTv = (TextView) view.findViewById(R.id.VStocksTextViewHUAN);
                priceHolder.zhenfuTv = (TextView) view.findViewById(R.id.VStocksTextViewZhen);
                priceHolder.peTv = (TextView) view.findViewById(R.id.VStocksTextViewSY);
                priceHolder.valuePriceTv = (TextView) view.findViewById(R.id.VStocksTextViewSZ);
                priceHolder.stkPriceView = (StockPriceView) view.findViewById(R.id.stockPrice5View);
                priceHolder.minchartView = (TgMinChart) view.findViewById(R.id.stockMinCharView);
                // These chart views are created in code, not found in the layout; they reach the
                // screen only when the chartIndex switch below adds one of them to
                // HStockChartLayout.
                priceHolder.kView = new KLineView(activity.getContext(), activity.iStyle);
                priceHolder.mView = new FundNetValueView(activity.getContext(), activity.iStyle);
                // The activity keeps references to the header's chart views and tab array so it
                // can drive them outside getView, with touch turned off on the embedded charts.
                // Since this runs only at inflation, the references stay tied to the first header
                // view created.
                activity.v_kView = priceHolder.kView;
                activity.v_kView.setEnableTouch(false);
                activity.v_mView = priceHolder.mView;
                activity.v_mView.setEnableTouch(false);
                activity.vMinChartView = priceHolder.minchartView;
                priceHolder.minchartView.setIsIndexFlag(activity.isIndex);

                // 上面的tab栏
                priceHolder.tabTvs = new TextView[6];
                priceHolder.tabTvs[0] = (TextView) view.findViewById(R.id.HStocksTabTextView1);
                priceHolder.tabTvs[1] = (TextView) view.findViewById(R.id.HStocksTabTextView2);
                priceHolder.tabTvs[2] = (TextView) view.findViewById(R.id.HStocksTabTextView3);
                priceHolder.tabTvs[3] = (TextView) view.findViewById(R.id.HStocksTabTextView4);
                priceHolder.tabTvs[4] = (TextView) view.findViewById(R.id.HStocksTabTextView5);
                priceHolder.tabTvs[5] = (TextView) view.findViewById(R.id.HStocksTabTextView6);
                activity.vTableTvs = priceHolder.tabTvs;

                for (int i = 0; i < priceHolder.tabTvs.length; i++) {
                    priceHolder.tabTvs[i].setOnClickListener(lableChartListener);
                }

                priceHolder.arrowIv = (ImageView) view.findViewById(R.id.stockmidArrowIv);
                // Puts the arrow at its start position in the freshly inflated header.
                activity.moveFrontBg(priceHolder.arrowIv, startLeft, startLeftOffset, 0, 0);
                // 下面的tab栏
                priceHolder.tabMidTvs = new TextView[2];
                priceHolder.tabMidTvs[0] = (TextView) view.findViewById(R.id.HStocksOpinionTv);
                priceHolder.tabMidTvs[1] = (TextView) view.findViewById(R.id.HStocksF10Tv);
                for (int i = 0; i < priceHolder.tabMidTvs.length; i++) {
                    priceHolder.tabMidTvs[i].setOnClickListener(lableInfoTypeListener);
                    // Each mid tab carries the arrow ImageView as its tag, so the shared listener
                    // can reach it from the clicked view.
                    priceHolder.tabMidTvs[i].setTag(priceHolder.arrowIv);
                }

                priceHolder.tabFivePriceTv = (TextView) view.findViewById(R.id.VStocksFiveTv);
                priceHolder.tabTradeMxTv = (TextView) view.findViewById(R.id.VStocksTradeMxTv);
                priceHolder.tabFivePriceTv.setOnClickListener(lableChartListener);
                priceHolder.tabTradeMxTv.setOnClickListener(lableChartListener);

                priceHolder.HStockChartLayout = (LinearLayout) view.findViewById(R.id.HStockChartLayout);
                // This listener lasts only until the end of the first bind: a View holds a single
                // click listener, and the one set at the end of every header bind replaces it.
                priceHolder.HStockChartLayout.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$1(this));

                priceHolder.HStockMinLayout = (LinearLayout) view.findViewById(R.id.HStockMinLayout);
                // Built with the application context and added to no layout here; it is used only
                // as activity.mMinChart in the K-line case of the chart switch.
                priceHolder.klineView = new TgKLine(activity.getApplicationContext(), null);
                activity.vKlineView = priceHolder.klineView;

                priceHolder.fivePricely = view.findViewById(R.id.VStockFivePricetLayout);

                priceHolder.buy = (TextView) view.findViewById(R.id.minchart_tv_buy);
                priceHolder.sell = (TextView) view.findViewById(R.id.minchart_tv_sell);
                priceHolder.alarm = (TextView) view.findViewById(R.id.minchart_tv_alarm);
                priceHolder.more = (TextView) view.findViewById(R.id.minchart_tv_more);
                priceHolder.buysellly = view.findViewById(R.id.minchart_ly_middle);
                priceHolder.neiPanTv = (TextView) view.findViewById(R.id.VStocksTextViewNei);
                priceHolder.waiPanTv = (TextView) view.findViewById(R.id.VStocksTextViewWai);
                priceHolder.flowMarketValueTv = (TextView) view.findViewById(R.id.VStocksTextViewLT);

                // Storing the holder as the tag lets recycled header views skip all the lookups
                // above.
                view.setTag(priceHolder);
            } else {
                priceHolder = (MinChartActivity$StocksMinChartAdapter$StockPriceHolder) view.getTag();
            }

            // Set on every bind, on the activity's stored chart views, which are the ones created
            // with the first header.
            activity.v_kView.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$2(this));

            activity.v_mView.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$3(this));

            // Runs on every bind, even before any quote arrives, so the price panel mode always
            // follows isFivePrice.
            priceHolder.stkPriceView.setShowFive(isFivePrice);
            // With no quote yet, every field keeps whatever the inflated or recycled view already
            // shows.
            if (stockPriceInfo != null) {
                // The refresh time is formatted into the last_refresh string resource.
                priceHolder.refreshTime.setText(activity
                        .getString(R.string.last_refresh, stockPriceInfo.m_refreshTime));

                priceHolder.curPriceTv.setText(stockPriceInfo.m_fCurPrice);
                priceHolder.curPriceTv.setTextColor(stockPriceInfo.colorCP);
                priceHolder.diffTv.setTextColor(stockPriceInfo.colorCP);
                priceHolder.diffTv.setText(stockPriceInfo.m_fDifferRange);
                priceHolder.rangeTv.setText(stockPriceInfo.m_fRangePercent);
                priceHolder.rangeTv.setTextColor(stockPriceInfo.colorCP);

                priceHolder.highPriceTv.setText(stockPriceInfo.m_fHighPrice);
                priceHolder.lowPriceTv.setText(stockPriceInfo.m_fLowPrice);
                priceHolder.highPriceTv.setTextColor(stockPriceInfo.colorHP);
                priceHolder.lowPriceTv.setTextColor(stockPriceInfo.colorLP);

                priceHolder.prePriceTv.setText(stockPriceInfo.m_StrPreClosePrice);
                priceHolder.openPriceTv.setText(stockPriceInfo.m_fOpenPrice);
                priceHolder.openPriceTv.setTextColor(stockPriceInfo.colorOP);

                // Same three-way split as the captions set at inflation. Each branch maps
                // different StockPriceInfo fields into the same six TextViews, so moving a field
                // here means moving its caption too.
                if (activity.isIndex) {
                    priceHolder.volTv.setText(stockPriceInfo.m_fAmount);
                    priceHolder.huanshouTv.setText(stockPriceInfo.m_fZhenFu);
                    priceHolder.amoTv.setText(stockPriceInfo.m_fVol);

                    priceHolder.zhenfuTv.setText(String.valueOf(stockPriceInfo.m_incNum));
                    priceHolder.valuePriceTv.setText(String.valueOf(stockPriceInfo.m_decNum));

                    // A negative m_HorNum is shown as "-"; zero and above print as the number.
                    if (stockPriceInfo.m_HorNum < 0) {
                        priceHolder.peTv.setText("-");
                    } else {
                        priceHolder.peTv.setText(String.valueOf(stockPriceInfo.m_HorNum));
                    }
                } else if (activity.isFund) {
                    priceHolder.volTv.setText(stockPriceInfo.m_netValue);
                    priceHolder.huanshouTv.setText(stockPriceInfo.m_discountRadio);
                    priceHolder.amoTv.setText(stockPriceInfo.m_fVol);

                    priceHolder.zhenfuTv.setText(stockPriceInfo.m_hardenPrice);
                    priceHolder.valuePriceTv.setText(stockPriceInfo.m_fAmount);
                    priceHolder.peTv.setText(stockPriceInfo.m_dropstopPrice);
                } else {
                    priceHolder.volTv.setText(stockPriceInfo.m_fVol);
                    priceHolder.huanshouTv.setText(stockPriceInfo.m_fHuanShou);
                    priceHolder.amoTv.setText(stockPriceInfo.m_fAmount);
                    priceHolder.zhenfuTv.setText(stockPriceInfo.m_fZhenFu);
                    priceHolder.valuePriceTv.setText(stockPriceInfo.m_fTotalValue);
                    priceHolder.peTv.setText(stockPriceInfo.m_fShiYingLv);
                }
                // StockPriceView gets the whole quote plus the stored trade detail, which is still
                // null if setTradeDetailList was never called.
                priceHolder.stkPriceView.setData(stockPriceInfo);
                priceHolder.stkPriceView.setTradeDetail(tradeDetailList);

                priceHolder.neiPanTv.setText(stockPriceInfo.m_fNeiPan);
                priceHolder.waiPanTv.setText(stockPriceInfo.m_fWaiPan);

                // 流通市值
                priceHolder.flowMarketValueTv.setText(stockPriceInfo.m_fFlowTotalValue);
                // When getScreenW reports less than 550, the percent change moves into rangeTv1
                // wrapped in brackets and rangeTv is hidden; for example "+1.23%" becomes
                // "(+1.23%)".
                if (activity.getScreenW() < 550) {
                    priceHolder.rangeTv1.setText("(" + stockPriceInfo.m_fRangePercent + ")");
                    priceHolder.rangeTv1.setTextColor(stockPriceInfo.colorCP);
                    priceHolder.rangeTv1.setVisibility(View.VISIBLE);
                    priceHolder.rangeTv.setVisibility(View.GONE);
                }
            }

            // Funds hide the fifth chart tab and show the sixth, which pairs with chartIndex 5
            // showing the fund net value view.
            if (activity.isFund) {
                priceHolder.tabTvs[4].setVisibility(View.GONE);
                priceHolder.tabTvs[5].setVisibility(View.VISIBLE);
            }

            // One-shot setup after a new intent. It runs only on the first header bind after the
            // flag is set, because the flag is cleared at the end, so the activity must set
            // isOnNewintent before asking for a redraw.
            if (activity.isOnNewintent) {
                if (!activity.showTradeMX()) {
                    // The five-price layout is looked up again, with a null check, and also
                    // reached through the holder; both refer to the same id, so they get the same
                    // visibility.
                    if (view.findViewById(R.id.VStockFivePricetLayout) != null) {
                        view.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
                    }
                    priceHolder.fivePricely.setVisibility(View.GONE);
                } else {
                    if (view.findViewById(R.id.VStockFivePricetLayout) != null) {
                        view.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
                    }
                    priceHolder.fivePricely.setVisibility(View.VISIBLE);
                }
                // Indexes and funds show only the first mid tab; stocks show both.
                if (activity.isIndex || activity.isFund) {
                    priceHolder.tabMidTvs[0].setVisibility(View.VISIBLE);// 股票评论
                    priceHolder.tabMidTvs[1].setVisibility(View.GONE);// 公司简介
                } else {
                    priceHolder.tabMidTvs[0].setVisibility(View.VISIBLE);// 股票评论
                    priceHolder.tabMidTvs[1].setVisibility(View.VISIBLE);// 公司简介
                }
                // Moves the arrow back to its start position, in step with the tab visibility
                // reset above.
                activity.moveFrontBg(priceHolder.arrowIv, startLeft, startLeftOffset, 0, 0);
                activity.isOnNewintent = false;
            }

            // Mounts one chart: 0 and 4 show the minute-chart layout, 5 the fund net value view,
            // and any other value below 4 the K-line view. Values of 6 or more match nothing, so
            // the previous chart stays. Clearing first detaches the current child, so the same
            // view can be added again without addView failing on a view that already has a parent.
            switch (activity.chartIndex) {
                case 0:
                case 4:
                    priceHolder.HStockChartLayout.removeAllViews();
                    priceHolder.HStockChartLayout.addView(priceHolder.HStockMinLayout);
                    // mMinChart is the view the activity treats as the current chart; case 5
                    // leaves it as it was.
                    activity.mMinChart = priceHolder.minchartView;
                    break;
                case 5:
                    priceHolder.HStockChartLayout.removeAllViews();
                    priceHolder.HStockChartLayout.addView(priceHolder.mView);
                    break;
                default:
                    if (activity.chartIndex < 4) {
                        priceHolder.HStockChartLayout.removeAllViews();
                        priceHolder.HStockChartLayout.addView(priceHolder.kView);
                        // mMinChart becomes the TgKLine built at inflation, while the view mounted
                        // is the KLineView.
                        activity.mMinChart = priceHolder.klineView;
                    }
            }
            // The mid tab whose index equals infoTypeIndex gets the fixed dark grey 0xFF333333 and
            // the others get colorLable_f; an index outside 0 to 1 leaves both in colorLable_f.
            if (priceHolder.tabMidTvs != null) {
                for (int i = 0; i < priceHolder.tabMidTvs.length; i++) {
                    if (i == activity.infoTypeIndex) {
                        priceHolder.tabMidTvs[i].setTextColor(0xFF333333);
                    } else {
                        priceHolder.tabMidTvs[i].setTextColor(colorLable_f);
                    }
                }
            }

            if (priceHolder.tabTvs != null) {
                for (int j = 0; j < priceHolder.tabTvs.length; j++) {
                    // The tab whose index equals chartIndex gets the focus background. For a fund
                    // with chartIndex 5, that is the sixth tab made visible above.
                    if (j == activity.chartIndex) {
                        priceHolder.tabTvs[j].setBackgroundResource(R.drawable.stock_chart_focus_bg);
                        priceHolder.tabTvs[j].setTextColor(colorLable_f);
                    } else {
                        priceHolder.tabTvs[j].setBackgroundResource(R.drawable.stock_chart_bg);
                        priceHolder.tabTvs[j].setTextColor(colorLable_n);
                    }
                }
            }

            Resources xResources = activity.getResources();

            // Only one of the five-price and trade-detail tabs looks selected: it gets the label
            // drawable and blue text, and the other gets a gray2 background and grey text.
            if (isFivePrice) {
                priceHolder.tabTradeMxTv.setBackgroundColor(xResources.getColor(R.color.gray2));
                priceHolder.tabFivePriceTv.setBackgroundResource(R.drawable.stock_chart_lable_f);
                priceHolder.tabTradeMxTv
                        .setTextColor(xResources.getColor(R.color.stock_minchart_grayfont_color));
                priceHolder.tabFivePriceTv
                        .setTextColor(xResources.getColor(R.color.stock_minchart_bluefont_color));
            } else {
                priceHolder.tabFivePriceTv.setBackgroundColor(activity.getResources().getColor(
                        R.color.gray2));
                priceHolder.tabTradeMxTv.setBackgroundResource(R.drawable.stock_chart_lable_f);
                priceHolder.tabTradeMxTv
                        .setTextColor(xResources.getColor(R.color.stock_minchart_bluefont_color));
                priceHolder.tabFivePriceTv
                        .setTextColor(xResources.getColor(R.color.stock_minchart_grayfont_color));
            }

            // The trade buttons are bound on each call to the activity's shared listener.
            priceHolder.buy.setOnClickListener(activity.mNewChartListener);
            priceHolder.sell.setOnClickListener(activity.mNewChartListener);
            priceHolder.alarm.setOnClickListener(activity.mNewChartListener);
            priceHolder.more.setOnClickListener(activity.mNewChartListener);

            // Replaces the listener set at inflation, on every bind.
            priceHolder.HStockChartLayout.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$4(this));
        } else if (getItemViewType(position) == 1) {
            // F10 rows use no holder, so every bind repeats the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_stock_f10, null);
            }
            // Row position - 1 indexes mListData, matching the header row that getCount adds.
            StockListItem f10Item = activity.mListData.get(position - 1);
            TextView f10Tv = (TextView) view.findViewById(R.id.f10TitleTv);
            f10Tv.setText(f10Item.getmNewsTitle());

            ImageView arrowImageView = (ImageView) view.findViewById(R.id.arrowIv);
            LinearLayout relativeLayout2 = (LinearLayout) view.findViewById(R.id.f10ContentLayout);
            LinearLayout f10ContentLy = (LinearLayout) view.findViewById(R.id.f10TitleLayout);
            // Open rows rebuild their content on each bind: the old content is cleared and
            // getF10View supplies a fresh view, but only once mF10JasonFactoryData is loaded.
            // Before that, the layout is shown with whatever it already held.
            if (f10Item.ismIsF10Open()) {
                relativeLayout2.setVisibility(View.VISIBLE);
                arrowImageView.setImageResource(R.drawable.stock_f10_arrow_down);
                if (activity.mF10JasonFactoryData != null) {
                    relativeLayout2.removeAllViews();
                    // Any exception while building the content is swallowed, leaving the open
                    // section empty after the clear above.
                    try {
                        View xF10View = activity.getF10View(position - 1);
                        relativeLayout2.addView(xF10View);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Closed rows drop their content, so a recycled view that is opened later builds
                // it again.
                relativeLayout2.removeAllViews();
                arrowImageView.setImageResource(R.drawable.stock_f10_arrow_up);
                relativeLayout2.setVisibility(View.GONE);
            }
        } else {
            MinChartActivity$StocksMinChartAdapter$AttentionViewHolder viewHolder;
            // Opinion rows use a view holder. Its opImage array is written at indexes 0 to 2, so
            // the holder must provide at least three slots.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.opinion_listitem_dongtai,
                        null);
                viewHolder = new MinChartActivity$StocksMinChartAdapter$AttentionViewHolder(this);
                viewHolder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
                viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
                viewHolder.userRole = (TextView) view.findViewById(R.id.user_role);
                viewHolder.userCompany = (TextView) view.findViewById(R.id.user_company);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.opinionTitle = (TextView) view.findViewById(R.id.opinion_title);
                viewHolder.opinionContent = (TextView) view.findViewById(R.id.opinion_content);
                viewHolder.support = (TextView) view.findViewById(R.id.support);
                viewHolder.comment = (TextView) view.findViewById(R.id.comment);
                viewHolder.imageLimit = (ImageView) view.findViewById(R.id.image_limit);
                viewHolder.ivCertif = (ImageView) view.findViewById(R.id.iv_certif);
                viewHolder.whole = view.findViewById(R.id.opinion_ly_whole);

                viewHolder.imageLock = (ImageView) view.findViewById(R.id.image_lock);
                viewHolder.viewCount = (TextView) view.findViewById(R.id.view_count);
                viewHolder.imageLock2 = (ImageView) view.findViewById(R.id.image_lock_2);
                viewHolder.viewCount2 = (TextView) view.findViewById(R.id.view_count_2);

                viewHolder.opImagesLayout = (LinearLayout) view.findViewById(R.id.op_images_layout);
                viewHolder.opImage[0] = (ImageView) view.findViewById(R.id.op_image_1);
                viewHolder.opImage[1] = (ImageView) view.findViewById(R.id.op_image_2);
                viewHolder.opImage[2] = (ImageView) view.findViewById(R.id.op_image_3);
                view.setTag(viewHolder);
            } else {
                viewHolder = (MinChartActivity$StocksMinChartAdapter$AttentionViewHolder) view.getTag();
            }
            // Opinion rows read mListDataOpinion at position - 1, while getCount takes its size
            // from mListData, so the two lists must be kept the same length.
            StockOpinionListBean.StockOpinionItem opinionItem = activity.mListDataOpinion.get(position - 1);
            viewHolder.userName.setText(opinionItem.getUserName());
            viewHolder.userRole.setText(opinionItem.getAdviserTypeDesc());
            viewHolder.userCompany.setText(opinionItem.getCompany());
            viewHolder.time.setText(DateUtils.getTimeAgoString(opinionItem.getCtime(),
                    "MM-dd HH:mm"));
            viewHolder.opinionTitle.setText(opinionItem.getTitle());
            viewHolder.opinionContent.setText(opinionItem.getSummary());

            viewHolder.viewCount.setText(String.valueOf(opinionItem.getReads()));
            viewHolder.viewCount2.setText(String.valueOf(opinionItem.getReads()));
            // A limits value of 2 swaps the read count for a lock icon. The lock shows as open
            // only when a user is logged in and the post's user id equals that user's id.
            if (2 == opinionItem.getLimits()) {
                viewHolder.viewCount.setVisibility(View.GONE);
                viewHolder.imageLock.setVisibility(View.VISIBLE);
                if (UserManager.getInstance().isLogin()
                        && opinionItem.getUserId().equals(UserManager.getInstance().getUserId())) {
                    viewHolder.imageLock.setImageResource(R.drawable.icon_unlock);
                } else {
                    viewHolder.imageLock.setImageResource(R.drawable.icon_locked);
                }
            } else {
                viewHolder.viewCount.setVisibility(View.VISIBLE);
                viewHolder.imageLock.setVisibility(View.GONE);
            }
            // The second count and lock start hidden; only the image branch below can show them.
            viewHolder.viewCount2.setVisibility(View.GONE);
            viewHolder.imageLock2.setVisibility(View.GONE);

            // 认证标识
            if (1 == opinionItem.getVerify()) {
                viewHolder.ivCertif.setVisibility(View.GONE);
            } else {
                viewHolder.ivCertif.setVisibility(View.VISIBLE);
            }
            // An empty head image URL gets the default icon instead of a download.
            if (StringUtils.isEmpty(opinionItem.getHeadImage())) {
                viewHolder.userIcon.setImageResource(R.drawable.icon_head_default);
            } else {
                activity.imageLoader.downLoadImage(opinionItem.getHeadImage(), viewHolder.userIcon);
            }
            // Listeners are created on each bind with the current item, so a recycled row never
            // acts on the item it showed before.
            viewHolder.userIcon.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$5(this, opinionItem));

            // Without an image the layout is hidden and all three slots are cleared, so a recycled
            // row does not keep an earlier picture. Only the first slot is ever loaded.
            if (StringUtils.isEmpty(opinionItem.getImgUrl())) {
                viewHolder.opImagesLayout.setVisibility(View.GONE);
                for (ImageView img : viewHolder.opImage) {
                    img.setImageBitmap(null);
                }
            } else {
                viewHolder.opImagesLayout.setVisibility(View.VISIBLE);
                activity.imageLoader.downLoadImage(opinionItem.getImgUrl(),
                        viewHolder.opImage[0], R.drawable.point_default_icon,
                        R.drawable.point_default_icon);
                viewHolder.opImage[0].setOnClickListener(new MinChartActivity$StocksMinChartAdapter$6(this, opinionItem));
                // With an image, the count or lock moves from the first pair to the second, using
                // the same limits and author rule as above.
                viewHolder.viewCount.setVisibility(View.GONE);
                viewHolder.imageLock.setVisibility(View.GONE);
                if (2 == opinionItem.getLimits()) {
                    viewHolder.viewCount2.setVisibility(View.GONE);
                    viewHolder.imageLock2.setVisibility(View.VISIBLE);
                    if (UserManager.getInstance().isLogin()
                            && opinionItem.getUserId().equals(
                            UserManager.getInstance().getUserId())) {
                        viewHolder.imageLock2.setImageResource(R.drawable.icon_unlock);
                    } else {
                        viewHolder.imageLock2.setImageResource(R.drawable.icon_locked);
                    }
                } else {
                    viewHolder.viewCount2.setVisibility(View.VISIBLE);
                    viewHolder.imageLock2.setVisibility(View.GONE);
                }
            }

            // Click on the whole row, also created per bind with the current item.
            viewHolder.whole.setOnClickListener(new MinChartActivity$StocksMinChartAdapter$7(this, opinionItem));
        }
        return view;
    }
}
