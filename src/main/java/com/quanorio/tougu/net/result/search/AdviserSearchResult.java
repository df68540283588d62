/*
 * Holds adviser search hits as a list of users. total is a separate count read from the answer and
 * is not derived from the list's size.
 */
package com.quanorio.tougu.net.result.search;

import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.common.UserInfoResult;

import java.util.List;

/**
 * Advisers matching a keyword: {retCode, msg, total, data:[user...]}.
 */
public class AdviserSearchResult extends TouguBaseResult {

	private int total;
	private List<UserInfoResult> data;

	public int getTotal() {
		return total;
	}

	public List<UserInfoResult> getData() {
		return data;
	}
}
