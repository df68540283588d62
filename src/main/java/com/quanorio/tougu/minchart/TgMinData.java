/*
 * Holds one trading day's intraday time-line points with the previous close, the date, and the
 * price and volume extremes a chart needs. setTimeLineList replaces the points,
 * setTimeLineList_Inc merges a later pack and widens the extremes from its points alone, and
 * convertTimeLineToBody resets the extremes and recomputes them over all points. caculateBaseData
 * does the scanning for both and leaves the price range symmetric around the previous close.
 */
package com.quanorio.tougu.minchart;

import java.util.ArrayList;
import java.util.List;

import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$TimeLine;

public class TgMinData {

    private float preClose;
    private List<HqInterface$TimeLine> minLines;
    /**
     * Starting values sit at opposite ends so scanned prices replace them; Float.MIN_VALUE is the
     * smallest positive float, so any positive price exceeds it.
     */
    private float minPrice = Float.MAX_VALUE;
    private float maxPrice = Float.MIN_VALUE;

    // 最大成交量
    private double maxVol = Double.MIN_VALUE;

    // 小数位数
    private int digitalNum = 2;
    private int currentIndex=0;
    private int date;

    public TgMinData() {
        this.minLines = new ArrayList<HqInterface$TimeLine>();// 分时
    }


    /**
     * Widens the extremes without resetting them: the maximum uses last and average price, the
     * minimum only non-zero last prices. Both bounds are then set the same distance from preClose:
     * preClose 10, min 9.5 and max 10.2 give gaps 0.5 and 0.2, which become 0.5, so the range is
     * 9.5 to 10.5.
     */
    private void caculateBaseData(List<HqInterface$TimeLine> lines) {
        int listSize=lines.size();
        HqInterface$TimeLine tmpline;
        for (int i = 0; i< listSize; i++) {
            tmpline = lines.get(i);
            // The passed lines are the tail of minLines, so after the loop this is the last index
            // of minLines.
            currentIndex=minLines.size()-listSize+i;
            if(tmpline.getLastPx()>maxPrice) {
                maxPrice=tmpline.getLastPx();
            }
            if(tmpline.getAvgPx()>maxPrice) {
                maxPrice=tmpline.getAvgPx();
            }
            if(tmpline.getLastPx()<minPrice&&tmpline.getLastPx()!=0){
                minPrice=tmpline.getLastPx();
            }
            if(tmpline.getTradeVolume()>maxVol) {
                maxVol=tmpline.getTradeVolume();
            }
        }
        // 以昨收为中心取对称的价格区间
        float dDifference = preClose - minPrice;
        float uDifference = maxPrice - preClose;
        if (dDifference > uDifference) {
            uDifference = dDifference;
        } else {
            dDifference = uDifference;
        }
        minPrice = preClose - dDifference;
        maxPrice = preClose + uDifference;
    }

    /**
     * 追加分时数据
     */
    public void appendInc_TimeLineList(HqInterface$DayTimeLine kLinePack){
        // Appends without comparing ids; setTimeLineList_Inc drops a shared last point before
        // calling this.
        minLines.addAll(kLinePack.getTimeLineList());
    }


    /**
     * 重新计算价格和成交量的范围
     *
     * @return 没有分时数据时返回false
     */

    public boolean convertTimeLineToBody(){
        // Returns before touching the extremes, so an empty list keeps the previous range.
        if (minLines==null||minLines.size()==0)
            return false;
        minPrice = Float.MAX_VALUE;
        maxPrice = Float.MIN_VALUE;
        maxVol = Double.MIN_VALUE;
        caculateBaseData(minLines);
        return true;
    }

    public int getCount() {
        return minLines.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getDate() {
        return date;
    }

    public int getDigitalNum() {
        return digitalNum;
    }

    public int getLastIndex() {
               // Returns the id of the last point, not its position, and throws when there are no
               // points.
               return minLines.get(minLines.size()-1).getId();
    }

    public float getMaxPrice() {
        return maxPrice;
    }



    public double getMaxVol() {
        return maxVol;
    }

    public List<HqInterface$TimeLine> getMinLines() {
        return minLines;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getPreClose() {
        return preClose;
    }

    public HqInterface$TimeLine getTimeLineAt(int position){
        return minLines.get(position);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    public void setDate(int date) {
        this.date = date;
    }

    public void setDigitalNum(int digitalNum) {
        this.digitalNum = digitalNum;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxVol(double maxVol) {
        this.maxVol = maxVol;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    public void setTimeLineList(HqInterface$DayTimeLine timeLinePack) {
        minLines.clear();
        // Integer.parseInt throws NumberFormatException if the date is not a plain integer; the
        // extremes are not recomputed here.
        date = Integer.parseInt(timeLinePack.getDate());
        preClose = timeLinePack.getPreClosePx();
        appendInc_TimeLineList(timeLinePack);

    }

    /**
     * 有替换添加的做法，
     * 1.数据出现替换时
     * a）替换最后一个数据(最后id相同)
     * 2.没有替换的部分，则直接添加
     *
     * @param timeLinePack
     */
    public void setTimeLineList_Inc(
            HqInterface$DayTimeLine timeLinePack) {
        if (timeLinePack.getTimeLineCount() == 0)
            return;
        //判断是否可以替换最后一个
        if (timeLinePack.getTimeLine(0).getId() == minLines.get(minLines.size()-1).getId()) {
            minLines.remove(minLines.size()-1);// 移除最后一个数据，然后往后添加
        }
        appendInc_TimeLineList(timeLinePack);
        // Only the new points are scanned, so the range can only grow and a replaced point's old
        // extremes remain.
        caculateBaseData(timeLinePack.getTimeLineList());

    }

}
