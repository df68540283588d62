/*
 * A Handler on the main looper, so that a Request on any thread can post numbered messages and
 * have its callbacks run on the UI thread. Subclasses override the empty onStart, onSuccess,
 * onFailure, onEnd and onProgress. The request seen at start is remembered and reused for the URL
 * in failure callbacks and for onEnd.
 */
package com.quanorio.tougu.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * [网络请求回调]<br/>
 * Request posts its callbacks here as messages (0 start, 1 success, 2 failure, 3 end, 4 progress),
 * so they run on the main thread. After setCancel(true) no callback is made.
 */
public class RequestHandlerListener<T> extends Handler implements RequestListener<T> {

	private Context mContext;
	private boolean isCancel = false;
	private Request request;

	public RequestHandlerListener(Context context) {
		super(Looper.getMainLooper());
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setCancel(boolean cancel) {
		this.isCancel = cancel;
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Runs onStart on the caller's thread without a message, while still recording the request for
	 * later failure and end messages.
	 */
	public void handleOnStartImmediately(Request request) {
		this.request = request;
		if (!isCancel) {
			onStart(request);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Once cancelled, every message is dropped, onEnd included, so hooks such as hiding a
		// dialog do not run.
		if (isCancel) {
			return;
		}
		switch (msg.what) {
		case 0:
			request = (Request) msg.obj;
			onStart(request);
			break;
		case 1:
			Object[] args = (Object[]) msg.obj;
			onSuccess((String) args[0], (T) args[1]);
			break;
		case 2:
			if (msg.obj instanceof Object[]) {
				Object[] fail = (Object[]) msg.obj;
				// The requestId passed on is the request's URL, or null if no start was seen; arg1
				// carries the error code.
				onFailure(request == null ? null : request.getUrl(), msg.arg1, (String) fail[0], fail[1]);
			} else {
				onFailure(request == null ? null : request.getUrl(), msg.arg1, (String) msg.obj, null);
			}
			break;
		case 3:
			onEnd(request);
			break;
		case 4:
			onProgress((String) msg.obj, msg.arg1, msg.arg2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(Request request) {
	}

	@Override
	public void onEnd(Request request) {
	}

	@Override
	public void onSuccess(String requestId, T result) {
	}

	@Override
	public void onFailure(String requestId, int errorCode, String strErrorMsg, Object responseHeader) {
	}

	@Override
	public void onProgress(String requestId, int progress, int total) {
	}
}
