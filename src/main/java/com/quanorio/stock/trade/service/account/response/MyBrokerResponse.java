/*
 * Uses the same envelope as the other answers: retcode and msg, then a Data holding bindedList.
 * Each entry names a broker and gives the user's accountId there.
 */
package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The brokers the user has bound an account at.
 */
public class MyBrokerResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Has no initializer, so it is null unless the answer fills it.
		 */
		private List<MyBroker> bindedList;

		public List<MyBroker> getBindedList() {
			return bindedList;
		}
	}

	public static class MyBroker {
		private String brokerId;
		private String brokerName;
		private String sname;
		private String accountId;

		public String getBrokerId() {
			return brokerId;
		}

		public String getBrokerName() {
			return brokerName;
		}

		/** The broker's short name. */
		public String getSname() {
			return sname;
		}

		public String getAccountId() {
			return accountId;
		}
	}
}
