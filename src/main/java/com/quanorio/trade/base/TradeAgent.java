/*
 * The host app implements these to give the trade screens its H5 operation interface, a web view,
 * a trade log updater, a function bridge and a stock search. It also implements opening a titled
 * web page, in a form with and a form without a JSON parameter string.
 */
package com.quanorio.trade.base;

import android.content.Context;
import android.webkit.WebView;

import com.quanorio.stock.trade.tradeInterface.NativeH5OprInterface;
import com.quanorio.stock.trade.tradeInterface.TGFunctionBridge;
import com.quanorio.stock.trade.tradeInterface.TradeLogUpdate;
import com.quanorio.stock.trade.tradeInterface.TradeStockSearchInterface;

/**
 * What the trade screens ask of the app that hosts them.
 */
public interface TradeAgent {

	NativeH5OprInterface getNativeH5Opr(Context context);

	WebView getWebView(Context context);

	TradeLogUpdate getTradeLogUpdate();

	TGFunctionBridge getTGFunctionBridge();

	TradeStockSearchInterface getTradeStockSearch();

	void gotoWebViewActivity(Context context, String title, String url);

	void gotoWebViewActivity(Context context, String title, String jsonParams, String url);
}
