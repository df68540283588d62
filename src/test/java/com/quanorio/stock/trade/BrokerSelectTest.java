package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppResourceIds;

/**
 * Job 9: the broker picker. Opening an account at a broker asks a user without a complete
 * profile for it first (real name, id number, mobile), then hands over to the broker's page;
 * back from it, the broker account screen shows the opening as handed in. Binding a friend's
 * account asks for the invite code first when the login says one is still to give.
 */
public class BrokerSelectTest extends TradeTestBase {

	/** The picker of that type (1 open, 3 bind), started as the code starts it, with its brokers loaded. */
	private ActivityController<ZqtBrokerSelectActivity> picker(int type) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ZqtBrokerSelectActivity.startBrokerSelect(host, type);
		ActivityController<ZqtBrokerSelectActivity> picker = Robolectric.buildActivity(ZqtBrokerSelectActivity.class, nextStarted()).setup();
		final ListView list = (ListView) picker.get().findViewById(AppResourceIds.ViewId.broker_select_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2)); // the one broker not bound (中山) and the footer
		return picker;
	}

	private static void tapFirstBroker(ActivityController<ZqtBrokerSelectActivity> picker) {
		ListView list = (ListView) picker.get().findViewById(AppResourceIds.ViewId.broker_select_list);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(AppResourceIds.ViewId.broker_select_item_tv_name);
		assertEquals("中山证券", row.getText().toString());
		((android.view.View) row.getParent().getParent()).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void opensAnAccountAfterTheProfileAndShowsItHandedIn() throws Exception {
		tradeSession();
		ActivityController<ZqtBrokerSelectActivity> picker = picker(1);
		tapFirstBroker(picker);

		Intent profileIntent = nextStarted();
		assertEquals(CompleteUserInfoActivity.class.getName(), profileIntent.getComponent().getClassName());
		CompleteUserInfoActivity profile = open(profileIntent);
		assertFalse("the mobile is known", profile.findViewById(AppResourceIds.ViewId.phone_edit).isEnabled());
		type(profile, AppResourceIds.ViewId.realname_edit, "张三");
		type(profile, AppResourceIds.ViewId.idcard_edit, "11010119900307123X");
		profile.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(profile::isFinishing));
		JsonObject user = state().find("users", "userId", "10001");
		assertEquals("张三", user.get("realName").getAsString());
		assertEquals("11010119900307123X", app().getLoginUser().getIdNumber());

		shadowOf(picker.get()).receiveResult(profileIntent, Activity.RESULT_OK, null);
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://h5.zszq.broker.example/open?userId=10001", page.getStringExtra("url"));
		assertEquals(2, state().find("broker_accounts", "accountId", "ZS10001").get("stage").getAsInt());

		picker.pause().resume(); // back from the broker's page
		Intent mine = nextStarted();
		assertEquals(MybrokerActivity.class.getName(), mine.getComponent().getClassName());
		MybrokerActivity account = open(mine);
		final TextView state = (TextView) account.findViewById(AppResourceIds.ViewId.state);
		assertTrue(waitFor(() -> "开户申请提交成功".equals(state.getText().toString())));
		assertEquals("中山证券", ((TextView) account.findViewById(AppResourceIds.ViewId.broker_name)).getText().toString());
		assertTrue("the picker closes: the user trades at an account", picker.get().isFinishing());
	}

	@Test
	public void bindingAFriendsAccountAsksTheInviteCodeFirst() throws Exception {
		tradeSession();
		app().getLoginUser().setRealName("张三");
		app().getLoginUser().setIdNumber("11010119900307123X");
		app().getLoginUser().setCompleteInvite(false);
		ActivityController<ZqtBrokerSelectActivity> picker = picker(3);
		tapFirstBroker(picker);
		ShadowDialog.getLatestDialog().findViewById(com.quanorio.tougu.R.id.dialog_second).performClick();

		CompleteInviteCodeActivity invite = open(nextStarted());
		type(invite, AppResourceIds.ViewId.invited_code_edit, "NOPE01");
		invite.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(invite.isFinishing());
		type(invite, AppResourceIds.ViewId.invited_code_edit, "QN8888");
		invite.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(invite::isFinishing));
		assertEquals("QN8888", state().find("users", "userId", "10001").get("inviteCode").getAsString());

		Intent friendIntent = nextStarted();
		assertEquals("ZSZQ", friendIntent.getStringExtra("broker"));
		BindFriendActivity friend = open(friendIntent);
		type(friend, AppResourceIds.ViewId.realname_edit, "李四");
		type(friend, AppResourceIds.ViewId.idcard_edit, "123");
		friend.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(state().table("friend_accounts").isEmpty());
		type(friend, AppResourceIds.ViewId.idcard_edit, "110101198801011234");
		friend.findViewById(AppResourceIds.ViewId.submit).performClick();
		assertTrue(waitFor(friend::isFinishing));
		JsonObject request = state().find("friend_accounts", "realName", "李四");
		assertNotNull(request);
		assertEquals("ZSZQ", request.get("brokerId").getAsString());
		assertEquals("pending", request.get("status").getAsString());
	}
}
