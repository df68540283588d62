/*
 * Receives the WeChat SDK's payment result, opens a follow-up screen or shows a toast, and then
 * closes. The SDK is given the intent in onCreate and again in onNewIntent, and it calls onResp;
 * only responses of type 5 are handled. On success, extData is expected as orderId_groupId and
 * becomes a callback web page opened with the group id and the WeChat payment type. Failures and
 * cancellations show a message instead.
 */
package com.quanorio.tougu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.ApiHost;
import unnamed.AppLogger;

/**
 * 微信支付结果回调类.
 * ClassName: WXPayEntryActivity.java
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";
	/**
	 * Payment type code handed to the web page for WeChat payments.
	 */
	private static final int PAY_TYPE_WX = 2;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 支付结果回调
		if(resp.getType() == 5){
			String extData = null;
			switch (resp.errCode) {
			case 0:	// 支付成功
				extData = ((PayResp) resp).extData;	// orderId_groupId  返回时，需要带参数回去
				if(!StringUtils.isBlank(extData)){
					String orderId,groupId;
					// Example: "1001_42" gives orderId "1001" and groupId "42", which
					// Long.parseLong turns into 42.
					String[] extDataArray = extData.split("_");
					orderId = extDataArray[0];
					groupId = extDataArray[1];
					AppLogger.error(TAG, "orderId->"+ orderId + " groupId->" + groupId);
					WebViewActivity.gotoWebViewActivity(this,"支付成功", ApiHost.ITOUGU_JRJ_COM_CN
							+"/order/weixin/callback.jspa?orderId="+orderId
							,Long.parseLong(groupId),PAY_TYPE_WX);
				}else{
					Toast.makeText(MyApplication.get(), "返回参数失败！", Toast.LENGTH_LONG).show();
				}
				finish();
				break;

			case -1: // 支付失败
				Toast.makeText(MyApplication.get(), "支付失败，请重新支付", Toast.LENGTH_LONG).show();
				finish();
				break;

			case -2: // 取消支付了
				Toast.makeText(MyApplication.get(), "您取消支付了", Toast.LENGTH_LONG).show();
				finish();
				break;
				
			// The three handled codes each call finish; any other error code leaves the activity
			// open.
			default:
				break;
			}
		}
	}
	
	
}
