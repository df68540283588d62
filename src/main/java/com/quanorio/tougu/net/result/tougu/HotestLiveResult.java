package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The advisers whose live rooms are busiest, in rank order.
 */
public class HotestLiveResult extends TouguBaseResult {

	private List<HotestLiveItem> data;

	public List<HotestLiveItem> getData() {
		return data;
	}

	public static class HotestLiveItem extends BaseAdviserItem {
	}
}
