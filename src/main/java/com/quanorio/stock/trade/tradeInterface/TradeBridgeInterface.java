package com.quanorio.stock.trade.tradeInterface;

import android.content.Context;

/**
 * What the trade screens offer the requests they send: their context and the server-stop tip.
 */
public interface TradeBridgeInterface {

	void showTipDialog(String tip);

	Context getContext();
}
