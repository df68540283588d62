/*
 * Presenter callbacks that route portfolio responses onto the trade screen: holdings go to
 * fillData, trade info sets the maximum-buy and maximum-sell labels and fields, and a successful
 * trade hands the commission id back to the caller and closes the screen.
 */
package com.quanorio.tougu.activity;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioTradeInfoResult;
import com.quanorio.tougu.presenter.IPortfolioPresenter;

import unnamed.RequestHost;

class PortfolioTradeActivity$13 extends IPortfolioPresenter {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$13(PortfolioTradeActivity activity, RequestHost baseView) {
        super(baseView);
        this.activity = activity;
    }

    @Override
    public void onPortfolioHolding(PortfolioHoldingResult.PortfolioHolding portfolioHolding) {
        this.activity.fillData(portfolioHolding);
    }

    @Override
    public void onPortfolioTradeInfo(PortfolioTradeInfoResult.PortfolioTradeInfo portfolioTradeInfo) {
        // Labels get the count with a unit suffix appended, while buyMax and sellMax keep the raw
        // values.
        this.activity.maxBuy.setText(portfolioTradeInfo.getCanBuy() + "\u80a1");
        this.activity.maxSell.setText(portfolioTradeInfo.getCanSell() + "\u80a1");
        this.activity.buyMax = portfolioTradeInfo.getCanBuy();
        this.activity.sellMax = portfolioTradeInfo.getCanSell();
    }

    @Override
    public void onPortfolioTradeOK(int type, long id) {
        Intent data = new Intent();
        data.putExtra("portfolio_commission_id", id);
        // The result is set before finish so the caller receives RESULT_OK with the
        // portfolio_commission_id extra.
        this.activity.setResult(Activity.RESULT_OK, data);
        showToast("\u5df2\u59d4\u6258");
        this.activity.finish();
    }
}
