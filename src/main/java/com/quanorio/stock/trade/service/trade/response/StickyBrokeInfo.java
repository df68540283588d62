/*
 * Returns one BrokerInfo under data: the broker's id, name and logo plus a background picture, a
 * title, detail text and two button texts. It repeats three fields of BrokerBasicData without
 * extending it, so it cannot stand where a BrokerBasicData is expected.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The broker the trade guide puts first.
 */
public class StickyBrokeInfo extends BaseResponse {

	private BrokerInfo data;

	public BrokerInfo getData() {
		return data;
	}

	public static class BrokerInfo {
		private String brokerId;
		private String brokerName;
		private String brokerLogo;
		private String bgPic;
		private String title;
		private String detail;
		private String buttonUp;
		private String buttonDown;

		public String getBrokerId() {
			return brokerId;
		}

		public String getBrokerName() {
			return brokerName;
		}

		public String getBrokerLogo() {
			return brokerLogo;
		}

		public String getBgPic() {
			return bgPic;
		}

		public String getTitle() {
			return title;
		}

		public String getDetail() {
			return detail;
		}

		public String getButtonUp() {
			return buttonUp;
		}

		public String getButtonDown() {
			return buttonDown;
		}
	}
}
