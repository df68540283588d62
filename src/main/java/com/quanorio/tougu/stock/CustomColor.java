/*
 * Holds chart colours as packed ARGB ints. Color.rgb sets alpha to 255, and the background literal
 * also carries alpha 0xff.
 */
package com.quanorio.tougu.stock;

import android.graphics.Color;

/**
 * The fields are static but not final, so any assignment changes the colour for every reader that
 * reads it later.
 */
public class CustomColor{

	//背景颜色
	public static int BACKGRAOUNDCOLOR =0xff000000;
	//上升颜色
	public static int UPCOLOR = Color.rgb(255, 50, 50);
	//下降颜色
	public static int DOWNCOLOR = Color.rgb(00,255,255);
	//上升文本颜色
	public static int UPTEXTCOLOR = Color.rgb(255, 50, 50);
	//下降文本颜色
	public static int DOWNTEXTCOLOR = Color.rgb(0, 230, 0);
	//正常文本颜色
	public static int NORMALTEXTCOLOR = Color.rgb(192, 192, 192);
	
	//相等颜色
	public static int EQUALCOLOR = Color.rgb(255,255,255);
	
	//边框颜色
	public static int FRAMECOLOR = Color.rgb(68,65,65);
	
	//浮动窗口背景颜色
	public static int FLOATWINDOWCOLOR = Color.rgb(68,65,65);
	
	//分时均线颜色
	public static int MLINECOLOR = Color.rgb(7,163,169);
	
	//价格文本颜色
	public static int PRICELABELCOLOR = Color.rgb(240,240,240);

	//标签颜色（炭灰）
	public static int CHARCOALCOLOR = Color.rgb(54,69,79);
}
