package com.quanorio.tougu.activity.user;

import android.os.Bundle;

import com.quanorio.tougu.activity.BaseActivity;

/**
 * The find-password screen, also opened as the account completion of a login without user name or
 * mobile (extras param_type, passport_id, sp_token). A plain screen: the service that completes an
 * account is not known, so it never answers 1031 (complete) and the login that opened it is taken
 * back when it closes.
 */
public class FindPass1Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("找回密码");
	}
}
