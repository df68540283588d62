package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AboutActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

/**
 * Jobs 6 and 7: the mine tab logged out opens the login (or registration) and the screens its
 * items name; logged in, the logout clears the session and the tab shows the logged-out page.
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

	@Test
	public void logoutClearsTheSessionAndShowsTheLoggedOutPage() throws Exception {
		UserManager user = UserManager.getInstance();
		user.setUserId("10001");
		user.setAccessToken("token-10001");
		user.setUserName("Demo User");
		openMineTab();
		assertNotNull(main.findViewById(R.id.mine_logout));
		click(main, R.id.mine_logout);
		settle();
		assertFalse(UserManager.getInstance().isLogin());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "LOGOUT_ACTION".equals(i.getAction())));
		assertNotNull(main.findViewById(R.id.mine_username));
	}
}
