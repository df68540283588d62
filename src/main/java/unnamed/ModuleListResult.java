/*
 * Holds one page of a module's entry list (模块的模块列表): the result wraps a ModuleListData with the
 * module id and title, a list of MatchRankUser entries and paging counters. getModuleList creates
 * and stores an empty list when none was set, so it never returns null. getData has no such
 * fallback and returns null until setData is called.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 模块的模块列表
 */
public class ModuleListResult extends TouguBaseResult {
    private ModuleListData data;

    public ModuleListData getData() {
        return data;
    }

    public void setData(ModuleListData data) {
        this.data = data;
    }

    /**
     * Paging fields are ints that default to 0 when absent, so a result with no paging data reads
     * as page 0 of 0 pages with 0 entries.
     */
    public static class ModuleListData {
        /**
         * 模块Id
         */
        private int moduleId;
        /**
         * 模块标题
         */
        private String moduleTitile;
        /**
         * 模块列表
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

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        /**
         * The accessor names keep the spelling moduleTitile of the field.
         */
        public String getModuleTitile() {
            return moduleTitile;
        }

        public void setModuleTitile(String moduleTitile) {
            this.moduleTitile = moduleTitile;
        }

        /**
         * A null field, whether never set or set to null, is replaced by a stored empty ArrayList,
         * so additions through the returned list persist.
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
