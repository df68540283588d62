package com.quanorio.tougu.module.huanxin.activity;

import android.os.Bundle;

import com.quanorio.tougu.activity.BaseActivity;

/**
 * Stand-in for the customer-service chat screen (the IM SDK's chat view, extras userId, headimage,
 * nickname). There is no IM server here: it shows the chat partner and no messages.
 */
public class ChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("userId"));
	}
}
