/*
 * Lists the user's own groups for one flow state, loading them lazily and keeping the list in step
 * with subscribe broadcasts. The first load runs from lazyLoad only once the view exists and the
 * fragment is visible, and getItems marks it done when a result arrives. A receiver registered in
 * onAttach and removed in onDetach drops an unsubscribed group from items. It also reloads when a
 * subscribe broadcast carries this fragment's state. curPage, group_State, items, adapter and load
 * come from GroupListFragment.
 */
package com.quanorio.tougu.fragments.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.MyGroupsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupUrls;
import unnamed.JsonRequest;

/**
 * 我的组合列表
 */
public class MyGroupListFragment extends GroupListFragment {
    /**
     * Set once the view exists; lazyLoad waits for it.
     */
    private boolean isPrepared;
    /**
     * Becomes true only when getItems handles a result, so lazyLoad can start more than one load
     * before the first result comes back.
     */
    private boolean isFirstLoad = false;

    public MyGroupListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        lazyLoad();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new receiver is made on every attach, listening for both the subscribe and the cancel
        // action.
        innerReceiver = new InnerReceiver(this);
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

    private InnerReceiver innerReceiver;

    static class InnerReceiver extends BroadcastReceiver {
        final MyGroupListFragment fragment;

        InnerReceiver(MyGroupListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A cancel removes only the first row whose group id matches; when no row matches,
            // nothing changes. A missing extra is read as id 0.
            if (intent.getAction().equals("ACTION_SUBSCRIBE_CANCEL")) {
                int groupid = intent.getIntExtra("groupid", 0);
                int i = fragment.indexOf(groupid);
                if (i != -1) {
                    fragment.items.remove(i);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("ACTION_SUBSCRIBE")) {
                // A subscribe reloads only when its state equals this fragment's state; a missing
                // extra gives -1.
                int groupidstate = intent.getIntExtra("GROUP_STATE", -1);
                if (fragment.group_State == groupidstate) {
                    fragment.load();
                }
            }
        }
    }

    /**
     * Linear scan that returns the first match or -1; for group ids [7, 9, 9] and 9 it returns 1.
     */
    final int indexOf(int groupid) {
        int i = 0;
        int pos = -1;
        for (i = 0; i < items.size(); i++) {
            if (items.get(i).getPid() == groupid) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    protected <T> Request<T> getRequest() {
        //封装请求地址，请求参数，返回结果类
        String url = GroupUrls.MY_GROUPS;
        Map<String, String> params = new HashMap<>();
        params.put("currentPageNo", "" + curPage);
        params.put("flowStatus", "" + group_State);
        params.put("showAllPortfolio", "true");

        return new JsonRequest<>(
                0, url, params, null, MyGroupsResult.class);
    }

    @Override
    protected void onLoad() {
        // Resets type to 0 and the page to the first one; no request is made here.
        type = 0;
        onRefreshPrepear();


    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isFirstLoad) {
            return;
        }
        //异步加载数据

        load();
    }


    @Override
    protected List<AdviserGroupItem> getItems(Object result) {
        isFirstLoad = true;
        // Also marks the first load as done. A result without data yields an empty list instead of
        // null.
        return ((MyGroupsResult) result).getData() == null ? new ArrayList<AdviserGroupItem>() :
                ((MyGroupsResult) result).getData().getPlist();
    }

    @Override
    protected int getCurrentPage(Object result) {
        // Without data, both page numbers fall back to 1, reporting page 1 of 1.
        return ((MyGroupsResult) result).getData() == null ? 1 :
                ((MyGroupsResult) result).getData().getCurrentPageNo();
    }

    @Override
    protected int getTotalPages(Object result) {
        return ((MyGroupsResult) result).getData() == null ? 1 :
                ((MyGroupsResult) result).getData().getPages();
    }

    @Override
    protected void dealItemView(View v, int pos, int itemState) {
        super.dealItemView(v, pos, itemState);
        // The first three rows hide the divider and the user area and show the operate area. Later
        // rows instead set the top spacer's background to transparent.
        if (pos < 3) {
            v.findViewById(R.id.divider_his).setVisibility(View.GONE);
            v.findViewById(R.id.layout_user).setVisibility(View.GONE);
            v.findViewById(R.id.layout_operate).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.view_top_space).setBackgroundColor(0x00000000);
        }
    }
}
