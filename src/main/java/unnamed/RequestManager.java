package unnamed;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.Request;

/**
 * Sends requests that belong to no screen (counters, reports): on the application's network
 * manager, so they are neither shown nor cancelled with a page.
 */
public class RequestManager {

	private static RequestManager instance;

	private final NetManager netManager;

	private RequestManager() {
		netManager = NetManager.init(MyApplication.getInstance());
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void send(Request request) {
		netManager.send(request);
	}
}
