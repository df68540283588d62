package unnamed;

import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.Map;

/**
 * A request whose answer is handed to the listener as the raw text.
 */
public class GetRequest extends JsonRequest<Object> {

	public GetRequest(int method, String url, RequestHandlerListener listener) {
		super(method, url, listener, String.class);
	}

	public GetRequest(int method, String url, Map<String, String> params, RequestHandlerListener listener) {
		super(method, url, params, listener, String.class);
	}
}
