package com.quanorio.tougu.net.result.trade;

public class  TradeLimitResult$TradeLimitData {
	
	private float maxAmount;
	private int singleThreeMark;
	private String singleThreeMsg;
	
	public float getMaxAmount() {
		return maxAmount;
	}
	public void setMaxAmount(float maxAmount) {
		this.maxAmount = maxAmount;
	}
	public int getSingleThreeMark() {
		return singleThreeMark;
	}
	public void setSingleThreeMark(int singleThreeMark) {
		this.singleThreeMark = singleThreeMark;
	}
	public String getSingleThreeMsg() {
		return singleThreeMsg;
	}
	public void setSingleThreeMsg(String singleThreeMsg) {
		this.singleThreeMsg = singleThreeMsg;
	}
	
	
}
