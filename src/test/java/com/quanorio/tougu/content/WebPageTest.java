/*
 * Robolectric tests of the web page screen reached from the discover tab's topic. openTopic waits
 * for the topic text before tapping it. The tests read the loaded URL and the extra headers from
 * the WebView's shadow, then call the "jrj" bridge object directly to close the page or ask for a
 * login. The last test drives the WebViewClient by hand to check that the bridge is removed on
 * another site and restored on the advisor site.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import unnamed.NativeH5Bridge;
import unnamed.UserManager;

/**
 * A web page (the discover tab's topic) loads its URL with the signed-in user's passport id
 * and token, and the page's "jrj" bridge asks for the login and closes the screen; a page of
 * another site that a link leads to has no bridge.
 */
public class WebPageTest extends ContentTestBase {

	private WebViewActivity openTopic() throws Exception {
		final MainActivity main = openDiscover();
		// The topic is loaded asynchronously; once its text starts with "今日话题" a tap opens the
		// page.
		assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.todayhot)).getText().toString().startsWith("今日话题")));
		main.findViewById(R.id.todayhot).performClick();
		return next(WebViewActivity.class);
	}

	@Test
	public void loadsThePageWithTheTokenAndClosesFromIt() throws Exception {
		signIn();
		WebViewActivity page = openTopic();
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
		assertEquals("http://app.advisor.example/topic/1.html", web.getLastLoadedUrl());
		// The token in the accessToken header is the one signIn gives user 10001.
		assertEquals("token-10001", web.getLastAdditionalHttpHeaders().get("accessToken"));

		((NativeH5Bridge) web.getJavascriptInterface("jrj")).closeNativeWindow();
		// Idling runs the finish posted by the bridge call before isFinishing is checked.
		idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageAskingForTheLoginOpensIt() throws Exception {
		// With no token and no signIn, the bridge's login call must start the login screen.
		UserManager.getInstance().setAccessToken(null);
		WebViewActivity page = openTopic();
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
		((NativeH5Bridge) web.getJavascriptInterface("jrj")).login("http://app.advisor.example/topic/1.html");
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aLinkToAnotherSiteLeavesTheBridgeBehind() throws Exception {
		WebView view = (WebView) openTopic().findViewById(R.id.webview);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The click on the other site's link goes through shouldOverrideUrlLoading. onPageStarted
		// is then reported with the URL the view last loaded, and the bridge must be gone. A later
		// start on the advisor site's page must add it back.
		client.shouldOverrideUrlLoading(view, "http://news.other.example/a.html");
		client.onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		assertNull(shadowOf(view).getJavascriptInterface("jrj"));
		client.onPageStarted(view, "http://app.advisor.example/topic/1.html", null);
		assertNotNull(shadowOf(view).getJavascriptInterface("jrj"));
	}
}
