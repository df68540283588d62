/*
 * Process-wide singleton for quote refreshing. It supplies the refresh interval in milliseconds,
 * chosen by network type, and a trade-day flag set from outside. It also keeps a server clock
 * offset: setServerTime stores a server timestamp together with the local time it arrived, and the
 * trading-hours check adds that difference to the local clock.
 */
package unnamed;

import android.util.Log;

import com.quanorio.tougu.MyApplication;

import java.util.Calendar;

public class HqRefreshControl {

	private static final String TAG = "HqRefreshControl";

	private static HqRefreshControl mHqRefreshControl;
	private boolean isTradeDay = true; // 是否是交易日 默认true
	private HqRefreshControl() {
		// Server and local time start equal, so the estimated offset is zero until setServerTime
		// is called.
		long endHour = Calendar.getInstance().getTimeInMillis();
		localTime=endHour;
		serverTime=endHour;
		diff=0;
	};
	
	

	/**
	 * The instance is created lazily under the class lock, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized HqRefreshControl getInstance() {
		if (mHqRefreshControl == null) {
			mHqRefreshControl = new HqRefreshControl();
		}
		return mHqRefreshControl;
	}

	////刷新时间设置
	public int getRefreshTime() {
			// Settings hold the interval in seconds. For example, a frequency of 5 yields 5000 ms.
			// The Wi-Fi setting is used only when StockUtils reports Wi-Fi.
			if (StockUtils.isWifi(MyApplication.get())) {
				return AppSettings.getInstance().getWifiFreshFrequency() * 1000;
			} else {
				return AppSettings.getInstance().getFreshFrequency()* 1000;
			}
	}

	/***
	 * 判断今天是否是交易日
	 * 
	 * @return
	 */
	public boolean isTradeDay() {
		return isTradeDay;
	}

	/***
	 * 设置今天是否是交易日
	 */
	public void setTradeDay(boolean istrade) {
		isTradeDay = istrade;
	}

	/**
	 * 服务器时间与本地时间的差值
	 **/
	private long diff = 0;

	private long serverTime;// 返回服务器的时间
	private long localTime;// 接收服务器的时间的本地时间

	/***
	 * 获取服务器时间
	 **/
	public long getServerTime() {
		return serverTime;
	}

	/**
	 * 设置服务器时间
	 **/
	public synchronized void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		// Recording the local time alongside the server value lets later code shift the local
		// clock by their difference.
		localTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * 判断当前时间是否为交易时间
	 * 
	 * @return 交易时间为true
	 */
	private boolean isTradeTime() {
		boolean isTradeTime = false;
		long diff = serverTime - localTime;
		Log.v(TAG, "diff->" + diff);
		// Example: the server reported 10:00:00 when the local clock read 09:59:50, so a diff of
		// 10 s is added to each later local reading.
		long mCurrentTimeMillis = diff
				+ Calendar.getInstance().getTimeInMillis(); // 转化成当前时间
		// 上午开市时间
		Calendar tempAmStart = Calendar.getInstance();
		tempAmStart.setTimeInMillis(mCurrentTimeMillis);
		tempAmStart.set(Calendar.HOUR_OF_DAY, 9);
		tempAmStart.set(Calendar.MINUTE, 0);

		// 上午闭市时间
		Calendar tempAmEnd = Calendar.getInstance();
		tempAmEnd.setTimeInMillis(mCurrentTimeMillis);
		tempAmEnd.set(Calendar.HOUR_OF_DAY, 11);
		tempAmEnd.set(Calendar.MINUTE, 30);

		// 下午开市时间
		Calendar tempPmStart = Calendar.getInstance();
		tempPmStart.setTimeInMillis(mCurrentTimeMillis);
		tempPmStart.set(Calendar.HOUR_OF_DAY, 13);
		tempPmStart.set(Calendar.MINUTE, 00);

		// 下午闭市时间
		Calendar tempPmEnd = Calendar.getInstance();
		tempPmEnd.setTimeInMillis(mCurrentTimeMillis);
		tempPmEnd.set(Calendar.HOUR_OF_DAY, 15);
		tempPmEnd.set(Calendar.MINUTE, 0);
		// Only the hour and minute of each bound are overwritten; the rest keeps the estimated
		// day. Both windows are inclusive, so 12:00 falls in neither and yields false.
		if ((mCurrentTimeMillis >= tempAmStart.getTimeInMillis() && mCurrentTimeMillis <= tempAmEnd
				.getTimeInMillis())
				|| (mCurrentTimeMillis >= tempPmStart.getTimeInMillis() && mCurrentTimeMillis <= tempPmEnd
						.getTimeInMillis())) {
			isTradeTime = true;
		}
		return isTradeTime;
	}
}
