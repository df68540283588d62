/*
 * Runs a JSON request and returns its HTTP response or throws ApiException.
 */
package unnamed;

public interface RequestExecutor {

    public HttpResponse2 execute(JsonRequest<?> request) throws ApiException;
}
