package com.quanorio.tougu.stock;

// 绘制开始监听
public interface CustomListening$IDrawDiagramListening {
	/**
	 * Implementers get drawing details only through the DrawEventArgs passed in.
	 */
	void OnDrawDiagram(EventArgs.DrawEventArgs e);
}
