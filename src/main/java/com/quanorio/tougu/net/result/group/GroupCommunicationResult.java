/*
 * Wraps one page of a group discussion: the posts, the page number and the page count, reached
 * through getData() on both the outer and the inner object. Every part has a setter, so the values
 * can be replaced after loading, for example to join a later page's posts onto one list.
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a group's discussion.
 */
public class GroupCommunicationResult extends TouguBaseResult {

    private GroupCommunicationData data;

    public GroupCommunicationData getData() {
        return data;
    }

    public void setData(GroupCommunicationData data) {
        this.data = data;
    }

    public static class GroupCommunicationData {
        private List<GroupCommunicationItem> data;
        private int currentPage;
        private int totalPage;

        /**
         * An absent list, including one left by setData(null), becomes a stored empty list, so
         * this getter never returns null.
         */
        public List<GroupCommunicationItem> getData() {
            if (data == null) {
                data = new ArrayList<GroupCommunicationItem>();
            }
            return data;
        }

        public void setData(List<GroupCommunicationItem> data) {
            this.data = data;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
