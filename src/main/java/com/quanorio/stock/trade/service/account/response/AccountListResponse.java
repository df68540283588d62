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
		private String realName;
		private String shStockAccount;
		private String szStockAccount;
		private String branchName;
		private String ctime;
		private String completeTime;
		private int status;
		private String friendName;
		private String open;
		private String transfer;
		private int stage;
		private int accountType;
		private String lableStr;
		private String emptyStr;
		private String zQTProtocol;
		private String zXZQProtocol;
		private boolean bindButtonHiden;
		private boolean bindButtonDisable;
		private boolean bindButtonAvilable;
		/** The account list's placeholder row when the user has no account (not from the server). */
		private transient boolean empty;
		/** The list's last row, which shows the add-account button (not from the server). */
		private transient boolean showBottomBtn;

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

		/** The account holder. */
		public String getRealName() {
			return realName;
		}

		public String getShStockAccount() {
			return shStockAccount;
		}

		public String getSzStockAccount() {
			return szStockAccount;
		}

		/** The branch the account was opened at. */
		public String getBranchName() {
			return branchName;
		}

		/** When the account was added (yyyy年MM月dd日). */
		public String getCtime() {
			return ctime;
		}

		/** When the opening was handed in or checked. */
		public String getCompleteTime() {
			return completeTime;
		}

		/** 101: a friend asks to bind the account; 102: the account is bound with a friend. */
		public int getStatus() {
			return status;
		}

		public String getFriendName() {
			return friendName;
		}

		/** "-1": the broker takes no new opening now. */
		public String getOpen() {
			return open;
		}

		/** "-1": the broker takes no transfer now. */
		public String getTransfer() {
			return transfer;
		}

		/** Where the account stands, as AccountTypeUtil reads it. */
		public int getStage() {
			return stage;
		}

		/** 1 an opening, 2 a transfer. */
		public int getAccountType() {
			return accountType;
		}

		/** The text above the row (a group heading). */
		public String getLableStr() {
			return lableStr;
		}

		/** The text below the row (what the user can do next). */
		public String getEmptyStr() {
			return emptyStr;
		}

		public String getzQTProtocol() {
			return zQTProtocol;
		}

		public String getzXZQProtocol() {
			return zXZQProtocol;
		}

		public boolean isBindButtonHiden() {
			return bindButtonHiden;
		}

		public boolean isBindButtonDisable() {
			return bindButtonDisable;
		}

		public boolean isBindButtonAvilable() {
			return bindButtonAvilable;
		}

		public boolean isEmpty() {
			return empty;
		}

		public void setEmpty(boolean empty) {
			this.empty = empty;
		}

		public boolean isShowBottomBtn() {
			return showBottomBtn;
		}

		public void setShowBottomBtn(boolean showBottomBtn) {
			this.showBottomBtn = showBottomBtn;
		}
	}
}
