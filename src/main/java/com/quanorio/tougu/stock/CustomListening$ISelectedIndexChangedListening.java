package com.quanorio.tougu.stock;

//滑选点改变时触发事件
public interface CustomListening$ISelectedIndexChangedListening
{
	/**
	 * Implementers get the new selection only through the event arguments passed in.
	 */
	public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs e);
}
