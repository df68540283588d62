/*
 * Dismiss-only dialog button listener: closing the dialog is its whole effect, with no request
 * sent and no activity field touched.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;

class PortfolioTradeActivity$20 implements DialogInterface.OnClickListener {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$20(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
