package com.quanorio.tougu.activity;

import static org.junit.Assert.assertTrue;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;

import org.junit.Test;

import org.robolectric.Robolectric;

/**
 * The launcher screen boots, inside MyApplication, and shows its tab bar.
 */
public class MainActivityTest extends AppTestBase {

	@Test
	public void bootsWithItsTabBar() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertTrue(activity.findViewById(R.id.main_tabs).isShown());
	}
}
