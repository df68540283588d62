package com.quanorio.stock.trade.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trade module's string helpers; isEmpty, isBlank and md5 are the app's.
 */
public class StringUtils extends com.quanorio.tougu.utils.StringUtils {

	/**
	 * key=value pairs joined by '&', each value URL-encoded in UTF-8.
	 */
	public static String getUrlEncoderParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	/**
	 * The fields of a JSON object as a query string.
	 */
	public static String transToGetParams(String jsonParams) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonParams);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				params.put(key, json.get(key).toString());
			}
		} catch (JSONException e) {
			return jsonParams;
		}
		return getUrlEncoderParams(params);
	}

	/**
	 * A query string ("a=1&b=2") as a map, values URL-decoded.
	 */
	public static Map<String, String> transToMapParams(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (isEmpty(query)) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return params;
	}

	public static boolean containsStringRegex(String str, String regex) {
		return Pattern.compile(regex).matcher(str).find();
	}

	/**
	 * 138****0001: the middle four digits of a mobile number hidden.
	 */
	public static String maskMobile(String mobile) {
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * An id number with all but its first and last four characters hidden.
	 */
	public static String maskIdNumber(String idNumber) {
		if (idNumber == null || idNumber.length() <= 8) {
			return idNumber;
		}
		StringBuilder sb = new StringBuilder(idNumber.substring(0, 4));
		for (int i = 8; i < idNumber.length(); i++) {
			sb.append('*');
		}
		return sb.append(idNumber.substring(idNumber.length() - 4)).toString();
	}

	public static boolean isPhoneNumLegal(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * A password of 6 to 16 letters and digits.
	 */
	public static boolean passIsAvaliable(String pwd) {
		return pwd != null && pwd.matches("[0-9a-zA-Z]{6,16}");
	}

	/**
	 * The last path segment of a URL, without its query.
	 */
	public static String urlToFileName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
