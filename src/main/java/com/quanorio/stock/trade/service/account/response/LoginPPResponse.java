/*
 * Does not extend BaseResponse but declares the same retcode and msg fields itself. Its Data holds
 * the sessionId and userId pair, which is the pair the request constructors and HttpConfig's GET
 * URLs take, along with the user's mobile number, real name and invite fields, all as Strings.
 */
package com.quanorio.stock.trade.service.account.response;

/**
 * The broker gateway's answer to a passport login: the trade session and the user's broker data.
 */
public class LoginPPResponse {

	private int retcode;
	private String msg;
	private Data data;

	public int getRetcode() {
		return retcode;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String sessionId;
		private String userId;
		private String flag;
		private String mobileNo;
		private String realName;
		private String isInvitateCode;
		private String invitateCode;

		public String getSessionId() {
			return sessionId;
		}

		public String getUserId() {
			return userId;
		}

		public String getFlag() {
			return flag;
		}

		public String getMobileNo() {
			return mobileNo;
		}

		public String getRealName() {
			return realName;
		}

		public String getIsInvitateCode() {
			return isInvitateCode;
		}

		public String getInvitateCode() {
			return invitateCode;
		}
	}
}
