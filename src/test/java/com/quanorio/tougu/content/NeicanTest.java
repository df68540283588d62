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

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.neican.dialog.NeicanSelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import unnamed.UserManager;

/**
 * Job 5: a neican report not bought stays locked (its entries are not sent, the pay screen opens
 * with its description, and subscribing opens the order page); a long report offers its month
 * plans and orders the chosen one; once bought its entries show.
 */
public class NeicanTest extends AppTestBase {

	static Activity open(String neicanId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangNeicanAcitvity.class);
		intent.putExtra("neicanid", neicanId);
		return Robolectric.buildActivity(XiangNeicanAcitvity.class, intent).setup().get();
	}

	@Test
	public void aReportNotBoughtLeadsToItsPayScreenAndOrderPage() throws Exception {
		FindAdviserTest.signIn();
		UserManager.getInstance().setIsNeedComplete("0");
		final Activity detail = open("7001");
		assertTrue(waitFor(detail::isFinishing));
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NeicanPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("银行股季度内参", pay.getStringExtra("title"));
		assertEquals(99, pay.getIntExtra("ding", 0));

		NeicanPayActivity payScreen = Robolectric.buildActivity(NeicanPayActivity.class, pay).setup().get();
		payScreen.findViewById(R.id.neicanding).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		idle();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getStringExtra("url").contains("id=7001"));
	}

	@Test
	public void aLongReportOffersItsMonthPlansAndOrdersTheChosenOne() throws Exception {
		FindAdviserTest.signIn();
		UserManager.getInstance().setIsNeedComplete("0");
		final ViewInvesterInfoActivity home = AdviserHomeTest.openTab("20001", 2);
		assertTrue(waitFor(() -> AdviserHomeTest.shows(home.getWindow().getDecorView(), "消费龙头长期内参")));
		ListView list = (ListView) home.findViewById(R.id.neicanlist);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.neicanordernum).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NeicanSelectDialog));
		Dialog plans = ShadowDialog.getLatestDialog();
		assertEquals("¥ 1910", ((TextView) plans.findViewById(R.id.tv_pay_price)).getText().toString());
		assertEquals("¥ 2388", ((TextView) plans.findViewById(R.id.tv_origin_price)).getText().toString());
		plans.findViewById(R.id.tv_topay).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getStringExtra("url").contains("id=7002&") && order.getStringExtra("url").endsWith("gtype=12"));
	}

	@Test
	public void aBoughtReportShowsItsEntries() throws Exception {
		FindAdviserTest.signIn();
		state().table("neican_buys").add(State.row("{userId:'10001', neicanId:'7001'}"));
		final Activity detail = open("7001");
		assertTrue(waitFor(() -> ((android.widget.ListView) detail.findViewById(R.id.neicanlist)).getAdapter().getCount() >= 2));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.neicanlist).getVisibility());
		assertTrue(!detail.isFinishing());
		state().table("neican_buys").clear();
	}
}
