package com.quanorio.stock.trade.net.reponse;

import java.util.List;
import java.util.Map;

/**
 * What a trade request got back: the HTTP status, its message, the headers and the body.
 */
public interface HttpResponse {

	enum ContentType {
		TEXT, IMAGE
	}

	int getStatusCode();

	String getResponseMsg();

	byte[] getResponseBody();

	Map<String, List<String>> getHeaders();

	ContentType getContentType();
}
