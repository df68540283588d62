/*
 * Streams one URL into a file in the app's external files folder, or the internal one, reporting
 * start, percent progress, and success or failure to the optional listener. The whole transfer
 * blocks the calling thread, so callers must run it off Android's main thread, which rejects
 * network calls.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (an app update) into the app's download folder on the calling thread,
 * reporting its start, its progress in percent and its end to the listener.
 */
public class DownloadLoader {

	private final Context context;
	private DownloadListener listener;

	public DownloadLoader(Context context) {
		this.context = context;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void download(String url) {
		// The file name is the last path segment without any query, e.g. ".../app.apk?t=5" gives
		// "app.apk"; an empty result falls back to "download.apk".
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.indexOf('?') >= 0) {
			name = name.substring(0, name.indexOf('?'));
		}
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// internal-folder fallback.
		File dir = context.getExternalFilesDir(null);
		File saveFile = new File(dir != null ? dir : context.getFilesDir(), name.length() > 0 ? name : "download.apk");
		if (listener != null) {
			listener.onLoadStart();
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 answer is thrown as an IOException so it takes the same failure path as a
			// network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The length is -1 when the server sends none, and then no progress is reported.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0 && listener != null) {
					// Long arithmetic keeps done*100 from overflowing; e.g. 4096 of 8192 bytes
					// gives 50.
					listener.onProgress((int) (done * 100 / total));
				}
			}
			// Closing before onLoadSuccess flushes the file, and nulling out stops finally from
			// closing it twice.
			out.close();
			out = null;
			if (listener != null) {
				listener.onLoadSuccess(saveFile);
			}
		} catch (IOException e) {
			AppLogger.error("DownloadLoader", "download " + url, e);
			if (listener != null) {
				// The failure callback gets the file, which may be partly written.
				listener.onLoadFail(saveFile);
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
