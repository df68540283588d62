package com.quanorio.tougu.stock;

// 拖动模型监听
public interface CustomListening$IDrawIndexChanged {
	/**
	 * Both indexes arrive as int, and no order between them is enforced.
	 */
	void OnDrawIndexChanged(int StartIndex, int EndIndex);
}
