/*
 * Response type for a paged trade list: TradeListData holds current page number, page count, total
 * count and that page's TradeRecord entries in tlist.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易数据返回类
 */
public class TradeListResult extends TouguBaseResult {

    /**
     * 数据对象
     */
    private TradeListData data;

    /**
     * Null when the response carried no data; only tlist inside is defaulted.
     */
    public TradeListData getData() {
        return data;
    }

    public void setData(TradeListData data) {
        this.data = data;
    }

    public static class TradeListData {
        private int currentPageNo;

        private int pages;
        private int totalCount;
        private List<TradeRecord> tlist;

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

        /**
         * Creates and stores an empty list when none was set, so an empty page iterates as zero
         * records; the stored list itself is returned.
         */
        public List<TradeRecord> getTlist() {
            if(tlist == null)
                tlist = new ArrayList<>();
            return tlist;
        }

        public void setTlist(List<TradeRecord> tlist) {
            this.tlist = tlist;
        }
    }

}
