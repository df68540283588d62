/*
 * Runs the quote page's add, remove, buy, alarm and share actions for a fixed signed-in user, each
 * test opening the page through MyStocksTabTest.quotePage on a fresh MainActivity. The first tap
 * on morething adds an unheld stock; once held, the same button opens a StockBottomDialog whose
 * numbered parts start the other actions. Results are checked against the stub server's tables,
 * read through rows(), and against the intents the page starts.
 */
package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.dialog.StockBottomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MyStocksTabTest;
import unnamed.UserManager;

/**
 * Jobs 4 and 5 on a signed-in user's quote page, opened from the my-stocks tab's search: adding
 * and removing the stock changes the server's my-stock list; buy opens the trade screen, the alarm
 * screen saves an alarm on the server, and share goes to the Weibo screen.
 */
public class QuotationActionsTest extends AppTestBase {

	@Before
	public void login() {
		// The id and token must match each other, and held() looks for this same id, so changing
		// one means changing the other.
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setIsNeedComplete("0");
	}

	/**
	 * Scans every my-stock row for one pairing user 10001 with the id. The id carries the market
	 * prefix, so code 600000 is looked up as sh600000.
	 */
	private boolean held(String stockId) {
		for (JsonObject row : rows("mystock_stocks")) {
			if (row.get("userid").getAsString().equals("10001") && row.get("stockid").getAsString().equals(stockId)) {
				return true;
			}
		}
		return false;
	}

	private static StockBottomDialog bottomDialog() {
		// The cast fails unless the latest dialog is the bottom dialog, so call this right after
		// the click that shows it.
		return (StockBottomDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void addAndRemoveMyStock() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "600000");
		settle();
		page.findViewById(R.id.morething).performClick();
		settle();
		assertTrue(held("sh600000"));
		assertEquals("更多", QuotationPageTest.text(page, R.id.minchart_tv_more));
		// The stock is held now, so this tap opens the bottom dialog instead of adding again.
		page.findViewById(R.id.morething).performClick();
		bottomDialog().getPart(3).performClick();
		settle();
		assertFalse(held("sh600000"));
		assertEquals("加自选", QuotationPageTest.text(page, R.id.minchart_tv_more));
	}

	@Test
	public void buyAlarmAndShare() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "600519");
		settle();
		page.findViewById(R.id.minchart_tv_buy).performClick();
		// Part 1 of the buy dialog starts the trade screen, and the code travels without its
		// market prefix.
		bottomDialog().getPart(1).performClick();
		Intent trade = shadowOf(page).getNextStartedActivity();
		assertEquals(TradeActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals("600519", trade.getBundleExtra("TRADE_TYPE").getString("stockCode"));

		// The first tap adds the stock, so the second one opens the dialog, where part 1 is the
		// alarm.
		page.findViewById(R.id.morething).performClick();
		settle();
		page.findViewById(R.id.morething).performClick();
		bottomDialog().getPart(1).performClick();
		Intent alarm = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(AlarmSetUpAcivity.class.getName(), alarm.getComponent().getClassName());
		ActivityController<AlarmSetUpAcivity> setUp = Robolectric.buildActivity(AlarmSetUpAcivity.class, alarm).setup();
		settle();
		((EditText) setUp.get().findViewById(R.id.et_alarm_up)).setText("30");
		setUp.get().findViewById(R.id.btn_alarm_save).performClick();
		settle();
		assertTrue(setUp.get().isFinishing());
		assertEquals(AlarmSetUpAcivity.RESULT_ALARM_SET, shadowOf(setUp.get()).getResultCode());
		// Keeps the last alarms row for 600519. If there is none, saved stays null and the next
		// assertion throws.
		JsonObject saved = null;
		for (JsonObject row : rows("alarms")) {
			saved = row.get("stockCode").getAsString().equals("600519") ? row : saved;
		}
		assertEquals("30", saved.get("up").getAsString());

		page.findViewById(R.id.morething).performClick();
		// Part 2 opens the share dialog. The stock is still held from the alarm step, so the tap
		// opens the menu.
		bottomDialog().getPart(2).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_sina).performClick();
		assertEquals(ShareToSinaActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
