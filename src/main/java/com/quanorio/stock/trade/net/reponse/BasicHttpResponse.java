/*
 * Holds one HTTP answer and is filled only through its constructors. Afterwards only the content
 * type can change; it starts as TEXT until setContentType marks the body as, for example, IMAGE.
 */
package com.quanorio.stock.trade.net.reponse;

import java.util.List;
import java.util.Map;

public class BasicHttpResponse implements HttpResponse {

	private int statusCode;
	private byte[] responseBody;
	private Map<String, List<String>> headers;
	private String responseMsg;
	private ContentType contentType = ContentType.TEXT;

	/**
	 * Used for answers without a body. The body is a zero-length array rather than null, so
	 * decoding it as text gives an empty string; the headers are null.
	 */
	public BasicHttpResponse(int statusCode, String responseMsg) {
		this(statusCode, new byte[0], null, responseMsg);
	}

	public BasicHttpResponse(int statusCode, byte[] responseBody, Map<String, List<String>> headers, String responseMsg) {
		this.statusCode = statusCode;
		// The array is stored as passed and is not copied.
		this.responseBody = responseBody;
		this.headers = headers;
		this.responseMsg = responseMsg;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getResponseMsg() {
		return responseMsg;
	}

	@Override
	public byte[] getResponseBody() {
		return responseBody;
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	@Override
	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}
}
