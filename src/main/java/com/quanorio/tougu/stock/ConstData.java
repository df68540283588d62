package com.quanorio.tougu.stock;

/**
 * 常量定义
 */
public class ConstData {

	// 主机地址
	public static final String HQHOST = "quotes.example";

	// 默认缩放步长
	public static final float SCALESTEP = 0.1f;
	// k线图的一根蜡烛线所占的空间
	public static final int KLINEITEMSPACE = 2;
	// k线图的一根蜡烛线的宽度
	public static final int KLINEITEMWIDTH = 8;
	// 边距
	public static final int SIDEMARGIN = 10;
	// 指标分界线区域的高度
	public static final int GUIDEAREAHEIGHT = 45;
	// 指标标题栏高度
	public static final int GUIDTITLEHEIGHT = 24;
	// 指标标题栏竖线与分割线的间距
	public static final int GUIDTITLESPACE = 10;
	// 浮动窗口宽度
	public static final int FLOATWINDOWWIDTH = 120;
}
