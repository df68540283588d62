/*
 * Holds the colours and font sizes that chart, title, price board, button and list code read
 * through the IStyle getters. Each getter returns its field directly. The only exception is
 * getTypeValue, which returns a constant. Fields with an initializer carry a working default.
 * Fields without one stay 0 in this class, and 0 as an ARGB colour is fully transparent. Values
 * are plain ints, and nothing here converts them to pixels or density units.
 */
package com.quanorio.tougu.stock;

import android.graphics.Color;

/**
 * 样式定义类
 */
public class BaseStyle implements IStyle {
	
	//类型值
	protected int typeValue;
	
	//主背景色
	protected int mainBackColor;
	//主项背景色
	protected int itemBackColor;

	// 背景色
	protected int chartBackgroundColor;
	// 上升色
	protected int chartUpColor;
	// 下降色
	protected int chartDownColor;
	// 上升文本色
	protected int chartUpTextColor;
	// 下降文本色
	protected int chartDownTextColor;

	// 分时线颜色
	protected int mLineColor;
	// 分时均线颜色
	protected int mAvgLineColor;
	// 分时填充色
	protected int mFillColor;

	// 边框颜色
	protected int chartFrameColor;
	// 十字光标
	protected int chartCrossColor;
	// 数据显示文本颜色
	protected int chartRuleTextColor;
	// 浮动十字光标背景颜色
	protected int chartFloatCursorBackColor;
	// 浮动十字光标字体颜色
	protected int chartFloatCursorTextColor;
	// 坐标轴线颜色
	protected int chartAxisLineColor;
	// 坐标轴文本颜色
	protected int chartAxisTextColor;
	// 坐标轴文本背景颜色
	protected int chartAxisTextBackColor;
	//相等颜色
	protected int chartEqualColor;
	//指标及其他颜色
	protected int[] guideColor;
	/**
	 * Holds 0 until it is assigned, like the other colour fields that have no initializer.
	 */
	protected int guideTitleColor;
	/**
	 * The colour arrays are null unless they are assigned, so callers that index them need them
	 * set first.
	 */
	protected int[] maGuideColor;
	protected int[] commonColor;
	protected int[] mInfoColor;
	
	//k线信息
	protected int qotationTitleNameFontSize = 40;
	/**
	 * Title font sizes have fixed defaults. A caller that wants other sizes must assign these
	 * fields.
	 */
	protected int qotationTitle_H_NameFontSize = 40;
	protected int qotationTitlePriceFontSize = 62;
	protected int qotationTitlePrice_H_FontSize = 58;
	protected int qotationTitleInfoFontSize = 24;
	protected int qotationTitle_H_InfoFontSize = 24;
	protected int qotationTitleInfoExFontSize = 24;
	protected int qotationTitlePriceExFontSize = 30;
	/**
	 * Color.rgb packs each value with alpha 255, so these defaults are opaque.
	 */
	protected int qotationTitleUpColor = Color.rgb(250,1,5);
	protected int qotationTitleDownColor = Color.rgb(3,167, 61);
	protected int qotationTitleEqualColor = Color.rgb(241,241,241);
	protected int qotationTitle_H_FontColor = Color.rgb(51,51,51);
	protected int qotationTitleExFontColor = Color.rgb(51,51,51);
	protected int qotationTitlePrice_H_FontColor = Color.rgb(250,1,5);
	protected int qotationTitle_H_BackColor = Color.WHITE;
	protected int qotationTitle_H_NameFontColor = Color.BLACK;
	/**
	 * These title colours have no default and read as 0 until assigned.
	 */
	protected int qotationTitleNameColor;
	protected int qotationTitleFontColor;
	protected int qotationTitleEqualFontColor;
	protected int qotationTitlePriceExFontColor;
	protected int qotaionTitleMarketFontColor;
	/**
	 * Unlike the other title sizes, this one has no default and is 0 unless assigned.
	 */
	protected int qotaionTitleMarketFontSize;
	
	//洞察面板
	protected int priceBoardGroupFontColor;
	/**
	 * Price board sizes have defaults, but its colours below start at 0.
	 */
	protected int priceBoardGroupFontSize = 32;
	protected int priceBoardNameFontSize = 34;
	protected int priceBoardEnNameFontSize = 28;
	protected int priceBoardDiffFontSize = 27;
	protected int priceBoardPriceFontSize = 40;
	protected int priceBoardUpFontColor;
	protected int priceBoardDownFontColor;
	protected int priceBoardNameFontColor;
	protected int priceBoardEnNameFontColor;
	protected int priceBoardGroupBottomLineColor;
	protected int priceBoardBackColor;
	protected int priceBoardGroupBackColor;
	protected int priceBoardSplitLineColor;
	//K线底部按钮
	protected int periodButtonBackColor = Color.rgb(241,241,241);
	protected int periodButtonFontSize = 28;
	protected int periodButtonPressedColor = Color.WHITE;
	protected int periodButtonPressedFontColor = Color.rgb(5,119,199);
	protected int periodButtonFontColor = Color.rgb(153,153,153);
	/**
	 * The MA and guide font sizes default to 10. The date size and rule text size default to 16.
	 */
	protected int maFontSize = 10;
	protected int guideFontSize = 10;
	protected int chartDateFontSize = 16;
	/**
	 * Has no default, so date text reads as colour 0 unless assigned.
	 */
	protected int chartDateFontColor;
	protected int chartRuleTextSize = 16;
	
	//自定义组件
	protected int customStockActionButonBackColor;
	/**
	 * Of the custom stock values, only the market font size, 25, has a default.
	 */
	protected int customStockItemBackColor;
	protected int customStockItemDefaultTextColor;
	protected int customStockItemMarketFontSize = 25;
	protected int customStockItemMarketFontColor;
	
	//homeUI
	protected int homeDiscussFontSize = 20;
	
	//类型值
	public int getTypeValue() {
		// Returns the constant 2. The typeValue field is not read.
		return 2;
	}
	/**
	 * The chart getters return their fields unchanged, with no fallback when a field is 0.
	 */
	public int getChartBackgroundColor() {
		return chartBackgroundColor;
	}

	public int getChartUpColor() {
		return chartUpColor;
	}

	public int getChartDownColor() {
		return chartDownColor;
	}

	public int getChartUpTextColor() {
		return chartUpTextColor;
	}

	public int getChartDownTextColor() {
		return chartDownTextColor;
	}

	public int getMLineColor() {
		return mLineColor;
	}

	public int getMAvgLineColor() {
		return mAvgLineColor;
	}

	public int getMFillColor() {
		return mFillColor;
	}

	public int getChartFrameColor() {
		return chartFrameColor;
	}

	public int getChartCrossColor() {
		return chartCrossColor;
	}

	public int getChartRuleTextColor() {
		return chartRuleTextColor;
	}

	public int getChartFloatCursorBackColor() {
		return chartFloatCursorBackColor;
	}

	public int getChartFloatCursorTextColor() {
		return chartFloatCursorTextColor;
	}

	public int getChartAxisLineColor() {
		return chartAxisLineColor;
	}

	/**
	 * Returns the array itself, so a caller that writes into it changes the colours every other
	 * caller sees.
	 */
	public int[] getMaGuideColor() {
		return maGuideColor;
	}

	/**
	 * Like getMaGuideColor, this hands out the stored array reference and may return null.
	 */
	public int[] getGuideColor() {
		return guideColor;
	}

	public int getGuideTitleColor() {
		return guideTitleColor;
	}

	public int getChartAxisTextColor() {
		return chartAxisTextColor;
	}
	public int getChartAxisTextBackColor() {
		return chartAxisTextBackColor;
	}

	public int getChartEqualColor() {
		return chartEqualColor;
	}

	public int getMaFontSize() {
		return maFontSize;
	}

	public int getGuideFontSize() {
		return guideFontSize;
	}

	public int getChartDateFontSize() {
		return chartDateFontSize;
	}
	/**
	 * Returns the stored array reference, which is null unless it has been assigned.
	 */
	public int[] getMInfoColor() {
		return mInfoColor;
	}

	public int getChartRuleTextSize() {
		return chartRuleTextSize;
	}

	public int getChartDateFontColor() {
		return chartDateFontColor;
	}

	/**
	 * Values from these period button getters are the initializer defaults unless the fields are
	 * reassigned.
	 */
	public int getPeriodButtonBackColor() {
		return periodButtonBackColor;
	}

	public int getPeriodButtonFontSize() {
		return periodButtonFontSize;
	}

	public int getPeriodButtonPressedColor() {
		return periodButtonPressedColor;
	}

	public int getPeriodButtonFontColor() {
		return periodButtonFontColor;
	}

	public int getPeriodButtonPressedFontColor() {
		return periodButtonPressedFontColor;
	}

	//k线title
	
	public int getQotationTitlePriceFontSize() {
		// Returns 62 by default, the largest of the title sizes.
		return qotationTitlePriceFontSize;
	}
	public int getQotationTitleInfoFontSize() {
		return qotationTitleInfoFontSize;
	}
	public int getQotationTitleNameFontSize() {
		return qotationTitleNameFontSize;
	}
	
	/**
	 * The name is spelled as in its field, and both keep this spelling.
	 */
	public int getQotaionTitleMarketFontSize()
	{
		return qotaionTitleMarketFontSize;
	}
	public int getQotationTitleInfoExFontSize() {
		return qotationTitleInfoExFontSize;
	}

	public int getQotationTitlePriceExFontSize() {
		return qotationTitlePriceExFontSize;
	}
	public int getQotationTitle_H_InfoFontSize() {
		return qotationTitle_H_InfoFontSize;
	}

	public int getQotationTitlePrice_H_FontSize() {
		return qotationTitlePrice_H_FontSize;
	}
	
	public int getQotationTitle_H_NameFontSize()
	{
		return qotationTitle_H_NameFontSize;
	}

	/**
	 * Returns the opaque default set by Color.rgb at field initialization.
	 */
	public int getQotationTitleUpColor() {
		return qotationTitleUpColor;
	}

	public int getQotationTitleDownColor() {
		return qotationTitleDownColor;
	}

	public int getQotationTitleEqualColor() {
		return qotationTitleEqualColor;
	}
	
	public int getQotationTitleNameColor()
	{
		return qotationTitleNameColor;
	}
	
	public int getQotationTitleFontColor()
	{
		return qotationTitleFontColor;
	}

	public int getQotationTitleEqualFontColor()
	{
		return qotationTitleEqualFontColor;
	}

	public int getQotaionTitleMarketFontColor()
	{
		return qotaionTitleMarketFontColor;
	}
	public int getQotationTitleExFontColor() {
		return qotationTitleExFontColor;
	}
	public int getQotationTitlePriceExFontColor() {
		return qotationTitlePriceExFontColor;
	}

	public int getQotationTitle_H_FontColor()
	{
		return qotationTitle_H_FontColor;
	}

	public int getQotationTitlePrice_H_FontColor()
	{
		return qotationTitlePrice_H_FontColor;
	}

	/**
	 * Returns the default Color.WHITE unless the field is reassigned.
	 */
	public int getQotationTitle_H_BackColor()
	{
		return qotationTitle_H_BackColor;
	}

	public int getQotationTitle_H_NameFontColor()
	{
		return qotationTitle_H_NameFontColor;
	}
	
	/*************************************以下是洞察面板需要使用的样式***********************************************/

	
	//分组面板的字体颜色
	public int getPriceBoardGroupFontColor()
	{
		// Returns 0 by default, because this colour field has no initializer.
		return priceBoardGroupFontColor;
	}
		
		//分组面板的字体大小
	public int getPriceBoardGroupFontSize()
	{
		return priceBoardGroupFontSize;
	}
	//价格上涨的字体颜色
	public int getPriceBoardUpFontColor()
	{
		return priceBoardUpFontColor;
	}
	//价格下降的字体颜色
	public int getPriceBoardDownFontColor()
	{
		return priceBoardDownFontColor;
	}
	
	//价格面板的字体大小
	public int getPriceBoardPriceFontSize()
	{
		return priceBoardPriceFontSize;
	}
	
	//中文名称的字体颜色
	public int getPriceBoardNameFontColor()
	{
		return priceBoardNameFontColor;
	}
	
	public int getPriceBoardNameFontSize()
	{
		return priceBoardNameFontSize;
	}
	
	//英文名称的字体颜色
	public int getPriceBoardEnNameFontColor()
	{
		return priceBoardEnNameFontColor;
	}
	
	public int getPriceBoardEnNameFontSize()
	{
		return priceBoardEnNameFontSize;
	}
	
	//涨跌的字体大小
	public int getPriceBoardDiffFontSize()
	{
		return priceBoardDiffFontSize;
	}
	
	//底边颜色
	public int getPriceBoardGroupBottomLineColor()
	{
		return priceBoardGroupBottomLineColor;
	}
	//洞察面板背景颜色
	public int getPriceBoardBackColor()
	{
		return priceBoardBackColor;
	}
	//洞察面板的分组颜色
	public int getPriceBoardGroupBackColor()
	{
		return priceBoardGroupBackColor;
	}
	//洞察面板的分割线颜色
	public int getPriceBoardSplitLineColor()
	{
		return priceBoardSplitLineColor;
	}
	
	
	//自定义组件
	public int getCustomStockActionButonBackColor()
	{
		return customStockActionButonBackColor;
	}
	public int getCustomStockItemBackColor()
	{
		return customStockItemBackColor;
	}
	public int getCustomStockItemDefaultTextColor()
	{
		return customStockItemDefaultTextColor;
	}
	public int getCustomStockItemMarketFontSize()
	{
		return customStockItemMarketFontSize;
	}
	public int getCustomStockItemMarketFontColor()
	{
		return customStockItemMarketFontColor;
	}
	
	
	/**
	 * Returns 20 by default.
	 */
	public int getHomeDiscussFontSize()
	{
		return homeDiscussFontSize;
	}
	
	/**
	 * Returns the shared array reference, which is null unless it has been assigned.
	 */
	public int[] getCommonColor() {
		return commonColor;
	}
	
	/**
	 * The main and item background colours both start at 0 here.
	 */
	public int getMainBackColor()
	{
		return mainBackColor;
	}
	
	public int getItemBackColor()
	{
		return itemBackColor;
	}
}
