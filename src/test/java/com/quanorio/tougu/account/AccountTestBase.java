package com.quanorio.tougu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.trade.base.JRJAppApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The account jobs start on the main screen's mine tab, logged out; the login screen counts its
 * instances in a static field, which each test starts and leaves at nought.
 */
public abstract class AccountTestBase extends AppTestBase {

	protected MainActivity main;

	@Before
	public void loggedOut() {
		NewLoginActivity.LUNCH_COUNT = 0;
	}

	/** The login screens of a test are never destroyed, so their count would stay for the next test. */
	@After
	public void noLoginScreenLeft() {
		NewLoginActivity.LUNCH_COUNT = 0;
	}

	/**
	 * After a login the app logs in to the trade passport too, whose answer comes on a thread of
	 * its own; a test that ended first would get it in the next test's start.
	 */
	protected static boolean tradeLoginAnswered() throws Exception {
		return waitFor(() -> JRJAppApplication.getInstance().getLoginUser().getSessionId() != null);
	}

	/** The main screen with its mine tab shown. */
	protected MainActivity openMineTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tabs);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if ("我的".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
				bar.getChildAt(i).performClick();
			}
		}
		settle();
		return main;
	}

	/** Starts, as Android would, the activity that {@code from} asked for last; checks its class. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}
}
