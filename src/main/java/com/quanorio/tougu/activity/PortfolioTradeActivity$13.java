package com.quanorio.tougu.activity;

import android.content.Intent;

import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioTradeInfoResult;
import com.quanorio.tougu.presenter.IPortfolioPresenter;

import unnamed.RequestHost;

/**
 * Presenter callbacks for this screen. Holding data goes to fillData, and trade info sets the
 * maximum buy and sell quantities.
 */
class PortfolioTradeActivity$13 extends IPortfolioPresenter {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$13(PortfolioTradeActivity this$0, RequestHost baseView) {
        super(baseView);
        this.this$0 = this$0;
    }

    @Override
    public void onPortfolioHolding(PortfolioHoldingResult.PortfolioHolding portfolioHolding) {
        this.this$0.fillData(portfolioHolding);
    }

    @Override
    public void onPortfolioTradeInfo(PortfolioTradeInfoResult.PortfolioTradeInfo portfolioTradeInfo) {
        // The labels and buyMax/sellMax are filled from the same trade info, so keep them in step.
        this.this$0.maxBuy.setText(portfolioTradeInfo.getCanBuy() + "\u80a1");
        this.this$0.maxSell.setText(portfolioTradeInfo.getCanSell() + "\u80a1");
        this.this$0.buyMax = portfolioTradeInfo.getCanBuy();
        this.this$0.sellMax = portfolioTradeInfo.getCanSell();
    }

    @Override
    public void onPortfolioTradeOK(int type, long id) {
        Intent data = new Intent();
        data.putExtra("portfolio_commission_id", id);
        this.this$0.setResult(-1, data);
        showToast("\u5df2\u59d4\u6258");
        this.this$0.finish();
    }
}
