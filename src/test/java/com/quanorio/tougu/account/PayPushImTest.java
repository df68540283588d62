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
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.fragments.TopImagesPageAdapter;
import com.quanorio.tougu.module.huanxin.activity.ChatActivity;
import com.quanorio.tougu.xg.MessageReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.UserManager;

/**
 * An order page (a report's, from the discover tab) pays through the WeChat and Alipay
 * stand-ins and stays unpaid; an IM notification opens the chat once the user's IM account is
 * signed in; the push channel registers the device with the push server at start, and a pushed
 * message becomes a notification that opens its screen.
 */
public class PayPushImTest extends AppTestBase {

	/** The main screen on its discover tab, loaded. */
	static MainActivity discoverTab() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if ("发现".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		assertTrue(waitFor(() -> main.findViewById(R.id.todayhot) != null
				&& ((TextView) main.findViewById(R.id.todayhot)).getText().length() > 0));
		return main;
	}

	/** Starts, as Android would, the screen asked for last; checks its class. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void paymentsStayUnpaid() throws Exception {
		state().table("pay_orders").add(State.row("{orderId:'o1', name:'银行股季度内参', price:'99.00'}"));
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setIsNeedComplete("0");
		// the discover tab's report banner, the report (not bought), its pay screen's subscribe, a plan: the order page
		((TopImagesPageAdapter) ((ViewPager) discoverTab().findViewById(R.id.new_image_viewPages)).getAdapter())
				.getImagesList().get(0).performClick();
		final XiangNeicanAcitvity report = next(XiangNeicanAcitvity.class);
		assertTrue(waitFor(report::isFinishing));
		next(NeicanPayActivity.class).findViewById(R.id.neicanding).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		idle();
		WebViewActivity page = next(WebViewActivity.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/order/confirm.jspa?type="));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// WeChat is not installed, so the page offers no WeChat pay
		client.shouldOverrideUrlLoading(web, "http://app.advisor.example/order/viewToPay.jspa?orderId=o1");
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&canPayType=1_4"));
		// Alipay comes back cancelled: the page closes without the paid callback page
		client.shouldOverrideUrlLoading(web, "http://app.advisor.example/order/pay.jspa?orderId=o1&payType=4");
		assertTrue(waitFor(page::isFinishing));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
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
