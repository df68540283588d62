package com.quanorio.stock.trade.net.reponse;

/**
 * Receives the stages of a trade request from the thread that runs it.
 */
public interface HttpResponseListener {

	void sendStartMessage();

	void sendRetryMessage(int retry);

	void sendResponseMessage(HttpResponse response);

	void sendFailureMessage(HttpResponse response, Throwable error);

	void sendCancelMessage();

	void sendFinishMessage();
}
