/*
 * Logs a seeded user in through the real UI and checks that their server-side my stocks reach the
 * local store and the my-stocks tab. The test fills the stub server's users, group and stock
 * tables and starts the main screen. It opens the login screen from the mine tab and submits the
 * seeded credentials. It then polls with waitFor until the store, the watchlist and the news page
 * catch up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

/**
 * A login (from the mine tab) brings the user's my stocks: the my-stocks tab's local list and the
 * server's list agree once the user has logged in, and its news page shows their news.
 */
public class LoginSyncTest extends AppTestBase {

	@After
	public void noLoginScreenLeft() {
		// LUNCH_COUNT is static, so it is reset after each test as well as before the login below,
		// which keeps one test's count from reaching the next.
		NewLoginActivity.LUNCH_COUNT = 0;
	}

	@Test
	public void theServersListAfterALogin() throws Exception {
		state().table("users").add(State.row("{userId:'40004', passportId:'40004', loginName:'sync4', password:'sync123',"
				+ " accessToken:'token-40004', userName:'Sync'}"));
		state().table("mystock_groups").add(State.row("{userid:'40004', groupid:406, groupName:'自选股', sn:1, groupTypeId:0,"
				+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
		state().table("mystock_stocks").add(State.row("{id:4061, userid:'40004', groupid:406, stockid:'sh600519', sn:1,"
				+ " addPrice:10.0, ctime:'2024-01-02'}"));
		state().table("mystock_stocks").add(State.row("{id:4062, userid:'40004', groupid:406, stockid:'sz000002', sn:2,"
				+ " addPrice:10.0, ctime:'2024-01-02'}"));
		NewLoginActivity.LUNCH_COUNT = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tabs);
		// The mine tab is found by its label rather than by its position: the loop clicks
		// whichever child of the tab bar reads 我的.
		for (int i = 0; i < bar.getChildCount(); i++) {
			if ("我的".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
				bar.getChildAt(i).performClick();
			}
		}
		settle();
		main.findViewById(R.id.mine_username).performClick();
		// Tapping the username starts the login screen by intent, and building it from that intent
		// gives it the extras the mine tab passed.
		Intent intent = shadowOf(main).getNextStartedActivity();
		final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
		((TextView) login.findViewById(R.id.login_name)).setText("sync4");
		((TextView) login.findViewById(R.id.passwd)).setText("sync123");
		login.findViewById(R.id.login).performClick();
		// Waiting for the login screen to finish shows the credentials were accepted before the
		// sync is checked.
		assertTrue(waitFor(login::isFinishing));

		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		// The store should end up with the two seeded stocks, and with the seeded group 406 as its
		// current group.
		assertTrue(waitFor(() -> store.getStockCount("40004") == 2));
		assertEquals(406L, store.getCurrentLocalGroupId("40004"));
		final WatchlistFragment watchlist = MyStocksTabTest.page(main, WatchlistFragment.class);
		assertTrue(waitFor(() -> watchlist.mAdapter.getCount() == 2));
		assertEquals("万科A", ((MyStockListItem) watchlist.mAdapter.getItem(0)).getStockName());
		// the news page loads the news of the user's stocks
		final ListAdapter news = ((HeaderViewListAdapter) MyStocksTabTest.page(main, OptionalNewsFragment.class).mList.getAdapter())
				.getWrappedAdapter();
		// The news list's adapter is a header wrapper, so it is unwrapped to count only news
		// items.
		assertTrue(waitFor(() -> news.getCount() > 0));
		assertEquals("贵州茅台：一季度营收同比增长", ((NewsListResult.NewsItem) news.getItem(0)).getTitle());
	}
}
