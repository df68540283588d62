/*
 * Dialog button listener that just dismisses its dialog; it sends no request and changes no
 * activity state.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$18 implements DialogInterface.OnClickListener {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$18(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
