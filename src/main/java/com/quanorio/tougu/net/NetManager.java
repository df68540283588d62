/*
 * Sends each Request one of two ways. Runnable requests run on their own RequestThread and stay in
 * threadRequestList until run() returns or cancel() removes them. All other requests are tagged,
 * started and added to a single Volley queue shared by the whole process.
 */
package com.quanorio.tougu.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * [网络请求管理]<br/>
 * Sends a Request: one that is Runnable runs on its own thread, the others go to the shared Volley
 * queue. A cancelled request makes no more callbacks.
 */
public class NetManager {

	/**
	 * Static, so every NetManager shares this queue; getRequestQueue creates it on first use.
	 */
	private static RequestQueue requestQueue;

	public List<Request> threadRequestList = new ArrayList<Request>();

	private Context mContext;

	public NetManager(Context context) {
		this.mContext = context;
		getRequestQueue(context);
	}

	public static NetManager init(Context context) {
		return new NetManager(context);
	}

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Built from the application context, so the shared queue does not keep an activity
			// alive.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public void send(Request request) {
		if (request == null) {
			return;
		}
		// Runnable requests skip Volley entirely: they are neither tagged nor given onStart here.
		if (request instanceof Runnable) {
			threadRequestList.add(request);
			new RequestThread(this, request).start();
			return;
		}
		request.setTag(mContext);
		request.onStart();
		getRequestQueue(mContext).add((com.android.volley.Request) request.getTargetRequest());
	}

	public void cancel(Request request) {
		if (request == null) {
			return;
		}
		request.cancel();
		// The instanceof check skips a null or non-Volley target, as a thread request may have.
		Object target = request.getTargetRequest();
		if (target instanceof com.android.volley.Request) {
			((com.android.volley.Request) target).cancel();
		}
		threadRequestList.remove(request);
	}

	public static class RequestThread extends Thread {
		final NetManager manager;
		final Request request;

		public RequestThread(NetManager manager, Request request) {
			this.manager = manager;
			this.request = request;
		}

		@Override
		public void run() {
			((Runnable)request).run();
			// Removing a request that cancel() already removed leaves the list unchanged.
			manager.threadRequestList.remove(request);
		}
	}
}
