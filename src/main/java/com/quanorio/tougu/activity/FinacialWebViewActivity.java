/*
 * Hosts financial pages in a WebView that sends the extra HTTP headers from HttpHeaderUtils with
 * its loads and takes over all link navigation. The webViewClient routes each clicked link by its
 * path: trade pages need a logged-in user and may pass through a gateway page that carries the
 * access token, and some app paths open MainActivity, close the screen or start a background
 * header check. Other links go to HtmlUtils. A load error of -1 triggers onAccessTokenFailure,
 * which fetches a new access token and reloads the failed page; other errors show a retry overlay.
 * onKeyDown walks the WebView history so that Back skips the intermediate pages of the trade flow.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AccountUrls;
import unnamed.AppLogger;
import unnamed.HttpHeaderUtils;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * 
 * 专门用于金融界相关的内嵌浏览器
 */
public class FinacialWebViewActivity extends SimpleWebViewActivity {

	public final static String BUNDLE_TITLE = "title";
	public final static String BUNDLE_URL = "url";

	/**
	 * Fixed user agent string, applied in initWebViewSetting to every page this WebView loads.
	 */
	private final static String UA = "Mozilla/5.0 (Linux; U; Android 4.3; zh-cn; A0001 Build/JLS36C) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

	private static final String TAG = FinacialWebViewActivity.class.getName();
	/** 最后一次加载的url */
	private String lastUrl;

	private Request request;

	/**
	 * Adds to the parent's settings: no zoom controls, no cache so each page is fetched fresh, the
	 * fixed UA, plugins on and no web database. It also installs webViewClient, which the link
	 * handling below needs.
	 */
	@Override
	protected void initWebViewSetting() {
		super.initWebViewSetting();
		// 不显示缩放控件
		webView.getSettings().setBuiltInZoomControls(false);
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置UA
		webView.getSettings().setUserAgentString(UA);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDatabaseEnabled(false);
		webView.setWebViewClient(webViewClient);
	}

	/**
	 * The first load goes out with the same headers that every intercepted link uses, so all pages
	 * are requested alike.
	 */
	@Override
	protected void handleUrl() {
		webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
	}

	/**
	 * Makes every navigation decision and shares lastUrl and the isKeyBack flag with the activity.
	 */
	WebViewClient webViewClient = new WebViewClient() {

		ArrayList<String> mUrls = new ArrayList<String>();

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			super.onUnhandledKeyEvent(view, event);
		}

		// Always returns true, so the WebView never follows a link on its own. Each branch loads
		// the link itself with the headers, opens another screen, or finishes, and each branch
		// clears the Back flag that onKeyDown sets.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			Log.v(TAG, "url->" + url);
			lastUrl = url;

			// The order-purchase pages (cq1, jjgm1) need a logged-in user. Without one, the login
			// screen opens and the WebView stays on its current page.
			if (!StringUtils.isEmpty(url) && url.indexOf("/m/trade/cq1.html") > 0
					|| url.indexOf("/m/trade/jjgm1.html") > 0) {
				if (!UserManager.getInstance().isLogin()) {
					startActivity(new Intent(getContext(), NewLoginActivity.class));
				} else {
					// 带isgetaway=1的地址经网关跳转
					if (url.indexOf("isgetaway=1") > 0) {
						// The link is URL-encoded and passed as the url parameter of the gateway
						// page, together with the access token and user id. The encoded link still
						// contains "isgetaway", and onKeyDown relies on that to recognise the
						// gateway entry in the history.
						String cbackurl = URLEncoder.encode(url);
						String gatewayurl = String
								.format("https://8.quanorio.com.cn/m/app/gateway.html?token=%s&userid=%s&url=%s",
										UserManager.getInstance()
												.getAccessToken(),
										UserManager.getInstance().getUserId(),
										cbackurl);
						view.loadUrl(gatewayurl, HttpHeaderUtils.getHeaders(true));
					} else {
						view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
					}
				}
				setKeyBack(false);
			} else if (!StringUtils.isEmpty(url) && url.indexOf("/m/app/_app.html") > 0) {
				// 跳转到主页的理财购买列表
				Intent intent = new Intent();
				intent.putExtra("buy_financial", 1);
				intent.setClass(getContext(), MainActivity.class);
				startActivity(intent);
				setKeyBack(false);
			} else if (!StringUtils.isEmpty(url)
					&& url.indexOf("m/app/logfail.jsp") > 0) {
				// For the login-failure page, the response headers are checked in the background,
				// then the activity's own title is restored and the title bar is shown.
				doAccessError();
				setKeyBack(false);
				setTitle(FinacialWebViewActivity.this.title);
				showTitle();
			} else if (!StringUtils.isEmpty(url)
					&& url.indexOf("/m/app.html") > 0) {
				// Reaching the app home path closes this screen instead of loading the page.
				finish();
				setKeyBack(false);
			} else {
				// HtmlUtils classifies the remaining links. Only URL-type links load in this
				// WebView; every other type goes to HtmlUtils.handleOnClick.
				HtmlUtils.ClickSpanBean bean = HtmlUtils
						.getClickSpanBean(url);
				if (HtmlUtils.TypeClick.URL == bean.type) {
					view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
				} else {
					HtmlUtils.handleOnClick(getContext(), bean);
				}
				setKeyBack(false);
			}
			return true;
		}

		// Requests the activity's url field with a plain HttpGet on a new thread, without the
		// WebView headers, and reads the retcode response header. Of the values it checks, only -2
		// opens the login screen. Exceptions are swallowed, and the finally block always shuts
		// down the connection manager.
		private void doAccessError() {
			final HttpGet httpGet = new HttpGet(url);
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpResponse response = httpClient.execute(httpGet);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							Header[] headers = response.getAllHeaders();
							StringBuilder sb = new StringBuilder();
							sb.append("{");
							int length = headers.length;
							// 没有retcode头时为"-100"
							String retcode = "-100";
							// Builds a log string from the headers up to and including the first
							// retcode header. The loop stops there, so headers after it are not
							// logged.
							for (int i = 0; i < length; i++) {
								Header header = headers[i];
								String name = header.getName();
								String value = header.getValue();
								sb.append(name).append("=").append(value)
										.append(",");
								if ("retcode".equals(name)) {
									retcode = value;
									break;
								}
							}
							sb.append("}");
							Log.v(TAG, "HEADER->" + sb.toString());
							if ("-1".equals(retcode)) {
							} else if ("1".equals(retcode)) {
							} else if ("2".equals(retcode)) {
							} else if ("-2".equals(retcode)) {
								startActivity(new Intent(getContext(),
										NewLoginActivity.class));
								return;
							}
						}
					} catch (Exception e) {
					} finally {
						httpClient.getConnectionManager().shutdown();
					}
				}
			}).start();
		}

		// Reads the stream line by line and appends a newline after each line. If an IOException
		// occurs, it returns whatever was read before it.
		public String convertToString(InputStream in) {
			StringBuffer sb = new StringBuffer();
			String readerline;
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(in));
			try {
				while ((readerline = bufferedreader.readLine()) != null) {
					sb.append(readerline + "\n");
				}
			} catch (IOException e) {
			}
			return sb.toString();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancels the load on any SSL error, so a page with a certificate problem is not
			// shown.
			handler.cancel();
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg) {
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			offerBridgeTo(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// When checkGoBack() is true, a close icon appears in titleLeft2 and its clicks go to
			// the activity's onClick; otherwise the icon is hidden.
			if (checkGoBack()) {
				titleLeft2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_web_close));
				titleLeft2.setVisibility(View.VISIBLE);
				titleLeft2.setOnClickListener(FinacialWebViewActivity.this);
			} else {
				titleLeft2.setVisibility(View.GONE);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		// Blank page with only a title, loaded over a failed page in place of the WebView's
		// default error page.
		private static final String FAILED_LOAD_TEXT = "<html><head><title>爱投顾-金融界</title></head><body></body></html>";

		@Override
		public void onReceivedError(final WebView webView, int errorCode,
				String description, final String faillUrl) {
			super.onReceivedError(webView, errorCode, description, faillUrl);
			AppLogger.error("FinacialWebViewActivity", "onReceivedError errorCode->" + errorCode +
					" description->" + description);
			// Error code -1 (WebViewClient.ERROR_UNKNOWN) is treated as an expired access token:
			// the token is refreshed and faillUrl reloaded. Any other code shows the no-network
			// overlay.
			if (errorCode == -1) {
				onAccessTokenFailure(webView, faillUrl, getContext(),
						FinacialWebViewActivity.this);
			} else {
				webView.loadDataWithBaseURL(null, FAILED_LOAD_TEXT, "text/html", "utf-8", null);
				content.setVisibility(View.GONE);
				loadVg.setVisibility(View.VISIBLE);
				loadIv.setBackgroundResource(R.drawable.icon_nonet);
				loadTv.setText("网络连接异常，请点击屏幕重试");
				loadVg.setClickable(true);
				// Tapping the overlay reloads the failed URL, without the extra headers, and swaps
				// the overlay back for the content.
				loadVg.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						webView.loadUrl(faillUrl);
						loadVg.setVisibility(View.GONE);
						content.setVisibility(View.VISIBLE);
					}
				});

			}
		}

	};

	/**
	 * Set to true when onKeyDown handles Back, and reset to false by every intercepted link.
	 */
	private boolean isKeyBack;

	private boolean isKeyBack() {
		return isKeyBack;
	}

	private void setKeyBack(boolean isKeyBack) {
		this.isKeyBack = isKeyBack;
	}

	/**
	 * Stores the title and url under BUNDLE_TITLE and BUNDLE_URL.
	 */
	public static void gotoWebViewActivity(Context context, String title,
			String url) {
		Intent intent = new Intent();
		intent.setClass(context, FinacialWebViewActivity.class);
		intent.putExtra(BUNDLE_TITLE, title);
		intent.putExtra(BUNDLE_URL, url);
		context.startActivity(intent);
	}

	/**
	 * Handles only a Back press while the WebView has history; every other key goes to the parent.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
				&& webView != null && webView.canGoBack()) {
			setKeyBack(true);
			if (webView.canGoBack()) {
				WebBackForwardList historyList = webView.copyBackForwardList();
				int index = historyList.getCurrentIndex();
				// At index 0 or 1 the activity finishes instead of going back. Example: with
				// history [home, detail] the index is 1, so Back closes the screen rather than
				// returning to home.
				if (index > 1) {
					String currentUrl = historyList.getItemAtIndex(index)
							.getUrl();
					if (currentUrl != null
							&& (currentUrl.contains("/m/trade/cq1.html") || currentUrl
									.contains("/m/trade/jjgm1.html"))) {
						// A trade URL that also contains addbank jumps back three entries.
						// Otherwise, if the previous entry is the gateway, Back skips it. Example:
						// with history [list, detail, gateway, cq1] at index 3,
						// goBackOrForward(-2) lands on detail.
						if (currentUrl.contains("/m/user/addbank.html")) {
							webView.goBackOrForward(-3);
							return true;
						} else {
							String preUrl = historyList.getItemAtIndex(
									index - 1).getUrl();
							if (preUrl != null && preUrl.contains("isgetaway")) {
								webView.goBackOrForward(-2);
								return true;
							} else {
								webView.goBack();
								return true;
							}
						}
					} else {
						webView.goBack();
						return true;
					}

				} else {
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Converts dp to pixels with the display metrics, dropping the fractional part.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	@Override
	public void onDestroy() {
		// Deletes the WebView database files before the parent's teardown runs.
		getContext().deleteDatabase("webview.db");
		getContext().deleteDatabase("webviewCache.db");
		super.onDestroy();
	}

	/**
	 * 重新获取accessToken，成功后重新加载失败的页面
	 */
	private static void onAccessTokenFailure(final WebView webView,
			final String faillUrl, final Context context,
			RequestHost requestUi) {
		// Static, so it works only through its arguments and UserManager; requestUi sends the
		// request.
		Log.v(TAG, "onAccessTokenFailure");
		// A refresh needs both passportId and loginToken. If either is empty, the method returns
		// silently and the failed page stays as it is.
		if (StringUtils.isEmpty(UserManager.getInstance().getPassportId())
				|| StringUtils
				.isEmpty(UserManager.getInstance().getLoginToken())) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginToken", UserManager.getInstance().getLoginToken());
		params.put("passportId", UserManager.getInstance().getPassportId());
		params.put("charset", "utf8");
		AppLogger.error(TAG, AccountUrls.GET_ACCESS_TOKEN);
		AppLogger.error(TAG, params.keySet().toString());

		// Calls the access-token endpoint with the loginToken, the passportId and charset=utf8.
		JsonRequest<LoginResultBean> request = new JsonRequest<LoginResultBean>(
				1, AccountUrls.GET_ACCESS_TOKEN,
				params,
				new RequestHandlerListener<LoginResultBean>(context) {

					@Override
					public void onStart(Request sender) {
						super.onStart(sender);
					}

					@Override
					public void onEnd(Request sender) {
						super.onEnd(sender);
					}

					@Override
					public void onSuccess(String text, LoginResultBean resultData) {
						PointLogger
								.getInstance()
								.addLog(
										"10002",
										AccountUrls.GET_ACCESS_TOKEN,
										String.valueOf(resultData
												.getResultCode()),
										resultData.getResultMsg());
						Log.v(TAG, "onAccessTokenFailure onSuccess");

						// Only a result code of 0 with a non-empty token counts. The token is then
						// stored in UserManager and saved before faillUrl is reloaded; any other
						// result is only logged.
						if (resultData.getResultCode() == 0
								&& !StringUtils.isEmpty(resultData
										.getAccessToken())) {
							UserManager.getInstance().setAccessToken(
									resultData.getAccessToken());
							// 保存用户信息
							UserManager.saveUserInfo(context,
									UserManager.getInstance());
							webView.loadUrl(faillUrl,
									HttpHeaderUtils.getHeaders(true));
							Log.v(TAG,
									"onAccessTokenFailure onSuccess setuserinfo");
						}
					}

					@Override
					public void onFailure(String tag, int code, String message,
										  Object data) {
						Log.v(TAG, "onAccessTokenFailure onFailure");
						// A LoginResultBean payload is logged the same way as a success. Any other
						// failure falls back to the listener's default handling.
						if (data != null && data instanceof LoginResultBean) {
							LoginResultBean resultData = (LoginResultBean) data;
							PointLogger
									.getInstance()
									.addLog(
											"10002",
											AccountUrls.GET_ACCESS_TOKEN,
											String.valueOf(resultData
													.getResultCode()),
											resultData.getResultMsg());
						} else {
							super.onFailure(tag, code, message, data);
						}
					}
				}, LoginResultBean.class);

		requestUi.send(request);
	}

}
