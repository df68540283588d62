package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The user's broker accounts.
 */
public class AccountListResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<AccountInfo> list;

		public List<AccountInfo> getList() {
			return list;
		}
	}

	public static class AccountInfo {
		private String accountId;
		private String brokerId;
		private String brokerName;
		private String brokerLogo;
		private String brokerType;
		private String tradeWay;
		private String fundId;

		public String getAccountId() {
			return accountId;
		}

		public String getBrokerId() {
			return brokerId;
		}

		public String getBrokerName() {
			return brokerName;
		}

		public String getBrokerLogo() {
			return brokerLogo;
		}

		public String getBrokerType() {
			return brokerType;
		}

		public String getTradeWay() {
			return tradeWay;
		}

		public String getFundId() {
			return fundId;
		}
	}
}
