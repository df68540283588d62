package unnamed;

/**
 * A stock found in the local stock dictionary: code, name, pinyin initials and market (sh, sz).
 */
public class StockSearchItem {

	private String stockCode;
	private String stockName;
	private String pinyin = "";
	private String marketValue;

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(String marketValue) {
		this.marketValue = marketValue;
	}
}
