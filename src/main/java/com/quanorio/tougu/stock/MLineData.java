/*
 * Serializable value holder for one point of an intraday chart. It holds its data only and
 * computes nothing, so avgPrice is whatever the filler sets.
 */
package com.quanorio.tougu.stock;

import java.io.Serializable;

/**
 * 分时图的一个点：日期 yyyyMMdd、时间 HHmm、价格、均价、成交量与成交额。
 */
public class MLineData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int date;
	private int time;
	private float price;
	private float avgPrice;
	/**
	 * Volume and value are doubles while the prices are floats, since a float holds whole numbers
	 * exactly only up to 16777216.
	 */
	private double volumn;
	private double value;

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(float avgPrice) {
		this.avgPrice = avgPrice;
	}

	public double getVolumn() {
		return volumn;
	}

	public void setVolumn(double volumn) {
		this.volumn = volumn;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
