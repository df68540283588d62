package com.quanorio.tougu.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserManager;

/**
 * My stocks of a signed-in user at the app's start: the my-stocks tab activates the user, and
 * SyncManager makes the local store hold the server's groups and stocks of the user (a stranger's
 * token gets nothing).
 */
public class MyStocksSyncTest extends AppTestBase {

	private LocalStockManagePresent store;

	@Before
	public void login() {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		store = LocalStockManagePresent.getDefault();
	}

	private static List<String> ids(List<MyStockListItem> stocks) {
		List<String> ids = new ArrayList<String>();
		for (MyStockListItem s : stocks) {
			ids.add(s.getStockid());
		}
		return ids;
	}

	@Test
	public void localStoreFollowsTheServerAtStart() throws Exception {
		// a stock kept locally in group 1 that the server does not list goes away
		MyStockListItem stale = new MyStockListItem("10001", 1L, "sh600000");
		store.addStockToLocal(stale);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(waitFor(() -> store.getLocalGroupStockList("10001", "2").size() == 1
				&& store.getLocalGroupStockList("10001", "1").size() == 2));
		settle();
		List<String> names = new ArrayList<String>();
		for (MyStockCombination g : store.getLocalGroupList("10001")) {
			names.add(g.getGroupName());
		}
		assertTrue(names.contains("自选股") && names.contains("银行"));
		assertTrue(store.getCurrentLocalGroup("10001") != null);
		List<String> current = ids(store.getLocalGroupStockList("10001", "1"));
		assertTrue(current.contains("sh600519") && current.contains("sz000001") && !current.contains("sh600000"));
		assertEquals("贵州茅台", store.getAllLocalStock("10001", "sh600519").get(0).getStockName());
		assertEquals(1, store.getLocalGroupStockList("10001", "2").size());
	}

	@Test
	public void aStrangerGetsNothing() throws Exception {
		UserManager.getInstance().setAccessToken("wrong");
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		assertEquals(0, store.getStockCount("10001"));
	}
}
