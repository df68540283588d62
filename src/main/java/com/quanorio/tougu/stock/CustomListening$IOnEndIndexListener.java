package com.quanorio.tougu.stock;

// 结束模型监听
public interface CustomListening$IOnEndIndexListener {
	/**
	 * Takes no arguments, so implementers receive no index values.
	 */
	void OnEndIndex();
}
