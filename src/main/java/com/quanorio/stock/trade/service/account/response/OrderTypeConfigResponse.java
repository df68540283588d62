/*
 * Unlike most answers here, data is the list itself, with no wrapper object. Each BrokerOrderType
 * is identified by its brokerId and carries String settings, two domain fields, several H5 page
 * URLs and a ConfigPassWordResult.
 */
package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * Each broker's trade models, H5 links and password settings.
 */
public class OrderTypeConfigResponse extends BaseResponse {

	/**
	 * Nothing here indexes the list, so finding one broker's settings means scanning for its
	 * brokerId.
	 */
	private List<BrokerOrderType> data;

	public List<BrokerOrderType> getData() {
		return data;
	}

	public static class BrokerOrderType {
		private String brokerId;
		private String buysell;
		private String transfer;
		private String withdraw;
		private String entrust;
		private String business;
		private String fund;
		private String market;
		private String domainUrl;
		private String httpDomain;
		private String accountUrl;
		private String ipoIndexUrl;
		private String ipoBuyUrl;
		private String bankTransUrl;
		private String moreLinkUrl;
		/**
		 * Has no initializer, so it is null unless the answer sets it.
		 */
		private ConfigPassWordResult configPassWordResult;

		public String getBrokerId() {
			return brokerId;
		}

		public String getBuysell() {
			return buysell;
		}

		public String getTransfer() {
			return transfer;
		}

		public String getWithdraw() {
			return withdraw;
		}

		public String getEntrust() {
			return entrust;
		}

		public String getBusiness() {
			return business;
		}

		public String getFund() {
			return fund;
		}

		public String getMarket() {
			return market;
		}

		public String getDomainUrl() {
			return domainUrl;
		}

		public String getHttpDomain() {
			return httpDomain;
		}

		public String getAccountUrl() {
			return accountUrl;
		}

		public String getIpoIndexUrl() {
			return ipoIndexUrl;
		}

		public String getIpoBuyUrl() {
			return ipoBuyUrl;
		}

		public String getBankTransUrl() {
			return bankTransUrl;
		}

		public String getMoreLinkUrl() {
			return moreLinkUrl;
		}

		public ConfigPassWordResult getConfigPassWordResult() {
			return configPassWordResult;
		}
	}

	/**
	 * Holds three flags; none has an initializer, so each is false unless the answer sets it.
	 */
	public static class ConfigPassWordResult {
		private boolean tradePassword;
		private boolean tradeJyPassword;
		private boolean tradeTxPassword;

		public boolean isTradePassword() {
			return tradePassword;
		}

		public boolean isTradeJyPassword() {
			return tradeJyPassword;
		}

		public boolean isTradeTxPassword() {
			return tradeTxPassword;
		}
	}
}
