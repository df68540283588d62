package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$20 implements DialogInterface.OnClickListener {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$20(PortfolioTradeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
