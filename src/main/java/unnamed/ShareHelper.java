/*
 * Builds share payloads and sends them, either chosen from a bottom dialog or directly by index.
 * openShareDialog and toshare both map choices 0, 1 and 2 to share types 8, 16 and 32. sendShare
 * copies the message into a fresh ShareInfo and tags its target URL with a source parameter. It
 * then either starts the Weibo share activity for type 32, or initialises ShareConfig and shares
 * with toast feedback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.utils.StringUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
	/**
	 * Static, so at most one bottom share dialog is tracked across all helper instances.
	 */
	private static BottomShareDialog bottomShareDialog;
	private Activity mActivity;
	public ShareStateListener mShareState;

	/**
	 * A null activity only prints a stack trace; construction proceeds with a null activity.
	 */
	public ShareHelper(Activity activity) {
		if (activity == null) {
			try {
				throw new Exception("activity is null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mActivity = activity;
	}

	public void openShareDialog(final ShareInfo msg) {
		if (msg != null) {
			// An already open dialog is dismissed before a new one replaces it.
			if (bottomShareDialog != null) {
				bottomShareDialog.dismiss();
				bottomShareDialog = null;
			}
			bottomShareDialog = new BottomShareDialog(mActivity);
			bottomShareDialog.setCanceledOnTouchOutside(true);
			bottomShareDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// The field is cleared only if the dismissed dialog is still the
							// current one, so a late dismissal of a replaced dialog leaves the new
							// reference intact.
							if (bottomShareDialog == dialog) {
								bottomShareDialog = null;
							}
						}
					});
			bottomShareDialog
					.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {
						@Override
						public void onConfirm(int which) {
							// Choices outside 0 to 2 share nothing.
							switch (which) {
							case 0:
								sendShare(8, msg);
								break;
							case 1:
								sendShare(16, msg);
								break;
							case 2:
								sendShare(32, msg);
								break;

							default:
								break;
							}
						}
					});
			bottomShareDialog.show();
		}
	}

	private void initShare() {
		if (ShareConfig.getInstance() == null) {
			Map<String, String> shareConfig = new HashMap<String, String>();
			shareConfig.put("WX_appid", "YOUR_WX_APP_ID");
			shareConfig.put("QQ_appid", "YOUR_QQ_APP_ID");
			ShareConfig.init(mActivity, shareConfig);
		}
	}

	public void shareOthers(int pType, String title, String summary,
			String tUrl, String imgUrl) {
		ShareInfo info = new ShareInfo();
		info.title = title;
		// An empty summary falls back to the title.
		if (StringUtils.isEmpty(summary)) {
			info.summary = title;
		} else {
			info.summary = summary;
		}
		info.targetUrl = tUrl;
		info.imageUrl = imgUrl;
		toshare(pType, info);
	}

	/**
	 * 社会化分享
	 */
	public void toshare(final int shareType, ShareInfo msg) {
		ShareInfo tempshareinfo = msg;
		switch (shareType) {
		case 0:
			sendShare(8, tempshareinfo);
			break;
		case 1:
			sendShare(16, tempshareinfo);
			break;
		case 2:
			sendShare(32, tempshareinfo);
			break;

		default:
			break;
		}
	}

	/**
	 * 配置分享平台参数
	 * */
	public void sendShare(int pType, ShareInfo msg) {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.appName = mActivity.getString(R.string.app_name);
		shareInfo.pType = pType;
		shareInfo.summary = msg.summary;
		shareInfo.title = msg.title;

		// An image URL is passed on when present; otherwise the launcher icon bitmap is attached.
		if (!StringUtils.isEmpty(msg.imageUrl)) {
			shareInfo.imageUrl = msg.imageUrl;
		} else {
			shareInfo.image = BitmapFactory.decodeResource(
					mActivity.getResources(), R.drawable.ic_launcher1);
		}

		shareInfo.targetUrl = msg.targetUrl;
		// The Weibo path hands the copied ShareInfo to ShareToSinaActivity through an intent extra
		// instead of sharing here.
		if (pType == 32) {// 新浪微博
			shareInfo.targetUrl = getShareUrl(shareInfo.targetUrl, "from=weibo");
			Intent intent = new Intent(mActivity, ShareToSinaActivity.class);
			intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", shareInfo);
			mActivity.startActivity(intent);
		} else {// 微信
			// ShareConfig is initialised only when getInstance returns null, so repeated shares
			// reuse the first configuration.
			initShare();
			shareInfo.targetUrl = getShareUrl(shareInfo.targetUrl,
					"from=weixin");
			shareInfo.share(new ShareListener() {

				@Override
				public void onSuccess() {
					Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure() {
					Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel() {
					Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 获取带分享参数的地址
	 * */
	private static String getShareUrl(String url, String extParam) {
		try {
			// Blank URLs and URLs that fail URI parsing come back unchanged. Otherwise the
			// parameter is joined with ? when there is no query and with & when there is, so a
			// query of id=1 becomes id=1&from=weixin.
			if (StringUtils.isBlank(url)) {
				return url;
			}
			URI uri = new URI(url);
			if (uri == null) {
				return url;
			}
			if (StringUtils.isBlank(uri.getQuery())) {
				return url + "?" + extParam;
			} else {
				return url + "&" + extParam;
			}
		} catch (Exception e) {
			return url;
		}
	}

	public void setShareState(ShareStateListener mShareState) {
		this.mShareState = mShareState;
	}

	public interface ShareStateListener {
		void dismissDialog();
	}
}
