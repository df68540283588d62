/*
 * Parses a raw payment result string of ";"-separated key={value} parts into result, resultStatus,
 * memo, orderId and groupId, and exposes them through getters. toString writes them back in the
 * same key={value} layout. Fields not found in the input stay null, and orderId and groupId can be
 * replaced later through their setters.
 */
package unnamed;

import android.text.TextUtils;

public class PayResult {
        private String result;

        private String resultStatus;

        private String memo;

        private String orderId;

        private String groupId;

        public PayResult(String rawResult) {
            // Null or empty input leaves every field null.
            if (TextUtils.isEmpty(rawResult)) {
                return;
            }

            String[] resultParams = rawResult.split(";");
            // Each part is tested against every key by prefix, and parts that match none are
            // ignored; each match overwrites its field, so the last matching part wins.
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
                if (resultParam.startsWith("orderId")) {
                    orderId = gatValue(resultParam, "orderId");
                }
                if (resultParam.startsWith("groupId")) {
                    groupId = gatValue(resultParam, "groupId");
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "};orderId={" + orderId
                    + "};groupId={" + groupId
                    + "}";
        }

        private String gatValue(String content, String key) {
            // The value runs from just after the first key={ to the last }, so inner braces are
            // kept: memo={a}b} gives a}b.
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
