/*
 * Holds a server reply with maxAmount as a float, together with singleThreeMark and
 * singleThreeMsg, inside a data object on the shared web result base.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class MaxAmountResult extends BaseResultWeb {

    private MaxAmountData data;

    public MaxAmountData getData() {
        return data;
    }

    public void setData(MaxAmountData data) {
        this.data = data;
    }

    public static class MaxAmountData{
        private float maxAmount;
        /**
         * An int flag paired with a message string; nothing in this class interprets either value.
         */
        private int singleThreeMark;
        private String singleThreeMsg;

        public float getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(float maxAmount) {
            this.maxAmount = maxAmount;
        }

        public int getSingleThreeMark() {
            return singleThreeMark;
        }

        public void setSingleThreeMark(int singleThreeMark) {
            this.singleThreeMark = singleThreeMark;
        }

        public String getSingleThreeMsg() {
            return singleThreeMsg;
        }

        public void setSingleThreeMsg(String singleThreeMsg) {
            this.singleThreeMsg = singleThreeMsg;
        }
    }
}
