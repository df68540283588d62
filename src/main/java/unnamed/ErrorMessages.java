package unnamed;

/**
 * The message shown for a failed request.
 */
public class ErrorMessages {

	/**
	 * The HTTP status the server answered with, or, without an answer, a connection failure.
	 */
	public static String getMessage(ApiException apiex) {
		if (apiex.response != null) {
			return "服务器错误(" + apiex.response.statusCode + ")";
		}
		return "网络连接异常，请稍后重试";
	}
}
