package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * The message screen that the mine page's message icon opens. A plain screen: the app's message
 * page is not in the first commit.
 */
public class MessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息");
	}
}
