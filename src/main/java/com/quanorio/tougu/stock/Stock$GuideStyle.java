package com.quanorio.tougu.stock;

//指标风格
   public enum Stock$GuideStyle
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
