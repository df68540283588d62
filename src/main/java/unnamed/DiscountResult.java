/*
 * Parses a JSON response with Gson into a return code, a message and a list of discount packages.
 * Each PackageItem carries begin and end time strings, day and month counts, a discount rate,
 * original and discounted prices and an id. Both classes offer a static objectFromData that builds
 * a fresh Gson per call.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DiscountResult implements Serializable {

    public int retCode;
    public String msg;
    /**
     * Stays null when the parsed JSON has no data member, so callers must check before iterating.
     */
    public List<PackageItem> data;

    public static class PackageItem implements Serializable{
        public String beginTime;
        public int days;
        public float discount;
        public int discountPrice;
        public String endTime;
        public int month;
        public int originalPrice;
        public int tid;

        public static PackageItem objectFromData(String str) {

            // A new Gson is built per call; a null input string yields null, and malformed JSON
            // makes Gson throw JsonSyntaxException.
            return new Gson().fromJson(str, PackageItem.class);
        }

        @Override
        public String toString() {
            // The printed prefix is the literal "DataBean", not the class name.
            return "DataBean{" +
                    "beginTime='" + beginTime + '\'' +
                    ", days=" + days +
                    ", discount=" + discount +
                    ", discountPrice=" + discountPrice +
                    ", endTime='" + endTime + '\'' +
                    ", month=" + month +
                    ", originalPrice=" + originalPrice +
                    ", tid=" + tid +
                    '}';
        }
    }

    public static DiscountResult objectFromData(String str) {

        return new Gson().fromJson(str, DiscountResult.class);
    }
}
