/*
 * Holds one page of a personal group view. It carries three float statistics (stock success rate,
 * win rate and yearly average profit), paging counters and the AdviserGroupItem entries, and is
 * reached through PersonalGroupResult.getData().
 */
package com.quanorio.tougu.net.result.group;

import java.util.ArrayList;
import java.util.List;

public class PersonalGroupResult$PersonalGroupData {
    private float stockSucRate;
    private float winRate;
    private float yearAvgProfit;
    /**
     * The paging counters default to 0 when absent, and nothing here checks currentPageNo against
     * pages or totalCount.
     */
    private int currentPageNo;
    private int pages;
    private int totalCount;
    private List<AdviserGroupItem> moduleList;

    /**
     * Lazily creates and stores an empty list when none was set, so callers always get a non-null
     * list and additions made to it are kept by this object. After setModuleList(null), the next
     * read creates a fresh empty list.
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
