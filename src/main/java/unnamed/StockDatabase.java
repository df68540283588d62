package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * The local list of my stocks (table "mystock"): one row per local id (market without "cn." plus
 * code), read newest first. MyApplication gives it the application's context.
 */
public class StockDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "mystock.db";
	private static final String TABLE = "mystock";

	private static Context appContext;
	private static StockDatabase instance;

	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		instance = null;
	}

	public static synchronized StockDatabase getInstance() {
		if (instance == null) {
			instance = new StockDatabase(appContext);
		}
		return instance;
	}

	private StockDatabase(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + " (stid text primary key, code text, market text, name text,"
				+ " type text, orderno text, reserve text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 全部自选股，最新加入的在前 */
	public Vector<StockInfo> getAllReadRecord() {
		Vector<StockInfo> vec = new Vector<StockInfo>();
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "orderno desc");
		try {
			while (c.moveToNext()) {
				StockInfo info = new StockInfo();
				info.setStid(c.getString(c.getColumnIndex("stid")));
				info.setStockCode(c.getString(c.getColumnIndex("code")));
				info.setMarketID(c.getString(c.getColumnIndex("market")));
				info.setStockName(c.getString(c.getColumnIndex("name")));
				info.setType(c.getString(c.getColumnIndex("type")));
				info.setOrderNo(c.getString(c.getColumnIndex("orderno")));
				info.setSyncState(c.getString(c.getColumnIndex("reserve")));
				vec.add(info);
			}
		} finally {
			c.close();
		}
		return vec;
	}

	/** 加入（已有同一 stid 时替换），成功返回 true */
	public boolean insertRecord(String stockCode, String marketID, String stockName, String stid, String type,
			String orderNo, String reserve) {
		ContentValues values = new ContentValues();
		values.put("stid", stid);
		values.put("code", stockCode);
		values.put("market", marketID);
		values.put("name", stockName);
		values.put("type", type);
		values.put("orderno", orderNo);
		values.put("reserve", reserve);
		return getWritableDatabase().replace(TABLE, null, values) != -1;
	}

	/** 删除，有记录被删时返回 true */
	public boolean deleteRecord(String stid) {
		return getWritableDatabase().delete(TABLE, "stid = ?", new String[] { stid }) > 0;
	}

	/** 删除全部 */
	public void deleteRecordAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
