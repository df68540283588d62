/*
 * Brings the local my-stock database in line with the server for one user. A single instance owns
 * an IMyStockNewPresenter whose group-list and group-stock callbacks are overridden to write into
 * LocalStockManagePresent instead of updating a screen. The static syncGroups and syncGroupStocks
 * start those requests, and each group-list reply fans out into one stock-list request per server
 * group. Rows are matched by server key, so local-only values (group color, last quote) survive a
 * sync, and rows the server no longer lists are deleted.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.newstock.GroupListResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockDbHelper;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestHost;

/**
 * Makes the local store hold the server's groups and stocks of the user: groups are updated,
 * added and deleted as the server lists them (then "group_success" is broadcast and each group's
 * stocks are synced), and so are a group's stocks (then "stock_success" with the group's "id").
 */
public class SyncManager {

	/**
	 * Created lazily by getInstance and then kept in this static field.
	 */
	private static SyncManager instance;

	private final IMyStockNewPresenter presenter;
	private final Context context;

	private SyncManager(final Context context) {
		this.context = context;
		final NetManager net = new NetManager(context);
		// The host sends requests over its own NetManager and does nothing for toasts, dialogs and
		// loading, so syncs show no UI; only getContext returns a real value.
		presenter = new IMyStockNewPresenter(new RequestHost() {
			public void send(Request<?> request) {
				net.send(request);
			}

			public void cancel(Request<?> request) {
				net.cancel(request);
			}

			public void showToast(String msg) {
			}

			public void showDialog(Request<Object> request) {
			}

			public void showDialog(Request<Object> request, String msg) {
			}

			public void hideDialog(Request<Object> request) {
			}

			public void showLoading(Request<Object> request) {
			}

			public void hideLoading(Request<Object> request) {
			}

			public Context getContext() {
				return context;
			}
		}) {
			@Override
			public void onGroupListSuccess(String userId, int defaultUserGroupId, GroupListResult result) {
				saveGroups(userId, result);
			}

			@Override
			public void onGroupStockListSuccess(String userId, String groupId, StockListByGroupResult result, boolean onlySyncList) {
				saveStocks(userId, groupId, result);
			}
		};
	}

	/**
	 * Synchronized so that two first callers cannot build two instances; the context is taken from
	 * LocalStockManagePresent at that first call.
	 */
	public static synchronized SyncManager getInstance() {
		if (instance == null) {
			instance = new SyncManager(LocalStockManagePresent.getContext());
		}
		return instance;
	}

	/** Syncs the logged-in user's groups and then their stocks. */
	public static void syncGroups(String userId, boolean ignoreTime) {
		// A null or empty user id sends no request, so no callback follows.
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		getInstance().presenter.groupList(userId);
	}

	/** Syncs the stocks of one of the logged-in user's groups. */
	public static void syncGroupStocks(String userId, long groupId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// groupId travels as a string, and saveStocks later parses it back with Long.valueOf.
		getInstance().presenter.groupStockList(userId, String.valueOf(groupId), true);
	}

	private void saveGroups(String userId, GroupListResult result) {
		// A reply without data changes nothing locally, which differs from an empty list: an empty
		// list deletes every local group of the user.
		if (result.getData() == null) {
			return;
		}
		LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		// Local groups are keyed by server group id. Each match is removed below, so the entries
		// left afterwards are groups the server no longer has.
		Map<Long, MyStockCombination> local = new HashMap<Long, MyStockCombination>();
		for (MyStockCombination group : store.getLocalGroupList(userId)) {
			local.put(group.getGroupid(), group);
		}
		List<MyStockCombination> update = new ArrayList<MyStockCombination>();
		List<MyStockCombination> insert = new ArrayList<MyStockCombination>();
		boolean hasCurrent = false;
		long current = store.getCurrentLocalGroupId(userId);
		for (GroupListResult.Data data : result.getData()) {
			MyStockCombination group = new MyStockCombination(data.getGroupid(), userId, data.getGroupName());
			group.setGroupTypeId(data.getGroupTypeId());
			group.setGroupVisId(data.getGroupVisId());
			group.setSn(data.getSn());
			group.setCtime(DateUtils.parser(data.getCtime(), "yyyy-MM-dd HH:mm:ss"));
			group.setUtime(DateUtils.parser(data.getUtime(), "yyyy-MM-dd HH:mm:ss"));
			// A matched group keeps its local color, which is not taken from the reply.
			MyStockCombination old = local.remove(data.getGroupid());
			if (old != null) {
				group.setColor(old.getColor());
				update.add(group);
			} else {
				insert.add(group);
			}
			// Records whether the locally current group is still on the server.
			hasCurrent |= data.getGroupid() == current;
		}
		// Example: local groups 1, 2, 3 and server list 2, 4 give update {2}, insert {4} and
		// delete {1, 3}.
		store.batchOptGroupToLocal(update, LocalStockDbHelper.DAO_OP.UPDATE);
		store.batchOptGroupToLocal(insert, LocalStockDbHelper.DAO_OP.INSERT);
		store.batchOptGroupToLocal(new ArrayList<MyStockCombination>(local.values()), LocalStockDbHelper.DAO_OP.DELETE);
		// If the current group was deleted, the first group of the server list becomes current; in
		// the example above with current 3, group 2 becomes current.
		if (!hasCurrent && result.getData().size() > 0) {
			store.setLocalGroupId(userId, result.getData().get(0).getGroupid());
		}
		// Sent before the stock syncs start, so listeners may read the new group list while its
		// stocks are still the old ones.
		context.sendBroadcast(new Intent("group_success"));
		for (GroupListResult.Data data : result.getData()) {
			syncGroupStocks(userId, data.getGroupid());
		}
	}

	private void saveStocks(String userId, String groupId, StockListByGroupResult result) {
		if (result.getData() == null || result.getData().getMyStocks() == null) {
			return;
		}
		LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		Map<String, MyStockListItem> local = new HashMap<String, MyStockListItem>();
		for (MyStockListItem stock : store.getLocalGroupStockList(userId, groupId)) {
			local.put(stock.getStockid(), stock);
		}
		List<MyStockListItem> update = new ArrayList<MyStockListItem>();
		List<MyStockListItem> insert = new ArrayList<MyStockListItem>();
		for (StockListByGroupResult.StockItem item : result.getData().getMyStocks()) {
			// Long.valueOf throws NumberFormatException if groupId is not a number.
			MyStockListItem stock = new MyStockListItem(userId, Long.valueOf(groupId), item.getStockid());
			stock.setId(item.getId());
			stock.setRefreshData(item.getStockCode(), item.getStockName(), item.getMrkt(), item.getStockType());
			stock.setSn(item.getSn());
			stock.setAddPrice(item.getAddPrice());
			stock.setAddPriceAfterRight(item.getAddPriceAfterRight());
			stock.setSourceType(item.getSourceType());
			stock.setSourceTitle(item.getSourceTitle());
			stock.setSourceLink(item.getSourceLink());
			stock.setStockYield(item.getStockYield());
			stock.setPosition_days(item.getPosition_days());
			stock.setWgCount(item.getWgCount());
			// A matched stock keeps the last quote values shown for it, while a new stock starts
			// with those at 0.
			MyStockListItem old = local.remove(item.getStockid());
			if (old != null) {
				stock.setLastPrice(old.getLastPrice());
				stock.setnPxChg(old.getnPxChg());
				stock.setPxChgRadio(old.getPxChgRadio());
				update.add(stock);
			} else {
				insert.add(stock);
			}
		}
		store.batchOptStockToLocal(update, LocalStockDbHelper.DAO_OP.UPDATE);
		store.batchOptStockToLocal(insert, LocalStockDbHelper.DAO_OP.INSERT);
		store.batchOptStockToLocal(new ArrayList<MyStockListItem>(local.values()), LocalStockDbHelper.DAO_OP.DELETE);
		// Called after all three batches; the broadcast then names the group through the long
		// extra "id".
		store.refreshLocalGroupStockList(userId, groupId);
		context.sendBroadcast(new Intent("stock_success").putExtra("id", Long.valueOf(groupId)));
	}
}
