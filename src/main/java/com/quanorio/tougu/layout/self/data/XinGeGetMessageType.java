/*
 * Result object that carries a list of message-type entries, each with three string fields
 * (switchOpen, type and msg), reached only through plain getters and setters.
 */
package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class XinGeGetMessageType extends TouguBaseResult {

    ArrayList<MessageTypeItem> items;

    public ArrayList<MessageTypeItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<MessageTypeItem> items) {
        this.items = items;
    }

    /**
     * Non-static inner class, so each item belongs to an enclosing XinGeGetMessageType instance.
     * None of its setters parse or check the strings they store.
     */
    public class MessageTypeItem {

        String switchOpen;
        String type;
        String msg;

        public String getMsg() {
            return msg;
        }

        public String getSwitchOpen() {
            return switchOpen;
        }

        public String getType() {
            return type;
        }

        public void setMsg(String string) {
            msg = string;
        }

        public void setSwitchOpen(String string) {
            switchOpen = string;
        }

        public void setType(String string) {
            type = string;
        }

    }

}
