package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: an adviser's home page shows the profile from the server, and a signed-in user follows
 * the adviser from it; its live, neican and group tabs list the adviser's own room, reports and groups.
 */
public class AdviserHomeTest extends AppTestBase {

	@Test
	public void showsTheProfileAndFollows() throws Exception {
		FindAdviserTest.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewInvesterInfoActivity.class);
		intent.putExtra("userid", "20003");
		intent.putExtra("username", "张赛");
		final ViewInvesterInfoActivity home = Robolectric.buildActivity(ViewInvesterInfoActivity.class, intent).setup().get();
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

	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static ViewInvesterInfoActivity openTab(String userId, int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewInvesterInfoActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("TABINDEX", tab);
		return Robolectric.buildActivity(ViewInvesterInfoActivity.class, intent).setup().visible().get();
	}

	@Test
	public void theLiveNeicanAndGroupTabsListTheAdvisersOwn() throws Exception {
		FindAdviserTest.signIn();
		final ViewInvesterInfoActivity live = openTab("20001", 0);
		assertTrue(waitFor(() -> shows(live.getWindow().getDecorView(), "今日大盘解读") && shows(live.getWindow().getDecorView(), "四月开门红")));
		final ViewInvesterInfoActivity neican = openTab("20001", 2);
		assertTrue(waitFor(() -> shows(neican.getWindow().getDecorView(), "银行股季度内参")));
		final ViewInvesterInfoActivity groups = openTab("20001", 4);
		assertTrue(waitFor(() -> shows(groups.getWindow().getDecorView(), "地产观察")));
	}
}
