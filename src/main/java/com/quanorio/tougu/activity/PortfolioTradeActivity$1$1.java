package com.quanorio.tougu.activity;

/**
 * Calls buyLimit with the captured code and price, then clears buyLimitRunnable so the focus
 * listener sees nothing pending.
 */
class PortfolioTradeActivity$1$1 implements Runnable {
    final PortfolioTradeActivity$1 this$1;
    final String val$stockCodeStr;
    final String val$priceStr;

    PortfolioTradeActivity$1$1(PortfolioTradeActivity$1 focusListener, String str, String str2) {
        this.this$1 = focusListener;
        this.val$stockCodeStr = str;
        this.val$priceStr = str2;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.buyLimit(this.val$stockCodeStr, Double.parseDouble(this.val$priceStr));
        } catch (NumberFormatException e) {
            // price text is not a number; nothing to submit
        }
        this.this$1.this$0.buyLimitRunnable = null;
    }
}
