/*
 * Models a response whose payload is a list of SignedItem, each a UserItem plus a signTime. Both
 * data and its list are created up front, so getData().getList() yields an empty list rather than
 * null until a setter replaces either one.
 */
package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class SignedList extends TouguBaseResult{

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and SignedItem are inner classes, so constructing them requires an enclosing SignedList
     * instance.
     */
    public class Data {

        private ArrayList<SignedItem> list;

        public Data() {
            this.list = new ArrayList<>();
        }

        public ArrayList<SignedItem> getList() {
            return list;
        }

        public void setList(ArrayList<SignedItem> list) {
            this.list = list;
        }
    }

    /**
     * 已经认证用户model
     */
    public class SignedItem extends UserItem {

        long signTime;

        public long getSignTime() {
            return signTime;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

    }
}
