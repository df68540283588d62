/*
 * Holds a page of advisers as data.list of BaseAdviserItem; both data and the list stay null until
 * filled.
 */
package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of the newest advisers.
 */
public class TouguNewResult extends TouguBaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		private List<BaseAdviserItem> list;

		public List<BaseAdviserItem> getList() {
			return list;
		}
	}
}
