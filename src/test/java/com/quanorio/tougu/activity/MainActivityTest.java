/*
 * Builds MainActivity with Robolectric and judges the shown tab by which tab fragment, found by
 * tag in the support fragment manager, is visible. The first test sends a find_trade intent to the
 * running instance. The second clicks a tab, recreates the activity and counts the visible tab
 * fragments.
 */
package com.quanorio.tougu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher screen boots, inside MyApplication, on its first tab; the find_trade extra brings
 * it to the trade tab; recreated (turned), it shows one tab, not two over each other.
 */
public class MainActivityTest extends AppTestBase {

	@Test
	public void bootsOnTheFirstTabAndFindTradeShowsTheTradeTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		settle();
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.main_tabs);
		FragmentManager fm = activity.getSupportFragmentManager();
		assertTrue(bar.isShown());
		// The bar has five tabs: index 0 is the start tab and index 3 is the one find_trade
		// selects.
		assertEquals(5, bar.getChildCount());
		assertTrue(bar.getChildAt(0).isSelected());
		assertTrue(fm.findFragmentByTag("mystock").isVisible());
		assertFalse(activity.isTabhostTrade());

		// newIntent delivers the intent to the existing instance, so the activity, bar and fm
		// captured above still refer to the live screen.
		controller.newIntent(new Intent(activity, MainActivity.class).putExtra("find_trade", 1));
		settle();
		assertTrue(activity.isTabhostTrade());
		assertTrue(bar.getChildAt(3).isSelected());
		assertTrue(fm.findFragmentByTag("trade").isVisible());
		assertFalse(fm.findFragmentByTag("mystock").isVisible());
	}

	@Test
	public void aRecreatedScreenShowsOneTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		((ViewGroup) controller.get().findViewById(R.id.main_tabs)).getChildAt(4).performClick();
		settle();
		// recreate replaces the activity instance, so the fragment manager is taken from
		// controller.get() again afterwards.
		controller.recreate();
		settle();
		FragmentManager fm = controller.get().getSupportFragmentManager();
		int shown = 0;
		for (String tab : new String[] { "mystock", "discover", "portfolio", "trade", "mine" }) {
			// A tag with no fragment counts as not shown, so any outcome other than exactly one
			// visible tab fails the check.
			shown += fm.findFragmentByTag(tab) != null && fm.findFragmentByTag(tab).isVisible() ? 1 : 0;
		}
		assertEquals(1, shown);
	}
}
