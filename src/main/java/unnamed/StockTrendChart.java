/*
 * Plots intraday price data on a chart subclass. setBounds lays out a header strip, the plot and
 * an axis strip, then resetStartIndex derives the slot width from slotCount and the visible count
 * from scale. setParams supplies preClose and the value range. setDataList and setTag feed the
 * list, with index 0 holding the latest item. Each drawBackground first widens the range for the
 * visible window. It then draws the grid, time ticks, bands, the optional price header, the
 * crosshair while selecting, and finally the axis renderer. Dragging and zooming move the window
 * between startIndex and selectedIndex.
 */
package unnamed;

import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.MLineData;
import com.quanorio.tougu.stock.Coordinate;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.List;

/**
 * Intraday trend chart: a filled area under the values, an upper line through getPrice, a lower
 * line through getAvgPrice, and a grid centred on preClose. selectedIndex is drawn at the left edge
 * of the plot, and lower indices move right one slot at a time.
 */
public class StockTrendChart extends BaseChart {
    Path upperPath = new Path(), lowerPath = new Path();
    Paint upperPaint = new Paint(), lowerPaint = new Paint();
    /**
     * Number of slots the plot width is split into at scale 1; resetStartIndex divides the plot
     * width by it.
     */
    int slotCount;
    private Rect headerRect = new Rect();
    /**
     * Y-axis value range. updateRange only widens it; setParams can set it or reset it.
     */
    float maxValue;
    float minValue;
    /**
     * Pixel width of one data slot at scale 1; every x position multiplies it by scale.
     */
    float slotWidth;
    /**
     * How many slots fit in the plot at the current scale. Drag clamping uses it to rebuild the
     * window at either end.
     */
    int visibleCount;
    /**
     * Drag distance in pixels not yet turned into a whole-slot move.
     */
    float dragOffset;
    boolean showPriceLabel;
    /**
     * Previous close. The dashed middle grid line and every percentage label are measured against
     * it.
     */
    float preClose;

    private MLineData latestItem;
    /**
     * Key of the data set last seen by setParams; a different key resets the value range.
     */
    String identity;

    private Stock.DiagramStyle listener2;

    public void setListener(Stock.DiagramStyle listener) {
        this.listener2 = listener;
    }

    protected StockTrendChart()
    {
        super(null, null);
        // Both line paints are stroked, so the paths are drawn as lines rather than filled shapes.
        upperPaint.setStyle(Paint.Style.STROKE);
        lowerPaint.setStyle(Paint.Style.STROKE);
    }

    protected void resetPaths() {
        upperPath.reset();
        lowerPath.reset();
    }

    @Override
    public void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);

        if (!showData || dataList.size() == 0) return;

        // The range is widened before drawGrid and drawBands, because both map values through
        // maxValue and minValue.
        updateRange(startIndex, selectedIndex);
        drawGrid(canvas);
        drawTicks(canvas);

        drawBands(canvas);
        if (showPriceLabel) {
            drawPriceLabel(canvas);
        }
        if (isSelecting()) {
            drawCrosshair(canvas);
        }
        // The axis renderer draws after all plot content.
        renderer.draw(canvas);
    }

    protected void drawBands(Canvas canvas) {
        // The upper and lower paths are shared fields, so they are cleared first; otherwise
        // segments from earlier frames would be drawn again.
        resetPaths();

        // The fill path starts at the plot's bottom-left and rises to the selected item's price.
        // It then follows each price to the right and returns along the bottom, enclosing the area
        // under the price line.
        Path path = new Path();
        path.moveTo(getPlotRect().left, getPlotRect().bottom);
        path.lineTo(getPlotRect().left,
                Coordinate.getYCoordinate(getPlotRect(), ((MLineData) dataList.get(selectedIndex)).getPrice(), maxValue, minValue));
        for (int i = selectedIndex - 1; i >= startIndex; i--) {
            float value1 = ((MLineData) dataList.get(i + 1)).getPrice();
            float ratio1 = ((MLineData) dataList.get(i + 1)).getAvgPrice();
            final float y1 = Coordinate.getYCoordinate(getPlotRect(), value1, maxValue, minValue);
            final float y1Ratio = Coordinate.getYCoordinate(getPlotRect(), ratio1, maxValue, minValue);
            float value2 = ((MLineData) dataList.get(i)).getPrice();
            float ratio2 = ((MLineData) dataList.get(i)).getAvgPrice();
            final float y2 = Coordinate.getYCoordinate(getPlotRect(), value2, maxValue, minValue);
            final float y2Ratio = Coordinate.getYCoordinate(getPlotRect(), ratio2, maxValue, minValue);


            // x for index i is (selectedIndex - i) * slotWidth * scale + plot left. With slotWidth
            // 2, scale 1.5, selectedIndex 10 and i 7, x is plot left + 9.
            path.lineTo((selectedIndex - i) * slotWidth * scale + getPlotRect().left, y2);

            // Each pair of neighbours is its own moveTo/lineTo segment, from index i to index i +
            // 1 one slot to the left. The lower path does the same with average prices.
            upperPath.moveTo((selectedIndex - i) * slotWidth * scale + getPlotRect().left, y2);
            upperPath.lineTo((selectedIndex - i - 1) * slotWidth * scale + getPlotRect().left, y1);

            lowerPath.moveTo((selectedIndex - i) * slotWidth * scale + getPlotRect().left, y2Ratio);
            lowerPath.lineTo((selectedIndex - i - 1) * slotWidth * scale + getPlotRect().left, y1Ratio);
        }

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(config.getAreaColor());
        // Drops to the bottom under startIndex, then runs back to the bottom-left and up to the
        // first price, closing the filled area.
        path.lineTo((selectedIndex - startIndex) * slotWidth * scale + getPlotRect().left, getPlotRect().bottom);
        path.lineTo(getPlotRect().left, getPlotRect().bottom);
        path.lineTo(getPlotRect().left,
                Coordinate.getYCoordinate(getPlotRect(), ((MLineData) dataList.get(selectedIndex)).getPrice(), maxValue, minValue));
        canvas.drawPath(path, fillPaint);

        canvas.drawPath(upperPath, upperPaint);
        canvas.drawPath(lowerPath, lowerPaint);
    }

    private void drawPriceLabel(Canvas canvas) {
        // Defaults to the last list index. While selecting, the item under the cursor is used
        // instead, and an index outside the list falls back to the last one.
        int current = dataList.size() - 1;
        if (isSelecting()) {
            // The cursor's slot count from the plot left is subtracted from selectedIndex because
            // indices fall toward the right.
            current = selectedIndex - xToIndex(cursor.getX() - getPlotRect().left);
        }

        if (current < 0 || current >= dataList.size())
            current = dataList.size() - 1;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(context.getResources().getDimension(R.dimen.guide_normal_fontsize));
        paint.setColor(config.getPriceTextColors()[0]);

        // The two header texts read price and average price. The second starts 5 px after the
        // width of the first.
        String priceText = String.format("价格：%s", NetworkUtils.FormatFloat(((MLineData) dataList.get(current)).getPrice(), spacing));
        float width1 = paint.measureText(priceText);
        canvas.drawText(priceText, headerRect.left, headerRect.bottom - 3, paint);

        paint.setColor(config.getPriceTextColors()[1]);
        String avgPriceText = String.format("均价：%s", NetworkUtils.FormatFloat(((MLineData) dataList.get(current)).getAvgPrice(), spacing));
        canvas.drawText(avgPriceText, headerRect.left + width1 + 5, headerRect.bottom - 3, paint);
    }

    protected void drawGrid(Canvas canvas) {
        Rect rect = getPlotRect();
        // Six equal bands: two labelled lines above the dashed previous-close line in the middle,
        // and two below it.
        float bandHeight = rect.height() / (2.0f * 3);

        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setTextSize(config.getAxisTextSize());
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setStyle(Paint.Style.STROKE);

        float addJump;
        // The upper step is a third of the distance from preClose up to maxValue. When the whole
        // range lies below preClose, it is a third of the distance down to minValue instead. For
        // example, preClose 10 and maxValue 10.6 give a step of 0.2.
        if (maxValue < preClose) {
            addJump = (preClose - minValue) / 3;
        } else {
            addJump = (maxValue - preClose) / 3;
        }

        // Top value of the upper half. The lines at i = 1 and 2 show addV - i * addJump, which is
        // 10.4 and 10.2 in that example.
        float addV = 0;
        if (maxValue < preClose) {
            addV = preClose + 3 * addJump;
        } else {
            addV = maxValue;
        }

        for (int i = 1; i < 3; i++) {
            paint.setColor(config.getGridColor());
            canvas.drawLine(rect.left, rect.top + i * bandHeight, rect.right, rect.top + i * bandHeight, paint);

            String yText = NetworkUtils.FormatFloat(addV - i * addJump, spacing);
            float textWidth = paint.measureText(yText);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.getLabelBackgroundColor());
            // An 18 px background box is centred on the grid line behind the value text; the text
            // baseline sits 6 px below the line.
            Rect hit = new Rect(rect.left, (int) (rect.top + i * bandHeight - 9),
                    (int) (textWidth + rect.left + 2), (int) (rect.top + i * bandHeight + 9));
            canvas.drawRect(hit, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(config.getUpperLabelColor());
            canvas.drawText(yText, rect.left + 2, hit.top + hit.height() / 2 + 6, paint);

            //绘制上涨幅度
            float addPercent = (3 - i) * addJump * 100 / preClose;
            // The percentage counts steps from the middle line: in the same example, i = 1 gives 2
            // * 0.2 * 100 / 10 = 4%, matching the 10.4 label.
            String addPercentStr = NetworkUtils.FormatFloat(addPercent, 2) + "%";
            float addPercentStrLength = paint.measureText(addPercentStr);
            canvas.drawText(addPercentStr, rect.right - addPercentStrLength - 2, hit.top + hit.height() / 2 + 6, paint);
        }

        float addJump2 = 0;
        // The lower step mirrors the upper one: a third of preClose - minValue, or of maxValue -
        // preClose when the whole range lies above preClose.
        if (minValue > preClose) {
            addJump2 = (maxValue - preClose) / 3;
        } else {
            addJump2 = (preClose - minValue) / 3;
        }

        float addV2 = 0;
        // The lower lines at bottom - i bands show addV2 + i * addJump2. With minValue 9.4 and
        // preClose 10, they show 9.6 and 9.8.
        if (minValue > preClose) {
            addV2 = preClose;
        } else {
            addV2 = minValue;
        }

        for (int i = 1; i < 3; i++) {
            paint.setColor(config.getGridColor());
            canvas.drawLine(rect.left, rect.bottom - i * bandHeight, rect.right, rect.bottom - i * bandHeight, paint);

            String yText = NetworkUtils.FormatFloat(addV2 + i * addJump2, spacing);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.getLabelBackgroundColor());
            float textWidth = paint.measureText(yText);
            Rect hit = new Rect(rect.left, (int) (rect.bottom - i * bandHeight - 9),
                    (int) (textWidth + rect.left + 2), (int) (rect.bottom - i * bandHeight + 9));
            canvas.drawRect(hit, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(config.getLowerLabelColor());
            canvas.drawText(yText, rect.left + 2, hit.bottom - hit.height() / 2 + 6, paint);

            //绘制跌幅
            float downPercent = (3 - i) * addJump2 * 100 / preClose;
            // As above, i = 1 gives 2 * 0.2 * 100 / 10 = 4% below preClose, matching the 9.6
            // label.
            String downPercentStr = NetworkUtils.FormatFloat(downPercent, 2) + "%";
            float downPercentStrLength = paint.measureText(downPercentStr);
            canvas.drawText(downPercentStr, rect.right - downPercentStrLength - 2, hit.bottom - hit.height() / 2 + 6, paint);
        }

        //绘制昨收线
        paint.setColor(config.getPreCloseLineColor());
        // The middle line, three bands down, is stroked with a dash effect, which is cleared again
        // before the label text is drawn.
        Path path = new Path();
        path.moveTo(rect.left, rect.top + 3 * bandHeight);
        path.lineTo(rect.right, rect.top + 3 * bandHeight);
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        canvas.drawPath(path, paint);

        //绘制昨收线Label
        String yText = NetworkUtils.FormatFloat(preClose, spacing);
        // The previous-close label text is drawn in fill style, unlike the stroked band labels.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.getLabelBackgroundColor());
        float textWidth = paint.measureText(yText);
        Rect hit = new Rect(rect.left, (int) (rect.top + 3 * bandHeight - 9),
                (int) (textWidth + rect.left + 2), (int) (rect.top + 3 * bandHeight + 9));
        canvas.drawRect(hit, paint);

        paint.setColor(config.getPreCloseLabelColor());
        paint.setPathEffect(null);
        canvas.drawText(yText, rect.left, hit.top + hit.height() / 2 + 6, paint);

    }

    // Vertical grid lines every 120 points; every second one is skipped in portrait.
    protected void drawTicks(Canvas canvas) {
        final Rect rect = getPlotRect();

        Paint gridPaint = new Paint();
        gridPaint.setAntiAlias(false);

        int left = rect.left;

        // At scale 1 this is 11: i runs 1 to 10 in landscape (ten lines) and 2, 4, 6, 8, 10 in
        // portrait (five lines). Larger scales give fewer lines.
        int lines = (int) Math.ceil(11 / scale);

        int inc = 2;
        // The count of items after selectedIndex, modulo 120. The first landscape line sits 120 -
        // size slots in, on an index whose count of following items is a multiple of 120.
        int size = (dataList.size() - selectedIndex - 1) % (60 * 2);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            inc = 1;
        }
        for (int i = inc; i < lines; i += inc) {
            // Only the landscape loop reaches i == 1. Portrait starts at 2 and takes the else
            // branch, so its first line is 240 slots from the plot left, without that alignment.
            if (i == 1) {
                left = (int) ((60 * 2 - size) * slotWidth * scale) + left;
            } else {
                // The (int) cast applies to a single 120-slot span before the result is multiplied
                // by inc.
                left = (int) (60 * 2 * slotWidth * scale) * inc + left;
            }
            gridPaint.setColor(config.getGridColor());
            canvas.drawLine(left, rect.top, left, rect.bottom, gridPaint);
        }
    }

    private void drawCrosshair(Canvas canvas) {
        // Cursor position converted to a list index; outside the list it falls back to 0.
        int selectedIndex = this.selectedIndex - xToIndex(cursor.getX() - getPlotRect().left);
        if (selectedIndex < 0 || selectedIndex >= dataList.size())
            selectedIndex = 0;

        float yValue = Coordinate.getYCoordinate(getPlotRect(), ((MLineData) dataList.get(selectedIndex)).getPrice(), maxValue, minValue);

        // For an in-range cursor, this.selectedIndex - selectedIndex equals the slot count from
        // xToIndex, so x snaps to the left edge of the slot under the cursor.
        float x = getPlotRect().left + slotWidth * scale * (this.selectedIndex - selectedIndex);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Updates activeIndex, which chooses the time shown in the top label; -1 falls back to
        // item 0.
        selectIndex(cursor.getX());

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getCrosshairColor());
        canvas.drawLine(getPlotRect().left, yValue, getPlotRect().right, yValue, paint);
        canvas.drawLine(x, getPlotRect().top, x, getPlotRect().bottom, paint);

        RectF rect = new RectF(x - 8, yValue - 8, x + 8, yValue + 8);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.getDotFillColor());
        canvas.drawOval(rect, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getCrosshairColor());
        canvas.drawOval(rect, paint);

        paint.setColor(config.getCrosshairLabelBackground());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(16);

        String text;
        if (activeIndex == -1) {
            text = NetworkUtils.convertTime(((MLineData) dataList.get(0)).getTime());
        } else {
            text = NetworkUtils.convertTime(((MLineData) dataList.get(activeIndex)).getTime());
        }

        float width = paint.measureText(text);
        // When the time label box would cross either side of the plot, it is shifted back inside,
        // and x moves to its new centre so the text follows.
        RectF rect2 = new RectF(x - width / 2 - 5, getPlotRect().top, x + width / 2 + 5, getPlotRect().top + 18);
        if (rect2.right > getPlotRect().right) {
            rect2.set(getPlotRect().right - rect2.width(), rect2.top, getPlotRect().right, rect2.bottom);
            x = rect2.left + rect2.width() / 2;
        } else if (rect2.left < getPlotRect().left) {
            rect2.set(getPlotRect().left, rect2.top, getPlotRect().left + rect2.width(), rect2.bottom);
            x = rect2.left + rect2.width() / 2;
        }

        canvas.drawRect(rect2, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getCrosshairLabelColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, getPlotRect().top + 15, paint);

        // The value text is read back from the dot's y using the same range. Its percentage is
        // taken against preClose: 10.3 with preClose 10 gives 3%.
        float hVal = Coordinate.getYValue(getPlotRect(), yValue, maxValue, minValue);
        String yText = NetworkUtils.FormatFloat(hVal, spacing);
        float textWidth1 = paint.measureText(yText) + 3;
        paint.setColor(config.getCrosshairLabelBackground());
        paint.setStyle(Paint.Style.FILL);
        // Each value box is 18 px tall and sits just above the horizontal line, one at each edge
        // of the plot.
        canvas.drawRect(getPlotRect().left, yValue - 18, getPlotRect().left + textWidth1, yValue, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getCrosshairLabelColor());
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(yText, getPlotRect().left, yValue - 2, paint);

        //绘制涨跌百分比
        float percent = (hVal - preClose) * 100 / preClose;
        String str = NetworkUtils.FormatFloat(percent, 2) + "%";
        float strLength1 = paint.measureText(str) + 3;
        paint.setColor(config.getCrosshairLabelBackground());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getPlotRect().right - strLength1, yValue - 18, getPlotRect().right, yValue, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getCrosshairLabelColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(str, getPlotRect().right - 2, yValue - 2, paint);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // With bounds 0, 0, 500, 400, this passes 10, 34, 490, 375 to the base chart. The header
        // becomes 10, 10, 490, 34, a 24 px strip above.
        super.setBounds(left + 10, top + 10 + 24, right - 10, bottom - 25);
        headerRect.set(left + 10, top + 10, right - 10, top + 10 + 24);

        // The axis strip runs from 20 px above the plot bottom to 5 px above the view bottom.
        Rect axisRect = new Rect(left + 10, getPlotRect().bottom - 20, right - 10, bottom - 5);
        renderer.setBounds(axisRect);
        // Runs last because the slot width depends on the plot width just set.
        resetStartIndex();
    }

    @Override
    protected void resetStartIndex() {
        super.resetStartIndex();
        // For example, a 480 px plot with slotCount 240 gives slotWidth 2; at scale 2,
        // visibleCount is 480 / 4 = 120.
        slotWidth = (float) getPlotRect().width() / slotCount;
        visibleCount = computeVisibleCount();
    }

    private int computeVisibleCount() {
        // Truncating division, so a partial slot at the right edge is not counted.
        return (int) (getPlotRect().width() / (slotWidth * scale));
    }

    private void selectIndex(float x) {
        int selectedIndex = xToIndex(x - getPlotRect().left);
        // Only a slot between the plot left and selectedIndex gives an active index, and only
        // while selecting, so activeIndex stays within 0 to selectedIndex. Any other case sets -1.
        if (selectedIndex >= 0 && selectedIndex <= this.selectedIndex && isSelecting()) {
            activeIndex = this.selectedIndex - selectedIndex;
        } else {
            activeIndex = -1;
        }
    }

    @Override
    public boolean zoom(int direction) {
        int vcnt = 0;
        // Zooming in keeps selectedIndex at the left edge and moves startIndex to cover the new
        // visible count. When the whole list would fit, startIndex is left as it is. super.zoom
        // runs only while scale is at most maxScale.
        if (direction > 0) {
            if (scale <= maxScale)
                super.zoom(direction);
            vcnt = computeVisibleCount();
            if (vcnt < dataList.size())
                startIndex = selectedIndex - vcnt + 1;
        } else {
            // Zooming out at scale 1 does nothing and returns false; every other path returns
            // true.
            if (scale == 1) {
                return false;
            }

            super.zoom(direction);
            scale = Math.max(scale, 1);
            // Back at scale 1, the whole list is shown again.
            if (scale == 1) {
                startIndex = 0;
                selectedIndex = dataList.size() - 1;
            }
            vcnt = computeVisibleCount();
            vcnt = Math.min(vcnt, dataList.size());
            // Otherwise selectedIndex stays put. When startIndex reaches 0, it is held there and
            // selectedIndex moves to vcnt - 1 to keep the window full.
            startIndex = Math.max(selectedIndex - vcnt + 1, 0);

            if (startIndex == 0)
                selectedIndex = startIndex + vcnt - 1;
        }

        visibleCount = vcnt;
        return true;
    }

    @Override
    public void moveCursor(float x, float y) {
        super.moveCursor(x, y);
        selectIndex(x);
    }

    @Override
    public boolean onTouchDown(float dx, float dy) {
        // A drag toward either end of the list is refused with false once the window already
        // touches that end.
        if ((startIndex == 0 && dx > 0) ||
                (selectedIndex == dataList.size() - 1 && dx < 0)) {
            return false;
        }

        // Shift the visible window once the drag covers at least one slot.
        dragOffset += dx;
        // A positive dx moves the window toward lower indices. With slotWidth * scale 4, a 10 px
        // drag truncates to skip -2, while a 3 px drag gives 0 and is kept for the next call.
        int skip = (int) (dragOffset / (slotWidth * scale)) * -1;
        if (skip == 0) return true;

        startIndex += skip;
        // If the shift passes index 0, the window is pinned to 0 through visibleCount - 1.
        if (startIndex >= 0) {
            selectedIndex += skip;
        } else {
            startIndex = 0;
            selectedIndex = visibleCount - 1;
        }

        // Likewise, a window that runs past the list end is pinned so that selectedIndex is the
        // last item.
        if (selectedIndex > dataList.size() - 1) {
            selectedIndex = dataList.size() - 1;
            startIndex = selectedIndex - visibleCount + 1;
        }

        // The rest of the drag is dropped after a move: in the 10 px example, the leftover 2 px do
        // not carry over.
        dragOffset = 0;
        return true;
    }

    private float maxInRange(int start, int end) {
        // Starts at 0, so the result is never below 0; start and end are both inclusive.
        float maxVal = 0;
        for (int i = start; i <= end; i++) {
            maxVal = Math.max(maxVal, ((MLineData) dataList.get(i)).getPrice());
            maxVal = Math.max(maxVal, ((MLineData) dataList.get(i)).getAvgPrice());
        }
        return maxVal;
    }

    private float minInRange(int start, int end) {
        // Starts at Float.MAX_VALUE, which is returned unchanged when start is greater than end.
        float minVal = Float.MAX_VALUE;
        for (int i = start; i <= end; i++) {
            minVal = Math.min(minVal, ((MLineData) dataList.get(i)).getPrice());
            minVal = Math.min(minVal, ((MLineData) dataList.get(i)).getAvgPrice());
        }
        return minVal;
    }

    // Widens the value range so that it stays symmetric around the previous close.
    private void updateRange(int startIndex, int endIndex) {
        float maxNewValue = maxInRange(startIndex, endIndex);
        float minNewValue = minInRange(startIndex, endIndex);

        // Whichever side of preClose moved further decides which bound takes the new extreme. For
        // example, take preClose 10 after a reset, a new maximum of 10.5 and a new minimum of 9.8.
        // maxValue becomes 10.5, and since minValue is still at or above preClose, minValue
        // becomes 10 - 0.5 = 9.5.
        if (Math.abs(maxNewValue - preClose) > Math.abs(minNewValue - preClose)) {
            maxValue = Math.max(maxValue, maxNewValue);
            if (minValue >= preClose) {
                minValue = preClose - Math.abs(maxNewValue - preClose);
            } else {
                // Once minValue is below preClose, this side only takes the lower of the old and
                // new minimum.
                minValue = Math.min(minValue, minNewValue);
            }
        } else {
            minValue = Math.min(minValue, minNewValue);
            if (maxValue <= preClose) {
                maxValue = preClose + Math.abs(minNewValue - preClose);
            } else {
                maxValue = Math.max(maxValue, maxNewValue);
            }
        }
    }

    @Override
    protected int xToIndex(float x) {
        // Truncates to whole slots: x 9 with slotWidth 2 and scale 1.5 gives 3.
        return (int) (x / (slotWidth * scale));
    }

    @Override
    public void setTag(Object data) {
        // Live updates are ignored until a list has been set.
        if (dataList.isEmpty()) {
            return;
        }
        latestItem = (MLineData) data;
        final MLineData last = (MLineData) dataList.get(0);

        // Item 0 is the latest. A later time is inserted in front of it; otherwise item 0 only
        // takes the new price and average price.
        if (latestItem.getTime() > last.getTime()) {
            dataList.add(0, latestItem);
        } else {
            last.setPrice(latestItem.getPrice());
            last.setAvgPrice(latestItem.getAvgPrice());
        }
    }

    @Override
    public void setDataList(List datas) {
        super.setDataList(datas);
        // The list is handed to the axis renderer before the window is chosen.
        renderer.setData(dataList);

        if (scale != 1) {
            // When zoomed, selectedIndex stays and startIndex sits visibleCount - 1 below it, or
            // at 0 when the list is shorter than visibleCount. At scale 1 the whole list is the
            // window.
            startIndex = visibleCount <= dataList.size() ? selectedIndex - visibleCount + 1 : 0;
        } else {
            startIndex = 0;
            selectedIndex = dataList.size() - 1;
        }
    }

    @Override
    public void setParams(HashMap<String, Object> params) {
        if (params.get("preclose") != null) {
            // Each value is parsed from its toString form with Float.valueOf, which throws
            // NumberFormatException on text that is not a number.
            this.preClose = Float.valueOf(params.get("preclose").toString());
        }

        if (params.get("maxvalue") != null) {
            this.maxValue = Float.valueOf(params.get("maxvalue").toString());
        }

        if (params.get("minvalue") != null) {
            this.minValue = Float.valueOf(params.get("minvalue").toString());
        }

        if (params.get("identity") != null) {
            // A different identity resets the range so the next updateRange rebuilds it from data.
            // This check runs after maxvalue and minvalue, so in the same call it overrides them.
            if (!params.get("identity").toString().equals(identity)) {
                minValue = Float.MAX_VALUE;
                maxValue = Float.MIN_VALUE;
            }
            identity = params.get("identity").toString();
        }
    }
}
