package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * Whether the user is reminded of a live room's new opinions (notify 1).
 */
public class LiveNotifyInfo extends TouguBaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		private int notify;

		public int getNotify() {
			return notify;
		}
	}
}
