/*
 * Runnable that, when run, hands its stored image response to its stored listener, passing false
 * as the second argument.
 */
package com.android.volley.toolbox;

import unnamed.ImageResponse;
import unnamed.ResponseListener;

public class NetworkImageView$1$1 implements Runnable {
	final ResponseListener listener;
	final ImageResponse container;

	public NetworkImageView$1$1(ResponseListener listener, ImageResponse container) {
		this.listener = listener;
		this.container = container;
	}

	@Override
	public void run() {
		listener.onResponse(container, false);
	}
}
