/*
 * Holds one product entry (产品), the element type of the product lists in ProductDetailResult. It
 * holds an id, name, status codes, dates, yields and a price. Getters return fields as stored
 * except getPrice, which divides by 100, and getTermTypeDsc, which turns a term code into a day
 * label.
 */
package unnamed;

import java.io.Serializable;

/**
 * Description : 产品
 */
public class ProductItem implements Serializable{
    private int pid;// 产品id
    private String pname; // 产品名称
    /**
     * double here, while ProductDetail keeps curProfit as a float.
     */
    private double curProfit; // 当前盈利
    private int flowStatus;
    private int runStatus;
    private int showDate;
    private String startDate;// 产品开始时间
    private int termType;
    private float yield;//收益率
    private float lossLine;//止损线
    private float price;//价格
    private float yearAvgProfit;//年化收益率
    /**
     * boolean here, while ProductDetailData.canBook is an int.
     */
    private boolean canBook;
    private int ptype;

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
     * Uses its argument, not the termType field, so pass getTermType() to label this item. Codes 1
     * to 5 give 7天, 30天, 60天, 90天 and 180天; any other value, including 0 for an unset field, gives
     * "--".
     */
    public String getTermTypeDsc(int termType) {
        String result = "--";
        if (termType == 1) {
            result = "7天";
        } else if (termType == 2) {
            result = "30天";
        } else if (termType == 3) {
            result = "60天";
        } else if (termType == 4) {
            result = "90天";
        } else if (termType == 5) {
            result = "180天";
        }
        return result;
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

    /**
     * Divides the stored value by 100 with float division, so 500 returns 5.0; setPrice stores its
     * argument unscaled, so the two do not round-trip.
     */
    public float getPrice() {
        //金额需要除以100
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
