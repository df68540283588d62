/*
 * Shows a portfolio group's detail screen in one of two layouts: a presale layout when groupType
 * is 1, and a running layout otherwise. onCreate registers a receiver for login and payment
 * broadcasts, and init binds the views and pull-to-refresh. fillUI then writes profits, dates,
 * subscription button state, history, ratings, trades and positions from the ProductDetailData
 * that the presenter loads. onClick routes taps to sharing, favoriting, subscribing or paying, the
 * communication area, and other group screens. One-time guide hints are tracked by boolean flags
 * in the "guide" shared preferences, keyed by class name plus a suffix.
 */
package com.quanorio.tougu.activity.group;

import android.content.BroadcastReceiver;
import unnamed.UserManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.views.BeginnerGuidView;
import com.quanorio.tougu.views.FlowLayout;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.util.List;

import unnamed.PointLogger;
import unnamed.ApiHost;
import unnamed.ProductDetailResult;
import unnamed.ProductItem;
import unnamed.RateInfo;
import unnamed.ShareContent;
import unnamed.ShareListener;

/**
 * Subclass of GroupDetailBaseActivity that supplies the layouts, view binding and UI filling for
 * both group states. It reuses fields the base declares, such as groupType, groupid, detailData,
 * tvSubscribe and the presenters.
 */
public class GroupDetailActivity extends GroupDetailBaseActivity {

    /**
     * Intent extra key that onCreate reads to fill groupName.
     */
    public static String GROUP_NAME = "groupname";
    private TextView tvHis;
    private TextView tvTargetProfit;
    private TextView tvYearProfit;

    /**
     * Holds the communication-area guide hint; it is cleared and refilled by initGuidView and
     * hidden once the communication area is tapped.
     */
    private ViewGroup layoutTip;
    /**
     * Holds the rating guide hint; it is bound only in the running layout, so it stays null for
     * presale groups.
     */
    private ViewGroup layoutTipPj;

    /**
     * Flow container for rating chips in the presale layout; the running layout puts its ratings
     * in layoutEvaluateRun under the same view id.
     */
    private FlowLayout layoutEvaluatePreSale;

    private LinearLayout layoutHis;
    private LinearLayout layoutCC;
    private LinearLayout layoutTC;
    /**
     * Collapsible container around the history list, toggled by tapping tvHis and hidden outright
     * when the history list is empty.
     */
    private LinearLayout layoutH;
    private LinearLayout layoutEvaluateRun;
    private LinearLayout layoutPresaleList;


    private BeginnerGuidView communicationGuidView;
    private BeginnerGuidView evaluateGuidView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 调仓
     */
    private TextView tvTransfer;
    /**
     * 持仓
     */
    private TextView tvHold;
    /**
     * Listens for login and payment success broadcasts while the activity exists; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    private GroupDetailActivity.InnerReceiver innerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a page-entry point event before any data is shown.
        PointLogger.getInstance().addPointLog("path_zhxqy_in", "0");
        // Sets groupType to 1 after the base onCreate has run, so anything the base does in its
        // own onCreate sees the earlier value.
        this.groupType = 1;
        groupName = getIntent().getStringExtra(GROUP_NAME);
        innerReceiver = new GroupDetailActivity.InnerReceiver(this);
        IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_SUCCESS");
        intentFilter.addAction("ACTION_PAY_SUCCESS");
        // Both actions share one receiver; onReceive tells them apart by comparing the action
        // string.
        registerReceiver(innerReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (innerReceiver != null) {
            // Unregisters only when a receiver was created, to match the registration done in
            // onCreate.
            unregisterReceiver(innerReceiver);
        }
        // Marks the communication guide as seen, and for non-presale groups the rating guide too,
        // so neither hint appears on the next visit.
        setTutorials(getClass().getName() + "_JLQ");
        if (groupType != 1) {
            setTutorials(getClass().getName() + "_PJ");
        }
    }

    @Override
    protected int getViewResId(int viewType) {
        // viewType 1 selects the presale layout; every other value selects the running layout,
        // which has trade, position and presale-list sections.
        return viewType == 1 ? R.layout.activity_group_detail_presale : R.layout.activity_group_detail_run;
    }

    @Override
    protected void stopRefresh() {
        // Guarded because the refresh layout is bound only in init, which can run after the base
        // first calls this.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefresh();
        }
    }

    /**
     * Binds views shared by both layouts, then binds the state-specific ones. For a presale group
     * (type 1) that is the rating flow layout; for other groups it is the trade, position, rating
     * and presale lists plus the rating guide. For groupType 3 and 4 the subscribe button only
     * shows a state label and gets no click listener.
     */
    protected void init() {
        super.init();

        findViewById(R.id.img_transform).setOnClickListener(this);
        tvTargetProfit = (TextView) findViewById(R.id.tv_item_value);
        tvSubscribe = (TextView) findViewById(R.id.tv_dingyue);
        if (groupType == 3) {
            tvSubscribe.setText(getString(R.string.group_state_running));
        } else if (groupType == 4) {
            tvSubscribe.setText(getString(R.string.group_state_over));
        } else if (groupType == 1) {
            tvSubscribe.setOnClickListener(this);
        }
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvYearProfit = (TextView) findViewById(R.id.tv_profit);
        layoutHis = (LinearLayout) findViewById(R.id.layout_his);
        layoutH = (LinearLayout) findViewById(R.id.layout_h);
        viewShouCang = findViewById(R.id.layout_shoucang);
        viewShouCang.setOnClickListener(this);
        imgShouCang = (ImageView) findViewById(R.id.img_shoucang);
        if (groupType == 1) {
            layoutEvaluatePreSale = (FlowLayout) findViewById(R.id.layout_his_evaluate);
        } else {
            layoutTC = (LinearLayout) findViewById(R.id.layout_tc);
            layoutCC = (LinearLayout) findViewById(R.id.layout_positon_list);
            layoutEvaluateRun = (LinearLayout) findViewById(R.id.layout_his_evaluate);
            layoutPresaleList = (LinearLayout) findViewById(R.id.layout_presale_list);
            findViewById(R.id.tv_group_brief).setOnClickListener(this);
            tvTransfer = (TextView) findViewById(R.id.tv_transfer);
            tvHold = (TextView) findViewById(R.id.tv_holeposition);
            layoutTipPj = (ViewGroup) findViewById(R.id.layout_tip_pj);
            viewJLQ = findViewById(R.id.layout_jiaoliu);
            // Called here because layoutTipPj exists only in the running layout and must be bound
            // first.
            initPJGuidView();
        }
        layoutTip = (ViewGroup) findViewById(R.id.layout_tip_jlq);
        tvHis = (TextView) findViewById(R.id.tv_his);
        tvHis.setOnClickListener(this);
        // Rebinds viewJLQ for both layouts, since the presale branch above does not set it.
        viewJLQ = findViewById(R.id.layout_jiaoliu);
        viewJLQ.setOnClickListener(this);
        findViewById(R.id.tv_his_more).setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_main);
        // Tags the refresh layout with the class name.
        swipeRefreshLayout.setTag(getClass().getName());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads the group by id; the true flag is the same one reFresh
                // passes.
                presenter.getData(true, groupid);
            }
        });
        initGuidView();
    }


    /**
     * Shows the communication-area hint only while the "_JLQ" flag is unset, pointing it at
     * viewJLQ and starting its flash animation. The container is emptied first, so calling this
     * again does not stack duplicate hints.
     */
    private void initGuidView() {
        layoutTip.removeAllViews();
        if (!getTutorials(getClass().getName() + "_JLQ")) {
            communicationGuidView = new BeginnerGuidView(getContext(), 1, 2);
            communicationGuidView.setText("您可在此与投顾交流");
            if (layoutTip != null) {
                layoutTip.addView(communicationGuidView.getContentView());
                communicationGuidView.setGuidView(viewJLQ);
                communicationGuidView.startFlash();
            }
        }
    }

    /**
     * Same pattern as initGuidView, but for the rating hint under the "_PJ" flag. It also makes
     * the container visible, because the layout may start it hidden.
     */
    private void initPJGuidView() {
        layoutTipPj.removeAllViews();
        if (!getTutorials(getClass().getName() + "_PJ")) {
            layoutTipPj.setVisibility(View.VISIBLE);
            evaluateGuidView = new BeginnerGuidView(getContext(), 4, 2);
            evaluateGuidView.setText("订阅用户可评价该组合");
            if (layoutTipPj != null) {
                layoutTipPj.addView(evaluateGuidView.getContentView());
                evaluateGuidView.setGuidView(viewJLQ);
                evaluateGuidView.startFlash();
            }
        }
    }

    /**
     * Returns whether the given guide flag was recorded; an absent key reads as false, so a guide
     * shows until setTutorials stores true for it.
     */
    private boolean getTutorials(String sign) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(sign, false);
    }

    /**
     * Stores true for the flag with commit, which writes synchronously, so the value is saved
     * before this returns; this matters when it is called from onDestroy.
     */
    private void setTutorials(String sign) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(sign, true);
        editor.commit();
    }

    /**
     * After a subscription succeeds, running groups redraw the rating bar from detailData's rate
     * list; presale groups show ratings as chips instead, so they skip this.
     */
    @Override
    protected void subScribed() {
        super.subScribed();
        if (groupType != 1) {
            fillEvaluateBar(detailData.getRateList(), layoutEvaluateRun);
        }
    }

    @Override
    protected void fillUI(ProductDetailResult.ProductDetailData detailData) {
        super.fillUI(detailData);
        tvYearProfit.setText(df.format(detailData.getPdetails().getYearAvgProfit()) + "%");
        // A yearly average of exactly 0 takes the up color; only negative values take the down
        // color.
        if (detailData.getPdetails().getYearAvgProfit() >= 0) {
            tvYearProfit.setTextColor(getResources().getColor(R.color.group_profit_up));
        } else {
            tvYearProfit.setTextColor(getResources().getColor(R.color.group_profit_down));
        }
        // Groups with pid below 4000 show the placeholder text instead of a loss line.
        if (this.detailData.getPdetails().getPid() < 4000) {
            ((TextView) findViewById(R.id.tv_zs)).setText(getString(R.string.txt_null_num));
        } else {
            ((TextView) findViewById(R.id.tv_zs)).setText(df.format(detailData.getPdetails().getLossLine()) + "%");
        }
        if (detailData.getPdetails().getPlist().size() == 0) {
            tvHis.setVisibility(View.GONE);
        }
        // Any canStore value other than 1 shows the already-favorited icon; onClick uses the same
        // test to choose between add and cancel.
        if (detailData.getCanStore() != 1) {
            imgShouCang.setImageDrawable(getResources().getDrawable(R.drawable.yishoucang));
        }
        addHistroyItems(detailData.getPdetails().getPlist());
        // Converts the term type to its maximum length in days; the result is used in the schedule
        // text and as the progress-bar divisor.
        int days = getDays(detailData.getPdetails().getTermType());
        if (groupType == 1) {
            if (isFree()) {
                if (this.detailData.getCanBook() == 1) {
                    tvSubscribe.setText(getString(R.string.txt_free_subscribe));
                } else {
                    tvSubscribe.setText(getString(R.string.txt_cancel_subscribe));
                }
                // For free groups the button style reflects whether the group can still be booked,
                // so a booked free group shows the cancel state.
                setSubscribeButtonStyle(this.detailData.getCanBook() != 1);
            } else if (this.detailData.isBook()) {
                tvSubscribe.setText(getString(R.string.txt_already_subscribe));
                // A paid group already booked loses its click listener, so tapping the label does
                // nothing.
                tvSubscribe.setOnClickListener(null);
            } else {
                tvSubscribe.setText(String.format("%.0f元·立即订阅", detailData.getPdetails().getPrice()));
            }
            // The owner's own group shows the presale state label and cannot be subscribed; this
            // check runs last, so it overrides the text set above.
            if (isSelfGroup()) {
                tvSubscribe.setText(getString(R.string.group_state_presale));
                tvSubscribe.setOnClickListener(null);
            }
            tvTargetProfit.setText(df.format(detailData.getPdetails().getYield()) + "%");
            ((TextView) findViewById(R.id.tv_item_dsc)).setText(String.format("%d天后运行 最长期限%d天 %s-%s",
                    detailData.getPdetails().getShowDate(), days, delYear(detailData.getPdetails().getStartDate().replace("-", ".")),
                    delYear(detailData.getPdetails().getEndDate().replace("-", "."))));
            ((TextView) findViewById(R.id.tv_brief)).setText(detailData.getPdetails().getPdesc());
            ((TextView) findViewById(R.id.tv_subscribe)).setText(this.detailData.isFree() ? getString(R.string.txt_free) : df0.format(detailData.getPdetails().getPrice()) + "元");
            // Presale groups list ratings as name and count chips rather than the bar used for
            // running groups.
            fillEvaluatePreSale(detailData.getRateList());
        } else {
            // With no trades yet, current profit would be meaningless, so the placeholder is shown
            // instead.
            if (detailData.getPdetails().getTradeNum() > 0) {
                tvTargetProfit.setText(df.format(detailData.getPdetails().getCurProfit()) + "%");
            } else {
                tvTargetProfit.setText(getString(R.string.txt_null_num));
            }
            if (detailData.getPdetails().getPid() < 4000) {
                ((TextView) findViewById(R.id.tv_target)).setText(getString(R.string.txt_null_num));
            } else {
                ((TextView) findViewById(R.id.tv_target)).setText(df.format(detailData.getPdetails().getYield()) + "%");
            }

            if (detailData.getPdetails().getTradeNum() > 0) {
                ((TextView) findViewById(R.id.textView52)).setText(df.format(detailData.getPdetails().getCurProfit()) + "%");
            } else {
                ((TextView) findViewById(R.id.textView52)).setText(getString(R.string.txt_null_num));
            }

            // The color is chosen even when the text is the placeholder; a current profit of 0
            // takes the up color.
            if (detailData.getPdetails().getCurProfit() < 0) {
                ((TextView) findViewById(R.id.textView52)).setTextColor(getResources().getColor(R.color.group_profit_down));
            } else {
                ((TextView) findViewById(R.id.textView52)).setTextColor(getResources().getColor(R.color.group_profit_up));
            }

            if (detailData.getPdetails().getTradeNum() > 0) {
                ((TextView) findViewById(R.id.tv_max_profit)).setText(df.format(detailData.getPdetails().getMaxProfit()) + "%");
            } else {
                ((TextView) findViewById(R.id.tv_max_profit)).setText(getString(R.string.txt_null_num));
            }

            if (detailData.getPdetails().getTradeNum() > 0) {
                ((TextView) findViewById(R.id.tv_max_ks)).setText(df.format(detailData.getPdetails().getMinProfit()) + "%");
            } else {
                ((TextView) findViewById(R.id.tv_max_ks)).setText(getString(R.string.txt_null_num));
            }

            ((TextView) findViewById(R.id.tv_trade_num)).setText(detailData.getPdetails().getTradeNum() + "");
            // Trade and position details are filled only when the data allows viewing. Otherwise
            // the two headers lose their drawables, no click listener is attached, and textView62
            // is shown instead.
            if (isCanLook()) {
                if (detailData.getTradeList().size() > 0) {
                    fillTransferPosition(detailData.getTradeList(), layoutTC);
                } else {
                    ((TextView) findViewById(R.id.textView59)).setText("暂无调仓");
                    ((TextView) findViewById(R.id.textView60)).setText("组合已开始运行，您可在交流区提醒投顾交易");
                }
                // The position title row is shown only when there is at least one position; an
                // empty list hides it and textView62 and shows the empty text.
                if (detailData.getPositionList().size() > 0) {
                    findViewById(R.id.layout_position_title).setVisibility(View.VISIBLE);
                    fillPosition(detailData.getPositionList(), layoutCC);
                } else {
                    findViewById(R.id.layout_position_title).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.textView61)).setText("暂无持仓");
                    findViewById(R.id.textView62).setVisibility(View.GONE);
                }
                tvTransfer.setOnClickListener(this);
                tvHold.setOnClickListener(this);
            } else {
                tvTransfer.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvHold.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                findViewById(R.id.textView62).setVisibility(View.VISIBLE);
            }
            fillEvaluateBar(detailData.getRateList(), layoutEvaluateRun);
            fillPresaleGroups(detailData.getPlist(), layoutPresaleList);
            // Type 4 relabels the profit fields with the final-profit text. For pid below 4000 it
            // also replaces the maximum term in the schedule text with dashes.
            if (groupType == 4) {
                ((TextView) findViewById(R.id.tv_item_lb)).setText(getString(R.string.txt_profit_final));
                ((TextView) findViewById(R.id.textView51)).setText(getString(R.string.txt_profit_final) + "：");
                if (this.detailData.getPdetails().getPid() < 4000) {
                    ((TextView) findViewById(R.id.tv_item_dsc)).setText(String.format("共运行%d天 最长期限--天 %s-%s",
                            detailData.getPdetails().getShowDate(), delYear(detailData.getPdetails().getStartDate().replace("-", ".")),
                            delYear(detailData.getPdetails().getEndDate().replace("-", "."))));
                } else {
                    ((TextView) findViewById(R.id.tv_item_dsc)).setText(String.format("共运行%d天 最长期限%d天 %s-%s",
                            detailData.getPdetails().getShowDate(), days, delYear(detailData.getPdetails().getStartDate().replace("-", ".")),
                            delYear(detailData.getPdetails().getEndDate().replace("-", "."))));
                }
                if (isSelfGroup()) {
                    tvSubscribe.setText(getString(R.string.group_state_over));
                    tvSubscribe.setOnClickListener(null);
                }
            } else {
                // For running free groups the button keeps a click listener so the user can
                // subscribe or cancel; paid running groups get no listener in this method.
                if (this.detailData.isFree()) {
                    setSubscribeButtonStyle(this.detailData.getCanBook() != 1);
                    tvSubscribe.setOnClickListener(this);
                }
                ((TextView) findViewById(R.id.tv_item_dsc)).setText(String.format("已运行%d天 最长期限%d天 %s-%s",
                        detailData.getPdetails().getShowDate(), days, delYear(detailData.getPdetails().getStartDate().replace("-", ".")),
                        delYear(detailData.getPdetails().getEndDate().replace("-", "."))));
                if (isSelfGroup()) {
                    tvSubscribe.setText(getString(R.string.group_state_running));
                    tvSubscribe.setOnClickListener(null);
                }
            }
            // Stretches the progress view in proportion to days run over maximum days. For
            // example, a 1080-pixel screen, 15 days run and a 30-day term give 1080 * 15 / 30 =
            // 540 pixels. Multiplying before dividing keeps integer precision, and days is never
            // below 7, so the division cannot be by zero.
            View progress = findViewById(R.id.progress);
            ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
            layoutParams.width = getScreenW() * detailData.getPdetails().getShowDate() / days;
            progress.setLayoutParams(layoutParams);
        }
    }

    /**
     * Drops the first five characters of a "yyyy.MM.dd" string, which leaves "MM.dd". Callers
     * replace dashes with dots first, so the input needs at least five characters.
     */
    private String delYear(String date) {
        return date.substring(5, date.length());
    }

    /**
     * Treats missing detail data as not free, so click handling before the data loads takes the
     * paid path.
     */
    private boolean isFree() {
        if (detailData == null) {
            return false;
        }
        return detailData.isFree();
    }

    /**
     * Treats missing detail data as not viewable.
     */
    private boolean isCanLook() {
        if (detailData == null) {
            return false;
        }
        return detailData.isCanLook();
    }

    /**
     * Maps term types 1 to 4 to 7, 30, 60 and 90 days; any other value, including 0 or unknown
     * types, falls back to 180.
     */
    private int getDays(int type) {
        return type == 1 ? 7 : type == 2 ? 30 : type == 3 ? 60 : type == 4 ? 90 : 180;
    }

    /**
     * Rebuilds the history list from scratch: one inflated row per past group, each tagged with
     * its ProductItem so a tap on the row can open that group. An empty list hides the whole
     * collapsible area and its triangle marker.
     */
    private void addHistroyItems(List<ProductItem> groupItems) {
        layoutHis.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (groupItems.size() == 0) {
            layoutH.setVisibility(View.GONE);
            findViewById(R.id.img_triggle).setVisibility(View.GONE);
        }
        for (int i = 0; i < groupItems.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_histroy_achieve, null);
            itemView.findViewById(R.id.layout_his_item).setOnClickListener(this);
            itemView.findViewById(R.id.layout_his_item).setTag(groupItems.get(i));
            ((TextView) itemView.findViewById(R.id.tv_his_name)).setText(groupItems.get(i).getPname());
            ((TextView) itemView.findViewById(R.id.textView32)).setText(getString(R.string.txt_profit_final) + "：");
            TextView textView = ((TextView) itemView.findViewById(R.id.tv_his_profit));
            textView.setText(df.format(groupItems.get(i).getCurProfit()) + "%");
            // Only a strictly positive profit gets the up color; 0 and negatives get the down
            // color.
            if (groupItems.get(i).getCurProfit() > 0) {
                textView.setTextColor(getResources().getColor(R.color.group_profit_up));
            } else {
                textView.setTextColor(getResources().getColor(R.color.group_profit_down));
            }
            ((TextView) itemView.findViewById(R.id.tv_his_day)).setText(groupItems.get(i).getShowDate() + "天");
            // The last row hides its divider, so no line is drawn below the final item.
            if (i == groupItems.size() - 1) {
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            layoutHis.addView(itemView, layoutParams);
        }
    }

    /**
     * Clears and repopulates the presale rating chips, hiding the rating section when the list is
     * empty. Each chip has margins on the top, right and bottom only, so chips in a flowing row
     * are spaced on one side.
     */
    private void fillEvaluatePreSale(List<RateInfo> evaluates) {
        layoutEvaluatePreSale.removeAllViews();
        if (evaluates.size() == 0) {
            findViewById(R.id.layout_his_pj).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_his_pj).setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) getResources().getDimension(R.dimen.space_5), (int) getResources().getDimension(R.dimen.space_5), (int) getResources().getDimension(R.dimen.space_5));
        for (int i = 0; i < evaluates.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_evaluate, null);
            ((TextView) view.findViewById(R.id.tv_evaluate_name)).setText(evaluates.get(i).getRateName());
            ((TextView) view.findViewById(R.id.tv_evaluate_num)).setText(evaluates.get(i).getRateCount() + "");
            layoutEvaluatePreSale.addView(view, params);
        }
    }

    @Override
    public void onClick(final View v) {
        // The base handler runs first for every click; the switch below adds this screen's
        // handling.
        super.onClick(v);
        switch (v.getId()) {
            // 分享
            case R.id.img_transform:
                PointLogger.getInstance().addPointLog("click_zhxqy_fx", "0");
                BottomShareDialog bottomDialog = new BottomShareDialog(GroupDetailActivity.this);
                bottomDialog.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Dialog positions 0, 1 and 2 map to share types 8, 16 and 32; any other
                        // position does nothing.
                        switch (pos) {
                            case 0:
                                sendShare(8);
                                break;
                            case 1:
                                sendShare(16);
                                break;
                            case 2:
                                sendShare(32);
                                break;
                        }
                    }
                });
                bottomDialog.show();
                break;
            case R.id.tv_group_brief:
                // Opens the group brief screen with the group's description text.
                GroupBriefActivity.gotoGroupBriefActivity(GroupDetailActivity.this, detailData.getPdetails().getPdesc(), R.layout.activity_groupbrief, 1);
                break;
            case R.id.layout_jiaoliu://交流区
                PointLogger.getInstance().addPointLog("click_zhxqy_jlq", "0");
                // Tapping the communication area dismisses both hints and stores both flags, so
                // the hints do not return. The rating flag is stored only for non-presale groups,
                // matching where that hint exists.
                if (layoutTip != null) {
                    layoutTip.setVisibility(View.GONE);
                }
                if (layoutTipPj != null) {
                    layoutTipPj.setVisibility(View.GONE);
                }
                setTutorials(getClass().getName() + "_JLQ");
                if (groupType != 1) {
                    setTutorials(getClass().getName() + "_PJ");
                }
                // Passes 1 when the user has booked the group and 0 otherwise.
                CommunicationActivity.gotoCommunicationActivity(GroupDetailActivity.this, groupid, detailData.getPdetails().getUserid(), detailData.isBook() ? 1 : 0);
                break;
            case R.id.layout_shoucang://收藏
                // doLogin returning true ends handling here, so nothing else happens on this tap.
                if (doLogin()) {
                    return;
                }
                if (detailData.getCanStore() == 1) {
                    PointLogger.getInstance().addPointLog("click_zhxqy_sc", "0");
                    favoritePresenter.addFavorite(true, groupid);
                } else {
                    favoritePresenter.cancelFavorite(true, groupid);
                }
                // The view stays unclickable after the request is sent, so repeated taps send
                // nothing further until it is made clickable again.
                viewShouCang.setClickable(false);
                break;
            case R.id.tv_dingyue://订阅
                if (doLogin()) {
                    return;
                }
                // Free groups toggle subscription through the presenter according to canBook and
                // disable the button while the request runs. Paid groups either go to mobile
                // binding, when the logged-in user's profile has the need-complete flag "1", or go
                // to payment.
                if (isFree()) {
                    if (detailData.getCanBook() == 1) {
                        PointLogger.getInstance().addPointLog("click_zhxqy_dy", "0");
                        subscribePresenter.subscribe(false, groupid);
                    } else {
                        subscribePresenter.cnacelSubscribe(false, groupid);
                    }
                    v.setClickable(false);
                } else {
                    PointLogger.getInstance().addPointLog("click_zhxqy_dy", "0");
                    if (UserManager.getInstance().isLogin() && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                        BindMobileActivity.gotoBindMobileActivity(GroupDetailActivity.this);
                    } else {
                        gotoPay(groupid, detailData.getPdetails().getUserid());
                    }
                }
                break;
            case R.id.tv_his://查看历史战绩
                // Toggles the history area; the triangle marker becomes INVISIBLE rather than GONE
                // on collapse, so it keeps its space.
                if (layoutH.getVisibility() == View.VISIBLE) {
                    layoutH.setVisibility(View.GONE);
                    findViewById(R.id.img_triggle).setVisibility(View.INVISIBLE);
                } else {
                    layoutH.setVisibility(View.VISIBLE);
                    findViewById(R.id.img_triggle).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_his_more://点击更多
                Intent intent = new Intent(GroupDetailActivity.this, ViewInvesterInfoActivity.class);
                intent.putExtra("username", detailData.getPdetails().getUsername());
                intent.putExtra("userid", detailData.getPdetails().getUserid());
                intent.putExtra("TABINDEX", AdviserHomeMainFragment.TABINDEX_ZUHE);
                startActivity(intent);
                break;
            case R.id.layout_his_item:
                // The tag was set in addHistroyItems, so it always holds the ProductItem of the
                // tapped row.
                ProductItem groupItem = (ProductItem) v.getTag();
                gotoGroupDetailActivity(GroupDetailActivity.this, groupItem.getPname(), groupItem.getPid());
                break;
        }
    }

    /**
     * 分享
     */
    final void sendShare(int pType) {
        // Builds one share payload whose target URL carries the group id. Type 32 adds its own
        // source parameter and hands the content and image resource to ShareToSinaActivity. Every
        // other type calls initShare first, adds a different source parameter and shares directly,
        // showing a toast on success or failure and nothing on cancel.
        ShareContent content = new ShareContent();
        content.appName = getString(R.string.app_name);
        content.pType = pType;
        // The title is "username：group name", and the summary adds the description on a new line.
        content.title = String.format("%s：%s", detailData.getPdetails().getUsername(), detailData.getPdetails().getPname());
        content.summary = String.format("%s：%s\n%s", detailData.getPdetails().getUsername(),
                detailData.getPdetails().getPname(), detailData.getPdetails().getPdesc());
        content.image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
        content.targetUrl = ApiHost.ITOUGU_JRJ_COM_CN + "/portfolio/share_to/app_share.jspa?pfId=" + groupid;
        if (pType == 32) {
            content.targetUrl = content.targetUrl + "&from=weibo";
            Intent intent = new Intent(this, ShareToSinaActivity.class);
            intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", content);
            intent.putExtra("BUNDLE_PARAM_SHARE_IMAGE", R.drawable.ic_share);
            startActivity(intent);
        } else {
            // Called before content.share so that sharing is set up for the share call that
            // follows.
            initShare();
            content.targetUrl = content.targetUrl + "&from=weixin";
            content.share(new ShareListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(GroupDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure() {
                    Toast.makeText(GroupDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Reloads the group with the same call the pull-to-refresh listener makes; the receiver uses
     * it after a login.
     */
    final void reFresh() {
        presenter.getData(true, groupid);
    }

    /**
     * Keeps an explicit reference to the activity it was built with and acts on that activity's
     * fields directly.
     */
    private class InnerReceiver extends BroadcastReceiver {

        final GroupDetailActivity activity;

        InnerReceiver(GroupDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A login success reloads the data, so subscription and favorite state reflect the new
            // user.
            if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
                activity.reFresh();
            } else if (intent.getAction().equals("ACTION_PAY_SUCCESS")) {
                // A payment broadcast that arrives before the data has loaded is ignored.
                // Otherwise the group is marked booked with canBook 0, and the button becomes an
                // inert already-subscribed label without a reload.
                if (activity.detailData == null) return;
                activity.detailData.setBook(true);
                activity.detailData.setCanBook(0);
                activity.tvSubscribe.setText(activity.getString(R.string.txt_already_subscribe));
                activity.tvSubscribe.setOnClickListener(null);
            }
        }
    }

    /**
     * Launches the detail screen by id through the base class launcher; the name argument is not
     * forwarded.
     */
    public static void gotoGroupDetailActivity(Context context, String groupName, int groupId) {
        GroupDetailBaseActivity.gotoGroupDetailActivity(context, groupId);
    }
}
