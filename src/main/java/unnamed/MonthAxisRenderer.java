/*
 * Draws year-month labels for K-line data, walking from just below the chart's selected index down
 * to its start index. Before the walk, draw derives interval from two things: how many distinct
 * months lie between the start and selected index, and how many 180 px slots fit the chart. A
 * label is drawn once the month gap from the last reference month reaches interval. A label that
 * would overlap the previous one is skipped. drawLabel adds each label's grid line.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonthAxisRenderer extends BaseAxisRenderer {
    /**
     * Minimum month gap between labels. Subclasses give it a starting value, but draw recomputes
     * it on every call.
     */
    protected int interval = 1;

    public MonthAxisRenderer(Context context, BaseChart chart) {
        super(context, chart);
    }

    @Override
    public void draw(Canvas canvas) {
        if (data == null || data.size() == 0) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        int index = chart.getSelectedIndex();
        // Date digits are read as year * 10000 + month * 100 + rest. For example, 12340567
        // gives year 1234, month 5.
        index = ((KLineData) data.get(index)).getDate();

        int lastYear = index / 10000;
        int lastMonth = (index / 100) % 100;

        // The number of 180 px label slots. A chart narrower than 180 px still gets one slot.
        int w = Math.max(1, chart.getChartRect().width() / 180);

        // Pick the month interval from the number of distinct months that are visible.
        Set<Integer> dateSet = new HashSet();
        List dataList = chart.getDataList();
        for (int i = chart.getStartIndex(); i < chart.getSelectedIndex(); i++) {
            // Dividing by 100 keeps year and month together, so each calendar month counts once in
            // the set.
            dateSet.add(((KLineData) dataList.get(i)).getDate() / 100);
        }

        // Integer division: a 720 px chart gives 4 slots, and 10 distinct months then give 10 / 4
        // + 1 = 3.
        interval = dateSet.size() / w + 1;

        float lastLabelX = -1;
        float lastLabelWidth = -1;
        for (int i = chart.getSelectedIndex() - 1; i >= chart.getStartIndex(); i--) {
            int year = ((KLineData) data.get(i)).getDate() / 10000;
            int month = (((KLineData) data.get(i)).getDate() / 100) % 100;

            // The gap counts whole months across year boundaries: from 1234-11 to 1235-01 it is 12
            // - 10 = 2.
            if ((year - lastYear) * 12 + (month - lastMonth) < interval) {
                continue;
            }

            // Unlike the day and year renderers, this x starts from the chart rect's left rather
            // than the plot rect's.
            float currentLabelX = (chart.getSelectedIndex() - i) * (chart.getVisibleCount() + chart.getStepSize())
                            + chart.getChartRect().left + 0.5f * chart.getVisibleCount();
            String dateText = String.format("%d-%02d", year, month);

            // A skipped label still moves the reference month forward, so the next gap is counted
            // from the skipped month.
            if (currentLabelX < lastLabelX + lastLabelWidth) {
                lastYear = year;
                lastMonth = month;
                continue;
            }

            lastYear = year;
            lastMonth = month;
            lastLabelX = currentLabelX;
            lastLabelWidth = measureLabel(canvas, dateText);
            drawLabel(canvas, dateText, currentLabelX);
        }
    }
}
