package com.quanorio.tougu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quanorio.tougu.R;

/**
 * Stand-in for the Sina Weibo share screen (BUNDLE_PARAM_SHARE_CONTENT: the share message,
 * BUNDLE_PARAM_SHARE_IMAGE: an image resource). There is no Weibo client here: it reports that
 * Weibo is not installed and closes.
 */
public class ShareToSinaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, R.string.share_sina_not_installed, Toast.LENGTH_SHORT).show();
		finish();
	}
}
