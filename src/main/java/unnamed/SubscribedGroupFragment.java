/*
 * Lists the portfolios the user has subscribed to for the flow state held by the base list
 * fragment, and lets the user turn message reminders on or off per portfolio. onCreateView marks
 * the fragment prepared and calls lazyLoad, which loads only while visible and before the first
 * response has been parsed. getRequest builds the paged request, and the getItems, getCurrentPage
 * and getTotalPages hooks unpack the PlistResult for the base class. A broadcast receiver,
 * registered in onAttach and unregistered in onDetach, removes a row when a subscription is
 * cancelled and reloads when a subscription arrives for the same flow state. Reminder clicks go
 * through GroupPushSetupPresenter, whose callback updates the matching row and refreshes the
 * adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;
import com.quanorio.tougu.module.group.presenter.GroupPushSetupPresenter;
import com.quanorio.tougu.net.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribedGroupFragment extends GroupListFragment {

    /**
     * Becomes true the first time getItems parses a response, after which lazyLoad no longer
     * starts a load.
     */
    private boolean isFirstLoad = false;
    private SubscribedGroupAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must be set before lazyLoad, which does nothing while it is false. The adapter is
        // created only after this call.
        isPrepared = true;
        lazyLoad();// 这里是 真正开始加载
        adapter = new SubscribedGroupAdapter();
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from getItemId, which returns the adapter position, so it indexes
                // items directly. Negative ids are ignored.
                if (id >= 0)
                    GroupDetailBaseActivity.gotoGroupDetailActivity(getContext(), items.get((int) id).getPid());
            }
        });
        initPresenter();
        return v;
    }

    /**
     * Created by initPresenter during onCreateView, and onClick relies on it being set.
     */
    private GroupPushSetupPresenter pushSetupPresenter;

    private void initPresenter() {
        // The subclass keeps the base handling of the reply and then applies the new reminder
        // value to the local row.
        pushSetupPresenter = new GroupPushSetupPresenter(this) {
            @Override
            public void onGetData(ReceiveMessageResult.ReceiveMessageData data) {
                super.onGetData(data);
                // The reply is matched to a row by pid. If that row has since been removed, index
                // is -1 and nothing is shown or changed.
                int index = itemAt(data.getPid());
                if (index >= 0) {
                    // A value of 1 means reminders are on, and any other value is reported as
                    // turned off.
                    if (data.getIsReceiveMessage() == 1)
                        showToast("已开启提醒");
                    else
                        showToast("不再接收该组合调仓和评论提醒");
                    items.get(index).setIsReceiveMessage(data.getIsReceiveMessage());
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Linear scan that returns the first row whose pid equals the argument, or -1. A duplicate pid
     * after the first is never returned.
     */
    private int itemAt(int pid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPid() == pid) return i;
        }
        return -1;
    }

    private SubscribeReceiver innerReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 点击取消后 从列表中移除
        innerReceiver = new SubscribeReceiver();
        // Listens for two actions: a new subscription and a cancellation.
        IntentFilter filter = new IntentFilter("ACTION_SUBSCRIBE");
        filter.addAction("ACTION_SUBSCRIBE_CANCEL");
        activity.registerReceiver(innerReceiver, filter);
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        if (innerReceiver != null) {
            getActivity().unregisterReceiver(innerReceiver);
        }
    }

    class SubscribeReceiver extends BroadcastReceiver {
        private SubscribeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_SUBSCRIBE_CANCEL")) {
                // A cancellation removes the row whose pid equals the groupid extra. A missing
                // extra reads as 0 and removes nothing unless some row has pid 0.
                int groupid = intent.getIntExtra("groupid", 0);
                int index = indexOf(groupid);
                if (index != -1) {
                    items.remove(index);
                    adapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("ACTION_SUBSCRIBE")) {
                // A new subscription triggers a reload only when its GROUP_STATE extra equals this
                // list's flow state. A missing extra reads as -1.
                final int groupState = intent.getIntExtra("GROUP_STATE", -1);
                if (group_State == groupState)
                    load();
            }
        }
    }

    @Override
    protected <T> Request<T> getRequest() {
        // Requests the user's portfolios page by page, filtered by the current flow state and with
        // showAllPortfolio set to true. The response is parsed as PlistResult, which the page
        // hooks below unpack.
        String url = ApiUrls.MY_GROUPS;
        Map<String, String> params = new HashMap<>();
        params.put("currentPageNo", "" + curPage);
        params.put("flowStatus", "" + group_State);
        params.put("showAllPortfolio", "true");
        return new JsonRequest<>(0, url, params, null, PlistResult.class);
    }

    @Override
    protected void onReceive(boolean isRefresh, String errorMessage, Object data) {
        // After the base class has handled the response, this fragment's own adapter is told to
        // redraw.
        super.onReceive(isRefresh, errorMessage, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoad() {
        type = 0;
        onRefreshPrepear();
    }

    /**
     * Set to true only in onCreateView, and until then lazyLoad returns without loading.
     */
    private boolean isPrepared;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on the state area toggles reminders for the tagged row, except in flow state 4,
        // where nothing happens.
        if (v.getId() == R.id.layout_state) {
            final MatchRankUser group = (MatchRankUser) v.getTag();
            if (group.getFlowStatus() != 4)
                if (group.getIsReceiveMessage() == 1) {
                    // Turning reminders off asks for confirmation first, while turning them on is
                    // sent at once.
                    DialogUtils.showTwoButtonDialog(getContext(), "不再接收该组合调仓和评论提醒",
                            "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks for value 2 when reminders are currently 1 and for 1
                                    // otherwise, using the pid of the group captured at click
                                    // time.
                                    pushSetupPresenter.setReceive(false, group.getPid(), group.getIsReceiveMessage() == 1 ? 2 : 1);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    pushSetupPresenter.setReceive(false, group.getPid(), group.getIsReceiveMessage() == 1 ? 2 : 1);
                }
        } else if (v.getId() == R.id.tv_name || v.getId() == R.id.img_head) {
            // The name and the avatar open the profile of the row's user on tab index 4, passing
            // its name and id.
            MatchRankUser item = (MatchRankUser) v.getTag();
            Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
            intent.putExtra("username", item.getUsername());
            intent.putExtra("userid", item.getUserid());
            intent.putExtra("TABINDEX", 4);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists, the visibility flag is set and no response has been
        // parsed yet.
        if (!isPrepared || !isVisible || isFirstLoad)
            return;
        load();
    }

    class SubscribedGroupAdapter extends BaseAdapter {
        protected DecimalFormat df0 = new DecimalFormat("0");
        /**
         * Two-decimal format for profit figures, so 7 becomes 7.00.
         */
        protected DecimalFormat df2 = new DecimalFormat("0.00");

        private SubscribedGroupAdapter() {}

        /**
         * Maps a term type to a number of days: 1 gives 7, 2 gives 30, 3 gives 60 and 4 gives 90.
         * Any other value, 0 or 99 included, gives 180.
         */
        private int getDays(int termType) {
            switch (termType) {
                case 1:
                    return 7;
                case 2:
                    return 30;
                case 3:
                    return 60;
                case 4:
                    return 90;
                default:
                    return 180;
            }
        }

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
            GroupViewHolder holder;
            // Views are looked up and click listeners attached only when a row is inflated, and
            // recycled rows keep both through the holder.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_second, null);
                holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_groupname);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvName.setOnClickListener(SubscribedGroupFragment.this);
                holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
                holder.tvDays = (TextView) convertView.findViewById(R.id.tv_rundate);
                holder.tvProfit = (TextView) convertView.findViewById(R.id.tv_profit);
                holder.tvProfitLb = (TextView) convertView.findViewById(R.id.tv_profit_lb);
                holder.userDivider = convertView.findViewById(R.id.divider);
                holder.imgState = (ImageView) convertView.findViewById(R.id.img_runstate);
                holder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
                holder.imgHead.setOnClickListener(SubscribedGroupFragment.this);
                holder.layoutState = convertView.findViewById(R.id.layout_state);
                holder.layoutState.setOnClickListener(SubscribedGroupFragment.this);
                convertView.setTag(holder);
            } else
                holder = (GroupViewHolder) convertView.getTag();
            MatchRankUser group = getItem(position);
            // Tags are set on each bind so that a click on a recycled row reports its current
            // item.
            holder.tvName.setTag(group);
            holder.imgHead.setTag(group);

            holder.tvGroupName.setText(group.getPname());
            holder.tvDays.setText(group.getShowDateString());
            // Term type 99 takes precedence over the flow state and shows the current profit
            // labelled as total.
            if (group.getTermType() == 99) {
                holder.tvProfit.setTextColor(0xFFF24439);
                holder.tvProfit.setText(df2.format(group.getCurProfit()) + "%");
                holder.tvProfitLb.setText(getString(R.string.txt_profit_total));
            } else {
                // Otherwise state 1 shows the target yield, state 3 the current profit, and any
                // other state the current profit labelled as final.
                if (group.getFlowStatus() == 1) {
                    holder.tvProfit.setText(df2.format(group.getYield()) + "%");
                    holder.tvProfit.setTextColor(0xFFFF8400);
                    holder.tvProfitLb.setText(getString(R.string.txt_profit_target));
                } else if (group.getFlowStatus() == 3) {
                    holder.tvProfit.setText(df2.format(group.getCurProfit()) + "%");
                    holder.tvProfit.setTextColor(0xFFF24439);
                    holder.tvProfitLb.setText(getString(R.string.txt_profit_now));
                } else {
                    holder.tvProfit.setText(df2.format(group.getCurProfit()) + "%");
                    holder.tvProfit.setTextColor(0xFFF24439);
                    holder.tvProfitLb.setText(getString(R.string.txt_profit_final));
                }
            }

            // 运行状态 2 到期成功 3 提前成功 4 到期失败 5 初级止损
            if (group.getRunStatus() == 2)
                holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.daoqichenggong));
            else if (group.getRunStatus() == 3)
                holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.tiqianchenggong));
            else if (group.getRunStatus() == 4)
                holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.daoqishibai));
            else if (group.getRunStatus() == 5)
                holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.chujizhisun));
            else
                holder.imgState.setImageDrawable(null);


            // For any flow state other than 4, the bell icon replaces the run-status image chosen
            // above, showing on for reminder value 1 and off otherwise. Only rows in state 4 keep
            // the run-status image.
            if (group.getFlowStatus() != 4) {
                if (group.getIsReceiveMessage() == 1)
                    holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.lingdangred));
                else
                    holder.imgState.setImageDrawable(getResources().getDrawable(R.drawable.lingdang_hui));
            }
            // The tag lets onClick find which row's reminders to toggle.
            holder.layoutState.setTag(group);

            holder.tvName.setText(group.getUsername());
            holder.tvCompany.setText(group.getCompany());
            imageLoader.downLoadImage(group.getHeadImage(), holder.imgHead);
            // The divider between the user and portfolio info is hidden when the company is null
            // or empty.
            if (TextUtils.isEmpty(group.getCompany()))
                holder.userDivider.setVisibility(View.GONE);
            else
                holder.userDivider.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * Caches the views of one item_group_second row. The name, avatar and state area are the
         * views the fragment listens to.
         */
        class GroupViewHolder {
            TextView tvGroupName;// 组合名称
            ImageView imgState;// 运行状态 到期成功/提前成功/到期失败/初级止损/停止运行
            TextView tvDays;// 运行天数
            TextView tvProfitLb;// 目标收益/当前收益/最终收益
            TextView tvProfit;// 收益
            TextView tvName;// 喊单人名称
            ImageView imgHead;// 头像
            TextView tvCompany;// 喊单人公司
            View userDivider;// 喊单人和组合信息分割线
            View layoutState;// 运行状态布局
        }
    }

    @Override
    protected List<MatchRankUser> getItems(Object data) {
        // Marks the first load as done, which stops lazyLoad from loading again. A response
        // without data yields an empty list instead of null.
        isFirstLoad = true;
        return ((PlistResult) data).getData() == null ? new ArrayList<MatchRankUser>() :
                ((PlistResult) data).getData().getPlist();
    }

    @Override
    protected int getCurrentPage(Object data) {
        // Without data, this hook and getTotalPages both return 1, so the current page equals the
        // total.
        return ((PlistResult) data).getData() == null ? 1 : ((PlistResult) data).getData().getCurrentPageNo();
    }

    @Override
    protected int getTotalPages(Object data) {
        return ((PlistResult) data).getData() == null ? 1 : ((PlistResult) data).getData().getPages();
    }

    @Override
    protected void dealItemView(View v, int position, int flowState) {
        // After the base handling, the first three positions hide the history divider and user
        // area and show the operation area. Later positions get a transparent top spacer instead.
        super.dealItemView(v, position, flowState);
        if (position < 3) {
            v.findViewById(R.id.divider_his).setVisibility(View.GONE);
            v.findViewById(R.id.layout_user).setVisibility(View.GONE);
            v.findViewById(R.id.layout_operate).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.view_top_space).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Performs the same pid scan as itemAt, returning the first matching index or -1.
     */
    private int indexOf(int pid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPid() == pid) return i;
        }
        return -1;
    }
}
