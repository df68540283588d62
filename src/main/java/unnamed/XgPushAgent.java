/*
 * Push channel built on XGPushManager, kept as one lazily created instance. register opens the
 * channel and hands the result to dealPushMsg, and stop unregisters and stops XGPushService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

/**
 * Desc: 信鸽推送<br>
 */
public class XgPushAgent extends BasePushAgent {

	private static final String TAG = "XGPushAgent";
	private static XgPushAgent instance;

	
	public static XgPushAgent getInstance() {
		if (instance == null) {
			instance = new XgPushAgent();
		}
		return instance;
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		mPushType = PushChannel.XG;
	}
	
	@Override
	public void register() {
		if (mContext != null) {
			isOpen = true;
			XGPushManager.registerPush(mContext, new XGIOperateCallback() {

				@Override
				public void onSuccess(Object data, int flag) {
					AppLogger.info(TAG, "onSuccess data = " + data);
					PointLogger.getInstance().addPointLog("registXG success", "0");
					// data.toString() is passed as the device token, which dealPushMsg stores and
					// reports to the server.
					dealPushMsg(SUCCESS_CODE , data.toString());
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					AppLogger.info(TAG, "onFail errCode = " + errCode + ", msg = " + msg);
					PointLogger.getInstance().addPointLog("registXG fail", "errCode->" + errCode + " msg->" + msg);
					System.out.println("信鸽注册失败:"+data.toString());
					// With an empty token, dealPushMsg re-registers after 20 seconds if no id is
					// known, and otherwise reports the existing id.
					dealPushMsg(ERROR_CODE,"");
				}
			});
		}
		
	}
	
	@Override
	public void ungister() {
		if (mContext != null) {
			isOpen = false;
			XGPushManager.unregisterPush(mContext);
		}
	}
	
	@Override
	public void stop(Context context) {
		// isOpen is cleared here and again inside ungister; XGPushService is stopped even when
		// mContext is null, because it uses the context passed in.
		isOpen = false;
		ungister();
		context.stopService(new Intent(context ,
				XGPushService.class));
	}
	
}
