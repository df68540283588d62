/*
 * Wraps the reply to adding a communication. The outer data holds appId, appItemId and bizType
 * plus its own data field with a GroupCommunicationItem, so the item is reached through
 * getData().getData().
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AddCommunicationResult extends TouguBaseResult {

    /**
     * No default is given, so getData() returns null until setData is called. The same holds for
     * the nested item, so each level needs a null check before use.
     */
    private AddCommunicationData data;

    public AddCommunicationData getData() {
        return data;
    }

    public void setData(AddCommunicationData data) {
        this.data = data;
    }

    public static class AddCommunicationData {

        private int appId;
        private String appItemId;
        private int bizType;
        private GroupCommunicationItem data;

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

        public GroupCommunicationItem getData() {
            return data;
        }

        public void setData(GroupCommunicationItem data) {
            this.data = data;
        }

    }
}
