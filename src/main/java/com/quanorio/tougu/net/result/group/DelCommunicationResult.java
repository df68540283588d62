package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * A deleted post or reply: its id, its post's id, and the text that now stands in its place.
 */
public class DelCommunicationResult extends TouguBaseResult {

    private DelCommunicationData data;

    public DelCommunicationData getData() {
        return data;
    }

    public void setData(DelCommunicationData data) {
        this.data = data;
    }

    public static class DelCommunicationData {
        private String id;
        private String replyRootId;
        private String message;

        public String getId() {
            return id;
        }

        public String getReplyRootId() {
            return replyRootId;
        }

        public String getMessage() {
            return message;
        }
    }
}
