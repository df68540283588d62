/*
 * Response model whose data block pairs an integer relation value with a
 * PortfolioCreatResult.PortfolioCreat portfolio, both exposed through getters and setters.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioCreatResult;

public class PortfolioRelationResult extends TouguBaseResult {

	PortfolioRelationData data;

	public PortfolioRelationData getData() {
		return data;
	}

	public void setData(PortfolioRelationData data) {
		this.data = data;
	}

	/**
	 * Inner, not static, so constructing it by hand needs an enclosing PortfolioRelationResult.
	 * relation stays 0 when unset.
	 */
	public class PortfolioRelationData {
		int relation;
		PortfolioCreatResult.PortfolioCreat portfolio;

		public int getRelation() {
			return relation;
		}

		public void setRelation(int relation) {
			this.relation = relation;
		}

		public PortfolioCreatResult.PortfolioCreat getPortfolio() {
			return portfolio;
		}

		public void setPortfolio(PortfolioCreatResult.PortfolioCreat portfolio) {
			this.portfolio = portfolio;
		}

	}

}
