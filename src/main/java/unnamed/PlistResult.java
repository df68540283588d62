/*
 * Holds a paged contest list (大赛列表数据): PlistData carries the current page number, page count,
 * total count and a MatchRankUser list. getPlist creates and stores an empty ArrayList when the
 * field is null, while getData returns null until setData is called.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 大赛列表数据
 */
public class PlistResult extends TouguBaseResult {
    private PlistData data;

    public PlistData getData() {
        return data;
    }

    public void setData(PlistData data) {
        this.data = data;
    }

    public static class PlistData {
        /**
         * Unset paging fields read 0; with no data, currentPageNo, pages and totalCount all return
         * 0.
         */
        private int currentPageNo;
        private int pages;
        private int totalCount;
        /**
         * "plist": []
         */
        private List<MatchRankUser> plist;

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
         * Lazily created like the other lists, so a response without entries yields an empty list
         * rather than null.
         */
        public List<MatchRankUser> getPlist() {
            if (plist == null) {
                plist = new ArrayList<MatchRankUser>();
            }
            return plist;
        }

        public void setPlist(List<MatchRankUser> plist) {
            this.plist = plist;
        }
    }
}
