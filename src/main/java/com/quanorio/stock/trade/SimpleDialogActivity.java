/*
 * Shows a title and a message from the intent extras and closes when the confirm button is tapped.
 * The static launcher uses the application context with NEW_TASK, so it can be raised from code
 * that holds no activity.
 */
package com.quanorio.stock.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * A tip shown over any screen (e.g. the trade service stopped): a title, a message and a button
 * that closes it.
 */
public class SimpleDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_simple_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.dialog_message)).setText(getIntent().getStringExtra("message"));
		findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public static void gotoSimpleDialogActivity(String type, String title, String message) {
		// The application instance is the context, so FLAG_ACTIVITY_NEW_TASK is needed for
		// startActivity to work.
		JRJAppApplication app = JRJAppApplication.getInstance();
		Intent intent = new Intent(app, SimpleDialogActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
