package com.quanorio.tougu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.HuanxinManager;
import unnamed.PointLogger;
import unnamed.PushManager;
import unnamed.UserManager;

/**
 * The application: the trade host of JRJAppApplication, plus the user's session, the usage log
 * and the list of the app's open screens.
 */
public class MyApplication extends JRJAppApplication {

	private static MyApplication instance;

	public static int screenWidth;

	private final List<Activity> activities = new ArrayList<Activity>();
	private boolean newConcent;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		UserManager.init(this);
		LocalStockManagePresent.init(this);
		PointLogger.init(this);
		PushManager.init(this);
		PushManager.getPushClient().register();
		HuanxinManager.setNotification(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static MyApplication get() {
		return instance;
	}

	/**
	 * Closes every open screen of the app but the given one.
	 */
	public static void clearTouguOtherActivity(Activity keep) {
		if (instance == null) {
			return;
		}
		for (Activity activity : new ArrayList<Activity>(instance.activities)) {
			if (activity != keep) {
				activity.finish();
			}
		}
	}

	/**
	 * Marks that the user followed an adviser, so the lists of followed advisers reload.
	 */
	public void setNewConcent(boolean newConcent) {
		this.newConcent = newConcent;
	}

	/**
	 * After a login the user counts as having passed the gesture lock.
	 */
	public void initImgLock(String userId) {
		AppInfo.resetGestrueCheck();
	}

	@Override
	public boolean appCheckLogin() {
		return UserManager.getInstance().isLogin();
	}

	/**
	 * The trade side asks for a login: the login screen.
	 */
	@Override
	public void loginApp() {
		Intent intent = new Intent(this, NewLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(NewLoginActivity.KEY_TYPE, NewLoginActivity.TYPE_LOGIN);
		startActivity(intent);
	}

	/**
	 * The trade side asks for the user's mobile: the binding screen.
	 */
	@Override
	public void completePhoneNumber() {
		BindMobileActivity.gotoBindMobileActivity(this);
	}

	/**
	 * The trade side's web pages open in the app's own web screen, which adds the user's token.
	 */
	@Override
	public void gotoWebViewActivity(Context context, String title, String url) {
		WebViewActivity.gotoWebViewActivity(context, title, url);
	}
}
