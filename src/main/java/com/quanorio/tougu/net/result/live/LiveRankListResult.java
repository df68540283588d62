package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of live rooms in a ranking.
 */
public class LiveRankListResult extends TouguBaseResult {

	private List<LiveRoomItem> data;

	public List<LiveRoomItem> getData() {
		return data;
	}

	/**
	 * A room of LiveRankListResult: open now (zhibo_isopen 1) or last open on last_open, with its talk,
	 * opinion and audience counts.
	 */
	public static class LiveRoomItem {

		private String room_id;
		private String room_name;
		private String userid;
		private String headImage;
		private int zhibo_isopen;
		private String last_open;
		private String zhibo_title;
		private String talk_num;
		private String opinion_num;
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

		public String getHeadImage() {
			return headImage;
		}

		public int getZhibo_isopen() {
			return zhibo_isopen;
		}

		public String getLast_open() {
			return last_open;
		}

		public String getZhibo_title() {
			return zhibo_title;
		}

		public String getTalk_num() {
			return talk_num;
		}

		public String getOpinion_num() {
			return opinion_num;
		}

		public String getUv_show() {
			return uv_show;
		}
	}
}
