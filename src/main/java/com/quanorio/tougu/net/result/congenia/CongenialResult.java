/*
 * Wraps a page of advisers in a data object with one list of BaseAdviserItem; both data and the
 * list can be null when the response omits them.
 */
package com.quanorio.tougu.net.result.congenia;

import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;

import java.util.List;

/**
 * A page of advisers of a ranking.
 */
public class CongenialResult extends TouguBaseResult {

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
