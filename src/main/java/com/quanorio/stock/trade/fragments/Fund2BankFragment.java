/*
 * Reuses the parent's bank-to-securities transfer screen for the reverse direction by overriding
 * only the biz type and the title, and adds the withdrawable balance as the amount field's hint.
 * setInitData must run before the view is created, because onCreateView reads fetchFund.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.stock.trade.service.deposit.response.BankAccountResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Moves money from the securities account to the chosen bank (biz type 2); the withdrawable
 * balance is the amount's hint.
 */
public class Fund2BankFragment extends Bank2FundFragment {

	private BigDecimal fetchFund;

	public void setInitData(List<BankAccountResponse.BankAccount> banks, int indexBank, BigDecimal fetchFund,
			BankFundTransFragment parent) {
		// The bank list, chosen index and parent go through the inherited setter first; only the
		// balance is kept here.
		setInitData(banks, indexBank, parent);
		this.fetchFund = fetchFund;
	}

	@Override
	protected int getBizType() {
		return 2;
	}

	@Override
	protected String getTitle() {
		return "证券转银行";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// A null or negative balance leaves the inherited hint in place; zero still shows, because
		// signum() of 0 is 0, so the hint reads 可转出0元.
		if (fetchFund != null && fetchFund.signum() >= 0) {
			amountEt.setHint("可转出" + fetchFund + "元");
		}
		return view;
	}
}
