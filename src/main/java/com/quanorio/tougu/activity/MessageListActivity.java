/*
 * Turns the launching intent's extras into the title and into the arguments of a
 * MessageListFragment placed in the base frame's content area.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;

import com.quanorio.tougu.R;

import unnamed.MessageListFragment;

/**
 * The user's messages of one type (extras BUNDLE_PARAM_TITLE, BUNDLE_PARAM_USERID,
 * BUNDLE_PARAM_MTYPE), listed by MessageListFragment.
 */
public class MessageListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("BUNDLE_PARAM_TITLE"));
		// Only on first creation; a restored fragment keeps its own arguments.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			// The extras are renamed for the fragment: the user id goes under "userid", and the
			// type under the fragment's key, -1 when absent.
			args.putString("userid", getIntent().getStringExtra("BUNDLE_PARAM_USERID"));
			args.putInt(MessageListFragment.BUNDLE_PARAM_MTYPE, getIntent().getIntExtra("BUNDLE_PARAM_MTYPE", -1));
			MessageListFragment list = new MessageListFragment();
			list.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.content, list).commit();
		}
	}
}
