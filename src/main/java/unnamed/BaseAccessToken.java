package unnamed;

/**
 * The access token a third-party sign-in (QQ, WeChat, Weibo) hands back.
 */
public class BaseAccessToken {

	public String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
