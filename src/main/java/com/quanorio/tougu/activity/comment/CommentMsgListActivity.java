/*
 * Message list for the current user's comments, set up by writing the parent screen's extras into
 * this screen's own intent.
 */
package com.quanorio.tougu.activity.comment;

import android.os.Bundle;

import com.quanorio.tougu.activity.MessageListActivity;

import unnamed.UserManager;

/**
 * The comments and replies to the user (message type 22).
 */
public class CommentMsgListActivity extends MessageListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are written before super.onCreate so they are already in the intent when the
		// parent screen is created.
		getIntent().putExtra("BUNDLE_PARAM_TITLE", "评论");
		getIntent().putExtra("BUNDLE_PARAM_USERID", UserManager.getInstance().getUserId());
		getIntent().putExtra("BUNDLE_PARAM_MTYPE", 22);
		super.onCreate(savedInstanceState);
	}
}
