/*
 * Contract for chart renderers: take a data list and bounds, then draw on a canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public interface ChartRenderer {
    void draw(Canvas canvas);

    void setData(List data);

    void setBounds(Rect rect);
}
