package com.quanorio.tougu.stock;

/**
 * Called from StockView.onTouch on a short tap with little movement: under 5 px and under 200 ms.
 */
public interface StockView$TouchClickListener {

        void DoClick();
    }
