/*
 * Holds one page of list results: a total count, the current page number and that page's items.
 * Each item is an IpoListItem that adds its own values to the fields of StockInfoItem. Every
 * accessor reads or writes its field directly, except getData, which never returns null.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.common.StockInfoItem;

import java.util.ArrayList;
import java.util.List;

public class IpoListResult extends BaseResultWeb {

    private int totalCount;
    private int currentPage;
    private List<IpoListItem> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * When data is null, this creates an empty ArrayList and stores it. Later calls then return
     * that same list, so items added to it are kept. Calling setData(null) sends the next call
     * back down this path.
     */
    public List<IpoListItem> getData() {
        if (data == null) {
            data = new ArrayList<IpoListItem>();
        }
        return data;
    }

    public void setData(List<IpoListItem> data) {
        this.data = data;
    }

    /**
     * Adds a String listDate, three floats and an int upDates to StockInfoItem, with plain
     * accessors. The numeric fields read 0 when they were never set.
     */
    public static class IpoListItem extends StockInfoItem {
        private String  listDate;
        private float   issPrice;
        private float   todayChg;
        private float   totalChg;
        private int     upDates;

        public float getIssPrice() {
            return issPrice;
        }

        public void setIssPrice(float issPrice) {
            this.issPrice = issPrice;
        }

        public float getTodayChg() {
            return todayChg;
        }

        public void setTodayChg(float todayChg) {
            this.todayChg = todayChg;
        }

        public float getTotalChg() {
            return totalChg;
        }

        public void setTotalChg(float totalChg) {
            this.totalChg = totalChg;
        }

        public int getUpDates() {
            return upDates;
        }

        public void setUpDates(int upDates) {
            this.upDates = upDates;
        }

        public String getListDate() {
            return listDate;
        }

        public void setListDate(String listDate) {
            this.listDate = listDate;
        }

    }
}
