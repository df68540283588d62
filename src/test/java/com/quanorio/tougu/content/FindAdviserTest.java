/*
 * Robolectric tests of the find-adviser list against the stub server. The first test reads the
 * first adviser row past the list's headers, taps that row's add button and waits for the follow
 * to reach both the row's item and the server's "follows" table. The second test signs out before
 * opening the screen, then expects the same tap to start the login screen and leave the table
 * unchanged. Sign-in, screen opening, waiting and the server state all come from ContentTestBase.
 */
package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FindAdviserActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

/**
 * The find-adviser screen, opened from the discover tab, lists the advisers of its tabs
 * from the server, and a signed-in user follows one from a row.
 */
public class FindAdviserTest extends ContentTestBase {

	@Test
	public void listsTheBusiestLiveRoomsAndFollowsOne() throws Exception {
		signIn();
		ListView list = advisers(openFindAdviser());
		ListAdapter rows = list.getAdapter();
		// The adapter counts the header rows too, so the first adviser sits at index
		// getHeaderViewsCount() and not at 0.
		BaseAdviserItem first = (BaseAdviserItem) rows.getItem(list.getHeaderViewsCount());
		assertEquals("李稳", first.getUserName());
		assertEquals(0, first.getIsFan());

		// A fresh row built with a null convertView binds the same item as the list, so clicking
		// its img_add follows that adviser.
		rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_add).performClick();
		// The follow answers asynchronously, so this polls until the item's fan flag moves from 0
		// to 4 rather than checking right after the click.
		assertTrue(waitFor(() -> first.getIsFan() == 4));
		assertTrue(state().table("follows").toString().contains("{\"userId\":\"10001\",\"adviserId\":\"20002\"}"));
	}

	@Test
	public void followingAsksASignedOutUserToLogIn() throws Exception {
		signIn();
		// signIn ran first and its user info is then cleared, so the screen opens signed out.
		UserManager.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
		FindAdviserActivity activity = openFindAdviser();
		ListView list = advisers(activity);
		// The count is taken before the click so the final assertion can prove no follow row was
		// added.
		int follows = state().table("follows").size();
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_add).performClick();
		idle();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		// Settling lets any late server answer land before the table is counted again.
		settle();
		assertEquals(follows, state().table("follows").size());
	}
}
