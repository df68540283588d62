/*
 * Draws a candlestick price chart on an Android canvas for a list of KLineData bars, where index 0
 * holds the newest bar. It can add moving-average lines or buy/sell markers, a grid, price labels,
 * an MA header and a touch crosshair. setDataList, updateData and setTag supply the bars, and
 * updateIndicators fills maValues from them. setBounds, zoom and onTouchDown move the visible
 * window startIndex..selectedIndex, which notifyRangeChanged reports to the listener. In each
 * drawBackground pass the candle step runs first: its maxHigh and minLow calls set highPrice and
 * lowPrice, which the MA lines, markers, axis labels and crosshair then use to map prices to
 * pixels.
 */
package unnamed;

import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.Formula;
import com.quanorio.tougu.stock.CustomColor;
import com.quanorio.tougu.stock.Coordinate;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Window indices, scale, renderer, dataList, cursor and listener are used here but not declared
 * here. The bar at selectedIndex takes the leftmost slot and the bar at startIndex takes the
 * rightmost, so older bars sit on the left.
 */
public class CandleChart extends BaseChart {
    /**
     * During drawCandlesWithPaths the bodies of rising and falling candles pile up in these two
     * paths, and each path is painted with one drawPath after the loop. resetPaths must clear them
     * at the start of each pass, because addRect appends and the previous frame's bodies would
     * otherwise be painted again.
     */
    Path upFillPath = new Path();
    Path downFillPath = new Path();
    Paint upFillPaint = new Paint();
    Paint downFillPaint = new Paint();

    Path upStrokePath = new Path();
    Path downStrokePath = new Path();
    /**
     * These stroke paints draw wicks and flat-bar marks straight onto the canvas in
     * drawCandlesWithPaths. Their colours come from the same config up and down colours as the
     * fill paints.
     */
    Paint upStrokePaint = new Paint();
    Paint downStrokePaint = new Paint();
    Path crossPath = new Path();
    Paint crossPaint = new Paint();

    Path topMarkerPath = new Path();
    Path bottomMarkerPath = new Path();

    Path guidePath = new Path();
    /**
     * The four MA paints take config.getMaColors indices 0 to 3 in the constructor, in the same
     * order drawMaLabels uses for the header text.
     */
    Paint ma5Paint = new Paint();
    Paint ma10Paint = new Paint();
    Paint ma20Paint = new Paint();
    Paint ma60Paint = new Paint();

    Paint labelPaint = new Paint();
    /**
     * This is the strip just below the chart rect. setBounds computes it and hands it to the axis
     * renderer, and updateRenderer passes it to each replacement renderer.
     */
    protected Rect volumeBounds;
    /**
     * Number of bar slots that fit the plot, set by resetStartIndex and zoom. onTouchDown scrolls
     * only while this is smaller than the list size, and uses it to rebuild the window when a
     * scroll hits either end.
     */
    private int visibleCount = 0;
    /**
     * Extra slot shift added to candle x positions in the two candle methods only; drawMaLines and
     * the marker methods do not add it. onRelease sets it back to 0.
     */
    private int startOffset = 0;

    private Stock.DiagramStyle period;
    private Stock.RightStyle subType;

    private boolean scrollEnabled = false;
    /**
     * Horizontal drag, in pixels, that onTouchDown has not yet turned into whole scroll steps. It
     * is cleared after each step and on release.
     */
    private float scrollAccumulator = 0F;
    /**
     * When set, the crosshair's vertical line runs down to this rect's bottom instead of stopping
     * at the plot bottom.
     */
    private Rect clipRect;

    /**
     * Price range that maps onto the plot height. maxHigh and minLow recompute it at the start of
     * each candle pass, and every later drawing step in that pass reads it.
     */
    float highPrice = 0, lowPrice = 0;
    /**
     * Raw extremes of the visible bars' high and low, without MA values or headroom. maxHigh and
     * minLow set them as a side effect, and the candle methods compare each bar with them to find
     * where the extreme labels go.
     */
    float highestValue = 0, lowestValue = 0;//最高 最低 值

    /**
     * Holds keys "5", "10", "20" and "60" after computeMaLines, or "xybuy" and "xysell" after
     * computeBuySellSignals, which clears the map first. computeMaLines overwrites its four keys
     * without clearing the map.
     */
    private HashMap<String, float[]> maValues;//MA的值
    /**
     * A 24 px strip above the plot, set in setBounds, where drawMaLabels writes. getContentRect
     * and the landscape crosshair also start at its top.
     */
    private Rect headerRect;//头区域
    /**
     * The most recent tick passed to setTag.
     */
    private KLineData lastItem = null;

    /**
     * chartType picks the overlay: MA lines or XYZB markers. When subChartType is not None
     * (setListener sets it only to CJDX), candles are drawn by drawCandlesSimple with per-bar buy
     * points and the overlay is not drawn.
     */
    private ChartEnums.SubIndicator chartType = ChartEnums.SubIndicator.MA;
    private ChartEnums.SubIndicator subChartType = ChartEnums.SubIndicator.None;
    boolean enabled = true;

    public CandleChart(Context context, ChartConfig chartConfig) {
        super(chartConfig, context);
        dataList = new ArrayList<KLineData>();
        // One dp converted to pixels, used below as the stroke width of every paint.
        float dp1 = context.getResources().getDimension(R.dimen.dim_1);
        // Starts with the same renderer that updateRenderer picks for KLine_Day and for its
        // default case, so drawing works before any period is set.
        renderer = new MonthAxisRenderer(context, this);
        maValues = new HashMap();

        upFillPaint.setColor(config.getUpColor());
        upFillPaint.setStyle(Paint.Style.FILL);
        upFillPaint.setAntiAlias(true);
        upFillPaint.setStrokeWidth(dp1);

        downFillPaint.setColor(config.getDownColor());
        downFillPaint.setStyle(Paint.Style.FILL);
        downFillPaint.setAntiAlias(true);
        downFillPaint.setStrokeWidth(dp1);

        upStrokePaint.setColor(config.getUpColor());
        upStrokePaint.setStyle(Paint.Style.STROKE);
        upStrokePaint.setAntiAlias(true);
        upStrokePaint.setStrokeWidth(dp1);

        downStrokePaint.setColor(config.getDownColor());
        downStrokePaint.setStyle(Paint.Style.STROKE);
        downStrokePaint.setAntiAlias(true);
        downStrokePaint.setStrokeWidth(dp1);

        crossPaint.setAntiAlias(true);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setColor(config.getCrossColor());
        crossPaint.setStrokeWidth(dp1);

        ma5Paint.setAntiAlias(true);
        ma5Paint.setColor(config.getMaColors()[0]);
        ma5Paint.setStyle(Paint.Style.STROKE);
        ma5Paint.setStrokeWidth(dp1);

        ma10Paint.setAntiAlias(true);
        ma10Paint.setColor(config.getMaColors()[1]);
        ma10Paint.setStyle(Paint.Style.STROKE);
        ma10Paint.setStrokeWidth(dp1);

        ma20Paint.setAntiAlias(true);
        ma20Paint.setColor(config.getMaColors()[2]);
        ma20Paint.setStyle(Paint.Style.STROKE);
        ma20Paint.setStrokeWidth(dp1);

        ma60Paint.setAntiAlias(true);
        ma60Paint.setColor(config.getMaColors()[3]);
        ma60Paint.setStyle(Paint.Style.STROKE);
        ma60Paint.setStrokeWidth(dp1);

        labelPaint.setColor(CustomColor.CHARCOALCOLOR);
        headerRect = new Rect();
    }

    public Stock.DiagramStyle getPeriod() {
        return period;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }

    /**
     * Acts only when the period really changes: scale goes back to 1.6 and the renderer is
     * replaced to suit the new period's axis. The window indices are not recomputed here.
     */
    public void setPeriod(Stock.DiagramStyle period) {
        if (this.period != period) {
            scale = 1.6f;
            this.period = period;
            updateRenderer(period);
        }
    }

    /**
     * Returns a new rect on every call that spans the header's left, top and right edges down to
     * the plot bottom, so it covers the header plus the plot.
     */
    @Override
    public Rect getContentRect() {
        Rect r = new Rect();
        r.set(headerRect.left, headerRect.top, headerRect.right, getPlotRect().bottom);
        return r;
    }

    public Stock.RightStyle getSubType() {
        return subType;
    }

    public void setSubType(Stock.RightStyle subType) {
        this.subType = subType;
    }

    /**
     * Daily bars get a month axis, weekly a quarter axis and monthly a year axis. Half-hour, hour,
     * five-minute and fifteen-minute bars share the day axis, and every other period, one-minute
     * and year included, falls back to the month axis.
     */
    private void updateRenderer(Stock.DiagramStyle period) {
        switch (period) {
            case KLine_Day:
                renderer = new MonthAxisRenderer(context, this);
                break;
            case KLine_Week:
                renderer = new QuarterAxisRenderer(context, this);
                break;
            case KLine_Month:
                renderer = new YearAxisRenderer(context, this);
                break;
            case KLine_Half_Hour:
            case KLine_Hour:
            case KLine_Five_Minute:
            case KLine_Fifteen_Minute:
                renderer = new DayAxisRenderer(context, this);
                break;
            default:
                renderer = new MonthAxisRenderer(context, this);
        }
        // The new renderer gets the same volumeBounds the old one had, so it draws in the strip
        // laid out by setBounds.
        renderer.setBounds(volumeBounds);
    }

    /**
     * Both candle methods call this first, because Path.addRect and moveTo append to what a path
     * already holds.
     */
    protected void resetPaths() {
        upFillPath.reset();
        upStrokePath.reset();
        downFillPath.reset();
        downStrokePath.reset();
        crossPath.reset();
        topMarkerPath.reset();
        bottomMarkerPath.reset();
        guidePath.reset();
    }

    @Override
    public void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
        // With no bars, only the no-data message is drawn, and only when touch is enabled. A
        // negative selectedIndex draws nothing beyond the background.
        if (dataList.size() == 0) {
            if (touchEnabled) drawNoData(canvas);
        } else if (selectedIndex >= 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
                Rect r = new Rect();//头部显示盒子
                r.set(headerRect.left, headerRect.top, headerRect.right, getPlotRect().bottom);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(config.getHeaderColor());
                // In landscape the MA header is written before the grid. drawMaLabels also
                // refreshes activeIndex from the cursor before reading the MA arrays.
                if (chartType == ChartEnums.SubIndicator.MA) {
                    drawMaLabels(canvas);
                }

            }
            // The candle step must come before the MA lines, markers, axis labels and crosshair,
            // because its maxHigh and minLow calls set the highPrice and lowPrice they all map
            // with.
            drawGridLines(canvas);
            renderer.draw(canvas);
            // Any sub chart, such as CJDX, switches to plain candles plus the bars' own buy points
            // and skips the MA and XY overlays below.
            if (subChartType != ChartEnums.SubIndicator.None) {
                drawCandlesSimple(canvas);
                drawBuySellMarkers(canvas);
            } else {
                drawCandlesWithPaths(canvas);
            }

            if (subChartType == ChartEnums.SubIndicator.None) {
                if (chartType == ChartEnums.SubIndicator.MA) {
                    drawMaLines(canvas);
                } else if (chartType == ChartEnums.SubIndicator.XYZB) {
                    drawXyMarkers(canvas);
                }
            }

            // Price labels are drawn after the candles so they use this pass's highPrice and
            // lowPrice rather than the previous frame's.
            drawAxisLabels(canvas);
            if (isSelecting()) {
                drawCrosshair(canvas);
            }

        }
    }

    /**
     * Draws each candle straight to the canvas with local paints. Up or down is decided by getTrend
     * rather than by comparing open and close.
     */
    protected void drawCandlesSimple(Canvas canvas) {
        // The path buffers are cleared here too, even though this method draws every shape
        // straight to the canvas.
        resetPaths();
        // Fixed local colours are used here, not the config up and down paints.
        Paint up = new Paint();
        up.setColor(0xFFDE5442);
        up.setAntiAlias(true);

        Paint down = new Paint();
        down.setColor(0xFF4DA1F0);
        down.setAntiAlias(true);

        // The value of getVisibleCount is used as the candle width in pixels, and each slot is
        // that width plus a 2 px gap.
        int candleWidth = getVisibleCount();
        // Besides setting the pixel range, these calls refresh highestValue and lowestValue, which
        // the extreme check at the end of each iteration compares against.
        highPrice = maxHigh(startIndex, selectedIndex);
        lowPrice = minLow(startIndex, selectedIndex);
        int index = selectedIndex;
        // -1 means no extreme was found; drawExtremeLabels skips a side whose x is not above 0.
        float maxShadowY = -1;
        float minShadowY = -1;
        int max_x = -1;
        int min_x = -1;
        // Walks from the oldest visible bar (selectedIndex, left) to the newest (startIndex,
        // right).
        while (index >= startIndex) {
            KLineData chartParams = (KLineData) dataList.get(index);
            float open = chartParams.getOpen();
            float close = chartParams.getClose();
            chartParams.getPreClose();
            float yOpen = Coordinate.getYCoordinate(getPlotRect(), open, highPrice, this.lowPrice);
            float yClose = Coordinate.getYCoordinate(getPlotRect(), close, highPrice, this.lowPrice);
            float yHigh = Coordinate.getYCoordinate(getPlotRect(), chartParams.getHigh(), highPrice, this.lowPrice);
            float yLow = Coordinate.getYCoordinate(getPlotRect(), chartParams.getLow(), highPrice, this.lowPrice);
            // Example: with selectedIndex 59, startOffset 0 and width 12, bar 59 lands at
            // plot.left, bar 58 at plot.left + 14, and bar 10 at plot.left + 49 * 14 = plot.left +
            // 686.
            int left = (startOffset + selectedIndex - index) * (candleWidth + 2) + getPlotRect().left;
            // The body spans open to close whichever is higher on screen. When both map to the
            // same y, a horizontal line is drawn, because a rect of zero height would not show.
            if (chartParams.getTrend() > 0) { // 阳线
                if (yClose < yOpen) {
                    canvas.drawRect(left, yClose, left + candleWidth, yOpen, up);
                } else if (yClose == yOpen) {
                    canvas.drawLine(left, yOpen, left + candleWidth, yOpen, up);
                } else {
                    canvas.drawRect(left, yOpen, left + candleWidth, yClose, up);
                }

                // For a rising bar the upper wick runs from the high to the close and the lower
                // wick from the low to the open, each drawn only when it has length.
                if (chartParams.getHigh() > close) {
                    canvas.drawLine(left + 0.5f * candleWidth, yHigh, left + 0.5f * candleWidth, yClose, up);
                }
                if (chartParams.getLow() < open) {
                    canvas.drawLine(0.5f * candleWidth + left, yLow, left + 0.5f * candleWidth, yOpen, up);
                }
            } else {
                if (yClose < yOpen) {
                    canvas.drawRect(left, yClose, left + candleWidth, yOpen, down);
                } else if (yClose == yOpen) {
                    canvas.drawLine(left, yOpen, left + candleWidth, yOpen, down);
                } else {
                    canvas.drawRect(left, yOpen, left + candleWidth, yClose, down);
                }

                if (chartParams.getHigh() > open) {
                    canvas.drawLine(left + 0.5f * candleWidth, yHigh, left + 0.5f * candleWidth, yOpen, down);
                }
                if (chartParams.getLow() < close) {
                    canvas.drawLine(left + 0.5f * candleWidth, yLow, left + 0.5f * candleWidth, yClose, down);
                }

            }
            float price_OffsetY = chartParams.getHigh();
            float price_PaddingLeft = chartParams.getLow();
            // Exact float equality works because maxHigh and minLow took highestValue and
            // lowestValue from these same getHigh and getLow values. With else-if, a bar holding
            // both extremes records only the high. Later iterations overwrite earlier ones, so the
            // rightmost matching bar is the one labelled.
            if (price_OffsetY == highestValue) {//最高价
                maxShadowY = yHigh;
                max_x = left;
            } else if (price_PaddingLeft == lowestValue) {
                minShadowY = Coordinate.getYCoordinate(getPlotRect(), chartParams.getLow(), highPrice, this.lowPrice);
                min_x = left;
            }
            index--;
        }

        // Extreme price labels appear only in landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            drawExtremeLabels(canvas, max_x, min_x, maxShadowY, minShadowY);
        }
    }

    /**
     * Draws the candles in the config colours and classifies each bar by comparing close with
     * open, not by getTrend. Rising and falling bodies pile up in the fill paths and are painted
     * after the loop, wicks are drawn on the spot, and equal open and close are treated as a flat
     * bar.
     */
    protected void drawCandlesWithPaths(Canvas canvas) {
        resetPaths();
        int candleWidth = getVisibleCount();
        highPrice = maxHigh(startIndex, selectedIndex);
        lowPrice = minLow(startIndex, selectedIndex);
        // Minimum body height in pixels, so a body with near-equal open and close still shows.
        final float dpi = 1.0f;
        int index = selectedIndex;
        float maxShadowY = -1;
        float minShadowY = -1;
        int max_x = -1;
        int min_x = -1;
        while (index >= startIndex) {
            float open = ((KLineData) dataList.get(index)).getOpen();
            float close = ((KLineData) dataList.get(index)).getClose();
            // This local lowPrice is the bar's previous close and shadows the field. Pixel mapping
            // still uses this.lowPrice.
            float lowPrice = ((KLineData) dataList.get(index)).getPreClose();
            float yOpen = Coordinate.getYCoordinate(getPlotRect(), open, highPrice, this.lowPrice);
            float yClose = Coordinate.getYCoordinate(getPlotRect(), close, highPrice, this.lowPrice);
            float yHigh = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getHigh(), highPrice, this.lowPrice);
            float yLow = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getLow(), highPrice, this.lowPrice);
            int left = (startOffset + selectedIndex - index) * (candleWidth + 2) + getPlotRect().left;
            if (close > open) { // 阳线
                // Example: yOpen 100.4 and yClose 100.0 differ by less than 1, so yOpen becomes
                // 101.0 and the body is 1 px tall.
                if (Math.abs(yOpen - yClose) < 1) {
                    yOpen = yClose + dpi;
                }
                upFillPath.addRect(left, yClose, left + candleWidth, yOpen, Path.Direction.CCW);
                // Each wick is drawn only when the high or low reaches past the body.
                if (((KLineData) dataList.get(index)).getHigh() > close) {
                    canvas.drawLine(left + 0.5f * candleWidth, yHigh, left + 0.5f * candleWidth, yClose, upStrokePaint);
                }
                if (((KLineData) dataList.get(index)).getLow() < open) {
                    canvas.drawLine(0.5f * candleWidth + left, yLow, left + 0.5f * candleWidth, yOpen, upStrokePaint);
                }
            } else if (open > close) {// 阴线
                if (Math.abs(yOpen - yClose) < 1) {
                    yClose = yOpen + dpi;
                }
                downFillPath.addRect(left, yOpen, left + candleWidth, yClose, Path.Direction.CCW);

                if (((KLineData) dataList.get(index)).getHigh() > open) {
                    canvas.drawLine(left + 0.5f * candleWidth, yHigh, left + 0.5f * candleWidth, yOpen, downStrokePaint);
                }
                if (((KLineData) dataList.get(index)).getLow() < close) {
                    canvas.drawLine(0.5f * candleWidth + left, yLow, left + 0.5f * candleWidth, yClose, downStrokePaint);
                }
            } else {// 十字线
                // Open equals close. The wick colour depends on the close compared with the local
                // previous close.
                if (yHigh != yLow) {
                    if (close > lowPrice) {// 上影线
                        canvas.drawLine(left + 0.5f * candleWidth, yHigh, left + 0.5f * candleWidth, yLow, upStrokePaint);
                    } else {
                        canvas.drawLine(left + 0.5f * candleWidth, yLow, left + 0.5f * candleWidth, yHigh, downStrokePaint);
                    }
                }

                crossPath.moveTo(left, yOpen);
                crossPath.lineTo(left + candleWidth, yClose);
                yHigh = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getHigh(), highPrice, this.lowPrice);
                crossPath.moveTo(left + 0.5f * candleWidth, yHigh);
                crossPath.lineTo(left + 0.5f * candleWidth, yOpen);

                yLow = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getLow(), highPrice, this.lowPrice);
                // The flat bar's horizontal mark uses the up paint when open is at or above the
                // previous close and the down paint otherwise. With the up paint it sits at the
                // high's y, which equals the low's y when the bar has no range.
                if (open >= lowPrice) {
                    if (((KLineData) dataList.get(index)).getHigh() == ((KLineData) dataList.get(index)).getLow()) {
                        canvas.drawLine(left + 0, yLow, left + 1.0f * candleWidth, yLow, upStrokePaint);
                    } else {
                        yHigh = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getHigh(), highPrice, this.lowPrice);
                        canvas.drawLine(left + 0, yHigh, left + 1.0f * candleWidth, yHigh, upStrokePaint);
                    }
                }
                else {
                    canvas.drawLine(left + 0, yLow, left + 1.0f * candleWidth, yLow, downStrokePaint);
                }
            }
            float price_OffsetY = ((KLineData) dataList.get(index)).getHigh();
            float price_PaddingLeft = ((KLineData) dataList.get(index)).getLow();
            // Same extreme check as in drawCandlesSimple. Only the rightmost matching bar is kept,
            // and a bar holding both extremes records only the high.
            if (price_OffsetY == highestValue) {//最高价
                maxShadowY = yHigh;
                max_x = left;
            } else if (price_PaddingLeft == lowestValue) {
                minShadowY = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getLow(), highPrice, this.lowPrice);
                min_x = left;
            }
            index--;
        }
        // Bodies are painted in one call per colour after the loop, so they land on top of the
        // wicks and marks drawn during it.
        canvas.drawPath(upFillPath, upFillPaint);
        canvas.drawPath(downFillPath, downFillPaint);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            drawExtremeLabels(canvas, max_x, min_x, maxShadowY, minShadowY);
        }
    }


    /**
     * 最高 最小值 指出
     *
     * @param canvas
     */
    private void drawExtremeLabels(Canvas canvas, int max_x, int min_x, float maxShadowY, float minShadowY) {
        // Uses the same getVisibleCount-based candle width as the candle methods, so the label
        // lines up with the wick centre.
        final int candleWidth = getVisibleCount();
        // x values of -1 (no matching bar) and 0 both skip the label.
        if (max_x > 0) {
            Paint pp = new Paint();
            pp.setTextSize(margin);
            String text = NetworkUtils.FormatFloat(highestValue, spacing);
            float w = pp.measureText(text);
            // The label box starts 10 px right of the wick centre plus 2 and is 15 px tall from
            // the high's y. Example: max_x 100, width 8, text width 40 gives left 116 and right
            // 156. If the plot ends at 150, it flips to left 56 and right 96.
            RectF rect = new RectF(max_x + 10 + 0.5f * candleWidth + 2, maxShadowY, max_x + 10 + 0.5f * candleWidth + 2 + w, maxShadowY + 15);
            if (rect.right > getPlotRect().right) {
                rect.set(max_x + 0.5f * candleWidth + 2 - 10 - w, maxShadowY, max_x + 0.5f * candleWidth + 2 - 10, maxShadowY + 15);
            }
            // After a flip the box ends left of the bar, so the 10 px leader line goes on its
            // right side; otherwise it goes on its left.
            if (rect.right >= max_x) {
                canvas.drawLine(rect.left - 10, rect.top + 2, rect.left, rect.top + 2, pp);
            } else {
                canvas.drawLine(rect.right, rect.top + 2, rect.right + 10, rect.top + 2, pp);
            }
            pp.setColor(config.getExtremeLabelColor());
            pp.setStyle(Paint.Style.FILL);
            pp.setAntiAlias(true);

            // The high label's baseline is 15 px below the high's y. The low label below uses a
            // box that ends at the low's y and writes 10 px under it.
            canvas.drawText(text, rect.left, rect.bottom, pp);
        }
        if (min_x > 0) {
            Paint pp = new Paint();
            pp.setTextSize(margin);
            String text = NetworkUtils.FormatFloat(lowestValue, spacing);
            float w = pp.measureText(text);
            // Same placement and flipping as the high label, but the box sits above the low's y,
            // and the leader line is 3 px above its bottom.
            RectF rect = new RectF(min_x + 10 + 0.5f * candleWidth + 2, minShadowY - 15, min_x + 10 + 0.5f * candleWidth + 2 + w, minShadowY);
            if (rect.right > getPlotRect().right) {
                rect.set(min_x + 0.5f * candleWidth - w - 10, minShadowY - 15, min_x + 0.5f * candleWidth - 10, minShadowY);
            }
            if (rect.right >= min_x) {
                canvas.drawLine(rect.left - 10, rect.bottom - 3, rect.left, rect.bottom - 3, pp);
            } else {
                canvas.drawLine(rect.right, rect.bottom - 3, rect.right + 10, rect.bottom - 3, pp);
            }
            pp.setColor(config.getExtremeLabelColor());
            pp.setStyle(Paint.Style.FILL);
            pp.setAntiAlias(true);

            canvas.drawText(text, rect.left, rect.bottom + 10, pp);
        }

    }

    protected void drawGridLines(Canvas canvas) {
        Rect plotRect = getPlotRect();
        // Integer division, so the five lines can end a few pixels above the plot bottom. Example:
        // height 203 gives step 50, and the last line falls at top + 200.
        int step = plotRect.height() / 4;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(config.getGridColor());
        for (int halfStep = 0; halfStep < 5; halfStep++) {
            canvas.drawLine(plotRect.left, plotRect.top + halfStep * step, plotRect.right, plotRect.top + halfStep * step, p);
        }

    }


    protected void drawAxisLabels(Canvas canvas) {
        Rect plotRect = getPlotRect();
        // The height is divided as an int before it becomes a float, so this step matches the grid
        // lines exactly.
        float step = plotRect.height() / 4;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
        }

        textPaint.setTextSize(context.getResources().getDimension(R.dimen.dim_10));
        // Example: high 12 and low 8 give a gap of 1, so the landscape labels read 12, 11, 10, 9
        // and 8 from top to bottom.
        float price_gap = (highPrice - lowPrice) / 4;
        // Portrait shows only the top and bottom prices, left-aligned just inside the plot.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            String maxPrice = NetworkUtils.FormatFloat(highPrice, spacing);
            float width = textPaint.measureText(maxPrice);
            Rect risingRect = new Rect(plotRect.left, plotRect.top - 9, (int) (width + plotRect.left + 2), plotRect.top + 9);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(context.getResources().getColor(R.color.app_lable_text_color));
            canvas.drawText(maxPrice, plotRect.left + 4, plotRect.top + lineHeight, textPaint);

            String minPrice = NetworkUtils.FormatFloat(lowPrice, spacing);
            width = textPaint.measureText(minPrice);
            risingRect = new Rect(plotRect.left, (int) (plotRect.top + 5 * step - 9), (int) (width + plotRect.left + 2), (int) (5 * step + plotRect.top + 9));
            canvas.drawText(minPrice, plotRect.left + 4, plotRect.bottom - 2, textPaint);
        } else {
            int maDigits = spacing;
            // Labels drop their decimal digits once lowPrice exceeds 999.
            if (lowPrice > 999) {
                maDigits = 0;
            }
            for (int lineIndex = 0; lineIndex < 5; lineIndex++) {
                String label;
                // The bottom label uses lowPrice itself rather than highPrice - 4 * gap, so float
                // error in the gap cannot change it.
                if (lineIndex == 4) {
                    label = NetworkUtils.FormatFloat(lowPrice, maDigits);
                } else {
                    label = NetworkUtils.FormatFloat(highPrice - lineIndex * price_gap, maDigits);
                }

                float width = textPaint.measureText(label);
                // An 18 px band centred on grid line lineIndex. The text baseline is its centre
                // plus 6 px, so each label sits roughly on its line.
                Rect risingRect = new Rect(plotRect.left, (int) (plotRect.top + lineIndex * step - 9), (int) (width + plotRect.left + 2),
                        (int) (plotRect.top + lineIndex * step + 9));
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(context.getResources().getColor(R.color.app_lable_text_color));
                // In landscape, labels are right-aligned 4 px left of the plot, in the margin that
                // setBounds leaves. The top label is pushed down by its text height so it stays
                // below the plot top.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
                    if (lineIndex == 0) {
                        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                        canvas.drawText(label, plotRect.left - 4, textHeight + risingRect.top, textPaint);
                    } else {
                        canvas.drawText(label, plotRect.left - 4, risingRect.top + risingRect.height() / 2 + 6, textPaint);
                    }


                } else {
                    canvas.drawText(label, plotRect.left + 4, risingRect.top + risingRect.height() / 2 + 6, textPaint);
                }
            }
        }
    }

    protected void drawMaLines(Canvas canvas) {
        int candleWidth = getVisibleCount();
        float[]    ma5Values = maValues.get("5");
        float[] ma10Values = maValues.get("10");
        float[] ma20Values = maValues.get("20");
        float[] ma60Values = maValues.get("60");
        // Starts one bar below selectedIndex because each iteration draws the segment from bar
        // index + 1 to bar index.
        int index = selectedIndex - 1;
        while (index >= startIndex) {
            int baseLeft = getPlotRect().left;
            // The segment runs from the centre of bar index + 1's slot to the centre of bar
            // index's slot. No startOffset is added, unlike the candles.
            int left = (selectedIndex - index - 1) * (candleWidth + 2) + baseLeft;
            int right = (selectedIndex - index) * (candleWidth + 2) + baseLeft;
            // A segment is drawn only when index + 1 is at most size - N. Example: with 100 bars,
            // MA5 segments are drawn for index up to 94, and MA60 segments only up to 39.
            if (index < dataList.size() - 5) {
                float yStart = Coordinate.getYCoordinate(getPlotRect(), ma5Values[index + 1], highPrice, this.lowPrice);
                float yEnd = Coordinate.getYCoordinate(getPlotRect(), ma5Values[index], highPrice, this.lowPrice);
                // Math.max keeps each end from going above the plot top (smaller y is higher).
                // Values are clamped only at the top.
                canvas.drawLine(0.5f * candleWidth + left, Math.max(yStart, getPlotRect().top), 0.5f * candleWidth + right, Math.max(yEnd, getPlotRect().top), ma5Paint);
            }
            if (index < dataList.size() - 10) {
                float yStart = Coordinate.getYCoordinate(getPlotRect(), ma10Values[index + 1], highPrice, this.lowPrice);
                float yEnd = Coordinate.getYCoordinate(getPlotRect(), ma10Values[index], highPrice, this.lowPrice);
                canvas.drawLine(0.5f * candleWidth + left, Math.max(yStart, getPlotRect().top), 0.5f * candleWidth + right, Math.max(yEnd, getPlotRect().top), ma10Paint);
            }
            if (index < dataList.size() - 20) {
                float yStart = Coordinate.getYCoordinate(getPlotRect(), ma20Values[index + 1], highPrice, this.lowPrice);
                float yEnd = Coordinate.getYCoordinate(getPlotRect(), ma20Values[index], highPrice, this.lowPrice);
                canvas.drawLine(0.5f * candleWidth + left, Math.max(yStart, getPlotRect().top), 0.5f * candleWidth + right, Math.max(yEnd, getPlotRect().top), ma20Paint);
            }
            if (index < dataList.size() - 60) {
                float yStart = Coordinate.getYCoordinate(getPlotRect(), ma60Values[index + 1], highPrice, this.lowPrice);
                float yEnd = Coordinate.getYCoordinate(getPlotRect(), ma60Values[index], highPrice, this.lowPrice);
                canvas.drawLine(0.5f * candleWidth + left, Math.max(yStart, getPlotRect().top), 0.5f * candleWidth + right, Math.max(yEnd, getPlotRect().top), ma60Paint);
            }
            index--;
        }
    }

    private void drawXyMarkers(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(context.getResources().getDimension(R.dimen.dim_10));
        p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        int candleWidth = getVisibleCount();
        // These arrays exist only after computeBuySellSignals. The method returns when buy is
        // missing or empty, for example while maValues holds only MA keys.
        float[] buy = maValues.get("xybuy");
        float[] sell = maValues.get("xysell");
        if (buy == null || buy.length == 0) return;
        RectF tempRect;
        int textW = (int) p.measureText("B");
        int index = selectedIndex;
        while (index >= startIndex) {
            int left = (selectedIndex - index) * (candleWidth + 2) + getPlotRect().left;
            // A flagged buy gets a filled 8 by 8 triangle pointing up, 2 px below the bar's low,
            // with "B" under it.
            if (buy[index] == 1) {
                float y = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getLow(), highPrice, this.lowPrice);
                tempRect = new RectF(left + candleWidth / 2 - 4, y + 2, left + candleWidth / 2 + 4, y + 2 + 8);
                p.setColor(Color.BLACK);
                p.setStyle(Paint.Style.FILL);
                path.reset();
                path.moveTo(tempRect.left, tempRect.bottom);
                path.lineTo(tempRect.left + tempRect.width() / 2, tempRect.top);
                path.lineTo(tempRect.right, tempRect.bottom);
                path.close();
                canvas.drawPath(path, p);

                p.setColor(0xFFFD6B02);
                p.setStyle(Paint.Style.STROKE);
                Paint.FontMetrics fontMetrics = p.getFontMetrics();
                int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                canvas.drawText("B", left + candleWidth / 2 - textW / 2, y + textHeight, p);
            }
            // A flagged sell gets a filled triangle pointing down, 2 px above the bar's high, with
            // "S" above it.
            if (sell[index] == 1) {
                float y = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getHigh(), highPrice, this.lowPrice);
                tempRect = new RectF(left + candleWidth / 2 - 4, y - 8 - 2, left + candleWidth / 2 + 4, y - 2);
                p.setColor(Color.BLACK);
                p.setStyle(Paint.Style.FILL);

                path.reset();
                path.moveTo(tempRect.left, tempRect.top);
                path.lineTo(tempRect.left + tempRect.width() / 2, tempRect.bottom);
                path.lineTo(tempRect.right, tempRect.top);
                path.close();
                canvas.drawPath(path, p);

                p.setColor(0xFF0071FE);
                canvas.drawText("S", left + candleWidth / 2 - textW / 2, y - tempRect.height() - 5, p);
            }
            index--;
        }
    }

    /**
     * Same marker shapes as drawXyMarkers, but driven by each bar's getBuyPoint instead of computed
     * signals.
     */
    private void drawBuySellMarkers(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTextSize(context.getResources().getDimension(R.dimen.dim_10));
        p.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        int candleWidth = getVisibleCount();
        RectF tempRect;
        int textW = (int) p.measureText("B");
        int index = selectedIndex;
        while (index >= startIndex) {
            KLineData chartParams = (KLineData) dataList.get(index);
            // Slots are placed as in drawXyMarkers, without startOffset.
            int left = (selectedIndex - index) * (candleWidth + 2) + getPlotRect().left;
            // A positive buy point draws a buy marker, negative a sell marker, and zero nothing.
            if (chartParams.getBuyPoint() > 0) {
                float y = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getLow(), highPrice, this.lowPrice);
                tempRect = new RectF(left + candleWidth / 2 - 4, y + 2, left + candleWidth / 2 + 4, y + 2 + 8);
                p.setColor(Color.BLACK);
                p.setStyle(Paint.Style.FILL);
                path.reset();
                path.moveTo(tempRect.left, tempRect.bottom);
                path.lineTo(tempRect.left + tempRect.width() / 2, tempRect.top);
                path.lineTo(tempRect.right, tempRect.bottom);
                path.close();
                canvas.drawPath(path, p);

                p.setColor(0xFFFD6B02);
                p.setStyle(Paint.Style.STROKE);
                Paint.FontMetrics fontMetrics = p.getFontMetrics();
                int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                canvas.drawText("B", left + candleWidth / 2 - textW / 2, y + textHeight, p);
            } else if (chartParams.getBuyPoint() < 0) {
                float y = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(index)).getHigh(), highPrice, this.lowPrice);
                tempRect = new RectF(left + candleWidth / 2 - 4, y - 8 - 2, left + candleWidth / 2 + 4, y - 2);
                p.setColor(Color.BLACK);
                p.setStyle(Paint.Style.FILL);

                path.reset();
                path.moveTo(tempRect.left, tempRect.top);
                path.lineTo(tempRect.left + tempRect.width() / 2, tempRect.bottom);
                path.lineTo(tempRect.right, tempRect.top);
                path.close();
                canvas.drawPath(path, p);

                p.setColor(0xFF1FC16B);
                canvas.drawText("S", left + candleWidth / 2 - textW / 2, y - tempRect.height() - 5, p);
            }
            index--;
        }
    }

    protected void drawMaLabels(Canvas canvas) {
        // The header is drawn before the crosshair, so activeIndex is refreshed here from the
        // current cursor position.
        updateSelectedIndex(cursor.getX());
        // activeIndex is -1 when not selecting, which maps to 0, the newest bar.
        int index = activeIndex > 0 ? activeIndex : 0;
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(config.getMaColors()[0]);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.ma_fontsize));
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically in the header. Example: a header from 10 to 34 with font top
        // -20 and bottom 5 gives (24 - 5 - 20) / 2 = 0, so the baseline is 10 + 0 + 20 = 30.
        int baseline = headerRect.top + (headerRect.bottom - headerRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        String ma60;
        // With no selection, or with the cursor in the right half of the plot, the labels go at
        // the header's left. With the cursor in the left half they move to the right edge.
        if (cursor.getX() <= 0 || !isSelecting() || (cursor.getX() > (getPlotRect().left + getPlotRect().right) / 2)) {
            // The guard checks only the MA60 array length; the other three arrays are read at the
            // same index.
            if (maValues.get("60").length >= index) {

                // Labels run left to right from MA5. A value of 0 is written as "--", and each
                // label starts 10 px past the previous label's measured width.
                textPaint.setTextAlign(Paint.Align.LEFT);

                /////////////////////ma5//////////////////////////////////////
                ma60 = maValues.get("5")[index] == 0 ? "\u2022MA5:--" : String.format("\u2022MA5:%s", NetworkUtils.FormatFloat(maValues.get("5")[index], spacing));
                canvas.drawText(ma60, headerRect.left + 5, baseline, textPaint);
                /////////////////////ma10//////////////////////////////////////
                textPaint.setColor(config.getMaColors()[1]);
                float w1 = textPaint.measureText(ma60) + 10;
                ma60 = maValues.get("10")[index] == 0 ? "\u2022MA10:--" : String.format("\u2022MA10:%s", NetworkUtils.FormatFloat(maValues.get("10")[index], spacing));
                canvas.drawText(ma60, headerRect.left + w1, baseline, textPaint);
                /////////////////////ma20//////////////////////////////////////
                textPaint.setColor(config.getMaColors()[2]);
                float w2 = w1 + textPaint.measureText(ma60) + 10;
                ma60 = maValues.get("20")[index] == 0 ? "\u2022MA20:--" : String.format("\u2022MA20:%s", NetworkUtils.FormatFloat(maValues.get("20")[index], spacing));
                canvas.drawText(ma60, headerRect.left + w2, baseline, textPaint);
                /////////////////////ma60//////////////////////////////////////
                textPaint.setColor(config.getMaColors()[3]);
                float w3 = w2 + 10 + textPaint.measureText(ma60);
                ma60 = maValues.get("60")[index] == 0 ? "\u2022MA60:--" : String.format("\u2022MA60:%s", NetworkUtils.FormatFloat(maValues.get("60")[index], spacing));
                canvas.drawText(ma60, headerRect.left + w3, baseline, textPaint);
            }
        } else if (maValues.get("60").length >= index) {

            // Right-aligned from the header's right edge in reverse order, MA60 first, with the
            // same 10 px spacing.
            textPaint.setTextAlign(Paint.Align.RIGHT);

            /////////////////////ma60//////////////////////////////////////

            textPaint.setColor(config.getMaColors()[3]);
            ma60 = maValues.get("60")[index] == 0 ? "\u2022MA60:--" : String.format("\u2022MA60:%s", NetworkUtils.FormatFloat(maValues.get("60")[index], spacing));
            canvas.drawText(ma60, headerRect.right - 5, baseline, textPaint);

            /////////////////////ma20//////////////////////////////////////
            textPaint.setColor(config.getMaColors()[2]);
            float w1 = textPaint.measureText(ma60) + 10;
            ma60 = maValues.get("20")[index] == 0 ? "\u2022MA20:--" : String.format("\u2022MA20:%s", NetworkUtils.FormatFloat(maValues.get("20")[index], spacing));
            canvas.drawText(ma60, headerRect.right - w1, baseline, textPaint);
            /////////////////////ma10//////////////////////////////////////
            textPaint.setColor(config.getMaColors()[1]);
            float w2 = w1 + textPaint.measureText(ma60) + 10;
            ma60 = maValues.get("10")[index] == 0 ? "\u2022MA10:--" : String.format("\u2022MA10:%s", NetworkUtils.FormatFloat(maValues.get("10")[index], spacing));
            canvas.drawText(ma60, headerRect.right - w2, baseline, textPaint);
            /////////////////////ma5//////////////////////////////////////
            textPaint.setColor(config.getMaColors()[0]);
            float w3 = w2 + 10 + textPaint.measureText(ma60);
            ma60 = maValues.get("5")[index] == 0 ? "\u2022MA5:--" : String.format("\u2022MA5:%s", NetworkUtils.FormatFloat(maValues.get("5")[index], spacing));
            canvas.drawText(ma60, headerRect.right - w3, baseline, textPaint);
        }
    }

    protected void drawCrosshair(Canvas canvas) {
        if (dataList == null) return;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(config.getCrosshairColor());
        // xToIndex gives a slot counted from the plot's left edge. Any slot below 0 or past
        // selectedIndex falls back to selectedIndex, the rightmost newest bar in the window.
        int index = xToIndex(cursor.getX() - getPlotRect().left);
        if (index < 0 || index > selectedIndex) {
            index = selectedIndex;
        }
        // Centre of that slot. Example: width 12, slot 3 gives plot.left + 14 * 3 + 6 = plot.left
        // + 48.
        float crossX = (getPlotRect().left + (getVisibleCount() + 2) * index + 0.5f * getVisibleCount());
        // Slot 0 holds bar selectedIndex, so the bar under the cursor is selectedIndex - slot.
        float y = Coordinate.getYCoordinate(getPlotRect(), ((KLineData) dataList.get(selectedIndex - index)).getClose(), highPrice, this.lowPrice);
        float data = ((KLineData) dataList.get(selectedIndex - index)).getClose();
        int top;
        // In landscape the vertical line starts at the header top, so it crosses the MA labels as
        // well.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            top = headerRect.top;
        } else {
            top = getPlotRect().top;
        }

        canvas.drawLine(getPlotRect().left, cursor.getY(), getPlotRect().right, cursor.getY(), p);
        if (null != clipRect) {
            canvas.drawLine(crossX, top, crossX, clipRect.bottom, p);
        } else {
            canvas.drawLine(crossX, getPlotRect().top, crossX, getPlotRect().bottom, p);
        }

        int dp4 = (int) context.getResources().getDimension(R.dimen.dim_4);
        RectF circleRect = new RectF(crossX - dp4, y - dp4, crossX + dp4, y + dp4);

        p.setStyle(Paint.Style.FILL);
        p.setColor(config.getCrosshairBackgroundColor());
        p.setStyle(Paint.Style.STROKE);
        p.setColor(config.getCrosshairColor());


        p.setColor(config.getCrosshairTextColor());
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(16f);
        String dateTime = "";
        // Only one-minute, five-minute, half-hour and hour bars get a date and time string. For
        // every other period the text is empty.
        if (period == Stock.DiagramStyle.KLine_One_Minute ||//1分钟的K线 显示具体时间
                period == Stock.DiagramStyle.KLine_Five_Minute ||
                period == Stock.DiagramStyle.KLine_Half_Hour ||
                period == Stock.DiagramStyle.KLine_Hour) {
            dateTime = String.format("%s %s", NetworkUtils.convertDateExceptYear(((KLineData) dataList.get(selectedIndex - index)).getDate()),
                    NetworkUtils.convertTime(((KLineData) dataList.get(selectedIndex - index)).getTime()));
        }

        float textWidth = p.measureText(dateTime);

        // Keeps the time text box inside the plot horizontally. Only the text's x moves; the
        // vertical line already drawn stays at the bar centre.
        RectF rect = new RectF(crossX - textWidth / 2 - 5, top, crossX + textWidth / 2 + 5, getPlotRect().top + 18);
        if (rect.right > getPlotRect().right) {
            rect.set(getPlotRect().right - rect.width(), rect.top, getPlotRect().right, rect.bottom);
            crossX = rect.left + (rect.width() / 2);
        } else if (rect.left < getPlotRect().left) {
            rect.set(getPlotRect().left, rect.top, getPlotRect().left + rect.width(), rect.bottom);
            crossX = rect.left + (rect.width() / 2);
        }

        p.setStyle(Paint.Style.STROKE);
        p.setColor(config.getAxisTextColor());
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(dateTime, crossX, getPlotRect().top + 15, p);

        String dataText = NetworkUtils.FormatFloat(data, spacing);
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xFFDDDDDD);
        p.setTextSize(18f);
        textWidth = p.measureText(dataText);
        float height = p.getFontMetrics().descent - p.getFontMetrics().ascent;
        // A grey box to the left of the plot at the cursor's height, sized from the width of the
        // close-price text.
        RectF dataRect = new RectF(getPlotRect().left - textWidth - 12, cursor.getY() - height / 2, getPlotRect().left, cursor.getY() + height / 2);
        canvas.drawRect(dataRect.left, dataRect.top, dataRect.right, dataRect.bottom, p);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(config.getAxisTextColor());
        p.setTextAlign(Paint.Align.LEFT);
        float dd = highPrice - lowPrice;
        // Linear inverse of the price mapping. Example: low 10, high 20, plot height 200, bottom
        // 300 and cursor y 250 give 10 + 0.05 * 50 = 12.5.
        float f = lowPrice + (dd / getPlotRect().height()) * (getPlotRect().bottom - cursor.getY());
        String price = NetworkUtils.FormatFloat(f, spacing);
        p.setColor(0xFF595959);
        canvas.drawText(price, getPlotRect().left - textWidth - 10, cursor.getY() + height / 4, p);
        // Stores the bar under the cursor, for use by drawMaLabels on the next pass.
        activeIndex = selectedIndex - index;
    }

    /**
     * Turns a touch x into a list index in activeIndex, or -1 when not selecting. Example:
     * selectedIndex 59 and slot 3 give bar 56. A slot of 80 is clamped to 59 and gives bar 0.
     */
    private void updateSelectedIndex(float touchX) {
        int index = xToIndex(touchX - getPlotRect().left);
        if (!isSelecting()) {
            activeIndex = -1;
        } else if (index < 0 || index > selectedIndex) {
            if (index < 0) index = 0;
            if (index > selectedIndex) index = selectedIndex;
            activeIndex = selectedIndex - index;
        } else {
            activeIndex = selectedIndex - index;
        }
    }

    /**
     * Counts how many slots fit at the current scale: a candle of (int)(8 * scale) px plus a 2 px
     * gap, capped at the list size. Example: scale 1.6 gives 12 px, so a 700 px plot fits 700 / 14
     * = 50 bars.
     */
    private int getVisibleCount2() {
        int v = (int) (8.0f * scale);
        int count = getPlotRect().width() / (v + 2);
        if (count >= dataList.size()) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Landscape leaves 90 px on the left, where drawAxisLabels right-aligns its price labels
        // just outside the plot.
        int dim = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
            dim = 0;
        } else {
            dim = 90;
        }
        // The header is a 24 px strip starting 10 px below the top.
        headerRect.set(left + 10 + dim, top + 10, right - 10, top + 10 + 24);

        // The chart's top is a fixed 10, not top + 10, and its height is two thirds of what
        // remains after lineHeight and 10 px. Example: a height of 400 with lineHeight 20 gives
        // 370 / 3 * 2 = 246, so the bottom is at 256.
        super.setBounds(left + 10 + dim, 10, right - 10, 10 + (bottom - top - lineHeight - 10) / 3 * 2);
        // The axis strip sits directly under the chart rect and is lineHeight + 10 tall.
        volumeBounds = new Rect(left + 10 + dim, getChartRect().bottom, right - 10, getChartRect().bottom + lineHeight + 10);
        renderer.setBounds(volumeBounds);
        // The width has changed, so the slot count and window are recomputed before the range is
        // reported.
        resetStartIndex();
        notifyRangeChanged();
    }

    @Override
    protected void resetStartIndex() {
        // If every bar fits, the whole list is shown. Otherwise the window keeps startIndex and
        // extends to fill the visible slots, moving back when it would pass the oldest bar.
        visibleCount = getVisibleCount2();
        // Example: 200 bars, 50 slots and startIndex 180 give selectedIndex 229. That is past 199,
        // so selectedIndex becomes 199 and startIndex 150.
        if (dataList.size() <= visibleCount) {
            selectedIndex = dataList.size() - 1;
            startIndex = 0;
        } else {
            selectedIndex = startIndex + visibleCount - 1;
            if (selectedIndex > dataList.size() - 1) {
                selectedIndex = dataList.size() - 1;
                startIndex = selectedIndex - visibleCount + 1;
            }
        }
        notifyRangeChanged();
    }

    @Override
    public boolean zoom(int direction) {
        int candleCount;
        if (direction > 0) {
            //放大
            if (scale <= maxScale) {
                super.zoom(direction);
            }

            candleCount = getVisibleCount2();
            // When every bar fits, the whole list is shown.
            if (candleCount >= dataList.size()) {
                startIndex = 0;
                selectedIndex = dataList.size() - 1;
            } else {
                selectedIndex = startIndex + candleCount - 1;

            }
        } else {
            //缩小
            if (scale >= minScale) {
                super.zoom(direction);
            }
            candleCount = getVisibleCount2();
            if (candleCount >= dataList.size()) {
                selectedIndex = dataList.size() - 1;
                startIndex = 0;
                // Zooming out to the point where every bar fits tells the axis listener the end
                // has been reached.
                if (axisListener != null) axisListener.OnEndIndex();
            } else {
                selectedIndex = startIndex + candleCount - 1;
                // Zooming out can push the window past the oldest bar, so it is pulled back to end
                // at it.
                if (selectedIndex > dataList.size() - 1) {
                    selectedIndex = dataList.size() - 1;
                    startIndex = selectedIndex - candleCount + 1;
                }
            }
        }
        visibleCount = candleCount;
        notifyRangeChanged();
        return true;
    }

    /**
     * Returns the top of the price range for bars start..end. It also sets highestValue to the
     * highest raw high. MA values count only for an MA chart without CJDX, and each array read is
     * guarded by its length.
     */
    protected float maxHigh(int start, int end) {
        float max = 0;
        highestValue = 0;
        while (start <= end) {
            highestValue = Math.max(highestValue, ((KLineData) dataList.get(start)).getHigh());
            if (chartType == ChartEnums.SubIndicator.MA && subChartType != ChartEnums.SubIndicator.CJDX) {
                if (start < maValues.get("5").length)
                    max = Math.max(max, maValues.get("5")[start]);
                if (start < maValues.get("10").length)
                    max = Math.max(max, maValues.get("10")[start]);
                if (start < maValues.get("20").length)
                    max = Math.max(max, maValues.get("20")[start]);
                if (start < maValues.get("60").length)
                    max = Math.max(max, maValues.get("60")[start]);

            }
            max = Math.max(max, highestValue);
            start++;

        }
        // XYZB and CJDX add 10% headroom above the range, for example a max of 50 becomes 55.
        if (chartType == ChartEnums.SubIndicator.XYZB || subChartType == ChartEnums.SubIndicator.CJDX) {
            return (float) (max * 1.1);
        }
        return max;
    }

    /**
     * Returns the bottom of the price range and sets lowestValue. For an MA chart, MA values of 0
     * are skipped as "no value" so they cannot pull the range down to zero. If start is past end,
     * it returns Float.MAX_VALUE.
     */
    protected float minLow(int start, int end) {
        float min = Float.MAX_VALUE;
        lowestValue = Float.MAX_VALUE;
        while (start <= end) {
            lowestValue = Math.min(lowestValue, ((KLineData) dataList.get(start)).getLow());
            if (chartType == ChartEnums.SubIndicator.MA) {
                if (maValues.get("5")[start] != 0)
                    min = Math.min(min, maValues.get("5")[start]);
                if (maValues.get("10")[start] != 0)
                    min = Math.min(min, maValues.get("10")[start]);
                if (maValues.get("20")[start] != 0)
                    min = Math.min(min, maValues.get("20")[start]);
                if (maValues.get("60")[start] != 0)
                    min = Math.min(min, maValues.get("60")[start]);
            }
            min = Math.min(min, lowestValue);
            start++;
        }
        // XYZB and CJDX lower the range by 5%, for example a min of 40 becomes 38.
        if (chartType == ChartEnums.SubIndicator.XYZB || subChartType == ChartEnums.SubIndicator.CJDX) {
            return (float) (min * 0.95);
        }
        return min;
    }


    /**
     * Applies a live tick to the newest bar. Depending on the period, the tick either merges into
     * bar 0, becomes a new bar 0, or is ignored. Nothing happens when the list is empty.
     */
    @Override
    public void setTag(Object tag) {
        if (!dataList.isEmpty()) {
            int reset = -1;
            lastItem = (KLineData) tag;
            KLineData lastData = (KLineData) dataList.get(0);
            // Daily and longer periods merge into bar 0 only when the date matches. Otherwise
            // the tick is dropped.
            if (period == Stock.DiagramStyle.KLine_Day ||//日/周/月／年的K线 临时状态  比较MinIndex才是标准  以最后状态一致为依据
                    period == Stock.DiagramStyle.KLine_Week ||
                    period == Stock.DiagramStyle.KLine_Month ||
                    period == Stock.DiagramStyle.KLine_Year) {
                if (lastData.getDate() == lastItem.getDate()) reset = 0;
            } else {
                // Intraday periods get a new bar when the date differs, or when the time
                // grew by at least 5 (five-minute) or 30 (half-hour). Other intraday periods leave
                // reset at -1 and drop the tick.
                int seconds = lastItem.getTime() - lastData.getTime();
                if (period == Stock.DiagramStyle.KLine_Five_Minute) {
                    if (lastData.getDate() != lastItem.getDate() || seconds / 5 > 0) reset = 1;
                } else if (period == Stock.DiagramStyle.KLine_Half_Hour) {
                    if ((lastData.getDate() != lastItem.getDate()) || (seconds / 30 > 0))
                        reset = 1;
                } else if (period == Stock.DiagramStyle.KLine_Hour) {
                    // For hours, the time / 100 is compared: 1059 and 1100 give 10 and 11, so a
                    // new bar is inserted.
                    if (lastData.getDate() != lastItem.getDate() ||
                            (lastItem.getTime() / 100) != (lastData.getTime() / 100)) reset = 1;
                }
            }
            // The merge keeps bar 0's open, widens its high and low, and replaces close, previous
            // close, volume, value and the diff fields with the tick's.
            if (reset == 0) {
                lastData.setClose(lastItem.getClose());
                lastData.setPreClose(lastItem.getPreClose());
                lastData.setHigh(Math.max(lastData.getHigh(), lastItem.getHigh()));
                lastData.setLow(Math.min(lastData.getLow(), lastItem.getLow()));
                lastData.setVolumn(lastItem.getVolumn());
                lastData.setValue(lastItem.getValue());
                lastData.setDiff(lastItem.getDiff());
                lastData.setDiffrate(lastItem.getDiffrate());
            } else if (reset == 1) {
                // The tick object itself becomes bar 0 and the indicators are recomputed.
                // startIndex and selectedIndex are not adjusted here.
                dataList.add(0, lastItem);
                updateIndicators();
            }
        }
    }

    @Override
    public void setListener(ChartEnums.SubIndicator listener) {
        super.setListener(listener);

        // Selecting the current chart type again with no sub chart does nothing beyond the base
        // call.
        if (chartType == listener && subChartType == ChartEnums.SubIndicator.None) return;
        // CJDX only sets the sub chart and keeps chartType and maValues. Any other value becomes
        // the chart type, clears the sub chart and recomputes the indicators.
        if (listener == ChartEnums.SubIndicator.CJDX) {
            subChartType = listener;
        } else {
            chartType = listener;
            subChartType = ChartEnums.SubIndicator.None;
            updateIndicators();
        }
    }

    public ChartEnums.SubIndicator getChartType() {
        return chartType;
    }

    public ChartEnums.SubIndicator getSubChartType() {
        return subChartType;
    }

    /**
     * Types other than MA and XYZB leave maValues as it is.
     */
    private void updateIndicators() {
        if (chartType == ChartEnums.SubIndicator.MA) {
            computeMaLines();
        } else if (chartType == ChartEnums.SubIndicator.XYZB) {
            computeBuySellSignals();
        }
    }

    /**
     * Builds the close series in list order, newest first, and stores the 5, 10, 20 and 60 period
     * Formula.MA results under their keys.
     */
    private void computeMaLines() {
        float[] closingPrices = new float[dataList.size()];
        for (int index = 0; index < dataList.size(); index++) {
            closingPrices[index] = ((KLineData) dataList.get(index)).getClose();
        }
        float[] ma5Values = Formula.MA(5, closingPrices);
        float[] ma10Values = Formula.MA(10, closingPrices);
        float[] ma20Values = Formula.MA(20, closingPrices);
        float[] ma60Values = Formula.MA(60, closingPrices);
        maValues.put("5", ma5Values);
        maValues.put("10", ma10Values);
        maValues.put("20", ma20Values);
        maValues.put("60", ma60Values);
    }

    private void computeBuySellSignals() {
        // Cleared first, so the MA keys are gone until computeMaLines runs again.
        maValues.clear();
        if (dataList == null || dataList.isEmpty()) return;
        float[] close = new float[dataList.size()];
        float[] diff = new float[dataList.size()];
        float[] absDiff = new float[dataList.size()];
        // Index + 1 is the older bar, so diff is each bar's change from the bar before it. The
        // oldest entry stays 0 in close, diff and absDiff.
        for (int index = close.length - 2; index >= 0; index--) {
            KLineData current = (KLineData) dataList.get(index);
            KLineData next = (KLineData) dataList.get(index + 1);
            close[index] = current.getClose();
            diff[index] = close[index] - next.getClose();
            absDiff[index] = Math.abs(diff[index]);
        }

        // Both series are smoothed twice with a 6-period EMA. ratio is 100 times the smoothed
        // change over the smoothed absolute change, and stays 0 where the denominator is 0.
        float[] diffEma = Formula.EMA(6, Formula.EMA(6, diff));
        float[] absEma = Formula.EMA(6, Formula.EMA(6, absDiff));
        float[] ratio = new float[diffEma.length];
        for (int i = 0; i < ratio.length; i++) {
            if (absEma[i] != 0) {
                ratio[i] = diffEma[i] * 100 / absEma[i];
            }
        }

        float[] ratioMa = Formula.MA(2, ratio);
        float[] sellSignal = new float[ratio.length];
        // A bar is flagged in sellSignal when its 2-bar LLV of ratio equals its 7-bar LLV, ratio
        // is negative at it or the bar before, and Formula.isCrossBelow(index, ratio, ratioMa)
        // holds. The loop starts at length - 2 because index + 1 is read.
        for (int index = ratio.length - 2; index >= 0; index--) {
            if (Formula.LLV(2, index, ratio) == Formula.LLV(7, index, ratio)) {
                if (ratio[index] < 0 || ratio[index + 1] < 0) {
                    if (Formula.isCrossBelow(index, ratio, ratioMa)) {
                        sellSignal[index] = 1;
                    }
                }
            }
        }
        float[] sellMarked = Formula.markMatches(5, sellSignal, new Formula.Predicate<Float>() {
            @Override
            public boolean test(Float value) {
                return value == 1;
            }
        });
        float[] buySignal = new float[ratio.length];
        // buySignal mirrors the sell test with HHV, positive ratio and isCrossBelow with its two
        // series swapped.
        for (int index = ratio.length - 2; index >= 0; index--) {
            if (Formula.HHV(2, index, ratio) == Formula.HHV(7, index, ratio)) {
                if (ratio[index] > 0 || ratio[index + 1] > 0) {
                    if (Formula.isCrossBelow(index, ratioMa, ratio)) {
                        buySignal[index] = 1;
                    }
                }
            }
        }
        float[] buyMarked = Formula.markMatches(5, buySignal, new Formula.Predicate<Float>() {
            @Override
            public boolean test(Float value) {
                return value == 1;
            }
        });

        int[] sellCount = new int[sellMarked.length];
        int[] buyCount = new int[sellMarked.length];
        // Each entry of sellCount is the countMatches of positive sellMarked values over the
        // window that countPositiveRun of buyMarked gives at that index.
        int[] sellRun = Formula.countPositiveRun(buyMarked);
        for (int index = 0; index < sellRun.length; index++) {
            sellCount[index] = Formula.countMatches(sellRun[index], index, sellMarked, new Formula.Predicate<Float>() {
                @Override
                public boolean test(Float value) {
                    return value > 0;
                }
            });
        }
        float[] XYBuy = new float[sellSignal.length];

        // XYBuy is built from sellMarked, so the series named sell feeds the "xybuy" key that
        // drawXyMarkers draws as "B".
        for (int index = 0; index < XYBuy.length; index++) {
            if (sellMarked[index] > 0 && sellCount[index] == 1) {
                XYBuy[index] = 1;
            }
        }

        int[] buyCount1 = new int[buyMarked.length];
        int[] sellCount1 = new int[buyMarked.length];
        // The same pairing in reverse: buyMarked counted over runs of sellMarked decides XYSell.
        int[] buyRun = Formula.countPositiveRun(sellMarked);
        for (int index = 0; index < buyRun.length; index++) {
            buyCount1[index] = Formula.countMatches(buyRun[index], index, buyMarked, new Formula.Predicate<Float>() {
                @Override
                public boolean test(Float value) {
                    return value > 0;
                }
            });
        }
        float[] XYSell = new float[sellSignal.length];
        for (int index = 0; index < XYSell.length; index++) {
            if (buyMarked[index] > 0 && buyCount1[index] == 1) {
                XYSell[index] = 1;
            }
        }
        maValues.put("xybuy", XYBuy);
        maValues.put("xysell", XYSell);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        scrollAccumulator = 0;
        startOffset = 0;
    }

    @Override
    public void moveCursor(float x, float y) {
        // The MA header's bar follows the cursor as it moves.
        super.moveCursor(x, y);
        updateSelectedIndex(x);
    }

    @Override
    public boolean onTouchDown(float dx, float y) {
        boolean consume = false;
        scrollAccumulator += dx;
        int step = (int) scrollAccumulator * -1 / 10;
        if (step != 0 && visibleCount < dataList.size()) {
            startIndex += step;
            // Scrolling past the newest bar pins the window to startIndex 0 and visibleCount
            // slots.
            if (startIndex >= 0) {
                selectedIndex += step;
            } else {
                startIndex = 0;
                selectedIndex = visibleCount - 1;
            }
            // Scrolling past the oldest bar pins the window to end at it and notifies the axis
            // listener. That case returns false, whereas a normal step or no step returns true.
            if (selectedIndex > dataList.size() - 1) {
                selectedIndex = dataList.size() - 1;
                startIndex = selectedIndex - visibleCount + 1;
                scrollAccumulator = 0;
                if (null != axisListener) axisListener.OnEndIndex();
            } else {
                scrollAccumulator = 0;
                notifyRangeChanged();
                consume = true;
            }
        } else {
            consume = true;
        }
        return consume;
    }

    @Override
    public void setDataList(List dataList) {
        // The renderer gets the new list, the window is rebuilt for it, and only then are the
        // indicators computed over the full list.
        super.setDataList(dataList);
        renderer.setData(this.dataList);
        resetStartIndex();
        updateIndicators();
    }

    @Override
    public void updateData(List data) {
        // Unlike setDataList, this keeps the current window indices.
        super.updateData(data);
        renderer.setData(this.dataList);
        updateIndicators();
    }

    private void notifyRangeChanged() {
        // Reports the current window, with startIndex as the newest visible bar and selectedIndex
        // as the oldest.
        if (listener != null) {
            listener.OnDrawIndexChanged(startIndex, selectedIndex);
        }
    }
}
