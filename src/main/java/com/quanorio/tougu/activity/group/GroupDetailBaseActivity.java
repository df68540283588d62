/*
 * Base screen for the group and contest detail activities. onCreate reads the group id from the
 * intent and builds all presenters, and onLoad then asks for the detail. The first detail response
 * picks the layout through the subclass's getViewResId using the flow status, binds the shared
 * views in init, and then fills them; later responses only refill. The favorite, subscribe and
 * evaluation presenters update the views and the cached detailData in place and broadcast changes
 * keyed by group id. The fill helpers rebuild child rows whose tags onClick reads back to know
 * which item was tapped.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.result.BaseResult;
import com.quanorio.tougu.net.result.zuhe.ProfitLineResult;
import com.quanorio.tougu.net.result.zuhe.ProfitLineResult.DayProfit;
import com.quanorio.tougu.module.group.activity.PositionActivity;
import com.quanorio.tougu.module.group.activity.TransferPositionActivity;
import com.quanorio.tougu.module.group.presenter.FavoritePresenter;
import com.quanorio.tougu.module.group.presenter.GroupDetailPresenter;
import com.quanorio.tougu.module.group.presenter.GroupSimplePresenter;
import com.quanorio.tougu.module.group.presenter.ProfitTrendPresenter;
import com.quanorio.tougu.module.group.presenter.SetEvaluationPresenter;
import com.quanorio.tougu.module.group.presenter.SubscribePresenter;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.group.ProfitTrendChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PointLogger;
import unnamed.RequestHost;
import unnamed.ImageLoader;
import unnamed.ChartDataResult;
import unnamed.GroupSimpleResult;
import unnamed.ProductDetailResult.ProductDetailData;
import unnamed.ProductItem;
import unnamed.RateCountResult;
import unnamed.RateInfo;
import unnamed.StockPosition;
import unnamed.TradeRecord;
import unnamed.ShareManager;
import unnamed.UrlConstants;
import unnamed.WXPayManager;

/**
 * 组合,比赛详情基类
 */
public abstract class GroupDetailBaseActivity extends BaseActivity {
    /**
     * These view references are bound only after the layout has been chosen, so callbacks that
     * touch them assume the first detail response has arrived.
     */
    protected TextView tvTitle, tvName, tvCompany, tvSubscribe;
    protected ImageView imgHead, imgShouCang;
    protected View viewShouCang, viewJLQ;
    protected ProfitTrendChart trendChart;
    /**
     * Maps a rate id to its inflated evaluation item. fillEvaluateBar writes it, and the
     * evaluation callback and ajustEvaluationBarHeight read it, so a rate id must be registered
     * here before its bar can be resized or highlighted.
     */
    protected Map<Integer, View> evaluateViews;
    protected GroupDetailPresenter presenter;
    protected FavoritePresenter favoritePresenter;
    protected ProfitTrendPresenter trendPresenter;
    protected SetEvaluationPresenter setEvaluationPresenter;
    protected SubscribePresenter subscribePresenter;

    protected ImageLoader imageLoader;
    /**
     * The last detail response. The favorite, subscribe and evaluation callbacks change its flags
     * in place, so later clicks see the new state without a reload.
     */
    protected ProductDetailData detailData;
    protected String groupName = "";
    /**
     * Taken from the "groupid" intent extra, and 0 when the extra is absent.
     */
    protected int groupid;//组合ID
    /**
     * Set only on the first load from the flow status. Later refreshes keep the first value, even
     * though it also chooses the layout.
     */
    protected int groupType;//组合类型
    /**
     * df gives two decimals (3.456 becomes "3.46") for prices and percentages; df0 gives whole
     * numbers (12.4 becomes "12") for presale prices.
     */
    protected DecimalFormat df = new DecimalFormat("0.00");
    protected DecimalFormat df0 = new DecimalFormat("0");
    /**
     * Gates setContentView and init so they run once. Refreshes then reuse the same views instead
     * of inflating a new layout.
     */
    protected boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is still sent to the detail request.
        groupid = getIntent().getIntExtra("groupid", 0);
        hideTitle();
        // The presenters must exist before onLoad calls presenter.getData, and their callbacks are
        // the only path that builds the layout.
        initPresenter();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The response goes to the onGetData override below, which inflates the layout on the
        // first call and fills it.
        presenter.getData(true, groupid);
    }

    /**
     * Runs after setContentView in the first detail callback, because findViewById only finds
     * views of the inflated layout.
     */
    protected void init() {
        // The back button and the avatar and name views all go to the shared onClick dispatcher
        // below.
        findViewById(R.id.img_back).setOnClickListener(this);
        imageLoader = new ImageLoader(this);

        trendChart = (ProfitTrendChart) findViewById(R.id.profit_trend_chart);
        evaluateViews = new HashMap<>();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgHead = (ImageView) findViewById(R.id.img_head);
        imgHead.setOnClickListener(this);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        imgShouCang = (ImageView) findViewById(R.id.img_shoucang);
    }

    protected void initGroupDetailPresenter() {
        // The anonymous subclass ties the generic detail request to this screen's layout choice
        // and filling.
        presenter = new GroupDetailPresenter(this) {
            @Override
            public void onGetData(ProductDetailData data) {
                super.onGetData(data);
                // A null result leaves the current screen and detailData as they are; onGetDataEnd
                // still switches between the error and content views.
                if (data != null) {
                    detailData = data;
                    if (firstLoad) {
                        // The flow status chooses both the layout and whether the trend chart is
                        // requested. For example, status 1 inflates getViewResId(1) and skips the
                        // trend request.
                        groupType = data.getPdetails().getFlowStatus();
                        setContentView(getViewResId(groupType));
                        init();
                        firstLoad = false;
                    }

                    // The trend request follows every successful detail load, so the chart
                    // refreshes along with the rest of the screen.
                    if (groupType != 1)
                        trendPresenter.getData(false, groupid);
                    // Runs on every successful load, not only the first, so subclass overrides of
                    // fillUI must handle being called again on the same views.
                    fillUI(detailData);
                }
            }

            @Override
            public void onGetDataEnd(boolean isSuccess) {
                super.onGetDataEnd(isSuccess);
                // The subclass hides its refresh indicator whatever the outcome. The loading and
                // content views used next come from the base class.
                stopRefresh();
                // On failure the content is hidden and the clickable no-network panel is shown. On
                // success the panel is hidden and the content shown.
                if (!isSuccess) {
                    loadIv.setBackgroundResource(R.drawable.icon_nonet);
                    loadTv.setText("网络连接异常，请点击屏幕重试");
                    loadVg.setClickable(true);
                    loadVg.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                } else {
                    loadVg.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    protected void initPresenter() {
        initGroupDetailPresenter();
        // Each add or cancel result flips the icon, the cached canStore flag (0 after adding, 1
        // after cancelling) and sends a broadcast carrying the group id so other screens can
        // update.
        favoritePresenter = new FavoritePresenter(this) {
            @Override
            public void onDataAdd(BaseResult data) {
                super.onDataAdd(data);
                imgShouCang.setImageDrawable(getResources().getDrawable(R.drawable.yishoucang));
                detailData.setCanStore(0);
                Intent intent = new Intent("ACTION_FAVORITED");
                intent.putExtra("groupid", groupid);
                sendBroadcast(intent);
                showToast(getString(R.string.tip_addfavorite_success));
            }

            @Override
            public void onDataCancel(BaseResult data) {
                super.onDataCancel(data);
                imgShouCang.setImageDrawable(getResources().getDrawable(R.drawable.shoucang));
                detailData.setCanStore(1);
                Intent intent = new Intent("ACTION_FAVORITED_CANCEL");
                intent.putExtra("groupid", groupid);
                sendBroadcast(intent);
                showToast(getString(R.string.tip_cancelfavorite_success));
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Re-enables the favorite view once the request ends, whether it succeeded or not.
                viewShouCang.setClickable(true);
            }
        };

        trendPresenter = new ProfitTrendPresenter(this) {
            @Override
            public void onGetData(ChartDataResult.ChartData data) {
                // Converts the chart payload into the ProfitLineResult form that ProfitTrendChart
                // takes.
                super.onGetData(data);
                if (data != null) {
                    ((TextView) findViewById(R.id.tv_upate_time)).setText(data.getMdate());
                    List<DayProfit> dayProfits = new ArrayList<>();

                    // Dates and values are paired by index, and the dates list sets the count. For
                    // example, dates [d1, d2] with values [0.5, 1.2] give two points, d1 at 0.5
                    // and d2 at 1.2.
                    for (int i = 0; i < data.getDatesList().size(); i++) {
                        DayProfit dayProfit = new DayProfit();
                        dayProfit.setStrDate(data.getDatesList().get(i));
                        dayProfit.setYieldrate(data.getValuesList().get(i));
                        dayProfits.add(dayProfit);
                    }

                    ProfitLineResult.Data dataResult = new ProfitLineResult.Data();
                    dataResult.setList(dayProfits);
                    ProfitLineResult profitLineResult = new ProfitLineResult();
                    profitLineResult.setData(dataResult);
                    // The chart's date range comes from the cached detail when it is present;
                    // otherwise only the points are set.
                    if (detailData != null) {
                        trendChart.setStartDate(detailData.getPdetails().getStartDate());
                        trendChart.setEndDate(detailData.getPdetails().getEndDate());
                    }

                    trendChart.setProfitLineResult(profitLineResult);
                }
            }
        };

        setEvaluationPresenter = new SetEvaluationPresenter(this) {
            @Override
            public void onGetData(RateCountResult.RateInfo data) {
                super.onGetData(data);
                // On success the item for the rate id is highlighted and its count updated. The
                // matching cached RateInfo is marked hit so a rebuilt bar keeps it unclickable,
                // and then every bar is rescaled because the largest count may have changed.
                if (detailData != null) {
                    View view = evaluateViews.get(data.getRateId());
                    view.findViewById(R.id.tv_evaluate_name).setBackgroundResource(R.drawable.shape_circle_f24439);
                    ((TextView) view.findViewById(R.id.tv_evaluate_num)).setText(data.getRateCount() + "");
                    ((TextView) view.findViewById(R.id.tv_evaluate_name)).setTextColor(Color.WHITE);
                    // Stops at the first cached entry with the same rate id.
                    for (int i = 0; i < detailData.getRateList().size(); i++)
                        if (detailData.getRateList().get(i).getRateId() == data.getRateId()) {
                            detailData.getRateList().get(i).setRateCount(data.getRateCount());
                            detailData.getRateList().get(i).setRateHit(true);
                            break;
                        }
                    ajustEvaluationBarHeight(detailData.getRateList());
                }
            }

            @Override
            public void onGetDataFailure(int rateId) {
                super.onGetDataFailure(rateId);
                // The name view was disabled in onClick when the request was sent, so a failure
                // re-enables it to allow a retry.
                evaluateViews.get(rateId).findViewById(R.id.tv_evaluate_name).setClickable(true);
            }
        };
        subscribePresenter = new SubscribePresenter(this) {
            @Override
            public void onSubscribe(BaseResult data) {
                super.onSubscribe(data);
                // The broadcast carries both the group id and groupType under GROUP_STATE, for
                // receivers elsewhere.
                Intent intent = new Intent("ACTION_SUBSCRIBE");
                intent.putExtra("groupid", groupid);
                intent.putExtra("GROUP_STATE", groupType);
                sendBroadcast(intent);
                // setSubscribeButtonStyle below may replace this text. For the user's own group it
                // shows the free-subscribe label even after subscribing.
                tvSubscribe.setText(getString(R.string.txt_cancel_subscribe));
                if (detailData != null) {
                    // canBook 0 and book true are both set. onClick checks isBook before it allows
                    // an evaluation.
                    detailData.setCanBook(0);
                    detailData.setBook(true);
                    setSubscribeButtonStyle(true);
                    subScribed();
                }
                showToast(getString(R.string.tip_subscribe_success));
            }

            @Override
            public void onCancelSubscribe(BaseResult data) {
                super.onCancelSubscribe(data);

                Intent intent = new Intent("ACTION_SUBSCRIBE_CANCEL");
                intent.putExtra("groupid", groupid);
                intent.putExtra("GROUP_STATE", groupType);
                sendBroadcast(intent);
                tvSubscribe.setText(getString(R.string.txt_free_subscribe));
                if (detailData != null) {
                    // The reverse of onSubscribe: canBook goes back to 1 and book to false, so
                    // evaluation clicks show the unbook tip again.
                    detailData.setCanBook(1);
                    detailData.setBook(false);
                    setSubscribeButtonStyle(false);
                    subScribed();
                }
                showToast(getString(R.string.tip_cancelsubscribe_success));
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Re-enables the subscribe button after the request finishes, on success and on
                // failure.
                tvSubscribe.setClickable(true);
            }
        };
    }

    //获取界面ID
    protected abstract int getViewResId(int state);

    //取消显示加载进度条
    protected abstract void stopRefresh();

    //订阅状态变化后的回调，子类按需实现
    protected void subScribed() {
    }

    //添加订阅动作后，对当前界面的订阅按钮样式做更新处理
    protected void setSubscribeButtonStyle(boolean isSubscribe) {
        // Only a subscribed group that belongs to someone else gets the cancel label and orange
        // background. The user's own group always shows the free-subscribe style.
        if (isSubscribe && !isSelfGroup()) {
            tvSubscribe.setText(getString(R.string.txt_cancel_subscribe));
            tvSubscribe.setBackgroundColor(0xFFFF855B);
        } else {
            tvSubscribe.setText(getString(R.string.txt_free_subscribe));
            tvSubscribe.setBackgroundColor(getResources().getColor(R.color.group_profit_up));
        }
    }

    //当前是否展示的是自己创建的组合
    protected boolean isSelfGroup() {
        // Compares the group author's user id with the logged-in user's id using equals on the
        // author's id.
        return detailData.getPdetails().getUserid().equals(UserManager.getInstance().getUserId());
    }

    /**
     * 填充界面*/
    protected void fillUI(ProductDetailData detailData) {
        // Fills only the header shared by all detail layouts; subclasses are expected to add the
        // rest.
        if (detailData != null) {
            tvTitle.setText(detailData.getPdetails().getPname());
            imageLoader.downLoadImage(detailData.getPdetails().getHeadImage(), imgHead);
            tvName.setText(detailData.getPdetails().getUsername());
            tvCompany.setText(detailData.getPdetails().getCompany());
        }
    }

    /**
     * 调整评测条高度*/
    protected void ajustEvaluationBarHeight(List<RateInfo> evaluateItems) {
        // Each bar's height is its count divided by the largest count, times the full bar height.
        // For example, with counts 10 and 5, the bars are full height and half height. A zero
        // count gets the small space_8 height.
        int height = (int) getResources().getDimension(R.dimen.evaluat_bar_height);
        int maxNum = 0;
        for (int i = 0; i < evaluateItems.size(); i++)
            maxNum = Math.max(maxNum, evaluateItems.get(i).getRateCount());
        for (int i = 0; i < evaluateItems.size(); i++) {
            // When every count is 0, maxNum stays 0 and 0/0 gives NaN, which the check below also
            // sends to the minimum height.
            float p = evaluateItems.get(i).getRateCount() / (float) maxNum;
            View bar = evaluateViews.get(evaluateItems.get(i).getRateId()).findViewById(R.id.bar_evaluate);
            ViewGroup.LayoutParams params = bar.getLayoutParams();
            if (p == 0 || Float.isNaN(p)) {
                params.height = (int) getResources().getDimension(R.dimen.space_8);
            } else
                params.height = (int) (p * height);
            bar.setLayoutParams(params);
        }
    }

    /**
     * 填充评测项*/
    protected void fillEvaluateBar(List<RateInfo> evaluateItems, ViewGroup viewGroup) {
        // Rebuilds from scratch. Each item gets weight 1 so the items share the row's width
        // equally.
        viewGroup.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < evaluateItems.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_evaluat_run, null);
            TextView tvName = ((TextView) view.findViewById(R.id.tv_evaluate_name));
            // The RateInfo tag is what onClick reads to know which rate to submit.
            tvName.setTag(evaluateItems.get(i));
            tvName.setText(evaluateItems.get(i).getRateName());
            // An item the user already rated is highlighted and gets no listener, so it cannot be
            // rated twice.
            if (evaluateItems.get(i).isRateHit()) {
                tvName.setBackgroundResource(R.drawable.shape_circle_f24439);
                tvName.setTextColor(getResources().getColor(R.color.white));
                tvName.setOnClickListener(null);
            } else {
                tvName.setOnClickListener(this);
            }
            ((TextView) view.findViewById(R.id.tv_evaluate_num)).setText(evaluateItems.get(i).getRateCount() + "");
            viewGroup.addView(view, params);
            // The map entry for each rate id is replaced by the new view, so callbacks after a
            // rebuild touch the current rows.
            evaluateViews.put(evaluateItems.get(i).getRateId(), view);
        }
        // Runs after every item is in evaluateViews, because the resize looks up each bar by rate
        // id.
        ajustEvaluationBarHeight(evaluateItems);
    }

    /**
     * 填充调仓记录*/
    protected void fillTransferPosition(List<TradeRecord> item, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        // An empty list hides the container; any other size shows it and adds one row per record.
        if (item.size() == 0)
            viewGroup.setVisibility(View.GONE);
        else
            viewGroup.setVisibility(View.VISIBLE);
        for (int i = 0; i < item.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_transferposition, null);
            view.findViewById(R.id.layout_tc_item).setOnClickListener(this);
            // The TradeRecord tag lets onClick open the quotation screen for that stock.
            view.findViewById(R.id.layout_tc_item).setTag(item.get(i));
            ((TextView) view.findViewById(R.id.tv_tc_stock_name)).setText(item.get(i).getStockName());
            ((TextView) view.findViewById(R.id.tv_tc_stock_code)).setText("(" + item.get(i).getStockCode() + ")");
            ((TextView) view.findViewById(R.id.tv_tc_time)).setText(DateUtils.format(item.get(i).getConcludeTime(), "MM-dd HH:mm:ss"));
            ((TextView) view.findViewById(R.id.tv_tc_price)).setText(df.format(item.get(i).getCommissionPrice()));
            ((TextView) view.findViewById(R.id.tv_tc_position_from)).setText(df.format(item.get(i).getFromPosition()) + "%");
            ((TextView) view.findViewById(R.id.tv_tc_position_to)).setText(df.format(item.get(i).getToPosition()) + "%");
            TextView tv = (TextView) view.findViewById(R.id.tv_tc_arrow);
            // A red arrow means the position grew and a green arrow covers a fall or no change.
            // For example, 10.00% to 20.00% is red, and 20.00% to 20.00% is green.
            if (item.get(i).getFromPosition() < item.get(i).getToPosition()) {
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jiantou_hong), null, null, null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jiantou_lv), null, null, null);
            }
            TextView tvTradeType = (TextView) view.findViewById(R.id.tv_trade_type);
            // Commission types 0 and 40 get the up colour, 1 and 41 the down colour. Any other
            // type keeps the layout's default text colour.
            tvTradeType.setText(CommonUtils.getTradeType(item.get(i).getCommissionType()) + "：");
            if (item.get(i).getCommissionType() == 0 || item.get(i).getCommissionType() == 40)
                tvTradeType.setTextColor(getResources().getColor(R.color.group_profit_up));
            else if (item.get(i).getCommissionType() == 1 || item.get(i).getCommissionType() == 41)
                tvTradeType.setTextColor(getResources().getColor(R.color.group_profit_down));
            viewGroup.addView(view);
        }
    }

    /**
     * 填充持仓项*/
    protected void fillPosition(List<StockPosition> item, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        // An empty list hides both the section title and the list.
        if (item.size() == 0) {
            findViewById(R.id.layout_position_title).setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_position_title).setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_postion, null);
                view.findViewById(R.id.layout_position_item).setOnClickListener(this);
                // The StockPosition tag lets onClick open the quotation for that holding.
                view.findViewById(R.id.layout_position_item).setTag(item.get(i));
                ((TextView) view.findViewById(R.id.tv_p_stockname)).setText(item.get(i).getStockName());
                ((TextView) view.findViewById(R.id.tv_p_stockcode)).setText(item.get(i).getStockCode());
                ((TextView) view.findViewById(R.id.tv_p_price)).setText(df.format(item.get(i).getCurrentPrice()));
                ((TextView) view.findViewById(R.id.tv_p_cbj)).setText(df.format(item.get(i).getCostPrice()));
                ((TextView) view.findViewById(R.id.tv_p_positon)).setText(df.format(item.get(i).getPosition()) + "%");

                // The profit ratio is the current price minus the cost, divided by the cost. For
                // example, current 11 and cost 10 give 0.1, shown as "10.00%" in the up colour. A
                // ratio of exactly 0 gets the down colour.
                float p = (float) ((item.get(i).getCurrentPrice() - item.get(i).getCostPrice()) / item.get(i).getCostPrice());
                ((TextView) view.findViewById(R.id.tv_p_yk)).setText(df.format(100 * p) + "%");
                if (p > 0)
                    ((TextView) view.findViewById(R.id.tv_p_yk)).setTextColor(getResources().getColor(R.color.group_profit_up));
                else
                    ((TextView) view.findViewById(R.id.tv_p_yk)).setTextColor(getResources().getColor(R.color.group_profit_down));

                // A zero or negative cost price replaces the computed ratio with the placeholder
                // text and a neutral colour. It is checked after the colouring above so that it
                // always wins.
                if (item.get(i).getCostPrice() <= 0) {
                    ((TextView) view.findViewById(R.id.tv_p_yk)).setTextColor(getResources().getColor(R.color.font_333333));
                    ((TextView) view.findViewById(R.id.tv_p_yk)).setText(getString(R.string.txt_null_num));
                }
                viewGroup.addView(view);
            }
        }
    }

    /**
     * 填充预售/运行组合*/
    protected void fillPresaleGroups(List<ProductItem> item, ViewGroup viewGroup) {
        // Only the outer layout_presale section is hidden when the list is empty; the container
        // itself is just emptied.
        viewGroup.removeAllViews();
        if (item.size() == 0) {
            findViewById(R.id.layout_presale).setVisibility(View.GONE);
        } else
            findViewById(R.id.layout_presale).setVisibility(View.VISIBLE);
        for (int i = 0; i < item.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_group_detail_presale, null);
            ((TextView) view.findViewById(R.id.tv_presale_name)).setText(item.get(i).getPname());
            ((TextView) view.findViewById(R.id.tv_target_profit)).setText(item.get(i).getYield() + "%");
            ((TextView) view.findViewById(R.id.tv_presale_price)).setText(item.get(i).getPrice() == 0 ? getString(R.string.txt_free) : df0.format(item.get(i).getPrice()) + "元");

            // canBook true shows the red subscribe button; false shows the grey already-subscribed
            // label.
            if (item.get(i).isCanBook()) {
                view.findViewById(R.id.tv_presale_subscribe).setBackgroundResource(R.drawable.stroke_round_corner_f24439);
                ((TextView) view.findViewById(R.id.tv_presale_subscribe)).setText(getString(R.string.txt_subscribe));
                ((TextView) view.findViewById(R.id.tv_presale_subscribe)).setTextColor(getResources().getColor(R.color.group_profit_up));
            } else {
                view.findViewById(R.id.tv_presale_subscribe).setBackgroundResource(R.drawable.stroke_round_corner_cccccc);
                ((TextView) view.findViewById(R.id.tv_presale_subscribe)).setText(getString(R.string.txt_already_subscribe));
                ((TextView) view.findViewById(R.id.tv_presale_subscribe)).setTextColor(getResources().getColor(R.color.font_999999));
            }
            View layout = view.findViewById(R.id.layout_preitem);
            // The ProductItem tag gives onClick the name and id for opening that group's detail.
            layout.setTag(item.get(i));
            layout.setOnClickListener(this);
            viewGroup.addView(view);
        }
    }


    /**
     * 检验是否需要登陆
     */
    protected boolean doLogin() {
        // Returns true after starting the login screen when nobody is logged in. Callers then skip
        // their action, and the user must tap again after logging in.
        boolean need = false;
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            startActivity(intent);
            need = true;
        }
        return need;
    }

    /**
     * 跳转支付界面
     */
    protected void gotoPay(long groupid, String groupName) {
        // Does nothing unless the id is positive and the name is not blank.
        if (groupid > 0 && !StringUtils.isBlank(groupName)) {
            // The pay type is "1", extended to "1_2" when WXPayManager reports its app is
            // installed and supported.
            String payType = "1";
            if (WXPayManager.getInstance().isWXAppInstalledAndSupported())
                payType = payType + "_2";
            // A static field set just before opening the order page, so it applies to that
            // WebViewActivity launch.
            WebViewActivity.PAY_GOODS_TYPE = 1;
            // The arguments fill the ORDER format in this order: order type, group id, user id,
            // group name, app version, pay type. They must match that format's placeholders.
            WebViewActivity.gotoWebViewActivity(
                    GroupDetailBaseActivity.this,
                    "订单",
                    String.format(
                            UrlConstants.ORDER,
                            WXPayManager.OrderType.portfolio.getValue(),
                            groupid,
                            UserManager.getInstance().getUserId(),
                            groupName,
                            DeviceStatus.getInstance(getContext()).getAppver(),
                            payType));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Repeated rows share ids, so the cases for evaluations, presale items, positions and
        // trade records read the tapped item from the view's tag.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_head:
            case R.id.tv_name:
                // Tapping the avatar or the name opens the author's profile on its groups tab.
                Intent intent = new Intent(this, ViewInvesterInfoActivity.class);
                intent.putExtra("username", detailData.getPdetails().getUsername());
                intent.putExtra("userid", detailData.getPdetails().getUserid());
                intent.putExtra("TABINDEX", AdviserHomeMainFragment.TABINDEX_ZUHE);
                startActivity(intent);
                break;
            case R.id.tv_holeposition:
                // Both the full-position and transfer screens need a logged-in user; otherwise
                // doLogin opens the login screen and the target screen is not opened.
                if (!doLogin())
                    PositionActivity.gotoPositionActivity(this, groupid);
                break;
            case R.id.tv_transfer:
                if (!doLogin())
                    TransferPositionActivity.gotoTransferPositionActivity(this, groupid);
                break;
            case R.id.tv_evaluate_name:
                // Evaluating needs a subscription. Once sent, the view stays disabled until the
                // evaluation callback either highlights it or re-enables it after a failure.
                if (!detailData.isBook()) {
                    showToast(R.string.tip_evaluate_unbook);
                } else {
                    PointLogger.getInstance().addPointLog("click_zhxqy_pj", "0");
                    RateInfo item = (RateInfo) view.getTag();
                    setEvaluationPresenter.getData(false, groupid, item.getRateId());
                    view.setClickable(false);
                }
                break;
            case R.id.layout_preitem:
                PointLogger.getInstance().addPointLog("click_zhxqy_yszh", "0");
                ProductItem item = (ProductItem) view.getTag();
                // Opens the detail screen for the tapped presale group by its name and pid.
                GroupDetailActivity.gotoGroupDetailActivity(this, item.getPname(), item.getPid());
                break;
            case R.id.layout_position_item:
                PointLogger.getInstance().addPointLog("click_zhxqy_tcgp", "0");
                StockPosition postionItem = (StockPosition) view.getTag();
                QuotationActivity.launch(getContext(), postionItem.getStockName(), postionItem.getStockCode(),
                        postionItem.getMarketType(), postionItem.getStockType());
                break;
            case R.id.layout_tc_item:
                PointLogger.getInstance().addPointLog("click_zhxqy_ccgp", "0");
                // Trade rows and position rows open the same quotation screen, from the market and
                // stock type stored on the tagged item.
                TradeRecord iii = (TradeRecord) view.getTag();
                QuotationActivity.launch(getContext(), iii.getStockName(), iii.getStockCode(),
                        iii.getMarketType(), iii.getStockType());
                break;
        }
    }

    /**
     * The group's type is looked up by id before opening a screen. ptype 1 opens
     * GroupDetailActivity and any other value opens GroupDetailMatchActivity. A context that is
     * not a RequestHost does nothing.
     */
    public static void gotoGroupDetailActivity(final Context context, int id) {
        if (context instanceof RequestHost) {
            GroupSimplePresenter simplePresenter = new GroupSimplePresenter((RequestHost) context) {
                @Override
                public void onData(GroupSimpleResult result) {
                    super.onData(result);

                    if (result != null && result.getData() != null) {
                        Intent intent = new Intent();
                        // The id passed on is the pid from the lookup result, not the id that was
                        // requested.
                        intent.putExtra("groupid", result.getData().getPid());

                        // Only ptype 1 opens GroupDetailActivity; any other value, including a
                        // missing one, opens GroupDetailMatchActivity.
                        if (result.getData().getPtype() == 1) {
                            intent.setClass(context, GroupDetailActivity.class);
                        } else {
                            intent.setClass(context, GroupDetailMatchActivity.class);
                        }

                        context.startActivity(intent);
                    }
                }
            };
            // The lookup is asynchronous, so the screen opens later in onData, and not at all when
            // the result or its data is null.
            simplePresenter.getInfo(true, id);
        }
    }

    /**
     * 初始化分享
     */
    protected void initShare() {
        // ShareManager is set up only when it has no instance yet, so repeated calls from several
        // screens initialise it once, with app ids under the WX_appid and QQ_appid keys.
        if (ShareManager.getInstance() == null) {
            HashMap<String, String> apps = new HashMap<String, String>();
            apps.put("WX_appid", "YOUR_WX_APPID");
            apps.put("QQ_appid", "YOUR_QQ_APPID");
            ShareManager.init(this, apps);
        }
    }
}
