package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.ShareToSinaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareHelper;
import unnamed.ShareInfo;

/**
 * Job 8, sharing: the share sheet hands WeChat shares to the share SDK stand-in, which reports
 * failure (WeChat not installed), and Weibo shares to the Weibo screen stand-in.
 */
public class ShareTest extends AppTestBase {

	@Test
	public void weChatSharesFailAndWeiboSharesGoToItsScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShareInfo info = new ShareInfo();
		info.title = "title";
		info.targetUrl = "http://app.advisor.example/share.html";
		ShareHelper helper = new ShareHelper(activity);
		helper.openShareDialog(info);
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.share_wx).performClick();
		settle();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		helper.openShareDialog(info);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_sina).performClick();
		Intent sina = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareToSinaActivity.class.getName(), sina.getComponent().getClassName());
		assertEquals("http://app.advisor.example/share.html?from=weibo",
				((ShareInfo) sina.getSerializableExtra("BUNDLE_PARAM_SHARE_CONTENT")).targetUrl);
	}
}
