/*
 * Models the server response that lists entrust orders, on top of the shared web result base.
 * EntrustListData holds only the item list and, unlike the concluded-trade list, has no paging
 * cursor. Each EntrustItem is a flat record for one order: number, stock identity, direction,
 * price, amount, time, and frozen balance and amount. Its getters translate the exchange and stock
 * type codes.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.ArrayList;
import java.util.List;

public class EntrustListResult extends BaseResultWeb {

    private EntrustListData data;

    public EntrustListData getData() {
        return data;
    }

    public void setData(EntrustListData data) {
        this.data = data;
    }

    public static class EntrustListData{
        private List<EntrustItem> items;

        /**
         * Creates and keeps an empty list when none was set, so the result is never null and
         * anything added to it persists.
         */
        public List<EntrustItem> getItems() {
            if(items==null){
                items = new ArrayList<EntrustItem>();
            }
            return items;
        }

        public void setItems(List<EntrustItem> items) {
            this.items = items;
        }

    }

    public static class EntrustItem{
        private String entrustNo;
        private String stockCode;
        private String stockName;
        /**
         * Nothing in this class interprets this direction code.
         */
        private int entrustBs;
        private String exchangeType;
        private String stockType;
        private float entrusPrice;
        /**
         * The time is kept both as a raw long and, in entrusTimeStr, as text; nothing here
         * converts one into the other.
         */
        private long entrusTime;
        private String entrusTimeStr;
        private float entrusAmount;
        private double frozenBalance;
        private float frozenAmount;

        public String getEntrustNo() {
            return entrustNo;
        }

        public void setEntrustNo(String entrustNo) {
            this.entrustNo = entrustNo;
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

        public int getEntrustBs() {
            return entrustBs;
        }

        public void setEntrustBs(int entrustBs) {
            this.entrustBs = entrustBs;
        }

        public String getExchangeType() {
            // Calls equals on exchangeType, so it must be set first. "SH" yields "cn.sh" and
            // anything else yields "cn.sz".
            return exchangeType.equals("SH")?"cn.sh":"cn.sz" ;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getStockType() {
            // Also requires a non-null stockType. "0" maps to "stock", "2" to "fund", and other
            // codes are returned as given.
            return stockType.equals("0")?"stock":stockType.equals("2")?"fund":stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public float getEntrusPrice() {
            return entrusPrice;
        }

        public void setEntrusPrice(float entrusPrice) {
            this.entrusPrice = entrusPrice;
        }

        public long getEntrusTime() {
            return entrusTime;
        }

        public void setEntrusTime(long entrusTime) {
            this.entrusTime = entrusTime;
        }

        public float getEntrusAmount() {
            return entrusAmount;
        }

        public void setEntrusAmount(float entrusAmount) {
            this.entrusAmount = entrusAmount;
        }

        public double getFrozenBalance() {
            return frozenBalance;
        }

        public void setFrozenBalance(double frozenBalance) {
            this.frozenBalance = frozenBalance;
        }

        public float getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(float frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        public String getEntrusTimeStr() {
            return entrusTimeStr;
        }

        public void setEntrusTimeStr(String entrusTimeStr) {
            this.entrusTimeStr = entrusTimeStr;
        }
    }

}
