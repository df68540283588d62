/*
 * Holds the two time limits a request is given; the defaults allow 15 s to connect and 30 s on the
 * socket. Values passed to the constructor are stored with no range check.
 */
package com.quanorio.stock.trade.net;

/**
 * The time limits of a trade request, in milliseconds.
 */
public class HttpParams {

	private static final int CONNECTION_TIMEOUT = 15000;
	private static final int SOCKET_TIMEOUT = 30000;

	private int connectionTimeout;
	private int socketTimeout;

	public HttpParams(int connectionTimeout, int socketTimeout) {
		this.connectionTimeout = connectionTimeout;
		this.socketTimeout = socketTimeout;
	}

	public static HttpParams getDefaultHttpParams() {
		return new HttpParams(CONNECTION_TIMEOUT, SOCKET_TIMEOUT);
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}
}
