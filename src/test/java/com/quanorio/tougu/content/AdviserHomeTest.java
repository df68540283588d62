package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;

import org.junit.Test;

/**
 * An adviser's home page, opened from the adviser lists, shows the profile from the server,
 * and a signed-in user follows the adviser from it; its live, neican and group tabs list the
 * adviser's own room, reports and groups.
 */
public class AdviserHomeTest extends ContentTestBase {

	@Test
	public void showsTheProfileAndFollows() throws Exception {
		signIn();
		final ViewInvesterInfoActivity home = openAdviser("20003", 0);
		final TextView name = (TextView) home.findViewById(R.id.user_name);
		assertTrue(waitFor(() -> "张赛".equals(name.getText().toString())));
		final TextView fans = (TextView) home.findViewById(R.id.fensi_num);
		assertEquals("45 粉丝", fans.getText().toString());
		TextView follow = (TextView) home.findViewById(R.id.tv_attention);
		assertEquals("+关注", follow.getText().toString());

		follow.performClick();
		assertTrue(waitFor(() -> "已关注".equals(((TextView) home.findViewById(R.id.tv_attention)).getText().toString())));
		assertEquals("46 粉丝", fans.getText().toString());
		assertTrue(state().table("follows").toString().contains("\"adviserId\":\"20003\""));
	}

	@Test
	public void theLiveNeicanAndGroupTabsListTheAdvisersOwn() throws Exception {
		signIn();
		final ViewInvesterInfoActivity home = openAdviser("20001", 0);
		assertTrue(waitFor(() -> shows(home.getWindow().getDecorView(), "今日大盘解读") && shows(home.getWindow().getDecorView(), "四月开门红")));
		((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
		assertTrue(waitFor(() -> shows(home.getWindow().getDecorView(), "银行股季度内参")));
		((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(4);
		assertTrue(waitFor(() -> shows(home.getWindow().getDecorView(), "地产观察")));
	}
}
