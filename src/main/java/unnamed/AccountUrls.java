/*
 * Holds the login service's addresses as constants. Every address except the user agreement is
 * built by appending a page path to one shared passport base.
 */
package unnamed;

/**
 * The login service's addresses (passport login, registration, codes, mobile binding).
 */
public class AccountUrls {

	/**
	 * All the login and registration addresses below are built on this base, so changing it moves
	 * them all.
	 */
	public static final String SSO = "https://sso.example/sso/passport";

	public static final String LOGIN = SSO + "/appLoginReturnAccessTokenV2.jsp";
	public static final String CHECK_PHONE = SSO + "/checkMobile.jsp";
	public static final String GET_VCODE = SSO + "/sendVerifyCode.jsp";
	public static final String VERIFY_CODE = SSO + "/checkVerifyCode.jsp";
	public static final String RIGIST_AND_LOGIN = SSO + "/registAndLogin.jsp";
	public static final String BIND_MOBILE = SSO + "/bindMobile.jsp";
	public static final String GET_ACCESS_TOKEN = SSO + "/getAccessToken.jsp";
	/**
	 * Not built on the passport base: the agreement page sits on the adviser host.
	 */
	public static final String USER_AGREEMENT = "http://app.advisor.example/agreement/user.html";
}
