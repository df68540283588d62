/*
 * Runs nothing itself: when this wrapper is run, it passes the wrapped runnable to
 * MainThreadPoster.post.
 */
package com.quanorio.tougu;

import unnamed.MainThreadPoster;

/**
 * Posts the wrapped runnable through {@link MainThreadPoster}.
 */
public final class AsyncHandlerRunnable implements Runnable {
    final Runnable runnable;

    public AsyncHandlerRunnable( Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        MainThreadPoster.post(runnable);
    }

}
