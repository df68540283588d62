package com.quanorio.tougu.net.result;

import java.util.ArrayList;
import java.util.List;

/**
 * list starts as an empty ArrayList. signStatus and tipsCount default to 0 until set.
 */
public class TouguNeiCanResult$TouguNeicanList {
    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    private List<TouguNeiCanResult$TouguNeicanListItem> list = new ArrayList<TouguNeiCanResult$TouguNeicanListItem>();

    public List<TouguNeiCanResult$TouguNeicanListItem> getList() {
        return list;
    }

    public void setList(List<TouguNeiCanResult$TouguNeicanListItem> list) {
        this.list = list;
    }

    /**
     * Package-private, so code in this package can read or write these without the accessors.
     */
    int signStatus;
    int tipsCount;
}
