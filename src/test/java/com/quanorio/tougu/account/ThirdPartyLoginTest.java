/*
 * Opens the login screen from the mine tab's user name and taps the WeChat, QQ and Weibo sign-in
 * buttons in turn. Only the WeChat toast is checked. Afterwards the screen must still be open,
 * with no user logged in and the QQ and login buttons still usable.
 */
package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserManager;

/**
 * QQ, WeChat and Weibo sign-in run into their stand-ins (not installed, or cancelled); the
 * login screen says so and stays usable.
 */
public class ThirdPartyLoginTest extends AccountTestBase {

	@Test
	public void theSignInAppsAreNotThereAndTheScreenStaysUsable() throws Exception {
		openMineTab();
		click(main, R.id.mine_username);
		NewLoginActivity login = next(main, NewLoginActivity.class);
		click(login, R.id.login_part_wx);
		// settle lets the WeChat handler post its toast before it is read.
		settle();
		assertEquals("未安装微信客户端！", ShadowToast.getTextOfLatestToast());
		click(login, R.id.login_part_qq);
		click(login, R.id.login_part_weibo);
		settle();
		assertFalse(login.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
		assertTrue(login.findViewById(R.id.login_part_qq).isClickable());
		assertTrue(login.findViewById(R.id.login).isEnabled());
	}
}
