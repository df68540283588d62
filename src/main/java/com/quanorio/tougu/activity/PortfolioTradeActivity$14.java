/*
 * Text watcher that re-runs the activity's checkAndShowTip1 on buyAmount after each text change it
 * observes; it reads none of the callback arguments, and the before and after callbacks do
 * nothing.
 */
package com.quanorio.tougu.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PortfolioTradeActivity$14 implements TextWatcher {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$14(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence keyword, int i, int before, int count) {
        this.activity.checkAndShowTip1(this.activity.buyAmount);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
