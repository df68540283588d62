package com.quanorio.tougu.content;

import com.quanorio.tougu.activity.user.NewLoginActivity;

import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FindAdviserActivity;
import com.quanorio.tougu.fragments.findadviser.FindAdviserFragment;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

/**
 * Job 2: the find-adviser screen lists the advisers of its tabs from the server, and a signed-in
 * user follows one from a row.
 */
public class FindAdviserTest extends AppTestBase {

	static void signIn() {
		UserManager user = UserManager.getInstance();
		user.setUserId("10001");
		user.setPassportId("10001");
		user.setAccessToken("token-10001");
	}

	static FindAdviserFragment page(FindAdviserActivity activity, int index) {
		return (FindAdviserFragment) ((android.support.v4.app.FragmentStatePagerAdapter) activity.mViewPager.getAdapter()).getItem(index);
	}

	@Test
	public void listsTheBusiestLiveRoomsAndFollowsOne() throws Exception {
		signIn();
		final FindAdviserActivity activity = Robolectric.buildActivity(FindAdviserActivity.class).setup().get();
		final ListView list = page(activity, 0).mList;
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2));
		ListAdapter rows = list.getAdapter();
		BaseAdviserItem first = (BaseAdviserItem) rows.getItem(list.getHeaderViewsCount());
		assertEquals("李稳", first.getUserName());
		assertEquals(0, first.getIsFan());

		rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_add).performClick();
		assertTrue(waitFor(() -> first.getIsFan() == 4));
		assertTrue(state().table("follows").toString().contains("{\"userId\":\"10001\",\"adviserId\":\"20002\"}"));
	}

	@Test
	public void followingAsksASignedOutUserToLogIn() throws Exception {
		signIn();
		UserManager.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
		final FindAdviserActivity activity = Robolectric.buildActivity(FindAdviserActivity.class).setup().get();
		final ListView list = page(activity, 0).mList;
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2));
		int follows = state().table("follows").size();
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_add).performClick();
		idle();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
		settle();
		assertEquals(follows, state().table("follows").size());
	}
}
