package com.quanorio.tougu.stock;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 图形绘制完成的参数：所绘的图形、画布与绘制区域。
 */
public class EventArgs$DrawEventArgs {

	final EventArgs outer;

	private Diagram diagram;

	private Canvas canvas;

	private Rect drawRect;

	public EventArgs$DrawEventArgs(EventArgs outer, Diagram diagram) {
		this.outer = outer;
		this.diagram = diagram;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setDrawRect(Rect drawRect) {
		this.drawRect = drawRect;
	}
}
