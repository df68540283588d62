package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's discussion messages: new posts in groups and replies to the user.
 */
public class CommunicationMessageResult extends TouguBaseResult {

    private CommunicationMessageData data;

    public CommunicationMessageData getData() {
        return data;
    }

    public void setData(CommunicationMessageData data) {
        this.data = data;
    }

    public static class CommunicationMessageData {
        private List<CommunicationMessageItem> list;

        public List<CommunicationMessageItem> getList() {
            if (list == null) {
                list = new ArrayList<CommunicationMessageItem>();
            }
            return list;
        }
    }

    /**
     * type 1: a new post in the group, 2: a reply to the user.
     */
    public static class CommunicationMessageItem {
        private int dataid;
        private int pid;
        private String pname;
        private String pUserId;
        private String pUserName;
        private String pUserHeadImageUrl;
        private String senderName;
        private String content;
        private long ctime;
        private int type;

        public int getDataid() {
            return dataid;
        }

        public int getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getpUserId() {
            return pUserId;
        }

        public String getpUserName() {
            return pUserName;
        }

        public String getpUserHeadImageUrl() {
            return pUserHeadImageUrl;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }

        public int getType() {
            return type;
        }
    }
}
