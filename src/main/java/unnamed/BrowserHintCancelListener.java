package unnamed;

import android.app.Activity;

/**
 * Cancelling the browser hint just closes it.
 */
public class BrowserHintCancelListener extends DismissClickListener {

	public BrowserHintCancelListener(Activity activity) {
	}
}
