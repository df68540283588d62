/*
 * The token of a WeChat sign-in: an open id, a refresh token and an expiry, on top of what the
 * base token class holds.
 */
package unnamed;

/**
 * The access token of a WeChat sign-in.
 */
public class WxAccessToken extends BaseAccessToken {

	private String openid;
	private String refresh_token;
	/**
	 * Kept exactly as set. Nothing here turns it into a deadline or checks it.
	 */
	private long expires_in;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
}
