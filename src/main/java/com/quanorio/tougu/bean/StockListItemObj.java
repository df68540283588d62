/*
 * Public fields for one stock list item; the name starts as "--", code and id as empty strings.
 */
package com.quanorio.tougu.bean;

public class StockListItemObj {

    public String[] gridColContentStrs;

    public String mStockCode = "";
    public String mStockName = "--";
    public int mDrawableIdRange;
    public String mStockId = "";
    public int[] mColorArray;

    public String stid;
}
