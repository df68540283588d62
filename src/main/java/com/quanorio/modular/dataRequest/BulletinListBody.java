package com.quanorio.modular.dataRequest;

/**
 * The announcement-list request (how many, for which product) and answer of the quote socket protocol.
 */
public class BulletinListBody extends CommonBody {

	public int i_reqNum;
	public int i_reqProId;
}
