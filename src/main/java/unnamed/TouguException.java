/*
 * Adds no behaviour: each constructor forwards no argument, a cause, or an HttpResponse2 to
 * ApiException's matching constructor.
 */
package unnamed;

/**
 * Description : 投顾自定义异常
 */
public class TouguException extends ApiException {
    public TouguException() {
        super();
    }

    public TouguException(Throwable cause) {
        super(cause);
    }

    public TouguException(HttpResponse2 response2) {
        super(response2);
    }
}
