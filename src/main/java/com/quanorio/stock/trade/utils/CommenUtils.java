package com.quanorio.stock.trade.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the trade screens share.
 */
public class CommenUtils {

	/**
	 * The trade session has timed out: the trade entry logs in again.
	 */
	public static void goToTimeOut() {
		JRJAppApplication app = JRJAppApplication.getInstance();
		Bundle tradeType = new Bundle();
		tradeType.putBoolean("LOGIN_TIME_OUT", true);
		Intent intent = new Intent(app, TradeActivity.class);
		intent.putExtra("TRADE_TYPE", tradeType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	/**
	 * Registers a receiver for actions that only the app itself sends: from Android 13 on, other
	 * apps can't reach it.
	 */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Dials the contact's phone number (the dialer opens with it, the user calls).
	 */
	public static void clickContact(android.content.Context context, String phone) {
		if (StringUtils.isBlank(phone)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone.replaceAll("[^0-9+]", "")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The free bytes of the external storage.
	 */
	public static long getSdcardAvilableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}

	/**
	 * The amount of a quick button (0 all, 1 half, 2 a third, 3 a quarter of the maximum) in whole
	 * lots of 100, e.g. (1050, 1) gives "500".
	 */
	public static String getBuySellFastCount(int max, int index) {
		return String.valueOf(max / (index + 1) / 100 * 100);
	}

	/**
	 * The quick buttons whose amount is at least one lot.
	 */
	public static List<Integer> getBuySellFastButtonEnable(int max) {
		List<Integer> enables = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			if (max / (i + 1) >= 100) {
				enables.add(i);
			}
		}
		return enables;
	}
}
