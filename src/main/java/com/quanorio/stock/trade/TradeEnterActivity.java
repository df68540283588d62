package com.quanorio.stock.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * The entry to broker trading. It keeps the trade request (the TRADE_TYPE bundle: TYPE_ID, stock,
 * broker account) and hands it to TradeActivity, which checks the trade gateway session, logs in
 * again when it is gone and goes on to LoginedActivity.
 */
public class TradeEnterActivity extends Activity {

	public static final String ACTION_TRADE_LOGIN = "ACTION_TRADE_LOGIN";

	/**
	 * The pending trade request; LoginedActivity clears it once handled.
	 */
	public static Bundle tradeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tradeType = getIntent().getBundleExtra("TRADE_TYPE");
		Intent intent = new Intent(this, TradeActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}

	public static void destroyTradeRequestType() {
		tradeType = null;
	}

	private static void enter(Context context, Bundle bundle) {
		Intent intent = new Intent(context, TradeEnterActivity.class);
		intent.putExtra("TRADE_TYPE", bundle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Trading on the user's default broker account.
	 */
	public static void gotoDefaultBrokerAccount() {
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE_ID", 0);
		enter(JRJAppApplication.getInstance(), bundle);
	}

	/**
	 * Trading on the given broker account.
	 */
	public static void gotoCurrentBrokerAccount(Context context, BrokerBasicData account) {
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE_ID", 0);
		bundle.putSerializable("BROKER_ACCOUNT_ID", account);
		enter(context, bundle);
	}

	/**
	 * The trade tab's account opening pane.
	 */
	public static void gotoOpenMoreAccount() {
		handleBusiness(JRJAppApplication.getInstance(), 6);
	}

	/**
	 * The trade tab's guide, for a user without a broker account.
	 */
	public static void gotoTradeGuide(Context context) {
		handleBusiness(context, 7);
	}

	private static void handleBusiness(Context context, int businessType) {
		Intent intent = new Intent("ACTION_BUSINESS_HANDLE");
		intent.putExtra("BUSINESS_HANDLE_TYPE", businessType);
		context.sendBroadcast(intent);
	}
}
