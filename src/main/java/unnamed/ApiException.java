package unnamed;

/**
 * A request that failed: by an exception, or with the HTTP response that the server gave.
 */
public class ApiException extends Exception {

	public final HttpResponse2 response;

	public ApiException() {
		response = null;
	}

	public ApiException(Throwable cause) {
		super(cause);
		response = null;
	}

	public ApiException(HttpResponse2 response) {
		this.response = response;
	}
}
