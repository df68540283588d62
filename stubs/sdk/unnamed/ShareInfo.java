package unnamed;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * Stand-in for the share SDK's message: what to share (title, summary, image, link) and where
 * (pType 8 WeChat friends, 16 WeChat moments). It shares through the WeChat app, which is not
 * installed here (see WXAPIFactory): every share reports failure.
 */
public class ShareInfo implements Serializable {

	public String appName;
	public int pType;
	public String title;
	public String summary;
	public transient Bitmap image;
	public String imageUrl;
	public String imagePath;
	public String targetUrl;

	public void share(ShareListener listener) {
		ShareConfig config = ShareConfig.getInstance();
		IWXAPI api = config == null ? null : WXAPIFactory.createWXAPI(config.context, config.appIds.get("WX_appid"));
		if (api == null || !api.isWXAppInstalled()) {
			listener.onFailure();
		}
	}
}
