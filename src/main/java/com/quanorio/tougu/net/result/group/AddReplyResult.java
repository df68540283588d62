package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AddReplyResult extends TouguBaseResult {

    /**
     * Null until setData is called. Callers must check before reading.
     */
    private AddReplyResult$AddReplyData data;

    public AddReplyResult$AddReplyData getData() {
        return data;
    }

    public void setData(AddReplyResult$AddReplyData data) {
        this.data = data;
    }

}
