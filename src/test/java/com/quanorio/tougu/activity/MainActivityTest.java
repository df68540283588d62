package com.quanorio.tougu.activity;

import static org.junit.Assert.assertTrue;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;

import org.junit.Test;
import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The launcher screen boots and shows its tab bar. (The plain Application stands in for
 * MyApplication until JRJAppApplication's trade classes are in the build.)
 */
@Config(application = Application.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void bootsWithItsTabBar() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertTrue(activity.findViewById(R.id.main_tabs).isShown());
	}
}
