package com.quanorio.tougu.activity.user;

import android.os.Bundle;

import com.quanorio.tougu.activity.BaseActivity;

/**
 * The account completion screen that a login without user name opens (extras param_type,
 * passport_id, sp_token, phone_num). A plain screen: the service that completes an account is not
 * known, so it never answers 1031 (complete) and the login that opened it is taken back when it
 * closes.
 */
public class FindPass2Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("完善信息");
	}
}
