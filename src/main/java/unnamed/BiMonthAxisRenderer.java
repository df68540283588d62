/*
 * A month axis renderer whose interval field starts at 2 instead of 1.
 */
package unnamed;

import android.content.Context;

public class BiMonthAxisRenderer extends MonthAxisRenderer {
    public BiMonthAxisRenderer(Context context, BaseChart chart) {
        super(context, chart);
        interval = 2;
    }
}
