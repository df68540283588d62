/*
 * Receives WeChat SDK callbacks on an empty screen, broadcasts a successful login's authorization
 * code to the rest of the app, and then closes itself. onCreate and onNewIntent both hand their
 * intent to the SDK, which calls back onReq or onResp. isLogin is set by a type-1 request or
 * response and decides whether the code is broadcast and whether a result toast is shown.
 */
package com.quanorio.tougu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 *
 * Description: 微信回调类
 * ClassName: WXEntryActivity.java
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	/**
	 * Cleared on the first pause, so any later resume finishes the activity instead of leaving the
	 * empty screen on top.
	 */
	boolean isFirstIn = true;
	private boolean isLogin = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_send_empty);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");

		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!isFirstIn){
			// 结束当前页面
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isFirstIn = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent returns the newest intent before the SDK dispatches it to the
		// same handler.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		
		case 1:
			isLogin = true;
			break;

		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 回调为登录回调
		if(resp.getType() == 1){
			isLogin = true;
		}
		int result = 0;
		switch (resp.errCode) {
		
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// 成功,获取返回的授权登录code
			if(isLogin){
				// 获取code
				String code = ((SendAuth.Resp)resp).code;
				Intent intent = new Intent();
				intent.setAction("com.quanorio.tougu.action_wx_login");
				intent.putExtra("wx_code", code);
				sendBroadcast(intent);
			}
			break;
			
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
			
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
			
		default:
			result = R.string.errcode_unknown;
			break;
			
		}
		// A login shows no toast, whether it succeeded or failed; only non-login responses report
		// the result string.
		if(!isLogin){
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		hideSoftInput();
		finish();
	}
}
