package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class TradeLimitResult extends BaseResultWeb {
	private TradeLimitResult$TradeLimitData data;

	public TradeLimitResult$TradeLimitData getData() {
		return data;
	}

	public void setData(TradeLimitResult$TradeLimitData data) {
		this.data = data;
	}
	
	
}
