/*
 * Shows a paged ranking list of users and their portfolios, fetched from a ranking endpoint for
 * one module, in one of four row styles picked by the rank type argument. onCreateView reads the
 * arguments and wires up the adapter and the image loader. The base list fragment asks getRequest
 * for the request, whose page number the refresh and load-more hooks set, and hands the parsed
 * page to onReceive, which fills the shared items list and turns load-more on or off. RankAdapter
 * renders items with view-holder reuse and makes the fragment the click listener. onClick reads
 * the row's tagged MatchRankUser to open either the user's profile or the portfolio detail.
 */
package unnamed;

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
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.views.PercentCircle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankFragment extends XListFragment {
    private RankAdapter adapter;
    /**
     * Selects the row layout and which figures are bound. A value of 1, 2 or 3 picks its own
     * layout and any other value takes the fourth. Reads 1 when the argument key is missing but
     * stays 0 when there are no arguments at all.
     */
    private int rankType;
    /**
     * Sent as currentPageNo. It starts at 1, a refresh resets it, and each load-more raises it by
     * one before the request is built.
     */
    private int curPage = 1;
    private ImageLoader imageLoader;
    /**
     * Formats every percentage with exactly two decimals, so 12.5 becomes 12.50 and 3 becomes
     * 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Rows read by the adapter. It is created in onCreateView, so getCount must not run before
     * that.
     */
    private List<MatchRankUser> items;
    /**
     * Fills the format placeholder of the ranking URL and is 0 when the argument is absent.
     */
    private int moduleId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields keep their int default of 0, so rows use the fourth layout
        // and the URL gets module 0.
        if (args != null) {
            rankType = args.getInt("RANK_TYPE", 1);
            moduleId = args.getInt("MODULEID", 0);
        }
        // items must exist before setAdapter, because the list may call getCount, which reads
        // items, as soon as the adapter is attached.
        items = new ArrayList<>();
        adapter = new RankAdapter();
        mList.setDividerHeight(0);
        mList.setAdapter(adapter);
        imageLoader = new ImageLoader(getContext());
        return v;
    }

    @Override
    protected <T> Request<T> getRequest() {
        // The module id goes into the URL and only the page number is sent as a parameter. curPage
        // is read at build time, so it holds whatever the last prepare hook set.
        String url = String.format(ApiUrls.RANK_LIST, moduleId);
        Map<String, String> params = new HashMap<>();
        params.put("currentPageNo", "" + curPage);
        return new JsonRequest<>(0, url, params, null, ModulePageResult.class);
    }

    @Override
    protected void onRefreshPrepear() {
        // A refresh always asks for the first page again.
        curPage = 1;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Advances before the request is built, so loading more after page 1 asks for page 2.
        curPage++;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clickable views carry the row's MatchRankUser as their tag, and getView sets it on each
        // bind, so the cast sees the item currently shown in that row.
        switch (v.getId()) {
            case R.id.img_head:
            // The avatar and the layout_group area open the profile screen for the row's user.
            // They pass its name, its id and a tab index of 4.
            case R.id.layout_group: {
                MatchRankUser user = (MatchRankUser) v.getTag();
                Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
                intent.putExtra("username", user.getUsername());
                intent.putExtra("userid", user.getUserid());
                intent.putExtra("TABINDEX", 4);
                getContext().startActivity(intent);
                break;
            }
            case R.id.layout_user: {
                MatchRankUser group = (MatchRankUser) v.getTag();
                // Flow states 1 and 3 first log a click event under different keys. Every state
                // then opens the portfolio detail by name and pid.
                if (group.getFlowStatus() == 1)
                    PointLogger.getInstance().addPointLog("click_pxb_yszh", "0");
                else if (group.getFlowStatus() == 3)
                    PointLogger.getInstance().addPointLog("click_pxb_yxzh", "0");
                GroupDetailActivity.gotoGroupDetailActivity(getContext(), group.getPname(), group.getPid());
                break;
            }
        }
    }

    @Override
    protected void onReceive(boolean isRefresh, String errorMessage, Object data) {
        // When isRefresh is false the old rows are dropped and the pull-down indicator is stopped.
        // Otherwise the load-more indicator is stopped. In both cases the new page's module list
        // is then appended.
        if (!isRefresh) {
            items.clear();
            mList.stopRefresh();
        } else
            mList.stopLoadMore();
        items.addAll(((ModulePageResult) data).getData().getModuleList());
        adapter.notifyDataSetChanged();

        // Load-more is turned off once the current page reaches the total page count. Page 3 of 3
        // disables it, and page 2 of 3 keeps it on.
        if (((ModulePageResult) data).getData().getCurrentPageNo() >= ((ModulePageResult) data).getData().getPages()) {
            mList.setPullLoadEnable(false);
        } else {
            mList.setPullLoadEnable(true);
        }
    }

    /**
     * Binds items to rows, using the position itself as the item id.
     */
    class RankAdapter extends BaseAdapter {

        private RankAdapter() {}

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MatchRankUser getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is offered. Its layout depends on
            // rankType, which is set only in onCreateView, so recycled rows match the current
            // type.
            if (convertView == null) {
                if (rankType == 1)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_highprofit, null);
                else if (rankType == 2)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_stableprofit, null);
                else if (rankType == 3)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_groupsuccess, null);
                else
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_selectsuccess, null);
                // findViewById returns null for an id that the inflated layout lacks, so some
                // holder fields can be null depending on rankType. The binding below reads the
                // ring and count views only for types 3 and 4, and tv_profit only for types 1 and
                // 2.
                viewHolder = new RankViewHolder();
                viewHolder.img_num = (ImageView) convertView.findViewById(R.id.img_num);
                viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.percentCircle = (PercentCircle) convertView.findViewById(R.id.percentbar);
                viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
                viewHolder.tv_profit_lb = (TextView) convertView.findViewById(R.id.textView25);
                viewHolder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
                viewHolder.tv_profit_target = (TextView) convertView.findViewById(R.id.tv_profit2);
                viewHolder.tv_success_num = (TextView) convertView.findViewById(R.id.tv_success_num);
                viewHolder.tv_group_num = (TextView) convertView.findViewById(R.id.tv_groupnum);
                viewHolder.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.layout_user = (RelativeLayout) convertView.findViewById(R.id.layout_user);
                // The fragment handles clicks on both areas, and onClick tells them apart by view
                // id.
                viewHolder.layout_user.setOnClickListener(RankFragment.this);
                viewHolder.layout_group = (RelativeLayout) convertView.findViewById(R.id.layout_group);
                viewHolder.layout_group.setOnClickListener(RankFragment.this);
                viewHolder.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (RankViewHolder) convertView.getTag();
            MatchRankUser group = getItem(position);
            // Rows with pid 0 hide the layout_user area, so no portfolio detail can be opened from
            // them.
            if (group.getPid() == 0) {
                viewHolder.layout_user.setVisibility(View.GONE);
            } else {
                viewHolder.layout_user.setVisibility(View.VISIBLE);
            }
            // Tags are reset on every bind because a recycled row still carries the item it showed
            // before.
            viewHolder.layout_user.setTag(group);
            viewHolder.layout_group.setTag(group);
            viewHolder.img_head.setTag(group);
            viewHolder.tv_name.setTag(group);
            // The rank shown is position plus one, so position 0 shows 1.
            viewHolder.tv_num.setText("" + (position + 1));
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            // The avatar's left margin is reset to space_29 on each bind, because a recycled row
            // may still have the smaller margin used when the rank number is hidden.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) viewHolder.img_head.getLayoutParams();
            layout.setMargins((int)getResources().getDimension(R.dimen.space_29), layout.topMargin, layout.rightMargin, layout.bottomMargin);
            // Positions 0, 1 and 2 each get their own background, and positions 3 to 98 share a
            // grey one. From position 99, which is rank 100, the number is hidden and the avatar
            // moves left to space_12. For example, position 98 shows 99 on grey.
            if (position == 0) {
                viewHolder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_f2473c);
            } else if (position == 1) {
                viewHolder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_ff9a2d);
            } else if (position == 2) {
                viewHolder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_ffbb19);
            } else {
                if (position < 99)
                    viewHolder.tv_num.setBackgroundResource(R.drawable.shape_right_two_round_corner_9a9a9a);
                else {
                    viewHolder.tv_num.setVisibility(View.GONE);
                    layout.setMargins((int)getResources().getDimension(R.dimen.space_12), layout.topMargin, layout.rightMargin, layout.bottomMargin);
                }
            }
            // Reassigning the same params object makes the view apply the changed margin.
            viewHolder.img_head.setLayoutParams(layout);

            // Types 3 and 4 show a rate ring. The rate is a percentage, so 65.5 fills the ring to
            // 0.655 and reads 65.50%. Type 3 uses the win rate with the suc and pf counts, and
            // type 4 uses the stock success rate with the profit and loss counts.
            if (rankType == 3 || rankType == 4) {
                if (rankType == 3) {
                    viewHolder.percentCircle.setPercent(group.getWinRate() / 100.0f);
                    viewHolder.tv_percent.setText(df.format(group.getWinRate()) + "%");
                } else {
                    viewHolder.percentCircle.setPercent(group.getStockSucRate() / 100.0f);
                    viewHolder.tv_percent.setText(df.format(group.getStockSucRate()) + "%");
                }
                if (rankType == 4) {
                    viewHolder.tv_success_num.setText("" + group.getProfitNum());
                    viewHolder.tv_group_num.setText("" + group.getLossNum());
                } else {
                    viewHolder.tv_success_num.setText("" + group.getSucNum());
                    viewHolder.tv_group_num.setText("" + group.getPfNum());
                }
            } else {
                // Types 1 and 2 show the yearly average profit, coloured by getProfitColor from
                // its sign and the flow state.
                viewHolder.tv_profit.setText(df.format(group.getYearAvgProfit()) + "%");
                viewHolder.tv_profit.setTextColor(getProfitColor(group.getYearAvgProfit(), group.getFlowStatus()));
            }

            // 目标收益
            viewHolder.tv_profit_target.setTextColor(getProfitColor(group.getYield(), group.getFlowStatus()));
            // 组合状态
            if (group.getFlowStatus() == 1) {
                // Each flow state sets the badge text, colour and outline and the label of the
                // profit figure. State 1 and unknown states show the yield. States 3 and 4 show
                // the current profit and recolour it from that value, replacing the colour set
                // from the yield just before the branch.
                viewHolder.tv_state.setText(getString(R.string.group_state_presale));
                viewHolder.tv_state.setTextColor(0xFFFF8400);
                viewHolder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_ff8400);// 描边圆角背景

                viewHolder.tv_profit_lb.setText(getString(R.string.txt_profit_target) + "：");
                viewHolder.tv_profit_target.setText(df.format(group.getYield()) + "%");
            } else if (group.getFlowStatus() == 3) {
                viewHolder.tv_state.setText(getString(R.string.group_state_running));
                viewHolder.tv_state.setTextColor(0xfff24439);
                viewHolder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_f24439);// 描边圆角背景

                viewHolder.tv_profit_lb.setText(getString(R.string.txt_profit_now) + "：");
                viewHolder.tv_profit_target.setText(df.format(group.getCurProfit()) + "%");
                viewHolder.tv_profit_target.setTextColor(getProfitColor((float) group.getCurProfit(), group.getFlowStatus()));
            } else if (group.getFlowStatus() == 4) {
                viewHolder.tv_state.setText(getString(R.string.group_state_over));
                viewHolder.tv_state.setTextColor(0xFF888888);
                viewHolder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_888888);// 描边圆角背景

                viewHolder.tv_profit_lb.setText(getString(R.string.txt_profit_final) + "：");
                viewHolder.tv_profit_target.setText(df.format(group.getCurProfit()) + "%");
                viewHolder.tv_profit_target.setTextColor(getProfitColor((float) group.getCurProfit(), group.getFlowStatus()));
            } else {
                viewHolder.tv_state.setText(getString(R.string.group_state_unapprove));
                viewHolder.tv_state.setTextColor(0xFF888888);
                viewHolder.tv_state.setBackgroundResource(R.drawable.stroke_round_corner_888888);// 描边圆角背景

                viewHolder.tv_profit_lb.setText(getString(R.string.txt_profit_target) + "：");
                viewHolder.tv_profit_target.setText(df.format(group.getYield()) + "%");
            }

            // The avatar is loaded into the row's own ImageView from the item's image address.
            imageLoader.downLoadImage(group.getHeadImage(), viewHolder.img_head);
            viewHolder.tv_name.setText(group.getUsername());
            viewHolder.tv_company.setText(group.getCompany());
            viewHolder.tv_groupname.setText(group.getPname());
            // For type 1 this overrides the sign-based colour set above, so the yearly profit is
            // shown in the up colour even when it is negative.
            if (rankType == 1) {
                viewHolder.tv_profit.setTextColor(getResources().getColor(R.color.group_profit_up));
            }
            return convertView;
        }

        /**
         * A negative profit returns the down colour whatever the state. Otherwise state 1 returns
         * 0xFFFF8400, state 3 returns 0xfff24439 and any other state returns 0xFF888888, the same
         * values the badge uses. For example, -2.5 in state 3 gives the down colour, and 0 in
         * state 4 gives 0xFF888888.
         */
        private int getProfitColor(float profit, int flowState) {
            if (profit < 0) {
                return getResources().getColor(R.color.group_profit_down);
            } else {
                if (flowState == 1) // 预售
                    return 0xFFFF8400;
                else if (flowState == 3) // 运行中
                    return 0xfff24439;
                else
                    return 0xFF888888;
            }
        }

        /**
         * Caches the views of one row, and which fields are non-null depends on the layout
         * inflated for rankType.
         */
        class RankViewHolder {
            ImageView img_num;// 排名图表
            TextView tv_num;//排名号
            PercentCircle percentCircle;//环形图
            ImageView img_head;//头像
            TextView tv_name;// 喊单人名称
            TextView tv_company;// 喊单人公司
            TextView tv_profit_lb;// 目标收益/当前收益/最终收益描述
            TextView tv_profit;// 年均收益
            TextView tv_profit_target;// 目标收益
            TextView tv_success_num;// 成功组合数
            TextView tv_group_num;// 所有组合数
            TextView tv_percent;// 百分比
            TextView tv_state;// 组合状态
            TextView tv_groupname;//组名
            RelativeLayout layout_user;//喊单人信息布局
            RelativeLayout layout_group;//组合信息布局
        }
    }
}
