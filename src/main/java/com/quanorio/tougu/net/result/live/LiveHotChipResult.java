package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The sections of the live directory's recommendations (type 1: the rooms live now, others: a
 * themed list), each with its rooms.
 */
public class LiveHotChipResult extends TouguBaseResult {

	private List<HotChipItem> data;

	public List<HotChipItem> getData() {
		return data;
	}

	public static class HotChipItem {

		private int type;
		private String chipname;
		private List<HotLiveRoom> items;

		public int getType() {
			return type;
		}

		public String getChipname() {
			return chipname;
		}

		public List<HotLiveRoom> getItems() {
			return items;
		}
	}

	/**
	 * A room of a section: channelStatus 1 or 3 a video live, 11 a text live booked to start at
	 * startTime, else a text live.
	 */
	public static class HotLiveRoom {

		private String room_id;
		private String room_name;
		private String userid;
		private String userName;
		private String headImage;
		private int channelStatus;
		private String startTime;
		private String reason;
		private String uv_show;

		public String getRoom_id() {
			return room_id;
		}

		public String getRoom_name() {
			return room_name;
		}

		public String getUserid() {
			return userid;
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

		public String getStartTime() {
			return startTime;
		}

		public String getReason() {
			return reason;
		}

		public String getUv_show() {
			return uv_show;
		}
	}
}
