package unnamed;

/**
 * The app's Sina Weibo sign-in settings (the app key stays blank).
 */
public class SinaConfig {

	public static final String APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";
	public static final String SCOPE = "all";
}
