package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quanorio.stock.trade.native_h5.NativeH5Operator;

/**
 * The native side of the web pages' "jrj" object: trade calls go to the broker-trade operator,
 * a page that needs the user asks for the login, and closeNativeWindow closes the page's screen.
 */
public class NativeH5Bridge {

	/**
	 * Told when a page asks for the login; returnUrl is the page to load once logged in.
	 */
	public interface WebViewLoginListener {
		void onWebViewLogin(String returnUrl);
	}

	private final Activity activity;
	private final NativeH5Operator tradeNativeH5Operator;
	private WebViewLoginListener loginListener;

	public NativeH5Bridge(Activity activity) {
		this.activity = activity;
		this.tradeNativeH5Operator = new NativeH5Operator(activity);
	}

	public void setWebViewOnLoginInterface(WebViewLoginListener listener) {
		this.loginListener = listener;
	}

	public NativeH5Operator getTradeNativeH5Operator() {
		return tradeNativeH5Operator;
	}

	/**
	 * Sends again the trade calls that waited for the trade password.
	 */
	public void refreshTradeNativeH5Operator() {
		tradeNativeH5Operator.refreshH5ConnHandler();
	}

	@JavascriptInterface
	public void jsCallNative(String fundId, String paramJsonStr) {
		tradeNativeH5Operator.jsCallNative(fundId, paramJsonStr);
	}

	@JavascriptInterface
	public void login(String returnUrl) {
		if (loginListener != null) {
			loginListener.onWebViewLogin(returnUrl);
		}
	}

	@JavascriptInterface
	public void closeNativeWindow() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
