package com.quanorio.tougu.layout.self.data;

import unnamed.bct;

public class MessageGroupData extends bct{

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
