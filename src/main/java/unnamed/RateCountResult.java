/*
 * Response type for a rating check: data is a RateInfo holding a rating id and a rating count,
 * both plain ints that stay 0 unless set.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * 判断是否评价返回数据Bean
 */

public class RateCountResult extends TouguBaseResult {
    /**
     * Null when not set; nothing defaults it.
     */
    private RateInfo data;

    public RateInfo getData() {
        return data;
    }

    public void setData(RateInfo data) {
        this.data = data;
    }

    public static class RateInfo {
        private int rateId;      //评价id
        private int rateCount; //评价次数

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
