/*
 * Formatting helpers for the quote screens, plus the shared my-stock list. The colour pickers map
 * the sign of a change to red, green or gray. Price and change formatters fix the number of
 * decimals under Locale.CHINA. Volume and amount formatters print whole numbers below 10000 and
 * otherwise hand off to withUnit, which scales to 万 (1e4) or 亿 (1e8). ListItemToVector swaps the
 * static myStockVec for a newly built Vector, so a caller still holding the old reference keeps
 * the old list.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanorio.tougu.stock.dao.MyStockListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Quote helpers: the local list of my stocks, the up/down colours and the number formats of the
 * quote screens (prices, changes, percents, volumes in lots and amounts in 万/亿).
 */
public class StockUtils {

	/** 自选股（本地列表，最新加入的在前） */
	public static Vector<StockInfo> myStockVec = new Vector<StockInfo>();

	/** 登录用户的通行证 id */
	public static String jrjUserSSoid;

	/** 状态栏高度 */
	public static int SYSTEM_STATE_HEIGHT = 0;

	/**
	 * ARGB colours with full alpha: a positive diff such as 0.01 gives the red, a negative one the
	 * green.
	 */
	public static final int MYCOLOR_RED = 0xFFF24439;
	public static final int MYCOLOR_GREEN = 0xFF1AAD5A;
	public static final int MYCOLOR_GRAY = 0xFF999999;
	public static final int IMAGE_GRAY = 0xFF999999;

	/** 涨为红，跌为绿，平为灰 */
	public static int getUpDownColor(double diff) {
		// Zero fails both tests and falls through to gray. So does NaN, because every comparison
		// with NaN is false.
		if (diff > 0) {
			return MYCOLOR_RED;
		} else if (diff < 0) {
			return MYCOLOR_GREEN;
		}
		return MYCOLOR_GRAY;
	}

	public static int getUpDownImage(double diff) {
		if (diff > 0) {
			return MYCOLOR_RED;
		} else if (diff < 0) {
			return MYCOLOR_GREEN;
		}
		return IMAGE_GRAY;
	}

	public static String PriceDoubleToString(double price, int decimalNum) {
		// The pattern is built at run time, so decimalNum 2 makes "%.2f" and 3.14159 prints as
		// "3.14".
		return String.format(Locale.CHINA, "%." + decimalNum + "f", price);
	}

	/** 涨跌额，涨时带 "+" */
	public static String DiffDoubleToString(double diff, int decimalNum) {
		String text = PriceDoubleToString(diff, decimalNum);
		// Only a positive value gets a "+". A negative value keeps the "-" the format gives it,
		// and zero gets no sign: 0.5 gives "+0.50", -0.5 gives "-0.50".
		return diff > 0 ? "+" + text : text;
	}

	/** 涨跌幅（percent 已是百分数），昨收为 0 时为 "--" */
	public static String getStopPercentage(double percent, double preClose) {
		// A zero previous close leaves no base for a percent. Otherwise percent is printed as
		// given, e.g. 3.456 becomes "+3.46%".
		if (preClose == 0) {
			return "--";
		}
		String text = String.format(Locale.CHINA, "%.2f", percent) + "%";
		return percent > 0 ? "+" + text : text;
	}

	/** 同上，现价为 0（停牌）时为 "--" */
	public static String getStopPercentage(double percent, double price, double preClose) {
		// The price is checked first, so a zero price shows "--" even when preClose is set.
		if (price == 0) {
			return "--";
		}
		return getStopPercentage(percent, preClose);
	}

	/** 成交量（手）：万、亿为单位，不足一万为整数 */
	public static String doubleToStringVol(double vol) {
		// Below 10000 the value prints as a whole number, above it with two decimals and a unit:
		// 9999 gives "9999", 12345 gives "1.23万".
		return doubleToStringVolInteger(vol, 2);
	}

	/** 同上，不足一万时保留 decimalNum 位小数（指标坐标也用它） */
	public static String doubleToStringVol(double vol, int decimalNum) {
		// The threshold is on the magnitude, so negatives scale the same way. Below it decimals
		// are kept: 1234.5 with 2 gives "1234.50".
		if (Math.abs(vol) < 10000) {
			return String.format(Locale.CHINA, "%." + decimalNum + "f", vol);
		}
		return withUnit(vol, decimalNum);
	}

	/** 五档的挂单量：不足一万为整数，以上为一位小数的万、亿 */
	public static String doubleToStringVol2(double vol) {
		// One decimal above the threshold: 15000 gives "1.5万", 250000000 gives "2.5亿".
		return doubleToStringVolInteger(vol, 1);
	}

	public static String doubleToStringVolInteger(double vol, int decimalNum) {
		if (Math.abs(vol) < 10000) {
			// "%.0f" rounds half up, so 9999.6 passes the test and prints as "10000", with no
			// unit.
			return String.format(Locale.CHINA, "%.0f", vol);
		}
		return withUnit(vol, decimalNum);
	}

	/** 金额：万、亿为单位 */
	public static String doubleToStringAmo(double amount) {
		return doubleToStringAmo_Ex(amount, 2);
	}

	public static String doubleToStringAmo_Ex(double amount) {
		return doubleToStringAmo_Ex(amount, 2);
	}

	public static String doubleToStringAmo_Ex(double amount, int decimalNum) {
		// 5000.4 gives "5000", and 123456789 gives "1.23亿" with the default two decimals.
		if (Math.abs(amount) < 10000) {
			return String.format(Locale.CHINA, "%.0f", amount);
		}
		return withUnit(amount, decimalNum);
	}

	public static String doubleToStringMarketValue(double value) {
		return doubleToStringAmo(value);
	}

	private static String withUnit(double value, int decimalNum) {
		// The test is on the magnitude, so -2e8 gives "-2.00亿". Between 1e4 and 1e8 the value is
		// divided by 1e4: 56789 gives "5.68万", but 99999999 rounds to "10000.00万".
		if (Math.abs(value) >= 100000000) {
			return String.format(Locale.CHINA, "%." + decimalNum + "f", value / 100000000) + "亿";
		}
		return String.format(Locale.CHINA, "%." + decimalNum + "f", value / 10000) + "万";
	}

	/**
	 * 按位数显示：整数部分与小数部分合计 length 位（整数部分更长时取整），如 length 4 时 1.2345 为 "1.235"，
	 * 123.45 为 "123.5"。
	 */
	public static String formatVolByLengthForce(double value, int length) {
		// Integer digits come from the truncated absolute value, so the sign is not counted and
		// 0.5 counts one digit. With length 4, 12345.6 leaves no decimals and prints "12346".
		int intDigits = String.valueOf((long) Math.abs(value)).length();
		int decimalNum = Math.max(0, length - intDigits);
		return String.format(Locale.CHINA, "%." + decimalNum + "f", value);
	}

	/** 刷新时间 "HH:mm:ss" */
	public static String getFormatRefreshTime() {
		// A new formatter is built on each call, because SimpleDateFormat is not thread-safe. It
		// uses the device's default time zone.
		return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as not Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static int dip2px(Context context, float dip) {
		return NetworkUtils.dip2px(context, dip);
	}

	/**
	 * Makes the given rows of a my-stock group the list that the quote page pages through
	 * (myStockVec), in their order.
	 */
	public static void ListItemToVector(List<MyStockListItem> items) {
		// The field gets a new Vector rather than an edit of the old one.
		myStockVec = toVector(items);
	}

	/** The rows of a my-stock group as StockInfo, in their order. */
	public static Vector<StockInfo> toVector(List<MyStockListItem> items) {
		// An empty list gives an empty Vector. Each row carries over its name, code, market, type
		// and id, and rows keep their order.
		Vector<StockInfo> vec = new Vector<StockInfo>();
		for (MyStockListItem item : items) {
			StockInfo info = new StockInfo();
			info.setStockName(item.getStockName());
			info.setStockCode(item.getStockCode());
			info.setMarketID(item.getMrkt());
			info.setType(item.getStockType());
			info.setStid(item.getStockid());
			vec.add(info);
		}
		return vec;
	}
}
