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
		private String appId;
		private String appVersion;
		private String downloadUrl;
		private IntentData intentData;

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
