package com.quanorio.stock.trade.model;

import com.quanorio.stock.trade.service.stock.response.HoldListResponse;

/**
 * A row of the holdings list: a section header or a holding, by its view type.
 */
public class SectionHoldItem {

	private int viewType;
	private HoldListResponse.HoldItem holdItem;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public HoldListResponse.HoldItem getHoldItem() {
		return holdItem;
	}

	public void setHoldItem(HoldListResponse.HoldItem holdItem) {
		this.holdItem = holdItem;
	}
}
