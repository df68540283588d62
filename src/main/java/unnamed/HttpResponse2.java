package unnamed;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * An HTTP response.
 */
public class HttpResponse2 {
    /** The HTTP status code. */
    public final int statusCode;

    /** Response body. */
    public final byte[] body;

    /** HTTP response headers. */
    public final Map<String, String> headers;

    /** Was the response produced by a cache? */
    public final boolean cached;

    /**
     * Fields are final, but body and headers are kept as the references passed in.
     */
    public HttpResponse2(int statusCode,byte[] body,
            Map<String, String> headers, boolean cached) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.cached = cached;
    }

    /**
     * For a fresh body: status 200 and not from cache.
     */
    public HttpResponse2(byte[] body,
            Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK,body, headers, false);
    }
}
