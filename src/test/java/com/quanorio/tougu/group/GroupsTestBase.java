package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupListActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.UserManager;

/**
 * The group jobs start on the main screen's group tab (findPortfolio); the activities they open
 * are started as Android would, and destroyed after the test.
 */
public abstract class GroupsTestBase extends AppTestBase {

	protected final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void loggedOut() {
		// the demo user starts with no subscription, favourite, rating, post or discussion notice
		// of an earlier test
		for (String table : new String[] { "group_subs", "group_favs", "group_rates", "group_talk", "messages" }) {
			synchronized (state().table(table)) {
				for (Iterator<JsonObject> it = state().table(table).iterator(); it.hasNext();) {
					JsonObject row = it.next();
					String user = row.has("userId") ? row.get("userId").getAsString() : row.get("senderId").getAsString();
					if (user.equals("10001") && (!table.equals("messages") || row.get("mtype").getAsString().equals("17"))) {
						it.remove();
					}
				}
			}
		}
	}

	@After
	public void destroyScreens() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	/** Signs in as the demo user of stubs/data/users.json. */
	protected static void login() {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setUserName("Demo User");
		UserManager.getInstance().setIsNeedComplete("0");
	}

	/** The main screen, opened on its group tab. */
	protected MainActivity openGroupTab() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("findPortfolio", 1);
		return start(MainActivity.class, intent);
	}

	/** The home's view on the main screen's group tab. */
	protected static View home(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("portfolio").getView();
	}

	/** A group's detail, opened from its card on the group tab's home (its presale, running or past section). */
	protected GroupDetailActivity openGroup(String name) throws Exception {
		MainActivity main = openGroupTab();
		ViewGroup sections = (ViewGroup) home(main).findViewById(R.id.layout_groups);
		for (int s = 0; s < sections.getChildCount(); s++) {
			ViewGroup cards = (ViewGroup) sections.getChildAt(s).findViewById(R.id.layout_items);
			for (int c = 0; c < cards.getChildCount(); c++) {
				if (name.equals(((TextView) cards.getChildAt(c).findViewById(R.id.tv_groupname)).getText().toString())) {
					cards.getChildAt(c).findViewById(R.id.layout_item).performClick();
				}
			}
		}
		settle();
		return next(main, GroupDetailActivity.class);
	}

	/** The running groups' list, as the header of the home's running section opens it. */
	protected GroupListFragment runningList() throws Exception {
		MainActivity main = openGroupTab();
		((ViewGroup) home(main).findViewById(R.id.layout_groups)).getChildAt(1).findViewById(R.id.layout_head).performClick();
		GroupListActivity activity = next(main, GroupListActivity.class);
		return (GroupListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	protected static View row(GroupListFragment list, int position) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
		return adapter.getView(position, null, list.mList);
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		settle();
		return c.get();
	}

	/** Starts the activity that {@code from} asked for last; checks its class. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
	}
}
