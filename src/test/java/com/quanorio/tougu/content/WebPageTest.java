package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.NativeH5Bridge;
import unnamed.UserManager;

/**
 * Job 9: a web page loads its URL with the signed-in user's passport id and token, and the page's
 * "jrj" bridge asks for the login and closes the screen.
 */
public class WebPageTest extends AppTestBase {

	static WebViewActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.BUNDLE_TITLE, "订单");
		intent.putExtra(WebViewActivity.BUNDLE_URL, url);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsThePageWithTheTokenAndClosesFromIt() throws Exception {
		FindAdviserTest.signIn();
		WebViewActivity page = open("http://app.advisor.example/order/confirm.jspa?type=6&id=7001");
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
		assertEquals("http://app.advisor.example/order/confirm.jspa?type=6&id=7001", web.getLastLoadedUrl());
		assertEquals("token-10001", web.getLastAdditionalHttpHeaders().get("accessToken"));

		((NativeH5Bridge) web.getJavascriptInterface("jrj")).closeNativeWindow();
		idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageAskingForTheLoginOpensIt() throws Exception {
		UserManager.getInstance().setAccessToken(null);
		WebViewActivity page = open("http://app.advisor.example/h5/income/help.html");
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
		((NativeH5Bridge) web.getJavascriptInterface("jrj")).login("http://app.advisor.example/h5/income/help.html");
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
