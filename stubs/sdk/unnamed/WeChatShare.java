package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Stand-in for the share SDK's WeChat sender: it shares the message through the WeChat app, which
 * is not installed here (see ShareInfo.share), so every share reports failure.
 */
public class WeChatShare {

	public WeChatShare(Context context, IWXAPI api) {
	}

	public void share(Activity activity, ShareContent content, ShareListener listener) {
		content.share(listener);
	}
}
