package com.quanorio.tougu.utils.next;

/**
 * The installed app's version code, as text.
 */
public class DeviceUtil {

	public static String mClientVersionCode = "";
}
