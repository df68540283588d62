package com.quanorio.modular.dataRequest;

/**
 * The index-quote answer of the quote socket protocol.
 */
public class ReportIndexBody extends CommonBody {

	public final boolean isIndex;

	public ReportIndexBody(boolean isIndex) {
		this.isIndex = isIndex;
	}
}
