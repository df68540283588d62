/*
 * Base for network requests: it holds the method, URL, params or JSON body, and relays lifecycle
 * events to a RequestHandlerListener as messages. Constructors set the fields, append GET
 * parameters and an optional device/time tag to the URL, then call the subclass's init. onStart
 * assigns a new UUID id and runs the start step directly on the main thread or posts it otherwise.
 * Success, failure, end and progress are always posted as messages 1 to 4. cancel only flags the
 * listener.
 */
package com.quanorio.tougu.net;

import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.UserManager;

/**
 * [网络请求类]<br/>
 * 提供同一的网络请求回调接口与处理。
 *
 */

public abstract class Request<T> {

    /**
     * The method numbers, as Volley's.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public int method;
    public String url;
    public String jsonStr;
    private String id;
    public Map<String, String> params;
    public boolean isNormalPost = true;
    private boolean isSuccess = false;
    public boolean isJsonPost = false;

    /**
     * 当前已经请求的次数
     */
    private int currRequestTimes = 1;

    private RequestHandlerListener listener;

    public Request(int method, String url, RequestHandlerListener listener) {
        this.url = url;
        this.method = method;
        this.listener = listener;
        this.addAndroidUrlTag();
        this.init();
    }

    public Request(int method, String url, String jsonStr, RequestHandlerListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.isJsonPost = true;
        this.jsonStr = jsonStr;
        this.addAndroidUrlTag();
        this.init();
    }

    /**
     * Only this constructor calls addParams, and it runs before addAndroidUrlTag, so for GET the
     * tag is joined with '&' onto the query just built.
     */
    public Request(int post, String url, Map<String, String> params, RequestHandlerListener listener) {
        this.method = post;
        this.url = url;
        this.listener = listener;
        this.params = params;
        this.addParams();
        this.addAndroidUrlTag();
        this.init();
    }

    /**
     * This variant skips addParams, so GET parameters are never put on the URL, and isJsonPost
     * comes from the caller.
     */
    public Request(int post, String url, Map<String, String> params, RequestHandlerListener listener, boolean isJsonPost) {
        this.method = post;
        this.url = url;
        this.listener = listener;
        this.params = params;
        this.isJsonPost = isJsonPost;
        this.addAndroidUrlTag();
        this.init();
    }

    /**
     * 加android url位标志：在url后追加 androidUrlTag=设备id_时间戳，方便log日志分析
     */
    private void addAndroidUrlTag() {
        // 判断url是否需要添加android日志标记
        if (AppConfig.getInstance().isUrlTagEnable()) {
            // A null or blank URL is left alone, and a string java.net.URL cannot parse is caught
            // below, leaving url unchanged.
            if (this.url != null && this.url.trim().length() > 0) {
                try {
                    URL url = null;
                    url = new URL(this.url);
                    String param = url.getQuery();
                    if (param != null && param.trim().length() > 0) {
                        this.url += "&androidUrlTag=" + UserManager.getInstance().getDeivceId() + "_" + System.currentTimeMillis();
                    } else {
                        this.url += "?androidUrlTag=" + UserManager.getInstance().getDeivceId() + "_" + System.currentTimeMillis();
                    }
                } catch (MalformedURLException e) {
                }
            }
        }
    }

    /**
     * Each pair is followed by '&', so {a=1, b=x y} in UTF-8 gives "a=1&b=x+y&"; pair order
     * follows the map's iteration order.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                // A missing value (e.g. the user id while logged out) is sent empty.
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name becomes an unchecked exception; addParams only passes UTF-8.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    private void addParams() {
        // With no params the URL is left untouched, even for GET.
        if (params == null || params.size() == 0) {
            return;
        }
        // method为0时将参数拼接到url上
        if (method == 0) {
            // The encoded bytes are plain ASCII, so decoding them with the default charset leaves
            // them unchanged.
            String str = new String(encodeParameters(params, "UTF-8"));
            url = url + "?" + str;
        }
    }

    // 当请求开始时回调
    public String onStart() {
        AppLogger.error("itougu", "request url:" + url);

        // Each call replaces the id, and getId returns null until the first onStart.
        id = UUID.randomUUID().toString();
        if (listener != null) {
            // On the main thread the listener handles the start at once; from other threads it is
            // posted as message 0 through the listener's queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.handleOnStartImmediately(this);
            } else {
                listener.obtainMessage(0, this)
                        .sendToTarget();
            }
        }
        return id;
    }

    // 当请求成功时回调
    public void onSuccess(String requestId, T obj) {
        // Set before posting, so isSuccess already reads true when the listener handles message 1.
        isSuccess = true;
        if (listener != null) {
            // The id and result share one Object array because a message carries a single obj.
            Object[] args = new Object[]{requestId, obj};
            listener.obtainMessage(1, args).sendToTarget();
        }
    }

    // ! 转入自定义header
    public void addCustomHeader(Map<String, String> headers) {

    }

    // ! 获得服务器返回的header
    public void getRespondHeaders(Map<String, List<String>> headers) {

    }

    // 当请求失败时回调
    public void onFailure(int errorCode, String msg) {
        if (listener != null) {
            // Message 2 carries errorCode in arg1, -1 as filler in arg2, and the text as obj.
            listener.obtainMessage(2, errorCode, -1, msg).sendToTarget();
        }
    }

    /**
     * 当请求结束时回调
     */
    public void onEnd() {
        if (listener != null) {
            // Message 3 carries no payload.
            listener.obtainMessage(3).sendToTarget();
        }
    }

    /**
     * 当请求进度更新时回调
     */
    public void onProgress(String requestId, int progress, int max) {
        if (listener != null) {
            // Message 4 puts progress in arg1, max in arg2 and the request id in obj.
            listener.obtainMessage(4, progress, max, requestId).sendToTarget();
        }
    }


    /**
     * 取消请求<br/>
     * 被取消的请求，不对外回调结果。
     *
     */
    public void cancel() {
        if (listener != null) {
            // Only flags the listener; nothing here stops the transfer, and with no listener the
            // call has no effect.
            listener.setCancel(true);
        }
    }

    public abstract void setTag(Object tag);

    /**
     * Called last by every constructor, after url has its parameters and tag.
     */
    public abstract void init();

    public abstract Object getTargetRequest();

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaderType(boolean bool) {
        this.isNormalPost = bool;
    }

    public RequestHandlerListener getListener() {
        return listener;
    }

    public void setListener(RequestHandlerListener listener) {
        this.listener = listener;
    }


    /**
     * 当前请求是请求的第几次请求。
     *
     * @return 返回当前请求次数。
     */
    public int getRequestedTimes() {
        // Starts at 1, so the first attempt reports 1, and each addRequestedTimes call adds one.
        return currRequestTimes;
    }

    /**
     * 当前已经发送了N次请求+1。
     */
    public void addRequestedTimes() {
        currRequestTimes++;
    }
}
