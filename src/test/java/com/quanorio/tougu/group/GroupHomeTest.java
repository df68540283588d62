package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.WebViewActivity;

import org.junit.Test;

/**
 * The group tab shows the home's sections, the latest subscription as notice, the match
 * banner and the free groups, and its title's 全额退款保障 (its entry to the rankings: RankAndMatchTest);
 * a tap on the notice opens the group that it names, also after the user comes back to the tab.
 */
public class GroupHomeTest extends GroupsTestBase {

	@Test
	public void groupTabShowsTheHome() throws Exception {
		MainActivity main = openGroupTab();
		View home = main.getSupportFragmentManager().findFragmentByTag("portfolio").getView();
		ViewGroup sections = (ViewGroup) home.findViewById(R.id.layout_groups);
		assertEquals(3, sections.getChildCount());
		View presale = sections.getChildAt(0);
		assertEquals("预售组合", ((TextView) presale.findViewById(R.id.tv_title)).getText().toString());
		// the most subscribed presale group comes first
		assertEquals("蓝筹精选", ((TextView) presale.findViewById(R.id.tv_groupname)).getText().toString());
		// the notice rolls through the latest subscriptions
		TextView notice = (TextView) ((TextSwitcher) home.findViewById(R.id.tv_notice)).getCurrentView();
		assertTrue(notice.getText().toString().matches("用户3000[12]订阅了(稳健价值一号|金融轮动)"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.img_banner_match).getVisibility());
		// free groups, presale or running: 4101, 4107 and 4103
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.layout_free_vip)).getChildCount());
		// the title's 全额退款保障 opens the refund guarantee page
		TextView refund = (TextView) home.findViewById(R.id.title_right2);
		assertTrue(refund.isShown());
		assertEquals("全额退款保障", refund.getText().toString());
		refund.performClick();
		WebView page = (WebView) next(main, WebViewActivity.class).findViewById(R.id.webview);
		assertEquals("http://portal.example/portfolio2/group_cattle.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void noticeOpensTheGroupItShowsAfterComingBack() throws Exception {
		MainActivity main = openGroupTab();
		TextSwitcher notice = (TextSwitcher) home(main).findViewById(R.id.tv_notice);
		// Robolectric's TextSwitcher writes each new text into its second child: the notice on show
		TextView shown = (TextView) notice.getChildAt(1);
		// the roll moves on from the newest subscription (4101) to the next one (4103)
		assertTrue(waitFor(() -> shown.getText().toString().equals("用户30001订阅了金融轮动")));
		// the user comes back to the tab: the subscriptions are asked again and the newest is put up
		started.get(0).pause().resume();
		settle();
		assertEquals("用户30002订阅了稳健价值一号", shown.getText().toString());
		notice.performClick();
		settle();
		assertEquals(4101, shadowOf(main).getNextStartedActivity().getIntExtra("groupid", 0));
	}
}
