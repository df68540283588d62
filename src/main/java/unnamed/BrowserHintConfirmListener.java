/*
 * Closes the hint dialog and hands the stored URL to whatever app handles a VIEW intent, usually
 * the browser.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirming opens the account-opening page in the phone's browser.
 */
public class BrowserHintConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;
	private final String url;

	public BrowserHintConfirmListener(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, so it is not left showing over this activity.
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
