package com.quanorio.tougu.net;

/**
 * The request must implement Runnable, or the cast in run() throws.
 */
public class NetManager$1 extends Thread {
    final NetManager manager;
    final Request val$request;

    public NetManager$1(NetManager manager, Request request) {
        this.manager = manager;
        val$request = request;
    }

    @Override
    public void run() {
        ((Runnable)val$request).run();
        // Removal follows run(), so the list holds requests still running.
        manager.threadRequestList.remove(val$request);
    }
}
