/*
 * Models one page of concluded trades returned by the server, on top of the shared web result
 * base. ConcludeListData holds the items and a positionStr cursor; TradeConcludeFragment stores
 * that cursor and sends it back as the positionStr request parameter for the next page. Each
 * ConcludeItem is a flat record of one trade. Its exchange and stock type getters translate the
 * raw server codes into the forms that QuotationActivity.launch receives.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.ArrayList;
import java.util.List;

public class ConcludeListResult extends BaseResultWeb {

    private ConcludeListData data;

    public ConcludeListData getData() {
        return data;
    }

    public void setData(ConcludeListData data) {
        this.data = data;
    }

    public static class ConcludeListData{
        /**
         * Paging cursor; the fragment copies it from each response and sends it unchanged on the
         * next load.
         */
        private String positionStr;
        private List<ConcludeItem> items;

        public String getPositionStr() {
            return positionStr;
        }

        public void setPositionStr(String positionStr) {
            this.positionStr = positionStr;
        }

        /**
         * Creates and stores an empty list on the first call when none was set. Callers can
         * therefore size or iterate the result without a null check, and anything they add to the
         * returned list stays in this object.
         */
        public List<ConcludeItem> getItems() {
            if(items==null){
                items = new ArrayList<ConcludeItem>();
            }
            return items;
        }

        public void setItems(List<ConcludeItem> items) {
            this.items = items;
        }

    }

    public static class ConcludeItem{
        private String stockCode;
        private String stockName;
        private String exchangeType;
        private String stockType;
        private float concludeAmount;
        private long concludeTime;
        private int commissionStatus;
        private String commissionStatusStr;
        private double concludeBalance;
        private float concludePrice;
        /**
         * TradeConcludeFragment treats 1 as a buy and any other value as a sell.
         */
        private int entrustBs;
        private String entrustType;
        private String concludeTimeStr;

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

        public String getExchangeType() {
            // Expects exchangeType to be set, since equals is called on it. "SH" maps to "cn.sh"
            // and every other value to "cn.sz", so the getter does not return what the setter was
            // given.
            return exchangeType.equals("SH")?"cn.sh":"cn.sz";
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getStockType() {
            // Expects a non-null stockType. "0" becomes "stock", "2" becomes "fund", and any other
            // code passes through unchanged, e.g. "1" stays "1".
            return stockType.equals("0")?"stock":stockType.equals("2")?"fund":stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public float getConcludeAmount() {
            return concludeAmount;
        }

        public void setConcludeAmount(float concludeAmount) {
            this.concludeAmount = concludeAmount;
        }

        public long getConcludeTime() {
            return concludeTime;
        }

        public void setConcludeTime(long concludeTime) {
            this.concludeTime = concludeTime;
        }

        public int getCommissionStatus() {
            return commissionStatus;
        }

        public void setCommissionStatus(int commissionStatus) {
            this.commissionStatus = commissionStatus;
        }

        public String getCommissionStatusStr() {
            return commissionStatusStr;
        }

        public void setCommissionStatusStr(String commissionStatusStr) {
            this.commissionStatusStr = commissionStatusStr;
        }

        public double getConcludeBalance() {
            return concludeBalance;
        }

        public void setConcludeBalance(double concludeBalance) {
            this.concludeBalance = concludeBalance;
        }

        public float getConcludePrice() {
            return concludePrice;
        }

        public void setConcludePrice(float concludePrice) {
            this.concludePrice = concludePrice;
        }

        public int getEntrustBs() {
            return entrustBs;
        }

        public void setEntrustBs(int entrustBs) {
            this.entrustBs = entrustBs;
        }

        public String getEntrustType() {
            return entrustType;
        }

        public void setEntrustType(String entrustType) {
            this.entrustType = entrustType;
        }

        public String getConcludeTimeStr() {
            return concludeTimeStr;
        }

        public void setConcludeTimeStr(String concludeTimeStr) {
            this.concludeTimeStr = concludeTimeStr;
        }
    }
}
