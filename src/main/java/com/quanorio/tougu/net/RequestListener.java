/*
 * Callbacks an observer of a Request receives: start and end around the call, plus success,
 * failure and progress keyed by request id.
 */
package com.quanorio.tougu.net;

/**
 * [网络请求回调监听]<br/>
 *
 */
public interface RequestListener<T> {


    void onStart(Request task);

    void onEnd(Request task);

    void onSuccess(String requestId, T result);

    void onFailure(String requestId, int errorCode, String strErrorMsg, Object responseHeader);

    void onProgress(String requestId, int progress, int total);

}
