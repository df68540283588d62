package com.quanorio.tougu.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	/**
	 * The lower-case hex MD5 of the UTF-8 bytes of the string.
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String replaceAllDoubleQuotationMarks(String str) {
		return str == null ? null : str.replaceAll("\"", "");
	}

	/**
	 * Drops the HTML tags of the string, keeping the text between them.
	 */
	public static String replaceAllTag(String str) {
		return str == null ? null : str.replaceAll("<[^>]*>", "");
	}
}
