/*
 * Wraps the reply to adding a reply. The outer data carries appId, appItemId and bizType plus a
 * nested CommunicationReplyItem, which is reached through getData().getData().
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AddReplyResult extends TouguBaseResult {

    /**
     * Left null until setData is called. The nested data field has no default either, so both
     * levels can be null.
     */
    private AddReplyData data;

    public AddReplyData getData() {
        return data;
    }

    public void setData(AddReplyData data) {
        this.data = data;
    }

    public static class AddReplyData {

        private int appId;
        private String appItemId;
        private int bizType;
        private CommunicationReplyItem data;

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppItemId() {
            return appItemId;
        }

        public void setAppItemId(String appItemId) {
            this.appItemId = appItemId;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public CommunicationReplyItem getData() {
            return data;
        }

        public void setData(CommunicationReplyItem data) {
            this.data = data;
        }

    }
}
