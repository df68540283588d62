package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * General helpers: the network state, toasts, sizes, number and date formats and object files.
 */
public class NetworkUtils {

	/**
	 * The screen width the design sizes of getFitPx are given for.
	 */
	private static final float DESIGN_WIDTH = 1080f;

	public static boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToask(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static String FormatFloat(double value, int decimalNum) {
		return String.format(Locale.CHINA, "%." + decimalNum + "f", value);
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float px2sp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Scales a size given for a 1080-pixel-wide screen to this screen's width.
	 */
	public static int getFitPx(Context context, float px) {
		return (int) (px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
	}

	/**
	 * A date yyyyMMdd as "yyyy-MM-dd", for example 20240105 gives "2024-01-05".
	 */
	public static String convertDate(long date) {
		return String.format(Locale.CHINA, "%04d-%02d-%02d", date / 10000, date / 100 % 100, date % 100);
	}

	/**
	 * A date yyyyMMdd as "MM-dd", for example 20240105 gives "01-05".
	 */
	public static String convertDateExceptYear(long date) {
		return String.format(Locale.CHINA, "%02d-%02d", date / 100 % 100, date % 100);
	}

	/**
	 * A time HHmm (or HHmmss) as "HH:mm", for example 930 gives "09:30".
	 */
	public static String convertTime(long time) {
		if (time > 9999) {
			time = time / 100;
		}
		return String.format(Locale.CHINA, "%02d:%02d", time / 100, time % 100);
	}

	public static void serialize(Object object, String filename) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(filename));
			out.writeObject(object);
		} catch (Exception e) {
			AppLogger.error("NetworkUtils", "serialize " + filename, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public static Object deserialize(String filename) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(filename));
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
