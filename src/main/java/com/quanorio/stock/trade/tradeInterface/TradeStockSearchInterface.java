package com.quanorio.stock.trade.tradeInterface;

/**
 * The app's stock search, as the trade module uses it.
 */
public interface TradeStockSearchInterface {
}
