package com.quanorio.tougu.stock;

/**
 * 滑选点改变的参数：选中的序号与数据项（十字线隐藏时为 -1 与 null）。
 */
public class EventArgs$SelectedChangedEventArgs {

	final EventArgs outer;

	private int selectedIndex;

	private Object selectedItem;

	public EventArgs$SelectedChangedEventArgs(EventArgs outer) {
		this.outer = outer;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object selectedItem) {
		this.selectedItem = selectedItem;
	}
}
