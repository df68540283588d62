package com.quanorio.tougu.net.result.zuhe;

import com.quanorio.tougu.net.result.portfolio.PortfolioCreatResult;

import java.io.Serializable;

/**
 * A portfolio's details as its opener hands them to the portfolio screens: the owner, the
 * portfolio and whether the user has subscribed.
 */
public class PortfolioDetailsResult implements Serializable {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String userId;
		private PortfolioCreatResult.PortfolioCreat portfolio;
		private boolean subscribed;

		public String getUserId() {
			return userId;
		}

		public PortfolioCreatResult.PortfolioCreat getPortfolio() {
			return portfolio;
		}

		public boolean isSubscribed() {
			return subscribed;
		}
	}
}
