package com.quanorio.tougu.stock.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.StockInfo;
import unnamed.StockUtils;
import unnamed.UserManager;

/**
 * The local store of the user's my-stock groups and their stocks (LocalStockDbHelper), with the
 * lists of the groups shown kept in memory ("map"), and each user's current group. A user who is
 * not logged in is "default", whose stocks stand in its one group 0. The quote pages and the
 * my-stocks edit screen read and change the current user's current group as a list of StockInfo
 * (getAllReadRecord, insertRecord, deleteRecord).
 */
public class LocalStockManagePresent {

	private static final String DEFAULT_USER = "default";
	private static final int MAX_STOCK_PER_GROUP = 50;

	private static LocalStockManagePresent instance;
	private static Context appContext;

	private LocalStockDbHelper db;
	private final Map<String, List<MyStockListItem>> map = new HashMap<String, List<MyStockListItem>>();

	/** Gives the store the application's context (its database and the current groups). */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		instance = null;
	}

	public static Context getContext() {
		return appContext;
	}

	public static synchronized LocalStockManagePresent getDefault() {
		if (instance == null) {
			instance = new LocalStockManagePresent();
			instance.db = new LocalStockDbHelper(appContext);
		}
		return instance;
	}

	private static String user(String userId) {
		return TextUtils.isEmpty(userId) ? DEFAULT_USER : userId;
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences("local_stock", Context.MODE_PRIVATE);
	}

	public synchronized List<MyStockCombination> getLocalGroupList(String userId) {
		String user = user(userId);
		List<MyStockCombination> groups = db.queryGroups(user);
		if (DEFAULT_USER.equals(user) && groups.isEmpty()) {
			groups.add(new MyStockCombination(0L, DEFAULT_USER, "自选股"));
		}
		for (MyStockCombination group : groups) {
			group.setMystock_count(getLocalGroupStockList(user, String.valueOf(group.getGroupid())).size());
		}
		return groups;
	}

	public int getLocalGroupCount(String userId) {
		return getLocalGroupList(userId).size();
	}

	public long getCurrentLocalGroupId(String userId) {
		String user = user(userId);
		return DEFAULT_USER.equals(user) ? 0L : prefs().getLong("group_" + user, 0L);
	}

	public void setLocalGroupId(String userId, long groupId) {
		prefs().edit().putLong("group_" + user(userId), groupId).commit();
	}

	public MyStockCombination getCurrentLocalGroup(String userId) {
		long id = getCurrentLocalGroupId(userId);
		for (MyStockCombination group : getLocalGroupList(userId)) {
			if (group.getGroupid() == id) {
				return group;
			}
		}
		return null;
	}

	public synchronized List<MyStockListItem> getLocalGroupStockList(String userId, String groupId) {
		String key = user(userId) + "_" + groupId;
		List<MyStockListItem> list = map.get(key);
		if (list == null) {
			list = db.queryStocks(user(userId), groupId);
			map.put(key, list);
		}
		return list;
	}

	public List<MyStockListItem> getCurrentGroupStockList(String userId) {
		return getLocalGroupStockList(userId, String.valueOf(getCurrentLocalGroupId(userId)));
	}

	public int getCurrentGroupStockCount() {
		return getCurrentGroupStockList(UserManager.getInstance().getUserId()).size();
	}

	public int getMaxStockCountPerGroup() {
		return MAX_STOCK_PER_GROUP;
	}

	/** Reads the group's stocks again from the database. */
	public synchronized void refreshLocalGroupStockList(String userId, String groupId) {
		map.remove(user(userId) + "_" + groupId);
	}

	public int getStockCount(String userId) {
		return db.countStocks(user(userId));
	}

	/** The user's stock ids (sh600000...), each once, joined by commas. */
	public String getAllLocalStockCodes(String userId) {
		return TextUtils.join(",", db.stockIds(user(userId)));
	}

	/** The user's copies of a stock, one per group that holds it. */
	public List<MyStockListItem> getAllLocalStock(String userId, String stockId) {
		List<MyStockListItem> items = new ArrayList<MyStockListItem>();
		for (MyStockCombination group : getLocalGroupList(userId)) {
			for (MyStockListItem stock : getLocalGroupStockList(userId, String.valueOf(group.getGroupid()))) {
				if (stock.getStockid().equals(stockId)) {
					items.add(stock);
				}
			}
		}
		return items;
	}

	public boolean isMyLocalStock(String userId, String stockId) {
		return getAllLocalStock(userId, stockId).size() > 0;
	}

	/** Whether the user holds the stock in any group (all) or in the current group. */
	public boolean isMyLocalStockInOneGroup(String userId, String stockId, boolean all) {
		return all ? isMyLocalStock(userId, stockId)
				: isInLocalGroup(userId, stockId, String.valueOf(getCurrentLocalGroupId(userId)));
	}

	public boolean isInLocalGroup(String userId, String stockId, String groupId) {
		for (MyStockListItem stock : getLocalGroupStockList(userId, groupId)) {
			if (stock.getStockid().equals(stockId)) {
				return true;
			}
		}
		return false;
	}

	/** Adds the stock at the top of its group; false if the group holds it already. */
	public synchronized boolean addStockToLocal(MyStockListItem stock) {
		stock.setUserid(user(stock.getUserid()));
		String groupId = String.valueOf(stock.getGroupid());
		List<MyStockListItem> list = getLocalGroupStockList(stock.getUserid(), groupId);
		int sn = 0;
		for (MyStockListItem item : list) {
			if (item.getStockid().equals(stock.getStockid())) {
				return false;
			}
			sn = Math.max(sn, item.getSn());
		}
		if (stock.getSn() <= sn) {
			stock.setSn(sn + 1);
		}
		boolean done = db.stock(stock, LocalStockDbHelper.DAO_OP.INSERT);
		refreshLocalGroupStockList(stock.getUserid(), groupId);
		return done;
	}

	public synchronized boolean deleteLocalStock(MyStockListItem stock) {
		stock.setUserid(user(stock.getUserid()));
		boolean done = db.stock(stock, LocalStockDbHelper.DAO_OP.DELETE);
		refreshLocalGroupStockList(stock.getUserid(), String.valueOf(stock.getGroupid()));
		return done;
	}

	/** The current user's current group, in the tab's order (highest sn first). */
	public Vector<StockInfo> getAllReadRecord() {
		List<MyStockListItem> list = new ArrayList<MyStockListItem>(getCurrentGroupStockList(UserManager.getInstance().getUserId()));
		Collections.sort(list, new Comparator<MyStockListItem>() {
			@Override
			public int compare(MyStockListItem a, MyStockListItem b) {
				return Integer.compare(b.getSn(), a.getSn());
			}
		});
		return StockUtils.toVector(list);
	}

	/**
	 * Puts the stock at the top of the current user's current group; one the group holds moves
	 * there with its data. orderNo and reserve are not kept.
	 */
	public synchronized boolean insertRecord(String stockCode, String marketID, String stockName, String stid, String type,
			String orderNo, String reserve) {
		String userId = user(UserManager.getInstance().getUserId());
		MyStockListItem stock = new MyStockListItem(userId, getCurrentLocalGroupId(userId), stid);
		stock.setRefreshData(stockCode, stockName, marketID, type);
		int sn = 0;
		for (MyStockListItem item : getCurrentGroupStockList(userId)) {
			sn = Math.max(sn, item.getSn());
			stock = item.getStockid().equals(stid) ? item : stock;
		}
		stock.setSn(sn + 1);
		boolean done = db.stock(stock, stock.get_id() > 0 ? LocalStockDbHelper.DAO_OP.UPDATE : LocalStockDbHelper.DAO_OP.INSERT);
		refreshLocalGroupStockList(userId, String.valueOf(stock.getGroupid()));
		return done;
	}

	/** Takes the stock off the current user's current group; false if the group does not hold it. */
	public boolean deleteRecord(String stid) {
		String userId = UserManager.getInstance().getUserId();
		return deleteLocalStock(new MyStockListItem(userId, getCurrentLocalGroupId(userId), stid));
	}

	public synchronized boolean batchOptStockToLocal(List<MyStockListItem> stocks, LocalStockDbHelper.DAO_OP op) {
		boolean modify = false;
		for (MyStockListItem stock : stocks) {
			stock.setUserid(user(stock.getUserid()));
			modify |= db.stock(stock, op);
			refreshLocalGroupStockList(stock.getUserid(), String.valueOf(stock.getGroupid()));
		}
		return modify;
	}

	public synchronized boolean batchOptGroupToLocal(List<MyStockCombination> groups, LocalStockDbHelper.DAO_OP op) {
		boolean modify = false;
		for (MyStockCombination group : groups) {
			group.setUserid(user(group.getUserid()));
			modify |= db.group(group, op);
			if (op == LocalStockDbHelper.DAO_OP.DELETE) {
				refreshLocalGroupStockList(group.getUserid(), String.valueOf(group.getGroupid()));
			}
		}
		return modify;
	}

	public synchronized void updateLocalGroup(MyStockCombination group) {
		group.setUserid(user(group.getUserid()));
		db.group(group, LocalStockDbHelper.DAO_OP.UPDATE);
	}

	/** Deletes the group and its stocks. */
	public synchronized void deleteLocalGroup(MyStockCombination group) {
		if (group == null) {
			return;
		}
		group.setUserid(user(group.getUserid()));
		db.group(group, LocalStockDbHelper.DAO_OP.DELETE);
		refreshLocalGroupStockList(group.getUserid(), String.valueOf(group.getGroupid()));
	}

	public synchronized void clearLocalGroupStocks(String userId, String groupId) {
		db.deleteStocks(user(userId), groupId);
		refreshLocalGroupStockList(userId, groupId);
	}

	/** Keeps the stock's quote in the shown list; with sync, writes it to the database too. */
	public synchronized void updateLocalStockInMap(String userId, String groupId, MyStockListItem stock, boolean sync) {
		if (sync) {
			stock.setUserid(user(stock.getUserid()));
			db.stock(stock, LocalStockDbHelper.DAO_OP.UPDATE);
		}
	}

	/** Keeps the list (in its order) as the group's shown list; with sync, writes it to the database too. */
	public synchronized void updateLocalStockListInMap(String userId, String groupId, List<MyStockListItem> stocks, boolean sync) {
		map.put(user(userId) + "_" + groupId, new ArrayList<MyStockListItem>(stocks));
		if (sync) {
			for (MyStockListItem stock : stocks) {
				stock.setUserid(user(stock.getUserid()));
				db.stock(stock, LocalStockDbHelper.DAO_OP.UPDATE);
			}
		}
	}

	/** Forgets the lists in memory and the stocks kept while logged out. */
	public synchronized void logOut() {
		map.clear();
		db.deleteUser(DEFAULT_USER);
	}
}
