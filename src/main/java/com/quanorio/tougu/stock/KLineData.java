/*
 * Plain serializable value holder for one bar: date and time, open, high, low, close and previous
 * close, diff and diffrate, volumn and value, and a few further ints and floats. The second set of
 * accessors reads and writes the very same fields under other names. Data written through one set
 * is therefore read through the other with no copying.
 */
package com.quanorio.tougu.stock;

import java.io.Serializable;

/**
 * K线图的一根K线（也是基金净值的一个点）。日期为 yyyyMMdd，时间为 HHmm（分钟K线）。
 * The quote providers fill it under the protobuf names (id, openPx, lastPx ...), the diagrams read
 * it under their own (date, open, close ...): both name the same fields.
 */
public class KLineData implements Serializable {

	/**
	 * Kept fixed so that serialized bars still deserialize after compatible changes to the class;
	 * changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Times keep no leading zero, so 09:35 stored as HHmm is the int 935.
	 */
	private int date;
	private int time;
	private int minIndex;
	private float open;
	private float high;
	private float low;
	private float close;
	private float preClose;
	private float diff;
	private float diffrate;
	/**
	 * volumn and value are doubles while the prices are floats, since a float holds whole numbers
	 * exactly only up to 16777216.
	 */
	private double volumn;
	private double value;
	private float buy;
	private float sale;
	private int buyPoint;
	private int trend;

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

	public int getMinIndex() {
		return minIndex;
	}

	public void setMinIndex(int minIndex) {
		this.minIndex = minIndex;
	}

	public float getOpen() {
		return open;
	}

	public void setOpen(float open) {
		this.open = open;
	}

	public float getHigh() {
		return high;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public float getLow() {
		return low;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public float getClose() {
		return close;
	}

	public void setClose(float close) {
		this.close = close;
	}

	public float getPreClose() {
		return preClose;
	}

	public void setPreClose(float preClose) {
		this.preClose = preClose;
	}

	public float getDiff() {
		return diff;
	}

	public void setDiff(float diff) {
		this.diff = diff;
	}

	public float getDiffrate() {
		return diffrate;
	}

	public void setDiffrate(float diffrate) {
		this.diffrate = diffrate;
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

	public float getBuy() {
		return buy;
	}

	public void setBuy(float buy) {
		this.buy = buy;
	}

	public float getSale() {
		return sale;
	}

	public void setSale(float sale) {
		this.sale = sale;
	}

	public int getBuyPoint() {
		return buyPoint;
	}

	public void setBuyPoint(int buyPoint) {
		this.buyPoint = buyPoint;
	}

	public int getTrend() {
		return trend;
	}

	public void setTrend(int trend) {
		this.trend = trend;
	}

	// the same fields under the quote messages' names

	public int getId() {
		// id is the same field as date, so setId(x) followed by getDate() returns x; each alias
		// pair below works the same way.
		return date;
	}

	public void setId(int id) {
		this.date = id;
	}

	public float getOpenPx() {
		return open;
	}

	public void setOpenPx(float openPx) {
		this.open = openPx;
	}

	public float getHighPx() {
		return high;
	}

	public void setHighPx(float highPx) {
		this.high = highPx;
	}

	public float getLowPx() {
		return low;
	}

	public void setLowPx(float lowPx) {
		this.low = lowPx;
	}

	public float getLastPx() {
		return close;
	}

	public void setLastPx(float lastPx) {
		// lastPx maps to close, so setLastPx(10.5f) makes getClose() return 10.5; there is no
		// separate last-price field.
		this.close = lastPx;
	}

	public float getPreClosePx() {
		return preClose;
	}

	public void setPreClosePx(float preClosePx) {
		this.preClose = preClosePx;
	}

	public double getTradeVolume() {
		return volumn;
	}

	public void setTradeVolume(double tradeVolume) {
		this.volumn = tradeVolume;
	}

	public double getTradeValue() {
		return value;
	}

	public void setTradeValue(double tradeValue) {
		this.value = tradeValue;
	}

	public float getPxChange() {
		return diff;
	}

	public void setPxChange(float pxChange) {
		this.diff = pxChange;
	}

	public float getPxChangeRatio() {
		return diffrate;
	}

	public void setPxChangeRatio(float pxChangeRatio) {
		// pxChangeRatio maps to diffrate and is stored as given, with no scaling between the two
		// names.
		this.diffrate = pxChangeRatio;
	}
}
