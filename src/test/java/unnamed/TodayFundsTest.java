package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanorio.myviews.Histogram;
import com.quanorio.myviews.PieGraph;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.quotation.QuotationsStockFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

/**
 * Job 8: the quote page's fund tab shows today's flows of a stock (main and retail buying and
 * selling, in 10,000 yuan) and the net main inflow of the last days, as the server computes them
 * from the stored sessions of 浦发银行, whose quote page the my-stocks tab's search opens; the test
 * stores a new session (traded as the one before) in the server's state.
 */
public class TodayFundsTest extends AppTestBase {

	@Test
	public void fundTabShowsTodaysFlowsAndTheLastDays() throws Exception {
		state().find("quotes", "code", "600000").getAsJsonArray("days")
				.add(State.row("{d:['20240326', 7.57, 7.66, 7.5, 7.62, 492563]}").get("d"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuotationActivity page = MyStocksTabTest.quotePage(main, "600000");
		settle();
		QuotationsStockFragment quote = null;
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			quote = f instanceof QuotationsStockFragment ? (QuotationsStockFragment) f : quote;
		}
		((ViewPager) quote.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
		settle();
		TodayFundsFragment funds = null;
		for (Fragment f : quote.getChildFragmentManager().getFragments()) {
			funds = f instanceof TodayFundsFragment ? (TodayFundsFragment) f : funds;
		}

		assertEquals(View.VISIBLE, funds.pieGraph.getVisibility());
		String[] labels = { "主力流入", "散户流入", "散户流出", "主力流出" };
		float[] values = { 8404.8771f, 10272.6275f, 10274.0604f, 8406.0494f };
		for (int i = 0; i < 4; i++) {
			PieGraph.a slice = funds.listPie.get(i);
			assertEquals(labels[i], slice.label);
			assertEquals(values[i], slice.value, 0.001);
		}
		assertEquals(View.VISIBLE, funds.histogram.getVisibility());
		boolean today = false, before = false;
		for (Histogram.a bar : funds.listHis) {
			today |= "03-26".equals(bar.date) && Math.abs(bar.value + 1.1723f) < 0.001;
			before |= "03-21".equals(bar.date) && Math.abs(bar.value + 1047.6145f) < 0.001;
		}
		assertTrue(today && before);
	}
}
