/*
 * Data holder for one stock in the current holdings, with a getter and setter per field and no
 * other logic.
 */
package unnamed;

/**
 * 当前持仓-股票Bean
 */
public class StockPosition {
    /**
     * id is an unchecked int, so 0 is what an unset record reads as.
     */
    private int id;
    private String stockCode;
    private String stockType; //股票类型
    private String stockName;
    /**
     * Quantity is an int, while cost and prices below are doubles and position is a float.
     */
    private int currentAmount;  //当前数量
    /**
     * marketType and stockType are plain strings with no checking of allowed values here.
     */
    private String marketType;
    private double costBalance;  //成本余量
    private double costPrice;  //成本价
    private double currentPrice;  //当前价
    private float position; //仓位
    /**
     * Ratio, market value, floating profit or loss and buyable count are Strings, so no arithmetic
     * is done on them here and nothing derives them from costPrice, currentPrice or currentAmount.
     */
    private String profitLossRatio;  //盈亏比例
    private String marketValue;  //市值
    private String floatingProfitLoss; //浮动盈亏
    private String canBuyNum; //可买数量

    public int getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getFloatingProfitLoss() {
        return floatingProfitLoss;
    }

    public void setFloatingProfitLoss(String floatingProfitLoss) {
        this.floatingProfitLoss = floatingProfitLoss;
    }

    public String getProfitLossRatio() {
        return profitLossRatio;
    }

    public void setProfitLossRatio(String profitLossRatio) {
        this.profitLossRatio = profitLossRatio;
    }

    public String getCanBuyNum() {
        return canBuyNum;
    }

    public void setCanBuyNum(String canBuyNum) {
        this.canBuyNum = canBuyNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCostBalance() {
        return costBalance;
    }

    public void setCostBalance(double costBalance) {
        this.costBalance = costBalance;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * The scale of position, fraction or percent, is not fixed by this class.
     */
    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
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
}
