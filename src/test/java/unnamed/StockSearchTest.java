package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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

import java.util.concurrent.TimeUnit;

/**
 * The stock search from the my-stocks tab: a code or pinyin finds the stocks of the local
 * dictionary; "+" adds one to the user's only group, or to a group that the group page picks (the
 * user has two), on the server and in the local list; a tapped stock opens its quote page; the search opened to pick a stock
 * returns it.
 */
public class StockSearchTest extends AppTestBase {

	private static StockSearchActivity search(Intent intent) {
		StockSearchActivity activity = Robolectric.buildActivity(StockSearchActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static ListView type(StockSearchActivity activity, String text) {
		((TextView) activity.findViewById(R.id.StockInput)).setText(text);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return (ListView) activity.findViewById(R.id.inqu_ListView_Stock_LookUp);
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
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("mystock");
		tab.getView().findViewById(R.id.title_right1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(StockSearchActivity.class.getName(), intent.getComponent().getClassName());
		StockSearchActivity activity = search(intent);

		ListView list = type(activity, "ZS");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("招商中证白酒", name(list, 0));
		assertEquals("招商银行", name(list, 1));
		assertEquals("平安银行", name(type(activity, "000001"), 0));
		list = type(activity, "PF");
		assertEquals(1, list.getAdapter().getCount());

		// the user has two groups: the group page opens to pick one
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_imageplus).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionalStockGroupActivity.class.getName(), pick.getComponent().getClassName());
		OptionalStockGroupActivity groups = Robolectric.buildActivity(OptionalStockGroupActivity.class, pick).setup().get();
		idle();
		ListView groupList = (ListView) ((android.view.ViewGroup) groups.content).getChildAt(0);
		for (int i = 0; i < groupList.getCount() - 1; i++) {
			if ("银行".equals(((MyStockCombination) groupList.getItemAtPosition(i)).getGroupName())) {
				groupList.performItemClick(null, i, i);
			}
		}
		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		assertTrue(waitFor(() -> store.isInLocalGroup("40002", "sh600000", "403")));
		assertTrue(stockIds("40002").contains("sh600000"));
	}

	@Test
	public void withOneGroupPlusAddsToIt() throws Exception {
		state().table("users").add(State.row("{userId:'40005', passportId:'40005', accessToken:'token-40005', userName:'O'}"));
		state().table("mystock_groups").add(State.row("{userid:'40005', groupid:407, groupName:'自选股', sn:1, groupTypeId:0,"
				+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
		UserManager.getInstance().setUserId("40005");
		UserManager.getInstance().setAccessToken("token-40005");
		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		com.quanorio.tougu.stock.SyncManager.syncGroups("40005", false);
		assertTrue(waitFor(() -> store.getLocalGroupCount("40005") == 1));
		StockSearchActivity activity = search(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				StockSearchActivity.class).putExtra("type", 0));
		ListView list = type(activity, "WLY");
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_imageplus).performClick();
		assertTrue(waitFor(() -> stockIds("40005").contains("sz000858")));
		assertTrue(waitFor(() -> store.isInLocalGroup("40005", "sz000858", "407")));
	}

	@Test
	public void loggedOutTheLocalListTakesTheStock() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StockSearchActivity.class)
				.putExtra("type", 0);
		StockSearchActivity activity = search(intent);
		ListView list = type(activity, "WLY");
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

	@Test
	public void aPickedStockComesBack() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StockSearchActivity.class)
				.putExtra("type", 1);
		StockSearchActivity activity = search(intent);
		ListView list = type(activity, "600519");
		list.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		StockInfo picked = (StockInfo) shadowOf(activity).getResultIntent().getSerializableExtra("stock");
		assertEquals("贵州茅台", picked.getStockName());
		assertEquals("cn.sh", picked.getMarketID());
	}

	/** The stocks the server keeps for the user. */
	private java.util.List<String> stockIds(String userId) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (com.google.gson.JsonObject row : state().table("mystock_stocks")) {
			if (row.get("userid").getAsString().equals(userId)) {
				ids.add(row.get("stockid").getAsString());
			}
		}
		return ids;
	}
}
