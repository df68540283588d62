package com.quanorio.tougu.layout.self.data;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class MessageGroupData extends TouguBaseResult{

    /**
     * Null until setData is called, so callers must check it before use.
     */
    private MessageGroupItemInfo data;

    /**
     * @return the data
     */
    public MessageGroupItemInfo getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(MessageGroupItemInfo data) {
        this.data = data;
    }
}
