/*
 * Holds the detail response for a featured product (精选产品详情). ProductDetailData combines access
 * flags, two ProductDetail blocks, trade, position and rate lists and product lists. ProductDetail
 * holds one product's account figures, status codes, yields, ranks and prices. getPdetails falls
 * back to mpdetails when pdetails is absent, and every list getter creates and stores an empty
 * ArrayList for a null field. getPrice and getPeepPrice divide the stored value by 100, so those
 * getters and setters do not round-trip.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 精选产品详情
 */
public class ProductDetailResult extends TouguBaseResult {

    /**
     * Null until setData; getData does not create a default.
     */
    private ProductDetailData data;

    public ProductDetailData getData() {
        return data;
    }

    public void setData(ProductDetailData data) {
        this.data = data;
    }

    /**
     * Keeps m-prefixed and plain variants of the details, trade lists and position lists side by
     * side. Only the details pair is linked, through getPdetails; the two trade lists and the two
     * position lists are independent of each other.
     */
    public static class ProductDetailData {

        /**
         * 评论数量
         */
        private int commentTotalCount;
        /**
         * book is a boolean while canBook and canStore are ints whose codes are not interpreted in
         * this class.
         */
        private boolean book;
        private int canBook;
        private int canStore;
        /**
         * Also what getPdetails returns whenever pdetails is null.
         */
        private ProductDetail mpdetails;
        /**
         * 为空时使用 mpdetails
         */
        private ProductDetail pdetails;
        private List<TradeRecord> mtradeList;
        private List<StockPosition> mpositionList;
        private List<ProductItem> plist;
        private List<StockPosition> positionList;
        private List<RateInfo> rateList;
        private List<TradeRecord> tradeList;
        /**
         * These four flags are independent booleans defaulting to false; nothing in this class
         * derives one from another.
         */
        private boolean free;//是否免费
        private boolean canLook;//是否可以查看
        private boolean usedPrivilege;//是否使用了特权包, 当前产品
        private boolean showPrivilegeInterface; //在产品详情界面是否显示特权包list cell
        private List<ProductItem> privilegeList;//特权包list

        public int getCommentTotalCount() {
            return commentTotalCount;
        }

        public void setCommentTotalCount(int commentTotalCount) {
            this.commentTotalCount = commentTotalCount;
        }

        public boolean isBook() {
            return book;
        }

        public void setBook(boolean book) {
            this.book = book;
        }

        public int getCanBook() {
            return canBook;
        }

        public void setCanBook(int canBook) {
            this.canBook = canBook;
        }

        public int getCanStore() {
            return canStore;
        }

        public void setCanStore(int canStore) {
            this.canStore = canStore;
        }

        /**
         * Returns the raw field with no fallback, unlike getPdetails.
         */
        public ProductDetail getMpdetails() {
            return mpdetails;
        }

        public void setMpdetails(ProductDetail mpdetails) {
            this.mpdetails = mpdetails;
        }

        /**
         * Returns pdetails when set, else mpdetails. If both are null the result is null, so
         * callers still need a null check. With pdetails null and mpdetails set it gives
         * mpdetails; with both set it gives pdetails.
         */
        public ProductDetail getPdetails() {
            return (pdetails == null ? mpdetails : pdetails);
        }

        /**
         * Setting null here does not clear what getPdetails returns while mpdetails is set.
         */
        public void setPdetails(ProductDetail pdetails) {
            this.pdetails = pdetails;
        }

        /**
         * Like every list getter in this class, stores and returns a new empty list when the field
         * is null, so additions through the returned list persist.
         */
        public List<TradeRecord> getMtradeList() {
            if (mtradeList == null) {
                mtradeList = new ArrayList<>();
            }
            return mtradeList;
        }

        public void setMtradeList(List<TradeRecord> mtradeList) {
            this.mtradeList = mtradeList;
        }

        public List<StockPosition> getMpositionList() {
            if (mpositionList == null) {
                mpositionList = new ArrayList<>();
            }
            return mpositionList;
        }

        public void setMpositionList(List<StockPosition> mpositionList) {
            this.mpositionList = mpositionList;
        }

        public List<ProductItem> getPlist() {
            if (plist == null) {
                plist = new ArrayList<>();
            }
            return plist;
        }

        public void setPlist(List<ProductItem> plist) {
            this.plist = plist;
        }

        public List<StockPosition> getPositionList() {
            if (positionList == null) {
                positionList = new ArrayList<>();
            }
            return positionList;
        }

        public void setPositionList(List<StockPosition> positionList) {
            this.positionList = positionList;
        }

        public List<RateInfo> getRateList() {
            if (rateList == null) {
                rateList = new ArrayList<>();
            }
            return rateList;
        }

        public void setRateList(List<RateInfo> rateList) {
            this.rateList = rateList;
        }

        public List<TradeRecord> getTradeList() {
            if (tradeList == null) {
                tradeList = new ArrayList<>();
            }
            return tradeList;
        }

        public void setTradeList(List<TradeRecord> tradeList) {
            this.tradeList = tradeList;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public boolean isCanLook() {
            return canLook;
        }

        public void setCanLook(boolean canLook) {
            this.canLook = canLook;
        }

        public boolean isUsedPrivilege() {
            return usedPrivilege;
        }

        public void setUsedPrivilege(boolean usedPrivilege) {
            this.usedPrivilege = usedPrivilege;
        }

        public boolean isShowPrivilegeInterface() {
            return showPrivilegeInterface;
        }

        public void setShowPrivilegeInterface(boolean showPrivilegeInterface) {
            this.showPrivilegeInterface = showPrivilegeInterface;
        }

        /**
         * Lazy like the other lists; it can be empty even when showPrivilegeInterface is true,
         * since nothing here links the two.
         */
        public List<ProductItem> getPrivilegeList() {
            if (privilegeList == null) {
                privilegeList = new ArrayList<>();
            }
            return privilegeList;
        }

        public void setPrivilegeList(List<ProductItem> privilegeList) {
            this.privilegeList = privilegeList;
        }
    }

    /**
     * Account amounts (accountAssets, floatingProfitLoss, marketValue, expendableFund) are Strings
     * passed through as received, while profits and yields are floats and weekYield is a double.
     * Only price and peepPrice are rescaled, by their getters.
     */
    public static class ProductDetail {
        private String userid;
        private String username;
        private String company;
        private int pid;
        private String pname;
        private String pdesc;
        private String headImage;//产品大牛配图
        private String showOther;
        private float maxProfit;
        private float minProfit;
        private float curProfit;
        /**
         * showDate is an int while startDate and endDate are Strings; no conversion between them
         * happens here.
         */
        private int showDate;
        private String startDate;
        private String endDate;
        private int termType;
        private int flowStatus;
        private int runStatus;
        private String accountAssets;
        private String floatingProfitLoss; //浮动盈亏
        private String marketValue; //市值
        private String expendableFund; //可用资金
        private int tradeNum;
        private float yearAvgProfit;
        private float yield;
        private float lossLine;
        private float price;
        /**
         * Lazily created: a null field becomes a stored empty ArrayList on first read.
         */
        private List<ProductItem> plist;
        private String plabel;
        private int ptype;
        private int matchid;
        private double weekYield;
        private int rank;
        private int weekRank;
        private int peepPrice;//偷看价格
        private int peepRemainingTime;//偷看剩余次数

        public String getAccountAssets() {
            return accountAssets;
        }

        public void setAccountAssets(String accountAssets) {
            this.accountAssets = accountAssets;
        }

        public String getFloatingProfitLoss() {
            return floatingProfitLoss;
        }

        public void setFloatingProfitLoss(String floatingProfitLoss) {
            this.floatingProfitLoss = floatingProfitLoss;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public String getExpendableFund() {
            return expendableFund;
        }

        public void setExpendableFund(String expendableFund) {
            this.expendableFund = expendableFund;
        }
        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getShowOther() {
            return showOther;
        }

        public void setShowOther(String showOther) {
            this.showOther = showOther;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPdesc() {
            return pdesc;
        }

        public void setPdesc(String pdesc) {
            this.pdesc = pdesc;
        }

        public float getCurProfit() {
            return curProfit;
        }

        public void setCurProfit(float curProfit) {
            this.curProfit = curProfit;
        }

        public int getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public float getLossLine() {
            return lossLine;
        }

        public void setLossLine(float lossLine) {
            this.lossLine = lossLine;
        }

        public float getMaxProfit() {
            return maxProfit;
        }

        public void setMaxProfit(float maxProfit) {
            this.maxProfit = maxProfit;
        }

        public float getMinProfit() {
            return minProfit;
        }

        public void setMinProfit(float minProfit) {
            this.minProfit = minProfit;
        }

        //price需要除以100
        public float getPrice() {
            // Float division keeps the fraction: a stored 1990 returns 19.9. setPrice stores its
            // argument unscaled, so writing getPrice's result back through setPrice shrinks the
            // value a hundredfold.
            return price / 100;
        }

        /**
         * Expects the unscaled value; getPrice divides it by 100 on the way out.
         */
        public void setPrice(float price) {
            this.price = price;
        }

        public int getRunStatus() {
            return runStatus;
        }

        public void setRunStatus(int runStatus) {
            this.runStatus = runStatus;
        }

        public int getShowDate() {
            return showDate;
        }

        public void setShowDate(int showDate) {
            this.showDate = showDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getTermType() {
            return termType;
        }

        public void setTermType(int termType) {
            this.termType = termType;
        }

        public int getTradeNum() {
            return tradeNum;
        }

        public void setTradeNum(int tradeNum) {
            this.tradeNum = tradeNum;
        }

        public float getYearAvgProfit() {
            return yearAvgProfit;
        }

        public void setYearAvgProfit(float yearAvgProfit) {
            this.yearAvgProfit = yearAvgProfit;
        }

        public float getYield() {
            return yield;
        }

        public void setYield(float yield) {
            this.yield = yield;
        }

        public List<ProductItem> getPlist() {
            if (plist == null) {
                plist = new ArrayList<>();
            }
            return plist;
        }

        public void setPlist(List<ProductItem> plist) {
            this.plist = plist;
        }

        public String getPlabel() {
            return plabel;
        }

        public void setPlabel(String plabel) {
            this.plabel = plabel;
        }

        public int getPtype() {
            return ptype;
        }

        public void setPtype(int ptype) {
            this.ptype = ptype;
        }

        public int getMatchid() {
            return matchid;
        }

        public void setMatchid(int matchid) {
            this.matchid = matchid;
        }

        /**
         * weekYield is a double while yield and yearAvgProfit are floats.
         */
        public double getWeekYield() {
            return weekYield;
        }

        public void setWeekYield(double weekYield) {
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

        public int getPeepPrice() {
            // Integer division drops the remainder: a stored 250 returns 2 and 99 returns 0,
            // whereas getPrice keeps the fraction.
            return peepPrice / 100;
        }

        /**
         * Stores the value unscaled; getPeepPrice divides it by 100.
         */
        public void setPeepPrice(int peepPrice) {
            this.peepPrice = peepPrice;
        }

        public int getPeepRemainingTime() {
            return peepRemainingTime;
        }

        public void setPeepRemainingTime(int peepRemainingTime) {
            this.peepRemainingTime = peepRemainingTime;
        }
    }
}
