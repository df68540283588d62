/*
 * Draws month-day date labels for K-line data along the axis. It walks from just below the chart's
 * selected index down to its start index. Each new date gets a label and a vertical line through
 * the plot. A date is skipped when its x falls inside the width of the last label drawn.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

public class DayAxisRenderer extends BaseAxisRenderer {
    public DayAxisRenderer(Context context, BaseChart chart) {
        super(context, chart);
    }

    @Override
    public void draw(Canvas canvas) {
        if (data == null) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize);
        paint.setColor(theme.getAxisLabelColor());
        paint.setTextAlign(Paint.Align.CENTER);

        // Starting both at -1 makes the first overlap test compare against -2, so the first label
        // is never skipped for any x of -2 or more.
        float currentHitX, lastHitX = -1, lastHitWidth = -1;
        String lastDate = "";
        for (int i = chart.getSelectedIndex() - 1; i >= chart.getStartIndex(); i--) {
            KLineData dataValue = (KLineData) data.get(i);

            int year = dataValue.getDate() / 10000;
            // Date integers are split as year * 10000 + month * 100 + day; only month and day
            // reach the label text.
            int month = (dataValue.getDate() / 100) % 100;
            int day = dataValue.getDate() % 100;

            String currentDay = String.valueOf(dataValue.getDate());
            // One label per change of date. The first label is left-aligned and the later
            // ones centred.
            if (!currentDay.equals(lastDate)) {
                if (TextUtils.isEmpty(lastDate)) {
                    paint.setTextAlign(Paint.Align.LEFT);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }

                lastDate = String.valueOf(dataValue.getDate());
                // Worked example: selected index 50, i 40, visible count 6 and step size 2 give 10
                // * 8 + plot left + 3, that is 83 px right of the plot left.
                currentHitX = (chart.getSelectedIndex() - i) * (chart.getVisibleCount() + chart.getStepSize())
                        + chart.getPlotRect().left + 0.5f * chart.getVisibleCount();
                String dateText = String.format("%02d-%02d", month, day);

                // lastHitWidth comes from measureLabel, which uses the same text size as this
                // paint, so the overlap test matches the drawn text.
                if (currentHitX < lastHitX + lastHitWidth) {
                    currentHitX = lastHitX;
                    continue;
                }

                canvas.drawText(dateText, currentHitX, bounds.top + 18, paint);
                // The vertical line reuses the label paint, so it takes the axis label colour.
                canvas.drawLine(currentHitX, chart.getPlotRect().top, currentHitX, chart.getPlotRect().bottom, paint);

                lastHitX = currentHitX;
                lastHitWidth = measureLabel(canvas, dateText);
            }
        }
    }

}
