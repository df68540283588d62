/*
 * Shows a paged ranking of group items and opens a detail or profile screen when part of a row is
 * tapped. onCreateView reads the rank type and module id from the arguments and attaches
 * InnerAdapter to the list. getRequest then fetches the page held in curPage from a URL built from
 * the module id, and onReceive either replaces or extends items before notifying the adapter.
 * InnerAdapter reads items and the rank type straight from the fragment and picks one of four row
 * layouts. It tags the clickable views with their item so onClick can read the item back.
 */
package com.quanorio.tougu.fragments.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.RankListResult;
import com.quanorio.tougu.views.PercentCircle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PointLogger;
import unnamed.GroupUrls;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

/**
 * 组合排行列表
 */
public class GroupRankFragment extends XListFragment {

    /**
     * Page number sent as currentPageNo; onRefreshPrepear sets it back to 1 and onLoadMorePrepear
     * moves it forward by one.
     */
    private int curPage = 1;
    /**
     * Filled into the rank list URL by getRequest; stays 0 when the fragment has no arguments.
     */
    private int moduleId;
    /**
     * Shared with InnerAdapter, which reads it directly for its count and rows. It is only created
     * in onCreateView, so the adapter must not be used before then.
     */
    List<AdviserGroupItem> items; // 列表数据
    DecimalFormat df = new DecimalFormat("0.00");    //构造方法的字符格式这里如果小数不足2位,会以0补足
    ImageLoader imageLoader;
    /**
     * Chooses the row layout and which figures a row shows. Values 1, 2 and 3 each have their own
     * layout, and every other value uses the last one, including the 0 left when there are no
     * arguments. Types 3 and 4 show rates; the rest show yearly average profit.
     */
    int rankType;
    private InnerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to rank type 1.
            rankType = bundle.getInt("RANK_TYPE", 1);
            moduleId = bundle.getInt("MODULEID", 0);
        }
        // The list must exist before the adapter is attached, since getCount reads its size.
        items = new ArrayList<>();
        adapter = new InnerAdapter(this);
        mList.setDividerHeight(0);
        mList.setAdapter(adapter);
        imageLoader = new ImageLoader(getContext());

        return view;
    }

    @Override
    protected <T> Request<T> getRequest() {
        // The module id fills the placeholder in the rank list URL pattern; only the page number
        // is sent as a parameter.
        String url = String.format(GroupUrls.RANK_LIST, moduleId);
        Map<String, String> params = new HashMap<>();
        params.put("currentPageNo", "" + curPage);

        return new JsonRequest<>(
                0, url, params, null, RankListResult.class);
    }

    @Override
    protected void onRefreshPrepear() {
        curPage = 1;
    }

    @Override
    protected void onLoadMorePrepear() {
        curPage++;
    }

    /**
     * Static adapter that holds the fragment explicitly and reads its items, rankType, df and
     * imageLoader on every bind.
     */
    static class InnerAdapter extends BaseAdapter {
        final GroupRankFragment fragment;

        InnerAdapter(GroupRankFragment host) {
            fragment = host;
        }

        @Override
        public int getCount() {
            return fragment.items.size();
        }

        @Override
        public AdviserGroupItem getItem(int i) {
            return fragment.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position itself as the row id.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Views are only inflated and looked up when nothing can be reused; a recycled view
            // carries its holder in its tag. The layout is chosen from the fragment's rankType, so
            // recycled rows match the layout this fragment uses.
            if (view == null) {
                if (fragment.rankType == 1) {
                    view = LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.item_rank_highprofit, null);
                } else if (fragment.rankType == 2) {
                    view = LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.item_rank_stableprofit, null);
                } else if (fragment.rankType == 3) {
                    view = LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.item_rank_groupsuccess, null);
                } else {
                    view = LayoutInflater.from(fragment.getContext())
                            .inflate(R.layout.item_rank_selectsuccess, null);
                }
                ViewHolder holder = new ViewHolder(this);
                holder.img_num = (ImageView) view.findViewById(R.id.img_num);
                holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
                holder.percentCircle = (PercentCircle) view.findViewById(R.id.percentbar);
                holder.img_head = (ImageView) view.findViewById(R.id.img_head);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_company = (TextView) view.findViewById(R.id.tv_company);

                holder.tv_profit_lb = (TextView) view.findViewById(R.id.textView25);
                holder.tv_profit = (TextView) view.findViewById(R.id.tv_profit);
                holder.tv_profit_target = (TextView) view.findViewById(R.id.tv_profit2);

                holder.tv_success_num = (TextView) view.findViewById(R.id.tv_success_num);
                holder.tv_group_num = (TextView) view.findViewById(R.id.tv_groupnum);
                holder.tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
                holder.layout_user = (RelativeLayout) view.findViewById(R.id.layout_user);
                // Both row areas send their clicks to the fragment's onClick, which tells them
                // apart by id and reads the item from the tag.
                holder.layout_user.setOnClickListener(fragment);
                holder.layout_group = (RelativeLayout) view.findViewById(R.id.layout_group);
                holder.layout_group.setOnClickListener(fragment);
                holder.tv_groupname = (TextView) view.findViewById(R.id.tv_groupname);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            AdviserGroupItem item = getItem(position);
            // Rows whose group id is 0 hide the user area, which is also the area that opens the
            // group detail screen.
            if (item.getPid() == 0) {
                holder.layout_user.setVisibility(View.GONE);
            } else {
                holder.layout_user.setVisibility(View.VISIBLE);
            }
            // Every bind retags these views with the current item, so a recycled view does not
            // carry its earlier row's item into onClick.
            holder.layout_user.setTag(item);
            holder.layout_group.setTag(item);
            holder.img_head.setTag(item);
            holder.tv_name.setTag(item);
            // The rank shown is one-based: position 0 shows 1.
            holder.tv_num.setText("" + (position + 1));
            holder.tv_num.setVisibility(View.VISIBLE);
            // The head margin is set again on each bind because a recycled view keeps whatever
            // margin its last row gave it; space_29 leaves room for the rank number.
            RelativeLayout.LayoutParams phl = (RelativeLayout.LayoutParams) holder.img_head.getLayoutParams();
            phl.setMargins((int) fragment.getResources().getDimension(R.dimen.space_29), phl.topMargin, phl.rightMargin, phl.bottomMargin);

            // The first three ranks each get their own badge background, and ranks 4 to 99 share
            // one. From position 99 (rank 100) on, the number is hidden and the head moves left to
            // space_12.
            if (position == 0) {
                holder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_f2473c);
            } else if (position == 1) {
                holder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_ff9a2d);
            } else if (position == 2) {
                holder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_ffbb19);
            } else if (position < 99) {
                holder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_9a9a9a);
            } else {
                holder.tv_num.setVisibility(View.GONE);
                phl.setMargins((int) fragment.getResources().getDimension(R.dimen.space_12), phl.topMargin, phl.rightMargin, phl.bottomMargin);
            }
            holder.img_head.setLayoutParams(phl);
            // Rank types 3 and 4 show a rate. The circle takes a fraction, so a rate of 62.5
            // becomes 0.625, while the text shows 62.50%. Type 4 pairs getProfitNum with
            // getLossNum, and type 3 pairs getSucNum with getPfNum.
            if (fragment.rankType == 3 || fragment.rankType == 4) {
                if (fragment.rankType == 3) {
                    holder.percentCircle.setPercent(item.getWinRate() / 100.0F);
                    holder.tv_percent.setText(fragment.df.format(item.getWinRate()) + "%");
                } else {
                    holder.percentCircle.setPercent(item.getStockSucRate() / 100.0F);
                    holder.tv_percent.setText(fragment.df.format(item.getStockSucRate()) + "%");
                }
                if (fragment.rankType == 4) {
                    holder.tv_success_num.setText("" + item.getProfitNum());
                    holder.tv_group_num.setText("" + item.getLossNum());
                } else {
                    holder.tv_success_num.setText("" + item.getSucNum());
                    holder.tv_group_num.setText("" + item.getPfNum());
                }
            } else {
                // All other rank types show yearly average profit, coloured by its sign and the
                // flow status through getProfitColor.
                holder.tv_profit.setText(fragment.df.format(item.getYearAvgProfit()) + "%");
                holder.tv_profit.setTextColor(getProfitColor(item.getYearAvgProfit(),
                        item.getFlowStatus()));
            }

            // The colour here is based on yield. Statuses 3 and 4 recolour the figure from current
            // profit, and every other status keeps this colour.
            holder.tv_profit_target.setTextColor(getProfitColor(item.getYield(),
                    item.getFlowStatus()));
            // Status 1, and any status other than 3 or 4, shows the yield under the target label;
            // 3 and 4 show current profit under the current or final label. Each branch sets the
            // label text, its colour and its background together, because a recycled row keeps the
            // previous row's.
            if (item.getFlowStatus() == 1) {
                holder.tv_state.setText(fragment.getString(R.string.group_state_presale));
                holder.tv_state.setTextColor(0xFFFF8400);
                holder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_ff8400);
                holder.tv_profit_lb.setText(fragment.getString(R.string.txt_profit_target) + "：");
                holder.tv_profit_target.setText(fragment.df.format(item.getYield()) + "%");
            } else if (item.getFlowStatus() == 3) {
                holder.tv_state.setText(fragment.getString(R.string.group_state_running));
                holder.tv_state.setTextColor(0xFFF24439);
                holder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_f24439);
                holder.tv_profit_lb.setText(fragment.getString(R.string.txt_profit_now) + "：");
                holder.tv_profit_target.setText(fragment.df.format(item.getCurProfit()) + "%");
                holder.tv_profit_target.setTextColor(getProfitColor(
                        (float) item.getCurProfit(), item.getFlowStatus()));
            } else if (item.getFlowStatus() == 4) {
                holder.tv_state.setText(fragment.getString(R.string.group_state_over));
                holder.tv_state.setTextColor(0xFF888888);
                holder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_888888);
                holder.tv_profit_lb.setText(fragment.getString(R.string.txt_profit_final) + "：");
                holder.tv_profit_target.setText(fragment.df.format(item.getCurProfit()) + "%");
                holder.tv_profit_target.setTextColor(getProfitColor(
                        (float) item.getCurProfit(), item.getFlowStatus()));
            } else {
                holder.tv_state.setText(fragment.getString(R.string.group_state_unapprove));
                holder.tv_state.setTextColor(0xFF888888);
                holder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_888888);
                holder.tv_profit_lb.setText(fragment.getString(R.string.txt_profit_target) + "：");
                holder.tv_profit_target.setText(fragment.df.format(item.getYield()) + "%");
            }
            // The shared ImageLoader is asked again on every bind, since img_head may belong to a
            // recycled row.
            fragment.imageLoader.downLoadImage(item.getHeadImage(), holder.img_head);
            holder.tv_name.setText(item.getUsername());
            holder.tv_company.setText(item.getCompany());
            holder.tv_groupname.setText(item.getPname());
            return view;
        }

        /**
         * Negative figures use the down colour whatever the status. Zero and above take the colour
         * of that status's label: 1 and 3 have their own, and every other status shares one. For
         * example, -1.2 at status 3 gives the down colour, while 5.0 at status 3 gives the running
         * label's colour.
         */
        private int getProfitColor(float profit, int itemStatus) {
            if (profit < 0) {
                return fragment.getResources().getColor(R.color.group_profit_down);
            } else {
                if (itemStatus == 1) {
                    return 0xFFFF8400;
                } else if (itemStatus == 3) {
                    return 0xFFF24439;
                } else {
                    return 0xFF888888;
                }
            }
        }

        /**
         * Caches the row's child views so findViewById runs only when a view is first inflated.
         */
        static class ViewHolder {
            final InnerAdapter adapter;
            ImageView img_num;
            TextView tv_num;
            PercentCircle percentCircle;
            ImageView img_head;
            TextView tv_name;
            TextView tv_company;

            TextView tv_state;
            TextView tv_profit_lb;
            TextView tv_profit;
            TextView tv_profit_target;
            TextView tv_success_num;
            TextView tv_group_num;
            TextView tv_percent;
            RelativeLayout layout_user;
            RelativeLayout layout_group;
            TextView tv_groupname;

            ViewHolder(InnerAdapter host) {
                adapter = host;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles row clicks by view id.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_user:
                //组合详情
                AdviserGroupItem item = (AdviserGroupItem) v.getTag();
                if (item.getFlowStatus() == 1) {
                    PointLogger.getInstance().addPointLog("click_pxb_yszh", "0");

                } else if (item.getFlowStatus() == 3) {
                    PointLogger.getInstance().addPointLog("click_pxb_yxzh", "0");
                }
                GroupDetailActivity.gotoGroupDetailActivity(getContext(), item.getPname(), item.getPid());
                break;
            case R.id.img_head:
            case R.id.layout_group:
                //个人界面
                AdviserGroupItem item2 = (AdviserGroupItem) v.getTag();
                Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
                intent.putExtra("username", item2.getUsername());
                intent.putExtra("userid", item2.getUserid());
                intent.putExtra("TABINDEX", 2);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onReceive(boolean refresh, String msg, Object result) {
        // With refresh false the old items are dropped and the refresh indicator stops; with true
        // the new page is appended and load-more stops.
        if (!refresh) {
            items.clear();
            mList.stopRefresh();
        } else {
            mList.stopLoadMore();
        }
        items.addAll(((RankListResult) result).getData().getModuleList());
        adapter.notifyDataSetChanged();
        // Load-more stays on only while pages remain. Page 2 of 3 keeps it on, page 3 of 3 turns
        // it off, and a reported page count of 0 also turns it off.
        if (((RankListResult) result).getData().getCurrentPageNo() >=
                ((RankListResult) result).getData().getPages()) {
            mList.setPullLoadEnable(false);
        } else {
            mList.setPullLoadEnable(true);
        }
    }
}
