package com.quanorio.tougu.fragments;

import com.quanorio.tougu.net.result.tougu.HqInterface$IncRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$RankList;

/**
 * The market page "基金" of NewStockMarket: the open funds ranked by their change.
 */
public class FundMarketFragment extends CSIMarketFragment {

	@Override
	protected String rankType() {
		return "fund_open";
	}

	@Override
	protected HqInterface$IncRank rank(HqInterface$RankList list) {
		return list.getFundOpenRank();
	}
}
