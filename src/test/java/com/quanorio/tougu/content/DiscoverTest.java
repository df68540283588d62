/*
 * Opens the discover tab through openDiscover and checks it against the server's data. The topic
 * text opens a WebViewActivity on the topic's URL. The banner page at index 1 starts a
 * LiveRoomActivity for room 20001. The first featured row shows two stocks with their price, and
 * the find-adviser entry opens the adviser lists.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FindAdviserActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.fragments.TopImagesPageAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab shows the server's topic (which opens the topic's page) and its featured
 * stocks with their quotes, its first banner opens what that banner names, and its find-adviser
 * entry opens the adviser lists.
 */
public class DiscoverTest extends ContentTestBase {

	@Test
	public void showsTheTopicAndFeaturedStocksAndOpensFindAdviser() throws Exception {
		final MainActivity main = openDiscover();
		// The test waits until the topic view exists and holds the server's text, since the tab
		// fills it in after loading.
		assertTrue(waitFor(() -> main.findViewById(R.id.todayhot) != null
				&& "今日话题：银行股还能涨吗？".equals(((TextView) main.findViewById(R.id.todayhot)).getText().toString())));
		main.findViewById(R.id.todayhot).performClick();
		// next skips any intents started earlier until it reaches the WebViewActivity one, then
		// builds that screen.
		WebViewActivity topic = next(WebViewActivity.class);
		assertFalse(topic.isFinishing());
		assertEquals("http://app.advisor.example/topic/1.html", shadowOf((WebView) topic.findViewById(R.id.webview)).getLastLoadedUrl());
		TopImagesPageAdapter banners = (TopImagesPageAdapter) ((ViewPager) main.findViewById(R.id.top_image_viewPages)).getAdapter();
		// Only the started intent is read for the banner; the live room itself is not built.
		banners.getImagesList().get(1).performClick();
		Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("20001", live.getStringExtra("room_id"));
		// The featured stock rows sit inside the first child of jg_horizonlist.
		final ViewGroup stocks = (ViewGroup) ((ViewGroup) main.findViewById(R.id.jg_horizonlist)).getChildAt(0);
		assertEquals(2, stocks.getChildCount());
		assertEquals("浦发银行", ((TextView) stocks.getChildAt(0).findViewById(R.id.stock_name)).getText().toString());
		// The stock name is present right away, but the price arrives later with the quote, so it
		// is awaited.
		assertTrue(waitFor(() -> "7.62".equals(((TextView) stocks.getChildAt(0).findViewById(R.id.stock_price)).getText().toString())));

		main.findViewById(R.id.findmain).performClick();
		// next asserts that FindAdviserActivity was started, which is this step's check.
		next(FindAdviserActivity.class);
	}
}
