package com.quanorio.modular.dataRequest;

/**
 * A body of the quote socket protocol (request or answer); each kind of data is a subclass.
 */
public class CommonBody {
}
