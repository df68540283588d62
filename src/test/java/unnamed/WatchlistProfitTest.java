package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

/**
 * The my-stocks tab's profit page shows each of the user's stocks with its 5- and 20-day
 * change from the quote book's closes and the user's yield since adding it.
 */
public class WatchlistProfitTest extends AppTestBase {

	@Test
	public void profitPageOfTheUsersStocks() throws Exception {
		if (state().find("users", "userId", "40021") == null) {
			state().table("users").add(State.row("{userId:'40021', passportId:'40021', accessToken:'token-40021', userName:'P'}"));
			state().table("mystock_groups").add(State.row("{userid:'40021', groupid:421, groupName:'自选股', sn:1, groupTypeId:0,"
					+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
			state().table("mystock_stocks").add(State.row("{id:4201, userid:'40021', groupid:421, stockid:'sz000001', sn:1,"
					+ " addPrice:9.3, ctime:'2024-01-02'}"));
		}
		UserManager.getInstance().setUserId("40021");
		UserManager.getInstance().setAccessToken("token-40021");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		final StockProfitFragment page = MyStocksTabTest.page(main, StockProfitFragment.class);
		page.setUserVisibleHint(true);
		assertTrue(waitFor(() -> page.mAdapter.getCount() == 1 && ((MyStockListItem) page.mAdapter.getItem(0)).getPriceday5() != null));
		View row = page.mAdapter.getView(0, null, page.mXListView);
		assertEquals("平安银行", ((TextView) row.findViewById(R.id.tv_stockname)).getText().toString());
		// the change since the close five trading days ago, and the yield since the stock was added at 9.30
		assertEquals("-2.866%", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tv_zhangdiefu)).getText().toString().startsWith("+2.04%"));
	}
}
