package unnamed;

/**
 * App settings. With the URL tag on, each request URL carries androidUrlTag=device id_time for
 * the server's logs.
 */
public class AppConfig {

	/** The app id of the QQ sign-in (stays blank). */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private static AppConfig instance;

	private boolean urlTagEnable = false;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public boolean isUrlTagEnable() {
		return urlTagEnable;
	}
}
