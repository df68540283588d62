/*
 * Models a page of held positions from the server, on top of the shared web result base.
 * PositionData carries a total count, an int positionStr cursor and the item list. Each
 * PositionItem holds quantities, prices, balance and income figures for one stock. It also has two
 * flags, showEmpty and selected, which default to false. Its exchange and stock type getters
 * translate server codes like the other result records, but they tolerate null.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.ArrayList;
import java.util.List;

public class PositionResult extends BaseResultWeb {

    private PositionData data;

    public PositionData getData() {
        return data;
    }

    public void setData(PositionData data) {
        this.data = data;
    }

    public static class PositionData{
        private int total;
        /**
         * Starts at -1 until a value is set; unlike the String cursor of the concluded-trade list,
         * this one is an int.
         */
        private int positionStr = -1;
        private List<PositionItem> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPositionStr() {
            return positionStr;
        }

        public void setPositionStr(int positionStr) {
            this.positionStr = positionStr;
        }

        /**
         * Creates and keeps an empty list when none is set, so callers never receive null and
         * their additions stay in this object.
         */
        public List<PositionItem> getItems() {
            if(items==null){
                items = new ArrayList<PositionItem>();
            }
            return items;
        }

        public void setItems(List<PositionItem> items) {
            this.items = items;
        }
    }

    public static class PositionItem{
        private String stockCode;
        private String stockName;
        private float currentAmount;
        private float currentPrice;
        private float cancellAmount;
        private float costPrice;
        private double currentBalance;
        private double IncomeBalance;
        private float IncomeRate;
        private String stockType;
        private String exchangeType;

        /**
         * These flags start false and change only through their setters; nothing here ties them to
         * the other fields.
         */
        private boolean showEmpty = false;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        private boolean selected = false;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public float getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(float currentAmount) {
            this.currentAmount = currentAmount;
        }

        public float getCancellAmount() {
            return cancellAmount;
        }

        public void setCancellAmount(float cancellAmount) {
            this.cancellAmount = cancellAmount;
        }

        public float getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(float costPrice) {
            this.costPrice = costPrice;
        }

        public float getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(float currentPrice) {
            this.currentPrice = currentPrice;
        }

        public double getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(double currentBalance) {
            this.currentBalance = currentBalance;
        }

        public double getIncomeBalance() {
            return IncomeBalance;
        }

        public void setIncomeBalance(double incomeBalance) {
            IncomeBalance = incomeBalance;
        }

        public float getIncomeRate() {
            return IncomeRate;
        }

        public void setIncomeRate(float incomeRate) {
            IncomeRate = incomeRate;
        }

        public String getExchangeType() {
            // Null-safe: null or any value other than "SH" gives "cn.sz", so a position without an
            // exchange code is treated as "cn.sz". "SH" gives "cn.sh".
            return null!=exchangeType&&exchangeType.equals("SH")?"cn.sh":"cn.sz";
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getStockType() {
            // Returns null for a null code, "stock" for "0", "fund" for "2", and the code itself
            // otherwise, e.g. "1" stays "1".
            return null==stockType?null:stockType.equals("0")?"stock":stockType.equals("2")?"fund":stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        public boolean isShowEmpty() {
            return showEmpty;
        }

        public void setShowEmpty(boolean showEmpty) {
            this.showEmpty = showEmpty;
        }
    }
}
