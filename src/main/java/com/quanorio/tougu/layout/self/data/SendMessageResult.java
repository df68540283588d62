package com.quanorio.tougu.layout.self.data;

import java.util.List;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * Unlike the other result types in this package, this one extends TouguBaseResult rather than bct.
 */
public class SendMessageResult extends TouguBaseResult {
	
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

    public class Data {
        /**
         * Null until set, so check it before iterating. Each tip carries its own list of userIds.
         */
        List<ErrorTips> errorTips;
        MessageBody imMessage;
        /**
         * Plain long, so it reads as 0 when never set.
         */
        long sendTime;

        /**
         * @return the errorTips
         */
        public List<ErrorTips> getErrorTips() {
            return errorTips;
        }

        /**
         * @param errorTips the errorTips to set
         */
        public void setErrorTips(List<ErrorTips> errorTips) {
            this.errorTips = errorTips;
        }

        /**
         * @return the imMessage
         */
        public MessageBody getImMessage() {
            return imMessage;
        }

        /**
         * @param imMessage the imMessage to set
         */
        public void setImMessage(MessageBody imMessage) {
            this.imMessage = imMessage;
        }

        /**
         * @return the sendTime
         */
        public long getSendTime() {
            return sendTime;
        }

        /**
         * @param sendTime the sendTime to set
         */
        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
    }

    /**
     * Non-static inner class, so a tip can only be created through an enclosing SendMessageResult.
     * errorCode is a String, so compare it with equals, not ==.
     */
    public class ErrorTips {
        String errorCode;
        String errorMsg;
        List<String> userIds;

        /**
         * @return the errorCode
         */
        public String getErrorCode() {
            return errorCode;
        }

        /**
         * @param errorCode the errorCode to set
         */
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * @return the errorMsg
         */
        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * @param errorMsg the errorMsg to set
         */
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * @return the userIds
         */
        public List<String> getUserIds() {
            return userIds;
        }

        /**
         * @param userIds the userIds to set
         */
        public void setUserIds(List<String> userIds) {
            this.userIds = userIds;
        }
    }
}
