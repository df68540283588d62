package com.quanorio.stock.trade.tradeInterface;

/**
 * The native side of a trade H5 page's bridge.
 */
public interface NativeH5OprInterface {

	void jsCallNative(String typeId, String param);

	void recallNative();
}
