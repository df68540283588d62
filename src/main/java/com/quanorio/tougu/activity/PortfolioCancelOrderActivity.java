package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A user portfolio's pending orders (extra "portfolio_id"), opened from its holdings. Only the
 * screen's frame is here: its list is not in the code.
 */
public class PortfolioCancelOrderActivity extends BaseActivity {

	public static void goToPortfolioCancelOrderActivity(Context context, long pid) {
		Intent intent = new Intent(context, PortfolioCancelOrderActivity.class);
		intent.putExtra("portfolio_id", pid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("撤单");
	}
}
