/*
 * Provides an abstract base that keeps an Android Context for subclasses, together with
 * H5PageType, a table of page kinds. Each kind carries a name, a numeric-string id and a
 * description. Callers turn an incoming id string into a constant with getTypeById, which scans
 * the constants in declaration order.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.quanorio.tougu.utils.StringUtils;

public abstract class BaseNativeH5Data {
    public static final String TAG = "BaseNatevieH5Data";
    /**
     * Never assigned in this class, so it stays null until a subclass sets it.
     */
    protected Context context;


    public enum H5PageType {
        stock("stock", "100", "个股终端页"), vp("vp", "101", "观点详情"), refer("refer",
                "102", "内参详情"), portfolio("portfolio", "103", "组合详情"), live(
                "live", "104", "直播详情"), url("url", "105", "网页链接"), pic("pic",
                "106", "图片点击"), login("login", "108", "登录注册"), bindPhone(
                "bindPhone", "109", "绑定手机号"), share("share", "110", "分享"), coupon(
                "coupon", "111", "优惠券列表"), order("order", "112", "消费记录"), profile(
                "profile", "113", "投顾个人页"), sign("sign", "114", "签约"), accessToken(
                "accessToken", "115", "AccessToken过期"), placeOrder("placeOrder",
                "116", "支付-下订单界面"), pay("pay", "117", "支付-点击支付"), payFinish(
                "payFinish", "118", "支付-完成"), ylb("ylb", "119", "盈利宝"), vt("vt",
                "124", "模拟炒股首页"), askStock("askStock", "125", "问股(向大咖和向投顾提问)")

        ;

        private String typename;
        private String typeId;
        private String typeDes;

        private H5PageType(String typename, String typeId, String typeDes) {
            this.typename = typename;
            this.typeId = typeId;
            this.typeDes = typeDes;
        }

        public String getTypename() {
            return typename;
        }

        /**
         * Enum constants are single shared instances, so each setter changes that constant for the
         * whole process. A changed typeId also changes what getTypeById matches.
         */
        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeDes() {
            return typeDes;
        }

        public void setTypeDes(String typeDes) {
            this.typeDes = typeDes;
        }


        /**
         * Returns null for an empty id or for an id that no constant carries, such as "107".
         * Otherwise it returns the first constant with an equal typeId, e.g. "105" gives url. Each
         * call logs the id at error level.
         */
        public static H5PageType getTypeById(String id) {
            H5PageType result = null;
            Log.e(TAG, "getTypeById id->" + id);
            if (!StringUtils.isEmpty(id)) {
                for (H5PageType type : H5PageType.values()) {
                    if (type.getTypeId().equals(id)) {
                        result = type;
                        break;
                    }
                }
            }
            return result;
        }

    }

}
