/*
 * Response wrapper for a match count: the base result fields come from BaseResultWeb, and the
 * nested data object carries a single integer, matchSum.
 */
package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class MatchCountResult extends BaseResultWeb {

	private MatchCountData data;

	public MatchCountData getData() {
		return data;
	}

	public void setData(MatchCountData data) {
		this.data = data;
	}

	public static class MatchCountData {

		private int matchSum;

		public int getMatchSum() {
			return matchSum;
		}

		public void setMatchSum(int matchSum) {
			this.matchSum = matchSum;
		}
	}
}
