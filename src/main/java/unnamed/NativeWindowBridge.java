package unnamed;

import android.webkit.JavascriptInterface;

import com.quanorio.tougu.dialog.PopupDialog;

/**
 * The native side of the pop-up page's "closeNativeWindow" object: the page closes the pop-up.
 */
public class NativeWindowBridge {

	private final PopupDialog dialog;

	public NativeWindowBridge(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@JavascriptInterface
	public void closeNativeWindow() {
		dialog.context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
}
