package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class PersonalTradeAccountResult extends BaseResultWeb {

	private PersonalTradeAccountResult$PersonalTradeAccountData data;

	public PersonalTradeAccountResult$PersonalTradeAccountData getData() {
		return data;
	}

	public void setData(PersonalTradeAccountResult$PersonalTradeAccountData data) {
		this.data = data;
	}
	
	
}
