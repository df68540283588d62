/*
 * Runs a fund order in two steps. The query button fetches fund info for the typed code through
 * BuySellPresenter, and its callback stores the info and shows the name and net value. The submit
 * button then builds a StockOrderItem from that stored info and the typed share count. The item is
 * sent as a deal together with the fund's exchange type. Submit is refused until a query has
 * returned, and getTradeType switches every label and the buy/sell flag.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.presenter.BuySellPresenter;
import com.quanorio.stock.trade.service.account.response.FundInfoResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;

/**
 * Fund subscription (申购): the fund's code brings its name and net value
 * (/sapi/v2/fundTrade/fundInfo); the shares are then ordered at that value (/sapi/v2/stock/deal).
 * SellFundFragment redeems (赎回) the same way.
 */
public class BuyFundFragment extends BaseFragment implements View.OnClickListener {

	private EditText codeEt;
	private EditText amountEt;
	private TextView nameTv;
	private TextView navTv;
	/**
	 * Set only by onReceiveFundInfo. It keeps the last queried fund even if the code field is
	 * edited later, so submit orders that fund, not the typed code.
	 */
	private FundInfoResponse.FundInfo fundInfo;
	private BuySellPresenter presenter;

	/**
	 * 0 subscription, 1 redemption.
	 */
	protected int getTradeType() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		setContent(R.layout.trade_fragment_fund);
		codeEt = (EditText) view.findViewById(R.id.fund_code);
		amountEt = (EditText) view.findViewById(R.id.fund_amount);
		amountEt.setHint(getTradeType() == 0 ? "申购份额" : "赎回份额");
		nameTv = (TextView) view.findViewById(R.id.fund_name);
		navTv = (TextView) view.findViewById(R.id.fund_nav);
		view.findViewById(R.id.fund_query).setOnClickListener(this);
		TextView submit = (TextView) view.findViewById(R.id.fund_submit);
		submit.setText(getTradeType() == 0 ? "申购" : "赎回");
		submit.setOnClickListener(this);
		presenter = new BuySellPresenter(this) {
			@Override
			public void onReceiveFundInfo(FundInfoResponse response) {
				// Replaces any previously queried fund.
				fundInfo = response.getData();
				nameTv.setText(fundInfo.getFundName());
				navTv.setText(fundInfo.getNav());
			}

			@Override
			public void onStockTradeComplete() {
				makeToast(getTradeType() == 0 ? "申购已提交" : "赎回已提交");
				// Clears only the share count. The queried fund stays, so another order for it can
				// follow at once.
				amountEt.setText("");
			}
		};
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fund_query) {
			String code = codeEt.getText().toString();
			if (StringUtils.isEmpty(code)) {
				makeToast("请输入基金代码");
			} else {
				presenter.requestFundInfo(true, code);
			}
		} else if (v.getId() == R.id.fund_submit) {
			String amount = amountEt.getText().toString();
			if (fundInfo == null) {
				makeToast("请先查询基金");
			} else if (StringUtils.isEmpty(amount)) {
				// Only emptiness is checked here; the share count is sent as typed.
				makeToast(getTradeType() == 0 ? "请输入申购份额" : "请输入赎回份额");
			} else {
				StockOrderItem item = new StockOrderItem();
				item.setStockCode(fundInfo.getFundCode());
				item.setStockName(fundInfo.getFundName());
				// The fund's net value becomes the order price.
				item.setEntrustPrice(fundInfo.getNav());
				item.setEntrustAmount(amount);
				// The entrust direction is "1" for subscription and "2" for redemption.
				item.setEntrustBs(getTradeType() == 0 ? "1" : "2");
				// Posts to the deal path, which is joined to the configured domain.
				presenter.doStockTrade(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/stock/deal"), item, null, null,
						fundInfo.getExchangeType());
			}
		}
	}
}
