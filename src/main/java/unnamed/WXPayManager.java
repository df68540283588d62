/*
 * Wraps the WeChat pay SDK in a lazily created singleton and builds order URLs for payment.
 * getInstance creates the API object, registers the app and makes one reusable PayReq. sendPayReq
 * fills that request from a server-confirmed order and sends it. getPayTypeStr lists the offered
 * pay types, adding WeChat only when its client is installed and supports the API, and the
 * getPay*Url methods place that list in the order URL. OrderType maps numeric order type ids to
 * enum values.
 */
package unnamed;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.net.result.zuhe.ConfirmWXOrderResult;
import com.quanorio.tougu.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quanorio.stock.trade.commen.DeviceStatus;

public class WXPayManager {

    private static final String TAG = WXPayManager.class.getSimpleName();

    private static WXPayManager instance;

    private IWXAPI mWXApi;

    private PayReq req;

    public static final int MONEY_UNIT  = 100;

    public enum OrderType {
        portfolio(1, "投资组合"),
        gift(2, "礼物 "),
        ideas(3, "打赏观点"),
        rewards(4, "打赏直播室"),
        reference(6, "投资内参"),
        draw(8, "投票支付"),
        peep(9, "投组偷看"),
        unknow(10000, "未知类型"); // other type

        private int typeId;
        private String des;

        OrderType(int typeId, String des) {
            this.typeId = typeId;
            this.des = des;
        }

        @Override
        public String toString() {
            // toString yields the numeric id, so concatenating or formatting a value inserts, for
            // example, "6" for reference rather than its name.
            return String.valueOf(typeId);
        }

        public int getValue() {
            return typeId;
        }

        public String getName() {
            return des;
        }

        public static OrderType getOrderTypeByTypeId(int typeId) {
            // A linear scan over all values; ids with no constant, such as 5 or 7, map to unknow.
            for (OrderType orderType : OrderType.values()) {
                if (orderType.getValue() == typeId) {
                    return orderType;
                }
            }
            return OrderType.unknow;
        }
    }

    public static final String PayType_CFG  = "1";

    public static final String PayType_WX   = "2";

    public static final String PayType_ALIPAY = "4";

    public static final String PayType_DEFAULT = PayType_CFG;

    private static final String PayType_SPLIT = "_";

    private WXPayManager() {

    }

    public static WXPayManager getInstance() {
        // Creation and init both run under the class lock, so concurrent first calls build and
        // register only one instance.
        synchronized (WXPayManager.class) {
            if (instance == null) {
                instance = new WXPayManager();
                instance.init();
            }
        }
        return instance;
    }

    private void init() {
        mWXApi = WXAPIFactory.createWXAPI(MyApplication.get(), null);
        // The single PayReq is reused for every payment; each send overwrites its fields.
        req = new PayReq();
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    private void genPayReq(ConfirmWXOrderResult wxOrderResult, long price) {

        if (wxOrderResult != null) {
            req.appId = wxOrderResult.getAppid();
            req.partnerId = wxOrderResult.getPartnerid(); // 商户号
            req.prepayId = wxOrderResult.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxOrderResult.getNoncestr();
            req.timeStamp = wxOrderResult.getTimestamp();
            req.sign = wxOrderResult.getSign();
            // extData carries the order id and price joined by "_", for example order A1 at price
            // 990 gives "A1_990".
            req.extData = wxOrderResult.getOrderId() + PayType_SPLIT + price;
        }
    }

    public void sendPayReq(ConfirmWXOrderResult wxOrderResult, long price) {
        if (wxOrderResult != null) {
            genPayReq(wxOrderResult, price);

            mWXApi.registerApp("YOUR_WX_APP_ID");// 将该app注册到微信
            mWXApi.sendReq(req);
        }
    }

    public boolean isWXAppInstalledAndSupported() {
        // The client must be both installed and API-supported; a false result is also logged.
        boolean result = mWXApi.isWXAppInstalled() && mWXApi.isWXAppSupportAPI();
        if (!result) {
            Logger.debug(TAG, "微信客户端未安装，请确认");
        }
        return result;
    }

    public String getPayTypeStr() {
        StringBuilder stringBuilder = new StringBuilder();
        // CFG is always first and Alipay always last; with WeChat available the string is "1_2_4",
        // otherwise "1_4".
        stringBuilder.append(PayType_CFG);
        if (WXPayManager.getInstance().isWXAppInstalledAndSupported()) {
            stringBuilder.append(PayType_SPLIT).append(PayType_WX);
        }
        stringBuilder.append(PayType_SPLIT).append(PayType_ALIPAY);

        return stringBuilder.toString();
    }

    public String getPayUrl(int orderType, long itemId, String coupon, int money, int number) {
        return getPayUrl(orderType, itemId, coupon, money, number, null);
    }

    public String getPayUrl(int orderType, long itemId, String coupon, int money, int number, String gid) {
        // The ORDER format receives order type, item id, coupon, app version, pay type string,
        // money and number in that order; gid is appended as a content parameter only when it is
        // not empty.
        String url = String.format(ApiUrls4.ORDER, orderType, itemId, coupon,
                DeviceStatus.getInstance(MyApplication.getInstance()).getAppver(),
                getPayTypeStr(), money, number);
        if (!StringUtils.isEmpty(gid)) {
            url += ("&content=" + gid);
        }
        return url;
    }

    public String getPayLongNeicanUrl(int orderType, long itemId, String couponId, int money, int number,String gid,int gType){
        // Works like getPayUrl but uses the ORDER_LONGNEICAN format, with gType added as the last
        // argument.
        String url = String.format(ApiUrls4.ORDER_LONGNEICAN, orderType, itemId, couponId,
                DeviceStatus.getInstance(MyApplication.getInstance()).getAppver(), getPayTypeStr(), money, number,gType);
        if (!StringUtils.isEmpty(gid)) {
            url += ("&content=" + gid);
        }
        return url;
    }
}
