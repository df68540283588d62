/*
 * Wraps a group-list response. getData() returns null until setData is called, while the list
 * inside the data is created lazily.
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class GroupListResult extends TouguBaseResult {
    private GroupListResult$GroupListData data;

    public GroupListResult$GroupListData getData() {
        return data;
    }

    public void setData(GroupListResult$GroupListData data) {
        this.data = data;
    }

}
