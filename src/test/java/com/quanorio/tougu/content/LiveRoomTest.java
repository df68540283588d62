/*
 * Robolectric tests of the live room and its past-day screen. rows reaches into the room's private
 * view pager by reflection and returns page 0's opinion list or another page's talk list. The
 * tests wait for that pager's adapter before using it. They check the newest opinion and the
 * participant count, open the more menu, post to the talk page and read the stub server's
 * "live_items" table. Other tests cover a reminder already on, a past day reached from the
 * adviser's home, and a closed room that refuses a post.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.LiveRoomHistoryActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeFragment;
import com.quanorio.tougu.fragments.LiveExchangeListFragment;
import com.quanorio.tougu.fragments.LiveOpinionListFragment;
import com.quanorio.tougu.net.result.live.LiveHistoryResult.LiveHistoryItem;
import com.quanorio.tougu.net.result.live.LiveItemData;

import org.junit.Test;

import stubserver.State;

/**
 * An open live room shows its adviser's opinions of the day, newest first, its title's more
 * button opens the menu, and a signed-in user takes part in the talk; a past day's room shows that
 * day's opinions. A room opens from the live directory, a past day from the adviser's home.
 */
public class LiveRoomTest extends ContentTestBase {

	/**
	 * The pager is a private field, so the helper reads it by reflection. Page 0 is cast to the
	 * opinion fragment and any other page to the talk fragment. A page index the adapter doesn't
	 * fit makes the cast throw.
	 */
	static android.widget.ListView rows(LiveRoomActivity room, int page) throws Exception {
		java.lang.reflect.Field f = LiveRoomActivity.class.getDeclaredField("mViewPager");
		f.setAccessible(true);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) f.get(room);
		Object fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
		return page == 0 ? ((LiveOpinionListFragment) fragment).mList : ((LiveExchangeListFragment) fragment).mList;
	}

	@Test
	public void showsTheOpinionsAndTakesPartInTheTalk() throws Exception {
		signIn();
		final LiveRoomActivity room = openRoom("20001");
		// rows needs the pager's adapter, which is set after loading, so the test waits for both
		// the pager and its adapter.
		assertTrue(waitFor(() -> room.findViewById(R.id.viewpager) != null
				&& ((android.support.v4.view.ViewPager) room.findViewById(R.id.viewpager)).getAdapter() != null));
		settle();
		final android.widget.ListView opinions = rows(room, 0);
		// The opinions arrive asynchronously; the test waits for more than two adapter entries,
		// counting headers and footers.
		assertTrue(waitFor(() -> opinions.getAdapter().getCount() > 2));
		// Opinion 502 is the first data row after the headers because the stub's newest opinion
		// comes first.
		assertEquals(502, ((LiveItemData) opinions.getItemAtPosition(opinions.getHeaderViewsCount())).id);
		assertEquals("15200人参与", ((TextView) room.findViewById(R.id.livestatus)).getText().toString());
		// the title's more button opens the menu (reminder, font size, share)
		assertTrue(room.findViewById(R.id.title_right2).isShown());
		room.findViewById(R.id.title_right2).performClick();
		// The menu is a popup window, which Robolectric tracks on the application's shadow.
		assertTrue(shadowOf(room.getApplication()).getLatestPopupWindow().isShowing());

		((android.support.v4.view.ViewPager) room.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Page 1 is the talk; settling lets its fragment build the input and send views used next.
		settle();
		((EditText) room.findViewById(R.id.live_input)).setText("茅台怎么看");
		room.findViewById(R.id.live_send).performClick();
		// The post reaches the stub server asynchronously, so the test polls the "live_items"
		// table for the text.
		assertTrue(waitFor(() -> state().table("live_items").toString().contains("茅台怎么看")));
	}

	@Test
	public void aReminderAlreadyOnIsOfferedToBeTurnedOff() throws Exception {
		signIn();
		// The reminder row is seeded before the room opens, so the room reads it on load. The
		// menu's first entry then offers to turn the reminder off.
		state().table("live_reminders").add(State.row("{userId:'10001', roomId:'20001', notify:1}"));
		final LiveRoomActivity room = openRoom("20001");
		settle();
		room.findViewById(R.id.title_right2).performClick();
		TextView reminder = (TextView) shadowOf(room.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView1);
		assertEquals("关闭直播提醒", reminder.getText().toString());
	}

	@Test
	public void aPastDayShowsThatDaysOpinions() throws Exception {
		// the adviser home's live tab lists the room's past days
		ViewInvesterInfoActivity home = openAdviser("20001", 0);
		// The live tab's list fills asynchronously; filled means more entries than headers plus
		// footers.
		final android.widget.ListView days = fragment(home.getSupportFragmentManager(), AdviserHomeFragment.class).mList;
		assertTrue(waitFor(() -> days.getAdapter().getCount() > days.getHeaderViewsCount() + days.getFooterViewsCount()));
		// Headers and other item kinds share the list, so each position is checked for a
		// LiveHistoryItem whose time is "20240401" before it is clicked.
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			Object item = days.getItemAtPosition(i);
			if (item instanceof LiveHistoryItem && "20240401".equals(((LiveHistoryItem) item).getTime())) {
				days.performItemClick(null, i, i);
			}
		}
		LiveRoomHistoryActivity day = next(LiveRoomHistoryActivity.class);
		settle();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) day.findViewById(R.id.viewpager);
		// Page 0 of the past day's pager is its opinion list, reached through the adapter the same
		// way rows does for a live room.
		final android.widget.ListView opinions = ((LiveOpinionListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).mList;
		assertTrue(waitFor(() -> opinions.getAdapter().getCount() > opinions.getHeaderViewsCount() + opinions.getFooterViewsCount()));
		// 401 is the first opinion of that day on the stub server, not one of the live day's
		// opinions.
		assertEquals(401, ((LiveItemData) opinions.getItemAtPosition(opinions.getHeaderViewsCount())).id);
	}

	@Test
	public void aClosedRoomRefusesTheTalk() throws Exception {
		signIn();
		// Room 20003 is the stub's closed room.
		final LiveRoomActivity room = openRoom("20003");
		assertTrue(waitFor(() -> room.findViewById(R.id.viewpager) != null
				&& ((android.support.v4.view.ViewPager) room.findViewById(R.id.viewpager)).getAdapter() != null));
		((android.support.v4.view.ViewPager) room.findViewById(R.id.viewpager)).setCurrentItem(1);
		settle();
		// The count is taken before sending, so the final check proves the refused post added no
		// row.
		int items = state().table("live_items").size();
		((EditText) room.findViewById(R.id.live_input)).setText("还开吗");
		room.findViewById(R.id.live_send).performClick();
		// The refusal is shown only as a toast, which the test polls for.
		assertTrue(waitFor(() -> "直播室未开启".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		assertEquals(items, state().table("live_items").size());
	}
}
