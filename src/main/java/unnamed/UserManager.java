/*
 * A single session object kept in memory and mirrored as one Gson JSON string under the key "user"
 * in a private preferences file. init must run before the first getInstance, which reads through
 * the stored context. Without it, or with stored JSON that cannot be read, a blank session that is
 * not logged in is used. Changes made through setters stay in memory until saveUserInfo writes
 * them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanorio.tougu.bean.TouguUserBean;

/**
 * The session of the logged-in user. saveUserInfo stores it in SharedPreferences; getInstance
 * reads it back on first use.
 */
public class UserManager {

	private static final String PREFS = "user_info";
	private static UserManager instance;
	/**
	 * The application context, not an activity, so this static field does not keep a screen alive.
	 */
	private static Context appContext;

	/**
	 * Gson matches instance fields by name, so renaming one loses its stored value on the next
	 * read. Static fields are left out of the JSON.
	 */
	private String userId;
	private String passportId;
	private String userName;
	private String loginName;
	private String nickName;
	private String mobile;
	private String accessToken;
	private String loginToken;
	private String isNeedComplete;
	private String headPath;
	private String deivceId;
	private int isAdviser;
	private int firstPage;
	private long timeout;
	/**
	 * A stored copy without this key keeps true, because Gson builds the object with the
	 * no-argument constructor, which runs the field initializers.
	 */
	private boolean selectRed = true;
	private TouguUserBean touguUserBean;

	/**
	 * Gives the session the application's context, so that getInstance reads the stored copy.
	 */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		// Dropping the cached session makes the next getInstance reload it through this context.
		instance = null;
	}

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			// If init has not run, appContext is null and a blank session is cached. A later init
			// clears it again.
			instance = load(appContext);
		}
		return instance;
	}

	private static UserManager load(Context context) {
		if (context != null) {
			String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
			if (json != null) {
				try {
					// Gson returns null for the JSON text "null", and a malformed string throws a
					// RuntimeException. Both cases end in a blank session.
					UserManager user = new Gson().fromJson(json, UserManager.class);
					if (user != null) {
						return user;
					}
				} catch (RuntimeException e) {
					AppLogger.error("UserManager", "read user", e);
				}
			}
		}
		return new UserManager();
	}

	public static void saveUserInfo(Context context, UserManager user) {
		// commit writes to storage before returning, on the calling thread. The whole object is
		// stored, touguUserBean included.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("user", new Gson().toJson(user)).commit();
	}

	/**
	 * Logs out: clears the session in memory and in the stored copy. The device id stays.
	 */
	public void clearUserInfo(Context context) {
		// The device id and the colour choice are copied before the reset, so they survive logout
		// and are saved with the blank session.
		String deviceId = deivceId;
		boolean red = selectRed;
		// This replaces the shared instance. Code still holding the old object keeps seeing its
		// old fields.
		instance = new UserManager();
		instance.deivceId = deviceId;
		instance.selectRed = red;
		saveUserInfo(context, instance);
	}

	public boolean isLogin() {
		// Logged in needs both a non-empty user id and a non-empty access token. Either one
		// missing counts as logged out.
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken);
	}

	public boolean isTougu() {
		return isLogin() && isAdviser == 1;
	}

	public boolean isMySelf(String id) {
		// A null id never matches, even while logged in.
		return isLogin() && id != null && id.equals(userId);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getIsNeedComplete() {
		return isNeedComplete;
	}

	public void setIsNeedComplete(String isNeedComplete) {
		this.isNeedComplete = isNeedComplete;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public String getDeivceId() {
		return deivceId;
	}

	public void setDeivceId(String deivceId) {
		this.deivceId = deivceId;
	}

	public void setIsAdviser(int isAdviser) {
		this.isAdviser = isAdviser;
	}

	public int getFirstPage() {
		return firstPage;
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public boolean isSelectRed() {
		return selectRed;
	}

	public TouguUserBean getTouguUserBean() {
		return touguUserBean;
	}

	public void setTouguUserBean(TouguUserBean touguUserBean) {
		this.touguUserBean = touguUserBean;
	}
}
