package com.quanorio.tougu.net.result.search;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The words searched most: {retCode, msg, data:[word...]}.
 */
public class HotWordSearchResult extends TouguBaseResult {

	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
