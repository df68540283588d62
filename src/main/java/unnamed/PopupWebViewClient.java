package unnamed;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanorio.tougu.dialog.PopupDialog;

/**
 * The pop-up page's links: the login link asks a signed-out user to log in; other links go to
 * PopupDialog.onLoad (web links load in the pop-up, app links open their screen).
 */
public class PopupWebViewClient extends WebViewClient {

	private final PopupDialog dialog;

	public PopupWebViewClient(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.indexOf("virtual/passportLogin") > 0 && !UserManager.getInstance().isLogin()) {
			dialog.gotoLoginActivity(new Bundle());
		} else {
			dialog.onLoad(url);
		}
		return true;
	}
}
