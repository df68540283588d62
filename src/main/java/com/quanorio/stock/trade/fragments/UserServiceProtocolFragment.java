/*
 * Supplies the title and page address that the agreement screen loads into its web view.
 */
package com.quanorio.stock.trade.fragments;

/**
 * The app's user service agreement.
 */
public class UserServiceProtocolFragment extends ProtocolFragment {

	@Override
	protected String getTitle() {
		return "用户服务协议";
	}

	@Override
	protected String getUrl() {
		return "https://t.fintrade.example/stock/mobile/serviceprotocol.html";
	}
}
