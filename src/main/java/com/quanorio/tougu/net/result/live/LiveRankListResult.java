package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of live rooms in a ranking.
 */
public class LiveRankListResult extends TouguBaseResult {

	private List<LiveRankListResult$LiveRoomItem> data;

	public List<LiveRankListResult$LiveRoomItem> getData() {
		return data;
	}
}
