/*
 * Models a response holding two independent lists: conversation entries (Data) and system messages
 * (SystemData). Both lists start as empty ArrayLists, so their getters return a non-null list
 * until a setter replaces it. A system message keeps its payload as a raw JSON string inside
 * MessageContent. That string is parsed again on every read of its time or summary, and nothing is
 * cached. SystemData.getCtime prefers the time found in that JSON and writes it back into its own
 * ctime field.
 */
package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class MessageConversationData extends TouguBaseResult {

    /**
     * Starts empty rather than null, but setData and setSystemData accept any value, including
     * null, and store it as given.
     */
    private List<Data> data = new ArrayList<>();
    /** 系统消息 */
    private List<SystemData> systemData = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public List<SystemData> getSystemData() {
        return systemData;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setSystemData(List<SystemData> systemData) {
        this.systemData = systemData;
    }

    /** 对话信息 */
    public static class Data {
        private long gid;
        private int gtype;
        private long id;
        private MessageBody imMessage;
        private String name;
        private List<FansList.FansItem> userList;

        public long getGid() {
            return gid;
        }

        public int getGtype() {
            return gtype;
        }

        public long getId() {
            return id;
        }

        public MessageBody getImMessage() {
            return imMessage;
        }

        public String getName() {
            return name;
        }

        public List<FansList.FansItem> getUserList() {
            return userList;
        }

        public void setGid(long gid) {
            this.gid = gid;
        }

        public void setGtype(int gtype) {
            this.gtype = gtype;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImMessage(MessageBody imMessage) {
            this.imMessage = imMessage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserList(List<FansList.FansItem> userList) {
            this.userList = userList;
        }
    }

    /**
     * Wraps a JSON text. Each accessor builds a fresh JSONObject from strudata, so a malformed
     * string yields a default value (0 or "") instead of an exception reaching the caller.
     */
    public static class MessageContent {

        /** JSON 字符串，包含 ctime、summary 等字段 */
        private String strudata;

        /**
         * Returns the "ctime" number from the JSON. It returns 0 when strudata is null or not
         * valid JSON, or when the key is absent, since optLong defaults to 0. Example:
         * {"ctime":1500} gives 1500, and {"summary":"x"} gives 0.
         */
        public long getData() {
            long ctime = 0;
            if (strudata != null) {
                try {
                    JSONObject data = new JSONObject(strudata);
                    ctime = data.optLong("ctime");
                } catch (JSONException e) { }
            }
            return ctime;
        }

        public String getStrudata() {
            return strudata;
        }

        /**
         * optString returns "" for a missing key. Summary stays null only when strudata is null or
         * parsing throws, and the final check turns those cases into "" as well.
         */
        public String getSummary() {
            String summary = null;
            if (strudata != null) {
                try {
                    JSONObject data = new JSONObject(strudata);
                    summary = data.optString("summary");
                } catch (JSONException e) { }
            }

            return summary == null ? "" : summary;
        }

        public void setStrudata(String strudata) {
            this.strudata = strudata;
        }
    }

    /** 系统消息 */
    public static class SystemData {
        private String content;
        private long ctime;
        private long id;
        private MessageContent messageContent;
        private int mtype;
        private long refcontentid;
        private String title;
        public String getContent() {
            return content;
        }
        /**
         * A positive time taken from the JSON wins over the stored ctime and is saved into it, so
         * this getter changes state. A result of zero or less, or a missing messageContent, keeps
         * whatever setCtime last stored. Example: stored 100 and JSON ctime 250 returns 250 and
         * sets ctime to 250. A JSON text without ctime returns 100.
         */
        public long getCtime() {
            if (messageContent != null) {
                long mtime = messageContent.getData();
                if (mtime > 0) {
                    ctime = mtime;
                }
            }

            return ctime;
        }
        public long getId() {
            return id;
        }
        public MessageContent getMessageContent() {
            return messageContent;
        }
        public int getMtype() {
            return mtype;
        }
        public long getRefcontentid() {
            return refcontentid;
        }
        /**
         * These return "" only when messageContent is null. When it is present, getStrudata passes
         * strudata through as is, so it can still return null, while getSummary never does.
         */
        public String getStrudata() {
            return messageContent != null ? messageContent.getStrudata() : "";
        }
        public String getSummary() {
            return messageContent != null ? messageContent.getSummary() : "";
        }
        public String getTitle() {
            return title;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setCtime(long ctime) {
            this.ctime = ctime;
        }
        public void setId(long id) {
            this.id = id;
        }
        public void setMessageContent(MessageContent messageContent) {
            this.messageContent = messageContent;
        }
        public void setMtype(int mtype) {
            this.mtype = mtype;
        }
        public void setRefcontentid(long refcontentid) {
            this.refcontentid = refcontentid;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
