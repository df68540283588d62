/*
 * Confirm listener for a sell order: it dismisses the dialog, then asks the presenter to sell for
 * the activity's pid, reading pid at click time but using the stock code, amount and price
 * captured at construction.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$19 implements DialogInterface.OnClickListener {
    final String amount;
    final String price;
    final PortfolioTradeActivity activity;
    final String stockCode;

    PortfolioTradeActivity$19(PortfolioTradeActivity activity, String str, String str2, String str3) {
        this.activity = activity;
        this.stockCode = str;
        this.amount = str2;
        this.price = str3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.mIPortfolioPresenter.requestPortfolioSell(this.activity.pid, this.stockCode, this.amount, this.price);
    }
}
