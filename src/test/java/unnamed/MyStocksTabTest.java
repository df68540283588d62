package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import stubserver.State;

/**
 * The my-stocks tab of the main screen: the watchlist page shows the signed-in user's stocks with
 * the price and change of the server's quotes (newest first; the price title sorts them; a row
 * opens its quote page), the
 * information page advisers' views on them, the news page their news; with no stocks the
 * watchlist shows the empty state.
 */
public class MyStocksTabTest extends AppTestBase {

	/** The watchlist's sort is static: the next test starts from the default (newest first). */
	@After
	public void defaultSort() {
		WatchlistFragment.TYPE_UPDOWN = 0;
		WatchlistFragment.SORTORDER = WatchlistFragment.SortOrder.ZDF;
	}

	/** The page of the my-stocks tab's pager that is of the given class. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F page(MainActivity main, Class<F> type) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof OptionalTabFragment) {
				for (Fragment f : tab.getChildFragmentManager().getFragments()) {
					if (type.isInstance(f)) {
						return (F) f;
					}
				}
			}
		}
		return null;
	}

	/** The search that the my-stocks tab's search button opens. */
	public static StockSearchActivity search(MainActivity main) {
		main.getSupportFragmentManager().findFragmentByTag("mystock").getView().findViewById(R.id.title_right1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(StockSearchActivity.class.getName(), intent.getComponent().getClassName());
		StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, intent).setup().get();
		idle();
		return search;
	}

	/** Types into the search; its list of the stocks found. */
	public static ListView type(StockSearchActivity search, String text) {
		((TextView) search.findViewById(R.id.StockInput)).setText(text);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return (ListView) search.findViewById(R.id.inqu_ListView_Stock_LookUp);
	}

	/** The quote page of a stock as the user opens it: the my-stocks tab's search, the code typed, its row tapped. */
	public static QuotationActivity quotePage(MainActivity main, String code) {
		StockSearchActivity search = search(main);
		type(search, code).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(QuotationActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The main screen of user 40001, signed in, whose watchlist holds sh600519 and sz000001. */
	private MainActivity signedInWithTwoStocks() {
		if (state().find("users", "userId", "40001") == null) {
			state().table("users").add(State.row("{userId:'40001', passportId:'40001', accessToken:'token-40001', userName:'W'}"));
			state().table("mystock_groups").add(State.row("{userid:'40001', groupid:401, groupName:'自选股', sn:1, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
			state().table("mystock_stocks").add(State.row("{id:4001, userid:'40001', groupid:401, stockid:'sh600519', sn:1,"
					+ " addPrice:1650.0, ctime:'2024-01-02'}"));
			state().table("mystock_stocks").add(State.row("{id:4002, userid:'40001', groupid:401, stockid:'sz000001', sn:2,"
					+ " addPrice:9.3, ctime:'2024-01-02'}"));
		}
		UserManager.getInstance().setUserId("40001");
		UserManager.getInstance().setAccessToken("token-40001");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void watchlistAndNewsOfTheUsersStocks() throws Exception {
		MainActivity main = signedInWithTwoStocks();
		settle();
		final WatchlistFragment list = page(main, WatchlistFragment.class);
		assertTrue(waitFor(() -> list.mAdapter.getCount() == 2 && ((MyStockListItem) list.mAdapter.getItem(1)).isSeted()));
		View first = list.mAdapter.getView(0, null, list.mXListView);
		View second = list.mAdapter.getView(1, null, list.mXListView);
		assertEquals("平安银行", text(first, R.id.tv_stockname));
		assertEquals("9.49", text(first, R.id.tv_price));
		assertEquals("-2.16%", text(first, R.id.tv_zhangdiefu));
		assertEquals("贵州茅台", text(second, R.id.tv_stockname));

		// the price column's title sorts by price, high to low, then low to high
		list.getView().findViewById(R.id.group2).performClick();
		assertEquals("贵州茅台", ((MyStockListItem) list.mAdapter.getItem(0)).getStockName());
		list.getView().findViewById(R.id.group2).performClick();
		assertEquals("平安银行", ((MyStockListItem) list.mAdapter.getItem(0)).getStockName());
		// a row opens the quote pages of the list on its stock
		list.mXListView.performItemClick(null, 1, 1);
		QuotationActivity quote = Robolectric.buildActivity(QuotationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		View shown = quote.getFragmentAt(quote.mViewPager.getCurrentItem()).getView();
		assertEquals("9.49", text(shown, R.id.VStocksPriceTv));

		// the information page: advisers' answers (1) and calls (2) about the user's stocks
		CustomInfoFragment info = page(main, CustomInfoFragment.class);
		info.setUserVisibleHint(true);
		final ExpandableListAdapter groups = ((ExpandableListView) info.getView().findViewById(R.id.list_info))
				.getExpandableListAdapter();
		assertTrue(waitFor(() -> groups.getChildrenCount(1) == 1 && groups.getChildrenCount(2) == 2));

		final OptionalNewsFragment news = page(main, OptionalNewsFragment.class);
		assertTrue(waitFor(() -> ((HeaderViewListAdapter) news.mList.getAdapter()).getWrappedAdapter().getCount() == 12));
		View item = ((HeaderViewListAdapter) news.mList.getAdapter()).getWrappedAdapter().getView(0, null, news.mList);
		assertEquals("贵州茅台：一季度营收同比增长", text(item, R.id.tv_news_title));
		assertEquals("贵州茅台", text(item, R.id.tv_news_stock));
		// a page of the tab: no title bar (返回) of its own
		assertEquals(View.GONE, news.getView().findViewById(R.id.title_whole).getVisibility());
	}

	@Test
	public void infoPageMarkedVisibleBeforeItIsMadeLoadsOnceMade() throws Exception {
		MainActivity main = signedInWithTwoStocks();
		settle();
		// as a pager does for its current page: marked visible first, added after
		CustomInfoFragment info = new CustomInfoFragment();
		info.setUserVisibleHint(true);
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
		final ExpandableListAdapter groups = ((ExpandableListView) info.getView().findViewById(R.id.list_info))
				.getExpandableListAdapter();
		assertTrue(waitFor(() -> groups.getChildrenCount(1) == 1 && groups.getChildrenCount(2) == 2));
	}

	@Test
	public void noStocksShowsTheEmptyState() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		WatchlistFragment list = page(main, WatchlistFragment.class);
		assertEquals(0, list.mAdapter.getCount());
		assertEquals(View.VISIBLE, list.mNoStockView.getVisibility());
		assertEquals(View.GONE, list.mXListView.getVisibility());
	}
}
