package com.quanorio.modular.dataRequest;

/**
 * The K-line answer of the quote socket protocol.
 */
public class KlineBody extends CommonBody {
}
