package com.quanorio.tougu.stock;

/**
 * UI格式化定义接口 设计用于整个工程模板美工资源定义
 */
public interface IStyle {
	/**
	 * Color getters return packed ARGB ints passed to Paint.setColor, as Diagram does with
	 * getChartFrameColor.
	 */
	int getChartDownColor();

	int getChartAxisLineColor();

	int getChartAxisTextColor();

	int getChartAxisTextBackColor();

	int getChartUpColor();

	int getChartEqualColor();

	int getChartCrossColor(); // 十字线

	int getChartBackgroundColor(); // 背景色

	/**
	 * Diagram outlines widgetRect with it and FundNetValueDiagram outlines drawRect, both on every
	 * draw.
	 */
	int getChartFrameColor(); // 边框色

	int getChartRuleTextColor(); // 文字

	int getChartRuleTextSize(); // 文字尺寸

	int getChartDateFontColor(); // 日期大小颜色

	int getChartDateFontSize(); // 日期大小

	int getItemBackColor(); // ITEM BACK color

	int getChartFloatCursorTextColor();// 浮漂字符色

	int getChartFloatCursorBackColor();// 浮漂背景色

	int getChartUpTextColor();// 涨的字色

	int getChartDownTextColor();// 跌的字色

	int[] getGuideColor(); // 视图左下交易量,MACD颜色定义

	int getGuideTitleColor();

	int[] getCommonColor(); // 通常使用的颜色定义

	int getHomeDiscussFontSize(); // 讨论区字体大小

	int[] getMInfoColor(); // 分钟走势图的一组颜色

	int getGuideFontSize(); // 下面图形Title字体大小

	int getQotaionTitleMarketFontColor(); // 报价头的市场文本颜色

	int getQotaionTitleMarketFontSize(); // 报价头的市场文本字号

	int getMaFontSize(); // 均线字体大小

	int getMAvgLineColor(); // 均线颜色

	int getMLineColor(); // 分钟走势图的主色

	int getMFillColor(); // 分钟走势图的填充色

	int[] getMaGuideColor(); // 分钟线,日线,周线,月线时的基本颜色定义

	int getTypeValue();
	
	int getMainBackColor();
	
	// 自定义个股类型
	int getCustomStockItemBackColor(); // 自定义个股项背景色

	int getCustomStockItemDefaultTextColor(); // 自定义个股默认字体颜色

	int getCustomStockActionButonBackColor(); // 自定义个股按钮背景色

	int getCustomStockItemMarketFontColor(); // 自定义个股市场文本颜色

	int getCustomStockItemMarketFontSize(); // 自定义个股市场文本字号

	// 个股行情报价自定义颜色
	int getQotationTitlePriceFontSize();// 行情报价标题现价字体大小

	int getQotationTitlePriceExFontSize();// 行情报价标题附加价格字体大小

	int getQotationTitleNameFontSize();// 行情报价标题名称字体大小

	int getQotationTitleNameColor();// 行情报价标题名称颜色

	int getQotationTitleInfoFontSize();// 行情报价标题Info字体大小

	int getQotationTitleInfoExFontSize();// 行情报价标题Info2字号

	int getQotationTitlePriceExFontColor();// 行情报价标题附加价格颜色

	int getQotationTitleFontColor();// 标题字体颜色

	int getQotationTitleExFontColor();// 标题字体数字颜色

	int getQotationTitleUpColor(); // 上涨色

	int getQotationTitleDownColor(); // 下跌色

	int getQotationTitleEqualColor(); // 平色

	int getQotationTitleEqualFontColor();// 平色文本

	// 报价卡片自定义风格：
	int getPriceBoardBackColor();// background

	int getPriceBoardGroupBackColor();// 分组背景色

	int getPriceBoardGroupFontSize();// 分组文字大小

	int getPriceBoardGroupBottomLineColor();// 分组底部线的颜色

	int getPriceBoardGroupFontColor();// 分组文字颜色

	int getPriceBoardSplitLineColor();// 分割线

	int getPriceBoardUpFontColor();// 仓位变化,价格变化

	int getPriceBoardDownFontColor();// 跌

	int getPriceBoardNameFontColor();// 属性名称

	int getPriceBoardNameFontSize();

	int getPriceBoardEnNameFontColor();// 英文属性名称

	int getPriceBoardEnNameFontSize();

	int getPriceBoardDiffFontSize();// 涨跌值

	int getPriceBoardPriceFontSize();

	int getQotationTitle_H_BackColor();

	int getQotationTitle_H_NameFontColor();

	int getQotationTitle_H_NameFontSize();

	int getQotationTitle_H_InfoFontSize();

	int getQotationTitle_H_FontColor();

	int getQotationTitlePrice_H_FontColor();

	int getQotationTitlePrice_H_FontSize();

	// Period Button
	int getPeriodButtonFontSize();

	int getPeriodButtonFontColor();

	int getPeriodButtonBackColor();

	int getPeriodButtonPressedColor();

	int getPeriodButtonPressedFontColor();
}
