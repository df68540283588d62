/*
 * Models a response whose payload is a single Data object wrapping a list of MessageGroupItemInfo.
 * Neither data nor list is initialised, so both read as null until set.
 */
package com.quanorio.tougu.layout.self.data;

import java.util.List;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class MessageGroupList extends TouguBaseResult{

    Data data;

    /**
     * @return the data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is an inner (non-static) class, so each instance is bound to an enclosing
     * MessageGroupList.
     */
    public class Data {

        private List<MessageGroupItemInfo> list;

        public List<MessageGroupItemInfo> getList() {
            return list;
        }

        public void setList(List<MessageGroupItemInfo> list) {
            this.list = list;
        }
    }
}
