package unnamed;

/**
 * The user portfolios' settings: whether portfolios may be edited.
 */
public class PortfolioManager {

	private static final PortfolioManager instance = new PortfolioManager();

	private boolean portfolioEditEnable = true;

	public static PortfolioManager getInstance() {
		return instance;
	}

	public boolean isPortfolioEditEnable() {
		return portfolioEditEnable;
	}
}
