package unnamed;

/** Stand-in for the share SDK's configuration under its other name (see ShareConfig). */
public class ShareManager extends ShareConfig {

	private ShareManager() {
		super(null, null);
	}

	public static ShareConfig getShareInstance() {
		return getInstance();
	}
}
