/*
 * Shows the signed-in user's message groups, loaded from the server when the network is up and
 * from the local MessageDatabase otherwise. Each successful server load replaces the whole list,
 * tags every group with the current user id, and overwrites that user's stored groups. A broadcast
 * receiver, registered with each created view, applies group creation, rename, member change and
 * deletion events from elsewhere in the app to the visible list. Tapping a group makes it the
 * MessageManager's current group and opens its conversation.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.ListViewFragment;
import com.quanorio.tougu.layout.self.data.MessageGroupItemInfo;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AdviserNavigator;
import unnamed.ApiUrls2;
import unnamed.GroupUser;
import unnamed.JsonRequest;
import unnamed.MessageDatabase;
import unnamed.MessageGroupListResult;
import unnamed.MessageManager;
import unnamed.NetworkUtils;
import unnamed.UserManager;

public class Message_Group_Fragment extends ListViewFragment {


    /**
     * Groups shown in the list, replaced by server loads and edited in place by InnerReceiver.
     */
    List<MessageGroupItemInfo> messageItems;
    LayoutInflater inflater;
    ViewGroup container;

    MyAdapter adapter;

    MessageDatabase manager;

    InnerReceiver innerReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        manager = MessageDatabase.getInstance(getActivity());
        this.inflater = inflater;
        this.container = container;

        messageItems = new ArrayList<>();

        //设置监听器用于实现本地群聊讨论组的修改的更新
        if (innerReceiver != null) {
            getActivity().unregisterReceiver(innerReceiver);
        }
        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter("group_name_modified");
        filter.addAction("group_deleted");
        filter.addAction("group_created");
        filter.addAction("group_member_modified");
        // Registered on every view creation; the receiver from an earlier view is unregistered
        // first, and the last one is unregistered in onDestroy.
        getActivity().registerReceiver(innerReceiver, filter);

        setPullLoadEnable(false);
        setDividerHeight(0);
        adapter = new MyAdapter();
        setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadLazy() {
        super.onLoad();
        if (NetworkUtils.isConnected(getActivity())) {
            requestData(false);
        } else {
            loadFromLocal();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(innerReceiver);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.message_item, arg2, false);
                holder.signImageView = (ImageView) view.findViewById(R.id.imageView3);
                holder.signImageView.setVisibility(View.GONE);
                holder.vImageView = (ImageView) view.findViewById(R.id.imageView2);
                holder.vImageView.setVisibility(View.GONE);
                holder.tvName = (TextView) view.findViewById(R.id.textView1);
                holder.tvCount = (TextView) view.findViewById(R.id.textView2);
                holder.headImageView = (ImageView) view.findViewById(R.id.imageView1);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            final MessageGroupItemInfo item = messageItems.get(position);
            // Type 0 and type 1 each have their own icon, and every other type gets the sign icon.
            if (item.getType() == 0) {
                holder.headImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_msg_group));
            } else if (item.getType() == 1) {
                holder.headImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_msg_group_attention));
            } else {
                holder.headImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_msg_group_sign));
            }
            holder.tvCount.setVisibility(View.GONE);
            // An unnamed group shows its members' names joined with commas and hides the count; a
            // named group shows its name and a "(N)" total.
            if (TextUtils.isEmpty(item.getName())) {
                holder.tvName.setText(getUserNameStr(item.getUserList()));
            } else {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvName.setText(item.getName());
                holder.tvCount.setText("(" + String.valueOf(item.getTotalUserNumbers()) + ")");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The tapped group becomes the current group before navigation so the
                    // conversation screen can read it.
                    MessageManager.getInstance().setCurrentMessageGroup(messageItems.get(position));
                    AdviserNavigator.ToMessageInteractive(getContext(), item.getName(), 2, (item.getConversationId()), item.getTotalUserNumbers(), null);
                }
            });
            return view;
        }

        /**
         * Returns "" for an empty member list; for example, members Li and Wang give "Li,Wang".
         */
        private String getUserNameStr(List<GroupUser> users) {
            String userNameStr = "";
            for (GroupUser user : users) {
                if (TextUtils.isEmpty(userNameStr))
                    userNameStr = user.getUserName();
                else
                    userNameStr = userNameStr + "," + user.getUserName();

            }
            return userNameStr;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvCount;
            ImageView headImageView;
            ImageView signImageView;
            ImageView vImageView;
        }

    }

    /**
     * Chooses the flag sent with the group-list request: false sends "true" and true sends
     * "false". A non-empty response resets it to false.
     */
    boolean init = false;

    /**
     * Matches only groups that have a name, so unnamed groups shown by member names are never
     * found.
     */
    public List<MessageGroupItemInfo> find(String filter) {

        List<MessageGroupItemInfo> items = new ArrayList<>();
        for (MessageGroupItemInfo item : messageItems) {
            if (!TextUtils.isEmpty(item.getName())) {
                if (item.getName().toLowerCase(Locale.CHINA).contains(filter.toLowerCase()))
                    items.add(item);
            }
        }
        return items;
    }

    @Override
    protected void requestData(boolean pull) {
        HashMap params = new HashMap<>();
        String url = "";
        // For example, the first request sends "true". If it comes back empty, requestData(true)
        // runs before init is set, so the retry also sends "true". init then becomes true, and an
        // empty retry does not trigger another one.
        if (!init) {
            url = String.format(ApiUrls2.GET_GROUP_LIST, "true");
        } else {
            url = String.format(ApiUrls2.GET_GROUP_LIST, "false");
        }
        JsonRequest<MessageGroupListResult> jsonRequest = new JsonRequest<>(0,
                url, new RequestHandlerListener<MessageGroupListResult>(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (!pull) {
                    showLoading(request);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                stopRefresh();
                stopLoadMore();
                if (!pull) {
                    hideLoading(request);
                }
            }

            @Override
            public void onFailure(String url, int errorCode, String errorMessage, Object extra) {
                super.onFailure(url, errorCode, errorMessage, extra);
                stopRefresh();
                stopLoadMore();
            }

            @Override
            public void onSuccess(String url, MessageGroupListResult result) {
                try {
                    stopLoadMore();
                    if (pull) {
                        stopRefresh();
                    }
                    if (result.getData() != null && result.getData().getList().size() != 0) {
                        init = false;
                        // Clears both the base list state and messageItems so a refresh replaces
                        // the groups instead of duplicating them.
                        clear();
                        messageItems.clear();
                        fillData(result.getData().getList());
                        setLoaded(true);
                        // Saving happens after fillData so the stored groups carry the user id
                        // that loadFromLocal queries by.
                        saveToLocal(result.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!init) {
                            requestData(true);
                        }
                        init = true;
                    }
                } catch (Exception e) {
                    // Any failure while handling the response is logged, and the adapter is still
                    // refreshed with whatever the list holds.
                    Log.e("Message_Group_Fragment", "Failed to handle group list", e);
                    adapter.notifyDataSetChanged();
                }
            }
        }, MessageGroupListResult.class);

        send(jsonRequest);
    }

    private void fillData(List<MessageGroupItemInfo> items) {
        // Stamps each group with the signed-in user id, which keys the local copy.
        messageItems.addAll(items);
        for (MessageGroupItemInfo item : items) {
            item.setUserId(UserManager.getInstance().getUserId());
        }
    }

    private void saveToLocal(List<MessageGroupItemInfo> items) {
        // Deletes this user's stored groups first, so the saved set matches the latest server list
        // exactly.
        manager.delGroupByUserId(UserManager.getInstance().getUserId());
        manager.updateGroupList(items);
    }

    private void loadFromLocal() {
        // Appends to the list created with the view, so it starts empty on each creation.
        messageItems.addAll(manager.queryGroupList(UserManager.getInstance().getUserId()));
        setLoaded(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnStartRefresh() {
        // pull=true skips the loading dialog and stops the refresh indicator when the request
        // ends.
        super.onRefresh();
        requestData(true);
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("group_created")) {
                // The new group is read from MessageManager, so the sender must set the current
                // group before broadcasting.
                messageItems.add(MessageManager.getInstance().getCurrentMessageGroup());
                adapter.notifyDataSetChanged();
            } else {
                // Other actions need a non-negative "id" extra, and only the first group with that
                // id is changed; if no group matches, nothing happens.
                long groupId = intent.getLongExtra("id", -1);
                if (groupId >= 0) {
                    int select = -1;
                    for (int i = 0; i < messageItems.size(); i++) {
                        if (messageItems.get(i).getId() == groupId) {
                            select = i;
                            break;
                        }
                    }
                    if (select != -1) {
                        if (intent.getAction().equals("group_member_modified")) {
                            messageItems.get(select).setName(intent.getStringExtra("groupname"));
                            messageItems.get(select).setOriginName(intent.getStringExtra("orggroupname"));
                            // A missing usercount extra keeps the existing total.
                            messageItems.get(select).setTotalUserNumbers(intent.getIntExtra("usercount", messageItems.get(select).getTotalUserNumbers()));
                        } else if (intent.getAction().equals("group_deleted")) {
                            messageItems.remove(select);
                        } else {
                            // Any remaining action, which here is group_name_modified, updates
                            // only the display and original names.
                            messageItems.get(select).setName(intent.getStringExtra("groupname"));
                            messageItems.get(select).setOriginName(intent.getStringExtra("orggroupname"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
