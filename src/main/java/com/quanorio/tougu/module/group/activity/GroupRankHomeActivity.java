/*
 * Home screen that shows the top two entries of three ranking cards from one presenter result. It
 * also has a stable-profit card, and each card opens GroupRankActivity with its rank type. The
 * presenter is an anonymous subclass whose callbacks fill the cards and stop the pull-to-refresh
 * spinner. fillUI stores each filled card's module id as its view tag, and onClick reads that tag
 * back. This makes a card clickable only after data has arrived for it. onLoad starts the first
 * fetch, and a pull-to-refresh starts the later ones.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.module.group.presenter.RankHomePresenter;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.text.DecimalFormat;

import unnamed.ImageLoader;
import unnamed.MatchRankUser;
import unnamed.ModuleListResult2;
import unnamed.PointLogger;

/**
 * 排行页面。
 *
 */
public class GroupRankHomeActivity extends BaseActivity {

    private SwipeRefreshLayout layoutFresh;

    private RelativeLayout layoutHighProfit;
    private RelativeLayout layoutStableProfit;
    private RelativeLayout layoutGroupSuccess;
    private RelativeLayout layoutSelectSuccess;

    /**
     * Formats rates with exactly two decimals; for example 12.3 becomes "12.30" and -5 becomes
     * "-5.00" before "%" is appended.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private RankHomePresenter presenter;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouprank_home);
        setTitle(R.string.title_grouprank);

        initView();
        initPresenter();
    }


    /**
     * The presenter is created after initView, but the refresh listener reads the field only when
     * the user pulls, so it is set by then.
     */
    private void initPresenter() {
        presenter = new RankHomePresenter(this) {
            @Override
            public void onGetData(ModuleListResult2 result) {
                // Calls super first so the base presenter's handling runs before the cards are
                // filled.
                super.onGetData(result);
                fillUI(result);
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Runs at the end of any fetch, not only a successful one, so the spinner stops
                // either way.
                layoutFresh.stopRefresh();
            }
        };
    }


    /**
     * Each card registers this activity as its click listener, and onClick tells the cards apart
     * by view id.
     */
    private void initView() {
        imageLoader = new ImageLoader(this);

        layoutHighProfit = (RelativeLayout) findViewById(R.id.layout_highprofit);
        layoutHighProfit.setOnClickListener(this);
        layoutStableProfit = (RelativeLayout) findViewById(R.id.layout_stableprofit);
        layoutStableProfit.setOnClickListener(this);
        layoutGroupSuccess = (RelativeLayout) findViewById(R.id.layout_groupsuccess);
        layoutGroupSuccess.setOnClickListener(this);
        layoutSelectSuccess = (RelativeLayout) findViewById(R.id.layout_selectsuccess);
        layoutSelectSuccess.setOnClickListener(this);

        layoutFresh = (SwipeRefreshLayout) findViewById(R.id.layout_fresh);
        layoutFresh.setTag(this.getClass().getName());
        layoutFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, whereas the first load in onLoad passes true.
                presenter.getData(false);
            }
        });
    }

    /**
     * 填充界面
     */
    private void fillUI(ModuleListResult2 moduleListResult) {
        // A null result, null data or empty list leaves every card as it was, with no tag, so taps
        // stay ignored.
        if (moduleListResult != null && moduleListResult.getData() != null && moduleListResult.getData().size() != 0) {

            //高收益率
            if (moduleListResult.getData().get(0).getModuleList().size() > 0) {
                MatchRankUser user = moduleListResult.getData().get(0).getModuleList().get(0);
                // The tag is set only when at least one user exists, and onClick needs that tag to
                // navigate.
                layoutHighProfit.setTag(moduleListResult.getData().get(0).getModuleId());
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutHighProfit.findViewById(R.id.img_head1));
                ((TextView)layoutHighProfit.findViewById(R.id.tv_name1)).setText(user.getUsername());
                ((TextView)layoutHighProfit.findViewById(R.id.tv_company1)).setText(user.getCompany());
                ((TextView)layoutHighProfit.findViewById(R.id.tv_profit1)).setText(df.format(user.getYearAvgProfit()) + "%");
                // Only the high-profit card is coloured: below zero uses the down colour, zero or
                // above uses the up colour.
                if (user.getYearAvgProfit() < 0.0F) {
                    ((TextView)layoutHighProfit.findViewById(R.id.tv_profit1)).setTextColor(getResources().getColor(R.color.group_profit_down));
                } else {
                    ((TextView)layoutHighProfit.findViewById(R.id.tv_profit1)).setTextColor(getResources().getColor(R.color.group_profit_up));
                }
            }
            // The second user, if present, fills the slot-2 views; a one-user list leaves slot 2
            // showing its old content.
            if (moduleListResult.getData().get(0).getModuleList().size() > 1) {
                MatchRankUser user = moduleListResult.getData().get(0).getModuleList().get(1);
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutHighProfit.findViewById(R.id.img_head2));
                ((TextView)layoutHighProfit.findViewById(R.id.tv_name2)).setText(user.getUsername());
                ((TextView)layoutHighProfit.findViewById(R.id.tv_company2)).setText(user.getCompany());
                ((TextView)layoutHighProfit.findViewById(R.id.tv_profit2)).setText(df.format(user.getYearAvgProfit()) + "%");
                if (user.getYearAvgProfit() < 0.0F) {
                    ((TextView)layoutHighProfit.findViewById(R.id.tv_profit2)).setTextColor(getResources().getColor(R.color.group_profit_down));
                } else {
                    ((TextView)layoutHighProfit.findViewById(R.id.tv_profit2)).setTextColor(getResources().getColor(R.color.group_profit_up));
                }
            }

            //小组成功率
            if (moduleListResult.getData().size() > 1 && moduleListResult.getData().get(1).getModuleList().size() > 0) {
                MatchRankUser user = moduleListResult.getData().get(1).getModuleList().get(0);
                layoutGroupSuccess.setTag(moduleListResult.getData().get(1).getModuleId());
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutGroupSuccess.findViewById(R.id.img_head1));
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_name1)).setText(user.getUsername());
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_company1)).setText(user.getCompany());
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_profit1)).setText(df.format(user.getWinRate()) + "%");
            }
            // Same guard as above, for the second user of entry 1.
            if (moduleListResult.getData().size() > 1 && moduleListResult.getData().get(1).getModuleList().size() > 1) {
                MatchRankUser user = moduleListResult.getData().get(1).getModuleList().get(1);
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutGroupSuccess.findViewById(R.id.img_head2));
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_name2)).setText(user.getUsername());
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_company2)).setText(user.getCompany());
                ((TextView)layoutGroupSuccess.findViewById(R.id.tv_profit2)).setText(df.format(user.getWinRate()) + "%");
            }

            //选股成功率
            if (moduleListResult.getData().size() > 2 && moduleListResult.getData().get(2).getModuleList().size() > 0) {
                MatchRankUser user = moduleListResult.getData().get(2).getModuleList().get(0);
                layoutSelectSuccess.setTag(moduleListResult.getData().get(2).getModuleId());
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutSelectSuccess.findViewById(R.id.img_head1));
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_name1)).setText(user.getUsername());
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_company1)).setText(user.getCompany());
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_profit1)).setText(df.format(user.getStockSucRate()) + "%");
            }
            // Second user of entry 2, under the same three-entry guard.
            if (moduleListResult.getData().size() > 2 && moduleListResult.getData().get(2).getModuleList().size() > 1) {
                MatchRankUser user = moduleListResult.getData().get(2).getModuleList().get(1);
                imageLoader.downLoadImage(user.getHeadImage(), (ImageView) layoutSelectSuccess.findViewById(R.id.img_head2));
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_name2)).setText(user.getUsername());
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_company2)).setText(user.getCompany());
                ((TextView)layoutSelectSuccess.findViewById(R.id.tv_profit2)).setText(df.format(user.getStockSucRate()) + "%");
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The first fetch happens on load and passes true; later fetches come from
        // pull-to-refresh.
        presenter.getData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // An untagged card has not been filled with data, so a tap on it does nothing.
        if (v.getTag() != null) {
            switch (v.getId()) {
                // Each case parses the tag back into the module id that fillUI stored, then opens
                // GroupRankActivity with a fixed rank type from 1 to 4.
                case R.id.layout_highprofit:
                    //收益之王
                    PointLogger.getInstance().addPointLog("click_pxb_syzg", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 1, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_stableprofit:
                    //稳定收益
                    GroupRankActivity.gotoGroupRankActivity(this, 2, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_groupsuccess:
                    //小组成功率
                    PointLogger.getInstance().addPointLog("click_pxb_zhcgl", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 3, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_selectsuccess:
                    //选股成功率
                    PointLogger.getInstance().addPointLog("click_pxb_xgcgl", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 4, Integer.parseInt(v.getTag().toString()));
                    break;
            }
        }
    }

    /**
     * 跳转到排行页面
     */
    public static void gotoGroupRankHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupRankHomeActivity.class);
        context.startActivity(intent);
    }
}
