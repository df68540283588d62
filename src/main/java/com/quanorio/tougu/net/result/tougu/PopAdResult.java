/*
 * Holds the pop-up ad answer as a nested Ap with its id and publish link, both strings.
 */
package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * The start-up pop-up ad: {ap: {id, publishLink}}.
 */
public class PopAdResult extends TouguBaseResult {

	/**
	 * Null until filled, so check it before reading Ap.
	 */
	private Ap ap;

	public Ap getAp() {
		return ap;
	}

	public static class Ap {
		private String id;
		private String publishLink;

		public String getId() {
			return id;
		}

		public String getPublishLink() {
			return publishLink;
		}
	}
}
