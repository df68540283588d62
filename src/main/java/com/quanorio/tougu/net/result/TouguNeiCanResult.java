package com.quanorio.tougu.net.result;

public class TouguNeiCanResult extends BaseResultWeb {
    /**
     * Starts non-null, so getData() only returns null after setData(null).
     */
    private TouguNeiCanResult$TouguNeicanList data = new TouguNeiCanResult$TouguNeicanList();

    public TouguNeiCanResult$TouguNeicanList getData() {
        return data;
    }

    public void setData(TouguNeiCanResult$TouguNeicanList data) {
        this.data = data;
    }
}
