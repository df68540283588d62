package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quanorio.tougu.dialog.PopupDialog;

/**
 * The pop-up page's chrome: a page that closes its window closes the pop-up.
 */
public class PopupChromeClient extends WebChromeClient {

	private final PopupDialog dialog;

	public PopupChromeClient(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCloseWindow(WebView window) {
		dialog.dismiss();
	}
}
