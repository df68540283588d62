/*
 * Drives the mobile binding end to end. A user with no mobile and a need-complete flag is seeded,
 * the quote page's buy button is tapped, and the binding screen it starts is opened. The SMS code
 * is read back from the server's state before the form is sent. The server's users row and
 * UserManager are then checked. A second test sends a code the server never issued and sees
 * nothing bound.
 */
package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quanorio.stock.trade.TradeTestBase;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.MyStocksTabTest;
import unnamed.UserManager;

/**
 * A signed-in user without a mobile, sent by a quote page's buy button to complete the
 * account, binds one with an SMS code; the session no longer needs completing.
 */
public class BindMobileTest extends AppTestBase {

	@Before
	public void signedInWithoutMobile() {
		// The users row gives the server a record to update; the test later reads its mobile field
		// back from this table.
		state().table("users").add(State.row("{userId:'30001', passportId:'30001', loginName:'wx30001', accessToken:'token-30001'}"));
		UserManager user = UserManager.getInstance();
		user.setUserId("30001");
		user.setPassportId("30001");
		user.setAccessToken("token-30001");
		// With "1" the buy button is expected to start the binding screen;
		// TradeTestBase.tradeEntry sets "0" and expects the trade entry instead.
		user.setIsNeedComplete("1");
	}

	/** The binding screen, which a quote page's buy button opens for this user (the page opened from the main screen). */
	private BindMobileActivity bindScreen() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "600000");
		settle();
		TradeTestBase.tapBuy(page, 1);
		// The intent is read from the quote page's own shadow, so only a screen started by that
		// page counts.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(BindMobileActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
	}

	@Test
	public void bindsTheMobileWithItsCode() throws Exception {
		final BindMobileActivity activity = bindScreen();
		((EditText) activity.findViewById(R.id.tv_mobile)).setText("13900000002");
		activity.findViewById(R.id.btn_checkcode).performClick();
		// The code is issued over the network off the main thread, so waitFor idles the main
		// looper, for up to 10 s, until the server's sms_codes row for the number exists.
		assertTrue(waitFor(() -> state().find("sms_codes", "mobile", "13900000002") != null));
		String code = state().find("sms_codes", "mobile", "13900000002").get("code").getAsString();

		((EditText) activity.findViewById(R.id.tv_psw)).setText("abc123");
		((EditText) activity.findViewById(R.id.tv_checkcode)).setText(code);
		activity.findViewById(R.id.btn_ok).performClick();
		// Finishing is the sign that the bind request came back; only then are the session and the
		// server row checked.
		assertTrue(waitFor(activity::isFinishing));

		assertEquals("0", UserManager.getInstance().getIsNeedComplete());
		assertEquals("13900000002", UserManager.getInstance().getMobile());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("13900000002", state().find("users", "userId", "30001").get("mobile").getAsString());
	}

	@Test
	public void aWrongCodeBindsNothing() throws Exception {
		final BindMobileActivity activity = bindScreen();
		((EditText) activity.findViewById(R.id.tv_mobile)).setText("13900000003");
		((EditText) activity.findViewById(R.id.tv_psw)).setText("abc123");
		((EditText) activity.findViewById(R.id.tv_checkcode)).setText("000000");
		activity.findViewById(R.id.btn_ok).performClick();
		// "000000" is sent without asking for a code first, so the server answers with its
		// message, and the session stays marked as needing completion.
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", UserManager.getInstance().getIsNeedComplete());
	}
}
