/*
 * Holds the contest home-page data (大赛首页) as one MastersHomeData inside the result. That data
 * holds a banner image URL, a list of ModuleSection groups, a free list of ProfitItem entries and
 * an untyped index list; each ModuleSection carries one page of MasterCard entries and its own
 * paging counters. Every list getter in the file creates and stores an empty ArrayList when its
 * field is null, so callers can iterate without null checks and anything they add stays in the
 * object. getData and the string and int getters return their fields unchanged and may give null
 * or 0, and setters store whatever they get, including null.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 大赛首页数据
 */
public class MastersHomeResult extends TouguBaseResult {
    /**
     * Null until setData is called; getData has no fallback, unlike the list getters inside
     * MastersHomeData.
     */
    private MastersHomeData data;

    public MastersHomeData getData() {
        return data;
    }

    public void setData(MastersHomeData data) {
        this.data = data;
    }

    /**
     * Its string getter returns null when unset, while its three list getters never return null.
     */
    public static class MastersHomeData implements Serializable {
        private String mastersMatchImgUrl;
        private List<ModuleSection> dataList;
        private List<ProfitItem> freeList;
        /**
         * Elements are plain Object, so whoever reads an entry must type-check and cast it.
         */
        private List<Object> indexDataList;

        /**
         * Creates the list on first read and stores it, so repeated calls return the same instance
         * and an item added through one call is seen by the next.
         */
        public List<Object> getIndexDataList() {
            if (indexDataList == null) {
                indexDataList = new ArrayList<>();
            }
            return indexDataList;
        }

        /**
         * Storing null is allowed; the next getIndexDataList call swaps in a new empty list.
         */
        public void setIndexDataList(List<Object> indexDataList) {
            this.indexDataList = indexDataList;
        }

        public List<ModuleSection> getDataList() {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            return dataList;
        }

        public void setDataList(List<ModuleSection> dataList) {
            this.dataList = dataList;
        }

        /**
         * No fallback: returns null when no image URL was set.
         */
        public String getMastersMatchImgUrl() {
            return mastersMatchImgUrl;
        }

        public void setMastersMatchImgUrl(String mastersMatchImgUrl) {
            this.mastersMatchImgUrl = mastersMatchImgUrl;
        }

        public List<ProfitItem> getFreeList() {
            if (freeList == null) {
                freeList = new ArrayList<>();
            }
            return freeList;
        }

        public void setFreeList(List<ProfitItem> freeList) {
            this.freeList = freeList;
        }
    }

    /**
     * 模块分组
     */
    public static class ModuleSection {
        /**
         * The int codes flowStatus and priceType are not interpreted in this class; unset ints
         * read as 0.
         */
        private int flowStatus;
        private int priceType;
        private int moduleId;
        /**
         * One module's card list; together with currentPageNo, pages and totalCount below, it
         * describes one page of that module rather than the whole set.
         */
        private List<MasterCard> moduleList;
        /**
         * The spelling moduleTitile is used as it stands by its getter and setter, so renaming the
         * field means renaming both accessors with it.
         */
        private String moduleTitile;
        private int currentPageNo;
        private int pages;
        private int totalCount;


        public int getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        /**
         * Same lazy creation as the other list getters: a null field becomes a stored empty
         * ArrayList.
         */
        public List<MasterCard> getModuleList() {
            if (moduleList == null) {
                moduleList = new ArrayList<>();
            }
            return moduleList;
        }

        public void setModuleList(List<MasterCard> moduleList) {
            this.moduleList = moduleList;
        }

        public String getModuleTitile() {
            return moduleTitile;
        }

        public void setModuleTitile(String moduleTitile) {
            this.moduleTitile = moduleTitile;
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

    /**
     * 模块卡片实体
     */
    public static class MasterCard {
        /**
         * Yields here are Strings (monthYield, showYield) and are returned exactly as set, with no
         * parsing or formatting in this class.
         */
        private String headImage;
        private String monthYield;
        private int pid;
        private String pname;
        private String showExplain;
        private String showOther;
        private String showYield;
        private String userid;
        private String username;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getMonthYield() {
            return monthYield;
        }

        public void setMonthYield(String monthYield) {
            this.monthYield = monthYield;
        }

        public String getShowYield() {
            return showYield;
        }

        public void setShowYield(String showYield) {
            this.showYield = showYield;
        }

        public String getShowExplain() {
            return showExplain;
        }

        public void setShowExplain(String showExplain) {
            this.showExplain = showExplain;
        }

        public String getShowOther() {
            return showOther;
        }

        public void setShowOther(String showOther) {
            this.showOther = showOther;
        }
    }


    /**
     * 免费列表Item
     */
    public static class ProfitItem {

        /**
         * ProfitItem keeps yield and curProfit as Strings, while ProductItem holds values of the
         * same names as a float and a double.
         */
        private String pname;
        /**
         * 收益率
         */
        private String yield;
        /**
         * 当前收益
         */
        private String curProfit;
        /**
         * Both ints read 0 when never set.
         */
        private int flowStatus;
        private int pid;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getCurProfit() {
            return curProfit;
        }

        public void setCurProfit(String curProfit) {
            this.curProfit = curProfit;
        }

        public int getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }
    }
}
