/*
 * Stores the user's groups and group stocks in SQLite and reads them back. Each row repeats its
 * keys (userid, groupid, stockid) in columns for the WHERE clauses and keeps the full object as
 * Gson JSON. Reads parse that JSON and then overwrite the local id from _id. The group and stock
 * methods insert, update or delete one item as DAO_OP says, matching rows on the key columns.
 */
package com.quanorio.tougu.stock.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local my-stock database: table mystock_group (one row per group of a user) and table
 * mystock (one row per stock of a group); each row keeps its keys in columns and the whole item
 * as JSON.
 */
public class LocalStockDbHelper extends SQLiteOpenHelper {

	public enum DAO_OP {
		INSERT, UPDATE, DELETE
	}

	private static final String DB_NAME = "localstock.db";
	private static final Gson GSON = new Gson();

	public LocalStockDbHelper(Context context) {
		// Schema number 1; onCreate runs only when the database file does not exist yet.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no unique constraint on userid and groupid (or stockid). Inserting the same key
		// twice leaves two rows, and update and delete then act on all of them.
		db.execSQL("CREATE TABLE mystock_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, groupid INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE mystock (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, groupid INTEGER, stockid TEXT, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<MyStockCombination> queryGroups(String userId) {
		List<MyStockCombination> list = new ArrayList<MyStockCombination>();
		// ORDER BY _id returns groups in insertion order; a user with no rows gives an empty list.
		Cursor c = getReadableDatabase().rawQuery("SELECT _id, json FROM mystock_group WHERE userid = ? ORDER BY _id",
				new String[] { userId });
		try {
			while (c.moveToNext()) {
				MyStockCombination group = GSON.fromJson(c.getString(1), MyStockCombination.class);
				group.setId(c.getLong(0));
				list.add(group);
			}
		} finally {
			// Closed in finally, so a Gson parse failure does not leave the cursor open.
			c.close();
		}
		return list;
	}

	public List<MyStockListItem> queryStocks(String userId, String groupId) {
		List<MyStockListItem> list = new ArrayList<MyStockListItem>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT _id, json FROM mystock WHERE userid = ? AND groupid = ? ORDER BY _id",
				new String[] { userId, groupId });
		try {
			while (c.moveToNext()) {
				MyStockListItem stock = GSON.fromJson(c.getString(1), MyStockListItem.class);
				stock.set_id(c.getLong(0));
				list.add(stock);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public int countStocks(String userId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM mystock WHERE userid = ?", new String[] { userId });
		try {
			// Counts rows, so a stock kept in two groups counts twice; stockIds below lists it
			// once.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public List<String> stockIds(String userId) {
		List<String> ids = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery("SELECT DISTINCT stockid FROM mystock WHERE userid = ? ORDER BY _id",
				new String[] { userId });
		try {
			while (c.moveToNext()) {
				ids.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	public boolean group(MyStockCombination group, DAO_OP op) {
		SQLiteDatabase db = getWritableDatabase();
		if (op == DAO_OP.DELETE) {
			// A group's stocks are removed before the group row, and the result reports only
			// whether a group row was deleted.
			db.delete("mystock", "userid = ? AND groupid = ?",
					new String[] { group.getUserid(), String.valueOf(group.getGroupid()) });
			return db.delete("mystock_group", "userid = ? AND groupid = ?",
					new String[] { group.getUserid(), String.valueOf(group.getGroupid()) }) > 0;
		}
		ContentValues values = new ContentValues();
		values.put("userid", group.getUserid());
		values.put("groupid", group.getGroupid());
		// The JSON also holds the id field, but reads replace it with _id, so its stored value has
		// no effect.
		values.put("json", GSON.toJson(group));
		if (op == DAO_OP.UPDATE) {
			return db.update("mystock_group", values, "userid = ? AND groupid = ?",
					new String[] { group.getUserid(), String.valueOf(group.getGroupid()) }) > 0;
		}
		// insert returns the new row id or -1 on error, so the id is set even when the insert
		// fails.
		group.setId(db.insert("mystock_group", null, values));
		return group.getId() != -1;
	}

	public boolean stock(MyStockListItem stock, DAO_OP op) {
		SQLiteDatabase db = getWritableDatabase();
		String[] key = { stock.getUserid(), String.valueOf(stock.getGroupid()), stock.getStockid() };
		if (op == DAO_OP.DELETE) {
			return db.delete("mystock", "userid = ? AND groupid = ? AND stockid = ?", key) > 0;
		}
		ContentValues values = new ContentValues();
		values.put("userid", stock.getUserid());
		values.put("groupid", stock.getGroupid());
		values.put("stockid", stock.getStockid());
		values.put("json", GSON.toJson(stock));
		if (op == DAO_OP.UPDATE) {
			// UPDATE is true when at least one row matched the key; a missing row is not inserted.
			return db.update("mystock", values, "userid = ? AND groupid = ? AND stockid = ?", key) > 0;
		}
		stock.set_id(db.insert("mystock", null, values));
		return stock.get_id() != -1;
	}

	public void deleteStocks(String userId, String groupId) {
		getWritableDatabase().delete("mystock", "userid = ? AND groupid = ?", new String[] { userId, groupId });
	}

	public void deleteUser(String userId) {
		// Removes all of the user's stocks, then the groups, as two separate deletes outside a
		// transaction.
		getWritableDatabase().delete("mystock", "userid = ?", new String[] { userId });
		getWritableDatabase().delete("mystock_group", "userid = ?", new String[] { userId });
	}
}
