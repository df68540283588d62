/*
 * Tests binding a broker account that is opened but not bound. Setup makes that broker's account
 * the default and the user's broker. It then follows the overview's bind prompt to the bind screen
 * and waits for the broker name. Each test binds with a right or a wrong password, or chooses to
 * bind later. It checks the dialog text and the stub's isbind flag.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account opened at a broker but not bound yet (中山证券) is bound from the trade tab's
 * account overview: the bind screen takes the broker from the server's list and binds the account
 * with its fund account and password, or left unbound for the trade account page.
 */
public class BindAccountTest extends SimTradeTestBase {

	private BindAccountActivity bindScreen;

	@Before
	public void openedButUnboundAccountIsTheDefault() throws Exception {
		tradeSession();
		// Only the row with that brokerId gets def true, so the overview shows that account.
		for (JsonObject a : rows("broker_accounts")) {
			a.addProperty("def", "ZSZQ".equals(a.get("brokerId").getAsString()));
		}
		app().getLoginUser().setBroker("ZSZQ");
		View overview = brokerOverview();
		final TextView prompt = (TextView) overview.findViewById(R.id.assert_content_nologin_tv);
		// This prompt means the account exists but is not bound, which the bind flow needs.
		assertTrue(waitFor(() -> "已有账户，去绑定".equals(prompt.getText().toString())));
		prompt.performClick();
		Intent bind = nextStarted();
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		bindScreen = open(bind);
		final TextView broker = (TextView) bindScreen.findViewById(R.id.funder_name);
		// The broker name comes from the server's list and must be loaded before any test binds.
		assertTrue(waitFor(() -> "中山".equals(broker.getText().toString())));
	}

	private Dialog bindWith(String account, String password) throws Exception {
		((EditText) bindScreen.findViewById(R.id.fund_account)).setText(account);
		((EditText) bindScreen.findViewById(R.id.fund_passwd)).setText(password);
		((CheckBox) bindScreen.findViewById(R.id.agreement)).setChecked(true);
		bindScreen.findViewById(R.id.bind_account).performClick();
		// A dialog alone is not enough; the wait also needs its message view, which the result
		// dialog has.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(com.quanorio.tougu.R.id.dialog_message) != null));
		return ShadowDialog.getLatestDialog();
	}

	private JsonObject zszq() {
		return state().find("broker_accounts", "accountId", "ZS10001");
	}

	@Test
	public void bindsTheAccountAndGoesOnToTrade() throws Exception {
		Dialog done = bindWith("550010001", "135790");
		assertEquals("您的账户已经授权绑定成功！", ((TextView) done.findViewById(com.quanorio.tougu.R.id.dialog_message)).getText().toString());
		// Success sets isbind to 1 in the stub. Confirming the dialog then goes on to the trade
		// entry screen.
		assertEquals(1, zszq().get("isbind").getAsInt());
		done.findViewById(com.quanorio.tougu.R.id.dialog_confirm).performClick();
		assertEquals(TradeEnterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void bindingLaterShowsTheTradeAccount() throws Exception {
		bindScreen.findViewById(R.id.bind_later).performClick();
		idle();
		String mobile = app().getLoginUser().getMobileno();
		// The account page shows the mobile number masked: the first three digits, four asterisks,
		// then everything from index 7. An 11-digit number keeps its last four digits.
		assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7),
				((TextView) bindScreen.findViewById(R.id.ylb_account)).getText().toString());
		assertEquals(0, zszq().get("isbind").getAsInt());
	}

	@Test
	public void aWrongPasswordBindsNothing() throws Exception {
		Dialog failed = bindWith("550010001", "000000");
		assertEquals("您的账户绑定失败，请您稍后重新绑定！", ((TextView) failed.findViewById(com.quanorio.tougu.R.id.dialog_message)).getText().toString());
		// On failure the stub's isbind stays 0.
		assertEquals(0, zszq().get("isbind").getAsInt());
	}
}
