/*
 * Wraps a Volley request that hands the raw response bytes to the app's listener. getTargetRequest
 * builds the Volley request once, using the tag, body and method given to this object. Its
 * delivery methods report through onSuccess or onFailure and then onEnd.
 */
package com.quanorio.tougu.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpHeaderUtils;

/**
 * A request whose answer is handed on as raw bytes (a protobuf package). Method 9 posts the given
 * protobuf bytes as the body.
 */
public class StreamRequest<T> extends Request<T> {

	/**
	 * Mapped to Volley's POST; any other method value is passed to Volley unchanged.
	 */
	public static final int METHOD_POST_PROTOBUF = 9;

	private byte[] body;
	private Object tag;
	private com.android.volley.Request<byte[]> volleyRequest;

	public StreamRequest(int method, String url, RequestHandlerListener listener) {
		super(method, url, listener);
	}

	public StreamRequest(int method, String url, byte[] body, RequestHandlerListener listener) {
		super(method, url, listener);
		this.body = body;
	}

	@Override
	public void init() {
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Built only on the first call and reused after that, so a tag set later is not copied onto
	 * it. The request uses a 15000 ms timeout, no retries and no caching.
	 */
	@Override
	public synchronized Object getTargetRequest() {
		if (volleyRequest == null) {
			volleyRequest = new VolleyStreamRequest();
			volleyRequest.setTag(tag);
			volleyRequest.setShouldCache(false);
			volleyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		}
		return volleyRequest;
	}

	private class VolleyStreamRequest extends com.android.volley.Request<byte[]> {

		VolleyStreamRequest() {
			super(method == METHOD_POST_PROTOBUF ? Method.POST : method, url, null);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// Copies the shared headers into a new map so that addCustomHeader adds to this
			// request's own map.
			Map<String, String> headers = new HashMap<String, String>(HttpHeaderUtils.getHeaders(true));
			addCustomHeader(headers);
			return headers;
		}

		@Override
		public String getBodyContentType() {
			return "application/x-protobuf";
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// Null with the three-argument constructor, in which case no body is sent.
			return body;
		}

		@Override
		protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
			return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void deliverResponse(byte[] data) {
			// The cast is unchecked, so the listener must expect byte[].
			onSuccess(getId(), (T) data);
			onEnd();
		}

		@Override
		public void deliverError(VolleyError error) {
			// -1 when there was no HTTP response, such as after a timeout.
			int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
			onFailure(code, error.getMessage() != null ? error.getMessage() : String.valueOf(error));
			onEnd();
		}
	}
}
