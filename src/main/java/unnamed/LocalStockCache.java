/*
 * One process-wide instance holds a lazily opened SQLite helper and two in-memory lists. The
 * database is created on the first db call; DicHelper.onCreate then builds both tables and fills
 * the dictionary from the raw resource. History writes go to the table first and then reload the
 * in-memory list. The my-stocks list is read from the separate my-stock store, not from this
 * database, and is only refreshed when updateMyStocks is called.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The search's local data: the stock dictionary (table dicTab: stid, stcode, stname, stpy, marketid,
 * sttype), filled at first use from the dictionary shipped with the app (res/raw/stock_dic); the
 * search history (table searchHis), newest first; and the current user's my stocks.
 */
public class LocalStockCache {

	private static LocalStockCache instance;

	private DicHelper helper;
	/**
	 * Both lists are replaced as a whole, never edited in place, so a Vector handed out earlier
	 * keeps its old contents.
	 */
	private Vector<StockInfo> myStocks = new Vector<StockInfo>();
	private Vector<StockInfo> searchHis = new Vector<StockInfo>();

	public static synchronized LocalStockCache getInstance() {
		if (instance == null) {
			instance = new LocalStockCache();
		}
		return instance;
	}

	/**
	 * Synchronized so that concurrent first calls create one helper; the application context keeps
	 * the helper from holding an activity.
	 */
	private synchronized SQLiteDatabase db(Context context) {
		if (helper == null) {
			helper = new DicHelper(context.getApplicationContext());
		}
		return helper.getWritableDatabase();
	}

	/** Reads the current user's stocks of all groups from the my-stock store. */
	public void updateMyStocks() {
		Vector<StockInfo> stocks = new Vector<StockInfo>();
		String userId = UserManager.getInstance().getUserId();
		LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		// Stocks are gathered group by group, so a stock that sits in two groups appears twice.
		for (MyStockCombination group : store.getLocalGroupList(userId)) {
			for (MyStockListItem item : store.getLocalGroupStockList(userId, String.valueOf(group.getGroupid()))) {
				StockInfo info = new StockInfo();
				info.setStid(item.getStockid());
				info.setStockCode(item.getStockCode());
				info.setStockName(item.getStockName());
				info.setMarketID(item.getMrkt());
				info.setType(item.getStockType());
				stocks.add(info);
			}
		}
		myStocks = stocks;
	}

	public Vector<StockInfo> getMyStocks() {
		return myStocks;
	}

	/**
	 * The dictionary's stocks whose code, name or pinyin initials start with the key (also after a
	 * leading "*"), ordered by code, at most 60.
	 */
	public Vector<StockInfo> getLocalStocks(String key, Context context) {
		Vector<StockInfo> stocks = new Vector<StockInfo>();
		// The five arguments follow the placeholders in order. Example: key "60" matches code
		// "600000", and a name or pinyin also matches when it begins with "*" followed by the key.
		// At most 60 rows are returned.
		Cursor c = db(context).rawQuery("SELECT * FROM dicTab WHERE stcode like ? OR stname like ? OR stname like ?"
				+ " OR stpy like ? OR stpy like ? order by stcode limit 0,60",
				new String[] { key + "%", key + "%", "*" + key + "%", key + "%", "*" + key + "%" });
		try {
			while (c.moveToNext()) {
				StockInfo info = new StockInfo();
				info.setStid(c.getString(c.getColumnIndex("stid")));
				info.setStockCode(c.getString(c.getColumnIndex("stcode")));
				info.setStockName(c.getString(c.getColumnIndex("stname")));
				info.setMarketID(c.getString(c.getColumnIndex("marketid")));
				info.setType(c.getString(c.getColumnIndex("sttype")));
				stocks.add(info);
			}
		} finally {
			c.close();
		}
		return stocks;
	}

	/** Loads the search history into memory. */
	public void initSearchHistory() {
		Vector<StockInfo> his = new Vector<StockInfo>();
		// Rows come back with the highest orderno first.
		Cursor c = db(LocalStockManagePresent.getContext()).query("searchHis", null, null, null, null, null, "orderno desc");
		try {
			while (c.moveToNext()) {
				StockInfo info = new StockInfo();
				info.setStid(c.getString(c.getColumnIndex("stid")));
				info.setStockCode(c.getString(c.getColumnIndex("code")));
				info.setStockName(c.getString(c.getColumnIndex("name")));
				info.setMarketID(c.getString(c.getColumnIndex("market")));
				info.setType(c.getString(c.getColumnIndex("type")));
				info.setOrderNo(c.getString(c.getColumnIndex("orderno")));
				info.setStockStatus(c.getString(c.getColumnIndex("status")));
				info.setStockSubType(c.getString(c.getColumnIndex("subtype")));
				his.add(info);
			}
		} finally {
			c.close();
		}
		searchHis = his;
	}

	public Vector<StockInfo> getSearchHisRecord() {
		return searchHis;
	}

	/** Records a picked stock in the history (once per stock, newest first). */
	public void insertRecord(String code, String market, String name, String stid, String type, String orderNo,
			String stockStatus, String stockSubType) {
		ContentValues values = new ContentValues();
		values.put("stid", stid);
		values.put("code", code);
		values.put("market", market);
		values.put("name", name);
		values.put("type", type);
		values.put("orderno", orderNo);
		values.put("status", stockStatus);
		values.put("subtype", stockSubType);
		// stid is the primary key, so picking the same stock again replaces its row instead of
		// adding one, taking the new orderno; the in-memory history is then reloaded.
		db(LocalStockManagePresent.getContext()).insertWithOnConflict("searchHis", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		initSearchHistory();
	}

	public void deleteAllHisRecord() {
		db(LocalStockManagePresent.getContext()).delete("searchHis", null, null);
		// The in-memory list is replaced, so callers holding the old Vector still see the old
		// entries.
		searchHis = new Vector<StockInfo>();
	}

	private static class DicHelper extends SQLiteOpenHelper {

		private final Context context;

		DicHelper(Context context) {
			// Database version 1; onUpgrade is empty, so raising the version leaves the existing
			// tables and rows as they are.
			super(context, "jrjstockdic.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table dicTab (stid text primary key, stcode text, stname text, stpy text,"
					+ " marketid text, sttype text)");
			db.execSQL("create table searchHis (stid text primary key, code text, market text, name text, type text,"
					+ " orderno text, status text, subtype text)");
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.stock_dic), "UTF-8"));
				// Each line holds market, code, name, pinyin and type, separated by commas; lines
				// with fewer than five fields are skipped. Example: market "cn.sh" with code
				// "600000" gives stid "sh600000".
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					String[] f = line.split(",");
					if (f.length < 5) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("stid", f[0].replace("cn.", "") + f[1]);
					values.put("stcode", f[1]);
					values.put("stname", f[2]);
					values.put("stpy", f[3]);
					values.put("marketid", f[0]);
					values.put("sttype", f[4]);
					// insert reports a failure by returning -1 rather than throwing, so a line
					// with a repeated stid is skipped and reading goes on.
					db.insert("dicTab", null, values);
				}
				in.close();
			} catch (Exception e) {
				// A read failure is only logged; the tables still exist, and rows inserted before
				// the failure remain.
				AppLogger.error("LocalStockCache", "stock dictionary", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
