/*
 * Draws a year label wherever the year changes, walking from just below the selected index down to
 * the start index. The text uses the config's year text size. Labels go through drawLabel, so each
 * is clamped inside the bounds and gets a grid line. Unlike the month and day renderers, no
 * overlap check is made.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class YearAxisRenderer extends BaseAxisRenderer {
    public YearAxisRenderer(Context context, BaseChart chart) {
        super(context, chart);
    }

    @Override
    public void draw(Canvas canvas) {
        if (data == null || data.size() == 0) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(theme.getYearTextSize());
        paint.setTextAlign(Paint.Align.CENTER);

        int index = chart.getSelectedIndex();
        // The reference year comes from the selected item, so items in that same year get no
        // label; the first label appears at the first index whose year differs.
        index = ((KLineData) data.get(index)).getDate();
        int lastYear = index / 10000;

        for (int i = chart.getSelectedIndex() - 1; i >= chart.getStartIndex(); i--) {
            int year = ((KLineData) data.get(i)).getDate() / 10000;
            if (year == lastYear)
                continue;

            float currentX = (chart.getSelectedIndex() - i) * (chart.getVisibleCount() + chart.getStepSize())
                    + chart.getPlotRect().left + 0.5f * chart.getVisibleCount();

            String dateText = String.format("%d", year);
            drawLabel(canvas, dateText, currentX);
            lastYear = year;
        }
    }

}
