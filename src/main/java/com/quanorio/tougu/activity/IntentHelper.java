package com.quanorio.tougu.activity;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.tougu.activity.user.NewLoginActivity;

/**
 * Opens the login screen with a screen appointed for after the login: the intent's extras go
 * along, and its screen is named as the login's target.
 */
class IntentHelper {

	static void goToLoginAppointIntent(Activity activity, Intent intent) {
		Intent login = new Intent(intent);
		login.setClass(activity, NewLoginActivity.class);
		login.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", intent.getComponent().getClassName());
		activity.startActivity(login);
	}
}
