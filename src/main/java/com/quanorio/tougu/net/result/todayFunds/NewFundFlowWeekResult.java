package com.quanorio.tougu.net.result.todayFunds;

/**
 * One day of a stock's fund-flow history: the date (yyyyMMdd) and the day's net inflow (yuan).
 */
public class NewFundFlowWeekResult {
	public String date;
	public float zin;
}
