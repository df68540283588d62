/*
 * Models the broker list answer: BaseResponse's retcode and msg, then a Data wrapper holding a
 * list of Broker entries. Each Broker carries the broker's ids, names and logo, the user's
 * accountId there, flags stored as Strings or a boolean, two protocol texts and four share fields
 * for title, content, image and target link.
 */
package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The brokers a user may open or bind an account at.
 */
public class BrokerlistResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Has no initializer and stays null unless the answer fills it, so check it before
		 * iterating.
		 */
		private List<Broker> brokerList;

		public List<Broker> getBrokerList() {
			return brokerList;
		}
	}

	/**
	 * Because Broker is Serializable, it can be put into an Intent or Bundle extra. Its fields are
	 * all Strings or a boolean, and these serialize as they are.
	 */
	public static class Broker implements java.io.Serializable {
		private String brokerId;
		private String brokerName;
		private String sname;
		private String brokerLogo;
		private String accountId;
		private String tradeWay;
		private String open;
		private String bind;
		private String bindOther;
		private String selfBindFlag;
		private boolean canBindSelf;
		private String maintenance;
		private String mark;
		private String zQTProtocol;
		private String zXZQProtocol;
		private String shareTitle;
		private String shareContent;
		private String shareImgUrl;
		private String shareTargetUrl;

		public String getBrokerId() {
			return brokerId;
		}

		/**
		 * Only the id, name, logo, trade way and the two protocol fields have setters, so only
		 * these can be set on a Broker that is built or changed locally.
		 */
		public void setBrokerId(String brokerId) {
			this.brokerId = brokerId;
		}

		public String getBrokerName() {
			return brokerName;
		}

		public void setBrokerName(String brokerName) {
			this.brokerName = brokerName;
		}

		public String getSname() {
			return sname;
		}

		public String getBrokerLogo() {
			return brokerLogo;
		}

		public void setBrokerLogo(String brokerLogo) {
			this.brokerLogo = brokerLogo;
		}

		public String getAccountId() {
			return accountId;
		}

		public String getTradeWay() {
			return tradeWay;
		}

		public void setTradeWay(String tradeWay) {
			this.tradeWay = tradeWay;
		}

		public String getOpen() {
			return open;
		}

		public String getBind() {
			return bind;
		}

		public String getBindOther() {
			return bindOther;
		}

		public String getSelfBindFlag() {
			return selfBindFlag;
		}

		public boolean isCanBindSelf() {
			return canBindSelf;
		}

		public String getMaintenance() {
			return maintenance;
		}

		public String getMark() {
			return mark;
		}

		public String getzQTProtocol() {
			return zQTProtocol;
		}

		public void setzQTProtocol(String zQTProtocol) {
			this.zQTProtocol = zQTProtocol;
		}

		public String getzXZQProtocol() {
			return zXZQProtocol;
		}

		public void setzXZQProtocol(String zXZQProtocol) {
			this.zXZQProtocol = zXZQProtocol;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public String getShareContent() {
			return shareContent;
		}

		public String getShareImgUrl() {
			return shareImgUrl;
		}

		public String getShareTargetUrl() {
			return shareTargetUrl;
		}
	}
}
