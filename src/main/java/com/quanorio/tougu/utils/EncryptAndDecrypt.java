package com.quanorio.tougu.utils;

import android.util.Base64;

/**
 * Encodes a value kept in the preferences (the last login name) and decodes it again.
 */
public class EncryptAndDecrypt {

	public static String encrypt_aex(String s) {
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt_aex(String s) {
		try {
			return new String(Base64.decode(s, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
