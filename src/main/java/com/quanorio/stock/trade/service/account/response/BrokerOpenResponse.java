package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * Where an account at a broker is opened: the broker's page, or its app.
 */
public class BrokerOpenResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String url;
		private String seq;
		private boolean browser;
		private String appId;
		private String appName;
		private String androidPgName;
		private String androidUrl;
		private String appVersion;
		private String updateHint;
		private String downloadUrl;
		private IntentData intentData;
		private java.util.Map<String, String> extra;

		/** The query the broker's page is opened with (the user's open request). */
		public String getSeq() {
			return seq;
		}

		/** The page is opened in the phone's browser rather than in the app. */
		public boolean isBrowser() {
			return browser;
		}

		public String getAppName() {
			return appName;
		}

		/** The broker app's package. */
		public String getAndroidPgName() {
			return androidPgName;
		}

		/** Where the broker app is downloaded. */
		public String getAndroidUrl() {
			return androidUrl;
		}

		public String getUpdateHint() {
			return updateHint;
		}

		/** Extras the broker app is started with. */
		public java.util.Map<String, String> getExtra() {
			return extra;
		}

		public String getUrl() {
			return url;
		}

		public String getAppId() {
			return appId;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public IntentData getIntentData() {
			return intentData;
		}
	}

	public static class IntentData {
		private String action;
		private String componentName;
		private String category;
		private String uriData;
		private String type;

		public String getAction() {
			return action;
		}

		public String getComponentName() {
			return componentName;
		}

		public String getCategory() {
			return category;
		}

		public String getUriData() {
			return uriData;
		}

		public String getType() {
			return type;
		}
	}
}
