package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Keeps the stocks whose kind is one of getfilterType()'s comma-separated kinds ("s,f,i"); a
 * stock's kind is its type up to the first dot (type "s.sa" is kind "s").
 */
public abstract class StockFilter {

	public abstract String getfilterType();

	public Vector<StockInfo> filterStock(Vector<StockInfo> stocks) {
		List<String> kinds = Arrays.asList(getfilterType().split(","));
		Vector<StockInfo> kept = new Vector<StockInfo>();
		for (StockInfo stock : stocks) {
			String type = stock.getType() == null ? "" : stock.getType();
			if (kinds.contains(type.split("\\.")[0])) {
				kept.add(stock);
			}
		}
		return kept;
	}
}
