package unnamed;

/**
 * A row of a stock list: the stock, its cells' texts and colours, and (on the quote page's info
 * list) whether its F10 entry is open.
 */
public class StockListItem {

	public String mStockCode;
	public String mStockName;
	public String mStockId;
	public String mMarketId;
	public String mStockType;
	public String stid;
	public String[] gridColContentStrs;
	public int[] mColorArray;
	public int mDrawableIdRange;

	private boolean mIsF10Open;

	public boolean ismIsF10Open() {
		return mIsF10Open;
	}

	public void setmIsF10Open(boolean mIsF10Open) {
		this.mIsF10Open = mIsF10Open;
	}

	/** 行的标题（F10 的条目名） */
	private String mNewsTitle;

	public String getmNewsTitle() {
		return mNewsTitle;
	}

	public void setmNewsTitle(String mNewsTitle) {
		this.mNewsTitle = mNewsTitle;
	}
}
