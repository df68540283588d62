/*
 * Holds a module's statistics (模块统计数据) in one ModuleStatsData: three float rates, a list of
 * MatchRankUser entries and paging counters. The list getter creates and stores an empty ArrayList
 * when the field is null, so callers can iterate directly. The numeric getters return 0 when a
 * value was never set, which cannot be told apart from a real zero.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 模块统计数据
 */
public class ModuleStatsResult extends TouguBaseResult {
    /**
     * Null until setData; getData does not create a default object.
     */
    private ModuleStatsData data;

    public ModuleStatsData getData() {
        return data;
    }

    public void setData(ModuleStatsData data) {
        this.data = data;
    }

    /**
     * The rates are floats returned exactly as set; unlike the price getters in
     * ProductDetailResult, this class applies no division or rounding.
     */
    public static class ModuleStatsData {
        /**
         * 成功率
         */
        private float stockSucRate;
        /**
         * 胜率
         */
        private float winRate;
        /**
         * 年化收益率
         */
        private float yearAvgProfit;
        /**
         * "moduleList": []
         */
        private List<MatchRankUser> moduleList;

        /**
         * 当前页码
         */
        private int currentPageNo;
        /**
         * 总页数
         */
        private int pages;
        /**
         * 总条数
         */
        private int totalCount;

        /**
         * Same lazy creation as the other result types: a null list becomes a stored empty
         * ArrayList on first read.
         */
        public List<MatchRankUser> getModuleList() {
            if (moduleList == null) {
                moduleList = new ArrayList<MatchRankUser>();
            }
            return moduleList;
        }

        public void setModuleList(List<MatchRankUser> moduleList) {
            this.moduleList = moduleList;
        }

        public float getStockSucRate() {
            return stockSucRate;
        }

        public void setStockSucRate(float stockSucRate) {
            this.stockSucRate = stockSucRate;
        }

        public float getWinRate() {
            return winRate;
        }

        public void setWinRate(float winRate) {
            this.winRate = winRate;
        }

        public float getYearAvgProfit() {
            return yearAvgProfit;
        }

        public void setYearAvgProfit(float yearAvgProfit) {
            this.yearAvgProfit = yearAvgProfit;
        }

        /**
         * currentPageNo, pages and totalCount are stored and returned as given; nothing here
         * checks that currentPageNo stays within pages.
         */
        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
