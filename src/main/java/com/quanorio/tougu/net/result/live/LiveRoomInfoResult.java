/*
 * Holds a live room's details as flat fields on the result itself, with no nested data object. The
 * open and status fields are Strings, so checks must compare text, as in
 * "1".equals(getZhibo_isopen()). An absent value is null rather than 0.
 */
package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.Serializable;

/**
 * A live room: its adviser, today's title, whether it is open (zhibo_isopen "1"; "-1" or status
 * "404" when closed down) and its audience.
 */
public class LiveRoomInfoResult extends TouguBaseResult implements Serializable {

	private String room_id;
	private String room_name;
	private String userid;
	private String username;
	private String headImage;
	private String zhibo_title;
	private String zhibo_isopen;
	private String status;
	/**
	 * uv_number and uv_show are both text and no number is parsed here; channelStatus alone is an
	 * int.
	 */
	private String uv_number;
	private int channelStatus;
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

	public String getUsername() {
		return username;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getZhibo_title() {
		return zhibo_title;
	}

	public String getZhibo_isopen() {
		return zhibo_isopen;
	}

	public int getChannelStatus() {
		return channelStatus;
	}

	public String getUv_show() {
		return uv_show;
	}

	public String getStatus() {
		return status;
	}

	public String getUv_number() {
		return uv_number;
	}
}
