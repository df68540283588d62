/*
 * Holds one rating option: its id, name, count and the rateHit flag, each read and written as
 * stored.
 */
package com.quanorio.tougu.net.result.group;

public class EvaluateItem {

    private int rateId;
    private int rateCount;
    private String rateName;
    /**
     * Defaults to false when never set. Its getter uses the boolean isRateHit naming rather than
     * getRateHit.
     */
    private boolean rateHit;

    public int getRateId() {
        return rateId;
    }

    public void setRateId(int rateId) {
        this.rateId = rateId;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public boolean isRateHit() {
        return rateHit;
    }

    public void setRateHit(boolean rateHit) {
        this.rateHit = rateHit;
    }

}
