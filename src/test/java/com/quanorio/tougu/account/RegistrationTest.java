/*
 * Drives registration through the app's screens, starting from the mine tab, and checks the result
 * both on screen and in the server's tables read through state(). openRegist reaches the first
 * step. registNext goes on to the second step: it asks for a code, reads the code the server
 * stored in sms_codes for the number, and types it back. Tests then check toasts, dialogs, started
 * activities and button states, and the users and sms_codes rows.
 */
package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.activity.user.NewRegistNextActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.UserManager;

/**
 * Registration from the mine tab: phone check, SMS code, code check, then user name and
 * password; the new user is logged in. A registered number offers the login instead.
 */
public class RegistrationTest extends AccountTestBase {

	/**
	 * The mine tab's register button starts NewLoginActivity, which holds the registration fields
	 * here as well as the login ones.
	 */
	private NewLoginActivity openRegist() throws Exception {
		openMineTab();
		click(main, R.id.mine_unlogin_btn_regist);
		return next(main, NewLoginActivity.class);
	}

	/** The second step, which the first opens once the number's SMS code is given. */
	private NewRegistNextActivity_ registNext(final String phone) throws Exception {
		final NewLoginActivity regist = openRegist();
		type(regist, R.id.new_regist_name, phone);
		click(regist, R.id.new_regist_getVal);
		// A code is only readable once the get-code request has written its sms_codes row, so the
		// test waits for the row before the next line reads its code field.
		assertTrue(waitFor(() -> state().find("sms_codes", "mobile", phone) != null));
		type(regist, R.id.new_regist_val_code, state().find("sms_codes", "mobile", phone).get("code").getAsString());
		// The tap goes to the view_new_layout child inside new_regist_btn, the same child the
		// second step's button is clicked through.
		regist.findViewById(R.id.new_regist_btn).findViewById(R.id.view_new_layout).performClick();
		// The code check answers asynchronously, so next() is only called once the screen has
		// started an activity.
		assertTrue(waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null));
		return next(regist, NewRegistNextActivity_.class);
	}

	@Test
	public void registersAndLogsTheNewUserIn() throws Exception {
		final NewRegistNextActivity_ next = registNext("13700000001");
		type(next, R.id.new_regist_next_login_name, "newuser1");
		type(next, R.id.new_regist_next_passwd, "pass123");
		click(next, R.id.view_new_layout);
		assertTrue(waitFor(next::isFinishing));
		// Besides logging in, the finished registration must also leave tradeLoginAnswered() true.
		assertTrue(tradeLoginAnswered());
		assertTrue(UserManager.getInstance().isLogin());
		assertEquals("newuser1", UserManager.getInstance().getLoginName());
		// The new users row ties the chosen login name to the number typed in the first step.
		assertEquals("13700000001", state().find("users", "loginName", "newuser1").get("mobile").getAsString());
	}

	@Test
	public void aWrongCodeIsRefusedAndAVoiceCodeIsOffered() throws Exception {
		NewLoginActivity regist = openRegist();
		type(regist, R.id.new_regist_name, "13700000002");
		click(regist, R.id.new_regist_getVal);
		assertTrue(waitFor(() -> state().find("sms_codes", "mobile", "13700000002") != null));
		// A made-up code is typed in place of the stored one.
		type(regist, R.id.new_regist_val_code, "abcdef");
		regist.findViewById(R.id.new_regist_btn).findViewById(R.id.view_new_layout).performClick();
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		settle();
		// The refused code leaves the user on the first step, so no activity was started.
		assertNull(shadowOf(regist).getNextStartedActivity());
		// ten seconds after the SMS code the voice code is offered; it sends a new code
		state().table("sms_codes").clear();
		// Each poll moves the main looper ten seconds of simulated time ahead, so the delayed
		// voice-code link appears without real waiting.
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			return regist.findViewById(R.id.new_regist_getYuyinVal).getVisibility() == View.VISIBLE;
		}));
		click(regist, R.id.new_regist_getYuyinVal);
		// The voice code is confirmed in a dialog, and its positive button sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// sms_codes was cleared just before, so a fresh row for the number shows that a new code
		// was sent.
		assertTrue(waitFor(() -> state().find("sms_codes", "mobile", "13700000002") != null));
	}

	@Test
	public void aPasswordBreakingTheRuleIsRefused() throws Exception {
		NewRegistNextActivity_ next = registNext("13700000009");
		type(next, R.id.new_regist_next_login_name, "newuser9");
		// "p1" is two characters long, below the 6 to 20 range that the expected toast states.
		type(next, R.id.new_regist_next_passwd, "p1");
		click(next, R.id.view_new_layout);
		settle();
		assertEquals("密码长度要求在6-20之间！", ShadowToast.getTextOfLatestToast());
		// No users row is created for the refused password.
		assertNull(state().find("users", "loginName", "newuser9"));
	}

	@Test
	public void aRegisteredNumberLeavesTheNextButtonUsable() throws Exception {
		NewLoginActivity regist = openRegist();
		type(regist, R.id.new_regist_name, "13800000001");
		// A code is typed without one having been requested.
		type(regist, R.id.new_regist_val_code, "123456");
		final View next = regist.findViewById(R.id.new_regist_btn);
		next.findViewById(R.id.view_new_layout).performClick();
		// The click disables the button at once, and the request's answer enables it again.
		assertFalse(next.isEnabled());
		assertTrue(waitFor(next::isEnabled));
	}

	@Test
	public void aRegisteredNumberOffersTheLogin() throws Exception {
		NewLoginActivity regist = openRegist();
		type(regist, R.id.new_regist_name, "13800000001");
		click(regist, R.id.new_regist_getVal);
		// getLatestDialog may be null or an earlier dialog, so the test waits for a showing dialog
		// that has a message view.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(regist.getString(R.string.tip_mobile_exsist_check),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
	}
}
