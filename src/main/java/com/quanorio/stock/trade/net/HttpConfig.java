/*
 * Builds the trade gateway's request URLs by joining a path to a host: the fixed HOST, or the
 * login user's request domain for the WithDomain builders. Each GET builder first calls the
 * matching POST builder and then appendParams, so GET and POST URLs use the same host choice and
 * the same rule for absolute URLs.
 */
package com.quanorio.stock.trade.net;

import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The trade gateway's URLs: the gateway host, or (WithDomain) the host the current broker's
 * configuration names (httpDomain); a path that is already a whole URL is kept.
 */
public class HttpConfig {

	public static final String HOST = "https://sapi.broker.example";

	public static String getFormatPostUrl(String path) {
		return join(HOST, path);
	}

	public static String getFormatPostUrlWithDomain(String path) {
		return join(getDomain(), path);
	}

	public static String getFormatGetUrl(String path, Map<String, String> params) {
		return appendParams(getFormatPostUrl(path), params);
	}

	/**
	 * HashMap keeps no order, so userId and sessionId may come out in either order in the query.
	 */
	public static String getFormatGetUrl(String path, String userId, String sessionId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("sessionId", sessionId);
		return getFormatGetUrl(path, params);
	}

	public static String getFormatGetUrlWithDomain(String path, String userId, String sessionId, String accountId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("sessionId", sessionId);
		params.put("accountId", accountId);
		return getFormatGetUrlWithDomain(path, params);
	}

	public static String getFormatGetUrlWithDomain(String path, Map<String, String> params) {
		return appendParams(getFormatPostUrlWithDomain(path), params);
	}

	/**
	 * The domain is read again on every call, so a new login user's domain applies to the next URL
	 * built; a blank domain falls back to HOST.
	 */
	private static String getDomain() {
		String domain = JRJAppApplication.getInstance().getLoginUser().getRequestDomain();
		return StringUtils.isBlank(domain) ? HOST : domain;
	}

	private static String join(String host, String path) {
		if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return host + path;
	}

	private static String appendParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		// A URL that already has a query gets "&", so "/a?x=1" becomes "/a?x=1&" followed by the
		// encoded pairs; any other URL gets "?".
		return url + (url.indexOf('?') < 0 ? "?" : "&") + StringUtils.getUrlEncoderParams(params);
	}
}
