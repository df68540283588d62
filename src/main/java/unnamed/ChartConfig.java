/*
 * Supplies the chart colours as packed ARGB ints built with Color.rgb or Color.argb, and two text
 * sizes; nothing is stored, so each getter computes its value afresh on every call. Rising values
 * use a red and falling values a green, and the moving-average and price-line colours come back as
 * arrays in a fixed order.
 */
package unnamed;

import android.graphics.Color;

/**
 * Colours and text sizes of the charts drawn by BaseChart and its renderers (light theme).
 */
public class ChartConfig {

    public int getBorderColor() { return Color.rgb(221, 221, 221); }

    public int getGridColor() { return Color.rgb(235, 235, 235); }

    /**
     * The upper label colour repeats this red and the lower label colour repeats the down green,
     * so a change to one pair should be matched in the other.
     */
    public int getUpColor() { return Color.rgb(250, 1, 5); }

    public int getDownColor() { return Color.rgb(3, 167, 61); }

    public int getCrossColor() { return Color.rgb(1, 67, 147); }

    public int getCrosshairColor() { return Color.rgb(1, 67, 147); }

    public int getCrosshairBackgroundColor() { return Color.rgb(1, 105, 186); }

    public int getCrosshairTextColor() { return Color.WHITE; }

    public int getCrosshairLabelBackground() { return Color.rgb(1, 105, 186); }

    public int getCrosshairLabelColor() { return Color.WHITE; }

    public int getDotFillColor() { return Color.WHITE; }

    public int getHeaderColor() { return Color.rgb(221, 221, 221); }

    public int getExtremeLabelColor() { return Color.rgb(51, 51, 51); }

    public int getAxisTextColor() { return Color.rgb(153, 153, 153); }

    public int getAxisLabelColor() { return Color.rgb(153, 153, 153); }

    /**
     * The value is returned as a bare number and nothing here scales it by screen density.
     */
    public float getAxisTextSize() { return 20; }

    public float getYearTextSize() { return 20; }

    /**
     * Alpha 150 of 255 leaves the label background about 59% opaque, so the chart still shows
     * through it.
     */
    public int getLabelBackgroundColor() { return Color.argb(150, 235, 235, 235); }

    public int getUpperLabelColor() { return Color.rgb(250, 1, 5); }

    public int getLowerLabelColor() { return Color.rgb(3, 167, 61); }

    public int getPreCloseLineColor() { return Color.rgb(190, 190, 190); }

    public int getPreCloseLabelColor() { return Color.rgb(51, 51, 51); }

    /**
     * Alpha 20 of 255 makes the area fill only about 8% opaque.
     */
    public int getAreaColor() { return Color.argb(20, 0, 104, 183); }

    /** MA5, MA10, MA20 and MA60. */
    public int[] getMaColors() {
        // A new array is built on every call, so a caller that changes it affects no other caller;
        // index 0 to 3 map to MA5, MA10, MA20, MA60.
        return new int[]{Color.rgb(216, 0, 255), Color.rgb(255, 186, 0), Color.rgb(22, 186, 254), Color.rgb(3, 167, 61)};
    }

    /** The price line and the average-price line. */
    public int[] getPriceTextColors() {
        return new int[]{Color.rgb(6, 85, 177), Color.rgb(240, 184, 0)};
    }
}
