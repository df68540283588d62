/*
 * Month axis renderer that sets its interval field from screen orientation and chart scale, then
 * runs the month renderer's draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;

public class QuarterAxisRenderer extends MonthAxisRenderer {
    public QuarterAxisRenderer(Context context, BaseChart chart) {
        super(context, chart);
        interval = 3;
    }

    @Override
    public void draw(Canvas canvas) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            interval = 3;
        } else {
            // In portrait, a scale below 0.5 sets 6; otherwise the field keeps its last value.
            if (chart.getScale() < 0.5f) {
                interval = 6;
            }
        }

        super.draw(canvas);
    }
}
