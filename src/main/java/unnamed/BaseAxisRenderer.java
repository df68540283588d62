/*
 * Base for the chart's axis renderers. It keeps the chart, the chart's config, the data list and
 * the bounds passed in through the ChartRenderer setters, and its own draw does nothing.
 * Subclasses walk the data and call drawLabel. drawLabel writes each label inside the bounds and
 * then draws a vertical grid line through the plot at the same x.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class BaseAxisRenderer implements ChartRenderer {
    protected Context context;
    protected Rect bounds;
    protected List data;
    /**
     * The constructor replaces this with the dim_10 dimension resource, so 20 only applies before
     * construction finishes.
     */
    protected float textSize = 20;
    protected BaseChart chart;
    protected ChartConfig theme;

    public BaseAxisRenderer(Context context, BaseChart chart) {
        this.chart = chart;
        this.context = context;

        textSize = context.getResources().getDimension(R.dimen.dim_10);
        this.theme = chart.getConfig();
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void setData(List data) {
        this.data = data;
    }

    @Override
    public void setBounds(Rect rect) {
        this.bounds = rect;
    }

    /**
     * Uses the same text size as drawLabel, so a subclass can compare this width with the gap to
     * the next label before drawing it.
     */
    public float measureLabel(Canvas canvas, String text) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(context.getResources().getColor(R.color.app_lable_text_color));
        return paint.measureText(text);
    }

    protected void drawLabel(Canvas canvas, String text, float x) {
        // Without bounds there is nowhere to place the text, so neither the label nor its grid
        // line is drawn.
        if (bounds == null) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(context.getResources().getColor(R.color.app_lable_text_color));

        float labelWidth = paint.measureText(text);
        // A label near an edge is pinned to that edge instead of centred. For example, with bounds
        // 10 to 490, a 40 px label at x 20 would start at 0, so it is drawn left-aligned from 10.
        if (x - labelWidth / 2 > bounds.left && labelWidth / 2 + x < bounds.right) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, bounds.top + 18, paint);
        } else if (x - labelWidth / 2 <= bounds.left) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, bounds.left, bounds.top + 18, paint);
        } else if (labelWidth / 2 + x >= bounds.right) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, bounds.right, bounds.top + 18, paint);
        }

        paint.setColor(theme.getGridColor());

        // In landscape the grid line starts at the content rect top; in portrait it starts at the
        // plot rect top.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            canvas.drawLine(x, chart.getContentRect().top, x, chart.getPlotRect().bottom, paint);
        } else {
            canvas.drawLine(x, chart.getPlotRect().top, x, chart.getPlotRect().bottom, paint);
        }
    }
}
