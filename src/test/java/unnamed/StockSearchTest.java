package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

/**
 * The stock search from the my-stocks tab: a code or pinyin finds the stocks of the local
 * dictionary; "+" adds one to the user's only group, or to a group that the group page picks (the
 * user has two), on the server and in the local list, and the row shows it added; a tapped stock
 * opens its quote page. (The search opened to pick a stock returns it: SimulatedOrderTest.)
 */
public class StockSearchTest extends AppTestBase {

	/** The search as the my-stocks tab's search button opens it. */
	private StockSearchActivity fromTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return MyStocksTabTest.search(main);
	}

	private static String name(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_text)).getText().toString();
	}

	@Test
	public void findAndAddToMyStocks() throws Exception {
		if (state().find("users", "userId", "40002") == null) {
			state().table("users").add(State.row("{userId:'40002', passportId:'40002', accessToken:'token-40002', userName:'S'}"));
			state().table("mystock_groups").add(State.row("{userid:'40002', groupid:402, groupName:'自选股', sn:2, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
			state().table("mystock_groups").add(State.row("{userid:'40002', groupid:403, groupName:'银行', sn:1, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
		}
		UserManager.getInstance().setUserId("40002");
		UserManager.getInstance().setAccessToken("token-40002");
		StockSearchActivity activity = fromTab();

		ListView list = MyStocksTabTest.type(activity, "ZS");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("招商中证白酒", name(list, 0));
		assertEquals("招商银行", name(list, 1));
		assertEquals("平安银行", name(MyStocksTabTest.type(activity, "000001"), 0));
		list = MyStocksTabTest.type(activity, "PF");
		assertEquals(1, list.getAdapter().getCount());

		// the user has two groups: the group page opens to pick one
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_imageplus).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionalStockGroupActivity.class.getName(), pick.getComponent().getClassName());
		OptionalStockGroupActivity groups = Robolectric.buildActivity(OptionalStockGroupActivity.class, pick).setup().get();
		settle(); // the group page syncs the groups and their stocks as it opens
		ListView groupList = (ListView) groups.content.getChildAt(0);
		for (int i = 0; i < groupList.getCount() - 1; i++) {
			if ("银行".equals(((MyStockCombination) groupList.getItemAtPosition(i)).getGroupName())) {
				groupList.performItemClick(null, i, i);
			}
		}
		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		assertTrue(waitFor(() -> store.isInLocalGroup("40002", "sh600000", "403")));
		assertTrue(stockIds("40002").contains("sh600000"));
		// back on the search, its row shows the stock added
		final ListView rows = list;
		assertTrue(waitFor(() -> rows.getChildAt(0).findViewById(R.id.item_textplus).getVisibility() == View.VISIBLE));
	}

	@Test
	public void withOneGroupPlusAddsToIt() throws Exception {
		state().table("users").add(State.row("{userId:'40005', passportId:'40005', accessToken:'token-40005', userName:'O'}"));
		state().table("mystock_groups").add(State.row("{userid:'40005', groupid:407, groupName:'自选股', sn:1, groupTypeId:0,"
				+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
		UserManager.getInstance().setUserId("40005");
		UserManager.getInstance().setAccessToken("token-40005");
		StockSearchActivity activity = fromTab();
		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		assertTrue(waitFor(() -> store.getLocalGroupCount("40005") == 1));
		ListView list = MyStocksTabTest.type(activity, "WLY");
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_imageplus).performClick();
		assertTrue(waitFor(() -> stockIds("40005").contains("sz000858")));
		assertTrue(waitFor(() -> store.isInLocalGroup("40005", "sz000858", "407")));
	}

	@Test
	public void loggedOutTheLocalListTakesTheStock() throws Exception {
		StockSearchActivity activity = fromTab();
		ListView list = MyStocksTabTest.type(activity, "WLY");
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_imageplus).performClick();
		assertTrue(LocalStockManagePresent.getDefault().isInLocalGroup(null, "sz000858", "0"));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_textplus).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_imageplus).getVisibility());

		list.performItemClick(null, 0, 0);
		Intent quote = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuotationActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals("000858", quote.getStringExtra(QuotationActivity.STOCK_CODE));
	}

	/** The stocks the server keeps for the user. */
	private java.util.List<String> stockIds(String userId) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (com.google.gson.JsonObject row : rows("mystock_stocks")) {
			if (row.get("userid").getAsString().equals(userId)) {
				ids.add(row.get("stockid").getAsString());
			}
		}
		return ids;
	}
}
