package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * A live room found by its activity id (3.9.0 API). LiveRoomPresenter reads none of its fields.
 */
public class LiveRoomResult extends TouguBaseResult {

	private LiveRoomData data;

	public LiveRoomData getData() {
		return data;
	}

	public static class LiveRoomData {
	}
}
