package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;

import org.junit.Test;

import stubserver.State;

/**
 * Buying a paid group (from its card on the group tab) opens its order page; no payment is made, so the group stays
 * locked (no subscription, positions hidden). Only this test's own code marks it bought.
 */
public class BuyGroupTest extends GroupsTestBase {

	@Test
	public void paidGroupOpensTheOrderPageAndStaysLocked() throws Exception {
		login();
		GroupDetailActivity d = openGroup("蓝筹精选");
		TextView buy = (TextView) d.findViewById(R.id.tv_dingyue);
		assertEquals("198元·立即订阅", buy.getText().toString());
		buy.performClick();
		Intent order = shadowOf(d).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getStringExtra("url"), order.getStringExtra("url").contains("type=1&id=4102&userId=10001"));
		settle();
		assertEquals("198元·立即订阅", ((TextView) openGroup("蓝筹精选").findViewById(R.id.tv_dingyue)).getText().toString());

		GroupDetailActivity running = openGroup("消费复苏");
		assertEquals(View.VISIBLE, running.findViewById(R.id.textView62).getVisibility());
		assertEquals(0, ((ViewGroup) running.findViewById(R.id.layout_positon_list)).getChildCount());

		// bought, by the test alone
		state().table("group_subs").add(State.row("{userId:'10001', pid:4104, porderId:1, isReceiveMessage:1}"));
		running = openGroup("消费复苏");
		assertEquals(1, ((ViewGroup) running.findViewById(R.id.layout_positon_list)).getChildCount());
	}
}
