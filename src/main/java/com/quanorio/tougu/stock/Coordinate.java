/*
 * Converts between a data value and a y pixel inside a rect, with valMax at rect.top and valMin at
 * rect.bottom. getYValue inverts getYCoordinate.
 */
package com.quanorio.tougu.stock;

import android.graphics.Rect;

public class Coordinate
{
	/// 根据绘制区域的大小、最值信息、值，得出该值对应的Y坐标
	public static float getYCoordinate(Rect rect, float yValue, float valMax, float valMin)
	{
		// For example, top 0, height 100, range 10 to 20 and value 15 give y 50.
		float rectHeight = (float) rect.height();
		// 当最值一样时候
		if (valMax == valMin)
			return rect.bottom;
		// 返回所求值得Y坐标
		return rectHeight * (valMax - yValue) / (valMax - valMin) + rect.top;
	}

	/// 根据指定点的Y坐标、最值信息、指定区域，求Y轴的值
	public static float getYValue(Rect rect, float yCood, float valMax, float valMin)
	{
		float rectHeight = rect.height();
		return (valMax - (valMax - valMin) * (yCood - rect.top) / rectHeight);
	}
}
