/*
 * Touch listener that returns true for every event, consuming each touch so the view's own touch
 * handling never runs.
 */
package com.quanorio.tougu.activity;

import android.view.MotionEvent;
import android.view.View;

class PortfolioTradeActivity$10 implements View.OnTouchListener {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$10(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
