/*
 * Push channel built on MiPushHelper, kept as one lazily created instance. register marks the
 * channel open and registers with the fixed app id and key, while stop unregisters and also stops
 * XMPushService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

/**
 * Desc:小米推送<br>
 */
public class MiPushAgent extends BasePushAgent {
	
    public static final String APP_ID = "YOUR_MI_APP_ID";
	public static final String APP_KEY = "YOUR_MI_APP_KEY";

	private static MiPushAgent instance;
	
	public static MiPushAgent getInstance() {
		if (instance == null) {
			instance = new MiPushAgent();
		}
		return instance;
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		mPushType = PushChannel.MI;
	}
	
	@Override
	public void register() {
		if (mContext != null) {
			isOpen = true;
			// In the background, register only sets isOpen; no registration happens until it is
			// called again while the app is in the foreground.
			if(RomUtils.isAppOnForeground(mContext)) {
			MiPushHelper.register(mContext, APP_ID, APP_KEY);
			}
		}
	}
	
	@Override
	public void ungister() {
		if (mContext != null) {
			isOpen = false;
			MiPushHelper.unregister(mContext);
		}
	}
	
	@Override
	public void clearNotification(Context context, int notifyId) {
		MiPushHelper.clearNotification(context,notifyId);
	}
	
	@Override
	public void stop(Context context) {
		isOpen = false;
		ungister();
		context.stopService(new Intent(context ,
				XMPushService.class));
	}
}
