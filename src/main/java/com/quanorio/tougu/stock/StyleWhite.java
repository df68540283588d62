/*
 * Light theme that overwrites BaseStyle colors and one font size in its constructor. It uses white
 * backgrounds, red for rises and green for falls, with blue and gold accents for lines and labels.
 * Fields not assigned here keep their BaseStyle values.
 */
package com.quanorio.tougu.stock;

import android.graphics.Color;

public class StyleWhite extends BaseStyle {
    public StyleWhite() {
        //大盘行情标题
        this.qotationTitleNameColor = Color.BLACK;
        // Alpha 150 of 255 makes this white about 59% opaque.
        this.qotaionTitleMarketFontColor = Color.argb(150, 255, 255, 255);
        this.qotaionTitleMarketFontSize = 18;
        this.qotationTitlePriceExFontColor = Color.rgb(51, 51, 51);
        // -1 is the ARGB int 0xFFFFFFFF, the same value as Color.WHITE.
        this.qotationTitleFontColor = -1;
        this.qotationTitleEqualFontColor = Color.rgb(58, 58, 58);
        //价格表
        this.priceBoardUpFontColor = Color.rgb(250, 1, 5);//涨部分字体颜色
        this.priceBoardDownFontColor = Color.rgb(3, 167, 61);//跌部分字体颜色
        // Hex literals are ARGB with an FF alpha, so these colors are fully opaque.
        this.priceBoardGroupFontColor = 0xFFC5A24E;//group字体颜色
        this.priceBoardGroupBottomLineColor = 0xFFC5A24E;//group底线颜色
        this.priceBoardNameFontColor = 0xFF3E3A39;//名称字体颜色
        this.priceBoardEnNameFontColor = Color.rgb(153, 153, 153);
        this.priceBoardBackColor = Color.WHITE;//表格背景颜色
        this.priceBoardGroupBackColor = Color.WHITE;//group背景颜色
        this.priceBoardSplitLineColor = Color.LTGRAY;//分割线颜色

        this.maGuideColor = new int[]{
                Color.rgb(216, 0, 255),
                Color.rgb(255, 186, 0),
                Color.rgb(22, 186, 254)};
        // The same three colors as maGuideColor, in reverse order.
        this.guideColor = new int[]{
        Color.rgb(22, 186, 254),
        Color.rgb(255, 186, 0),
        Color.rgb(216, 0, 255)};

        this.chartBackgroundColor = Color.WHITE;
        this.chartUpColor = Color.rgb(250, 1, 5);
        this.chartDownColor = Color.rgb(3, 167, 61);
        this.chartEqualColor = Color.BLACK;
        this.chartFrameColor = Color.rgb(221, 221, 221);
        this.chartAxisLineColor = Color.rgb(190, 190, 190);
        this.chartCrossColor = Color.rgb(1, 67, 147);
        this.chartRuleTextColor = Color.BLACK;
        this.chartFloatCursorBackColor = Color.rgb(1, 105, 186);
        this.chartFloatCursorTextColor = Color.WHITE;

        //2个页签颜色
        this.guideTitleColor = Color.rgb(4, 41, 171);

        // Alpha 150 makes this light gray partly see-through.
        this.chartAxisTextBackColor = Color.argb(150, 235, 235, 235);
        this.chartAxisTextColor = Color.rgb(153, 153, 153);//坐标字体颜色
        this.mLineColor = Color.rgb(6, 85, 177);
        this.mAvgLineColor = Color.rgb(240, 184, 0);
        this.mInfoColor = new int[]{
                Color.rgb(1, 105, 186),
                Color.rgb(255, 162, 1)};
        this.chartDownTextColor = Color.rgb(3, 167, 61);
        this.chartUpTextColor = Color.rgb(250, 1, 5);

        // Alpha 20 of 255 makes this blue a faint, mostly transparent fill.
        this.mFillColor = Color.argb(20, 0, 104, 183);
        this.chartDateFontColor = Color.rgb(153, 153, 153);//时间字体颜色
        //自选股颜色定义
        this.customStockActionButonBackColor = Color.rgb(72, 155, 255);
        this.customStockItemBackColor = Color.WHITE;
        this.customStockItemDefaultTextColor = Color.BLACK;
        this.customStockItemMarketFontColor = Color.rgb(143, 137, 137);

        this.commonColor = new int[]{
                0xFF3E3A39,
                0xFF8F8989,
                0xFFC5A24E,
        };

        // 底色
        this.mainBackColor = 0xFFEEEAE9;
        this.itemBackColor = Color.WHITE;
    }


}
