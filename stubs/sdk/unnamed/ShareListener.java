package unnamed;

/** Stand-in for the share SDK's result listener of one share. */
public interface ShareListener {

	void onSuccess();

	void onFailure();

	void onCancel();
}
