package com.quanorio.tougu.stock;

/**
 * Holds the chart style enums: chart kind, indicator, price adjustment and theme.
 */
public class Stock {

    /**
     * Chart kinds. StockView.getDiagramStyle reports KLine_Day unless a subclass overrides it.
     */
    public enum DiagramStyle
    {
        None,
        KLine_Day,
        KLine_One_Minute,
        KLine_Five_Minute,
        KLine_Fifteen_Minute,
        KLine_Half_Hour,
        KLine_Hour,
        KLine_Week,
        KLine_Month,
        KLine_Year,
        MLine,
        FiveMLine,
        FundLine
    }

    //指标风格
    public enum GuideStyle
    {
        /**
         * Indicator choices. StockView.getGuideStyle returns VOLUMN unless a subclass overrides
         * it.
         */
        VOLUMN, //成交量
        MACD,  //平滑异同移动平均线
        KDJ, //随机指标
        RSI, //相对强弱指标
        BIAS,//乖离率
        DMI, //趋向指标
        WR, //威廉指标
        BOLL, //布林线
        SAR //抛物线指标
    }

    //复权
    public enum RightStyle
    {
        /**
         * Price adjustment modes. StockView.getRightStyle returns rsBack unless a subclass overrides
         * it.
         */
        rsNone, //不复权
        rsBack, //后复权
        rsPrior //前复权
    }

    /**
     * Theme choices passed to changeTheme, which StockView leaves as a no-op.
     */
    public enum ThemeStyle
    {
        Default_Theme, //默认主题
        White_Theme //白色主题
    }
}
