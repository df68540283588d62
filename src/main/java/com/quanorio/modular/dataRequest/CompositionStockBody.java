package com.quanorio.modular.dataRequest;

/**
 * The sector-constituents answer of the quote socket protocol.
 */
public class CompositionStockBody extends CommonBody {
}
