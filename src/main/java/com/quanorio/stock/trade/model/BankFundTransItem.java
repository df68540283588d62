/*
 * Holds one bank-securities transfer record as plain mutable fields, with a getter and setter for
 * each and no checks, so whatever fills it decides what the values mean. The amount is a
 * BigDecimal while both times stay strings, so any formatting or parsing of them falls to the
 * caller.
 */
package com.quanorio.stock.trade.model;

import java.math.BigDecimal;

public class BankFundTransItem {

	// 状态
	private int status;
	// 银行名称
	private String bankInfo;
	// 交易类型
	private String tradeName;
	// 操作时间
	private String opTime;
	// 金额
	private  BigDecimal money;
	// 委托时间
	private String entrustTime;
	// 状态描述
	private String statusDesc;
	
	/**
	 * Until set, errorNo (like status) stays at the int default 0 and the String fields stay null,
	 * so 0 here cannot be told apart from "never set".
	 */
	private int errorNo;
	private String errorStr;
	private String errorInfo;
	private String businessType;
	
	
	public String getErrorStr() {
		return errorStr;
	}
	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public int getErrorNo() {
		return errorNo;
	}
	public void setErrorNo(int errorNo) {
		this.errorNo = errorNo;
	}
	public String getEntrustTime() {
		return entrustTime;
	}
	public void setEntrustTime(String entrustTime) {
		this.entrustTime = entrustTime;
	}
	public String getOpTime() {
		return opTime;
	}
	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}
	
	public String getTradeName() {
		return tradeName;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	public String getBankInfo() {
		return bankInfo;
	}
	public void setBankInfo(String bankInfo) {
		this.bankInfo = bankInfo;
	}

	/**
	 * Returns the very BigDecimal instance that was set, or null if setMoney was never called.
	 */
	public BigDecimal getMoney() {
		return money;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	
	
}
