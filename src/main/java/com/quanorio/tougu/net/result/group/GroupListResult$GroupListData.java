/*
 * Holds one page of a group list: module id and title, paging counters and the AdviserGroupItem
 * entries. GroupListResult.getData() returns it.
 */
package com.quanorio.tougu.net.result.group;

import java.util.ArrayList;
import java.util.List;

public class GroupListResult$GroupListData {
    private int moduleId;
    private String moduleTitile;

    private int currentPageNo;
    private int pages;
    private int totalCount;

    /**
     * Can stay null until getModuleList or setModuleList runs, so code in this class reading the
     * field directly must allow for null.
     */
    private List<AdviserGroupItem> moduleList;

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
     * Creates and keeps an empty list on first read when none was set, so the return value is
     * never null and items added to it stay in this object. For example, a page that came without
     * moduleList returns a list of size 0.
     */
    public List<AdviserGroupItem> getModuleList() {
        if (moduleList == null) {
            moduleList = new ArrayList<AdviserGroupItem>();
        }
        return moduleList;
    }

    public void setModuleList(List<AdviserGroupItem> moduleList) {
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
