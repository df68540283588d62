/*
 * Runs an Alipay payment for a confirmed order and reports the outcome to the user. doPay turns
 * the server-supplied order fields into an order string with getPayInfo, then calls the SDK's
 * blocking PayTask.pay on a new background thread. That thread wraps the result, with the order
 * and group ids appended, in a PayResult. Unless the user cancelled, it posts that PayResult to a
 * main-looper Handler created once in getInstance, which shows a toast and on success opens a
 * confirmation web page. getInstance must run before doPay so the handler exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.net.result.zuhe.ConfirmAliPayOrderResult;

import java.net.URLEncoder;

public class AliPayManager {

    private static final String TAG = "AliPayManager";

    /**
     * Created once by getInstance; the Context given on that first call is the one the handler
     * keeps for every later payment.
     */
    private static AliPayManager instance;

    /**
     * Message code the payment thread uses to hand a PayResult to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler = null;
    private AliPayManager(){
    }

    /**
     * Double-checked lazy creation: only the first caller's context reaches init, and later calls
     * return the same instance and ignore their argument.
     */
    public static AliPayManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (WXPayManager.class) {
                if (instance == null) {
                    instance = new AliPayManager();
                    instance.init(mContext);
                }
            }
        }
        return instance;
    }

    private void init(final Context mContext){
        // Bound to the main looper so toasts and the activity launch run on the UI thread even
        // though results arrive from the payment thread.
        mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(mContext == null){
                    return;
                }
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = (PayResult) msg.obj;
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为"9000"则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            String url = ApiHost.ITOUGU_JRJ_COM_CN
                                    + "/order/weixin/callback.jspa?orderId=" + payResult.getOrderId();
                            // On success opens a page built from the order id, e.g. orderId 123
                            // gives .../order/weixin/callback.jspa?orderId=123, and passes the
                            // group id parsed back into a long.
                            WebViewActivity.gotoWebViewActivity(mContext, "支付成功", url,Long.parseLong(payResult.getGroupId()),4);
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultInfo, "8000")) {
                                Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else if(TextUtils.equals(resultInfo, "6001")){
                                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值判断为支付失败
                                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 去支付宝支付
     * @param data  后台返回的支付信息
     * @param groupId  所要订阅的圈子ID
     */
    public void doPay(final Activity mActivity, final ConfirmAliPayOrderResult data, final long groupId){

        // Built on the calling thread before the worker starts, so the order string reflects data
        // as it is at this moment.
        final String orderInfo = getPayInfo(data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if(mActivity == null){
                    return;
                }
                // 构造PayTask 对象
                PayTask aliPay = new PayTask(mActivity);
                // 调用支付接口
                String payString = aliPay.pay(orderInfo,true);
                // PayTask.pay blocks until the Alipay flow finishes, which is why this runs off
                // the main thread. The ids are appended in the same key={value} form, e.g.
                // ...;orderId={123};groupId={45}, so the handler can read them from the PayResult.
                String result = payString +";orderId={" + data.orderId + "}";
                final String strResult = result + ";groupId={"+groupId+"}";

                PayResult payResult = new PayResult(strResult);
                String resultInfo = payResult.getResultStatus();
                // 主动取消
                if (TextUtils.equals(resultInfo, "6001")) {
                    // A user cancel (6001) closes the activity from this worker thread and posts
                    // nothing to the handler, so no toast is shown for it.
                    mActivity.finish();
                }else{
                    if(mHandler != null){
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = payResult;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Builds key=value pairs joined by & with keys in alphabetical order, e.g.
     * _input_charset=utf-8&body=...&notify_url=.... Only sign, body and subject are URL-encoded,
     * using the order's own charset; all other values are appended as they are.
     */
    private String getPayInfo(ConfirmAliPayOrderResult data){
        String body = null;
        String sign = null;
        String subject = null;

        StringBuilder builder = new StringBuilder();
        // All three encodings share one try, so if one throws, it and any after it stay null and
        // StringBuilder appends the text null in their place.
        try {
            sign = URLEncoder.encode(data.sign, data._input_charset);
            body = URLEncoder.encode(data.body, data._input_charset);
            subject = URLEncoder.encode(data.subject, data._input_charset);
        } catch (Exception e) {
            AppLogger.error(TAG, "encode sign fail");
        }

        // _input_charset
        builder.append("_input_charset=").append(data._input_charset);
        // body
        builder.append("&body=").append(body);
        // notify_url
        builder.append("&notify_url=").append(data.notify_url);
        // out_trade_no
        builder.append("&out_trade_no=").append(data.out_trade_no);
        // partner
        builder.append("&partner=").append(data.partner);
        // payment_type
        builder.append("&payment_type=").append(data.payment_type);
        // seller_id
        builder.append("&seller_id=").append(data.seller_id);
        // service
        builder.append("&service=").append(data.service);
        // sign
        builder.append("&sign=").append(sign);
        // sign_type
        builder.append("&sign_type=").append(data.sign_type);
        // subject
        builder.append("&subject=").append(subject);
        //total_fee
        builder.append("&total_fee=").append(data.total_fee);

        return builder.toString();
    }

}
