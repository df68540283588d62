/*
 * Draws a line through closing prices with a translucent filled area beneath it, on top of the
 * candle chart it extends. setBounds lays out plotRect and the strip below it that the axis
 * renderer draws in. drawBackground then draws the border, grid, renderer output, the line and
 * fill, and the labels, plus a crosshair while selecting. The price range comes from maxHigh and
 * minLow over closes, and stays fixed while a selection is active.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.Coordinate;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class AreaChart extends CandleChart {
    /**
     * Rebuilt on every draw as the outline of the area under the close line; highlightPaint fills
     * it.
     */
    Path highlightPath;
    Paint highlightPaint;

    public AreaChart(Context context, ChartConfig config) {
        super(context, config);
        highlightPath = new Path();
        renderer = new BiMonthAxisRenderer(context, this);
        upStrokePaint.setColor(0xFF03539F);
        highlightPaint = new Paint();
        highlightPaint.setColor(0x104D88BE);
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void resetPaths() {
        super.resetPaths();
        // Clearing highlightPath along with the parent's paths keeps each frame from adding to the
        // last one's outline.
        highlightPath.reset();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        chartRect.set(left, top, right, bottom);
        Paint paint1 = new Paint();
        paint1.setTextSize(context.getResources().getDimension(R.dimen.dim_10));
        // The width of a sample label becomes the left label gutter: in landscape it shifts
        // plotRect right, in portrait only the volume strip.
        int labelsHeight = (int) paint1.measureText("9.9999");
        int margin = 10;
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            plotRect.set(left + margin, top + margin, right - margin, bottom - margin - 24);
            // The strip starts at plotRect's bottom and is lineHeight + margin tall; bounds
            // (0,0,500,300) in portrait give plotRect (10,10,490,266) and a strip from 266 to 276
            // + lineHeight.
            volumeBounds = new Rect(labelsHeight + (left + margin), plotRect.bottom, right - margin, (getPlotRect()).bottom + lineHeight + margin);
            renderer.setBounds(volumeBounds);
        } else {
            //横屏
            plotRect.set(left + margin + labelsHeight, top + margin, right - margin, bottom - margin - 24);
            volumeBounds = new Rect(labelsHeight + (left + margin), plotRect.bottom, right - margin, (getPlotRect()).bottom + lineHeight + margin);
            renderer.setBounds(volumeBounds);
        }
    }

    @Override
    public Rect getContentRect() {
        // Both getters resolve to plotRect, so callers get the inner plot area, not the bounds
        // held in chartRect.
        return plotRect;
    }

    @Override
    public Rect getChartRect() {
        return plotRect;
    }

    @Override
    public void drawBackground(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(config.getBorderColor());
        canvas.drawRect(plotRect, mPaint);
        // The line needs selectedIndex and at least one lower index, hence above 0; the parent's
        // drawBackground is not called, so showData and activeIndex are not refreshed here.
        if (showData && selectedIndex > 0) {
            if (dataList.size() == 0) return;
            drawGridLines(canvas);
            renderer.draw(canvas);
            drawCandlesWithPaths(canvas);
            drawMaLines(canvas);
            drawAxisLabels(canvas);
            if (isSelecting()) {
                drawCrosshair(canvas);
            }
        }
    }

    @Override
    protected void drawMaLabels(Canvas canvas) {
        // Left empty so nothing is drawn at this step for this chart.
        return;
    }

    @Override
    protected void drawCandlesWithPaths(Canvas canvas) {
        resetPaths();
        int offset;
        int tickWidth = getVisibleCount();
        // The range covers startIndex..selectedIndex inclusive, the same points the loop joins as
        // i and i + 1.
        highPrice = maxHigh(startIndex, selectedIndex);
        lowPrice = minLow(startIndex, selectedIndex);
        for (int i = selectedIndex - 1; i >= startIndex; i--) {
            // Indices run right to left: selectedIndex sits at plotRect.left and each lower index
            // is one tick width plus 2 px further right; at tick width 12, selectedIndex 5 and i 4
            // give x = left + 14 and xNext = left.
            offset = (selectedIndex - i) * (tickWidth + 2);
            float x = getPlotRect().left + offset;

            offset = (selectedIndex - i - 1) * (tickWidth + 2);
            float xNext = getPlotRect().left + offset;

            int y = (int) Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(i)).getClose(), highPrice, lowPrice);
            int yNext = (int) Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(i + 1)).getClose(), highPrice, lowPrice);
            upStrokePath.moveTo(x + (tickWidth * 0.5f), y);
            upStrokePath.lineTo(xNext + (tickWidth * 0.5f), yNext);

            // The outline starts at bottom-left, climbs to the first point and follows the line;
            // on the last segment it goes to the right edge at point i's height and down, and
            // close() returns to the start. With one segment both branches run in the same pass.
            if (i == startIndex) {
                if (i == selectedIndex - 1) {
                    highlightPath.moveTo((float) plotRect.left, plotRect.bottom);
                    highlightPath.lineTo((float) plotRect.left, yNext);
                }
                highlightPath.lineTo(xNext, yNext);
                highlightPath.lineTo(x, y);
                highlightPath.lineTo((float) plotRect.right, y);
                highlightPath.lineTo((float) plotRect.right, plotRect.bottom);
            } else if (i == selectedIndex - 1) {
                highlightPath.moveTo((float) plotRect.left, plotRect.bottom);
                highlightPath.lineTo((float) plotRect.left, yNext);
                highlightPath.lineTo(xNext + (tickWidth * 0.5f), yNext);
            } else {
                highlightPath.lineTo(xNext + (tickWidth * 0.5f), yNext);
            }
        }
        highlightPath.close();
        canvas.drawPath(upStrokePath, upStrokePaint);
        // The fill is painted after the line, so it lies over it.
        canvas.drawPath(highlightPath, highlightPaint);
    }

    @Override
    protected void drawMaLines(Canvas canvas) {
        return;
    }

    @Override
    protected float maxHigh(int start, int end) {
        // While selecting, the price from the last draw is returned so the scale does not shift;
        // otherwise the highest close in start..end inclusive.
        if (isSelecting()) return highPrice;
        highestValue = Float.MIN_VALUE;
        for (int i = start; i <= end; i++)
            highestValue = Math.max(highestValue, ((KLineData) dataList.get(i)).getClose());
        return highestValue;
    }

    @Override
    protected float minLow(int start, int end) {
        // Like maxHigh, for the lowest close.
        if (isSelecting()) return lowPrice;
        lowestValue = Float.MAX_VALUE;
        for (int i = start; i <= end; i++)
            lowestValue = Math.min(lowestValue, ((KLineData) dataList.get(i)).getClose());
        return lowestValue;
    }
}
