/*
 * Robolectric tests of bank-to-securities transfers against a stub server whose state the tests
 * read and seed. transferScreen goes from a trade session to the transfer form; each test then
 * submits or opens the history. The account starts with 100000 cash. A 20000 transfer leaves
 * 120000 there and 30000 in the bank, so the stub bank held 50000. Checks on loaded data go
 * through waitFor rather than straight after a click.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.model.BankFundTransItem;
import com.quanorio.tougu.R;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * From the transfer link of the buy page (which the trade tab's overview opens), money moves
 * from the bank to the securities account with the bank password the broker's configuration asks
 * for; the transfer then shows in the screen's history under its date, which lists the chosen
 * range only, and whose range can't start after its end.
 */
public class BankTransferTest extends SimTradeTestBase {

	private BankFundTransActivity transferScreen() throws Exception {
		// tradeSession comes first, so a logged-in trade account exists before the overview is
		// opened.
		tradeSession();
		// The buy entry of the overview opens PersonalTradeActivity; its transfer link must then
		// start BankFundTransActivity.
		PersonalTradeActivity page = fromOverview(R.id.layout_buy, PersonalTradeActivity.class);
		page.findViewById(R.id.transfer).performClick();
		Intent transfer = nextStarted();
		assertEquals(BankFundTransActivity.class.getName(), transfer.getComponent().getClassName());
		final BankFundTransActivity screen = open(transfer);
		// Starting cash of 100000 and an enabled button show that the account data has arrived.
		// The bank-name check that follows shows that the bank list has arrived.
		assertTrue(waitFor(() -> "100000.0".equals(text(screen, R.id.fund_asset))
				&& screen.findViewById(R.id.bank2fund).isEnabled()));
		assertTrue(waitFor(() -> text(screen, R.id.bank_info).startsWith("工商银行")));
		screen.findViewById(R.id.bank2fund).performClick();
		// The amount field is found only once the form is showing, so the returned screen is ready
		// for transfer().
		assertTrue(waitFor(() -> screen.findViewById(com.quanorio.tougu.R.id.trans_amount) != null));
		return screen;
	}

	private static String text(android.app.Activity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// A missing view gives "", so a waitFor condition stays false instead of throwing.
		return view == null ? "" : view.getText().toString();
	}

	private static void transfer(BankFundTransActivity screen, String amount, String bankPassword) {
		((EditText) screen.findViewById(com.quanorio.tougu.R.id.trans_amount)).setText(amount);
		EditText bankPwd = (EditText) screen.findViewById(com.quanorio.tougu.R.id.pwd_bank);
		// The broker's configuration must ask for a bank password. If the field is hidden, the
		// test fails here, before submitting.
		assertEquals(View.VISIBLE, bankPwd.getVisibility());
		bankPwd.setText(bankPassword);
		screen.findViewById(com.quanorio.tougu.R.id.trans_submit).performClick();
	}

	@Test
	public void movesMoneyFromTheBankAndListsTheTransfer() throws Exception {
		final BankFundTransActivity screen = transferScreen();
		transfer(screen, "20000", "654321");
		// the screen asks for its funds again half a second after it shows
		assertTrue(waitFor(() -> {
			// The main looper moves on 100 ms on each check, so the refresh posted for half a
			// second later gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "120000.0".equals(text(screen, R.id.fund_asset));
		}));
		JsonObject account = state().find("broker_accounts", "accountId", "ZX10001");
		// 100000 + 20000 = 120000 in the securities account; the bank pays 20000 of its 50000,
		// leaving 30000.
		assertEquals(120000, account.get("cash").getAsDouble(), 0.001);
		assertEquals(30000, account.getAsJsonArray("banks").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);

		screen.findViewById(R.id.trans_query).performClick();
		idle();
		// The history is a fragment, found by tag after the query button is tapped; its list view
		// holds the records.
		final ListView records = (ListView) screen.getSupportFragmentManager().findFragmentByTag("bankFundTransHistoryFragment")
				.getView().findViewById(R.id.list_view);
		assertTrue(waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1));
		BankFundTransItem item = (BankFundTransItem) records.getAdapter().getItem(0);
		assertEquals("银行转证券", item.getTradeName());
		assertEquals(20000, item.getMoney().doubleValue(), 0.001);
		View row = records.getAdapter().getView(0, null, records);
		// The row shows the date as 年月日 of today, the day the stub recorded the transfer.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
				((TextView) row.findViewById(R.id.trade_date)).getText().toString());
	}

	@Test
	public void aHistoryStartingAfterItsEndIsRefused() throws Exception {
		BankFundTransActivity screen = transferScreen();
		// The form is left with back before the history is opened.
		screen.onBackPressed();
		idle();
		screen.findViewById(R.id.trans_query).performClick();
		idle();
		screen.getSupportFragmentManager().findFragmentByTag("bankFundTransHistoryFragment").getView()
				.findViewById(R.id.trans_record_start_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		DatePicker date = (DatePicker) picker.findViewById(R.id.date_picker);
		// A start date a year past the picker's current date lies after any end date, so
		// confirming it must bring the 日期不合法 toast.
		date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
		picker.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(waitFor(() -> "日期不合法".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aChosenStartDateListsOnlyTheTransfersSinceThen() throws Exception {
		BankFundTransActivity screen = transferScreen();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Seeds two transfers of 500: one today and one early in 2020. initDate is a yyyyMMdd
		// number and entrustTime is 93000.
		for (String day : new String[] { today, "20200102" }) {
			state().table("bank_transfers").add(State.row("{accountId:'ZX10001', initDate:" + day
					+ ", entrustTime:93000, bankName:'工商银行', occurBalance:500, businessType:'BANK2FUND', entrustStatus:'SUCCESS'}"));
		}
		screen.onBackPressed();
		idle();
		screen.findViewById(R.id.trans_query).performClick();
		idle();
		View history = screen.getSupportFragmentManager().findFragmentByTag("bankFundTransHistoryFragment").getView();
		final ListView records = (ListView) history.findViewById(R.id.list_view);
		// No transfer was submitted in this test, so the default range lists just the two seeded
		// rows.
		assertTrue(waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2));
		final Adapter all = records.getAdapter();
		history.findViewById(R.id.trans_record_start_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar monthAgo = Calendar.getInstance();
		// A start a month back keeps today's row and drops the 2020 one, so the count falls from 2
		// to 1.
		monthAgo.add(Calendar.MONTH, -1);
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(monthAgo.get(Calendar.YEAR),
				monthAgo.get(Calendar.MONTH), monthAgo.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.dialog_confirm).performClick();
		// A new adapter shows that the list has reloaded for the new range.
		assertTrue(waitFor(() -> records.getAdapter() != all));
		assertEquals(1, records.getAdapter().getCount());
	}

	@Test
	public void aLoneDecimalPointAsksForTheAmount() throws Exception {
		BankFundTransActivity screen = transferScreen();
		// A lone "." is no amount, so the screen asks for one and the cash stays at 100000.
		transfer(screen, ".", "654321");
		assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
		assertEquals(100000, state().find("broker_accounts", "accountId", "ZX10001").get("cash").getAsDouble(), 0.001);
	}

	@Test
	public void aWrongBankPasswordMovesNothing() throws Exception {
		BankFundTransActivity screen = transferScreen();
		// A wrong bank password brings the 密码错误 toast, and the cash in the stub stays at 100000.
		transfer(screen, "20000", "000000");
		assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(100000, state().find("broker_accounts", "accountId", "ZX10001").get("cash").getAsDouble(), 0.001);
	}
}
