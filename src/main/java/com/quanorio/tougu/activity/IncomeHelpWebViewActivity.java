package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.zuhe.ConfirmOrderResult;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.net.URL;
import java.net.URLEncoder;

import unnamed.ApiHost;
import unnamed.AppLogger;
import unnamed.HttpHeaderUtils;
import unnamed.JsonRequest;
import unnamed.UserManager;

public class IncomeHelpWebViewActivity extends SimpleWebViewActivity {
	private static final String TAG = IncomeHelpWebViewActivity.class.getName();

	private Request request;

	public static final String BUNDLE_TITLE = "title";
	public static final String BUNDLE_URL = "url";

	@Override
	protected void initWebViewSetting() {
		super.initWebViewSetting();
		// Pages start at 25% zoom.
		webView.setInitialScale(25);
		// Replaces any client set by the superclass, so the routing below handles every link.
		webView.setWebViewClient(webViewClient);
	}

	@Override
	protected void handleUrl() {
		// Links that later go through the URL branch of the router get the same headers from
		// getHeaders(true).
		webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
	}

	/**
	 * Extras are stored under BUNDLE_TITLE and BUNDLE_URL; confirmOrder also calls this to open
	 * the payment page.
	 */
	public static void gotoWebViewActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, IncomeHelpWebViewActivity.class);
		intent.putExtra(BUNDLE_TITLE, title);
		intent.putExtra(BUNDLE_URL, url);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean handled = false;
		// While the web view has history, back goes to the previous page; only when there is none
		// does the superclass handle the key.
		if (keyCoder == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& webView != null && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCoder, event);
		}

		return handled;
	}

	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v(TAG, "url->" + url);
			if (!StringUtils.isEmpty(url) && url.startsWith(
					ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/portfolio/order/clientCallback.jspa?")) {
				// Only the query after "?" is split on "&". A piece counts only when it
				// reads status=1, with the value compared ignoring case. If no piece matches,
				// routing below continues.
				String[] splits = url.substring(url.indexOf('?') + 1).split("&");
				if (splits == null)
					return true;
				for (String split : splits) {
					String[] strs = split.split("=");
					if (strs != null && strs.length > 1 && "status".equals(strs[0]) && strs[1].equalsIgnoreCase("1")) {
						finish();
						return true;
					}
				}
			}

			// Runs the same status=1 check on the second callback address. If the URL has no '?',
			// indexOf gives -1 and the whole URL is split.
			if (!StringUtils.isEmpty(url) && url.startsWith(ApiHost.ITOUGU_JRJ_COM_CN + "/order/backconfirm.jspa")) {
				String[] splits = url.substring(url.indexOf('?') + 1).split("&");
				if (splits == null)
					return true;
				for (String split : splits) {
					String[] strs = split.split("=");
					if (strs != null && strs.length > 1 && "status".equals(strs[0]) && strs[1].equalsIgnoreCase("1")) {
						finish();
						return true;
					}
				}
			}
			// A callback URL whose status is not 1 falls through to the branches below, which
			// exclude one another.
			if (!StringUtils.isEmpty(url) && url.startsWith("aitougu://tougu")) {

				Intent data = new Intent();
				data.setAction(Intent.ACTION_VIEW);
				data.setData(Uri.parse(url));

				MainActivity.dealBrowserIntent(IncomeHelpWebViewActivity.this, data);
			} else if (!StringUtils.isEmpty(url) && url.indexOf("/portfolio/order/pay.jspa") > 0) {
				int paytype = parserPaytype(url);
				if (paytype == 1)
					confirmOrder(url);
				else
					view.loadUrl(url);

			} else if (!StringUtils.isEmpty(url) && url.indexOf("advisor.finance.example/ylb/tx.jspa") > 0) {
				// The guide URL is encoded so it stays a single query value inside the gateway
				// URL.
				String encodeUrl = URLEncoder.encode("https://8.finance.example/m/app/finaguide.html");
				String redirectUrl = String.format("https://8.finance.example/m/app/gateway.html?token=%s&userid=%s&url=%s",
						UserManager.getInstance().getAccessToken(), UserManager.getInstance().getUserId(), encodeUrl);
				FinacialWebViewActivity.gotoWebViewActivity(getContext(), "盈利宝理财", redirectUrl);
			} else {
				HtmlUtils.ClickSpanBean bean = HtmlUtils.getClickSpanBean(url);
				// HtmlUtils classifies the link; only plain URLs load in this view, and every
				// other type is handled by handleOnClick.
				if (HtmlUtils.TypeClick.URL == bean.type)
					view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
				else {
					HtmlUtils.handleOnClick(getContext(), bean);
				}
			}
			// Always true, so the WebView never navigates by itself; every load happens through
			// the explicit calls above.
			return true;
		}

		@Override
		// 证书校验失败时取消加载
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the page from loading when its certificate fails.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			offerBridgeTo(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(final WebView webView, int errorCode, String description, final String faillUrl) {
			super.onReceivedError(webView, errorCode, description, faillUrl);
			AppLogger.error("WebViewActivity", "onReceivedError");
			// A blank document replaces the browser's own error page, and the retry panel below
			// covers the content area.
			webView.loadDataWithBaseURL(null, "<html><head><title>示例顾问-示例财经</title></head><body></body></html>",
					"text/html", "utf-8", null);
			content.setVisibility(View.GONE);
			loadVg.setVisibility(View.VISIBLE);
			loadIv.setBackgroundResource(R.drawable.icon_nonet);
			loadTv.setText("网络连接异常，请点击屏幕重试");
			loadVg.setClickable(true);
			// Tapping reloads the URL that failed and swaps the panels back; another error sets up
			// this listener again.
			loadVg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					webView.loadUrl(faillUrl);
					loadVg.setVisibility(View.GONE);
					content.setVisibility(View.VISIBLE);
				}
			});
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	};

	private int dipToPixels(int dip) {
		Resources r = getResources();
		// Converts dp to pixels and truncates the result, so 10 dp at density 2.0 gives 20.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int) px;
	}

	private void confirmOrder(String url) {
		parserPaytype(url);
		Log.e(TAG, url);
		// The loading dialog opens in onStart and closes in onEnd, tied to this request.
		send(new JsonRequest<ConfirmOrderResult>(0, url,
				new RequestHandlerListener<ConfirmOrderResult>(getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						showDialog(request, "加载中...");
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideDialog(request);
					}

					@Override
					public void onSuccess(String info, ConfirmOrderResult result) {
						// A status of 1 carries a token id, which is appended to the gateway URL
						// and opened in a new instance of this screen; any other status only shows
						// a toast.
						if (result.getStatus() == 1) {
							AppLogger.error(TAG, "获取touken成功");
							gotoWebViewActivity(IncomeHelpWebViewActivity.this, "订单",
									"https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=" + result.getTokenId());
						} else {
							Toast.makeText(IncomeHelpWebViewActivity.this, "获取touken失败", Toast.LENGTH_SHORT).show();
							AppLogger.error(TAG, "获取touken失败");
						}
					}

					@Override
					public void onFailure(String message, int statusCode, String throwable, Object extraData) {
						super.onFailure(message, statusCode, throwable, extraData);
					}
				}, ConfirmOrderResult.class));
	}

	private int parserPaytype(String url) {
		int type = -1;
		try {
			URL _url = new URL(url);

			String query = _url.getQuery();
			if (query != null) {
				String params[] = query.split("&");
				if (params != null && params.length != 0)
					for (String p : params) {
						String s[] = p.split("=");
						if (s == null || s.length != 2)
							continue;
						String key = s[0];
						String _value = s[1];
						if ("payType".equals(key)) {
							type = Integer.parseInt(_value);
							break;
						}
					}
			}
		} catch (Exception e) {
		}
		return type;
	}
}
