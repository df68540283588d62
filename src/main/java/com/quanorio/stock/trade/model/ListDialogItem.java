package com.quanorio.stock.trade.model;

/**
 * A row of a list dialog: a title, a line under it, and whether it is the chosen one.
 */
public class ListDialogItem {

	private boolean selected;
	private String itemContent1;
	private String itemSubContent1;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getItemContent1() {
		return itemContent1;
	}

	public void setItemContent1(String itemContent1) {
		this.itemContent1 = itemContent1;
	}

	public String getItemSubContent1() {
		return itemSubContent1;
	}

	public void setItemSubContent1(String itemSubContent1) {
		this.itemSubContent1 = itemSubContent1;
	}
}
