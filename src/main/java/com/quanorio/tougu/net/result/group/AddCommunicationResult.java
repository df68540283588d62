package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AddCommunicationResult extends TouguBaseResult {

    /**
     * Null until setData is called. Unlike TouguNeiCanResult, there is no default.
     */
    private AddCommunicationResult$AddCommunicationData data;

    public AddCommunicationResult$AddCommunicationData getData() {
        return data;
    }

    public void setData(AddCommunicationResult$AddCommunicationData data) {
        this.data = data;
    }

}
