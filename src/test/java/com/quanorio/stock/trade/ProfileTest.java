package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanorio.stock.trade.dialogs.TransCancelConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppResourceIds;

/**
 * Job 9, the profile the broker picker asks for: a bad id number is refused, and a new mobile
 * needs the code the server sent to it.
 */
public class ProfileTest extends TradeTestBase {

	private CompleteUserInfoActivity profile;

	@Before
	public void openProfile() {
		tradeSession();
		profile = Robolectric.buildActivity(CompleteUserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class)).setup().get();
		type(AppResourceIds.ViewId.realname_edit, "张三");
	}

	private void type(int id, String text) {
		((EditText) profile.findViewById(id)).setText(text);
	}

	private void submitExpecting(final String toast) throws Exception {
		profile.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(profile.isFinishing());
	}

	@Test
	public void aBadIdNumberIsRefused() throws Exception {
		type(AppResourceIds.ViewId.idcard_edit, "1101011990");
		submitExpecting("身份证号格式不正确");
		assertFalse(state().find("users", "userId", "10001").has("idNumber"));
	}

	@Test
	public void aNewMobileNeedsTheCodeSentToIt() throws Exception {
		type(AppResourceIds.ViewId.idcard_edit, "11010119900307123X");
		profile.findViewById(AppResourceIds.ViewId.reset_phone).performClick();
		((TransCancelConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(com.quanorio.tougu.R.id.dialog_confirm).performClick();
		assertTrue(profile.findViewById(AppResourceIds.ViewId.phone_edit).isEnabled());
		assertEquals(View.VISIBLE, profile.findViewById(AppResourceIds.ViewId.complete_ly_vcode).getVisibility());

		type(AppResourceIds.ViewId.phone_edit, "13900000002");
		profile.findViewById(AppResourceIds.ViewId.vcode_get).performClick();
		assertTrue(waitFor(() -> state().find("sms_codes", "mobile", "13900000002") != null));
		String code = state().find("sms_codes", "mobile", "13900000002").get("code").getAsString();
		submitExpecting("请输入验证码");
		type(AppResourceIds.ViewId.vcode_edit, code.equals("000000") ? "111111" : "000000");
		submitExpecting("验证码错误");
		type(AppResourceIds.ViewId.vcode_edit, code);
		profile.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(profile::isFinishing));
		assertEquals("13900000002", state().find("users", "userId", "10001").get("mobile").getAsString());
		assertEquals("13900000002", app().getLoginUser().getMobileno());
	}
}
