/*
 * Lists the groups of the user whose id arrives in the arguments, under a header of three summary
 * figures. onCreate stores the id, and getRequest builds the URL from it along with the page
 * number. addHead adds the header layout, and initView finds its text views. onReceive lets the
 * base class update the list first, then fills the header from the same result.
 */
package com.quanorio.tougu.fragments.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.MatchRankUser;
import unnamed.ModuleStatsResult;

/**
 * 个人详情中的组合列表
 */
public class PeronalGroupListFragment extends GroupListFragment {
    /**
     * Stays null when no arguments are given, and is formatted into the URL as it stands.
     */
    private String userId;//查看的用户Id

    private TextView tvAvgProfit;
    private TextView tvGroupRate;
    private TextView tvStockRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userid");
        }
    }

    @Override
    protected <T> Request<T> getRequest() {
        //封装请求地址，请求参数，返回结果类
        String url = String.format(ApiUrls.PERSONAL_GROUPS, userId);
        Map<String, String> params = new HashMap<>();
        params.put("currentPageNo", "" + curPage);
        params.put("showAllPortfolio", "true");

        return new JsonRequest<>(
                0, url, params, null, ModuleStatsResult.class);
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        tvAvgProfit = (TextView) parent.findViewById(R.id.tv_av_profit);
        tvGroupRate = (TextView) parent.findViewById(R.id.tv_group_rate);
        tvStockRate = (TextView) parent.findViewById(R.id.tv_stock_rate);
    }

    @Override
    protected void addHead() {
        super.addHead();
        // Adds the header that holds the three summary text views found in initView.
        addListViewHeaderView(R.layout.head_personal_group);
    }

    @Override
    protected void onReceive(boolean refresh, String msg, Object result){
        // The super call runs first so the list is updated before the header. A result without
        // data leaves the header as it is.
        super.onReceive(refresh,msg,result);
        ModuleStatsResult personalGroupResult = (ModuleStatsResult) result;
        if(personalGroupResult == null || personalGroupResult.getData() == null) return;
        tvAvgProfit.setText(personalGroupResult.getData().getYearAvgProfit()+"%");
        // Only a figure above zero takes the up colour; zero or below takes the down colour. The
        // three figures get a percent sign but no two-decimal formatting.
        if(personalGroupResult.getData().getYearAvgProfit()>0){
            tvAvgProfit.setTextColor(getResources().getColor(R.color.group_profit_up));
        }else{
            tvAvgProfit.setTextColor(getResources().getColor(R.color.group_profit_down));
        }
        tvGroupRate.setText(personalGroupResult.getData().getWinRate()+"%");
        tvStockRate.setText(personalGroupResult.getData().getStockSucRate()+"%");
    }

    @Override
    protected List<MatchRankUser> getItems(Object result) {
        // Without data, the list comes from a freshly built ModuleStatsData, so the fallback is
        // whatever that class starts with.
        return ((ModuleStatsResult) result).getData()==null? new ModuleStatsResult.ModuleStatsData().getModuleList():
                ((ModuleStatsResult) result).getData().getModuleList();
    }

    @Override
    protected int getCurrentPage(Object result) {
        // Without data, the page numbers fall back to 1.
        return ((ModuleStatsResult) result).getData() == null ? 1 :
                ((ModuleStatsResult) result).getData().getCurrentPageNo();
    }

    @Override
    protected int getTotalPages(Object result) {
        return ((ModuleStatsResult) result).getData() == null ? 1 :
                ((ModuleStatsResult) result).getData().getPages();
    }

    @Override
    protected void dealItemView(View v, int pos, int itemState) {
        super.dealItemView(v, pos, itemState);
        // Unlike the user's own list, every row shows the user area and a transparent top spacer;
        // only the first three rows hide the operate area.
        v.findViewById(R.id.layout_user).setVisibility(View.VISIBLE);
        v.findViewById(R.id.view_top_space).setBackgroundColor(0x00000000);
        if (pos < 3) {
            v.findViewById(R.id.layout_operate).setVisibility(View.GONE);
        }
    }
}
