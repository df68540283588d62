package com.quanorio.tougu.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FindAdviserActivity;
import com.quanorio.tougu.activity.LiveRankActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.LiveListDetailFragment;
import com.quanorio.tougu.fragments.findadviser.FindAdviserFragment;
import com.quanorio.tougu.net.result.live.LiveListResult;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;
import com.quanorio.tougu.xg.MessageReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.UserManager;

/**
 * The content jobs start where the user does: on the main screen's discover tab (the adviser
 * lists, the live directory, an adviser's home), or at a tapped push notification.
 */
public abstract class ContentTestBase extends AppTestBase {

	static void signIn() {
		UserManager user = UserManager.getInstance();
		user.setUserId("10001");
		user.setPassportId("10001");
		user.setAccessToken("token-10001");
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

	/** Starts the activity of the type that the app asked for last (skipping the others started before it). */
	protected <T extends Activity> T next(Class<T> type) throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(type.getName() + " was not started", next);
		T activity = Robolectric.buildActivity(type, next).setup().visible().get();
		idle();
		return activity;
	}

	/** The main screen with its discover tab shown. */
	protected MainActivity openDiscover() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if ("发现".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		assertTrue(waitFor(() -> main.findViewById(R.id.findmain) != null));
		return main;
	}

	/** The adviser lists, from the discover tab's find-adviser entry; the first tab's list loaded. */
	protected FindAdviserActivity openFindAdviser() throws Exception {
		openDiscover().findViewById(R.id.findmain).performClick();
		FindAdviserActivity find = next(FindAdviserActivity.class);
		final ListView list = advisers(find);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2));
		return find;
	}

	static ListView advisers(FindAdviserActivity find) {
		return ((FindAdviserFragment) ((android.support.v4.app.FragmentStatePagerAdapter) find.mViewPager.getAdapter()).getItem(0)).mList;
	}

	/** An adviser's home, from the adviser's row of the adviser lists, on the given tab (0 live, 2 neican, 4 groups). */
	protected ViewInvesterInfoActivity openAdviser(String userId, int tab) throws Exception {
		FindAdviserActivity find = openFindAdviser();
		ListView list = advisers(find);
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof BaseAdviserItem && userId.equals(((BaseAdviserItem) item).getUserId())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		ViewInvesterInfoActivity home = next(ViewInvesterInfoActivity.class);
		((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab);
		idle();
		return home;
	}

	/** The live directory, from the discover tab's live entry. */
	protected LiveRankActivity openDirectory() throws Exception {
		openDiscover().findViewById(R.id.zhibomain).performClick();
		final LiveRankActivity directory = next(LiveRankActivity.class);
		assertTrue(waitFor(() -> directory.findViewById(R.id.live_livelist) != null));
		return directory;
	}

	/** A live room, open or closed, from its row of the directory's popularity ranking. */
	protected LiveRoomActivity openRoom(String roomId) throws Exception {
		LiveRankActivity directory = openDirectory();
		directory.findViewById(R.id.live_main_tv_rank).performClick();
		settle();
		final ListView rank = fragment(directory.getSupportFragmentManager(), LiveListDetailFragment.class).mList;
		assertTrue(waitFor(() -> rank.getAdapter().getCount() > rank.getHeaderViewsCount() + rank.getFooterViewsCount()));
		for (int i = 0; i < rank.getAdapter().getCount(); i++) {
			Object item = rank.getItemAtPosition(i);
			if (item instanceof LiveListResult.LiveListDetailItem && roomId.equals(String.valueOf(((LiveListResult.LiveListDetailItem) item).getRoomId()))) {
				rank.performItemClick(null, i, i);
			}
		}
		return next(LiveRoomActivity.class);
	}

	/**
	 * The push receiver gets a message with the given custom content; the intent of the
	 * notification it shows, which a tap starts (the main screen), or null when it shows none.
	 */
	public static Intent tappedNotification(String customContent) {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		JsonObject message = new JsonObject();
		message.addProperty("title", "t");
		message.addProperty("content", "c");
		message.addProperty("customContent", customContent);
		new MessageReceiver().onTextMessage(app, new Gson().fromJson(message, XGPushTextMessage.class));
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		return shown.isEmpty() ? null : shadowOf(shown.get(0).contentIntent).getSavedIntent();
	}
}
