package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AboutActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

/**
 * Jobs 6 and 7: the mine tab logged out opens the login (or registration) and the screens its
 * items name; logged in, the logout clears the session and the tab shows the logged-out page, and
 * the login after it the logged-in one.
 */
public class MinePageTest extends AccountTestBase {

	@Test
	public void itsItemsOpenLoginRegistrationAndAbout() throws Exception {
		openMineTab();
		click(main, R.id.mine_neican);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("viewtype", -1));
		click(main, R.id.mine_unlogin_btn_regist);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("viewtype", -1));
		click(main, R.id.line6_lay);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logs in as the demo user from the tab's login item. */
	private void logIn() throws Exception {
		click(main, R.id.mine_username);
		final NewLoginActivity login = next(main, NewLoginActivity.class);
		type(login, R.id.login_name, "demo");
		type(login, R.id.passwd, "demo123");
		click(login, R.id.login);
		assertTrue(waitFor(login::isFinishing));
		// the finished login screen is never destroyed here, so its count would stop the next one
		NewLoginActivity.LUNCH_COUNT = 0;
		settle();
	}

	private String shownName() {
		return ((TextView) main.findViewById(R.id.mine_username)).getText().toString();
	}

	@Test
	public void logsInOutAndInAgain() throws Exception {
		openMineTab();
		logIn();
		assertEquals("Demo User", shownName());
		click(main, R.id.mine_logout);
		settle();
		assertFalse(UserManager.getInstance().isLogin());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "LOGOUT_ACTION".equals(i.getAction())));
		assertEquals("登录", shownName());
		logIn();
		assertEquals("Demo User", shownName());
	}
}
