package com.quanorio.modular.dataRequest;

/**
 * The technical-indicator answer of the quote socket protocol.
 */
public class TechBody extends CommonBody {
}
