/*
 * Wraps the reply to setting an evaluation. Its data carries a rate id and a count and stays null
 * until setData is called.
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class SetEvaluationResult extends TouguBaseResult {
    private SetEvaluationData data;

    public SetEvaluationData getData() {
        return data;
    }

    public void setData(SetEvaluationData data) {
        this.data = data;
    }

    public static class SetEvaluationData {
        /**
         * Uses the same names and types as rateId and rateCount in EvaluateItem. Both default to 0
         * when absent from the response.
         */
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

}
