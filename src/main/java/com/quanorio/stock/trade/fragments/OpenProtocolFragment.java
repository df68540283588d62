/*
 * Supplies the title and page address that the agreement screen loads into its web view.
 */
package com.quanorio.stock.trade.fragments;

/**
 * The broker's account-opening agreement.
 */
public class OpenProtocolFragment extends ProtocolFragment {

	@Override
	protected String getTitle() {
		return "开户协议";
	}

	@Override
	protected String getUrl() {
		return "https://t.fintrade.example/stock/mobile/openprotocol.html";
	}
}
