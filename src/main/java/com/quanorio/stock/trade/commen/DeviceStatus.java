/*
 * Lazily builds one process-wide description of the device. The device id is made once and kept in
 * SharedPreferences so it lasts across restarts, and the app version comes from the package
 * manager. The other fields are fixed values or Build fields, with null turned into "".
 * getInstance is synchronized so concurrent first calls create a single instance. A call with null
 * before anything has been created returns null.
 */
package com.quanorio.stock.trade.commen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * The description of this device that each request carries. The first getInstance(context)
 * creates it; later calls may pass null.
 */
public class DeviceStatus {

	private static DeviceStatus instance;

	private final String devid;
	private final String appver;

	private DeviceStatus(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_status", Context.MODE_PRIVATE);
		String id = prefs.getString("devid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is stored before the constructor returns
			// and later launches read it back instead of making a new one.
			prefs.edit().putString("devid", id).commit();
		}
		devid = id;
		String version = null;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// If the package lookup fails, the version is reported as "" rather than null.
		appver = version == null ? "" : version;
	}

	public static synchronized DeviceStatus getInstance(Context context) {
		if (instance == null && context != null) {
			// The context is used only inside the constructor, so the singleton holds strings and
			// no Context.
			instance = new DeviceStatus(context.getApplicationContext());
		}
		return instance;
	}

	public String getDevid() {
		return devid;
	}

	/**
	 * The platform: 2 is Android.
	 */
	public String getPaltid() {
		return "2";
	}

	public String getAppver() {
		return appver;
	}

	public String getProductid() {
		return "itougu";
	}

	public String getChannelid() {
		return "default";
	}

	public String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public String getLocalizedModel() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	}

	public String getSystemName() {
		return "Android";
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}
}
