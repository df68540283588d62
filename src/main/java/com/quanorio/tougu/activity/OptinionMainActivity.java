package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;

import unnamed.ApiHost;

/**
 * Stands in for the opinions screen, which the first commit does not have: the advisers'
 * opinions as the adviser site's H5 page.
 */
public class OptinionMainActivity extends WebViewActivity {

	public static void goToOptinionMainActivity(Context context) {
		Intent intent = new Intent(context, OptinionMainActivity.class);
		intent.putExtra(BUNDLE_TITLE, "观点");
		intent.putExtra(BUNDLE_URL, ApiHost.ITOUGU_JRJ_COM_CN + "/view/main.html");
		context.startActivity(intent);
	}
}
