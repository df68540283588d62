package com.quanorio.tougu.stock;

/**
 * Chart kinds. StockView.getDiagramStyle reports KLine_Day unless a subclass overrides it.
 */
public enum Stock$DiagramStyle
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
