package com.quanorio.tougu.layout.self.data;

import java.util.List;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class MessgeList extends TouguBaseResult {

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

    public class Conversation {

        int id;
        /**
         * Holds MessageUserInfo rows. UserItem.setUser(MessageUserInfo) converts one of them into
         * a UserItem.
         */
        List<MessageUserInfo> userList;

        /**
         * @return the id
         */
        public int getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * @return the userList
         */
        public List<MessageUserInfo> getUserList() {
            return userList;
        }

        /**
         * @param userList the userList to set
         */
        public void setUserList(List<MessageUserInfo> userList) {
            this.userList = userList;
        }

    }

    /**
     * Non-static inner class, as Conversation is: both can only be built through an enclosing
     * MessgeList instance.
     */
    public class Data {
        Conversation conversation;
        List<MessageBody> messageList;
        /**
         * Stays 0 when never set, which cannot be told apart from an explicit zero.
         */
        int recordnum;

        /**
         * @return the conversation
         */
        public Conversation getConversation() {
            return conversation;
        }

        /**
         * @param conversation the conversation to set
         */
        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        /**
         * @return the messageList
         */
        public List<MessageBody> getMessageList() {
            return messageList;
        }

        /**
         * @param messageList the messageList to set
         */
        public void setMessageList(List<MessageBody> messageList) {
            this.messageList = messageList;
        }

        /**
         * @return the recordnum
         */
        public int getRecordnum() {
            return recordnum;
        }

        /**
         * @param recordnum the recordnum to set
         */
        public void setRecordnum(int recordnum) {
            this.recordnum = recordnum;
        }

    }
}
