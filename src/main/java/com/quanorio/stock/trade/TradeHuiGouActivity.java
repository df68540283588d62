package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;

/**
 * Reverse repo for a chosen repo code: the reverse repo list on the code's market (131xxx
 * Shenzhen, otherwise Shanghai).
 */
public class TradeHuiGouActivity extends HuiGouListActivity {

	public static void gotoTradeHuiGouActivity(Context context, String stockCode) {
		Intent intent = new Intent(context, TradeHuiGouActivity.class);
		intent.putExtra("index", stockCode != null && stockCode.startsWith("131") ? 1 : 0);
		intent.putExtra("stockCode", stockCode);
		context.startActivity(intent);
	}
}
