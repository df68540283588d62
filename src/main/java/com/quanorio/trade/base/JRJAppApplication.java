/*
 * Application subclass that acts as the process-wide hub of the trade module. onCreate publishes
 * the instance through a static field, loads the saved logged-in user, and sets up device status,
 * the Thinkive framework and order types. It also creates a main-thread Handler. Other code
 * reaches the hub through getInstance to track open trade activities, show toasts, and obtain
 * fresh bridge, log and stock-search implementations. getInstance returns null until onCreate has
 * run.
 */
package com.quanorio.trade.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.quanorio.stock.trade.SimpleDialogActivity;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.native_h5.NativeH5Operator;
import com.quanorio.stock.trade.tradeInterface.NativeH5OprInterface;
import com.quanorio.stock.trade.tradeInterface.TGFunctionBridge;
import com.quanorio.stock.trade.tradeInterface.TradeLogUpdate;
import com.quanorio.stock.trade.tradeInterface.TradeStockSearchInterface;
import com.quanorio.stock.trade.tradeInterfaceImp.TGFunctionBridgeImp;
import com.quanorio.stock.trade.tradeInterfaceImp.TradeLogUpdateImp;
import com.quanorio.stock.trade.tradeInterfaceImp.TradeStockSearchImp;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JRJAppApplication extends MultiDexApplication implements
		TradeAgent {

	/**
	 * Assigned in onCreate; it stays null before then, so static callers must not run earlier.
	 */
	private static JRJAppApplication mJRJAppApplication;

	private LoginedUser loginedUser;// 已登录用户

	protected Dialog mErrorDialog;

	/**
	 * Activities added by addTradeActivity; add does not check for duplicates, and remove drops
	 * only the first matching entry.
	 */
	private List<Activity> tradeActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();

		mJRJAppApplication = this;
		// Read from preferences once at startup; updateBroker and clearUserInfo change this same
		// object rather than replacing it.
		loginedUser = LoginedUser.readTradeUserInfo(); // 初始化，从偏好获取
		DeviceStatus.getInstance(this);
		ThinkiveInitializer.getInstance().initialze(this); // 配置初始化

		// 交易类型初始化
		OrderTypeConfig.init();

		mHandler = new Handler();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}

	public static JRJAppApplication getInstance() {
		return mJRJAppApplication;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public LoginedUser getLoginUser() {
		return loginedUser;
	}

	public boolean appCheckLogin() {
		return true;
	}

	public void loginApp() {

	}

	public boolean isNativePasswordType() {
		// Putting the constant first in equals makes a null broker give false rather than throw.
		return "PAZQ".equals(getLoginUser().getBroker());
	}

	public void updateBroker(String broker) {
		loginedUser.setBroker(broker);
	}

	public void clearUserInfo() {
		loginedUser.clear();
	}

	public void makeToast(String message) {
		// Blank messages are dropped, so no empty toast appears.
		if (!StringUtils.isBlank(message)) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	public void makeToast(String message, int duration) {
		if (!StringUtils.isBlank(message)) {
			Toast.makeText(this, message, duration).show();
		}
	}

	private Handler mHandler;

	public void addTradeActivity(Activity activity) {
		tradeActivities.add(activity);
	}

	public void removeTradeActivity(Activity activity) {
		tradeActivities.remove(activity);
	}

	public void finishAllTradeActivity() {
		// Finished activities stay in the list; entries leave it only through removeTradeActivity.
		for (Activity activity : tradeActivities) {
			activity.finish();
		}

	}

	public int getTradeActivitySize() {
		return tradeActivities != null ? tradeActivities.size() : 0;
	}

	public boolean isPhoneNumberNeed() {
		return true;
	}

	public void completePhoneNumber() {

	}

	public void jrjShare(Activity activity, Map<String, String> params) {
	}

	public void finishOtherTradeActivity(Activity activity) {
		for (Activity tradeActivity : tradeActivities) {
			// This is a reference comparison, so only the exact instance passed in stays open.
			if (activity != tradeActivity) {
				tradeActivity.finish();
			}
		}
	}

	@Override
	public NativeH5OprInterface getNativeH5Opr(final Context context) {
		return new NativeH5OprInterface() {

			@Override
			public void jsCallNative(String typeId, String param) {
				// A new operator is built for each call and bound to the context captured when
				// getNativeH5Opr was called.
				NativeH5Operator opr = new NativeH5Operator(context);
				opr.jsCallNative(typeId, param);
			}

			@Override
			public void recallNative() {

			}

		};
	}

	@Override
	public WebView getWebView(Context context) {
		return null;
	}

	@Override
	public TradeLogUpdate getTradeLogUpdate() {
		return new TradeLogUpdateImp();
	}

	@Override
	public TGFunctionBridge getTGFunctionBridge() {
		return new TGFunctionBridgeImp();
	}

	@Override
	public TradeStockSearchInterface getTradeStockSearch() {
		return new TradeStockSearchImp();
	}

	public void showTipDialog(String msg) {
		Log.i("test", "showTipDialog");
		// A null message falls back to the default "service suspended" text.
		SimpleDialogActivity.gotoSimpleDialogActivity("SERVER_STOP", "",
				msg == null ? "暂停服务" : msg);
	}

	@Override
	public void gotoWebViewActivity(Context context, String url, String title) {

	}

	@Override
	public void gotoWebViewActivity(Context context, String title,
			String jsonParams, String url) {
		// jsonParams is discarded and the call goes to the three-argument overload.
		this.gotoWebViewActivity(context, title, url);
	}

}
