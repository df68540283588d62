/*
 * Shows one ranking list, chosen by an int rank type from the launching intent, inside a
 * RankFragment placed in the content container. The rank type picks the title and the rules page
 * that the title-bar help button opens. The module id and rank type are passed on to the fragment
 * under the same keys used in the intent.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.WebViewActivity;

import unnamed.RankFragment;

public class GroupRankActivity extends BaseActivity {

    /**
     * Used as the key both for the intent extra and for the fragment's argument bundle, so the
     * fragment reads the same names.
     */
    public static final String MODULEID = "MODULEID";
    public static final String RANK_TYPE = "RANK_TYPE";

    private int rankType = 1;
    private int moduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 1, which gives the high-profit title.
        rankType = getIntent().getIntExtra(RANK_TYPE, 1);

        // Only 1 to 4 set a title; any other value leaves the default title in place.
        if (rankType == 1) {
            setTitle(R.string.title_rank_profit);
        } else if (rankType == 2) {
            setTitle(R.string.title_rank_stable_profit);
        } else if (rankType == 3) {
            setTitle(R.string.title_rank_group_success_rate);
        } else if (rankType == 4) {
            setTitle(R.string.title_rank_select_success_rate);
        }

        titleRight2.setBackgroundResource(R.drawable.icon_wenhao);

        // A missing module id becomes 0 and is still passed to the fragment.
        moduleId = getIntent().getIntExtra(MODULEID, 0);

        FragmentManager manager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putInt(RANK_TYPE, rankType);
        bundle.putInt(MODULEID, moduleId);
        RankFragment rankFragment = new RankFragment();
        rankFragment.setArguments(bundle);

        // Replace rather than add, so the content container holds one RankFragment;
        // commitAllowingStateLoss commits even after state was saved, at the risk of losing the
        // change on restore.
        manager.beginTransaction().replace(R.id.content, rankFragment).commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Rank type 2 has no rules page here, so tapping help does nothing for it.
        if (v.getId() == R.id.title_right2) {
            //弹出网页显示排名规则
            if (rankType == 1) {
                WebViewActivity.gotoWebViewActivity(this, "", "http://portal.example/portfolio2/bestprofit.html");
            } else if (rankType == 3) {
                WebViewActivity.gotoWebViewActivity(this, "", "http://portal.example/portfolio2/successrate.html");
            } else if (rankType == 4) {
                WebViewActivity.gotoWebViewActivity(this, "", "http://portal.example/portfolio2/selectsuccrate.html");
            }
        }
    }

    /**
     * 跳转到小组的排行页面
     */
    public static void gotoGroupRankActivity(Context context, int rankType, int moduleId) {
        Intent intent = new Intent();
        intent.putExtra(RANK_TYPE, rankType);
        intent.putExtra(MODULEID, moduleId);
        intent.setClass(context, GroupRankActivity.class);
        context.startActivity(intent);
    }
}
