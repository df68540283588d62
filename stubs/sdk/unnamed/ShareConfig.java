package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the share SDK's configuration: the app ids of the share platforms (WX_appid,
 * QQ_appid), set once with init.
 */
public class ShareConfig {

	private static ShareConfig instance;

	final Context context;
	final Map<String, String> appIds;

	ShareConfig(Context context, Map<String, String> appIds) {
		this.context = context.getApplicationContext();
		this.appIds = new HashMap<String, String>(appIds);
	}

	public static void init(Context context, Map<String, String> appIds) {
		instance = new ShareConfig(context, appIds);
	}

	public static ShareConfig getInstance() {
		return instance;
	}

	public static ShareConfig get() {
		return instance;
	}
}
