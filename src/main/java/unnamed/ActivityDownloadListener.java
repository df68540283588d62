package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A download started in a web page is handed to the system (the browser) to fetch.
 */
public class ActivityDownloadListener implements android.webkit.DownloadListener {

	private final Context context;

	public ActivityDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppLogger.error("ActivityDownloadListener", "no app for " + url, e);
		}
	}
}
