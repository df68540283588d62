package com.quanorio.tougu.layout.self.data;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class PortfolioData extends TouguBaseResult{
	
	Data data;

	/**
	 * @return the data
	 */
	public Data getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class that needs an enclosing PortfolioData to be created.
	 */
	public class Data {

		InvestGroupPosition.Portfolio portfolio;
		/**
		 * Plain int, so a missing value reads as 0.
		 */
		int relation;

		/**
		 * @return the portfolio
		 */
		public InvestGroupPosition.Portfolio getPortfolio() {
			return portfolio;
		}

		/**
		 * @param portfolio the portfolio to set
		 */
		public void setPortfolio(InvestGroupPosition.Portfolio portfolio) {
			this.portfolio = portfolio;
		}

		/**
		 * @return the relation
		 */
		public int getRelation() {
			return relation;
		}

		/**
		 * @param relation the relation to set
		 */
		public void setRelation(int relation) {
			this.relation = relation;
		}
	}

}
