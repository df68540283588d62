/*
 * Drives the simulated-trade cancel page and filled-trades page through their UI, then checks the
 * screen and the stub server's account row. Each test seeds an account as a JSON row with
 * signInNewUser and opens the page from the trade screen's menu. It acts through clicks and a
 * confirm dialog, then calls settle before reading the toast, the list rows or the server state.
 */
package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeCancelOrderFragment;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeQueryOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4 and 5: the pending orders' page, where a cancelled order leaves the list and its frozen
 * cash returns; the filled trades' page, newest first, 20 a page, the next page from the cursor.
 */
public class SimulatedOrdersListTest extends SimTradeTestBase {

	/** A user with a buy of 1000 招商银行 at 33.00 waiting, its 33,000 frozen. */
	private String userWithAPendingBuy() {
		// Frozen cash equals price times amount, 33.00 × 1000 = 33,000, which matches the order's
		// frozenBalance.
		return signInNewUser("{initCash:1000000, cash:1000000, frozenCash:33000, nextNo:2, positions:[], fills:[],"
				+ " orders:[{entrustNo:'1', market:'sh', code:'600036', bs:1, entrustType:'0', price:33.0, amount:1000,"
				+ " time:1711350000000, frozenBalance:33000}]}");
	}

	/**
	 * Counts only the data rows, because the adapter's count includes header and footer views.
	 * With 20 trades and the more-link footer, the adapter reports 21 and this returns 20.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void cancelledOrderLeavesTheListAndItsCashReturns() throws Exception {
		String user = userWithAPendingBuy();
		PersonalTradeCancelOrderFragment page = page(tradeScreenFromMenu(R.id.layout_cancel), PersonalTradeCancelOrderFragment.class);
		assertEquals(1, rows(page.mList));
		assertEquals("招商银行（600036）", text(page.getView(), R.id.tv_stock));
		assertEquals("33000.00", text(page.getView(), R.id.tv_djsl));

		// The cancel goes through the confirm dialog's positive button, and settle lets the
		// request and the list refresh finish before the toast is read.
		page.getView().findViewById(R.id.tv_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("撤单已成功", ShadowToast.getTextOfLatestToast());
		assertTrue(page.empty.isShown());
		// The server's account row shows the 33,000 released to 0 and the order gone.
		JsonObject acc = state().find("sim_accounts", "userId", user);
		assertEquals(0, acc.get("frozenCash").getAsDouble(), 0.001);
		assertEquals(0, acc.getAsJsonArray("orders").size());
	}

	@Test
	public void aCancelTheServerRefusesShowsItsMessageAndKeepsTheRow() throws Exception {
		String user = userWithAPendingBuy();
		PersonalTradeCancelOrderFragment page = page(tradeScreenFromMenu(R.id.layout_cancel), PersonalTradeCancelOrderFragment.class);
		// The order is removed on the server after the page has loaded, so the row is still on
		// screen but the server has nothing to cancel, and it refuses.
		state().find("sim_accounts", "userId", user).getAsJsonArray("orders").remove(0);

		page.getView().findViewById(R.id.tv_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("该委托不可撤销", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(page.mList));
	}

	@Test
	public void filledTradesComeNewestFirstTwentyAPage() throws Exception {
		StringBuilder fills = new StringBuilder();
		// Fill i has amount 100·i and a fill time i minutes after a base, so fill 25 is the
		// newest, with amount 2500.
		for (int i = 1; i <= 25; i++) {
			fills.append(i > 1 ? "," : "").append("{id:").append(i).append(", entrustNo:'").append(i)
					.append("', market:'sz', code:'000001', bs:").append(i % 2 + 1).append(", entrustType:'0', price:9.5,")
					.append(" amount:").append(100 * i).append(", time:0, fillPrice:9.49, fillTime:").append(1711000000000L + i * 60000L).append("}");
		}
		signInNewUser("{initCash:1000000, cash:1000000, frozenCash:0, nextNo:26, positions:[], orders:[], fills:[" + fills + "]}");
		PersonalTradeQueryOrderFragment page = page(tradeScreenFromMenu(R.id.layout_find), PersonalTradeQueryOrderFragment.class);
		ListView list = page.mList;
		assertEquals(20, rows(list));
		// The first row is the newest fill, 100 × 25 = 2500, which shows the list is sorted by
		// fill time, descending.
		assertEquals("2500", text(page.getView(), R.id.tv_wtsl));
		assertEquals("平安银行 （000001)", text(page.getView(), R.id.tv_stock));

		// The last adapter item is the more-link footer, not a trade. Clicking it loads the
		// remaining 5 fills after the first 20.
		TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		settle();
		assertEquals(25, rows(list));
	}
}
