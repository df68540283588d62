package com.quanorio.trade.base;

/**
 * The passport login that the trade side works with: the passport id, names and tokens of the
 * signed-in user (AppInfo's jrjUserSSoid, jrjToken, jrjUserName) and its login token.
 */
public class TradeConfig {

	private static String ssoLoginToken;

	public static void saveSooLoginState(String passportId, String loginName, String userName,
			String loginToken, String accessToken, String headImage) {
		AppInfo.jrjUserSSoid = passportId;
		AppInfo.jrjUserName = userName;
		AppInfo.jrjToken = accessToken;
		ssoLoginToken = loginToken;
	}

	public static String getSsoLoginToken() {
		return ssoLoginToken;
	}

	public static void updateSsoAccessToken(String passportId, String accessToken) {
		AppInfo.jrjUserSSoid = passportId;
		AppInfo.jrjToken = accessToken;
	}
}
