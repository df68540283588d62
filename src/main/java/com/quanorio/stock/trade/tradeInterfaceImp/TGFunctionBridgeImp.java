/*
 * Implements TGFunctionBridge with no members of its own, since the interface declares no methods
 * to implement.
 */
package com.quanorio.stock.trade.tradeInterfaceImp;

import com.quanorio.stock.trade.tradeInterface.TGFunctionBridge;

public class TGFunctionBridgeImp implements TGFunctionBridge {
}
