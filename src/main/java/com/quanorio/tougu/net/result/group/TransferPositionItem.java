/*
 * Holds one position transfer record: commission price and type, conclude time, from and to
 * position ratios, and stock and market identifiers. Each is exposed through a plain getter and
 * setter that keep the value as stored.
 */
package com.quanorio.tougu.net.result.group;

public class TransferPositionItem {
    private int id;// id
    /**
     * Kept as a double while the position ratios are floats, and the getter returns it without
     * rounding or scaling.
     */
    private double commissionPrice;// 委托价,原始
    private int commissionType;// 交易类型
    /**
     * A long with no conversion in this class, so any formatting into a readable time happens
     * elsewhere.
     */
    private long concludeTime;
    /**
     * Both ratios are stored as given, with no range check, so any float, including a negative
     * one, is kept unchanged. Nothing here relates the two values.
     */
    private float fromPosition;// 原仓位比例
    private float toPosition;// 新仓位比例
    /**
     * The string fields default to null when the response omits them, so callers must handle a
     * null code, name or type.
     */
    private String stockCode;// 股票代码
    private String stockName;// 股票名字
    private String stockType;// 股票代码类型
    private String marketType;// 市场类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public long getConcludeTime() {
        return concludeTime;
    }

    public void setConcludeTime(long concludeTime) {
        this.concludeTime = concludeTime;
    }

    public float getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(float fromPosition) {
        this.fromPosition = fromPosition;
    }

    public float getToPosition() {
        return toPosition;
    }

    public void setToPosition(float toPosition) {
        this.toPosition = toPosition;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

}
