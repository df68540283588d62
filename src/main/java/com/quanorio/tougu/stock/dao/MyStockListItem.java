/*
 * Holds one stock of a user's group in the local database and orders stocks for the watchlist.
 * LocalStockDbHelper stores the object whole as JSON, keyed by userid, groupid and stockid.
 * SyncManager rebuilds it from each server reply and carries over the last quote values. compareTo
 * reads WatchlistFragment's static sort settings on every call, so they must not change while a
 * list is being sorted.
 */
package com.quanorio.tougu.stock.dao;

import unnamed.WatchlistFragment;

/**
 * A stock of one of the user's my-stock groups, as kept in the local store: the server's fields
 * (id, group, stock, add price, source...) and the last quote shown for it. Its natural order is
 * the watchlist's: without a sort direction (WatchlistFragment.TYPE_UPDOWN 0) the larger sn first,
 * else by the sort key (WatchlistFragment.SORTORDER) descending (1) or ascending (2).
 */
public class MyStockListItem implements Comparable<MyStockListItem> {

	/**
	 * Local row number, set from the _id column on insert and on every read.
	 */
	private long _id;
	/**
	 * Server-side id, filled from the reply's id during sync.
	 */
	private long id;
	private String userid;
	private long groupid;
	private String stockid;
	private String stockCode;
	private String stockName;
	private String mrkt;
	private String stockType;
	private int sn;
	private double addPrice;
	private double addPriceAfterRight;
	private String sourceType;
	private String sourceTitle;
	private String sourceLink;
	/**
	 * stockYield is a boxed Double and can be null, unlike the primitive price fields, which
	 * default to 0.
	 */
	private Double stockYield;
	private int position_days;
	private int wgCount;
	private String priceday5;
	private String priceday20;

	/**
	 * Gson skips transient fields, so seted and passedPrice are never stored and read back as
	 * false and null.
	 */
	private transient boolean seted;
	/**
	 * Only lastPrice, nPxChg and pxChgRadio are copied from the old row on sync; pxIncRadio,
	 * tradeSatus and marketValue are not, so they reset to 0 on each sync.
	 */
	private double lastPrice;
	private double nPxChg;
	private double pxChgRadio;
	private double pxIncRadio;
	private int tradeSatus;
	private double marketValue;
	private transient Double passedPrice;

	public MyStockListItem() {
	}

	public MyStockListItem(String userid, long groupid, String stockid) {
		this.userid = userid;
		this.groupid = groupid;
		this.stockid = stockid;
	}

	/**
	 * Sets the four display fields in one call; SyncManager passes the server's code, name, market
	 * and type.
	 */
	public void setRefreshData(String stockCode, String stockName, String mrkt, String stockType) {
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.mrkt = mrkt;
		this.stockType = stockType;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public long getGroupid() {
		return groupid;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public String getStockid() {
		return stockid;
	}

	public void setStockid(String stockid) {
		this.stockid = stockid;
	}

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

	public String getMrkt() {
		return mrkt;
	}

	public void setMrkt(String mrkt) {
		this.mrkt = mrkt;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public int getSn() {
		return sn;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public double getAddPrice() {
		return addPrice;
	}

	public void setAddPrice(double addPrice) {
		this.addPrice = addPrice;
	}

	public double getAddPriceAfterRight() {
		return addPriceAfterRight;
	}

	public void setAddPriceAfterRight(double addPriceAfterRight) {
		this.addPriceAfterRight = addPriceAfterRight;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSourceTitle() {
		return sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = sourceTitle;
	}

	public String getSourceLink() {
		return sourceLink;
	}

	public void setSourceLink(String sourceLink) {
		this.sourceLink = sourceLink;
	}

	public Double getStockYield() {
		return stockYield;
	}

	public void setStockYield(Double stockYield) {
		this.stockYield = stockYield;
	}

	public int getPosition_days() {
		return position_days;
	}

	public void setPosition_days(int position_days) {
		this.position_days = position_days;
	}

	public int getWgCount() {
		return wgCount;
	}

	public void setWgCount(int wgCount) {
		this.wgCount = wgCount;
	}

	public String getPriceday5() {
		return priceday5;
	}

	public void setPriceday5(String priceday5) {
		this.priceday5 = priceday5;
	}

	public String getPriceday20() {
		return priceday20;
	}

	public void setPriceday20(String priceday20) {
		this.priceday20 = priceday20;
	}

	public boolean isSeted() {
		return seted;
	}

	public void setSeted(boolean seted) {
		this.seted = seted;
	}

	public double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public double getnPxChg() {
		return nPxChg;
	}

	public void setnPxChg(double nPxChg) {
		this.nPxChg = nPxChg;
	}

	public double getPxChgRadio() {
		return pxChgRadio;
	}

	public void setPxChgRadio(double pxChgRadio) {
		this.pxChgRadio = pxChgRadio;
	}

	public double getPxIncRadio() {
		return pxIncRadio;
	}

	public void setPxIncRadio(double pxIncRadio) {
		this.pxIncRadio = pxIncRadio;
	}

	public int getTradeSatus() {
		return tradeSatus;
	}

	public void setTradeSatus(int tradeSatus) {
		this.tradeSatus = tradeSatus;
	}

	public double getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(double marketValue) {
		this.marketValue = marketValue;
	}

	public Double getPassedPrice() {
		return passedPrice;
	}

	public void setPassedPrice(Double passedPrice) {
		this.passedPrice = passedPrice;
	}

	/**
	 * Orders two sort values; a missing value comes before any number.
	 */
	public static int compare(Double v1, Double v2) {
		// Examples: compare(null, 3.0) is -1, compare(2.0, null) is 1 and compare(null, null) is
		// 0; two numbers go to Double.compare.
		if (v1 == null || v2 == null) {
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		return Double.compare(v1, v2);
	}

	/**
	 * Picks the field the current SORTORDER sorts by: ZXJ uses lastPrice, ZDF pxChgRadio, ZDE
	 * nPxChg and ZSZ marketValue; any other order falls back to sn.
	 */
	private double sortValue() {
		switch (WatchlistFragment.SORTORDER) {
		case ZXJ:
			return lastPrice;
		case ZDF:
			return pxChgRadio;
		case ZDE:
			return nPxChg;
		case ZSZ:
			return marketValue;
		default:
			return sn;
		}
	}

	@Override
	public int compareTo(MyStockListItem another) {
		if (WatchlistFragment.TYPE_UPDOWN == 0) {
			// The arguments are reversed so that the larger sn comes first: sn 5 against sn 3
			// gives Integer.compare(3, 5) = -1, so 5 sorts ahead.
			return Integer.compare(another.sn, sn);
		}
		// Double.compare puts NaN above every number and -0.0 below 0.0.
		int order = Double.compare(sortValue(), another.sortValue());
		// A value of 1 negates the order for descending, and any other non-zero value keeps it
		// ascending. For example, lastPrice 10 against 12 gives -1, returned as 1 under 1, so 12
		// sorts first.
		return WatchlistFragment.TYPE_UPDOWN == 1 ? -order : order;
	}
}
