package com.quanorio.tougu.layout.self.data;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class GroupInfoBean extends TouguBaseResult {

	/**
	 * No constructor sets data, so getData returns null until setData is called.
	 */
	GroupInfoBean$Data data;

	public GroupInfoBean$Data getData() {
		return data;
	}

	public void setData(GroupInfoBean$Data data) {
		this.data = data;
	}
}
