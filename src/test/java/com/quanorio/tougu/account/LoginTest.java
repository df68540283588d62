package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.minchart.DataMgr;
import com.quanorio.tougu.utils.DsShareUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.State;
import unnamed.AccountCredentials;
import unnamed.HuanxinManager;
import unnamed.UserManager;

/**
 * Password login from the mine tab: captcha, login service, profile; the session holds the
 * user and the mine tab shows the login. Unknown account, wrong password, captcha and empty fields.
 */
public class LoginTest extends AccountTestBase {

	/** The IM helper (static) stores the account in the prefs of the application it first met. */
	@Before
	public void imHelperOfThisApplication() throws Exception {
		Field instance = HuanxinManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private NewLoginActivity openLogin() throws Exception {
		openMineTab();
		click(main, R.id.mine_username);
		return next(main, NewLoginActivity.class);
	}

	@Test
	public void logsInWithThePassword() throws Exception {
		final NewLoginActivity login = openLogin();
		type(login, R.id.login_name, "demo");
		type(login, R.id.passwd, "demo123");
		click(login, R.id.login);
		assertTrue(waitFor(login::isFinishing));
		UserManager user = UserManager.getInstance();
		assertTrue(user.isLogin());
		assertEquals("10001", user.getUserId());
		assertEquals("Demo User", user.getUserName());
		assertEquals("token-10001", user.getAccessToken());
		settle();
		assertEquals("Demo User", ((TextView) main.findViewById(R.id.mine_username)).getText().toString());
		// the IM account of the user is fetched and signed in to
		// (an earlier test may have left the IM stand-in connected)
		assertTrue(waitFor(() -> new DsShareUtils(login).getEntryForShare("HXUser", AccountCredentials.class) != null));
		assertTrue(EMClient.getInstance().isConnected());
		assertEquals("hx10001", new DsShareUtils(login).getEntryForShare("HXUser", AccountCredentials.class).username);
	}

	@Test
	public void anUnknownAccountOrAWrongPasswordShowsTheServersMessage() throws Exception {
		NewLoginActivity login = openLogin();
		type(login, R.id.login_name, "nobody_vk");
		type(login, R.id.passwd, "whatever1");
		click(login, R.id.login);
		assertTrue(waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
		type(login, R.id.login_name, "demo");
		type(login, R.id.passwd, "wrong99");
		click(login, R.id.login);
		assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserManager.getInstance().isLogin());
		assertTrue(login.findViewById(R.id.login).isEnabled());
	}

	@Test
	public void afterFailedTriesTheCaptchaOfTheShownImageIsAskedFor() throws Exception {
		state().table("users").add(State.row("{userId:'30002', passportId:'30002', loginName:'cap', password:'cap123', accessToken:'token-30002', userName:'Cap'}"));
		final NewLoginActivity login = openLogin();
		type(login, R.id.login_name, "cap");
		for (int i = 0; i < 3; i++) {
			type(login, R.id.passwd, "wrong9" + i);
			click(login, R.id.login);
			final int tries = i + 1;
			assertTrue(waitFor(() -> state().find("users", "userId", "30002").has("loginFails")
					&& state().find("users", "userId", "30002").get("loginFails").getAsInt() == tries
					&& login.findViewById(R.id.login).isEnabled()));
		}
		settle();
		assertEquals(View.VISIBLE, login.findViewById(R.id.new_login_val_layout).getVisibility());
		// the image shows the four digits of its code: four runs of columns with ink
		assertEquals(4, inkedRuns(((BitmapDrawable) ((ImageView) login.findViewById(R.id.new_login_val_img)).getDrawable()).getBitmap()));
		type(login, R.id.passwd, "cap123");
		type(login, R.id.new_login_val_code, "x");
		click(login, R.id.login);
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		settle();
		// the code of the image whose cookie the screen keeps (two images may have been asked for)
		Field cookie = NewLoginActivity.class.getDeclaredField("mCookie");
		cookie.setAccessible(true);
		String id = ((String) cookie.get(login)).replaceAll(".*captcha=([^;]*).*", "$1");
		type(login, R.id.new_login_val_code, state().find("captchas", "id", id).get("code").getAsString());
		click(login, R.id.login);
		assertTrue(waitFor(login::isFinishing));
		assertTrue(tradeLoginAnswered());
		assertEquals("30002", UserManager.getInstance().getUserId());
	}

	private static int inkedRuns(Bitmap image) {
		int runs = 0;
		boolean before = false;
		for (int x = 0; x < image.getWidth(); x++) {
			boolean ink = false;
			for (int y = 0; y < image.getHeight(); y++) {
				ink |= Color.red(image.getPixel(x, y)) < 128;
			}
			runs += ink && !before ? 1 : 0;
			before = ink;
		}
		return runs;
	}

	/** Android recreates the screen's fragments on a rotation with their no-argument constructor. */
	@Test
	public void theLoginFormSurvivesARotation() throws Exception {
		openMineTab();
		click(main, R.id.mine_username);
		ActivityController<NewLoginActivity> screen = Robolectric
				.buildActivity(NewLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		screen.recreate();
		settle();
		assertNotNull(screen.get().findViewById(R.id.login_name));
	}

	@Test
	public void anEmptyFieldIsRefusedBeforeSending() throws Exception {
		NewLoginActivity login = openLogin();
		type(login, R.id.login_name, "demo");
		click(login, R.id.login);
		settle();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.tv_loading).getVisibility());
		assertFalse(UserManager.getInstance().isLogin());
	}

	/** The quote screens' saved user info keeps the name and id, not the password. */
	@Test
	public void savedUserInfoHoldsNoPassword() {
		Context app = RuntimeEnvironment.getApplication();
		DataMgr.mName = "demo";
		DataMgr.mUserId = "10001";
		DataMgr.mPsd = "demo123";
		DataMgr.saveUserInfo(app);
		SharedPreferences saved = app.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		assertEquals("demo", saved.getString("Name", null));
		assertFalse(saved.contains("Password"));
		DataMgr.clearUserInfo(app);
	}
}
