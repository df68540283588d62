package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.stock.trade.utils.StringUtils;

/**
 * Schedules a price-limit lookup 500 ms after the buy price field loses focus, but only when both
 * fields are filled.
 */
class PortfolioTradeActivity$1 implements View.OnFocusChangeListener {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$1(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String price = this.activity.buyPrice.getText().toString();
        String stockCode = this.activity.stockCode.getText().toString();
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(stockCode)) {
            // lastPriceStr is updated when the lookup is scheduled and cleared when a pending lookup
            // is cancelled, so leaving the field again with the same price schedules nothing.
            if (!hasFocus && !price.equals(this.activity.lastPriceStr)) {
                // Query the price limits shortly after the price field loses focus
                this.activity.buyLimitRunnable = new PortfolioTradeActivity$1$1(this, stockCode, price);
                this.activity.lastPriceStr = price;
                this.activity.buyPrice.postDelayed(this.activity.buyLimitRunnable, 500L);
            } else if (this.activity.buyLimitRunnable != null) {
                this.activity.buyPrice.removeCallbacks(this.activity.buyLimitRunnable);
                this.activity.buyLimitRunnable = null;
                this.activity.lastPriceStr = null;
            }
        }
    }
}
