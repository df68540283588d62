package com.quanorio.stock.trade.net;

import android.content.Context;

import com.quanorio.stock.trade.net.request.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs trade requests on a thread pool, each with the connection manager of its client: the
 * gateway client trusts the broker certificate, the SSO client the SSO trust store. A client
 * belongs to one application.
 */
public class HttpClient {

	private static HttpClient defaultClient;
	private static HttpClient ssoClient;

	private final Context context;
	private final ConnectionManager connectionManager;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	private HttpClient(Context context, boolean isSSo) {
		this.context = context.getApplicationContext();
		this.connectionManager = new ConnectionManager(this.context, isSSo);
	}

	public static HttpClient getDefaultHttpClient(Context context) {
		return getDefaultHttpClient(context, false);
	}

	public static synchronized HttpClient getDefaultHttpClient(Context context, boolean isSSo) {
		if (isSSo) {
			if (ssoClient == null || ssoClient.context != context.getApplicationContext()) {
				ssoClient = new HttpClient(context, true);
			}
			return ssoClient;
		}
		if (defaultClient == null || defaultClient.context != context.getApplicationContext()) {
			defaultClient = new HttpClient(context, false);
		}
		return defaultClient;
	}

	public void execute(HttpRequest request) {
		execute(request, false);
	}

	/**
	 * With logResult the request's result is written to the trade log.
	 */
	public void execute(HttpRequest request, boolean logResult) {
		execute(request, logResult ? context : null);
	}

	public void execute(HttpRequest request, Context context) {
		request.setCxt(context);
		request.setConnectionManager(connectionManager);
		threadPool.execute(request);
	}

	public void cancelRequest(Context context, HttpRequest request) {
		if (request != null) {
			request.abort();
		}
	}
}
