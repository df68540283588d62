package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class TradeResult extends BaseResultWeb {

	private TradeResult$TradeData data;

	public TradeResult$TradeData getData() {
		return data;
	}

	public void setData(TradeResult$TradeData data) {
		this.data = data;
	}
	
	

}
