/*
 * A switch over a DiagramStyle value looks up DIAGRAM_STYLE_CASES[style.ordinal()] and branches on
 * the stored number. The case numbers therefore stay fixed even if the enum constants are
 * reordered.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.Stock;

/**
 * Maps each Stock.DiagramStyle ordinal to a fixed case number from 1 to 10 for a switch. Ordinals not
 * listed stay 0.
 */
class QuotationsBaseActivity$22 {
   /**
    * The array is sized from values().length at class initialisation, so every ordinal of the enum
    * at runtime is a valid index.
    */
   static final int[] DIAGRAM_STYLE_CASES = new int[Stock.DiagramStyle.values().length];

   static {
      // Each assignment sits in its own try block. A constant missing from the runtime enum throws
      // NoSuchFieldError, which is swallowed, so that style stays unmapped while the others are
      // still filled.
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.MLine.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.FiveMLine.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Day.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Week.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Month.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.FundLine.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Five_Minute.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Fifteen_Minute.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Half_Hour.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         DIAGRAM_STYLE_CASES[Stock.DiagramStyle.KLine_Hour.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
   }
}
