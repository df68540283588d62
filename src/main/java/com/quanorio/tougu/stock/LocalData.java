/*
 * Serializable wrapper for chart data kept on disk: a raw list of items plus a PriceData.
 */
package com.quanorio.tougu.stock;

import java.io.Serializable;
import java.util.List;

/**
 * 本地缓存的图表数据（写入文件）：图表的数据项与光标价格。
 */
public class LocalData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List items;

	private PriceData priceData;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * getKLineData and setKLineDatas are aliases of getItems and setItems over the one list field.
	 */
	public List getKLineData() {
		return items;
	}

	public void setKLineDatas(List items) {
		this.items = items;
	}

	public PriceData getPriceData() {
		return priceData;
	}

	public void setPriceData(PriceData priceData) {
		this.priceData = priceData;
	}
}
