/*
 * Shows a paged list of group entries that the user can filter, built on XListFragment. Fragment
 * arguments set the starting flow state, the price type and the group type, and only group type 1
 * shows the filter header, the four filter popups (state, term, price, sort) and the sort guide.
 * Taps inside the popups go to onClick, which updates flowStatus, termType, priceType or orderBy,
 * restyles the popup, calls onRefresh and logs a tracking point. getRequest sends those fields
 * plus curPage, which onRefreshPrepear resets and onLoadMorePrepear advances. onReceive replaces
 * or extends items, and InnerAdapter picks one of four row layouts for each item.
 */
package com.quanorio.tougu.fragments.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.group.GroupListActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.views.BeginnerGuidView;
import com.quanorio.tougu.views.PopupLayoutView;
import com.quanorio.tougu.views.group.GroupItem;
import com.quanorio.tougu.views.group.GroupItemBase;
import com.quanorio.tougu.views.group.GroupItemMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PointLogger;
import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.MatchRankUser;
import unnamed.ModuleListAltResult;
import unnamed.ModuleListResult;

public class GroupListFragment extends XListFragment {
    /**
     * Built by the overridable getAdapter and notified from onReceive after each response has been
     * merged into items.
     */
    protected BaseAdapter adapter;
    /**
     * Backing list for InnerAdapter, which reads this field on every call, so whatever list the
     * field holds when data arrives is the one shown.
     */
    protected List<MatchRankUser> items;
    /**
     * Starting flow state from the arguments. The UI reacts to 1, 3 and 4 only; any other value
     * leaves the state label, sort layout and default order as they were.
     */
    protected int group_State = 1;

    protected PopupLayoutView groupState;
    protected PopupLayoutView groupLimit;
    protected PopupLayoutView groupPrice;
    protected PopupLayoutView groupSort;

    /**
     * A value of 1 enables the filter header, the popups, the guide and the GROUP_LIST request.
     * Any other value uses the alternate URL with no parameters, and a value of 2 also skips the
     * load-more toggle in onReceive.
     */
    protected int groupType = 1;
    protected boolean isVisible;

    /**
     * Filter values sent as query strings. flowStatus starts equal to group_State, but only
     * flowStatus changes when the user picks another state.
     */
    protected int flowStatus;
    protected int termType;
    protected int priceType;
    /**
     * This default of 1 is replaced by 6, 7 or 8 in setDefaultOrderBy when the state is 1, 3 or 4.
     */
    protected int orderBy = 1;
    /**
     * Page number, counted from 1; refresh resets it and load-more increments it.
     */
    protected int curPage = 1;
    private BeginnerGuidView guidView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without arguments the defaults stay in force: state 1, type 1 and priceType 0.
        if (getArguments() != null) {
            group_State = getArguments().getInt("GROUP_STATE", 1);
            flowStatus = group_State;
            groupType = getArguments().getInt("GROUP_TYPE", 1);
            priceType = getArguments().getInt(GroupListActivity.PRICE_TYPE, 0);
        }

        // The header is inflated only for type 1, which is also the only case in which initView
        // looks up the filter views inside it.
        if (groupType == 1) {
            setTopView(inflater.inflate(R.layout.head_group_filter, null, false));
        }
        items = new ArrayList<>();
        adapter = getAdapter();
        // Hook for subclasses, called before setAdapter so that any list headers are added before
        // the adapter is attached.
        addHead();
        mList.setDividerHeight(0);
        setAdapter(adapter);
        // Because InnerAdapter reads the field and not a captured reference, the adapter follows
        // this new list.
        items = new ArrayList<>();

        initView(view);
        // Runs after initView, so the "no data" text and empty view are in place before any
        // response arrives.
        setEmptyView();

        return view;
    }

    protected void setAdapter(BaseAdapter adapter) {
        mList.setAdapter(adapter);
    }

    protected BaseAdapter getAdapter() {
        return new InnerAdapter();
    }

    /**
     * Mirrors each visibility change into isVisible and routes it to onVisible or onInvisible,
     * giving subclasses a lazy-load point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Empty by default; subclasses override it to start loading when the page becomes visible.
     */
    protected void lazyLoad() {
    }

    ;

    protected void onInvisible() {
    }

    ;

    /**
     * The guide check runs on every resume, so it can appear on any return to the screen until its
     * flag is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        initGuidView();
    }

    protected void addHead() {

    }

    /**
     * For each popup the layout resource is set before getPopChildView is read, so the click
     * listeners go onto the children of that layout. The sort popup gets a state-dependent layout
     * and is coloured red from the start.
     */
    protected void initView(View view) {
        if (groupType == 1) {
            groupState = (PopupLayoutView) view.findViewById(R.id.filter_group_state);
            groupState.setPopupLayoutResId(R.layout.pop_group_state);
            setPopChildClickListener(groupState.getPopChildView());

            groupLimit = (PopupLayoutView) view.findViewById(R.id.filter_group_limit);
            groupLimit.setPopupLayoutResId(R.layout.pop_group_limit);
            setPopChildClickListener(groupLimit.getPopChildView());

            groupPrice = (PopupLayoutView) view.findViewById(R.id.filter_group_price);
            groupPrice.setPopupLayoutResId(R.layout.pop_group_price);
            setPopChildClickListener(groupPrice.getPopChildView());

            groupSort = (PopupLayoutView) view.findViewById(R.id.filter_group_sort);
            setSortPopView(group_State);
            groupSort.setTextColor(0xFFF24439);

            // Brings the state label, default sort code and price highlight into line with the
            // values read from the arguments.
            updateGroupStateUI(group_State);
            setDefaultOrderBy(group_State);
            updatePriceUI(priceType);
        }
    }

    /**
     * Stops the flashing and dismisses the guide so that it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidView != null)
            guidView.stopFlash();
        if (guidView != null)
            guidView.dismiss();
    }

    /**
     * The flag key is the concrete class name, so each subclass keeps its own "guide seen" flag in
     * the "guide" preferences file.
     */
    private boolean getTutorials() {
        return getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean(getClass().getName(), false);
    }

    /**
     * commit writes synchronously, so the flag is stored before the dismiss callback returns.
     */
    final void setTutorials() {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).edit();
        editor.putBoolean(getClass().getName(), true);
        editor.commit();
    }

    private void initGuidView() {
        // This runs on every resume; a guide already shown by this fragment is kept, and later
        // fragments show it again until it has been dismissed once, because only dismissal stores the flag.
        if (groupType == 1 && !getTutorials() && guidView == null) {
            guidView = new BeginnerGuidView(getContext(), 2, 1);
            // The guide is anchored to the sort filter, which exists only for group type 1, and
            // this branch requires that type.
            guidView.setGuidView(groupSort);
            guidView.show();
            guidView.startFlash();
            guidView.setOnDismiss(new BeginnerGuidView.OnDismiss() {
                @Override
                public void onDismiss() {
                    setTutorials();
                }
            });
        }
    }

    /**
     * Only priceType 1 changes the UI, colouring the free option and the popup title red; 0 and
     * every other value keep the default styling.
     */
    private void updatePriceUI(int priceType) {
        if (groupPrice != null && groupPrice.getPopChildView() != null) {
            switch (priceType) {
                case 0:

                    break;
                case 1:
                    TextView tv_free = (TextView) groupPrice.getPopChildView().findViewById(R.id.tv_free);
                    tv_free.setTextColor(0xFFF24439);
                    groupPrice.setTextColor(0xFFF24439);
                    break;
                default:

                    break;
            }
        }
    }


    /**
     * Picks the sort options for the state: 1 gives the _ys layout, 3 gives _yx and 4 gives _wc.
     * Other states keep the previous layout, but listeners are attached again in every case so
     * that new children respond.
     */
    private void setSortPopView(int state) {
        if (state == 1) {
            groupSort.setPopupLayoutResId(R.layout.pop_group_sort_ys);
        } else if (state == 3) {
            groupSort.setPopupLayoutResId(R.layout.pop_group_sort_yx);
        } else if (state == 4) {
            groupSort.setPopupLayoutResId(R.layout.pop_group_sort_wc);
        }
        setPopChildClickListener(groupSort.getPopChildView());
    }

    private void setEmptyView() {
        emptyTv.setText(getString(R.string.txt_no_data));
        mList.setEmptyView(empty);
    }

    /**
     * Recursively makes this fragment the click listener of every descendant, nested groups
     * included; the root view passed in gets none, and null is ignored.
     */
    private void setPopChildClickListener(View v) {
        if (v == null)
            return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ((ViewGroup) v).getChildAt(i).setOnClickListener(this);
                if (((ViewGroup) v).getChildAt(i) instanceof ViewGroup) {
                    setPopChildClickListener(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    /**
     * Makes all three state options visible again so that the previously hidden one comes back
     * before the next one is hidden.
     */
    private void showStateItems() {
        groupState.getPopChildView().findViewById(R.id.tv_presale).setVisibility(View.VISIBLE);
        groupState.getPopChildView().findViewById(R.id.tv_running).setVisibility(View.VISIBLE);
        groupState.getPopChildView().findViewById(R.id.tv_over).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the label to the chosen state and hides that option, so the popup offers only the other
     * states. For example, 3 gives the running label with tv_running hidden.
     */
    private void updateGroupStateUI(int groupState1) {
        showStateItems();
        if (groupState1 == 1) {
            groupState.setText(getString(R.string.group_state_presale));
            groupState.getPopChildView().findViewById(R.id.tv_presale).setVisibility(View.GONE);
        } else if (groupState1 == 3) {
            groupState.setText(getString(R.string.group_state_running));
            groupState.getPopChildView().findViewById(R.id.tv_running).setVisibility(View.GONE);
        } else if (groupState1 == 4) {
            groupState.setText(getString(R.string.group_state_over));
            groupState.getPopChildView().findViewById(R.id.tv_over).setVisibility(View.GONE);
        }
    }

    /**
     * Colours the sort option that goes with the new state red. Other options are not reset here,
     * because the sort layout has just been reloaded by setSortPopView.
     */
    private void updateSortStateUI(int flowStatus) {
        if (flowStatus == 1) {
            ((TextView) groupSort.getPopChildView().findViewById(R.id.tv_soon_run)).setTextColor(0xFFF24439);
        } else if (flowStatus == 3) {
            ((TextView) groupSort.getPopChildView().findViewById(R.id.tv_high_cur)).setTextColor(0xFFF24439);
        } else if (flowStatus == 4) {
            ((TextView) groupSort.getPopChildView().findViewById(R.id.tv_finished)).setTextColor(0xFFF24439);
        }
    }

    /**
     * Every TextView descendant is set back to the default grey; any other view is searched
     * further, and views that are not groups end the search.
     */
    private void resetPopChildStyle(View v) {
        if (v != null && v instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) v);

            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) instanceof TextView) {
                    ((TextView) vg.getChildAt(i)).setTextColor(getResources().getColor(R.color.font_333333));
                } else {
                    resetPopChildStyle(vg.getChildAt(i));
                }
            }
        }
    }

    /**
     * Default sort code per state: 1 gives 6, 3 gives 7 and 4 gives 8. Other states keep the
     * current orderBy.
     */
    private void setDefaultOrderBy(int flowStatus) {
        if (flowStatus == 1) {
            orderBy = 6;
        } else if (flowStatus == 3) {
            orderBy = 7;
        } else if (flowStatus == 4) {
            orderBy = 8;
        }
    }

    /**
     * Each option view carries its numeric filter code as its tag, and the code parses that tag
     * into the matching field; a tag that is not numeric throws NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
//7天
            case R.id.tv_sevenday:
            case R.id.tv_nolimit:
            case R.id.tv_onemonth:
            case R.id.tv_twomonth:
            case R.id.tv_threemonth:
            case R.id.tv_sixmonth:
                // The no-limit choice shows a fixed label, while the other term options copy their
                // own text into the popup title. Term options are not recoloured.
                groupLimit.hidePopupView();
                if (v.getId() == R.id.tv_nolimit) {
                    groupLimit.setText("最长期限");
                } else
                    groupLimit.setText(((TextView) v).getText().toString());
                termType = Integer.parseInt(v.getTag().toString());
                onRefresh();
                addTracing(v.getId());
                break;
            // Tapping the filler area of a popup only closes it and leaves every filter unchanged;
            // the same holds for the other layout_fill_ cases.
            case R.id.layout_fill_limit:
                groupLimit.hidePopupView();
                break;


            case R.id.tv_price_nolimit:
            case R.id.tv_free:
            case R.id.tv_u_500:
            case R.id.tv_u_1000:
            case R.id.tv_u_2000:
            case R.id.tv_o_2000:
                // Closes the popup, then makes the clicked price the only red option before the
                // new priceType is applied and the list refreshed.
                setPopViewHide(groupPrice, v);
                priceType = Integer.parseInt(v.getTag().toString());
                onRefresh();
                addTracing(v.getId());
                break;
            case R.id.layout_fill_price:
                groupPrice.hidePopupView();
                break;


            case R.id.tv_profit:
            case R.id.tv_subscribe:
            case R.id.tv_high_target:
            case R.id.tv_high_history:
            case R.id.tv_high_price:
            case R.id.tv_low_price:
            case R.id.tv_soon_run:
            case R.id.tv_finished:
            case R.id.tv_high_final:
            case R.id.tv_high_cur:
                // The same restyling applies to the sort popup; the tag holds the orderBy code
                // sent with the next request.
                setPopViewHide(groupSort, v);
                orderBy = Integer.parseInt(v.getTag().toString());
                onRefresh();
                addTracing(v.getId());
                break;
            case R.id.layout_fill_sort:
                groupSort.hidePopupView();
                break;

            case R.id.tv_presale:
            case R.id.tv_running:
            case R.id.tv_over:
                // The order matters here. The sort layout and its listeners must be replaced
                // before updateSortStateUI looks up the option to highlight in the new child view,
                // and setDefaultOrderBy discards any sort chosen under the previous state.
                groupState.hidePopupView();
                flowStatus = Integer.parseInt(v.getTag().toString());
                setSortPopView(flowStatus);
                updateGroupStateUI(flowStatus);
                setDefaultOrderBy(flowStatus);
                updateSortStateUI(flowStatus);
                onRefresh();
                addTracing(v.getId());
                break;
            case R.id.layout_fill_state:
                groupState.hidePopupView();
                break;

            default:

                break;
        }
    }

    /**
     * Sends one tracking event per option. tv_nolimit, tv_price_nolimit and tv_profit have no
     * case, so no event is logged for them.
     */
    private void addTracing(int id) {
        switch (id) {
            case R.id.tv_subscribe:
                PointLogger.getInstance().addPointLog("click_zhlb_dyzd", "0");
                break;
//7天
            case R.id.tv_sevenday:
                PointLogger.getInstance().addPointLog("click_zhlb_qr", "0");//点击组合页面-期限-7天
                break;
            case R.id.tv_onemonth:
                PointLogger.getInstance().addPointLog("click_zhlb_1gy", "0");//点击组合页面-期限-1个月
                break;
            case R.id.tv_twomonth:
                PointLogger.getInstance().addPointLog("click_zhlb_2gy", "0");//点击组合页面-期限-2个月
                break;
            case R.id.tv_threemonth:
                PointLogger.getInstance().addPointLog("click_zhlb_3gy", "0");//点击组合页面-期限-3个月
                break;
            case R.id.tv_sixmonth:
                PointLogger.getInstance().addPointLog("click_zhlb_6gy", "0");//点击组合页面-期限-6个月
                break;
            case R.id.tv_free:
                PointLogger.getInstance().addPointLog("click_zhlb_mf", "0");//点击组合页面-价格-免费
                break;
            case R.id.tv_u_500:
                PointLogger.getInstance().addPointLog("click_zhlb_500", "0");//点击组合页面-价格-500以下
                break;
            case R.id.tv_u_1000:
                PointLogger.getInstance().addPointLog("click_zhlb_1000", "0");//点击组合页面-价格-1000以下
                break;
            case R.id.tv_u_2000:
                PointLogger.getInstance().addPointLog("click_zhlb_2000", "0");//点击组合页面-价格-2000以下
                break;
            case R.id.tv_o_2000:
                PointLogger.getInstance().addPointLog("click_zhlb_2000+", "0");//点击组合页面-价格-2000以上
                break;
            case R.id.tv_high_target:
                PointLogger.getInstance().addPointLog("click_zhlb_mbsyzg", "0");//点击组合页面-目标收益最高
                break;
            case R.id.tv_high_history:
                PointLogger.getInstance().addPointLog("click_zhlb_lssyzg", "0");//点击组合页面-历史收益最高
                break;
            case R.id.tv_high_price:
                PointLogger.getInstance().addPointLog("click_zhlb_jgzg", "0");//点击组合页面-价格最高
                break;
            case R.id.tv_low_price:
                PointLogger.getInstance().addPointLog("click_zhlb_jgzd", "0");//点击组合页面-价格最低
                break;
            case R.id.tv_soon_run:
                PointLogger.getInstance().addPointLog("click_zhlb_jjksyx", "0");//点击组合页面-即将开始运行排序
                break;
            case R.id.tv_finished:
                PointLogger.getInstance().addPointLog("click_zhlb_ycg", "0");//点击组合页面-已完成排序
                break;
            case R.id.tv_high_final:
                PointLogger.getInstance().addPointLog("click_zhlb_zzsyzg", "0");//点击组合页面-最终收益最高
                break;
            case R.id.tv_high_cur:
                PointLogger.getInstance().addPointLog("click_zhlb_dqsyzg", "0");//点击组合页面-当前收益最高
                break;
            case R.id.tv_presale:
                PointLogger.getInstance().addPointLog("click_zhlb_ysz", "0");//点击组合页面-状态-预售中
                break;
            case R.id.tv_running:
                PointLogger.getInstance().addPointLog("click_zhlb_yyz", "0");//点击组合页面-状态-运行中
                break;
            case R.id.tv_over:
                PointLogger.getInstance().addPointLog("click_zhlb_ywc", "0");//点击组合页面-状态-已完成
                break;
        }
    }

    /**
     * Works on whichever popup is passed in (the price or the sort one): it closes it, resets all
     * options to grey, then colours the clicked option and the popup title red.
     */
    private void setPopViewHide(PopupLayoutView groupPrice, View v) {
        groupPrice.hidePopupView();
        resetPopChildStyle(groupPrice.getPopChildView());
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(0xFFF24439);
        }
        groupPrice.setTextColor(0xFFF24439);
    }

    /**
     * For type 1 every filter goes out as a string, together with the current page. getItems and
     * the page getters below cast the response to ModuleListResult, the class parsed in this
     * branch.
     */
    @Override
    protected <T> Request<T> getRequest() {
        Request<T> request = null;
        String url;
        Map<String, String> map;

        if (groupType == 1) {
            url = ApiUrls.GROUP_LIST;
            map = new HashMap<String, String>();
            map.put("flowStatus", flowStatus + "");
            map.put("termType", termType + "");
            map.put("priceType", priceType + "");
            map.put("orderBy", orderBy + "");
            map.put("currentPageNo", curPage + "");
            request = new JsonRequest(0, url, map, null, ModuleListResult.class);
        } else {
            url = ApiUrls.NEW_INVESTER_VIP;
            request = new JsonRequest(0, url, null, ModuleListAltResult.class);
        }
        return request;
    }

    @Override
    protected void onReceive(boolean isCash, String url, Object response) {
        super.onReceive(isCash, url, response);
        // When isCash is false the old rows are cleared and the pull-to-refresh is stopped;
        // otherwise only load-more is stopped and the new rows are appended to the existing ones.
        if (!isCash) {
            items.clear();
            mList.stopRefresh();
        } else
            mList.stopLoadMore();
        // A null response leaves the list and the load-more state as they were, apart from the
        // stop calls above.
        if (response != null) {

            items.addAll(getItems(response));

            adapter.notifyDataSetChanged();
            // Load-more is turned off once the last page has arrived. Page 2 of 3 keeps it on, and
            // page 3 of 3 turns it off. With null data both getters return 1, so load-more is
            // disabled.
            if (groupType != 2)
                if (getCurrentPage(response) >= getTotalPages(response))
                    mList.setPullLoadEnable(false);
                else
                    mList.setPullLoadEnable(true);
        }
    }

    /**
     * Null data gives an empty list, so a refresh with no data leaves items empty and the empty
     * view shows.
     */
    protected List<MatchRankUser> getItems(Object response) {
        return ((ModuleListResult) response).getData() == null ? new ArrayList<MatchRankUser>() : ((ModuleListResult) response).getData().getModuleList();
    }

    protected int getCurrentPage(Object response) {
        return ((ModuleListResult) response).getData() == null ? 1 : ((ModuleListResult) response).getData().getCurrentPageNo();
    }

    protected int getTotalPages(Object response) {
        return ((ModuleListResult) response).getData() == null ? 1 : ((ModuleListResult) response).getData().getPages();
    }

    /**
     * A refresh always starts again from page 1.
     */
    @Override
    protected void onRefreshPrepear() {
        curPage = 1;
    }

    /**
     * Advances the page before the next request, so getRequest asks for the following page.
     */
    @Override
    protected void onLoadMorePrepear() {
        curPage++;
    }

    /**
     * Runs once when a row is created, not when it is reused. Types 0 to 2 show the user block and
     * hide the operate block, types 1 and 2 also retitle tv_his, and type 3 is left untouched.
     */
    protected void dealItemView(View v, int type, int position) {
        if (type < 3) {
            v.findViewById(R.id.layout_user).setVisibility(View.VISIBLE);
            v.findViewById(R.id.layout_operate).setVisibility(View.GONE);
            if (type != 0)
                ((TextView) v.findViewById(R.id.tv_his)).setText(getString(R.string.txt_presal_group));
        }
    }


    /**
     * Draws rows straight from the fragment's items field. Its protected constructor limits
     * creation to getAdapter and subclasses.
     */
    public class InnerAdapter extends BaseAdapter {

        protected InnerAdapter() {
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
        public int getItemViewType(int position) {
            // The mapping is: ptype 0 or 1 with flowStatus 1 gives 0, with 3 gives 1 and with
            // anything else gives 2; ptype 2 gives 3; any other ptype gives 0. For example, ptype
            // 1 with flowStatus 4 gives type 2.
            int type = 3;
            if (getItem(position).getPtype() == 0 || getItem(position).getPtype() == 1) {
                if (getItem(position).getFlowStatus() == 1) {//预售
                    type = 0;
                } else if (getItem(position).getFlowStatus() == 3)
                    type = 1;
                else
                    type = 2;
            } else if (getItem(position).getPtype() == 2)
                type = 3;
            else
                type = 0;

            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which is 0 to 3.
            return 4;
        }

        /**
         * A row is built only when no recycled view is supplied. ListView hands back a convertView
         * of the same view type, so the GroupItemBase stored in the tag always matches this
         * position's layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GroupItemBase homeItem;
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    // Type 0 uses the final-profit caption, while types 1 and 2 below use the
                    // target-profit caption.
                    homeItem = new GroupItem(getContext(), 1);
                    ((GroupItem) homeItem).setDealHisView(new GroupItemBase.OnDealHisView() {
                        @Override
                        public void dealHisView(View v) {
                            ((TextView) v.findViewById(R.id.textView32)).setText(getString(R.string.txt_profit_final) + "：");
                        }
                    });
                } else if (getItemViewType(position) == 1) {
                    homeItem = new GroupItem(getContext(), 3);
                    ((GroupItem) homeItem).setDealHisView(new GroupItemBase.OnDealHisView() {
                        @Override
                        public void dealHisView(View v) {
                            ((TextView) v.findViewById(R.id.textView32)).setText(getString(R.string.txt_profit_target) + "：");
                        }
                    });
                } else if (getItemViewType(position) == 2) {
                    homeItem = new GroupItem(getContext(), 4);
                    ((GroupItem) homeItem).setDealHisView(new GroupItemBase.OnDealHisView() {
                        @Override
                        public void dealHisView(View v) {
                            ((TextView) v.findViewById(R.id.textView32)).setText(getString(R.string.txt_profit_target) + "：");
                        }
                    });
                } else {
                    // Type 3 uses GroupItemMatch, which gets no history-caption handler.
                    homeItem = new GroupItemMatch(getContext(), 9);
                }

                homeItem.showTopSpace();
                convertView = homeItem.getItemView();
                dealItemView(convertView, getItemViewType(position), position);
                convertView.setTag(homeItem);
                // The row click handler only logs tracking for the avatar, the history entry and
                // its "more" link; other views log nothing.
                homeItem.setOnItemClick(new GroupItemBase.OnItemClick() {
                    @Override
                    public void doItemClick(View view) {
                        if (view.getId() == R.id.img_head)
                            PointLogger.getInstance().addPointLog("click_zhlb_txnc", "0");//点击组合列表-头像昵称
                        else if (view.getId() == R.id.tv_his)
                            PointLogger.getInstance().addPointLog("click_zhlb_lsyj", "0");//点击组合列表-历史业绩
                        else if (view.getId() == R.id.tv_his_more)
                            PointLogger.getInstance().addPointLog("click_zhlb_lsyjckgd", "0");//点击组合列表-历史业绩-查看更多
                    }
                });
            } else
                homeItem = (GroupItemBase) convertView.getTag();

            // Binds the current item on every call, for new and recycled rows alike.
            homeItem.setData(getItem(position));
            return convertView;
        }
    }
}
