package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubserver.State;
import unnamed.AppResourceIds;

/**
 * Job 9: the broker account screen (MybrokerActivity, which the broker picker opens): a bound
 * account is made the default, a friend's request to bind it is agreed to, and a failed opening
 * is handed in again through the broker's app, which the download service fetches and offers to
 * install.
 */
public class MybrokerTest extends TradeTestBase {

	private MybrokerActivity screen;

	private void openAccountOf(String brokerId, final String expectedState) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MybrokerActivity.class);
		intent.putExtra("brokerid", brokerId);
		screen = Robolectric.buildActivity(MybrokerActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> expectedState.equals(text(AppResourceIds.ViewId.state))));
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private JsonObject account(String id) {
		return state().find("broker_accounts", "accountId", id);
	}

	@Test
	public void aBoundAccountBecomesTheDefault() throws Exception {
		tradeSession();
		openAccountOf("PAZQ", "已绑定");
		assertEquals("660010001", text(AppResourceIds.ViewId.fund_account));
		assertEquals("设为默认", text(AppResourceIds.ViewId.btn01));
		screen.findViewById(AppResourceIds.ViewId.btn01).performClick();
		assertTrue(waitFor(screen::isFinishing));
		assertTrue(account("PA10001").get("def").getAsBoolean());
		assertFalse(account("ZX10001").get("def").getAsBoolean());
	}

	@Test
	public void aFriendsRequestIsAgreedTo() throws Exception {
		tradeSession();
		account("ZX10001").addProperty("friendStatus", 101);
		account("ZX10001").addProperty("friendName", "李四");
		openAccountOf("ZXZQ", "已绑定");
		assertEquals(View.VISIBLE, screen.findViewById(AppResourceIds.ViewId.my_funder_request).getVisibility());
		assertEquals("李四申请绑定您的账户", text(AppResourceIds.ViewId.my_funder_request_lable));
		screen.findViewById(AppResourceIds.ViewId.my_funder_request_btn1).performClick();
		assertTrue(waitFor(() -> "您的账户已与李四绑定".equals(text(AppResourceIds.ViewId.my_funder_request_lable))));
		assertEquals(102, account("ZX10001").get("friendStatus").getAsInt());
		assertEquals("解除绑定", text(AppResourceIds.ViewId.my_funder_request_btn2));
	}

	@Test
	public void aFailedOpeningIsHandedInAgainThroughTheBrokersApp() throws Exception {
		tradeSession();
		app().getLoginUser().setRealName("张三");
		app().getLoginUser().setIdNumber("11010119900307123X");
		app().getLoginUser().setCompleteInvite(true);
		account("ZS10001").addProperty("stage", 9);
		state().find("brokers", "brokerId", "ZSZQ").add("openApp", State.row(
				"{appName:'中山证券开户', androidPgName:'com.zszq.open', appVersion:'2.1'}"));
		openAccountOf("ZSZQ", "开户失败");
		assertEquals("中山证券开户帮助", text(AppResourceIds.ViewId.help));
		screen.findViewById(AppResourceIds.ViewId.btn01).performClick();

		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog download = ShadowDialog.getLatestDialog();
		assertEquals("开户需下载并安装“中山证券开户”客户端。",
				((TextView) download.findViewById(com.quanorio.tougu.R.id.dialog_message)).getText().toString());
		TextView confirm = (TextView) download.findViewById(com.quanorio.tougu.R.id.dialog_confirm);
		assertEquals("立刻下载", confirm.getText().toString());
		assertTrue(waitFor(() -> "开户申请提交成功".equals(text(AppResourceIds.ViewId.state))));
		assertEquals(2, account("ZS10001").get("stage").getAsInt());
		confirm.performClick();

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(service);
		assertEquals("https://sapi.broker.example/fintrade/advisor/files/ZSZQ-2.1.apk", service.getStringExtra(DownloadService.BUNDLE_URL));
		// the system's package installer, which takes the apk
		ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
		IntentFilter apkType = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
		apkType.addCategory(Intent.CATEGORY_DEFAULT);
		apkType.addDataScheme("file");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installer, apkType);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("ZSZQ-2.1.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}
}
