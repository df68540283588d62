/*
 * Common base for the app's network requests. It forwards each constructor form to Request and
 * gives subclasses default hooks: a response pre-processing step that does nothing, error text
 * looked up in ErrorMessages, and a helper that blanks null parameter values.
 */
package unnamed;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

    public BaseRequest(int method, String url, RequestHandlerListener listener) {
        super(method, url, listener);
    }

    public BaseRequest(int method, String url, String fallbackUrl, RequestHandlerListener listener) {
        super(method, fallbackUrl, url, listener);
    }

    public BaseRequest(int method, String mUrl, Map<String, String> mParams, RequestHandlerListener listener) {
        super(method, mUrl, mParams, listener);
    }

    public BaseRequest(int method, String mUrl, Map<String, String> mParams, RequestHandlerListener listener, boolean updateToken) {
        super(method, mUrl, mParams, listener, updateToken);
    }

    /**
     * 对返回的http response做预处理
     */
    protected void getResponse(HttpResponse2 response){
    }

    /**
     * 获得接口返回的提示信息，对于不同code做统一的处理
     */
    protected String getErrorStr(ApiException apiex) {
        return ErrorMessages.getMessage(apiex);
    }

    // 将值为null的参数替换为空字符串
    protected Map<String, String> validFormat(Map<String, String> map) {
        // Edits the given map in place and returns the same object; each put only replaces the
        // value of a key already present, adding or removing none.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if(entry.getValue() == null){
                map.put(entry.getKey(), "");
            }
        }
        return map;
    }
}
