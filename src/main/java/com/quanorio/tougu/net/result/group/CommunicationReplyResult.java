/*
 * Wraps one page of replies. The inner list is also named data, so items are reached through
 * getData().getData().
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the replies to a post.
 */
public class CommunicationReplyResult extends TouguBaseResult {

    private CommunicationReplyData data;

    public CommunicationReplyData getData() {
        return data;
    }

    public void setData(CommunicationReplyData data) {
        this.data = data;
    }

    public static class CommunicationReplyData {
        private List<CommunicationReplyItem> data;
        private int currentPage;

        /**
         * Replaces an absent list with a new empty one and keeps it. The returned list is
         * therefore never null, and items added to it stay in this object.
         */
        public List<CommunicationReplyItem> getData() {
            if (data == null) {
                data = new ArrayList<CommunicationReplyItem>();
            }
            return data;
        }

        public int getCurrentPage() {
            return currentPage;
        }
    }
}
