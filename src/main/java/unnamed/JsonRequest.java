/*
 * Adapts the app's Request to Volley. getTargetRequest builds the inner VolleyJsonRequest once; it
 * reads method, url, params, isJsonPost and jsonStr from this outer request. It parses the body
 * into a generic type, a class or the raw string. Results whose code is 0 go to onSuccess and the
 * rest go to fail. fail posts a message to the listener's handler. onEnd follows every delivery,
 * on success and on error.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;
import com.quanorio.tougu.net.result.BaseResultWeb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose JSON answer is parsed with Gson into the given class. An answer whose retCode
 * (or resultCode) is not 0 goes to onFailure with that code, its message and the parsed object.
 */
public class JsonRequest<T> extends Request<T> {

	private static final Gson gson = new Gson();

	private Class<?> clazz;
	/**
	 * When a type is set, it wins over clazz in parsing.
	 */
	private Type type;
	private Object tag;
	private com.android.volley.Request<T> volleyRequest;

	public JsonRequest(int method, String url, RequestHandlerListener<T> listener, Class<?> clazz) {
		super(method, url, listener);
		this.clazz = clazz;
	}

	/**
	 * The answer is parsed into a generic type, e.g. a List of a result class.
	 */
	public JsonRequest(int method, String url, RequestHandlerListener<T> listener, Type type) {
		super(method, url, listener);
		this.type = type;
	}

	public JsonRequest(int method, String url, Map<String, String> params, RequestHandlerListener<T> listener, Class<?> clazz) {
		super(method, url, params, listener);
		this.clazz = clazz;
	}

	public JsonRequest(int method, String url, Map<String, String> params, RequestHandlerListener<T> listener, Class<?> clazz, boolean isJsonPost) {
		super(method, url, params, listener, isJsonPost);
		this.clazz = clazz;
	}

	@Override
	public void init() {
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * The Volley request is built once and cached, so the tag has to be set before the first call;
	 * a later setTag only changes the field.
	 */
	@Override
	public synchronized Object getTargetRequest() {
		if (volleyRequest == null) {
			volleyRequest = new VolleyJsonRequest();
			volleyRequest.setTag(tag);
			volleyRequest.setShouldCache(false);
			// Fifteen-second timeout, no retries, backoff multiplier 1.
			volleyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		}
		return volleyRequest;
	}

	/**
	 * The code of an answer that parsed but reports an error, or 0.
	 */
	static int resultCode(Object result) {
		// A result of neither class, such as a raw String or a List, yields 0 and so always counts
		// as a success.
		if (result instanceof BaseResultWeb) {
			return ((BaseResultWeb) result).getRetCode();
		} else if (result instanceof BaseResult) {
			return ((BaseResult) result).getResultCode();
		}
		return 0;
	}

	static String resultMsg(Object result) {
		if (result instanceof BaseResultWeb) {
			return ((BaseResultWeb) result).getMsg();
		} else if (result instanceof BaseResult) {
			return ((BaseResult) result).getResultMsg();
		}
		return null;
	}

	private class VolleyJsonRequest extends com.android.volley.Request<T> {

		VolleyJsonRequest() {
			// No Volley error listener is given because deliverError is overridden and handles
			// errors itself.
			super(method, url, null);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// The shared headers are copied into a new map, so the custom headers added next do
			// not touch the map HttpHeaderUtils returned.
			Map<String, String> headers = new HashMap<String, String>(HttpHeaderUtils.getHeaders(true));
			addCustomHeader(headers);
			return headers;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return params;
		}

		@Override
		public String getBodyContentType() {
			// Only a JSON post changes the content type; otherwise Volley's form encoding of
			// getParams is used.
			if (isJsonPost) {
				return "application/json; charset=UTF-8";
			}
			return super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (!isJsonPost) {
				return super.getBody();
			}
			// A preset jsonStr is sent as it is; otherwise the params map is serialised by Gson.
			String body = jsonStr != null ? jsonStr : gson.toJson(params);
			try {
				return body.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				// The charset comes from the Content-Type header, with UTF-8 when none is given.
				String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				// With no type and clazz null or String.class, the raw JSON text itself is the
				// result; the cast is unchecked, so a wrong T surfaces only where the result is
				// used.
				T result = (T) (type != null ? gson.fromJson(json, type)
						: clazz == null || clazz == String.class ? json : gson.fromJson(json, clazz));
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				// Malformed JSON becomes a ParseError, which Volley then hands to deliverError.
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T result) {
			// Example: a BaseResultWeb with retCode 5 goes to fail(5, its msg, the parsed object)
			// instead of onSuccess.
			int code = resultCode(result);
			if (code != 0) {
				fail(code, resultMsg(result), result);
			} else {
				onSuccess(getId(), result);
			}
			onEnd();
		}

		@Override
		public void deliverError(VolleyError error) {
			// With no network response, as on a timeout, the code is -1.
			int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
			fail(code, error.getMessage() != null ? error.getMessage() : String.valueOf(error), error);
			onEnd();
		}
	}

	private void fail(int code, String msg, Object obj) {
		RequestHandlerListener listener = getListener();
		if (listener != null) {
			// The code goes in arg1, and the message text and object travel together in one Object
			// array; with no listener the failure is dropped.
			listener.obtainMessage(2, code, -1, new Object[]{msg, obj}).sendToTarget();
		}
	}
}
