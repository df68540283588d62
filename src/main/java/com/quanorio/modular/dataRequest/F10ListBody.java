package com.quanorio.modular.dataRequest;

/**
 * The F10 item-list answer of the quote socket protocol.
 */
public class F10ListBody extends CommonBody {
}
