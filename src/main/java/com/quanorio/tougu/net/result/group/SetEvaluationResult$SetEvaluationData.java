package com.quanorio.tougu.net.result.group;

/**
 * Both values default to 0 when absent.
 */
public class SetEvaluationResult$SetEvaluationData {
    private int rateId;
    private int rateCount;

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
}
