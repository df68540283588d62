/*
 * Lists the users who follow the signed-in user, fetched page by page from the server, and in
 * operation mode 1 lets them be ticked to change who belongs to the current message group.
 * fillUsers snapshots the group's existing member ids into users. manageUserIds then keeps two
 * difference lists as ticks change: addUsers for ticked users not yet in the group, and delUsers
 * for unticked users who were members. getAddUserIds and getDelUserIds return those lists as
 * comma-joined strings. setOperationMode has to run before onCreateView for the selection mode to
 * affect pull refresh and preselection.
 */
package com.quanorio.tougu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.ListViewFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiUrls2;
import unnamed.AdviserNavigator;
import unnamed.GroupUser;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.MessageDatabase;
import unnamed.MessageManager;
import unnamed.UserListResult;
import unnamed.UserManager;

public class Message_Fans_Fragment extends ListViewFragment {


    /**
     * Every follower loaded so far, in page order; the adapter, selection helpers and find all
     * read this one list.
     */
    List<UserListResult.UserDetailInfo> messageItems;
    LayoutInflater inflater;
    ViewGroup container;


    MyAdapter adapter;
    ImageLoader imageLoader;

    /**
     * Member ids of the current message group, captured once at view creation and used as the
     * baseline for addUsers and delUsers.
     */
    List<String> users;
    List<String> addUsers;
    List<String> delUsers;

    MessageDatabase manager;

    /**
     * Paging cursor sent to the server: "0" asks for the first page, and after each non-empty
     * response it becomes the last returned item's page id.
     */
    String pageID = "0";//接口参数
    String direction = "f";

    /**
     * The first lazy load asks for up to Integer.MAX_VALUE items, so any non-empty answer is
     * shorter and load-more is switched off; refresh and load-more switch to pages of 20.
     */
    int requestCount = Integer.MAX_VALUE;

    /**
     * 1 turns on selection mode: checkboxes shown, pull refresh disabled, current group members
     * preselected, and row and avatar clicks ignored.
     */
    int operationMode = 0;
    int groupType;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        messageItems = new ArrayList<>();
        imageLoader = new ImageLoader(getActivity());

        users = new ArrayList<>();
        addUsers = new ArrayList<>();
        delUsers = new ArrayList<>();

        manager = MessageDatabase.getInstance(getActivity());

        fillUsers();

        setDividerHeight(0);
        if (operationMode == 1) {
            setPullRefreshEnable(false);
        }
        adapter = new MyAdapter();
        setAdapter(adapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Leaves users empty when there is no current group, so every ticked user then counts as an
     * addition.
     */
    private void fillUsers() {
        if (MessageManager.getInstance().getCurrentMessageGroup() != null) {
            for (GroupUser u : MessageManager.getInstance().getCurrentMessageGroup().getUserList()) {
                users.add(u.getUserId());
            }
        }
    }

    public void selectAll() {
        for (UserListResult.UserDetailInfo info : messageItems) {
            info.setSelected(true);
            manageUserIds(info.getUserId(), true);
        }
        adapter.notifyDataSetChanged();
    }

    public void cancelAll() {
        for (UserListResult.UserDetailInfo info : messageItems) {
            info.setSelected(false);
            manageUserIds(info.getUserId(), false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps addUsers and delUsers free of duplicates and disjoint. For example, with users = [a],
     * ticking b gives addUsers [b]; unticking a gives delUsers [a]; ticking a again removes it
     * from delUsers and does not add it to addUsers, because a is already a member.
     */
    private void manageUserIds(String userId, boolean selectFlag) {
        if (selectFlag) {
            delUsers.remove(userId);
            if (users.indexOf(userId) == -1 && !addUsers.contains(userId))
                addUsers.add(userId);
        } else {
            addUsers.remove(userId);
            if (users.indexOf(userId) != -1 && !delUsers.contains(userId))
                delUsers.add(userId);
        }
    }

    @Override
    public void onLoadLazy() {
        super.onLoad();
        requestData(false);
    }

    /**
     * Counts only loaded rows; ids ticked on earlier pages remain in addUsers even if the list is
     * later cleared.
     */
    public int getSelectedCount() {
        int count = 0;
        for (UserListResult.UserDetailInfo info : messageItems) {
            if (info.isSelected())
                count++;
        }
        return count;
    }

    public List<UserListResult.UserDetailInfo> getSelectedItems() {
        List<UserListResult.UserDetailInfo> result = new ArrayList<>();
        for (UserListResult.UserDetailInfo info : messageItems) {
            if (info.isSelected())
                result.add(info);
        }
        return result;
    }

    @Override
    protected void requestData(boolean pull) {
        // Fills the URL template with the user id, cursor, direction and page size, so the fields
        // must be set before this call.
        String url = String.format(ApiUrls2.FUNSNOSIGNLISTURL, UserManager.getInstance().getUserId(), pageID, direction, requestCount);
        JsonRequest<UserListResult> jsonRequest = new JsonRequest<>(0, url, new RequestHandlerListener<UserListResult>(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (showloading)
                    showLoading(request);
            }

            @Override
            public void onFailure(String url, int errorCode, String errorMessage, Object extra) {
                super.onFailure(url, errorCode, errorMessage, extra);
                stopRefresh();
                stopLoadMore();
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (showloading)
                    hideLoading(request);
                stopRefresh();
                stopLoadMore();
            }

            @Override
            public void onSuccess(String url, UserListResult result) {
                try {
                    if (pull) {
                        stopRefresh();
                    }
                    stopLoadMore();
                    // A page shorter than requestCount means the end was reached. For example, 12
                    // items with requestCount 20 disables load-more, while exactly 20 keeps it on.
                    if (result.getData().getList() != null && result.getData().getList().size() != 0) {
                        if (result.getData().getList().size() < requestCount) {
                            setPullLoadEnable(false);
                        } else {
                            setPullLoadEnable(true);
                        }
                        showDataView();
                        // A pull request replaces the list instead of appending to it.
                        if (pull)
                            messageItems.clear();
                        fillData(result.getData().getList());
                        setLoaded(true);
                        manager.addUserItems(result.getData().getList());
                        adapter.notifyDataSetChanged();
                        // Advances the cursor so the next load-more continues after this page.
                        pageID = result.getData().getList().get(result.getData().getList().size() - 1).getPageId();
                        reFresh();
                    } else {
                        setPullLoadEnable(false);
                        // An empty answer shows the empty text only on the first page; an empty
                        // later page just stops load-more.
                        if (pageID.equals("0")) {
                            showEmptyView();
                            setEmptyText("暂无用户关注您");
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, UserListResult.class);
        send(jsonRequest);

    }

    /**
     * Appends first, then in selection mode marks each new item that matches a current group
     * member, so existing members appear pre-ticked.
     */
    private void fillData(List<UserListResult.UserDetailInfo> items) {
        messageItems.addAll(items);
        if (operationMode == 1) {
            for (UserListResult.UserDetailInfo info : items) {
                for (GroupUser u : MessageManager.getInstance().getCurrentMessageGroup().getUserList()) {
                    if (info.getUserId().equals(u.getUserId())) {
                        info.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds rows directly from messageItems; getItem and getItemId return placeholders.
     */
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

        /**
         * True when every loaded item is ticked, which is also the case when the list is empty.
         */
        private boolean isSelectedAll() {
            for (UserListResult.UserDetailInfo info : messageItems) {
                if (!info.isSelected()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.message_item, arg2, false);
                holder.tvName = (TextView) view.findViewById(R.id.textView1);
                view.findViewById(R.id.textView2).setVisibility(View.GONE);
                holder.headImageView = (ImageView) view.findViewById(R.id.imageView1);
                holder.vImageView = (ImageView) view.findViewById(R.id.imageView2);
                holder.cbSelected = (CheckBox) view.findViewById(R.id.checkBox1);
                // Tag is written only when the view is first created, so a recycled view keeps the
                // position it was first bound to.
                holder.cbSelected.setTag(position);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            if (operationMode == 1)
                holder.cbSelected.setVisibility(View.VISIBLE);
            else
                holder.cbSelected.setVisibility(View.GONE);
            final UserListResult.UserDetailInfo item = messageItems.get(position);
            // The listener is replaced before setChecked, so a state change caused by binding goes
            // to this row's item and reapplies that item's own value.
            holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    messageItems.get(position).setSelected(arg1);
                    String userId = messageItems.get(position).getUserId();
                    manageUserIds(userId, arg1);
                    if (!arg1) {
                        // Unticking always broadcasts member_cancel, and ticking broadcasts
                        // member_selected_all only when the tick completes the whole loaded list.
                        getActivity().sendBroadcast(new Intent("member_cancel"));
                    } else {
                        if (isSelectedAll()) {
                            getActivity().sendBroadcast(new Intent("member_selected_all"));
                        }
                    }
                }
            });
            holder.tvName.setText(item.getUserName());
            holder.cbSelected.setChecked(item.isSelected());
            imageLoader.downLoadImage(item.getHeadImage(), holder.headImageView);
            if (item.getSignV() == 1) {
                holder.vImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_v));
                holder.vImageView.setVisibility(View.VISIBLE);
            } else {
                holder.vImageView.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (operationMode != 1) {
                        // Outside selection mode, a row click stores the user as the current
                        // message user and opens the conversation with them.
                        MessageManager.getInstance().setCurreMessageUser(messageItems.get(position));
                        AdviserNavigator.ToMessageInteractive(getContext(), messageItems.get(position).getUserName(), 1, -1L, 1, MessageManager.getInstance().getCurreMessageUser());
                    }
                }
            });
            holder.headImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (operationMode != 1) {
                        // The avatar opens the adviser home page when getIsAdviser is 1 and the
                        // ordinary user home page otherwise.
                        if (item.getIsAdviser() == 1)
                            AdviserNavigator.ToAdviserHome(getContext(), item.getUserName(), item.getUserId());
                        else
                            AdviserNavigator.ToUserHome(getContext(), item.getUserName(), item.getUserId(), item.getHeadImage());
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            TextView tvName;
            ImageView headImageView;
            ImageView vImageView;
            CheckBox cbSelected;
        }

    }


    /**
     * Case-insensitive substring match over loaded users only, skipping empty names; the name is
     * lowercased with Locale.CHINA and the filter with the default locale.
     */
    public List<UserListResult.UserDetailInfo> find(String filter) {
        List<UserListResult.UserDetailInfo> items = new ArrayList<>();
        for (UserListResult.UserDetailInfo item : messageItems) {
            if (!TextUtils.isEmpty(item.getUserName())) {
                if (item.getUserName().toLowerCase(Locale.CHINA).contains(filter.toLowerCase()))
                    items.add(item);
            }
        }
        return items;
    }

    /**
     * Joins ids in insertion order with commas, so [a, b] gives "a,b" and an empty list gives "".
     */
    public String getDelUserIds() {
        String result = "";
        for (String id : delUsers) {
            if (!TextUtils.isEmpty(result)) {
                result = result + "," + id;
            } else {
                result = id;
            }
        }
        return result;
    }

    public String getAddUserIds() {
        String result = "";
        for (String id : addUsers) {
            if (!TextUtils.isEmpty(result)) {
                result = result + "," + id;
            } else {
                result = id;
            }
        }
        return result;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(true);
    }

    public void setOperationMode(int operationMode, int groupType) {
        this.operationMode = operationMode;
        this.groupType = groupType;
    }

    @Override
    public void OnStartLoadMore() {
        super.OnStartLoadMore();
        showloading = false;
        direction = "f";
        requestCount = 20;
        requestData(false);
    }

    @Override
    public void OnStartRefresh() {
        // Resets the cursor to the first page, and pull=true makes the response replace the list.
        super.OnStartRefresh();
        direction = "f";
        pageID = "0";
        requestCount = 20;
        showloading = false;
        requestData(true);
    }

}
