package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;
import com.quanorio.tougu.net.result.zuhe.ConfirmAliPayOrderResult;
import com.quanorio.tougu.xg.MessageReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AliPayManager;
import unnamed.UserManager;
import unnamed.WXPayManager;

/**
 * Job 8: pay through the WeChat and Alipay stand-ins stays unpaid; an IM notification opens the
 * chat once the user's IM account is signed in; the push channel registers the device with the
 * push server at start, and a pushed message becomes a notification that opens its screen.
 */
public class PayPushImTest extends AppTestBase {

	@Test
	public void paymentsStayUnpaid() throws Exception {
		assertEquals("1_4", WXPayManager.getInstance().getPayTypeStr());
		Activity order = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmAliPayOrderResult data = new Gson().fromJson("{status:1, orderId:'o1', _input_charset:'utf-8', body:'b',"
				+ " subject:'s', sign:'x', total_fee:'1.00'}", ConfirmAliPayOrderResult.class);
		AliPayManager.getInstance(order).doPay(order, data, 7);
		assertTrue(waitFor(order::isFinishing));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	@Test
	public void anImNotificationOpensTheChatWithItsAccount() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setUserName("Demo User");
		Intent notified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "huanxin");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, notified).setup().get();
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(EMClient.getInstance().isConnected());
	}

	@Test
	public void theDeviceIsRegisteredAndAPushBecomesANotification() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		assertTrue(waitFor(() -> XGPushConfig.getToken(app).length() > 0
				&& state().find("push_devices", "deviceToken", XGPushConfig.getToken(app)) != null));

		XGPushTextMessage message = new Gson().fromJson("{title:'t', content:'new opinion',"
				+ " customContent:'{\"msgType\":3,\"dataId\":12}'}", XGPushTextMessage.class);
		new MessageReceiver().onTextMessage(app, message);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification("3", 12);
		assertEquals("new opinion", shadowOf(notification).getContentText());
		// tapped, it opens the main screen, which hands the message to the screen it names
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		Intent answer = shadowOf(main).getNextStartedActivity();
		assertEquals(AskDetailActivity.class.getName(), answer.getComponent().getClassName());
		assertEquals(12, answer.getIntExtra("id", 0));
	}
}
