package com.quanorio.stock.trade.fragments;

/**
 * What an investor must know of the rights and risks before opening an account.
 */
public class OpenNeedknowFragment extends ProtocolFragment {

	@Override
	protected String getTitle() {
		return "投资者权益须知";
	}

	@Override
	protected String getUrl() {
		return "https://t.fintrade.example/stock/mobile/needknow.html";
	}
}
