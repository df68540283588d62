/*
 * Shows the user's stock groups, read from the local store and sorted by sn in descending order,
 * with a footer row for creating a new group. The launch mode decides what a tap does. In mode 0
 * the tapped group becomes the current local group and is returned to the caller. In mode 1 the
 * stock items passed in the bundle are added to the tapped group. Mode 2 shows the rename,
 * move-to-top and delete controls. Presenter callbacks write changes to the local store and
 * broadcast "group_success"; this screen's own receiver catches that broadcast and reloads the
 * list through loadGroups.
 */
package com.quanorio.tougu.module.optionalstock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupAddResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.presenter.IMyStockGroupPresenter;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.views.ListViewInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.DialogUtils;

public class OptionalStockGroupActivity extends BaseActivity {
    public static final String PARAM_STOCKITEM_LOCAL = "PARAM_STOCKITEM_LOCAL";
    private ListViewInterceptor listView;

    /**
     * Holds 0 for picking a group, 1 for adding the passed stocks to a group, or 2 for edit mode.
     * The right title button switches it, and the adapter reads it on every bind.
     */
    private int operateType = 0; //编辑操作的 还是点击单个项的
    private GroupAdapter adapter;
    private IMyStockGroupPresenter groupPresenter;
    private IMyStockNewPresenter stockPresenter;
    private GroupChangeReceiver receiver;

    /**
     * Read once in onCreate; onGroupDelSuccess moves it to another group when the current one is
     * deleted.
     */
    private long localGroupId;//本地分组id

    /**
     * Null when the activity is started without a bundle; an empty list when the bundle has no
     * "DATA" entry.
     */
    private List<StockListByGroupResult.StockItem> stockItems;
    /**
     * Passed through to addToMystock and handed back in onAddMyStockSuccess, where true clears the
     * group's local stocks before the returned ones are saved.
     */
    private boolean dealLocal;// 是否要移出

    /**
     * Keeps the launch mode so that leaving edit mode returns to 0 or 1 rather than always to 0.
     */
    private int sourceOperateType; //源操作

    /**
     * Sends no bundle, so stockItems stays null and no "已添加" marks or stock adding can happen. The
     * zero transition is applied only when the context is an Activity.
     */
    public static void gotoStockGroupActivity(Context context, int operateType) {
        Intent intent = new Intent();
        intent.setClass(context, OptionalStockGroupActivity.class);
        intent.putExtra("INTENT_KEY_OPERATE_TYPE", operateType);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Packs the stock list and the dealLocal flag into a nested Bundle under "BUNDLE"; onCreate
     * unpacks them under the same keys.
     */
    public static void gotoStockGroupActivity(Context context, int operateType, ArrayList<StockListByGroupResult.StockItem> stockItems, boolean dealLocal) {
        Intent intent = new Intent();
        intent.setClass(context, OptionalStockGroupActivity.class);
        intent.putExtra("INTENT_KEY_OPERATE_TYPE", operateType);
        Bundle bunde = new Bundle();
        bunde.putParcelableArrayList("DATA", stockItems);
        bunde.putBoolean(PARAM_STOCKITEM_LOCAL, dealLocal);
        intent.putExtra("BUNDLE", bunde);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择分组");
        titleLeft1.setText("关闭");
        titleLeft1.setBackgroundColor(Color.TRANSPARENT);
        // The list is built in code and added to the base activity's content container with full
        // width and wrapped height.
        listView = new ListViewInterceptor(this, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        content.addView(listView, params);


        listView.setDividerHeight(0);
        adapter = new GroupAdapter();
        // Adds the footer before setAdapter, which older ListView versions require for footers to
        // appear.
        createAddGroupView();
        localGroupId = LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is -1 for the footer row because the wrapping header/footer adapter
                // reports -1 there. For group rows, GroupAdapter returns the position, so the id
                // is a direct index into myGroupList.
                if ((operateType == 0 || operateType == 1)
                        && id >= 0) {
                    PointLogger.getInstance().addPointLog("click_zxhq_xzfz_fzmc", "0");
                    MyStockCombination temp = myGroupList.get((int) id);
                    if (operateType == 1) {
                        if (stockItems != null && stockItems.size() > 0) {
                            // Only the first stock item is checked. If it is already in the tapped
                            // group, nothing is sent and the screen stays open.
                            boolean addState = LocalStockManagePresent.getDefault().isInLocalGroup(UserManager.getInstance().getUserId(), stockItems.get(0).getStockid(), String.valueOf(temp.getGroupid()));
                            if (!addState) {
                                List<MyStockListItem> stocks = new ArrayList<>();
                                for (StockListByGroupResult.StockItem item : stockItems) {
                                    MyStockListItem newStock = new MyStockListItem(item.getUserid(), temp.getGroupid(), item.getStockid());
                                    newStock.setRefreshData(item.getStockCode(), item.getStockName(), item.getMrkt(), item.getStockType());
                                    newStock.setSourceTitle(item.getSourceTitle());
                                    newStock.setSourceLink(item.getSourceLink());
                                    stocks.add(newStock);
                                }
                                // On success the screen closes from onAddMyStockSuccess, not here.
                                stockPresenter.addToMystock(temp.getUserid(), stocks, String.valueOf(temp.getGroupid()), dealLocal);
                            }
                        }

                    } else {
                        if (temp != null) {
                            // Re-tapping the current group stores nothing and sets no result, so
                            // the caller sees the default canceled result. Either way the screen
                            // finishes.
                            if (temp.getGroupid() != LocalStockManagePresent.getDefault().getCurrentLocalGroupId(String.valueOf(UserManager.getInstance().getUserId()))) {
                                LocalStockManagePresent.getDefault().setLocalGroupId(UserManager.getInstance().getUserId(), temp.getGroupid());
                                Intent data = new Intent();
                                data.putExtra("groupid", temp.getGroupid());
                                setResult(RESULT_OK, data);
                            }
                        }
                        OptionalStockGroupActivity.this.finish();
                    }
                }
            }
        });
        // The mode is read after the click listener is attached; this is fine because the listener
        // reads the field only when a row is tapped.
        operateType = getIntent().getIntExtra("INTENT_KEY_OPERATE_TYPE", 0);
        sourceOperateType = operateType;
        setUIByOperateType(operateType);


        // A missing DATA entry becomes an empty list, so later size checks skip the adding logic
        // instead of failing.
        Bundle buContent = getIntent().getBundleExtra("BUNDLE");
        if (buContent != null) {
            dealLocal = buContent.getBoolean(PARAM_STOCKITEM_LOCAL, false);
            stockItems = buContent.getParcelableArrayList("DATA");
            if (stockItems == null) {
                stockItems = new ArrayList<>();
            }
        }
        // All three actions lead to the same reload, including the "group_success" this screen
        // broadcasts itself after a delete or an sn change.
        receiver = new GroupChangeReceiver();
        IntentFilter filter = new IntentFilter("STOCK_GROUP_CHHANGED");
        filter.addAction("stock_success");
        filter.addAction("group_success");
        registerReceiver(receiver, filter);

        initPresenter();
        // Asks for a fresh group sync. The list stays empty until one of the registered broadcasts
        // triggers loadGroups.
        SyncManager.getInstance().syncGroups(UserManager.getInstance().getUserId(), false);
        PointLogger.getInstance().addPointLog("page_zxg_zxhq_xzfz", "0");
    }

    /**
     * 编辑-2，查看-0，添加分组自选股-1
     */
    private void setUIByOperateType(int operateType) {
        // Only the title label changes here. Row controls depend on operateType, so the adapter is
        // refreshed to re-bind every visible row.
        if (operateType == 2) {
            titleRight2.setText("完成");
            titleRight2.setBackgroundDrawable(null);
            titleRight2.setVisibility(View.VISIBLE);
        } else {
            titleRight2.setText("编辑");

            titleRight2.setBackgroundDrawable(null);
            titleRight2.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void initPresenter() {
        // Overrides the result callbacks of the group presenter calls made by this screen, so each
        // server success is mirrored into the local store.
        groupPresenter = new IMyStockGroupPresenter(OptionalStockGroupActivity.this) {
            @Override
            public void onGroupAddSuccess(String userid,
                                          String groupName, int pos, GroupAddResult result) {
                super.onGroupAddSuccess(userid, groupName, pos, result);
                showToast("添加分组成功");
                MyStockCombination combination = new MyStockCombination(result.getGroupid(), userid, groupName);
                // The new group is not inserted into myGroupList directly; the list changes only
                // after the sync and a later reload.
                SyncManager.getInstance().syncGroups(UserManager.getInstance().getUserId(), false);
                LocalStockManagePresent.getDefault().refreshLocalGroupStockList(UserManager.getInstance().getUserId(), String.valueOf(result.getGroupid()));
            }

            @Override
            public void onGroupDelSuccess(MyStockCombination group,
                                          BaseResultWeb result) {
                super.onGroupDelSuccess(group, result);
                showToast("删除分组成功");
                // Removes the group from local storage and from the in-memory list. If the deleted
                // group was the current one and others remain, the first remaining group in the
                // sorted list becomes current. If the list is now empty, localGroupId keeps the
                // deleted id.
                LocalStockManagePresent.getDefault().deleteLocalGroup(group);
                myGroupList.remove(group);
                if (group.getGroupid() == localGroupId && myGroupList.size() > 0) {
                    localGroupId = myGroupList.get(0).getGroupid();
                    LocalStockManagePresent.getDefault().setLocalGroupId(UserManager.getInstance().getUserId(), localGroupId);
                }
                sendBroadcast(new Intent("group_success"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupUpdatesnSuccess(String userid,
                                               MyStockCombination stockCombination, int sn) {
                super.onGroupUpdatesnSuccess(userid, stockCombination, sn);
                // The returned sn is written onto the group and into the store before loadGroups
                // re-reads and re-sorts, so the moved group appears in its new place.
                stockCombination.setSn(sn);
                LocalStockManagePresent.getDefault().updateLocalGroup(stockCombination);
                loadGroups();
                sendBroadcast(new Intent("group_success"));
            }

            @Override
            public void onGroupRenamed(String userid, String groupID,
                                       String newName) {
                super.onGroupRenamed(userid, groupID, newName);
                showToast("修改成功");
                // groupID arrives as a string and is parsed back to int for the lookup. An unknown
                // id gives -1 and nothing is changed.
                int pos = groupAt(Integer.parseInt(groupID));
                if (pos != -1) {
                    myGroupList.get(pos).setGroupName(newName);
                    LocalStockManagePresent.getDefault().updateLocalGroup(myGroupList.get(pos));
                    SyncManager.getInstance().syncGroups(UserManager.getInstance().getUserId(), false);
                }
            }
        };

        stockPresenter = new IMyStockNewPresenter(OptionalStockGroupActivity.this) {

            @Override
            public void onAddMyStockSuccess(String userid,
                                            List<MyStockListItem> stocks, String groupid, StockAddResult result, boolean dealLocal) {
                super.onAddMyStockSuccess(userid, stocks, groupid, result, dealLocal);
                showToast("添加成功");
                // With dealLocal set, the group's local stocks are cleared before the newly
                // returned ones are saved.
                if (dealLocal) { // 移出自选股
                    // 删除本地自选
                    LocalStockManagePresent.getDefault().clearLocalGroupStocks(userid, groupid);
                }
                // 保存数据

                Map<String, StockAddResult.DataItem> temp = new HashMap<>();
                // Maps stockid to the server's result item. A stock without a matching entry gets
                // no mystockid and is not saved locally.
                List<StockAddResult.DataItem> resultItems = result.getData();
                if (resultItems != null) {
                    for (StockAddResult.DataItem item : resultItems) {
                        temp.put(item.getStockid(), item);
                    }
                }
                for (MyStockListItem stock : stocks) {
                    if (temp.containsKey(stock.getStockid())) {
                        // For example, a returned item with stockid "600000" and mystockid 55
                        // gives the matching stock id 55, the user id and the parsed group id
                        // before it is stored.
                        stock.setId(temp.get(stock.getStockid()).getMystockid());
                        stock.setUserid(userid);
                        stock.setGroupid(Long.valueOf(groupid));
                        LocalStockManagePresent.getDefault().addStockToLocal(stock);
                    }
                }
                // Lets other screens that show self-selected stocks refresh their rows.
                sendBroadcast(new Intent("SELF_STOCK_CHANGED")); // the stock search's rows follow

                // Closes the picker after every successful add, whatever the dealLocal value.
                finish();
            }
        };
    }

    private void loadGroups() {
        // Replaces the whole list reference; the adapter reads myGroupList on each call, so it
        // sees the new list after the notify.
        myGroupList = LocalStockManagePresent.getDefault().getLocalGroupList(UserManager.getInstance().getUserId());

        Collections.sort(myGroupList, new Comparator<MyStockCombination>() {
            @Override
            public int compare(MyStockCombination lhs,
                               MyStockCombination rhs) {
                // Returns -1, 1 or 0 by comparison rather than subtraction, giving descending sn:
                // values 5, 20, 10 sort to 20, 10, 5.
                return lhs.getSn() > rhs.getSn() ? -1 : (lhs.getSn() < rhs.getSn() ? 1 : 0);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void createAddGroupView() {
        // This logs once, when the footer is built, not on each tap of it.
        PointLogger.getInstance().addPointLog("click_zxhq_xzfz_xjfz", "0");
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_stock_group, null);

        // The footer reuses the group row layout, so the state label is hidden and the name text
        // shows the add icon and label instead.
        View tvStockState = view.findViewById(R.id.tv_stockstate);
        tvStockState.setVisibility(View.GONE);
        TextView tvName = ((TextView) view.findViewById(R.id.tv_groupname));
        // 设置字体前图标
        tvName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_self_attention),
                null, null, null);
        // 设置图标与文字的间距
        tvName.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_5));
        tvName.setText("添加分组");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showEditDialog(getContext(), "", "最多输入10个字符",
                        10, false, new DialogUtils.EditCallback() {
                            @Override
                            public void onResult(String name) {
                                // The trimmed name is sent with position 0. The dialog caps input
                                // at 10 characters.
                                groupPresenter.groupAdd(UserManager.getInstance().getUserId(), name.trim(), 0);
                            }
                        });
            }
        });
        listView.addFooterView(view);
    }

    /**
     * 把该分组的sn改成比最大的sn还要大
     */
    private void setTopMost(MyStockCombination group) {
        // Needs at least two groups. It finds the largest sn and, only if this group's sn is below
        // it, requests maxsn + 10000. For sns 3, 7, 2, moving the group with 3 requests 10007. A
        // group already tied for the largest sn is left alone.
        if (group != null && myGroupList != null && myGroupList.size() > 1) {
            int maxsn = Integer.MIN_VALUE;
            for (MyStockCombination stockGroup : myGroupList) {
                maxsn = stockGroup.getSn() > maxsn ? stockGroup.getSn() : maxsn;
            }
            if (group.getSn() < maxsn) {
                groupPresenter.groupUpdatesn(UserManager.getInstance().getUserId(), group, maxsn + 10000);
            }
        }
    }

    /**
     * 保存整个列表的排列顺序
     */
    private void saveSort() {
        // Builds two parallel comma lists in the current list order. Groups 11 and 12 with sns 20
        // and 10 give "11,12" and "20,10". An empty list sends nothing.
        StringBuilder ids = new StringBuilder();
        StringBuilder sns = new StringBuilder();
        for (Iterator<MyStockCombination> iterator = myGroupList
                .iterator(); iterator.hasNext(); ) {
            MyStockCombination tmp = iterator.next();
            ids.append(String.valueOf(tmp.getGroupid()));
            // hasNext is checked after next, so no comma trails the last entry.
            if (iterator.hasNext()) {
                ids.append(",");
            }
            sns.append(String.valueOf(tmp.getSn()));
            if (iterator.hasNext()) {
                sns.append(",");
            }
        }
        if (ids.length() > 0) {
            groupPresenter.groupUpdatesn(UserManager.getInstance().getUserId(), ids.toString(), sns.toString());
        }
    }

    //===========================
    // 事件监听
    //===========================

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right2: {

                // Leaving edit mode is logged and restores the launch mode; any other mode enters
                // edit mode.
                if (operateType == 2) {
                    PointLogger.getInstance().addPointLog("click_zxhq_xzfz_bj", "0");
                    operateType = sourceOperateType;
                } else {
                    operateType = 2;
                }
                setUIByOperateType(operateType);
            }
            break;
            // The view's tag holds the row position set in getView. Every passed stock is sent to
            // that group regardless of its current membership.
            case R.id.tv_stockstate:
                if (v.getTag() != null) {
                    int index = Integer.parseInt(v.getTag().toString());
                    MyStockCombination temp = myGroupList.get(index);
                    if (stockItems != null && stockItems.size() > 0) {
                        List<MyStockListItem> stocks = new ArrayList<>();
                        for (StockListByGroupResult.StockItem item : stockItems) {
                            MyStockListItem newStock = new MyStockListItem(item.getUserid(), temp.getGroupid(), item.getStockid());
                            newStock.setRefreshData(item.getStockCode(), item.getStockName(), item.getMrkt(), item.getStockType());
                            newStock.setSourceTitle(item.getSourceTitle());
                            newStock.setSourceLink(item.getSourceLink());
                            stocks.add(newStock);
                        }
                        stockPresenter.addToMystock(temp.getUserid(), stocks, String.valueOf(temp.getGroupid()), dealLocal);
                    }
                }
                break;
            case R.id.img_edit: {
                // The position tag is parsed directly; img_edit tags are set on every bind.
                int index = Integer.parseInt(v.getTag().toString());
                final MyStockCombination group = myGroupList.get(index);
                DialogUtils.showEditDialog(getContext(), group.getGroupName(), "最多输入10个字符",
                        10, false, new DialogUtils.EditCallback() {
                            @Override
                            public void onResult(String text) {
                                // The edited text is sent untrimmed; onGroupRenamed updates the
                                // row and the store on success.
                                groupPresenter.groupRename(UserManager.getInstance().getUserId(), String.valueOf(group.getGroupid()), text);
                            }
                        });
            }
            break;
            case R.id.img_settop: {
                PointLogger.getInstance().addPointLog("click_zxg_zxhq_xzfz_fzzd");
                if (v.getTag() != null) {
                    int index = Integer.parseInt(v.getTag().toString());
                    MyStockCombination group = myGroupList.get(index);
                    // Tapping the top button on a group that already has the largest sn does
                    // nothing.
                    setTopMost(group);
                }
            }
            break;
            case R.id.img_del: {
                PointLogger.getInstance().addPointLog("click_zxg_zxhq_xzfz_fzsc");
                if (v.getTag() != null) {
                    // The position is captured when the dialog opens and resolved to a group only
                    // on confirm, so it indexes whatever myGroupList holds at that moment.
                    final int index = Integer.parseInt(v.getTag().toString());

                    DialogUtils.showTwoButtonDialog(getContext(), "删除组合",
                            getString(R.string.txt_cancel),
                            getString(R.string.txt_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    MyStockCombination group = myGroupList.get(index);
                                    groupPresenter.groupDel(group);
                                    arg0.dismiss();
                                }
                            });
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Reads myGroupList directly, so every reload or removal must be followed by
     * notifyDataSetChanged.
     */
    class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return myGroupList.size();
        }

        @Override
        public MyStockCombination getItem(int position) {
            return myGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the item id, and the row click listener relies on this to index
            // myGroupList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row listeners are attached only when a view is inflated. Tags are reset on every
            // bind because recycled views move between positions.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_stock_group, null);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_groupname);
                holder.tvState = (TextView) convertView
                        .findViewById(R.id.tv_stockstate);
                holder.tvState.setOnClickListener(OptionalStockGroupActivity.this);
                holder.imgEdit = (ImageView) convertView
                        .findViewById(R.id.img_edit);
                holder.imgEdit.setOnClickListener(OptionalStockGroupActivity.this);
                holder.imgTop = (ImageView) convertView
                        .findViewById(R.id.img_settop);
                holder.imgTop.setOnClickListener(OptionalStockGroupActivity.this);
                holder.imgDel = (ImageView) convertView
                        .findViewById(R.id.img_del);
                holder.imgDel.setOnClickListener(OptionalStockGroupActivity.this);
                holder.layoutEdit = convertView.findViewById(R.id.layout_edit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyStockCombination group = getItem(position);
            holder.imgTop.setTag(position);
            holder.imgDel.setTag(position);
            holder.imgEdit.setTag(position);
            int count = group.getMystock_count();
            // Shows the name with its stock count, for example "持仓(3)".
            holder.tvName.setText(String.format("%s(%d)", group.getGroupName(), count));
            holder.tvState.setText("添加");
            holder.tvState.setClickable(true);
            holder.tvState.setTextColor(0xFF333333);
            holder.tvState.setTag(position);
            holder.tvState.setVisibility(View.GONE);
            // Only when exactly one stock is being added: a group that already holds it shows a
            // grey, non-clickable "已添加" label, and other groups keep the label hidden.
            if (stockItems != null && stockItems.size() == 1) {
                boolean addState = LocalStockManagePresent.getDefault().isInLocalGroup(UserManager.getInstance().getUserId(), stockItems.get(0).getStockid(), String.valueOf(group.getGroupid()));
                if (addState) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("已添加");
                    holder.tvState.setClickable(false);
                    holder.tvState.setTextColor(0xFF999999);
                }
            }

            // Mode 0 hides both the label and the edit controls. Mode 1 keeps the label state set
            // above. Edit mode hides the label and shows the edit controls.
            if (operateType == 0) {
                holder.tvState.setVisibility(View.GONE);
                holder.layoutEdit.setVisibility(View.GONE);
            } else if (operateType == 1) {
                holder.layoutEdit.setVisibility(View.GONE);
            } else {
                holder.tvState.setVisibility(View.GONE);
                holder.layoutEdit.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvName,
            tvState;
            ImageView imgEdit, imgTop, imgDel, imgDrag;
            View layoutEdit;
        }
    }

    /**
     * Swaps the sn values of the two rows and sends the whole order. For example, dragging a row
     * with sn 30 onto one with sn 10 gives them 10 and 30. The list itself is not re-sorted here.
     */
    private ListViewInterceptor.DropListener onDropListItem = new ListViewInterceptor.DropListener() {
        @Override
        public void drop(int from, int to) {
            final MyStockCombination f = myGroupList.get(from);
            final MyStockCombination t = myGroupList.get(to);
            int sn = f.getSn();
            f.setSn(t.getSn());
            t.setSn(sn);
            saveSort();
        }
    };

    /**
     * Starts empty so the adapter can report zero rows before the first loadGroups replaces it.
     */
    private List<MyStockCombination> myGroupList = new ArrayList<>();

    private final int UNADDED = 1, ADDED = 2;

    /**
     * Scans the whole list and keeps the last match; it returns -1 when no group has the id.
     */
    private int groupAt(int groupid) {
        int pos = -1;
        for (int i = 0; i < myGroupList.size(); i++) {
            if (myGroupList.get(i).getGroupid() == groupid) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Every registered action leads to the same reload of the local group list.
     */
    class GroupChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("STOCK_GROUP_CHHANGED")) {
                loadGroups();
            } else if (intent.getAction().equals("stock_success") || intent.getAction().equals("group_success")) {
                loadGroups();
            }

        }
    }
}
