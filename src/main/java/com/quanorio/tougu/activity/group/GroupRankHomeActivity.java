/*
 * Drives a ranking home screen with four tappable cards, filling three of them with the top two
 * advisers of one ranking module each. onCreate builds the views, then an anonymous presenter
 * whose onGetData hands the result to fillUI and whose onGetDataEnd stops the pull-to-refresh
 * spinner. Loads start from onLoad and from pulling to refresh, both through presenter.getData.
 * fillUI stores each module's id as its card's tag, and onClick reads that tag back to open
 * GroupRankActivity, so a card ignores taps until data has tagged it.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.RankHomeResult;
import com.quanorio.tougu.presenter.group.RankHomePresenter;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.text.DecimalFormat;

import unnamed.PointLogger;
import unnamed.ImageLoader;

/**
 * 名人堂首页
 */
public class GroupRankHomeActivity extends BaseActivity {

    /**
     * Created in initView and used by fillUI to fetch each adviser's head image into its
     * ImageView.
     */
    private ImageLoader imageLoader;
    /**
     * Formats rates to exactly two decimals before "%" is appended, e.g. 12.3 becomes "12.30%" and
     * -5 becomes "-5.00%".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Bound to data entry 0; shows yearly average profit, and its tag becomes entry 0's module id.
     */
    private RelativeLayout layoutHighProfit;

    /**
     * Click target for rank type 2 in onClick.
     */
    private RelativeLayout layoutStableProfit;

    /**
     * Bound to data entry 1; shows win rate.
     */
    private RelativeLayout layoutGroupSuccess;

    /**
     * Bound to data entry 2; shows stock selection success rate.
     */
    private RelativeLayout layoutSelectSuccess;

    SwipeRefreshLayout layoutFresh;
    RankHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouprank_home);
        setTitle(R.string.title_grouprank);
        // The refresh listener reads the presenter field only when a refresh fires, so building
        // the views before the presenter works as long as both run here.
        initView();
        initPresenter();
    }


    private void initPresenter(){
        // Both overrides call super first, then add this screen's own handling: rendering the
        // result and ending the refresh animation.
        this.presenter = new RankHomePresenter(this){
            @Override
            public void onGetData(RankHomeResult data) {
                super.onGetData(data);
                fillUI(data);
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                layoutFresh.stopRefresh() ;
            }
        } ;
    }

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
        layoutFresh.setTag(getClass().getName());
        layoutFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes false, while onLoad passes true.
                presenter.getData(false);
            }
        });
    }

    /**
     * Entries map to cards by position: 0 goes to high profit, 1 to group success, 2 to select
     * success, and each card has two adviser slots. A null result or empty list returns early and
     * leaves earlier content on screen. Any slot without data also keeps its old content. For
     * example, two entries with one adviser in entry 1 fill high profit as far as its list allows,
     * fill only slot 1 of group success and leave select success untouched.
     */
    final void fillUI(RankHomeResult data){
        if(data == null )
            return ;
        if(data.getData() == null ||data.getData().size() == 0)
            return ;

        // The tag is set only in this branch, so an empty module list leaves the card untagged and
        // onClick ignores it.
        if(data.getData().get(0).getModuleList().size() > 0){
            AdviserGroupItem adviser = data.getData().get(0).getModuleList().get(0);
            layoutHighProfit.setTag(data.getData().get(0).getModuleId());
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutHighProfit.findViewById(R.id.img_head1));
            ((TextView) layoutHighProfit.findViewById(R.id.tv_name1)).setText(adviser.getUsername());
            ((TextView) layoutHighProfit.findViewById(R.id.tv_company1)).setText(adviser.getCompany());
            ((TextView) layoutHighProfit.findViewById(R.id.tv_profit1)).setText(df.format(adviser.getYearAvgProfit()) + "%");
            // Zero counts as a gain: only a strictly negative profit gets the down color.
            if (adviser.getYearAvgProfit() < 0){
                ((TextView) layoutHighProfit.findViewById(R.id.tv_profit1)).setTextColor(getResources().getColor(R.color.group_profit_down));
            } else {
                ((TextView) layoutHighProfit.findViewById(R.id.tv_profit1)).setTextColor(getResources().getColor(R.color.group_profit_up));
            }
        }

        // The second adviser shares the card, and the tag has already been set by the first slot.
        if(data.getData().get(0).getModuleList().size() > 1){
            AdviserGroupItem adviser = data.getData().get(0).getModuleList().get(1);
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutHighProfit.findViewById(R.id.img_head2));
            ((TextView) layoutHighProfit.findViewById(R.id.tv_name2)).setText(adviser.getUsername());
            ((TextView) layoutHighProfit.findViewById(R.id.tv_company2)).setText(adviser.getCompany());
            ((TextView) layoutHighProfit.findViewById(R.id.tv_profit2)).setText(df.format(adviser.getYearAvgProfit()) + "%");
            if (adviser.getYearAvgProfit() < 0){
                ((TextView) layoutHighProfit.findViewById(R.id.tv_profit2)).setTextColor(getResources().getColor(R.color.group_profit_down));
            } else {
                ((TextView) layoutHighProfit.findViewById(R.id.tv_profit2)).setTextColor(getResources().getColor(R.color.group_profit_up));
            }
        }

        // The size check guards get(1). Win rate is shown without the up/down coloring used for
        // profit.
        if(data.getData().size() > 1 && data.getData().get(1).getModuleList().size()>0){
            AdviserGroupItem adviser = data.getData().get(1).getModuleList().get(0);
            layoutGroupSuccess.setTag(data.getData().get(1).getModuleId());
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutGroupSuccess.findViewById(R.id.img_head1));
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_name1)).setText(adviser.getUsername());
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_company1)).setText(adviser.getCompany());
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_profit1)).setText(df.format(adviser.getWinRate()) + "%");
        }

        if(data.getData().size() > 1 && data.getData().get(1).getModuleList().size() > 1){
            AdviserGroupItem adviser = data.getData().get(1).getModuleList().get(1);
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutGroupSuccess.findViewById(R.id.img_head2));
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_name2)).setText(adviser.getUsername());
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_company2)).setText(adviser.getCompany());
            ((TextView) layoutGroupSuccess.findViewById(R.id.tv_profit2)).setText(df.format(adviser.getWinRate()) + "%");
        }

        // The size check guards get(2). Stock success rate is likewise shown uncolored.
        if(data.getData().size() > 2 && data.getData().get(2).getModuleList().size()>0){
            AdviserGroupItem adviser = data.getData().get(2).getModuleList().get(0);
            layoutSelectSuccess.setTag(data.getData().get(2).getModuleId());
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutSelectSuccess.findViewById(R.id.img_head1));
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_name1)).setText(adviser.getUsername());
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_company1)).setText(adviser.getCompany());
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_profit1)).setText(df.format(adviser.getStockSucRate()) + "%");
        }

        if(data.getData().size() > 2 && data.getData().get(2).getModuleList().size() > 1){
            AdviserGroupItem adviser = data.getData().get(2).getModuleList().get(1);
            imageLoader.downLoadImage(adviser.getHeadImage(), (ImageView) layoutSelectSuccess.findViewById(R.id.img_head2));
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_name2)).setText(adviser.getUsername());
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_company2)).setText(adviser.getCompany());
            ((TextView) layoutSelectSuccess.findViewById(R.id.tv_profit2)).setText(df.format(adviser.getStockSucRate()) + "%");
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The first load passes true, unlike the pull-to-refresh path.
        presenter.getData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only cards that fillUI has tagged respond. The tag's text is parsed as an int, so a tag
        // that is not an integer string throws NumberFormatException.
        if(v.getTag() != null) {
            switch (v.getId()) {
                // Each card passes its own rank type code together with its module id. Only three
                // of the four cards log a point event.
                case R.id.layout_highprofit://高收益组合：最新净值
                    PointLogger.getInstance().addPointLog("click_pxb_syzg", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 1, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_groupsuccess://组合成功率：组合成功率
                    PointLogger.getInstance().addPointLog("click_pxb_zhcgl", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 3, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_selectsuccess://选股成功率：选股成功率
                    PointLogger.getInstance().addPointLog("click_pxb_xgcgl", "0");
                    GroupRankActivity.gotoGroupRankActivity(this, 4, Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.layout_stableprofit://业绩稳定：最大回撤
                    GroupRankActivity.gotoGroupRankActivity(this, 2, Integer.parseInt(v.getTag().toString()));
                    break;
            }
        }
    }

    /**
     * Starts the screen with no extras. All data comes from the presenter.
     */
    public static void gotoGroupRankHomeActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, GroupRankHomeActivity.class);
        context.startActivity(intent);
    }
}
