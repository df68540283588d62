package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The past days of a live room, newest first; time is "yyyyMMdd".
 */
public class LiveHistoryResult extends TouguBaseResult {

	private List<LiveHistoryItem> data;

	public List<LiveHistoryItem> getData() {
		return data;
	}

	public static class LiveHistoryItem {

		private String room_id;
		private String history_title;
		private String time;

		public String getRoom_id() {
			return room_id;
		}

		public String getHistory_title() {
			return history_title;
		}

		public String getTime() {
			return time;
		}
	}
}
