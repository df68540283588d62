package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareInfo;

/**
 * Sharing: a page's share link (here the discover tab's topic page) opens the share sheet,
 * which hands WeChat shares to the share SDK stand-in, which reports failure (WeChat not
 * installed), and Weibo shares to the Weibo screen stand-in.
 */
public class ShareTest extends AppTestBase {

	/** The share sheet that the page's share link opens. */
	private static Dialog share(WebView web) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.advisor.example/h5/opinion.html?share="
				+ "{\"title\":\"t\",\"content\":\"c\",\"imgurl\":\"\",\"url\":\"http://app.advisor.example/share.html\"}");
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void weChatSharesFailAndWeiboSharesGoToItsScreen() throws Exception {
		PayPushImTest.discoverTab().findViewById(R.id.todayhot).performClick();
		WebView web = (WebView) PayPushImTest.next(WebViewActivity.class).findViewById(R.id.webview);
		share(web).findViewById(R.id.share_wx).performClick();
		assertTrue(waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));

		share(web).findViewById(R.id.share_sina).performClick();
		Intent sina = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShareToSinaActivity.class.getName(), sina.getComponent().getClassName());
		assertEquals("http://app.advisor.example/share.html?from=weibo",
				((ShareInfo) sina.getSerializableExtra("BUNDLE_PARAM_SHARE_CONTENT")).targetUrl);
	}
}
