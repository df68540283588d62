/*
 * Holds one group entry: identifiers, name, status codes, term type, yield, loss line, price,
 * yearly average profit and a booking flag. Two accessors do more than return a field: getPrice
 * divides the stored price by 100, and getTermTypeDsc maps a term code to a day-count label. Every
 * other accessor reads or writes one field as stored.
 */
package com.quanorio.tougu.net.result.group;

public class GroupItem {
    private int pid;
    private int ptype;
    private String pname;
    private double curProfit;
    private int flowStatus;
    private int runStatus;
    private int showDate;
    private String startDate;
    private int termType;
    private float yield;// 收益率
    private float lossLine;// 止损线
    private float price;
    private float yearAvgProfit;
    private boolean canBook;

    public float getYearAvgProfit() {
        return yearAvgProfit;
    }

    public void setYearAvgProfit(float yearAvgProfit) {
        this.yearAvgProfit = yearAvgProfit;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public double getCurProfit() {
        return curProfit;
    }

    public void setCurProfit(double curProfit) {
        this.curProfit = curProfit;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public int getShowDate() {
        return showDate;
    }

    public void setShowDate(int showDate) {
        this.showDate = showDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    /**
     * Maps the code passed in, not the termType field, so a caller wanting this item's label
     * passes getTermType(). Codes 1 to 5 give labels from 7 up to 180 days, e.g. 3 gives "60天",
     * and any other value, including the default 0, gives "--".
     */
    public String getTermTypeDsc(int type) {
        switch (type) {
            case 1:
                return "7天";
            case 2:
                return "30天";
            case 3:
                return "60天";
            case 4:
                return "90天";
            case 5:
                return "180天";
            default:
                return "--";
        }
    }

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public float getLossLine() {
        return lossLine;
    }

    public void setLossLine(float lossLine) {
        this.lossLine = lossLine;
    }

    public float getPrice() {
        // Scales the value down on read while setPrice stores its argument unchanged, so a
        // set-then-get round trip divides by 100: setPrice(1999) then getPrice() gives about
        // 19.99. Float division can make the result slightly inexact.
        return price / 100;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isCanBook() {
        return canBook;
    }

    public void setCanBook(boolean canBook) {
        this.canBook = canBook;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }
}
