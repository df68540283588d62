package com.quanorio.tougu.layout.self.data;

import unnamed.bct;

public class GroupInfoBean extends bct {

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
