package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.quanorio.myviews.PieGraph;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.quotation.QuotationsStockFragment;
import com.quanorio.tougu.net.NetManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.State;

/**
 * The quote page's fund tab shows today's flows of a stock (main and retail buying and
 * selling, in 10,000 yuan) and the net main inflow of the last days, as the server computes them
 * from the stored sessions of 浦发银行, whose quote page the my-stocks tab's search opens; the test
 * stores a new session (traded as the one before) in the server's state. Today's answer is held
 * back (at most a second) until the five days' answer is in, as a slow network may answer. Shown
 * again, the tab's today answer replaces today's bar and keeps five days.
 */
public class TodayFundsTest extends AppTestBase {

	@Test
	public void fundTabShowsTodaysFlowsAndTheLastDays() throws Exception {
		state().find("quotes", "code", "600000").getAsJsonArray("days")
				.add(State.row("{d:['20240326', 7.57, 7.66, 7.5, 7.62, 492563]}").get("d"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuotationActivity page = MyStocksTabTest.quotePage(main, "600000");
		settle();
		QuotationsStockFragment quote = fragment(page.getSupportFragmentManager(), QuotationsStockFragment.class);
		final CompletableFuture<Object> fiveDaysIn = new CompletableFuture<Object>();
		RequestQueue.RequestEventListener hold = (request, event) -> {
			if (request.getUrl().contains("_5days") && event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
				fiveDaysIn.complete(null);
			} else if (request.getUrl().contains("szj.do") && event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
				fiveDaysIn.completeOnTimeout(null, 1, TimeUnit.SECONDS).join();
			}
		};
		RequestQueue queue = NetManager.getRequestQueue(RuntimeEnvironment.getApplication());
		queue.addRequestEventListener(hold);
		((ViewPager) quote.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
		TodayFundsFragment funds = fragment(quote.getChildFragmentManager(), TodayFundsFragment.class);
		assertTrue(waitFor(() -> funds.pieGraph.getVisibility() == View.VISIBLE));
		settle();
		queue.removeRequestEventListener(hold);

		String[] labels = { "主力流入", "散户流入", "散户流出", "主力流出" };
		float[] values = { 8404.8771f, 10272.6275f, 10274.0604f, 8406.0494f };
		for (int i = 0; i < 4; i++) {
			PieGraph.Slice slice = funds.listPie.get(i);
			assertEquals(labels[i], slice.label);
			assertEquals(values[i], slice.value, 0.001);
		}
		assertEquals(View.VISIBLE, funds.histogram.getVisibility());
		String[] dates = { "03-20", "03-21", "03-22", "03-25", "03-26" };
		float[] flows = { 59.987f, -1047.6145f, -54.5644f, -1.1723f, -1.1723f };
		assertEquals(5, funds.listHis.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(dates[i], funds.listHis.get(i).date);
			assertEquals(flows[i], funds.listHis.get(i).value, 0.001);
		}
	}

	@Test
	public void reshownTabKeepsFiveDays() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "600000");
		settle();
		QuotationsStockFragment quote = fragment(page.getSupportFragmentManager(), QuotationsStockFragment.class);
		ViewPager pager = (ViewPager) quote.getView().findViewById(R.id.viewpager);
		pager.setCurrentItem(3);
		settle();
		TodayFundsFragment funds = fragment(quote.getChildFragmentManager(), TodayFundsFragment.class);
		assertEquals(5, funds.listHis.size());
		// the five days are asked for again once today's answer is in: held there, the list
		// shows what today's answer left
		final AtomicBoolean weekAsked = new AtomicBoolean();
		final CompletableFuture<Object> release = new CompletableFuture<Object>();
		RequestQueue.RequestEventListener hold = (request, event) -> {
			if (request.getUrl().contains("_5days") && event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
				weekAsked.set(true);
				release.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
			}
		};
		RequestQueue queue = NetManager.getRequestQueue(RuntimeEnvironment.getApplication());
		queue.addRequestEventListener(hold);
		pager.setCurrentItem(2);
		pager.setCurrentItem(3);
		boolean asked = waitFor(weekAsked::get);
		String shown = funds.listHis.size() + " " + funds.listHis.get(funds.listHis.size() - 1).date;
		release.complete(null);
		queue.removeRequestEventListener(hold);
		assertTrue(asked);
		assertEquals("5 " + funds.todayMonthTime, shown);
	}
}
