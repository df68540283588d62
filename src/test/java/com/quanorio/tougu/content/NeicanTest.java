/*
 * Robolectric tests of the neican reports on an adviser's neican tab and their detail screen.
 * reports opens tab 2 of adviser 20001's home and waits for a known report title. open scans that
 * list for a report id, clicks it and takes the started detail screen. Unbought reports lead to
 * the pay screen and an order page. A long report's order button opens a plan dialog. Tests that
 * seed purchases in "neican_buys" clear them at the end.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.neican.dialog.NeicanSelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.State;
import unnamed.CourseResult.CourseItem;
import unnamed.UserManager;

/**
 * A neican report not bought stays locked (its entries are not sent, the pay screen opens
 * with its description, and subscribing opens the order page); a long report offers its month
 * plans and orders the chosen one; once bought its entries show. The reports are the rows of the
 * adviser's neican tab.
 */
public class NeicanTest extends ContentTestBase {

	/** The adviser 王牛's home on its neican tab, with its reports listed. */
	private ListView reports() throws Exception {
		// Tab index 2 is the neican tab. Waiting for a known report title means the list has
		// loaded before it is returned.
		final ViewInvesterInfoActivity home = openAdviser("20001", 2);
		assertTrue(waitFor(() -> shows(home.getWindow().getDecorView(), "消费龙头长期内参")));
		return (ListView) home.findViewById(R.id.neicanlist);
	}

	/** The report's row of the adviser's neican tab, tapped. */
	private Activity open(long neicanId) throws Exception {
		ListView list = reports();
		// Headers and other items share the list, so only a CourseItem whose id matches is
		// clicked. If no row matches, nothing is clicked before next() is called.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof CourseItem && ((CourseItem) item).id == neicanId) {
				list.performItemClick(null, i, i);
			}
		}
		return next(XiangNeicanAcitvity.class);
	}

	@Test
	public void aReportNotBoughtLeadsToItsPayScreenAndOrderPage() throws Exception {
		signIn();
		UserManager.getInstance().setIsNeedComplete("0");
		final Activity detail = open(7001);
		// An unbought report's detail screen finishes itself, then the pay screen opens with the
		// report's title and the 99 passed as "ding".
		assertTrue(waitFor(detail::isFinishing));
		NeicanPayActivity payScreen = next(NeicanPayActivity.class);
		assertEquals("银行股季度内参", payScreen.getIntent().getStringExtra("title"));
		assertEquals(99, payScreen.getIntent().getIntExtra("ding", 0));
		payScreen.findViewById(R.id.neicanding).performClick();
		// Idling between the clicks runs the work each click posts, so the dialog exists before
		// item2 is clicked and the order page has started before it is read.
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		idle();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getStringExtra("url").contains("id=7001"));
	}

	@Test
	public void aLongReportOffersItsMonthPlansAndOrdersTheChosenOne() throws Exception {
		signIn();
		UserManager.getInstance().setIsNeedComplete("0");
		ListView list = reports();
		// The first data row, at index getHeaderViewsCount(), is the long report; its order button
		// loads the plans, so the test waits for a NeicanSelectDialog.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.neicanordernum).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NeicanSelectDialog));
		Dialog plans = ShadowDialog.getLatestDialog();
		assertEquals("¥ 1910", ((TextView) plans.findViewById(R.id.tv_pay_price)).getText().toString());
		assertEquals("¥ 2388", ((TextView) plans.findViewById(R.id.tv_origin_price)).getText().toString());
		plans.findViewById(R.id.tv_topay).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
		// The trailing "&" in "id=7002&" keeps a longer id such as 70021 from matching; the URL
		// must also end with gtype=12.
		assertTrue(order.getStringExtra("url").contains("id=7002&") && order.getStringExtra("url").endsWith("gtype=12"));
	}

	@Test
	public void aBoughtReportShowsItsEntries() throws Exception {
		signIn();
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7001'}"));
		final Activity detail = open(7001);
		final ListView entries = (ListView) detail.findViewById(R.id.neicanlist);
		// the entries, besides the list's header and footer, shown
		assertTrue(waitFor(() -> entries.getVisibility() == View.VISIBLE
				&& entries.getAdapter().getCount() > entries.getHeaderViewsCount() + entries.getFooterViewsCount()));
		assertTrue(!detail.isFinishing());
		// The unbought-report test expects no purchase of 7001, so the seeded row is removed
		// again.
		state().table("neican_buys").clear();
	}

	@Test
	public void aBoughtPresaleReportShowsTheWeekdayOfItsStart() throws Exception {
		signIn();
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7002'}"));
		Calendar start = Calendar.getInstance();
		// The start time is read from the stub's "neicans" row for 7002 and formatted as the
		// screen formats it. Calendar.DAY_OF_WEEK is 1 for Sunday, so a Monday start gives index 1
		// of "日一二三四五六", which is "一".
		for (JsonObject n : rows("neicans")) {
			if (n.get("id").getAsLong() == 7002) {
				start.setTimeInMillis(n.get("dateBegintime").getAsLong());
			}
		}
		final String expected = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()) + "星期"
				+ "日一二三四五六".charAt(start.get(Calendar.DAY_OF_WEEK) - 1) + "开始更新";
		final TextView time = (TextView) open(7002).findViewById(R.id.neicantimelong);
		// The text is filled in after loading, so the test waits for any text before comparing.
		assertTrue(waitFor(() -> time.getText().length() > 0));
		assertEquals(expected, time.getText().toString());
		state().table("neican_buys").clear();
	}

	/** The open detail screen, launched again for another report, shows that report. */
	@Test
	public void aReusedDetailScreenShowsTheNewReport() throws Exception {
		signIn();
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7001'}"));
		// Both reports are bought, so each shows its content rather than sending the user to the
		// pay screen.
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7003'}"));
		Intent first = new Intent(RuntimeEnvironment.getApplication(), XiangNeicanAcitvity.class).putExtra("neicanid", "7001");
		ActivityController<XiangNeicanAcitvity> detail = Robolectric.buildActivity(XiangNeicanAcitvity.class, first).setup().visible();
		assertTrue(waitFor(() -> shows(detail.get().getWindow().getDecorView(), "银行股季度内参")));
		// newIntent delivers 7003 to the same, already visible instance, which must then show the
		// second report's title instead of the first's.
		detail.newIntent(new Intent(first).putExtra("neicanid", "7003"));
		assertTrue(waitFor(() -> shows(detail.get().getWindow().getDecorView(), "白酒行业周报")));
		state().table("neican_buys").clear();
	}
}
