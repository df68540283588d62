package unnamed;

/**
 * The body of the trade session check.
 */
public class SessionCheckParams {

	private String userId;
	private String sessionId;
	private String passportId;

	public SessionCheckParams(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}
}
