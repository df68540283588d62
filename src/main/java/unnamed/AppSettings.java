package unnamed;

/**
 * The app's settings of the quote refresh: how often (in seconds) the quote screens refresh on
 * Wi-Fi and on a mobile network while the market is open.
 */
public class AppSettings {

	private static AppSettings instance;

	private int wifiFreshFrequency = 5;
	private int freshFrequency = 15;

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public int getWifiFreshFrequency() {
		return wifiFreshFrequency;
	}

	public int getFreshFrequency() {
		return freshFrequency;
	}
}
