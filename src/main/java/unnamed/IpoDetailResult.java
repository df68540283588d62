/*
 * Holds one flat record of text and number values, along with whatever BaseResultWeb contributes.
 * Each field has one getter and one setter that read or write it directly, with no validation,
 * conversion or defaulting. A field that is never set stays null, or 0.0f for the two float
 * fields.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class IpoDetailResult extends BaseResultWeb {
    /**
     * The fields from date through listDate are all Strings, and whatever text a setter receives
     * is returned unchanged. Any comparison, sorting or date arithmetic on them needs parsing by
     * the caller.
     */
    private String  date;
    private String  stockCode;
    private String  stockName;
    private String  buyCode;
    private String  applyDate;
    private String  lotPublicationDate;
    private String  lotRate;
    private String  lotResult;
    private String  payDate;
    private String  listDate;
    /**
     * issPrice and peRate are the only numeric fields. As primitive floats they cannot be null, so
     * a value that was never set reads back as 0.0f and cannot be told apart from a real zero.
     */
    private float   issPrice;
    private float   peRate;
    /**
     * issTotalNum, onlineIssNum, applyNumLimit and applyCapLimit are held as Strings rather than
     * numbers. A caller doing arithmetic on them must parse them and handle null or non-numeric
     * text.
     */
    private String  issTotalNum;
    private String  onlineIssNum;
    private String  applyNumLimit;
    private String  applyCapLimit;
    /**
     * company, scope and prospUrl are kept exactly as set; nothing here trims them, limits their
     * length or checks the form of prospUrl.
     */
    private String  company;
    private String  scope;
    private String  prospUrl;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getBuyCode() {
        return buyCode;
    }

    public void setBuyCode(String buyCode) {
        this.buyCode = buyCode;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getLotPublicationDate() {
        return lotPublicationDate;
    }

    public void setLotPublicationDate(String lotPublicationDate) {
        this.lotPublicationDate = lotPublicationDate;
    }

    public String getLotRate() {
        return lotRate;
    }

    public void setLotRate(String lotRate) {
        this.lotRate = lotRate;
    }

    public String getLotResult() {
        return lotResult;
    }

    public void setLotResult(String lotResult) {
        this.lotResult = lotResult;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public float getIssPrice() {
        return issPrice;
    }

    public void setIssPrice(float issPrice) {
        this.issPrice = issPrice;
    }

    public float getPeRate() {
        return peRate;
    }

    public void setPeRate(float peRate) {
        this.peRate = peRate;
    }

    public String getIssTotalNum() {
        return issTotalNum;
    }

    public void setIssTotalNum(String issTotalNum) {
        this.issTotalNum = issTotalNum;
    }

    public String getOnlineIssNum() {
        return onlineIssNum;
    }

    public void setOnlineIssNum(String onlineIssNum) {
        this.onlineIssNum = onlineIssNum;
    }

    public String getApplyNumLimit() {
        return applyNumLimit;
    }

    public void setApplyNumLimit(String applyNumLimit) {
        this.applyNumLimit = applyNumLimit;
    }

    public String getApplyCapLimit() {
        return applyCapLimit;
    }

    public void setApplyCapLimit(String applyCapLimit) {
        this.applyCapLimit = applyCapLimit;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getProspUrl() {
        return prospUrl;
    }

    public void setProspUrl(String prospUrl) {
        this.prospUrl = prospUrl;
    }
}
