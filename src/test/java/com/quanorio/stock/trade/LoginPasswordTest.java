package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppResourceIds;

/**
 * The login password dialog of the trade (LoginActivity): the right password logs the trade
 * gateway in with the passport the SSO gives and goes on to trade; a wrong one is told.
 */
public class LoginPasswordTest extends TradeTestBase {

	private LoginActivity dialog;

	@Before
	public void openDialog() {
		dialog = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void confirm(String password) {
		((EditText) dialog.findViewById(AppResourceIds.ViewId.passwd)).setText(password);
		dialog.findViewById(AppResourceIds.ViewId.positiveButton).performClick();
	}

	@Test
	public void theRightPasswordGoesOnToTrade() throws Exception {
		confirm("demo123");
		assertEquals(LoginedActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(dialog.isFinishing());
		assertEquals("10001", app().getLoginUser().getUserId());
	}

	@Test
	public void aWrongPasswordIsTold() throws Exception {
		confirm("nope");
		assertTrue(waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(dialog.isFinishing());
	}
}
