/*
 * Carries a trade detail list captured at construction into the activity's adapter and refreshes
 * it, so the list shown is the one passed in, not any later one.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;

class MinChartActivity$26 implements Runnable {
	private final MinChartActivity activity;
	private final HqInterface$TradeDetailList m_TDlist;

	MinChartActivity$26(MinChartActivity activity, HqInterface$TradeDetailList m_TDlist) {
		this.activity = activity;
		this.m_TDlist = m_TDlist;
	}

	@Override
	public void run() {
		activity.m_adapter.setTradeDetailList(m_TDlist);
		activity.m_adapter.notifyDataSetChanged();
	}
}
