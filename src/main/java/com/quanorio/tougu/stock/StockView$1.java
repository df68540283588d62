package com.quanorio.tougu.stock;

/**
 * Runnable that triggers the view's long-click handling through performLongClick.
 */
class StockView$1 implements Runnable {

        final StockView stockView;

         StockView$1(StockView view) {
            stockView = view;
        }

        @Override
        public void run() {

          stockView.performLongClick();

        }
    }
