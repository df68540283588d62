/*
 * Sends a POST body and returns the full response in memory. doRequest resolves the scheme through
 * the ConnectionManager and, for https, sets the registered socket factory and a logging hostname
 * verifier. It applies timeouts and headers, then writes postData: with a form-urlencoded
 * Content-Type each value is URL-encoded in requestCharset, otherwise the string is written as is.
 * The response is read until end of stream or cancellation, and a cancelled request yields a
 * BasicHttpResponse with code -2. setPostData and setConnectionManager must be called before
 * doRequest.
 */
package com.quanorio.stock.trade.net.request;

import android.content.Context;

import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.ConnectionManager;
import com.quanorio.stock.trade.net.SchemeRegistry;
import com.quanorio.stock.trade.net.reponse.BasicHttpResponse;
import com.quanorio.stock.trade.net.reponse.HttpResponse;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpPost extends HttpRequest {
	
	private static final String TAG = "HttpPost";

	private static final String REQUEST_METHOD = "POST";
	
	/**
	 * Used both to URL-encode form values and to turn the body into bytes; setRequestCharset
	 * changes it for this request.
	 */
	private String requestCharset = "utf8";
	
	/**
	 * Must be non-null before doRequest; a null value makes split or getBytes throw
	 * NullPointerException.
	 */
	private String postData;
	
	/**
	 * Held as fields, like the input stream, so abort can close them while doRequest writes or
	 * reads.
	 */
	private OutputStream out = null;
	
	private InputStream in = null;
	
	private ConnectionManager connManager;

	public HttpPost(String requestUrl) {
		super(requestUrl);
	}
	
	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getPostData() {
		return postData;
	}

	@Override
	public HttpResponse doRequest() throws IOException {
		Logger.error(TAG,"HttpPost Begin url  --> "+requestUrl);
		Logger.error(TAG,"HttpPost Data --> "+postData);
		try{
			URL url = new URL(requestUrl);
			// Throws NullPointerException if setConnectionManager has not been called first.
			SchemeRegistry.Scheme scheme = connManager.getScheme(url);
			if (scheme == null) {
				throw new RuntimeException("scheme '" + url.getProtocol()+ "' not registed!!");
			}
			if (scheme.getName().equals("https")) {
				HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
				httpsUrlConnection.setRequestMethod(REQUEST_METHOD);
				httpsUrlConnection.setSSLSocketFactory((SSLSocketFactory) scheme.getSocketFactory());
				httpsUrlConnection.setHostnameVerifier(new HostnameVerifier() {  
					@Override  
					public boolean verify(String hostname, SSLSession session) {
						Logger.debug(TAG,"HttpPost Warning: URL Host: " + hostname + " vs. " + session.getPeerHost());
						// Only logs the host pair; the platform default verifier decides, so a
						// name mismatch still fails.
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					} 
				});	 
				urlConnection = httpsUrlConnection;
			} else if (scheme.getName().equals("http")) {
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod(REQUEST_METHOD);	
			}
			
			urlConnection.setConnectTimeout(connManager.getHttpParams().getConnectionTimeout());
			urlConnection.setReadTimeout(connManager.getHttpParams().getSocketTimeout());
			
			// Defaults go first, so a headerList entry with the same key replaces the default
			// value.
			addDefaultHttpHeader(getCxt());
			
			for(HttpHeader header:headerList){
				urlConnection.setRequestProperty(header.getKey(), header.getValue());
			}
			Logger.error(TAG,"HttpGet HttpHeader--> "+urlConnection.getRequestProperties());
			
			urlConnection.setDoInput(true);	
			// Both flags must be set before getOutputStream below, which opens the connection;
			// headers cannot change after that.
			urlConnection.setDoOutput(true); 
			
			out = urlConnection.getOutputStream();
			// Content-Type is read back from the request properties, so it must come from
			// headerList or the defaults; any other type, or none, sends postData unchanged.
			if("application/x-www-form-urlencoded".equals(urlConnection.getRequestProperty("Content-Type"))){
				// Re-encode each key=value pair's value for form submission
				StringBuilder sb = new StringBuilder();
				String[] data = postData.split("&");
				if(data != null){
					for(String dataStr : data){
						// Limit 2 splits only at the first '=', so in "a=1=2" the value "1=2" is
						// encoded whole; a pair with no '=' is dropped, and "name=a b" becomes
						// "name=a+b".
						String[] tmp = dataStr.split("=", 2);
						if(tmp != null && tmp.length == 2 ){
							sb.append("&").append(tmp[0]).append("=").append(URLEncoder.encode(tmp[1], requestCharset));
						}
					}
				}
				// Each kept pair was prefixed with '&', so substring(1) drops the leading one; if
				// no pair survived, an empty body is written.
				out.write((sb.length() > 0 ? sb.substring(1) : "").getBytes(requestCharset));
			}else{
				out.write(postData.getBytes(requestCharset));
			}
			
			out.flush();
			// Closing the output finishes the body before the response is requested.
			out.close();
			
			in = urlConnection.getInputStream();
			
			//读取返回结果
			byte[] buffer = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			// Cancellation is checked before each read, so after abort the loop stops at the next
			// chunk and the method returns the -2 response.
			while(!canceled && (len = in.read(buffer)) != -1){
				bos.write(buffer, 0, len);
			}
			in.close();
			
			if(canceled){
				// Unlike the GET classes, which return null, a cancelled POST returns a response
				// with status -2 and a message.
				return new BasicHttpResponse(-2,"请求取消！");
			}
			
			byte[] data = bos.toByteArray();
			
			Logger.error(TAG,"HttpPost End Data --> "+ new String(data,"utf8"));
			BasicHttpResponse response = new BasicHttpResponse(urlConnection.getResponseCode(),data,urlConnection.getHeaderFields(),urlConnection.getResponseMessage());
			return response;
		} finally {
			// Runs on every path; abort may already have closed these, and they are closed again
			// here.
			if(out != null){
				out.close();
			}
			if(in != null){
				in.close();
			}
			if(urlConnection != null){
				urlConnection.disconnect();
			}
		}
	}

	@Override
	public String getRequestMethod() {
		return REQUEST_METHOD;
	}

	@Override
	public void setRequestCharset(String chatser) {
		this.requestCharset = chatser;
	}
	
	@Override
	public void abort() {
		// The flag is set before closing, so the read loop in doRequest stops and reports the -2
		// response.
		canceled = true;
		if(in != null){
			try {
				in.close();
			} catch (IOException e) {
				Logger.error(TAG, "inputstream close error!", e);
			}
		}
		if(out != null){
			try {
				out.close();
			} catch (IOException e) {
				Logger.error(TAG, "outputstream close error!", e);
			}
		}
		if(urlConnection != null){
			urlConnection.disconnect();
		}
	}

	@Override
	public void setConnectionManager(ConnectionManager connManager) {
		this.connManager = connManager;
	}

	@Override
	public void addDefaultHttpHeader(Context context) {
		// 这里添加默认的httphead；	
		urlConnection.setRequestProperty("devid",DeviceStatus.getInstance(context).getDevid());
		urlConnection.setRequestProperty("paltid",DeviceStatus.getInstance(context).getPaltid());
		urlConnection.setRequestProperty("appver",DeviceStatus.getInstance(context).getAppver());
		urlConnection.setRequestProperty("model",DeviceStatus.getInstance(context).getModel());
		urlConnection.setRequestProperty("mobile",JRJAppApplication.getInstance().getLoginUser().getMobileno());
		urlConnection.setRequestProperty("localizedModel",DeviceStatus.getInstance(context).getLocalizedModel());
		urlConnection.setRequestProperty("systemName",DeviceStatus.getInstance(context).getSystemName());
		urlConnection.setRequestProperty("systemVersion",DeviceStatus.getInstance(context).getSystemVersion());
		urlConnection.setRequestProperty("productid",DeviceStatus.getInstance(context).getProductid());
		// passportId is sent empty when the id is null or the literal "default"; accessToken is
		// sent empty when null.
		urlConnection.setRequestProperty("passportId",(AppInfo.jrjUserSSoid!=null && !"default".equals( AppInfo.jrjUserSSoid))?AppInfo.jrjUserSSoid:"");
		urlConnection.setRequestProperty("accessToken",AppInfo.jrjToken==null?"":AppInfo.jrjToken);

	}
}
