/*
 * Holds the state the chart views share: the data list, a window bounded by startIndex and
 * selectedIndex, the active entry, the zoom scale, an outer chartRect and inner plotRect, and a
 * crosshair cursor. setBounds sizes the rectangles, setDataList and updateData feed data, and
 * drawBackground draws the border and turns dataDirty into showData for subclasses that draw
 * content. zoom changes scale, which drives getVisibleCount and xToIndex. The touch hooks and
 * several setters do nothing and are meant to be overridden.
 */
package unnamed;

import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.CustomListening;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;

public class BaseChart {

    protected HashMap<String, float[]> valuesByKey;
    protected ChartRenderer renderer;
    protected CustomListening.IDrawIndexChanged listener;
    protected CustomListening.IOnEndIndexListener axisListener;
    protected ChartConfig config;
    protected Context context;
    protected Rect chartRect;
    protected Rect plotRect;
    protected List dataList;
    protected int startIndex;
    /**
     * -1 until set; AreaChart draws its content only when this is above 0.
     */
    protected int selectedIndex = -1;
    /**
     * -1 means no active entry; drawBackground and setSelecting both put it back to -1.
     */
    protected int activeIndex;
    /**
     * When true, the next drawBackground sets showData false; setDataList and updateData clear it.
     */
    protected boolean dataDirty = false;
    protected boolean showData = true;
    protected Paint paint;
    protected float scale;
    protected float minScale;
    protected float maxScale;
    protected int spacing = 2;
    /**
     * Replaced in the constructor by the dim_10 dimension.
     */
    protected float margin = 20;
    protected boolean touchEnabled = false;
    // 暂无数据
    private String defaultNoDataText = "暂时无法获取数据";
    String noDataText = defaultNoDataText;
    private boolean selecting;
    /**
     * 十字光标位置
     */
    Position cursor;

    /**
     * Crosshair coordinates in pixels; -1,-1 until moveCursor sets them, which keeps them inside
     * plotRect.
     */
    class Position {
        private float posX;
        private float posY;

        public float getX() {
            return posX;
        }

        public void setX(float x) {
            this.posX = x;
        }

        public float getY() {
            return posY;
        }

        public void setY(float y) {
            this.posY = y;
        }
    }

    protected int lineHeight;

    public BaseChart(ChartConfig config, Context context) {
        this.config = config;
        this.context = context;
        this.activeIndex = -1;
        this.scale = 1.6f;
        this.paint = new Paint();
        this.minScale = 0.6f;
        this.maxScale = 5.0f;
        this.chartRect = new Rect();
        this.plotRect = new Rect();
        this.selecting = false;
        cursor = new Position();
        cursor.setX(-1);
        cursor.setY(-1);
        margin = this.context.getResources().getDimension(R.dimen.dim_10);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text height of the default Paint, rounded up, plus 2 px; AreaChart uses it to size the
        // strip below the plot.
        lineHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Each axis is clamped on its own: with plotRect left 10 and right 490, x 600 becomes 490 and
     * x 5 becomes 10.
     */
    public void moveCursor(float cursorX, float cursorY) {
        if (cursorX < plotRect.left) {
            cursor.setX(plotRect.left);
        } else if (cursorX > plotRect.right) {
            cursor.setX(plotRect.right);
        } else {
            cursor.setX(cursorX);
        }
        if (cursorY < plotRect.top) {
            cursor.setY(plotRect.top);
        } else if (cursorY > plotRect.bottom) {
            cursor.setY(plotRect.bottom);
        } else {
            cursor.setY(cursorY);
        }
    }

    protected void drawNoData(Canvas canvas) {
        float textSize = context.getResources().getDimension(R.dimen.chart_no_data_fontsize);
        Paint textPaint = new Paint();
        textPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dim_1));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        float wordLength = textPaint.measureText(noDataText);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float txtHeight = fontMetrics.descent - fontMetrics.top;
        float dimen_1 = context.getResources().getDimension(R.dimen.dim_1);
        new Rect();
        // Only chartRect's width and height are used, so the text is centred as if chartRect sat
        // at the canvas origin.
        float y = (chartRect.bottom - chartRect.top - txtHeight) / 2;
        float x = (chartRect.right - chartRect.left - wordLength) / 2;
        textPaint.setColor(0xFFDBDBDB);
        // The box is 147 by 47 dim_1 units, starting 33 units left of and 12 above the text
        // position; the bitmap sits 16 units in from the box's left edge.
        float boxX = x - (dimen_1 * 33f);
        float boxY = y - (dimen_1 * 12f);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(boxX, boxY, boxX + (dimen_1 * 147f), boxY + (dimen_1 * 47f), textPaint);
        Bitmap nostockBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.nostockdata);
        canvas.drawBitmap(nostockBit, boxX + (dimen_1 * 16f), y, textPaint);
        textPaint.setColor(Color.GRAY);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(0.0f);
        textPaint.setFakeBoldText(false);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        canvas.drawText(noDataText, x + (dimen_1 * 4f), y + txtHeight, textPaint);
    }

    public void drawBackground(Canvas canvas) {
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(config.getBorderColor());
        canvas.drawRect(chartRect, borderPaint);
        // showData is the inverse of dataDirty, refreshed on every background draw, and any active
        // entry is cleared until it is set again.
        if (dataDirty) {
            showData = false;
        } else {
            showData = true;
        }
        activeIndex = -1;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        chartRect.set(left, top, right, bottom);
        // In portrait plotRect gets the same bounds as chartRect; in landscape it is inset by 30 px
        // top and bottom. The two stay separate Rect objects.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            plotRect.set(left, top, right, bottom);
        } else {
            //横屏
            plotRect.set(left, top + 30, right, bottom - 30);
        }
    }

    public boolean onTouchDown(float x, float y) {
        return true;
    }

    public boolean onScroll(int dx, int dy) {
        return true;
    }

    public void onRelease() {
    }

    public boolean zoom(int direction) {
        // A plot wider than 1550 px raises the lower zoom limit to 0.9, and nothing here lowers it
        // again.
        if (getPlotRect().width() > 1550) {
            minScale = 0.9f;
        }
        // Steps of 0.1, clamped to minScale..maxScale; one step up from 1.6 gives 1.7, so
        // getVisibleCount becomes 13 (13.6 truncated).
        if (direction > 0) {
            scale = scale + .1f;
            if (scale > maxScale) scale = maxScale;
        } else {
            scale = scale - .1f;
            if (scale < minScale) scale = minScale;
        }
        return true;
    }

    public void setDataList(List dataList) {
        // The list is kept by reference, so updateData and reset change the caller's list too.
        this.dataList = dataList;
        this.dataDirty = false;
    }

    public void updateData(List datalist) {
        // Empty input is ignored; an empty current list is simply replaced by the new one.
        if (datalist.size() == 0) {
            return;
        }
        if (this.dataList.size() == 0) {
            setDataList(datalist);
            return;
        }
        // The current last entry is dropped before appending, so the first new entry takes its
        // place: [a, b, c] with [c2, d] becomes [a, b, c2, d].
        this.dataList.remove(this.dataList.size() - 1);
        this.dataList.addAll(datalist);
        this.dataDirty = false;
    }

    /**
     * 重置为默认状态，清空数据
     */
    public void reset() {
        // Clears the list in place; setSelecting(false) also resets activeIndex to -1.
        dataList.clear();
        scale = 1.6f;
        startIndex = 0;
        selectedIndex = 0;
        setSelecting(false);
    }

    public void setOnSelectListener(Stock.GuideStyle volume) {
    }

    public void setListener(ChartEnums.SubIndicator MACD) {

    }

    public void setTag(Object tag) {

    }

    public void setParams(HashMap<String, Object> param) {

    }

    protected void resetStartIndex() {
        startIndex = 0;
    }

    public Object getCurrentItem() {
        // null for empty data, the first entry when nothing is active or no selection is on, else
        // the active entry.
        if (dataList.size() == 0) return null;
        if (activeIndex == -1 || !selecting) return dataList.get(0);
        return dataList.get(activeIndex);
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setListener(CustomListening.IDrawIndexChanged listener) {
        this.listener = listener;
    }

    public void setAxisListener(CustomListening.IOnEndIndexListener axisListener) {
        this.axisListener = axisListener;
    }

    public Rect getPlotRect() {
        return plotRect;
    }

    public Rect getChartRect() {
        return chartRect;
    }

    public Rect getContentRect() {
        return plotRect;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int i) {
        this.startIndex = i;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        //当selecting被改变时,设置activeIndex=-1
        activeIndex = -1;
    }

    public ChartConfig getConfig() {
        return config;
    }

    public List getDataList() {
        return dataList;
    }

    public float getScale() {
        return scale;
    }

    protected int xToIndex(float x) {
        // Each index takes the tick width (int)(scale * 8) plus 2 px, the same spacing AreaChart
        // draws with; at scale 1.6 that is 14 px, so x = 70 gives index 5. x is not offset by
        // plotRect.left here.
        return (int) (x / ((int) (scale * 8) + 2));
    }

    /**
     * AreaChart uses this as the pixel width of one tick: 12 at the default scale 1.6.
     */
    public int getVisibleCount() {
        return (int) (scale * 8);
    }

    public int getStepSize() {
        return 2;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

}
