/*
 * Wraps a rank-list response. getData() returns null until setData is called, while the list
 * inside the data is created lazily.
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class RankListResult extends TouguBaseResult {
    private RankListResult$RankListData data;

    public RankListResult$RankListData getData() {
        return data;
    }

    public void setData(RankListResult$RankListData data) {
        this.data = data;
    }

}
