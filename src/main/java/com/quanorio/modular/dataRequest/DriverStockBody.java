package com.quanorio.modular.dataRequest;

/**
 * The leading-stocks-of-a-theme answer of the quote socket protocol.
 */
public class DriverStockBody extends CommonBody {
}
