/*
 * Delayed task scheduled by the buy-price focus listener: it parses the captured price text,
 * requests buy limits for the captured stock code, then clears the activity's pending-task
 * reference.
 */
package com.quanorio.tougu.activity;

class PortfolioTradeActivity$1$1 implements Runnable {
    final PortfolioTradeActivity$1 focusListener;
    final String stockCodeStr;
    final String priceStr;

    PortfolioTradeActivity$1$1(PortfolioTradeActivity$1 focusListener, String str, String str2) {
        this.focusListener = focusListener;
        this.stockCodeStr = str;
        this.priceStr = str2;
    }

    @Override
    public void run() {
        try {
            this.focusListener.activity.buyLimit(this.stockCodeStr, Double.parseDouble(this.priceStr));
        } catch (NumberFormatException e) {
            // price text is not a number; nothing to submit
        }
        // Cleared even when parsing fails, so the focus listener no longer sees a pending task to
        // cancel.
        this.focusListener.activity.buyLimitRunnable = null;
    }
}
