/*
 * Shows a fixed-title screen whose content area holds LiveMainFragment; goToLiveRankActivity
 * starts it with no extras.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.LiveMainFragment;

/**
 * The live rooms: the recommended and ranked rooms of LiveMainFragment.
 */
public class LiveRankActivity extends BaseActivity {

	public static void goToLiveRankActivity(Context context) {
		context.startActivity(new Intent(context, LiveRankActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("直播");
		// Added only on first creation, because a recreated screen gets its fragment back from the
		// fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new LiveMainFragment()).commit();
		}
	}
}
