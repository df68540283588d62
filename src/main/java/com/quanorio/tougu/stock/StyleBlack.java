/*
 * Dark theme: black background, red up, cyan down and a gray frame; every other field keeps its
 * BaseStyle value.
 */
package com.quanorio.tougu.stock;

import android.graphics.Color;

public class StyleBlack extends BaseStyle {
    public StyleBlack() {

        this.chartBackgroundColor = Color.BLACK;
        this.chartUpColor = Color.rgb(255, 50, 50);
        this.chartDownColor = Color.rgb(0, 255, 255);
        this.chartFrameColor = Color.rgb(68, 65, 65);
    }
}
