/*
 * Bridges a WebView page to native features: the page calls jsCallNative with a function id and a
 * JSON parameter object, which is flattened into a string map and dispatched by FundType. Most ids
 * open a native screen or hand off to an account manager. The proxy id builds an H5ConnHandler
 * that sends the HTTP request natively and returns the result to a named JavaScript callback
 * through the WebViewJSCallBack. Proxy handlers are kept in a list so refreshH5ConnHandler can
 * replay them, and a handler leaves it only on a usable success. Set the callback before any proxy
 * request, since each handler copies it when created.
 */
package com.quanorio.stock.trade.native_h5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quanorio.stock.trade.BankFundTransActivity;
import com.quanorio.stock.trade.HuiGouListActivity;
import com.quanorio.stock.trade.PersonalFundActivity;
import com.quanorio.stock.trade.TradePasswordConfirmActivity;
import com.quanorio.stock.trade.commen.CheckLoginControl;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.trade.response.CheckLoginResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.BindAccountManager;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.OpenAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeH5Operator implements BaseNatevieH5Data{
	public final static String NativeDom = DOM;
	private Context context;
	private WebViewJSCallBack mWebViewJSCallBack;
	/**
	 * Proxy handlers added on dispatch and removed in handelRequestSuccess; those that failed or
	 * hit a failed login check remain here for refreshH5ConnHandler.
	 */
	private List<H5ConnHandler> mH5ConnHandlers = new ArrayList<H5ConnHandler>();
	
	public NativeH5Operator(Context mContext) {
		context = mContext;
	}
	
	public static interface WebViewJSCallBack{
		public void callbackJS( String callback, String result );
	}

	/**
	 * Entry point exposed to page JavaScript; an empty or unknown id is ignored, an absent
	 * parameter string dispatches with an empty map, and malformed JSON returns before dispatch.
	 * Each value goes through toString, so a nested "header":{"a":"b"} becomes the text {"a":"b"},
	 * which H5ConnHandler parses again later.
	 */
	@JavascriptInterface
	public void jsCallNative( String fundId, String paramJsonStr ) {
		Logger.debug(TAG, "fundId = " + fundId);
		if(!StringUtils.isEmpty(fundId)){
			FundType type = FundType.getTypeById(fundId);
			if(type!=null){
				Map<String, String> params = new HashMap<String, String>();
				if(!StringUtils.isEmpty(paramJsonStr)){
					try {
						JSONObject _jsonObject = new JSONObject(paramJsonStr);
						Iterator<String> _iterator = _jsonObject.keys();
						while(_iterator.hasNext()){
							String key = _iterator.next();
							params.put(key, _jsonObject.get(key).toString());
						}
						Logger.verbose(TAG, "params->"+params);
					} catch (JSONException e) {
						Log.v(TAG, "e->"+e);
						return;
					}

				}
				handleDetail(context,type, params);
			}
		}
	}
	
	
	public List<H5ConnHandler> getConnCache(){
		return mH5ConnHandlers;
	}
	
	/**
	 * Null handlers are skipped; adding the same handler twice stores it twice, and
	 * ArrayList.remove drops only the first copy.
	 */
	public void addConnToCache(H5ConnHandler mConnHandler){
		if(getConnCache()!=null&&mConnHandler!=null){
			getConnCache().add(mConnHandler);
		 }
	}
	
	public void removeConnFromCache(H5ConnHandler mConnHandler){
		if(getConnCache()!=null&&mConnHandler!=null){
			getConnCache().remove(mConnHandler);
		 }
	}
	
	
	/**
	 * Only six of the seven FundType constants have a case here; h5CheckAccountLogin falls to
	 * default and nothing happens.
	 */
	private void handleDetail(Context context,FundType type, Map<String, String> map) {
		if(type!=null&&map!=null){
			switch(type){
						
			case openAccount:
				//功能1 （开户）
				OpenAccountFuncHandle.funcOprator(context, map);
				break;
			case h5conn:
				//功能2 （h5 代理http请求,请求结果通知到H5）
				H5ConnHandler mCH5onnHandler = new H5ConnHandler(
						context, map, mWebViewJSCallBack);
				// Cached before it starts, so it can be replayed later if its response does not
				// clear it.
				addConnToCache(mCH5onnHandler);
				mCH5onnHandler.doH5ConnHandler();	
				break;
			case bankFundTrans:
				//功能3 （银证转账）
				BankFundTransHandle.funcOprator(context, map);
				break;				
			case reverseRepo:
				//功能4 （逆回购）
				ReverseRepoHandle.funcOprator(context, map);
				break;					
			case fundComplaint:
				//功能5 （基金申述）
				FundComplaintHandle.funcOprator(context, map);
				break;		
			case brokerBind:
				//功能6 （券商绑定）
				BrokerBindHandle.funcOprator(context, map);
				break;			
			default:
						break;
			}
		}
	}
	
	/**
	 * Re-sends every cached request through each handler's own Handler; nothing is removed here,
	 * only when a later response clears it.
	 */
	public void refreshH5ConnHandler(){
		if(getConnCache()!=null){
			for(H5ConnHandler mCH5onnHandler : getConnCache()){
				mCH5onnHandler.doH5ConnHandler();	
			 }	
			
		}
	}
	
	/**
	 * Wraps one proxy request; the method, url, callback, params and header keys are read from the
	 * map each time doRequest runs, so a replay reuses the same values.
	 */
	public class H5ConnHandler{
		private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
		private Context mContext;
		private WebViewJSCallBack mWebViewJSCallBack;
		private Map<String, String> parammap;
		
		public H5ConnHandler(Context context, Map<String, String> map,WebViewJSCallBack webViewJSCallBack){
			mContext = context;
			parammap = map;
			mWebViewJSCallBack = webViewJSCallBack;
		}	
		
		/**
		 * Made with the no-argument Handler constructor, so it is bound to the Looper of the
		 * thread that constructs this H5ConnHandler, and doRequest runs on that thread.
		 */
		Handler mRequestHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				doRequest();
			}
		};	
		
		/**
		 * The new thread only posts an empty message, and the request is built in handleMessage on
		 * the Handler's thread; with a null context nothing is sent.
		 */
		public void doH5ConnHandler()
		{
			if(mContext!=null){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						mRequestHandler.sendEmptyMessage(0);
					}
				}).start();			
			}
		}
		
		protected String getParamsEncoding() {
	        return DEFAULT_PARAMS_ENCODING;
	    }
		
	    public String getBodyContentType() {
	        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	    }		
	    
	    
		/**
		 * Only the exact lowercase strings post and get are handled; any other method, including
		 * null or "POST", builds nothing and returns without calling the page back. A post sends
		 * the params text unchanged as a form-encoded body, while a get parses params as JSON into
		 * a map that HttpConfig puts into the URL. Header entries are added after the Content-Type
		 * header.
		 */
		public void doRequest() {
			String method = parammap.get("method");
			String requestUrl = parammap.get("url");
			String callBack = parammap.get("callback");
			String params = parammap.get("params");
			Map<String, String> headermap = createMapFromJson(parammap.get("header"));
			HttpResponseHandler httpResponseHandler = getHttpResponseHandler(method, requestUrl, callBack);
			HttpRequest mHttpRequest = null;
			if ("post".equals(method)) {
				mHttpRequest = new HttpPost(
						HttpConfig.getFormatPostUrlWithDomain(requestUrl));
				mHttpRequest.addRequestHeader(new HttpRequest.HttpHeader(
						"Content-Type", getBodyContentType()));
				mHttpRequest.addRequestHeaders(headermap);
				((HttpPost) mHttpRequest).setPostData(params);
				mHttpRequest.setHttpResponseListener(httpResponseHandler);
			} else if ("get".equals(method)) {
				Map<String, String> paramsmap = createMapFromJson(parammap.get("params"));
				mHttpRequest = new HttpGet(
						HttpConfig.getFormatGetUrlWithDomain(requestUrl,paramsmap));
				mHttpRequest.addRequestHeader(new HttpRequest.HttpHeader(
						"Content-Type", getBodyContentType()));
				mHttpRequest.addRequestHeaders(headermap);
				mHttpRequest.setHttpResponseListener(httpResponseHandler);
			}
			if (mHttpRequest == null) {
				return;
			}

			HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance(),
					true).execute(mHttpRequest, true);
		}		
		
		
		/**
		 * URL and callback name are captured per request; on failure the error message, not a
		 * body, goes to the same JavaScript callback and the handler stays cached.
		 */
		public HttpResponseHandler getHttpResponseHandler(String method, final String requestUrl, final String callBack){
			return new HttpResponseHandler() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(final String responseBody) {
					handelRequestSuccess(requestUrl, responseBody, callBack);
				}
				
				@Override
				public void onFailure(int statusCode, String message) {
					if(mWebViewJSCallBack!=null){
						mWebViewJSCallBack.callbackJS(callBack, message);
					}
				}

				@Override
				public void onFinish() {
					Logger.debug(TAG, "请求结束！");
				}
			};		
					
		}
		
		/**
		 * Returns an empty map for a null, empty or malformed string; values are stringified, so
		 * {"n":1} maps "n" to "1".
		 */
		public  Map<String, String> createMapFromJson(String paramStr) {
			Map<String, String> paramsmap = new HashMap<String, String>();
			if(!StringUtils.isEmpty(paramStr)){
				try {
					JSONObject _jsonObject = new JSONObject(paramStr);
					Iterator<String> _iterator = _jsonObject.keys();
					while(_iterator.hasNext()){
						String key = _iterator.next();
						paramsmap.put(key, _jsonObject.get(key).toString());
					}
					Logger.verbose(TAG, "params->"+paramsmap);
				} catch (JSONException e) {
					Log.v(TAG, "e->"+e);
				}

			}
			return paramsmap;
		}		
		
		/**
		 * A response to the PAZQ login-check URL, compared by exact string, is parsed as
		 * CheckLoginResponse; only loginCode 1 clears the handler and passes the body to the page,
		 * otherwise the password screen opens and the handler stays cached for a later refresh.
		 * Any other URL clears the handler and passes the body straight through.
		 */
		private void handelRequestSuccess(String requestUrl,
				String responseBody, String callBack) {
			if (requestUrl != null
					&& requestUrl.equals(CheckLoginControl
							.getCheckLoginUrl("PAZQ"))) {//判断是否查询登录信息
				CheckLoginResponse mCheckLoginResponse = JSONUtils
						.parseObject(responseBody,
								CheckLoginResponse.class);
				if (mCheckLoginResponse != null
						&& mCheckLoginResponse.getData() != null
						&& mCheckLoginResponse.getData()
						.getLoginCode() == 1) {// 判断是否登录成功
					removeConnFromCache(H5ConnHandler.this);
					if(mWebViewJSCallBack!=null){
						mWebViewJSCallBack.callbackJS(callBack, responseBody);
					}
				} else {//如果未登录成功跳转登录界面
					TradePasswordConfirmActivity
							.gotoTradePasswordConfirmNative();
				}
			} else {
				removeConnFromCache(H5ConnHandler.this);
				if(mWebViewJSCallBack!=null){
					mWebViewJSCallBack.callbackJS(callBack, responseBody);
				}
			}
		}
		
		
		
		
	}
	//功能1 （开户）
	public static class OpenAccountFuncHandle {
		/**
		 * getInstance runs before the static OpenAccountFuncHandle call and its return value is
		 * discarded.
		 */
		public static void funcOprator(Context context, Map<String, String> map) { 
			OpenAccountManager.getInstance(context);
			OpenAccountManager.OpenAccountFuncHandle(context, map);	
		}
	} 
	
	//功能3 （银证转账）
	public static class BankFundTransHandle {
		/**
		 * The page's parameter map is ignored; the screen opens with no extras.
		 */
		public static void funcOprator(Context context, Map<String, String> map) { 
			functionHandle(context, BankFundTransActivity.class);
		}
	}	
	
	//功能4 （逆回购）
	public static class ReverseRepoHandle {
		/**
		 * As with the other screen handlers, nothing from the page's parameters is forwarded.
		 */
		public static void funcOprator(Context context, Map<String, String> map) { 
			functionHandle(context, HuiGouListActivity.class);
		}
	}	
	
	//功能5 （基金申述）
	public static class FundComplaintHandle {
		public static void funcOprator(Context context, Map<String, String> map) { 
			functionHandle(context, PersonalFundActivity.class);
		}
	}
	//功能6 （券商绑定）
	public static class BrokerBindHandle {
		/**
		 * Uses broker id PAZQ when the map is null or isBlank reports its brokerId blank; the
		 * assignment inside the condition fills brokerId before the test reads it.
		 */
		public static void funcOprator(Context context, Map<String, String> map) { 
			String brokerId = null;
			if(map==null || StringUtils.isBlank(brokerId = map.get("brokerId"))){
				brokerId = "PAZQ";
			}
			BrokerlistResponse.Broker broker = new BrokerlistResponse.Broker();
			broker.setBrokerId(brokerId);
			BindAccountManager.getInstance(context);
			BindAccountManager.actionBindAccount(broker);
		}
	}			
	//功能all（打开一个native界面）
	public static void functionHandle(Context context,Class c){
		Intent mintent = new Intent(context, c);
		context.startActivity(mintent);
	}
	
	/**
	 * Only handlers created after this call see the new callback, since each H5ConnHandler keeps
	 * its own reference.
	 */
	public void setWebViewJSCallBack(WebViewJSCallBack mWebViewJSCallBack){
		this.mWebViewJSCallBack = mWebViewJSCallBack;
	}
	
}
