package unnamed;

/**
 * The push server's answer: ret "1" is success.
 */
public class PushResponse {

	private String ret;
	private String msg;

	public String getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
