package com.quanorio.tougu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;
import unnamed.MyStocksTabTest;
import unnamed.StockUtils;
import unnamed.UserManager;
import unnamed.WatchlistFragment;

/**
 * The my-stocks edit screen opened from the my-stocks tab lists the tab's stocks in the tab's order:
 * deleting stocks (the selected ones, or one by its row's button) takes them off the server's list
 * and the tab (a selection stays on its stock when a row above it goes), "置顶" moves one to the
 * top of the tab; its bell sets a price alarm that the server keeps (not one without a condition),
 * shows it again and deletes it.
 */
public class ManageMyStocksTest extends AppTestBase {

	@Before
	public void userWithThreeStocks() {
		if (state().find("users", "userId", "40003") == null) {
			state().table("users").add(State.row("{userId:'40003', passportId:'40003', accessToken:'token-40003', userName:'M'}"));
			state().table("mystock_groups").add(State.row("{userid:'40003', groupid:405, groupName:'自选股', sn:1, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
			String[] ids = { "sh600519", "sz000001", "sh600036", "sz000002" };
			for (int i = 0; i < ids.length; i++) {
				state().table("mystock_stocks").add(State.row("{id:" + (4051 + i) + ", userid:'40003', groupid:405, stockid:'"
						+ ids[i] + "', sn:" + (i + 1) + ", addPrice:10.0, ctime:'2024-01-02'}"));
			}
		}
		UserManager.getInstance().setUserId("40003");
		UserManager.getInstance().setAccessToken("token-40003");
	}

	private ActivityController<MainActivity> main;

	/** The edit screen, opened with the tab's edit button once the watchlist holds the stocks (the tab then stops). */
	private ManageMyStocksActivity editScreen() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		final Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag("mystock");
		assertTrue(waitFor(() -> tab.getView().findViewById(R.id.title_left1).getVisibility() == View.VISIBLE));
		tab.getView().findViewById(R.id.title_left1).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		ManageMyStocksActivity edit = Robolectric.buildActivity(ManageMyStocksActivity.class, intent).setup().get();
		idle();
		return edit;
	}

	/** The names on the my-stocks tab's watchlist, top first. */
	private List<String> tab() {
		WatchlistFragment list = MyStocksTabTest.page(main.get(), WatchlistFragment.class);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.mAdapter.getCount(); i++) {
			names.add(((MyStockListItem) list.mAdapter.getItem(i)).getStockName());
		}
		return names;
	}

	private static View row(ManageMyStocksActivity edit, String name) {
		ListView list = (ListView) edit.findViewById(R.id.stocklist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.item_text_name)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	private List<String> serverList() {
		List<String> ids = new ArrayList<String>();
		for (JsonObject row : rows("mystock_stocks")) {
			if (row.get("userid").getAsString().equals("40003")) {
				ids.add(row.get("stockid").getAsString());
			}
		}
		return ids;
	}

	@Test
	public void deleteAndMoveToTopShowOnTheTab() throws Exception {
		ManageMyStocksActivity edit = editScreen();
		assertEquals(Arrays.asList("万科A", "招商银行", "平安银行", "贵州茅台"), tab());
		ListView list = (ListView) edit.findViewById(R.id.stocklist);
		assertEquals("万科A", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_text_name)).getText().toString());
		row(edit, "平安银行").findViewById(R.id.state).performClick();
		edit.findViewById(R.id.deltext).performClick();
		assertTrue(waitFor(() -> !serverList().contains("sz000001")));
		assertTrue(waitFor(() -> tab().equals(Arrays.asList("万科A", "招商银行", "贵州茅台"))));
		// a row's own delete button takes that stock off the server's list too
		row(edit, "万科A").findViewById(R.id.deleteStockTv).performClick();
		assertTrue(waitFor(() -> serverList().equals(Arrays.asList("sh600519", "sh600036"))));

		final Object saved = StockUtils.myStockVec;
		row(edit, "贵州茅台").findViewById(R.id.move_upIV).performClick();
		assertTrue(waitFor(() -> StockUtils.myStockVec != saved)); // the order is saved
		edit.findViewById(R.id.title_left1).performClick();
		main.restart().resume();
		assertEquals(Arrays.asList("贵州茅台", "招商银行"), tab());
	}

	@Test
	public void aSelectionStaysOnItsStockWhenARowAboveGoes() throws Exception {
		ManageMyStocksActivity edit = editScreen();
		row(edit, "平安银行").findViewById(R.id.state).performClick();
		row(edit, "万科A").findViewById(R.id.deleteStockTv).performClick();
		assertTrue(waitFor(() -> !serverList().contains("sz000002")));
		edit.findViewById(R.id.deltext).performClick();
		assertTrue(waitFor(() -> serverList().size() == 2));
		assertEquals(Arrays.asList("sh600519", "sh600036"), serverList());
	}

	@Test
	public void aPriceAlarmIsKeptShownAndDeleted() throws Exception {
		ManageMyStocksActivity edit = editScreen();
		row(edit, "贵州茅台").findViewById(R.id.ringIV).performClick();
		Intent intent = shadowOf(edit).getNextStartedActivity();
		assertEquals(AlarmSetUpAcivity.class.getName(), intent.getComponent().getClassName());
		AlarmSetUpAcivity alarm = Robolectric.buildActivity(AlarmSetUpAcivity.class, intent).setup().get();
		// with no condition filled in, nothing is sent
		alarm.findViewById(R.id.btn_alarm_save).performClick();
		assertEquals("请至少设置一项提醒", ShadowToast.getTextOfLatestToast());
		((EditText) alarm.findViewById(R.id.et_alarm_up)).setText("1800");
		alarm.findViewById(R.id.btn_alarm_save).performClick();
		assertTrue(waitFor(() -> state().find("alarms", "userId", "40003") != null));
		assertEquals("1800", state().find("alarms", "userId", "40003").get("up").getAsString());
		assertEquals("gp", state().find("alarms", "userId", "40003").get("type").getAsString());

		final AlarmSetUpAcivity again = Robolectric.buildActivity(AlarmSetUpAcivity.class, intent).setup().get();
		assertTrue(waitFor(() -> "1800".equals(((EditText) again.findViewById(R.id.et_alarm_up)).getText().toString())));
		again.findViewById(R.id.btn_alarm_delete).performClick();
		assertTrue(waitFor(() -> state().find("alarms", "userId", "40003") == null));
		assertTrue(waitFor(() -> again.isFinishing()));
	}
}
