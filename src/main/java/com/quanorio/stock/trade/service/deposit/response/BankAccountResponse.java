/*
 * The answer's Data holds bankAccountInfoList, with one BankAccount per bank giving its number,
 * name and money type. bankNo and moneyType match the setters of the same names on the deposit
 * requests.
 */
package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The banks the account transfers with.
 */
public class BankAccountResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Has no initializer, so it is null unless the answer fills it.
		 */
		private List<BankAccount> bankAccountInfoList;

		public List<BankAccount> getBankAccountInfoList() {
			return bankAccountInfoList;
		}
	}

	public static class BankAccount {
		private String bankNo;
		private String bankName;
		private String moneyType;

		public String getBankNo() {
			return bankNo;
		}

		public String getBankName() {
			return bankName;
		}

		public String getMoneyType() {
			return moneyType;
		}
	}
}
