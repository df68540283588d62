package com.quanorio.tougu.net.result.stock;

/**
 * A row of the my-stocks information tab; itemType marks the "load more" row of a group.
 */
public class CustomInfoItemBaseResult {

	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
