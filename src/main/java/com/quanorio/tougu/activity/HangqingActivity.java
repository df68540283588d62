/*
 * Shows one ranked quotation list, of stocks, funds or hot industries, picked from intent extras
 * and fetched as a protobuf package through a stream request. onCreate reads the extras, fills in
 * defaults, sets the header labels and builds the adapter, then starts a self-posting runnable on
 * mHander that calls onRefresh while the activity is resumed. Header clicks change mType and
 * mOrder and request again. The reload button, pull-to-refresh, load-more and onLoad all go
 * through requestSecuritySummaryList, which mIsRequesting guards. On success fillData picks the
 * rank list that matches mType and gives it to MyAdapter. Its getView renders each row through
 * fillHotData or fillBangData and binds a click that opens either a nested rank screen or a
 * quotation screen.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$RankList;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.views.AutoAjustSizeTextView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.HqRefreshControl;
import unnamed.NetworkUtils;
import unnamed.StockUtils;

/**
 * The String mType field drives both request paths and row rendering. MyAdapter declares its own
 * int mType, so code inside the adapter has to use HangqingActivity.this.mType to reach this
 * string.
 */
public class HangqingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener {
    XListView mList;
    AnimationDrawable mAnimation;
    RotateAnimation mRotateAni;
    TextView mZdf, mStock, mPrice;
    /**
     * These initial values only apply when the intent has no extras bundle. With a bundle, any
     * missing key reads back as null and onCreate substitutes its own defaults, including a
     * different default title.
     */
    String mTitle = "板块行情";
    String mType = "inc";
    String mOrder = "desc";
    String mMarket = "1";
    HqInterface$RankList mRankList;
    MyAdapter mAdapter;
    /**
     * These are the starting backing lists for the two adapter shapes. After the first successful
     * response, setData swaps in the response's own list, so these only back the adapter until
     * data arrives.
     */
    ArrayList<HqInterface$InduSummary> mInduArray = new ArrayList<HqInterface$InduSummary>();
    ArrayList<HqInterface$InduSecuritySummary> mSecurityArray = new ArrayList<HqInterface$InduSecuritySummary>();

    /**
     * Set in onStart and cleared in onEnd. While it is true, every further request call returns at
     * once and is not queued.
     */
    boolean mIsRequesting = false;

    /**
     * onCreate overwrites this with the value from HqRefreshControl. A value of zero or less means
     * no auto refresh is scheduled.
     */
    private int timeRefresh = 5000;//刷新时间间隔
    /**
     * Two decimals are used for stock prices and ratios. mDf3 gives three decimals for prices and
     * hot-industry ratios whenever mType contains "fund".
     */
    DecimalFormat mDf = new DecimalFormat("0.00");
    DecimalFormat mDf3 = new DecimalFormat("0.000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangqing);

        mZdf = (TextView) findViewById(R.id.tv_h_zdf);
        mStock = (TextView) findViewById(R.id.stock);
        mPrice = (TextView) findViewById(R.id.curprice);

        mList = (XListView) findViewById(R.id.list);
        mList.setXListViewListener(this);
        // Each key is read separately, so a bundle holding only "title" still needs the null
        // checks below for type, market and order.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mType = bundle.getString("type");
            mMarket = bundle.getString("market");
            mOrder = bundle.getString("order");
        }
        if (mTitle == null) {
            mTitle = "行业行情";
        }
        if (mType == null) {
            mType = "inc";
        }

        if (mMarket == null) {
            mMarket = "1";
        }

        if (mOrder == null) {
            mOrder = "desc";
        }

        // Hot-industry mode uses an InduSummary adapter. The -1 column type is not read by
        // fillHotData, and only the price header is wired for clicks, to toggle the sort order.
        if (mType.equalsIgnoreCase("hot")) {
            mAdapter = new MyAdapter<HqInterface$InduSummary>(this, mInduArray, -1);
            mZdf.setText("领涨股");
            mStock.setText("行业名称");
            mPrice.setText("涨跌幅↓");
            mPrice.setOnClickListener(this);
        } else {
            // Column type codes used by fillBangData: 0 rise, 1 fall, 2 turnover rate, 3
            // amplitude. Only rise, fall and unknown types make the header clickable, so the
            // turnover and amplitude headers cannot flip the sort.
            int type = 0;
            if (mType.equalsIgnoreCase("inc")) {
                mZdf.setText("涨幅↓");
                type = 0;
                mZdf.setOnClickListener(this);
            } else if (mType.equalsIgnoreCase("slide")) {
                type = 1;
                mZdf.setText("跌幅↑");
                mZdf.setOnClickListener(this);
            } else if (mType.equalsIgnoreCase("turnover")) {
                type = 2;
                mZdf.setText("换手率");
            } else if (mType.equalsIgnoreCase("change")) {
                type = 3;
                mZdf.setText("振幅");
            } else {
                type = 0;
                mZdf.setOnClickListener(this);
            }
            mAdapter = new MyAdapter<HqInterface$InduSecuritySummary>(this, mSecurityArray, type);
        }
        initview();
        setTitle(mTitle);
        // The first tick is posted one interval later, not run at once, and the runnable reposts
        // itself after that.
        timeRefresh = HqRefreshControl.getInstance().getRefreshTime();
        if (timeRefresh > 0) {
            mHander.postDelayed(mRefreshRunnable, timeRefresh);
        }
    }

    private void initview() {
        titleRight2.setBackgroundResource(R.drawable.icon_reload);
        titleRight2.setVisibility(View.VISIBLE);
        // The reload button is sized to 25dp, converted to pixels for the current display density.
        titleRight2.getLayoutParams().width = NetworkUtils.dip2px(HangqingActivity.this, 25.0f);
        titleRight2.getLayoutParams().height = NetworkUtils.dip2px(HangqingActivity.this, 25.0f);
        mRotateAni = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAni.setDuration(500);
        mRotateAni.setFillAfter(true);
        mRotateAni.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAni.setInterpolator(lin);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mNeedAuto gates the auto refresh. The runnable keeps reposting while the activity is
        // paused but skips the request.
        mNeedAuto = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNeedAuto = false;
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks ends the self-reposting chain. Without this, the handler would
        // keep calling into a destroyed activity.
        mHander.removeCallbacks(mRefreshRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both header ids share one branch. Rise and fall swap type and direction together
        // (inc/desc and slide/asc). Hot mode only toggles the order on the price header. Any other
        // type toggles the order and relabels the change header.
        switch (v.getId()) {
            case R.id.tv_h_zdf:
            case R.id.curprice:
                if (mType.equalsIgnoreCase("inc")) {
                    mType = "slide";
                    mOrder = "asc";
                    mZdf.setText("跌幅↑");
                    setTitle("跌幅榜");
                    mAdapter.updateAdapterType(1);
                } else if (mType.equalsIgnoreCase("slide")) {
                    mType = "inc";
                    mOrder = "desc";
                    mZdf.setText("涨幅↓");
                    setTitle("涨幅榜");
                    mAdapter.updateAdapterType(0);
                } else if (mType.equalsIgnoreCase("hot")) {
                    if (mOrder.equalsIgnoreCase("asc")) {
                        mOrder = "desc";
                        mPrice.setText("涨跌幅↓");
                    } else {
                        mOrder = "asc";
                        mPrice.setText("涨跌幅↑");
                    }
                } else {
                    if (mOrder.equalsIgnoreCase("desc")) {
                        mOrder = "asc";
                        mZdf.setText("跌幅↑");
                    } else {
                        mOrder = "desc";
                        mZdf.setText("涨幅↓");
                    }
                }
                // onRefresh passes isRefresh=true, so the new sort is fetched with the reload icon
                // animating.
                onRefresh();
                break;
            // The reload button sends the same request as onRefresh.
            case R.id.title_right2: {// 刷新
                requestSecuritySummaryList(mType, mMarket, mOrder, true, false);
            }
            break;
            default:
                break;
        }
        // super.onClick runs for every id, including the ones handled above.
        super.onClick(v);
    }

    /**
     * 请求排行榜
     *
     * @param bankType 排行的类型
     * @param market   市场
     * @param order    排序方向 desc asc
     */
    private void requestSecuritySummaryList(String bankType, String market, String order,
                                            final boolean isRefresh, final boolean showLoading) {
        // A call made while another request is in flight is dropped silently.
        if (!mIsRequesting) {
            // Type and market become path segments and the order becomes a query parameter. For
            // example, type "inc", market "1" and order "desc" give the path ending
            // rank/detail/inc/1?order=desc.
            String url = String.format("http://quotes.example/rank/detail/%s/%s?order=%s",
                    bankType, market, order);
            // The request body is an empty RankList message. The selection is carried only in the
            // URL.
            HqInterface$RankList.Builder builder = HqInterface$RankList.newBuilder();
            Request request = new StreamRequest(9, url, builder.build().toByteArray(),
                    new RequestHandlerListener<byte[]>(getContext()) {
                        @Override
                        public void onStart(Request request) {
                            super.onStart(request);
                            mIsRequesting = true;
                            // mAnimation is assigned only here. onEnd stops it under the same
                            // isRefresh flag, so the start and stop stay paired per request.
                            if (isRefresh) {
                                titleRight2.setBackgroundResource(R.drawable.processrefreshing);
                                mAnimation = (AnimationDrawable) titleRight2.getBackground();
                                mAnimation.start();
                            }
                            if (showLoading) {
                                HangqingActivity.this.showDialog(request);
                            }
                        }

                        @Override
                        public void onFailure(String taskId, int type, String msg, Object extra) {
                            super.onFailure(taskId, type, msg, extra);
                        }

                        @Override
                        public void onEnd(Request request) {
                            super.onEnd(request);
                            // The flag is cleared in onEnd, not onSuccess, so a failed or
                            // unparsable response still lets the next request through.
                            mIsRequesting = false;
                            if (showLoading) {
                                HangqingActivity.this.hideDialog(request);
                            }
                            // stopRefresh is called for every trigger, so the pull-to-refresh
                            // header is reset even when a button or timer started the request.
                            mList.stopRefresh();

                            if (isRefresh) {
                                mAnimation.stop();
                                titleRight2.setBackgroundResource(R.drawable.icon_reload);
                            }
                        }

                        @Override
                        public void onSuccess(String taskId, byte[] result) {
                            // A null body, a parse exception or a non-NoError code leaves the
                            // current list and refresh time unchanged. Exceptions are only
                            // printed.
                            if (result != null) {
                                try {
                                    HqInterface$HqPackage pk = HqInterface$HqPackage.parseFrom(result);
                                    if (pk.getRetCode() == HqInterface$RetCode.NoError) {
                                        mRankList = pk.getRankList();
                                        if (mRankList != null) {
                                            HangqingActivity.this.fillData(mRankList);
                                            // 重置刷新时间
                                            HangqingActivity.this.saveRefreshTime("refresh_stock_hangqing_list");
                                            mList.setRefreshTime(HangqingActivity.this.getRefreshTime("refresh_stock_hangqing_list"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            send(request);
        }
    }

    private void fillData(HqInterface$RankList rankList) {
        // Each known type string reads its own rank field from the response. The final branch
        // covers unknown types, such as an industry code from a hot-industry row, and shows that
        // industry's stock rank. setData replaces the list, and notifyDataSetChanged runs
        // afterwards in every case.
        if (mType.equalsIgnoreCase("hot") && rankList.getHotInduRank() != null) {// 热门行业
            mAdapter.setData(rankList.getHotInduRank().getItemList());
        } else if (mType.equalsIgnoreCase("inc") && rankList.getIncRank() != null) {
            mAdapter.setData(rankList.getIncRank().getItemList());
        } else if (mType.equalsIgnoreCase("slide") && rankList.getSlideRank() != null) {
            mAdapter.setData(rankList.getSlideRank().getItemList());
        } else if (mType.equalsIgnoreCase("change") && rankList.getChangeRank() != null) {
            mAdapter.setData(rankList.getChangeRank().getItemList());
        } else if (mType.equalsIgnoreCase("turnover") && rankList.getTurnoverRank() != null) {
            mAdapter.setData(rankList.getTurnoverRank().getItemList());
        } else if (mType.equalsIgnoreCase("fund_open") && rankList.getTurnoverRank() != null) {
            mAdapter.setData(rankList.getFundOpenRank().getItemList());
        } else if (mType.equalsIgnoreCase("fund_close") && rankList.getTurnoverRank() != null) {
            mAdapter.setData(rankList.getFundCloseRank().getItemList());
        } else if (mType.equalsIgnoreCase("fund_etf") && rankList.getTurnoverRank() != null) {
            mAdapter.setData(rankList.getFundEtfRank().getItemList());
        } else if (mType.equalsIgnoreCase("fund_lof") && rankList.getTurnoverRank() != null) {
            mAdapter.setData(rankList.getFundLofRank().getItemList());
        } else {
            if (rankList.getInduStockRank() != null) {
                mAdapter.setData(rankList.getInduStockRank().getItemList());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the four extras that onCreate reads back. Null arguments are allowed, because onCreate
     * replaces null type, market, order and title with defaults.
     */
    public static void gotoHangqingRank(Context mContext, String title,
                                        String type, String market, String order) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        bundle.putString("market", market);
        bundle.putString("order", order);
        intent.putExtras(bundle);
        intent.setClass(mContext, HangqingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Renders one security row. type is the adapter's column code, not the activity's String
     * mType. For example, a rise ratio of 1.234 shows as "+1.23%", -0.5 shows as "-0.50%", and 0
     * shows as "+0.00%" because only negative values skip the plus sign.
     */
    private void fillBangData(HqInterface$InduSecuritySummary induSummary,
                              TextView tv_name, TextView code,
                              TextView tv_newprice, TextView tv_suiluangeli, int type) {
        if (induSummary != null) {
            tv_name.setText(induSummary.getSecurityName());
            code.setText("" + induSummary.getSecurityCode());
            // This is an activity method, so mType here is the String type. Fund ranks show prices
            // with three decimals.
            if (mType.contains("fund")) {
                tv_newprice.setText("" + mDf3.format(induSummary.getLastPx()));
            } else {
                tv_newprice.setText("" + mDf.format(induSummary.getLastPx()));
            }

            // Turnover and amplitude columns use a fixed neutral colour and ignore trading status.
            // The other columns check for halt and not-listed status first, then colour the ratio
            // by sign through StockUtils.
            if (type == 2) {
                tv_suiluangeli.setTextColor(0xff595959);
                tv_suiluangeli.setText(mDf.format(induSummary.getPxTurnoverRadio()) + "%");
            } else if (type == 3) {
                tv_suiluangeli.setTextColor(0xff595959);
                tv_suiluangeli.setText(mDf.format(induSummary.getPxVibRadio()) + "%");
            } else {
                if (induSummary.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT ||
                        induSummary.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT) {
                    tv_suiluangeli.setText("停牌");
                    tv_suiluangeli.setTextColor(0xff999999);
                } else if (induSummary.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {
                    tv_suiluangeli.setText("未上市");
                    tv_suiluangeli.setTextColor(0xff999999);
                } else {
                    tv_suiluangeli.setTextColor(StockUtils.getUpDownColor(induSummary.getPxIncRadio()));
                    if (induSummary.getPxIncRadio() < 0) {
                        tv_suiluangeli.setText(mDf.format(induSummary.getPxIncRadio()) + "%");
                    } else {
                        tv_suiluangeli.setText("+" + mDf.format(induSummary.getPxIncRadio()) + "%");
                    }
                }
            }
        }
    }

    /**
     * Renders one hot-industry row. The code view is hidden, the last column shows the leading
     * stock's name, and the price column shows the industry's change ratio, coloured by its sign.
     */
    private void fillHotData(HqInterface$InduSummary induSummary,
                             TextView tv_name, TextView code,
                             TextView tv_newprice, TextView tv_suiluangeli) {
        if (induSummary != null) {
            tv_name.setText(induSummary.getInduName());
            tv_suiluangeli.setTextColor(0xff727272);
            code.setVisibility(View.GONE);
            tv_suiluangeli.setText(induSummary.getSecurityName());
            if (mType.contains("fund")) {
                tv_newprice.setText(mDf3.format(induSummary.getIndupxChgRadio()) + "%");
            } else {
                tv_newprice.setText(mDf.format(induSummary.getIndupxChgRadio()) + "%");
            }
            tv_newprice.setTextColor(StockUtils.getUpDownColor(induSummary.getIndupxChgRadio()));
        }
    }

    /**
     * The generic parameter must match the element type the activity puts in the list, because
     * getView casts elements based on the activity's type string and not on T.
     */
    public class MyAdapter<T> extends BaseListAdapter<T> {
        int mType = 0;

        public MyAdapter(Context context, List<T> list, int type) {
            super(context, list);
            mType = type;
        }

        /**
         * Replaces the adapter's list reference without copying. The caller must call
         * notifyDataSetChanged for the list to redraw.
         */
        public void setData(List<T> data) {
            mList = data;
        }

        /**
         * Only changes which column fillBangData renders. It does not reload data or notify the
         * list view.
         */
        public void updateAdapterType(int type) {
            mType = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
                    R.layout.hangqinglistitem);
            // For a fresh row, the holder's inflated view becomes the row and the holder is stored
            // as its tag so it can be reused.
            if (convertView == null) {
                convertView = holder.getView();
                holder.getView().setTag(holder);
            }
            TextView tv_name = (TextView) holder.getView(R.id.mystock_tv_name);
            TextView code = (TextView) holder.getView(R.id.mystock_tv_code);
            TextView tv_newprice = (TextView) holder.getView(R.id.mystock_tv_newprice);
            AutoAjustSizeTextView tv_suiluangeli = (AutoAjustSizeTextView) holder.getView(R.id.mystock_tv_pl);
            // The background is reset on every bind because recycled rows can carry state from an
            // earlier position.
            tv_suiluangeli.setBackgroundColor(0xffffffff);
            tv_suiluangeli.setBackgroundDrawable(null);

            // The row shape follows the activity's current type string. A type change that is not
            // followed by fresh data would cast the old list's elements to the wrong class.
            if (HangqingActivity.this.mType.equalsIgnoreCase("hot")) {
                final HqInterface$InduSummary induSummary = (HqInterface$InduSummary) mList.get(position);
                fillHotData(induSummary, tv_name, code, tv_newprice, tv_suiluangeli);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The type is read again at click time. A hot row opens a new rank screen
                        // with the industry code as its type, market "1" and descending order,
                        // which fillData serves from the industry stock rank.
                        if (HangqingActivity.this.mType.equalsIgnoreCase("hot")) {
                            gotoHangqingRank(HangqingActivity.this,
                                    induSummary.getInduName(), induSummary.getInduCode(), "1", "desc");
                        } else {
                            String scode = induSummary.getSecurityCode();
                            String sname = induSummary.getSecurityName();
                            QuotationActivity.launch(HangqingActivity.this.getContext(), sname, scode, null, "s");
                        }
                    }
                });
            } else {
                final HqInterface$InduSecuritySummary induSummary = (HqInterface$InduSecuritySummary) mList.get(position);
                fillBangData(induSummary, tv_name, code, tv_newprice, tv_suiluangeli, mType);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String scode = induSummary.getSecurityCode();
                        String sname = induSummary.getSecurityName();
                        // Fund rows take their market from the item's market type and pass "f".
                        // Other rows derive the market from the security code and pass "s".
                        if (HangqingActivity.this.mType.startsWith("fund")) {
                            QuotationActivity.launch(HangqingActivity.this.getContext(), sname, scode,
                                    CommonUtils.convertMarketTypeToString(induSummary.getMarketType()), "f");
                        } else {
                            QuotationActivity.launch(HangqingActivity.this.getContext(), sname, scode,
                                    CommonUtils.convertMarketTypeFromCode(scode), "s");
                        }
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * onLoad shows a loading dialog and skips the reload-icon animation.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        requestSecuritySummaryList(mType, mMarket, mOrder, false, true);
    }

    @Override
    public void onRefresh() {
        requestSecuritySummaryList(mType, mMarket, mOrder, true, false);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same request with no paging parameter, so the response replaces the
        // whole list instead of appending to it.
        requestSecuritySummaryList(mType, mMarket, mOrder, false, false);
    }

    /**
     * Created with the activity, so refresh ticks run on the thread that created the activity.
     */
    Handler mHander = new Handler();
    boolean mNeedAuto = true;//是否自动刷新
    /**
     * The interval is read again on every tick, so changes in HqRefreshControl take effect on the
     * next post. A value of zero or less ends the chain.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNeedAuto) {
                onRefresh();
            }
            timeRefresh = HqRefreshControl.getInstance().getRefreshTime();
            if (timeRefresh > 0) {
                mHander.postDelayed(mRefreshRunnable, timeRefresh);
            }
        }
    };
}
