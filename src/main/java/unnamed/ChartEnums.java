package unnamed;

/**
 * The kinds the quote charts are drawn in.
 */
public class ChartEnums {

	/**
	 * The main indicator over the K-line: none, moving averages, buy/sell points (XYZB) or the
	 * bargaining points (CJDX).
	 */
	public enum SubIndicator {
		None, MA, XYZB, CJDX
	}
}
