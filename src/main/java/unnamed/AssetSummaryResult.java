/*
 * Holds the data payload of an account asset summary response, on top of the shared web result
 * base class. The outer class carries only one AssetSummaryData, which stays null until setData is
 * called. The nested class keeps today's and total income, available balance, market value and
 * total assets as doubles, and the two yield rates as floats. All of them are plain fields whose
 * getters and setters neither check nor derive any value.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class AssetSummaryResult extends BaseResultWeb{

    private AssetSummaryData data;

    public AssetSummaryData getData() {
        return data;
    }

    public void setData(AssetSummaryData data) {
        this.data = data;
    }

    /**
     * Every field defaults to 0 until its setter runs, so a figure that was never set reads as 0
     * rather than as absent.
     */
    public static class AssetSummaryData{
        private double todayIncome;
        private double totalIncome;
        private float totayYieldrate;
        private float totalYieldrate;
        private double availableBalance;
        private double marketValue;
        private double totalAssets;

        public double getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(double todayIncome) {
            this.todayIncome = todayIncome;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public float getTotayYieldrate() {
            return totayYieldrate;
        }

        public void setTotayYieldrate(float totayYieldrate) {
            this.totayYieldrate = totayYieldrate;
        }

        public float getTotalYieldrate() {
            return totalYieldrate;
        }

        public void setTotalYieldrate(float totalYieldrate) {
            this.totalYieldrate = totalYieldrate;
        }

        public double getAvailableBalance() {
            return availableBalance;
        }

        public void setAvailableBalance(double availableBalance) {
            this.availableBalance = availableBalance;
        }

        public double getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(double marketValue) {
            this.marketValue = marketValue;
        }

        public double getTotalAssets() {
            return totalAssets;
        }

        public void setTotalAssets(double totalAssets) {
            this.totalAssets = totalAssets;
        }
    }
}
