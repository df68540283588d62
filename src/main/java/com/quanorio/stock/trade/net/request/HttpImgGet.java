/*
 * Fetches a resource with GET and returns its bytes in a BasicHttpResponse marked
 * ContentType.IMAGE. It follows the same flow as the other request classes: scheme lookup through
 * the ConnectionManager, the registered https socket factory, timeouts, default headers then
 * caller headers, and a chunked read that abort can cancel. It keeps its own header list, filled
 * by addRequestHeader, and sets no custom hostname verifier, so the connection's default verifier
 * applies.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 自定义请求访问http的get方式
 * 
 */
public class HttpImgGet extends HttpRequest {
	
	private static final String TAG = HttpPost.class.getName();
	
	private static final String REQUEST_METHOD = "GET";
	
	private String requestCharset = "utf8";
	
	/**
	 * Filled by addRequestHeader and applied after the default headers, so a caller header with
	 * the same key wins.
	 */
	private List<HttpHeader> headerList = new ArrayList<HttpHeader>();
	
	private InputStream in = null;
	
	private ConnectionManager connManager;

	public HttpImgGet(String requestUrl) {
		super(requestUrl);
	}

	@Override
	public void addRequestHeader(HttpHeader header) {
		headerList.add(header);
	}

	@Override
	public HttpResponse doRequest() throws IOException {
		Logger.info(TAG,"GET url --> "+requestUrl);
		try {
			URL url = new URL(requestUrl);
			// Throws NullPointerException if setConnectionManager has not been called first.
			SchemeRegistry.Scheme scheme = connManager.getScheme(url);
			if (scheme == null) {
				throw new RuntimeException("scheme '" + url.getProtocol()+ "' not registed!!");
			}
			if (scheme.getName().equals("https")) {
				HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
				httpsUrlConnection.setRequestMethod(REQUEST_METHOD);	
				// Trust comes from the factory registered for "https"; hostname checking is left
				// to the connection's default verifier.
				httpsUrlConnection.setSSLSocketFactory((SSLSocketFactory) scheme.getSocketFactory());
				urlConnection = httpsUrlConnection;
			} else if (scheme.getName().equals("http")) {				
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod(REQUEST_METHOD);
			}
			
			urlConnection.setConnectTimeout(connManager.getHttpParams().getConnectionTimeout());
			urlConnection.setReadTimeout(connManager.getHttpParams().getSocketTimeout());
			
			// Must follow the assignment of urlConnection, since addDefaultHttpHeader writes to it
			// directly.
			addDefaultHttpHeader(getCxt());
			
			for(HttpHeader header:headerList){
				urlConnection.setRequestProperty(header.getKey(), header.getValue());
			}
			
			// The request is sent when the input stream is requested next; an error status throws
			// IOException and finally still closes the connection.
			urlConnection.setDoInput(true);	

			in = urlConnection.getInputStream();
			
			//读取返回结果
			byte[] buffer = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Cancellation is checked after each chunk, so abort makes doRequest return null
			// rather than a partial image.
			while((len = in.read(buffer)) != -1){
				if(isCanceled()){
					return null;
				}
				bos.write(buffer, 0, len);
			}
			in.close();
			byte[] data = bos.toByteArray();
			BasicHttpResponse response = new BasicHttpResponse(urlConnection.getResponseCode(),data,urlConnection.getHeaderFields(),urlConnection.getResponseMessage());
			// Marks the response so consumers handle the bytes as an image rather than as text.
			response.setContentType(HttpResponse.ContentType.IMAGE);
			return response;
		} finally {		
			if (in != null){			
				in.close();
			}
			if (urlConnection != null){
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
		// The flag is set first, then stream and connection are closed, so a read in progress ends
		// and the loop sees the cancel.
		canceled = true;
		if(in != null){
			try {
				in.close();
			} catch (IOException e) {
				Logger.error(TAG, "inputstream close error!", e);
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
		urlConnection.setRequestProperty("appver","3.8.1");
		urlConnection.setRequestProperty("model",DeviceStatus.getInstance(context).getModel());
		urlConnection.setRequestProperty("localizedModel",DeviceStatus.getInstance(context).getLocalizedModel());
		urlConnection.setRequestProperty("systemName",DeviceStatus.getInstance(context).getSystemName());
		urlConnection.setRequestProperty("systemVersion",DeviceStatus.getInstance(context).getSystemVersion());
		urlConnection.setRequestProperty("productid",DeviceStatus.getInstance(context).getProductid());
		// Both values are passed through unchanged, without the null or "default" substitution the
		// other request classes apply.
		urlConnection.setRequestProperty("passportId",AppInfo.jrjUserSSoid);
		urlConnection.setRequestProperty("accessToken",AppInfo.jrjToken);
	}

}
