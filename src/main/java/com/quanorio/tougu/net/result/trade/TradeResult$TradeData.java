package com.quanorio.tougu.net.result.trade;

public class TradeResult$TradeData {
	private String entrustNo;
	private String entrustTime;
	public String getEntrustNo() {
		return entrustNo;
	}
	public void setEntrustNo(String entrustNo) {
		this.entrustNo = entrustNo;
	}
	public String getEntrustTime() {
		return entrustTime;
	}
	public void setEntrustTime(String entrustTime) {
		this.entrustTime = entrustTime;
	}
	
}
