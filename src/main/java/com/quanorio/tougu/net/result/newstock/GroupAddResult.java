package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

/**
 * A new my-stock group: {retCode, msg, groupid}.
 */
public class GroupAddResult extends BaseResultWeb {

	private long groupid;

	public long getGroupid() {
		return groupid;
	}
}
