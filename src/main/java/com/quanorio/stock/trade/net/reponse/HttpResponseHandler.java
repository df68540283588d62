/*
 * Turns the calls a request thread makes on this listener into Handler messages, so that the
 * subclass callbacks run on the looper's thread and not on the request thread. Messages sent from
 * one thread to one looper are handled in the order they were sent, so start, result and finish
 * arrive in the order the request reports them. Retry and cancel calls send no message at all.
 */
package com.quanorio.stock.trade.net.reponse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

/**
 * Hands the stages of a trade request to onStart, onSuccess (the body of a 200 answer),
 * onFailure (the HTTP status, or 408 on a time-out, and a message) and onFinish, on the thread of
 * the given looper (by default the creating thread's, else the main thread).
 */
public abstract class HttpResponseHandler implements HttpResponseListener {

	/**
	 * These are the message codes; handleMessage ignores any other value.
	 */
	private static final int START = 0;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 2;
	private static final int FINISH = 3;

	private final Handler handler;

	public HttpResponseHandler() {
		this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	}

	public HttpResponseHandler(Looper looper) {
		handler = new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case START:
					onStart();
					break;
				case SUCCESS:
					onSuccess((String) msg.obj);
					break;
				case FAILURE:
					onFailure(msg.arg1, (String) msg.obj);
					break;
				case FINISH:
					onFinish();
					break;
				default:
					break;
				}
			}
		};
	}

	public void onStart() {
	}

	public abstract void onSuccess(String content);

	public abstract void onFailure(int statusCode, String message);

	public void onFinish() {
	}

	@Override
	public void sendStartMessage() {
		handler.obtainMessage(START).sendToTarget();
	}

	@Override
	public void sendRetryMessage(int retry) {
	}

	@Override
	public void sendResponseMessage(HttpResponse response) {
		// Only status 200 counts as success. A 204, or any other status, goes to onFailure with
		// that status and the response message: a 500 answer, for example, leads to onFailure(500,
		// msg).
		if (response.getStatusCode() == 200) {
			String body;
			try {
				// The body is decoded as UTF-8; the fallback uses the platform's default charset.
				body = new String(response.getResponseBody(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				body = new String(response.getResponseBody());
			}
			handler.obtainMessage(SUCCESS, body).sendToTarget();
		} else {
			// The status travels in arg1 and the message in obj; handleMessage unpacks both for
			// onFailure.
			handler.obtainMessage(FAILURE, response.getStatusCode(), 0, response.getResponseMsg()).sendToTarget();
		}
	}

	@Override
	public void sendFailureMessage(HttpResponse response, Throwable error) {
		// A time-out reports 408 whether or not there is a response.
		if (error instanceof SocketTimeoutException) {
			handler.obtainMessage(FAILURE, 408, 0, "网络连接超时，请稍后重试").sendToTarget();
		} else {
			// Any other error reports the response's status, or -1 when there is no response,
			// together with a fixed message.
			handler.obtainMessage(FAILURE, response != null ? response.getStatusCode() : -1, 0, "网络异常，请稍后重试")
					.sendToTarget();
		}
	}

	@Override
	public void sendCancelMessage() {
	}

	@Override
	public void sendFinishMessage() {
		handler.obtainMessage(FINISH).sendToTarget();
	}
}
