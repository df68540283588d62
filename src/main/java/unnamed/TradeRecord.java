/*
 * Data holder for one trade: what was traded (time, price, amount, total, stock code and name,
 * position before and after, trade type and price) plus who traded (user id, name, avatar, profit
 * ratio, match id, link). Getters and setters only; canShow is the one field with a non-default
 * start value.
 */
package unnamed;

/**
 * 交易实例类
 */
public class TradeRecord {
    private int id;
    /**
     * Stored as a long; the time unit is not fixed by this class.
     */
    private long concludeTime;  //成交时间戳
    /**
     * Price, amount and total are Strings, so no arithmetic is done on them here, unlike
     * commissionPrice below, which is a double.
     */
    private String concludePrice; //成交价格
    private String commissionAmount; //成交数量
    private String totalMoney; //成交总金额
    private String stockCode; //股票代码
    private String stockName; // 股票名称

    private String stockType;
    private String marketType;

    /**
     * Positions before and after the trade are floats with no scale fixed here.
     */
    private float fromPosition; //交易前仓位
    private float toPosition; //交易后仓位

    /**
     * The int values of commissionType are not defined in this class.
     */
    private int commissionType; //交易类型
    private double commissionPrice; //交易时价格


    /**
     * A long, unlike the int id and matchId; its accessors keep the lowercase w, as getwUserId and
     * setwUserId.
     */
    private long wUserId; //交易者ID
    private String userName; //交易者昵称
    private String headPic; //头像
    /**
     * curProfit is a float, while the trade's own figures above are Strings.
     */
    private float curProfit;  //盈亏比例
    private int matchId; //比赛id
    private String linkUrl; //跳转链接

    /**
     * Starts true for every new record; the other fields start at their type defaults.
     */
    private boolean canShow = true;//用于显示


    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public float getCurProfit() {
        return curProfit;
    }

    public void setCurProfit(float curProfit) {
        this.curProfit = curProfit;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getwUserId() {
        return wUserId;
    }

    public void setwUserId(long wUserId) {
        this.wUserId = wUserId;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getConcludePrice() {
        return concludePrice;
    }

    public void setConcludePrice(String concludePrice) {
        this.concludePrice = concludePrice;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(double commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public long getConcludeTime() {
        return concludeTime;
    }

    public void setConcludeTime(long concludeTime) {
        this.concludeTime = concludeTime;
    }

    public float getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(float fromPosition) {
        this.fromPosition = fromPosition;
    }

    public float getToPosition() {
        return toPosition;
    }

    public void setToPosition(float toPosition) {
        this.toPosition = toPosition;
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

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    /**
     * Returns the display flag, true unless setCanShow(false) was called on this record.
     */
    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }
}
