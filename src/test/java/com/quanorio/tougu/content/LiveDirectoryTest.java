/*
 * Robolectric tests of the live directory screen. The first test checks the on-air list's title
 * and its two rows, waits for the rank tab's fragment list to fill, then taps a room and reads the
 * started intent. The second test builds the screen, closes it through pause, stop and destroy,
 * and runs the main looper three minutes on, so a two-minute refresh would come due after the
 * screen is closed.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRankActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.fragments.LiveListDetailFragment;
import com.quanorio.tougu.net.result.live.LiveListResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The live directory, opened from the discover tab, lists the rooms on air (most watched
 * first) and a room opens the live room.
 */
public class LiveDirectoryTest extends ContentTestBase {

	@Test
	public void listsTheRoomsOnAirAndOpensOne() throws Exception {
		final LiveRankActivity directory = openDirectory();
		ListView onAir = (ListView) directory.findViewById(R.id.live_livelist);
		assertEquals("正在直播", ((TextView) directory.findViewById(R.id.live_livelist_title)).getText().toString());
		// The stub server has exactly two rooms on air; the first row is checked below as the most
		// watched.
		assertEquals(2, onAir.getAdapter().getCount());
		View first = onAir.getAdapter().getView(0, null, onAir);
		assertEquals("王牛", ((TextView) first.findViewById(R.id.live_rank_live_tv_name)).getText().toString());
		assertEquals("今日大盘解读", ((TextView) first.findViewById(R.id.live_rank_live_detail)).getText().toString());

		// Tapping the rank tab shows a LiveListDetailFragment. Its list fills asynchronously, so
		// the wait treats it as filled once the adapter holds more entries than headers plus
		// footers, which means at least one data row.
		directory.findViewById(R.id.live_main_tv_rank).performClick();
		settle();
		final ListView rank = fragment(directory.getSupportFragmentManager(), LiveListDetailFragment.class).mList;
		assertTrue(waitFor(() -> rank.getAdapter().getCount() > rank.getHeaderViewsCount() + rank.getFooterViewsCount()));
		assertEquals("王牛", ((LiveListResult.LiveListDetailItem) rank.getItemAtPosition(rank.getHeaderViewsCount())).getUserName());

		// performItemClick runs the list's item listener with row 0's view. The launch is read
		// from the application's shadow rather than from the activity's shadow.
		onAir.performItemClick(first, 0, 0);
		Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("20001", room.getStringExtra("room_id"));
	}

	@Test
	public void aClosedDirectoryRefreshesNoMore() throws Exception {
		// setup() runs create, start and resume. The list view may appear later, so the test waits
		// for it before closing the screen.
		final ActivityController<LiveRankActivity> directory = Robolectric.buildActivity(LiveRankActivity.class).setup();
		assertTrue(waitFor(() -> directory.get().findViewById(R.id.live_livelist) != null));
		settle();
		directory.pause().stop().destroy();
		// the rooms refresh every two minutes while the directory is open; an answer reaching
		// the closed screen would throw here
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		// Settling after the three idle minutes flushes any callback still queued, so an answer
		// reaching the destroyed screen would fail the test here.
		settle();
	}
}
