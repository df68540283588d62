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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import unnamed.StockUtils;
import unnamed.UserManager;

/**
 * The my-stocks edit screen opened from the my-stocks tab: deleting stocks (the selected ones, or
 * one by its row's button) takes them off the server's list, "置顶" moves one to the top; its bell sets a price alarm that the server keeps
 * (not one without a condition), shows it again and deletes it.
 */
public class ManageMyStocksTest extends AppTestBase {

	@Before
	public void userWithThreeStocks() {
		if (state().find("users", "userId", "40003") == null) {
			state().table("users").add(State.row("{userId:'40003', passportId:'40003', accessToken:'token-40003', userName:'M'}"));
			state().table("mystock_groups").add(State.row("{userid:'40003', groupid:405, groupName:'自选股', sn:1, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
			String[] ids = { "sh600519", "sz000001", "sh600036" };
			for (int i = 0; i < ids.length; i++) {
				state().table("mystock_stocks").add(State.row("{id:" + (4051 + i) + ", userid:'40003', groupid:405, stockid:'"
						+ ids[i] + "', sn:" + (i + 1) + ", addPrice:10.0, ctime:'2024-01-02'}"));
			}
		}
		UserManager.getInstance().setUserId("40003");
		UserManager.getInstance().setAccessToken("token-40003");
	}

	/** The edit screen, opened with the tab's edit button once the watchlist holds the stocks. */
	private ManageMyStocksActivity editScreen() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Fragment tab = main.getSupportFragmentManager().findFragmentByTag("mystock");
		assertTrue(waitFor(() -> tab.getView().findViewById(R.id.title_left1).getVisibility() == View.VISIBLE));
		tab.getView().findViewById(R.id.title_left1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ManageMyStocksActivity edit = Robolectric.buildActivity(ManageMyStocksActivity.class, intent).setup().get();
		idle();
		return edit;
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
		for (JsonObject row : state().table("mystock_stocks")) {
			if (row.get("userid").getAsString().equals("40003")) {
				ids.add(row.get("stockid").getAsString());
			}
		}
		return ids;
	}

	@Test
	public void deleteAndMoveToTop() throws Exception {
		ManageMyStocksActivity edit = editScreen();
		ListView list = (ListView) edit.findViewById(R.id.stocklist);
		assertEquals(3, list.getAdapter().getCount());
		row(edit, "平安银行").findViewById(R.id.state).performClick();
		edit.findViewById(R.id.deltext).performClick();
		assertTrue(waitFor(() -> !serverList().contains("sz000001")));
		assertEquals(2, serverList().size());
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

		View last = list.getAdapter().getView(1, null, list);
		String name = ((TextView) last.findViewById(R.id.item_text_name)).getText().toString();
		final Object saved = StockUtils.myStockVec;
		last.findViewById(R.id.move_upIV).performClick();
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) first.findViewById(R.id.item_text_name)).getText().toString());
		// the order is saved in the local list (which is then read again)
		assertTrue(waitFor(() -> StockUtils.myStockVec != saved));
		assertEquals(name, StockUtils.myStockVec.get(0).getStockName());

		// a row's own delete button takes that stock off the server's list too
		first.findViewById(R.id.deleteStockTv).performClick();
		assertTrue(waitFor(() -> serverList().size() == 1));
		assertEquals(1, list.getAdapter().getCount());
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
