package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$17 implements DialogInterface.OnClickListener {
    final String val$amount;
    final String val$price;
    final PortfolioTradeActivity this$0;
    final String val$stockCode;

    PortfolioTradeActivity$17(PortfolioTradeActivity this$0, String str, String str2, String str3) {
        this.this$0 = this$0;
        this.val$stockCode = str;
        this.val$amount = str2;
        this.val$price = str3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$0.mIPortfolioPresenter.requestPortfolioBuy(this.this$0.pid, this.val$stockCode, this.val$amount, this.val$price);
    }
}
