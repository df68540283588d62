/*
 * Wraps one ranking page: data holds the rooms and nextStart, and the item class carries each
 * room's adviser, channel status, introduction and ranked value.
 */
package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of a live ranking (popularity or sales); nextStart is where the next page starts, -1 at
 * the end.
 */
public class LiveListResult extends TouguBaseResult {

	private LiveListData data;

	public LiveListData getData() {
		return data;
	}

	public static class LiveListData {

		/**
		 * A primitive int, so a response without it reads as 0, not the -1 end marker.
		 */
		private int nextStart;
		private List<LiveListDetailItem> rankList;

		public int getNextStart() {
			return nextStart;
		}

		public List<LiveListDetailItem> getRankList() {
			return rankList;
		}
	}

	public static class LiveListDetailItem {

		private int roomId;
		private String userId;
		private String userName;
		private String headImage;
		private int channelStatus;
		private String introduce;
		/**
		 * value is the raw long number, while shortValue is a text form sent alongside it.
		 */
		private long value;
		private String shortValue;

		public int getRoomId() {
			return roomId;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getHeadImage() {
			return headImage;
		}

		public int getChannelStatus() {
			return channelStatus;
		}

		public String getIntroduce() {
			return introduce;
		}

		public long getValue() {
			return value;
		}

		public String getShortValue() {
			return shortValue;
		}
	}
}
