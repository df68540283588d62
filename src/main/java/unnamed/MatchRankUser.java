/*
 * Extends ProductItem with one user's ranking profile in a match: identity and display text,
 * yields, success and win figures, overall and weekly rank, and profit and loss counts. It can
 * also hold a nested list of ProductItem entries. Almost every member is a plain getter and setter
 * with no checks. The exception is the list getter, which builds its list on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Being a ProductItem itself, an instance can sit in the same lists as the items in its own plist.
 */
public class MatchRankUser extends ProductItem {
	
	private String userid;
	private String username;
	private String headImage;
	private String company;
	private String plabel;
	/**
	 * Yields are kept in two types. monthYield is text, stored as given, while weekYield is a
	 * float, so they cannot be compared without converting one of them.
	 */
	private String monthYield;
	private String showDateString;
	private String showOther;
	private float stockSucRate;
	private int sucNum;
	private int pfNum;
	private float winRate;
	private String endDate;
	private int matchid;
	private float weekYield;
	private int rank;
	private int weekRank;
	/**
	 * Defaults to false, so history is hidden until setHisShow(true) is called.
	 */
	private boolean hisShow=false;
	private List<ProductItem> plist;
	private int profitNum;
	private int lossNum;
	/**
	 * An int flag that starts at 1 rather than Java's default 0. A freshly built instance
	 * therefore reports 1 until set otherwise.
	 */
	private int isReceiveMessage = 1;
	
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPlabel() {
		return plabel;
	}

	public void setPlabel(String plabel) {
		this.plabel = plabel;
	}
	
	/**
	 * Creates and stores an empty ArrayList when plist is null, so callers never get null. Items
	 * they add go into the stored list and persist. After setPlist(null) the next call creates a
	 * fresh empty list again.
	 */
	public List<ProductItem> getPlist() {
		if(plist==null){
			plist=new ArrayList<ProductItem>();
		}
		return plist;
	}

	public String getMonthYield() {
		return monthYield;
	}

	public void setMonthYield(String monthYield) {
		this.monthYield = monthYield;
	}

	public String getShowOther() {
		return showOther;
	}

	public void setShowOther(String showOther) {
		this.showOther = showOther;
	}

	public String getShowDateString() {
		return showDateString;
	}

	public void setShowDateString(String showDateString) {
		this.showDateString = showDateString;
	}

	/**
	 * Stores the caller's list reference as is. Later changes made through either reference are
	 * seen by both.
	 */
	public void setPlist(List<ProductItem> plist) {
		this.plist = plist;
	}

	public float getStockSucRate() {
		return stockSucRate;
	}

	public void setStockSucRate(float stockSucRate) {
		this.stockSucRate = stockSucRate;
	}

	public int getSucNum() {
		return sucNum;
	}

	public void setSucNum(int sucNum) {
		this.sucNum = sucNum;
	}

	public int getPfNum() {
		return pfNum;
	}

	public void setPfNum(int pfNum) {
		this.pfNum = pfNum;
	}

	public float getWinRate() {
		return winRate;
	}

	public void setWinRate(float winRate) {
		this.winRate = winRate;
	}

	public boolean isHisShow() {
		return hisShow;
	}

	public void setHisShow(boolean hisShow) {
		this.hisShow = hisShow;
	}

	public int getMatchid() {
		return matchid;
	}

	public void setMatchid(int matchid) {
		this.matchid = matchid;
	}

	public float getWeekYield() {
		return weekYield;
	}

	public void setWeekYield(float weekYield) {
		this.weekYield = weekYield;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getWeekRank() {
		return weekRank;
	}

	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}

	public int getProfitNum() {
		return profitNum;
	}

	public void setProfitNum(int profitNum) {
		this.profitNum = profitNum;
	}

	public int getLossNum() {
		return lossNum;
	}

	public void setLossNum(int lossNum) {
		this.lossNum = lossNum;
	}

	public int getIsReceiveMessage() {
		return isReceiveMessage;
	}

	public void setIsReceiveMessage(int isReceiveMessage) {
		this.isReceiveMessage = isReceiveMessage;
	}
}
