package com.quanorio.tougu.net.result.live;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * A past day of a live room: its title and how many took part.
 */
public class LiveOpinionHistoryBean extends TouguBaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		private String history_title;
		private int ask_user_number;

		public String getHistory_title() {
			return history_title;
		}

		public int getAsk_user_number() {
			return ask_user_number;
		}
	}
}
