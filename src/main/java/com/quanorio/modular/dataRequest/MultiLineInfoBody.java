package com.quanorio.modular.dataRequest;

/**
 * The multi-line information answer (announcements, briefs) of the quote socket protocol.
 */
public class MultiLineInfoBody extends CommonBody {
}
