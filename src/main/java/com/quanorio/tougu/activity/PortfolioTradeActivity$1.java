package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.stock.trade.utils.StringUtils;

/**
 * Schedules a price-limit lookup 500 ms after the buy price field loses focus, but only when both
 * fields are filled.
 */
class PortfolioTradeActivity$1 implements View.OnFocusChangeListener {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$1(PortfolioTradeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String price = this.this$0.buyPrice.getText().toString();
        String stockCode = this.this$0.stockCode.getText().toString();
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(stockCode)) {
            // lastPriceStr is updated when the lookup is scheduled and cleared when a pending lookup
            // is cancelled, so leaving the field again with the same price schedules nothing.
            if (!hasFocus && !price.equals(this.this$0.lastPriceStr)) {
                // Query the price limits shortly after the price field loses focus
                this.this$0.buyLimitRunnable = new PortfolioTradeActivity$1$1(this, stockCode, price);
                this.this$0.lastPriceStr = price;
                this.this$0.buyPrice.postDelayed(this.this$0.buyLimitRunnable, 500L);
            } else if (this.this$0.buyLimitRunnable != null) {
                this.this$0.buyPrice.removeCallbacks(this.this$0.buyLimitRunnable);
                this.this$0.buyLimitRunnable = null;
                this.this$0.lastPriceStr = null;
            }
        }
    }
}
