package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanorio.tougu.LogUpdateListener;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Records usage points (a key, a value and an optional detail) and request results, one line each,
 * in a file. Once a day, at start, the file is uploaded; LogUpdateListener clears it after a
 * successful upload.
 */
public class PointLogger {

	public static final String TAG = "PointLogger";

	private static final String LOG_URL = ApiHost.ITOUGU_JRJ_COM_CN + "/log/upload.jspa";
	private static final long POST_INTERVAL = 24 * 60 * 60 * 1000L;

	private static PointLogger instance;

	public SharedPreferences sharedPreferences;
	private Context context;
	private File file;

	public static synchronized PointLogger getInstance() {
		if (instance == null) {
			instance = new PointLogger();
		}
		return instance;
	}

	/**
	 * Gives the logger the application's context and uploads the file when a day has passed since
	 * the last upload.
	 */
	public static void init(Context context) {
		PointLogger logger = getInstance();
		logger.context = context.getApplicationContext();
		logger.sharedPreferences = logger.context.getSharedPreferences("point_log", Context.MODE_PRIVATE);
		logger.file = new File(logger.context.getFilesDir(), "point_log.txt");
		logger.upload();
	}

	public void addPointLog(String key) {
		addPointLog(key, "", "");
	}

	public void addPointLog(String key, String value) {
		addPointLog(key, value, "");
	}

	public void addPointLog(String key, String value, String detail) {
		saveToFile(key + "|" + value + "|" + detail + "|" + System.currentTimeMillis() + "\n", 1);
	}

	public void addLog(String code, String url, String retCode, String msg) {
		saveToFile(code + "|" + url + "|" + retCode + "|" + msg + "|" + System.currentTimeMillis() + "\n", 1);
	}

	/**
	 * Writes the text to the log file: mode 0 replaces its content, any other mode appends.
	 */
	public synchronized void saveToFile(String content, int mode) {
		if (file == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, mode != 0);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			AppLogger.error(TAG, "save log", e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private synchronized String readFile() {
		if (file == null || !file.exists()) {
			return "";
		}
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private void upload() {
		long postDate = sharedPreferences.getLong("postDate", 0);
		String content = readFile();
		if (content.length() == 0 || System.currentTimeMillis() - postDate < POST_INTERVAL) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("log", content);
		JsonRequest<TouguBaseResult> request = new JsonRequest<TouguBaseResult>(1, LOG_URL, params,
				new LogUpdateListener(this, context, file.getAbsolutePath()), TouguBaseResult.class);
		NetManager.init(context).send(request);
	}
}
