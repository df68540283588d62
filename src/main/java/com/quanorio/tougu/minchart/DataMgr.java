/*
 * Holds process-wide static state: the user's login fields, type and VIP flag, a watch list of
 * stocks, a small F10 cache keyed by stock, quote colours and a device id string. getInstance
 * builds the single instance once. Its constructor reads saved login data from the "SETTING"
 * preferences and creates the collections, so methods that use mStockList without a null check
 * need it, or setMyStockList, to have run first.
 */
package com.quanorio.tougu.minchart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quanorio.modular.data.DataType.Stock;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DataMgr {
	public static boolean bNeedSynch;

	public static boolean bUserSynchMode;
	public static final int OPTION_VERSION = 0x00010000;
	public static final int OPTION_PRODUCT_ID = 1020025;
	public static final String PRODUCT_KEY = "85850670";

	static final String DB_FILE = "";

	static final String PREFERENCES_FILE = "info.bin";
	public static String mName;
	public static String mPsd;
	public static String mUserId;
	public static boolean bGuestMode = true;
	public static final String GUEST_PSD = "111111";
	public static final String GUEST_NAME = "mobilefree";
	private static boolean isVip = false;
	public static boolean isCheckUpdate = true;
	public static boolean isFirstBul = true;
	public static boolean isFirstIn = true;
	public static boolean isGuestFirst = true;

	public static String mStatus;
	public static int mExpire;
	public static int systemAlertId;

	public static String mMemo;

	private static ArrayList<Stock> mStockList;
	public static int mVersion;

	private static int mUserType;
	public static int COLOR_STOCK_RED;
	public static int COLOR_STOCK_GREEN;
	public static int COLOR_STOCK_SAME;

	private static HashMap<Stock, F10JasonFactory> f10Cach;// f10的缓存
	private static int f10CachSize;// 大小

	private static SharedPreferences userInfo;

	private static DataMgr instance;

	private static int stockStateChangeNum;

	private static String deviceid;

	private DataMgr(Context context) {
		loadUserInfo(context);
		Resources res = context.getResources();
		COLOR_STOCK_RED = res.getColor(R.color.quote_red_color);
		COLOR_STOCK_GREEN = res.getColor(R.color.quote_green_color);
		COLOR_STOCK_SAME = res.getColor(R.color.quote_gray_color);
		mStockList = new ArrayList<Stock>();
		f10Cach = new HashMap<Stock, F10JasonFactory>();
		getDeviceId(context);
	}

	public static void addF10DataToMap(Stock stock, F10JasonFactory factoy) {
		if (stock == null || factoy == null) {
			return;
		}
		if (f10Cach == null) {
			f10Cach = new HashMap<Stock, F10JasonFactory>();
		}
		// This is a linear scan with equals. An already cached stock gets the caller's factory
		// itself, and the counter is left unchanged.
		Set<Stock> set = f10Cach.keySet();
		for (Stock item : set) {
			if (item.equals(stock)) {
				f10Cach.remove(stock);
				f10Cach.put(stock, factoy);
				return;
			}
		}
		// at most 30 entries; when full, evict one existing entry
		if (f10CachSize == 30) {
			// HashMap iteration order is not insertion order, so the evicted key is arbitrary
			// rather than the oldest. The counter stays at 30: a 31st distinct stock evicts one
			// key and leaves 30 entries.
			f10Cach.remove(f10Cach.keySet().iterator().next());
		} else
			f10CachSize++;
		// A new entry stores a clone of the factory, not the caller's object.
		f10Cach.put(stock, factoy.clone());

	}

	public static void addToMyStockList(Stock stock) {
		if (mStockList == null) {
			mStockList = new ArrayList<Stock>();
		}
		if (!mStockList.contains(stock)) {
			mStockList.add(stock);
		}
	}

	public static void clearAll() {
		f10Cach.clear();
		// Dropping the map is harmless for the add and get methods, which recreate it when it is
		// null.
		f10Cach = null;
		f10CachSize = 0;
	}

	public static void clearStockList() {
		if (mStockList != null) {
			mStockList.clear();
		}
	}

	public static void clearUserInfo(Context context) {
		mStatus = null;
		mExpire = 0;
		mUserId = null;
		mName = null;
		mPsd = null;
		mUserType = 0;
		bGuestMode = true;
		isVip = false;
		saveUserInfo(context);
	}

	public static void copyValue(Stock stock) {
		// indexOf uses Stock.equals. A match is updated in place, so it keeps its position;
		// otherwise the stock is appended.
		int index = mStockList.indexOf(stock);
		if (index > -1) {
			Stock inStock = mStockList.get(index);
			inStock.copyValue(stock);
		} else {
			mStockList.add(stock);
		}
	}

	public static void delFromMyStockList(Stock stock) {
		if (mStockList != null) {
			mStockList.remove(stock);
		}
	}

	public static String getDeviceId() {
		return deviceid;
	}

	public static void getDeviceId(Context con) {
		TelephonyManager tm = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		String SerialNumber = tm.getSimSerialNumber();
		String imei = tm.getDeviceId();
		// The parts are joined with ';' in the order model, OS release, SIM serial and device id.
		// A null from the telephony service becomes the text "null".
		deviceid = Build.MODEL + ";" + Build.VERSION.RELEASE + ";"
				+ SerialNumber + ";" + imei;
		Log.d("Deviceid", deviceid);
	}

	public static F10JasonFactory getF10Data(Stock stock) {
		if (f10Cach == null) {
			f10Cach = new HashMap<Stock, F10JasonFactory>();
		}
		Set<Stock> set = f10Cach.keySet();
		for (Stock item : set) {
			if (item.equals(stock)) {
				return f10Cach.get(item);
			}
		}
		return null;
	}

	public static DataMgr getInstance(Context context) {
		if (instance == null) {
			instance = new DataMgr(context);
		}
		return instance;
	}

	public static boolean getIsVip() {
		return isVip;
	}

	public static ArrayList<Stock> getMyStockList() {
		return mStockList;
	}

	/**
	 * Only raises the user's type. 'N' or any unlisted letter changes nothing, and no case clears
	 * isVip, so a user once marked 'A' stays VIP after a later 'D'.
	 */
	public static void getStatus(char status) {

		// A: VIP user (type 2); D, E, F: normal user (type 1)
		switch (status) {
		case 'F':
		case 'D':
		case 'E':
			mUserType = 1;
			break;
		case 'A':
			mUserType = 2;
			isVip = true;
			break;
		case 'N':
		default:
			break;
		}
	}

	public static Stock[] getStockList() {
		// Copies the list into a new array, so reordering the result does not touch mStockList.
		Stock[] stocks = new Stock[mStockList.size()];

		mStockList.toArray(stocks);
		return stocks;
	}

	public static int getStockStateChangeNum() {
		return stockStateChangeNum;
	}

	public static String getSystemSession()

	{
		return "";
	}

	public static int getUserType() {
		return mUserType;
	}

	public static void insertStockAt(Stock stock, int pos) {
		if (mStockList != null) {
			// Removing first makes pos an index into the shortened list, so [A,B,C] with C put at
			// 0 gives [C,A,B]. A pos greater than the remaining size throws
			// IndexOutOfBoundsException.
			mStockList.remove(stock);
			mStockList.add(pos, stock);
		}
	}

	public static boolean isInMyStockList(Stock stock) {
		if (mStockList == null) {
			mStockList = new ArrayList<Stock>();
		}
		return mStockList.contains(stock);
	}

	public static void loadUserInfo(Context context) {
		userInfo = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		mName = userInfo.getString("Name", null);
		mPsd = userInfo.getString("Password", null);
		mUserId = userInfo.getString("UserId", null);
		bUserSynchMode = userInfo.getBoolean("SynMode", false);
		// Guest mode is only switched off here, never on.
		if (mName != null) {
			bGuestMode = false;
		}
	}

	public static void makeStockStateNumChange() {
		stockStateChangeNum = stockStateChangeNum + 1;
	}

	public static void resetStockStateNum() {
		stockStateChangeNum = 0;
	}

	public static void saveUserInfo(Context context) {
		SharedPreferences.Editor info = context.getSharedPreferences("SETTING",
				Context.MODE_PRIVATE).edit();
		// The password key is removed rather than written, so mPsd is never saved and the next
		// loadUserInfo reads it as null.
		info.putString("UserId", mUserId).putString("Name", mName)
				.remove("Password")
				.putBoolean("SynMode", bUserSynchMode).commit();
		Log.i("test2", mName + " " + mUserId + " ");
	}

	/**
	 * Always returns true. Stored login data is cleared only when a name is set, but the type and
	 * guest flag are reset either way.
	 */
	public static boolean setAccount(Context context) {
		if (mName != null) {
			clearUserInfo(context);
		}
		mUserType = 0;
		bGuestMode = true;
		return true;

	}

	public static void setExpire(String date) {
		try {
			// Strips the separators from a yyyy-mm-dd style string. After index 4 is removed, the
			// second separator sits at index 6, so the result parses as yyyymmdd. On bad input the
			// error is logged and mExpire keeps its old value.
			mExpire = Integer.parseInt(new StringBuffer(date).deleteCharAt(4)
					.deleteCharAt(6).toString());
		} catch (Exception err) {
			Log.d("err", err.toString());
		}
	}

	public static void setMyStockList(ArrayList<Stock> stocks) {
		mStockList = stocks;
	}

	public static void setUserType(int type) {
		mUserType = type;
		// Like getStatus, this only ever sets isVip, so a lower type passed later leaves it true.
		if (mUserType == 2) {
			isVip = true;
		}
	}

	public void loadDataFromDb(Context context) {
	}

	public void saveConfig(Context context) {
		SharedPreferences.Editor info = context.getSharedPreferences(
				PREFERENCES_FILE, Context.MODE_PRIVATE).edit();

		info.commit();

	}

}
