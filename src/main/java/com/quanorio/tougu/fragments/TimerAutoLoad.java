/*
 * A main-looper Handler reposts one Runnable: start stores the listener and queues the first tick
 * a period ahead, each tick calls the listener and requeues itself, and stop ends the chain.
 */
package com.quanorio.tougu.fragments;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks its listener to load again every two minutes, from start until stop.
 */
public class TimerAutoLoad {

	public interface AutoLoadListener {
		void onAutoLoad();
	}

	private static final long PERIOD = 2 * 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AutoLoadListener listener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onAutoLoad();
				handler.postDelayed(this, PERIOD);
			}
		}
	};

	public void start(AutoLoadListener listener) {
		this.listener = listener;
		// Drops any pending tick, so a second start leaves a single chain running.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, PERIOD);
	}

	public void stop() {
		listener = null;
		handler.removeCallbacks(tick);
	}
}
