package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;

import unnamed.ApiHost;

/**
 * Stands in for the asks screen, which the first commit does not have: the asks and answers of
 * the advisers as the adviser site's H5 page.
 */
public class AskMainActivity extends WebViewActivity {

	public static void goToUserAskMainAcitvity(Context context) {
		Intent intent = new Intent(context, AskMainActivity.class);
		intent.putExtra(BUNDLE_TITLE, "问股");
		intent.putExtra(BUNDLE_URL, ApiHost.ITOUGU_JRJ_COM_CN + "/ask/main.html");
		context.startActivity(intent);
	}
}
