package unnamed;

import java.io.Serializable;

/**
 * A stock of the local lists (my stocks, search history): its code, name, market ("cn.sh" or
 * "cn.sz"), type ("s" stock, "i" index, "f" fund ...), local id (market without "cn." plus code)
 * and order number (the time it was added).
 */
public class StockInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stockName;
	private String stockCode;
	private String marketID;
	private String type;
	private String stid;
	private String orderNo;
	private String stockStatus;
	private String stockSubType;
	private String syncState;

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getMarketID() {
		return marketID;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStid() {
		return stid;
	}

	public void setStid(String stid) {
		this.stid = stid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getStockSubType() {
		return stockSubType;
	}

	public void setStockSubType(String stockSubType) {
		this.stockSubType = stockSubType;
	}

	/** The local list's sync mark of the stock (its "reserve" column). */
	public String getSyncState() {
		return syncState;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}
}
