package com.quanorio.tougu.utils;

import android.util.Base64;

/**
 * Encodes a mobile number sent to the login service (Base64 of its UTF-8 text).
 */
public class MobileEncrypt {

	public static String encodeMobile(String mobile) {
		try {
			return Base64.encodeToString(mobile.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
