/*
 * Base for a single HTTP request run as a Runnable: run() checks cancellation, tells the listener
 * the request is starting, calls the subclass's doRequest(), passes the response through
 * TradeResponseFilter, then reports success, failure and finish to the HttpResponseListener and
 * writes a trade log entry when a context is set. Subclasses supply the method, charset, abort and
 * the actual transfer. This class holds the URL, the header list, the listener and the
 * canceled/finished flags that run() and isDone() read. updateAccessToken() posts the stored SSO
 * login token for a new access token and, on success, sends a fresh copy of this request through
 * the default HttpClient.
 */
package com.quanorio.stock.trade.net.request;

import android.content.Context;
import android.os.Looper;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.ConnectionManager;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.reponse.HttpResponse;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.reponse.HttpResponseListener;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.TradeConfig;
import com.quanorio.trade.base.TradeResponseFilter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求基类
 * 
 */
public abstract class HttpRequest implements Runnable {

	private final static String TAG = "HttpRequest";

	private final static int PRE_REQUEST = 1;
	private final static int FINISH_REQUEST = 2;
	private final static int ERROR_REQUEST = 3;

	protected String requestUrl;
	/**
	 * Headers are appended in call order and nothing here removes duplicates, so adding the same
	 * key twice leaves two entries.
	 */
	protected List<HttpHeader> headerList = new ArrayList<HttpRequest.HttpHeader>();

	/**
	 * Read through isCanceled(). Once true, run() stops before or after doRequest() and skips the
	 * success, failure and finish messages.
	 */
	protected boolean canceled = false;
	/**
	 * Set only at the end of run() when the request was not canceled, whether it succeeded, failed
	 * or was filtered.
	 */
	protected boolean finished = false;

	// 重试发送次数
	private static int MAX_RETRY_TIMES = 1;

	// 用于处理响应处理类
	private HttpResponseListener httpResponseHandler;
	protected Context cxt;
	protected HttpURLConnection urlConnection;

	public HttpRequest(String requestUrl) {

		this.requestUrl = requestUrl;
	}

	/**
	 * 设置请求的编码
	 * 
	 * @param requestCharset
	 */
	public abstract void setRequestCharset(String requestCharset);

	/**
	 * 取消请求
	 */
	public abstract void abort();

	public abstract String getRequestMethod();

	/**
	 * 执行请求
	 * 
	 * @throws IOException
	 */
	public abstract HttpResponse doRequest() throws IOException;

	/**
	 * 设置连接管理器
	 * 
	 * @param connectionManager
	 */
	public abstract void setConnectionManager(ConnectionManager connectionManager);

	public abstract void addDefaultHttpHeader(Context context);

	public void addRequestHeader(HttpHeader httpHeader) {
		this.headerList.add(httpHeader);
	}

	/**
	 * A null map is ignored. Each entry becomes one header appended after any existing ones, in
	 * the map's iteration order.
	 */
	public void addRequestHeaders(Map<String, String> headers) {
		if (headers != null) {
			for (String string : headers.keySet()) {
				HttpHeader ht = new HttpHeader(string, headers.get(string));
				this.headerList.add(ht);
			}
		}
	}

	public List<HttpHeader> getHeaderList() {
		return headerList;
	}

	/**
	 * Stores the given list itself, so later additions through addRequestHeader also change the
	 * caller's list.
	 */
	public void setHeaderList(List<HttpHeader> headerList) {
		this.headerList = headerList;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * This has a side effect: each call made while canceled sends another cancel message to the
	 * listener, and run() and isDone() call it several times.
	 */
	public boolean isCanceled() {
		if (canceled && httpResponseHandler != null) {
			httpResponseHandler.sendCancelMessage();
		}
		return canceled;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Because it goes through isCanceled(), checking a canceled request here also sends a cancel
	 * message.
	 */
	public boolean isDone() {
		return isCanceled() || isFinished();
	}


	public HttpURLConnection getUrlConnection() {
		return urlConnection;
	}

	public void setUrlConnection(HttpURLConnection urlConnection) {
		this.urlConnection = urlConnection;
	}

	@Override
	public void run() {
	    //发前置请求
        boolean flag = false;
		// A request canceled before it starts sends neither a start nor a finish message, and
		// finished stays false.
		if (!isCanceled()) {
			if (httpResponseHandler != null) {
				httpResponseHandler.sendStartMessage();
			}
			// retry is incremented in the loop test, so it is 1 on the first pass. With
			// MAX_RETRY_TIMES at 1 the body runs once, and the retry message (retry > 1) needs a
			// larger limit.
			int retry = 0;
			Exception exception = null;
			while (retry++ < MAX_RETRY_TIMES) {
				try {
					// Returning here skips the finish message and leaves finished false.
					if (isCanceled()) {
						return;
					}

					if (retry > 1 && httpResponseHandler != null) {
						httpResponseHandler.sendRetryMessage(retry - 1);
					}
					// 真正发送请求
					HttpResponse responseMessage = doRequest();
					// A true result means the filter handled the response, so it is neither sent
					// to the listener nor logged here. flag also suppresses the failure message
					// after the loop.
					flag = TradeResponseFilter.filterResponse(this, responseMessage);
					if(!flag){
					    //過濾沒有結果，訪問Handler回调成功信息;
					    if (!isCanceled()) {
				            if (httpResponseHandler != null) {
				                httpResponseHandler.sendResponseMessage(responseMessage);
				                // Clears an error from an earlier attempt so the failure message
				                // is not sent after a later success.
				                exception = null;
				            }
                        }
					    handleResponseForUpdateLog(responseMessage, null);
					}
					
					// Any doRequest() that returns ends the loop, whatever its status code; only a
					// thrown exception leads to another attempt.
					break;
				} catch (SocketTimeoutException e) {
					exception = e;
					Logger.error(TAG, "SocketTimeoutException 网络错误！", e);
				} catch (IOException e) {
					exception = e;
					Logger.error(TAG, "IOException 网络错误！", e);
				} catch (Exception e) {
					// Catching Exception also covers runtime errors from the filter or from the
					// listener's success callback, which are then reported as a failure.
					exception = e;
					Logger.error(TAG, "Exception 网络错误！", e);
				}
			}

			if (!isCanceled()) {
				// With several attempts, only the last exception is reported.
				if (!flag && exception != null && httpResponseHandler != null) {
					httpResponseHandler.sendFailureMessage(null, exception);
					//异常
					handleResponseForUpdateLog(null, exception);
				}
				if (httpResponseHandler != null) {
					httpResponseHandler.sendFinishMessage();
				}
				finished = true;
			}
		}
	}

	public HttpResponseListener getHttpResponseListener() {
		return httpResponseHandler;
	}

	public void setHttpResponseListener(HttpResponseListener httpResponseHandler) {
		this.httpResponseHandler = httpResponseHandler;
	}

	public Context getCxt() {
		return cxt;
	}

	public void setCxt(Context cxt) {
		this.cxt = cxt;
	}

	/**
	 * 记录请求结果日志
	 * 
	 * @param responseMessage
	 * @param exception
	 */
	private void handleResponseForUpdateLog(HttpResponse responseMessage, Exception exception) {
		// Nothing is logged without a context. A response is logged with its status code and
		// message, an exception with status -1, and each kind with its own fixed code string.
		if (getCxt() != null) {
			if (responseMessage != null) {
				JRJAppApplication.getInstance().getTradeLogUpdate()
						.addLog("10008", getRequestUrl(), responseMessage.getStatusCode(), responseMessage.getResponseMsg());
			} else if (exception != null) {
				JRJAppApplication.getInstance().getTradeLogUpdate()
						.addLog("20000", getRequestUrl(), -1, "exception网络错误");
			}
		}
	}

	/**
	 * 更新AccessToken
	 */
	public void updateAccessToken() {

		// The token request gets its own listener. This request's listener is only handed to the
		// copy made after a successful refresh.
		HttpPost post = new HttpPost("https://sso.broker.example/sso/passport/getAccessToken.jsp");
		// 更新token
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("loginToken", TradeConfig.getSsoLoginToken());
		postData.put("passportId", JRJAppApplication.getInstance().getLoginUser().getUserId());
		postData.put("charset", "utf8");

		post.setPostData(StringUtils.getUrlEncoderParams(postData));
		post.addRequestHeader(new HttpHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8"));
		// The handler is built on the main looper. Its onSuccess parses the body as JSON and
		// treats resultCode "0" as success.
		post.setHttpResponseListener(new HttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String body) {
				Logger.error(TAG, body);
				try {
					final JSONObject jsonObject = new JSONObject(body);
					final String resultCode = jsonObject.optString("resultCode");
					// On success the token is stored in both TradeConfig and AppInfo.jrjToken
					// before the copy is sent.
					if (resultCode.equals("0")) {
						// 刷新Token
						String id = jsonObject.optString("passportId");
						String token = jsonObject.optString("accessToken");
						TradeConfig.updateSsoAccessToken(id, token);
						AppInfo.jrjToken = token;

						// 重新发送请求
						if (HttpRequest.this instanceof HttpGet) {
							// The copy reuses this request's URL, the same header list object and
							// the same listener, so the caller's callbacks fire for the resent
							// request. Request types other than the three checked here are not
							// resent.
							HttpGet httpGet = new HttpGet(HttpRequest.this.getRequestUrl());
							httpGet.setHeaderList(HttpRequest.this.getHeaderList());
							httpGet.setHttpResponseListener(HttpRequest.this.getHttpResponseListener());
							HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance()).execute(httpGet);
						} else if (HttpRequest.this instanceof HttpPost) {
							HttpPost bandingHttpPost = new HttpPost(HttpRequest.this.getRequestUrl());
							bandingHttpPost.setHeaderList(HttpRequest.this.getHeaderList());
							// Only the POST copy carries a body, taken from this request's
							// postData.
							bandingHttpPost.setPostData(((HttpPost) HttpRequest.this).getPostData());
							bandingHttpPost.setHttpResponseListener(HttpRequest.this.getHttpResponseListener());
							HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance()).execute(bandingHttpPost);
						} else if (HttpRequest.this instanceof HttpImgGet) {
							// 图片url
							HttpImgGet httpImgGet = new HttpImgGet(HttpRequest.this.getRequestUrl());
							httpImgGet.setHeaderList(HttpRequest.this.getHeaderList());
							httpImgGet.setHttpResponseListener(HttpRequest.this.getHttpResponseListener());
							HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance()).execute(httpImgGet);
						}
					} else {
						// 更新失败，提示返回信息
						JRJAppApplication.getInstance().makeToast(jsonObject.optString("resultMsg"));
					}
				} catch (Exception e) {
					// A body that is not valid JSON ends up here and is only logged; no toast or
					// resend follows.
					Logger.error(TAG, " ", e);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				// A failed token request only shows its error text; the original request is not
				// resent.
				JRJAppApplication.getInstance().makeToast(error_msg);
			}

			@Override
			public void onFinish() {
			}
		});
		// 发送更新Token请求
		HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance(), true).execute(post, true);
	}

	/**
	 * 包含请求头信息
	 * 
	 */
	public static class HttpHeader {
		/**
		 * Mutable key/value pair; neither part is checked for null.
		 */
		private String key;
		private String value;

		public HttpHeader(String _key, String _value) {
			this.key = _key;
			this.value = _value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
}
