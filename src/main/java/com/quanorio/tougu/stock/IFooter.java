/*
 * Footer drawn under a chart: it is given data and a rectangle, then drawn.
 */
package com.quanorio.tougu.stock;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public interface IFooter {
	void setDatas(List datas);
	void setDrawRect(Rect drawRect);
	void draw(Canvas canvas);

}
