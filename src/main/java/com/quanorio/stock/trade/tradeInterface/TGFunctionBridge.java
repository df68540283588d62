package com.quanorio.stock.trade.tradeInterface;

/**
 * The app functions the trade module may call back into.
 */
public interface TGFunctionBridge {
}
