package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tells the user that a new version of the app is out.
 */
public class UpdateAlertActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("版本更新");
		TextView notice = new TextView(this);
		notice.setGravity(Gravity.CENTER);
		notice.setText("发现新版本，请到应用市场更新。");
		setContentView(notice);
	}
}
