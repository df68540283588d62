/*
 * Holds the request and the reply for a stock's one-day minute price line and turns the reply into
 * chart data. The request is the 14 bytes that copyBytesReqBody writes. A reply arrives in one of
 * two ways. parseRetBody reads a binary reply into a 251-slot RtLineData array, fills gaps and
 * converts cumulative volume into per-minute volume. convertTimeLineToBody reads a timeline object
 * assigned to timelineList into the float tg fields. Both paths finish by widening the price range
 * so that yesterday's close sits in its middle, and neither resets its running extremes, so
 * repeated calls on one object keep earlier highs and lows.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.data.DataType.RtLineData;
import com.quanorio.modular.data.DataType.Stock;
import com.quanorio.modular.data.DataType.StockCode;
import com.quanorio.modular.dataRequest.CommonBody;

import java.util.Arrays;

import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$TimeLine;

public class RtBody extends CommonBody {
    public int DecimalNum = 2;
    public static final int INDEX_MORNING_BEGIN = 0;
    public static final int INDEX_MORNING_END = 130;
    public static final int INDEX_AFTERNOON_BEGIN = 131;
    public static final int INDEX_AFTERNOON_END = 250;
    /**
     * Slots 0 through 250, giving 251 minute entries in retRtLineDataArray.
     */
    public static final int INDEX_NUM = INDEX_AFTERNOON_END - INDEX_MORNING_BEGIN + 1;
    public static final int TGINDEX_NUM = 241;

    /**
     * Request body size: 8 bytes of stock code, 4 of date and 2 of start index.
     */
    static int REQ_LENGTH = 14;
    public static final int RET_MIN_LENGTH = 89;

    public StockCode reqStockCode = null;
    public int reqDate = 0;
    public short reqIndex = 10;

    public Stock retStock = null;
    public int retDate = 0;
    public int retYesterdayClose = 0;
    public int retOpen = 0;
    public int retHigh = 0;
    public int retMaxPrice = Integer.MIN_VALUE;
    public int retLow = 0;
    public int retMinPrice = Integer.MAX_VALUE;
    public float tgMinPrice = Float.MAX_VALUE;
    /**
     * Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values, so these maxima start
     * just above zero, not at a negative bound.
     */
    public float tgMaxPrice = Float.MIN_VALUE;
    public double tgMaxVol = Double.MIN_VALUE;
    public float tgYesterdayClose = 0;
    public float tgDelta;
    public int retClose = 0;
    public long retVol = 0;
    /**
     * 0xFFFFFFFF is the int -1; shifting it left by 31 gives the int -2147483648, which is then
     * widened to long, so the volume maximum starts very low.
     */
    public long maxVol = 0xFFFFFFFF << 31;
    public long retValue = 0;
    public int retWeibi = 0;
    public int retLiangbi = 0;
    public int retAveragePrice = 0;
    public int retTurnOver = 0;
    public int delta;
    public HqInterface$DayTimeLine timelineList;

    public short retIndex = 0;
    public int retDataNum = 0;
    public RtLineData[] retRtLineDataArray = null;

    /**
     * Highest slot holding data after a parse; it stays -1 until a parse finds one.
     */
    public int retLastValidIndex = -1;

    public RtBody() {
        super();
        reqBodyLength = REQ_LENGTH;
    }

    /**
     * Returns false and changes nothing unless timelineList is set and non-empty. The date string
     * must be all digits, because Integer.parseInt throws otherwise. The maximum covers both last
     * and average prices, while the minimum skips zero last prices.
     */
    public boolean convertTimeLineToBody() {
        boolean flag = false;
        int i;

        if (timelineList != null && timelineList.getTimeLineCount() != 0) {
            retIndex = 0;
            retDate = Integer.parseInt(timelineList.getDate());
            retDataNum = timelineList.getTimeLineCount();
            tgYesterdayClose = timelineList.getPreClosePx();


            for (i = 0; i < retDataNum; i++) {
                HqInterface$TimeLine timeLine = timelineList.getTimeLine(i);

                retLastValidIndex = i;

                if (timeLine.getLastPx() > tgMaxPrice) {
                    tgMaxPrice = timeLine.getLastPx();
                }
                if (timeLine.getAvgPx() > tgMaxPrice) {
                    tgMaxPrice = timeLine.getAvgPx();
                }
                if (timeLine.getLastPx() < tgMinPrice && timeLine.getLastPx() != 0) {
                    tgMinPrice = timeLine.getLastPx();
                }

                if (timeLine.getTradeVolume() > tgMaxVol) {
                    tgMaxVol = timeLine.getTradeVolume();
                }
            }

            // Makes the range symmetric about yesterday's close. With close 10, low 9.5 and high
            // 10.8, the gaps are 0.5 and 0.8, so the range becomes 9.2 to 10.8.
            float deltaUp = tgYesterdayClose - tgMinPrice;
            float deltaDown = tgMaxPrice - tgYesterdayClose;

            if (deltaUp > deltaDown) {
                tgDelta = deltaUp;
            } else {
                tgDelta = deltaDown;
            }

            tgMinPrice = tgYesterdayClose - tgDelta;
            tgMaxPrice = tgYesterdayClose + tgDelta;

            flag = true;
        }

        return flag;
    }

    @Override
    public boolean copyBytesReqBody(byte[] data, int size) {
        boolean ret = false;
        int cursor = 0;

        if (data != null && data.length - size >= REQ_LENGTH) {
            cursor = size;

            reqStockCode.copyBytes(data, cursor);
            cursor += 8;

            Utility.utilFuncInt2byte(data, cursor, reqDate);
            cursor += 4;

            Utility.utilFuncShort2byte(data, cursor, reqIndex);
            cursor += 2;

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean parseRetBody(byte[] data, int size) {
        boolean ret = true;
        int cursor = 0;

        if (data == null) {
            return false;
        }

        if (retStock == null) {
            retStock = new Stock();
        }

        ret = retStock.parse(data, cursor + size);
        if (!ret) {
            return false;
        }

        cursor += 25;

        retDate = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retYesterdayClose = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retOpen = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retHigh = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retLow = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retClose = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retVol = Utility.utilFuncByte2long(data, cursor + size);
        cursor += 8;

        retValue = Utility.utilFuncByte2long(data, cursor + size);
        cursor += 8;

        retWeibi = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retLiangbi = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;
        retAveragePrice = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retTurnOver = Utility.utilFuncByte2int(data, cursor + size);
        cursor += 4;

        retIndex = Utility.utilFuncByte2short(data, cursor + size);
        cursor += 2;

        retDataNum = Utility.utilFuncByte2short(data, cursor + size);
        cursor += 2;

        int index = 0;
        RtLineData retData = new RtLineData();
        // The array is kept across calls, so a later reply overwrites only the slots it carries.
        // The prefix sum below works from slot 10; for example, per-minute 5, 3, 2 goes back to 5,
        // 8, 10.
        if (retRtLineDataArray == null) {
            retRtLineDataArray = new RtLineData[INDEX_NUM];
        } else {
            // 上次已转换为每分钟成交量，先还原为累计成交量
            long volSum = 0;
            for (int i = 10; i < INDEX_NUM; i++) {
                if (retRtLineDataArray[i] != null) {
                    volSum += retRtLineDataArray[i].volume;
                    retRtLineDataArray[i].volume = volSum;
                }
            }
        }

        // Records fill slots from retIndex on. A slot outside 0..250 is skipped but its bytes are
        // still stepped over, and the loop also stops when the data runs out.
        for (int i = 0; i < retDataNum && cursor + size < data.length; i++) {
            index = retIndex + i;
            if (index >= 0 && index < retRtLineDataArray.length) {
                retRtLineDataArray[index] = new RtLineData();
                retRtLineDataArray[index].parse(data, cursor + size);
            }
            cursor += RtLineData.LENGTH;
        }

        // From slot 10 on, zero fields inherit from the slot before it when that slot exists.
        // Average price and price copy the previous value, and volume copies the previous
        // cumulative total. A zero price in slot 10 takes yesterday's close instead.
        for (int i = 10; i < INDEX_NUM; i++) {
            if (retRtLineDataArray[i] != null) {
                if (retRtLineDataArray[i].maPrice == 0 && i != 10 && retRtLineDataArray[i - 1] != null) {
                    retRtLineDataArray[i].maPrice = retRtLineDataArray[i - 1].maPrice;
                }
                if (retRtLineDataArray[i].price == 0 && i == 10) {
                    retRtLineDataArray[i].price = retYesterdayClose;
                } else if (retRtLineDataArray[i].price == 0 && i != 10 && retRtLineDataArray[i - 1] != null) {
                    retRtLineDataArray[i].price = retRtLineDataArray[i - 1].price;
                }
                if (retRtLineDataArray[i].volume == 0 && i > 10 && retRtLineDataArray[i - 1] != null) {
                    retRtLineDataArray[i].volume = retRtLineDataArray[i - 1].volume;
                }
            }
        }

        // 累计成交量转换为每分钟成交量
        long volPre = 0;
        long volCur = 0;
        // Subtracts the previous nonzero cumulative total, so 100, 150, 150, 200 becomes 100, 50,
        // 0, 50. A zero volume stays zero and does not move volPre.
        for (int i = 10; i < INDEX_NUM; i++) {
            if (retRtLineDataArray[i] != null) {
                volCur = retRtLineDataArray[i].volume;

                if (retRtLineDataArray[i].volume != 0) {
                    retRtLineDataArray[i].volume = retRtLineDataArray[i].volume - volPre;
                    volPre = volCur;
                }
            }
        }

        // Scans every slot, including 0 to 9, for the last filled slot and the price and volume
        // extremes; zero prices are left out of the minimum.
        for (int i = 0; i < INDEX_NUM; i++) {
            if (retRtLineDataArray[i] != null) {
                retLastValidIndex = i;

                if (retRtLineDataArray[i].price > retMaxPrice) {
                    retMaxPrice = retRtLineDataArray[i].price;
                }
                if (retRtLineDataArray[i].maPrice > retMaxPrice) {
                    retMaxPrice = retRtLineDataArray[i].maPrice;
                }
                if (retRtLineDataArray[i].price < retMinPrice && retRtLineDataArray[i].price != 0) {
                    retMinPrice = retRtLineDataArray[i].price;
                }

                if (retRtLineDataArray[i].volume > maxVol) {
                    maxVol = retRtLineDataArray[i].volume;
                }
            }
        }

        // Same symmetric widening as the timeline path, in integer units. Close 1000, low 980 and
        // high 1030 give gaps of 20 and 30, so the range becomes 970 to 1030.
        int deltaUp = retYesterdayClose - retMinPrice;
        int deltaDown = retMaxPrice - retYesterdayClose;
        if (deltaUp > deltaDown) {
            delta = deltaUp;
        } else {
            delta = deltaDown;
        }
        retMinPrice = retYesterdayClose - delta;
        retMaxPrice = retYesterdayClose + delta;
        // Only an exact zero maximum is replaced by 10; if no slot was filled, maxVol keeps
        // whatever value it already had.
        if (maxVol == 0) {
            maxVol = 10;
        }
        // Every earlier failure returns directly, so this is always true.
        return ret;
    }

    @Override
    public String toString() {
        return "RtBody [delta=" + delta + ", maxVol=" + maxVol + ", reqDate=" + reqDate + ", reqIndex=" + reqIndex
                + ", reqStockCode=" + reqStockCode + ", retAveragePrice=" + retAveragePrice + ", retClose=" + retClose
                + ", retDataNum=" + retDataNum + ", retDate=" + retDate + ", retHigh=" + retHigh + ", retIndex="
                + retIndex + ", retLastValidIndex=" + retLastValidIndex + ", retLiangbi=" + retLiangbi + ", retLow="
                + retLow + ", retMaxPrice=" + retMaxPrice + ", retMinPrice=" + retMinPrice + ", retOpen=" + retOpen
                + ", retRtLineDataArray=" + Arrays.toString(retRtLineDataArray) + ", retStock=" + retStock
                + ", retTurnOver=" + retTurnOver + ", retValue=" + retValue + ", retVol=" + retVol + ", retWeibi="
                + retWeibi + ", retYesterdayClose=" + retYesterdayClose + "]";
    }

}
