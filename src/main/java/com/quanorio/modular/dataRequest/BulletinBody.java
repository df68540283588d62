package com.quanorio.modular.dataRequest;

/**
 * The announcement-text answer of the quote socket protocol.
 */
public class BulletinBody extends CommonBody {
}
