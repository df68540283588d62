/*
 * Holds the trade module's login user and bound broker account. The whole object is persisted as
 * one Gson JSON string under the key user in private shared preferences. readTradeUserInfo returns
 * a fresh empty instance when there is no application context, no stored string or a null Gson
 * result, so callers always get an object. Setters change only memory, while save,
 * saveTradeUserInfo, clear and setLoginedUserAccountConfig write to storage. The is/has methods
 * derive the login, binding and completeness states from the string fields.
 */
package com.quanorio.stock.trade.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quanorio.stock.trade.service.account.response.OrderTypeConfigResponse;
import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * The user logged in to the trade module and the broker account in use. readTradeUserInfo reads
 * the stored copy; save / saveTradeUserInfo store it.
 */
public class LoginedUser {

	/**
	 * Preference file name; the object is the single entry user inside it.
	 */
	private static final String PREFS = "trade_user_info";

	private String userId;
	private String sessionId;
	private String loginName;
	private String realName;
	private String idNumber;
	private String mobileno;
	private String status;
	private String inviteCode;
	private boolean completeInvite;
	private boolean haveBroker;
	private boolean openingAccount;
	private boolean priorityAccessAccount;
	private String broker;
	private String brokerType;
	private String tradeWay;
	private String accountId;
	private String accountType;
	private String fundAccount;
	private boolean imglock;
	private String imagelockstr;
	private String hengtaiWebUrl;
	private String requestDomain;
	/**
	 * Six operation settings that are written only together, through setOpType.
	 */
	private String buysell;
	private String transfer;
	private String withdraw;
	private String entrust;
	private String business;
	private String fund;
	/**
	 * Serialized by Gson along with the other fields.
	 */
	private OrderTypeConfigResponse.ConfigPassWordResult configPassWordResult;

	public static LoginedUser readTradeUserInfo() {
		Context context = JRJAppApplication.getInstance();
		if (context != null) {
			String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
			if (json != null) {
				// Gson returns null for empty text; a null result falls through to a fresh
				// instance below.
				LoginedUser user = new Gson().fromJson(json, LoginedUser.class);
				if (user != null) {
					return user;
				}
			}
		}
		return new LoginedUser();
	}

	/**
	 * The trade session of the stored copy.
	 */
	public String getSavedSession(Context context) {
		// Reads a new copy from storage, ignoring both the context argument and this instance's
		// own sessionId.
		return readTradeUserInfo().getSessionId();
	}

	public void save(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("user", new Gson().toJson(this)).commit();
	}

	public void saveTradeUserInfo() {
		// Uses the application object as the context for save.
		save(JRJAppApplication.getInstance());
	}

	/**
	 * Forgets the user and the account, here and in the stored copy.
	 */
	public void clear() {
		userId = null;
		sessionId = null;
		loginName = null;
		realName = null;
		idNumber = null;
		mobileno = null;
		status = null;
		inviteCode = null;
		completeInvite = false;
		haveBroker = false;
		openingAccount = false;
		priorityAccessAccount = false;
		broker = null;
		brokerType = null;
		tradeWay = null;
		accountId = null;
		accountType = null;
		fundAccount = null;
		imglock = false;
		imagelockstr = null;
		hengtaiWebUrl = null;
		requestDomain = null;
		// Nulls all six operation settings in one call.
		setOpType(null, null, null, null, null, null);
		configPassWordResult = null;
		// Persists the emptied object, so a later readTradeUserInfo also yields a user with no
		// fields set.
		saveTradeUserInfo();
	}

	public void setOpType(String buysell, String transfer, String withdraw, String entrust, String business, String fund) {
		this.buysell = buysell;
		this.transfer = transfer;
		this.withdraw = withdraw;
		this.entrust = entrust;
		this.business = business;
		this.fund = fund;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setCompleteInvite(boolean completeInvite) {
		this.completeInvite = completeInvite;
	}

	public boolean isHaveBroker() {
		return haveBroker;
	}

	public void setHaveBroker(boolean haveBroker) {
		this.haveBroker = haveBroker;
	}

	public void setOpeningAccount(boolean openingAccount) {
		this.openingAccount = openingAccount;
	}

	public boolean isPriorityAccessAccount() {
		return priorityAccessAccount;
	}

	public void setPriorityAccessAccount(boolean priorityAccessAccount) {
		this.priorityAccessAccount = priorityAccessAccount;
	}

	public String getBroker() {
		return broker;
	}

	public void setBroker(String broker) {
		this.broker = broker;
	}

	public String getBrokerType() {
		return brokerType;
	}

	public void setBrokerType(String brokerType) {
		this.brokerType = brokerType;
	}

	public String getTradeWay() {
		return tradeWay;
	}

	public void setTradeWay(String tradeWay) {
		this.tradeWay = tradeWay;
	}

	public String getAccountId() {
		return accountId;
	}

	/** The user has an account bound at some broker (the passport login's flag). */
	public boolean isBound() {
		return haveBroker;
	}

	/** The broker's open status says the account being opened there is open ("1"). */
	public boolean isOpened() {
		// Only the exact string "1" counts; null or any other status means not opened.
		return "1".equals(status);
	}

	/** A trade session is open on an account. */
	public boolean isTradeLogin() {
		// Needs both a non-blank session and a real account; a session with accountId "0" gives
		// false.
		return !StringUtils.isBlank(sessionId) && hasTradeAccount();
	}

	/** Real name and id number are known. */
	public boolean isVerified() {
		return !StringUtils.isBlank(realName) && !StringUtils.isBlank(idNumber);
	}

	/** Real name, id number and mobile are known: an account can be opened or bound. */
	public boolean isUserInfoComplete() {
		// Adds a non-blank mobile number to the isVerified check.
		return isVerified() && !StringUtils.isBlank(mobileno);
	}

	public boolean isCompleteInvite() {
		return completeInvite;
	}

	public boolean hasTradeAccount() {
		// "0" is treated as no account, just like null or blank.
		return !StringUtils.isBlank(accountId) && !"0".equals(accountId);
	}

	/**
	 * Makes the broker account the one in use.
	 */
	public void setLoginedUserAccountConfig(BrokerBasicData account) {
		// Copies six account fields and saves at once; userId, sessionId and the profile fields
		// stay as they were.
		broker = account.getBrokerId();
		accountId = account.getAccountId();
		fundAccount = account.getFundId();
		tradeWay = account.getTradeWay();
		brokerType = account.getBrokerType();
		accountType = account.getAccountType();
		saveTradeUserInfo();
	}

	/**
	 * Whether the profile holds the mobile number that binding an account needs.
	 */
	public boolean isCompleted() {
		// Unlike isUserInfoComplete, checks only the mobile number and ignores name and id number.
		return !StringUtils.isBlank(mobileno);
	}

	public String getAccountType() {
		return accountType;
	}

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

	public boolean isImageLockEnabled() {
		return imglock;
	}

	public void setImglock(boolean imglock) {
		this.imglock = imglock;
	}

	public String getImagelockstr() {
		return imagelockstr;
	}

	public void setImagelockstr(String imagelockstr) {
		this.imagelockstr = imagelockstr;
	}

	public boolean hasImageLock(String userId) {
		// True only for the same user id with a non-empty pattern string; a null argument gives
		// false.
		return userId != null && userId.equals(this.userId) && imagelockstr != null && imagelockstr.length() > 0;
	}

	public String getHengtaiWebUrl() {
		return hengtaiWebUrl;
	}

	public void setHengtaiWebUrl(String hengtaiWebUrl) {
		this.hengtaiWebUrl = hengtaiWebUrl;
	}

	public String getRequestDomain() {
		return requestDomain;
	}

	public void setRequestDomain(String requestDomain) {
		this.requestDomain = requestDomain;
	}

	public OrderTypeConfigResponse.ConfigPassWordResult getConfigPassWordResult() {
		return configPassWordResult;
	}

	public void setConfigPassWordResult(OrderTypeConfigResponse.ConfigPassWordResult configPassWordResult) {
		this.configPassWordResult = configPassWordResult;
	}
}
