/*
 * Response type for one page of a module: ModulePage holds the module id and title, that page's
 * MatchRankUser entries and paging counters for current page, page count and total count.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多返回类
 */
public class ModulePageResult extends TouguBaseResult {

    /**
     * 数据对象
     */
    private ModulePage data;

    /**
     * Not defaulted, unlike the lists, so this is null when the response carried no data.
     */
    public ModulePage getData() {
        return data;
    }

    public void setData(ModulePage data) {
        this.data = data;
    }

    public static class ModulePage{
        private int moduleId;
        private String moduleTitile;
        private List<MatchRankUser> moduleList;
        private int currentPageNo;
        private int pages;
        private int totalCount;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleTitile() {
            return moduleTitile;
        }

        public void setModuleTitile(String moduleTitile) {
            this.moduleTitile = moduleTitile;
        }

        /**
         * Lazily creates and stores an empty list, so a page with no entries reads as empty, not
         * null.
         */
        public List<MatchRankUser> getModuleList() {
            if(moduleList == null)
                moduleList = new ArrayList<>();
            return moduleList;
        }

        public void setModuleList(List<MatchRankUser> moduleList) {
            this.moduleList = moduleList;
        }

        /**
         * The three counters are stored as received; nothing here checks them against each other
         * or against moduleList's size.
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
