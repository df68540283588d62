package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the browser hint just closes it.
 */
public class BrowserHintCancelListener implements DialogInterface.OnClickListener {

	public BrowserHintCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
