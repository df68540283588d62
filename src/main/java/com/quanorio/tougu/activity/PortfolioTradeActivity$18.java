package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$18 implements DialogInterface.OnClickListener {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$18(PortfolioTradeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
