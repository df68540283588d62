package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One indicator entry in the quote page's indicator bar: a title, the indicator's ordinal as key,
 * and its kind (1 main indicator, 2 lower indicator). The view's tag is this item.
 */
public class GuideItemView {

    private TextView view;
    private int key;
    private int style = 2;

    public GuideItemView(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 10, 20, 10);
        view.setTextColor(context.getResources().getColor(R.color.font_727272));
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        view.setText(title);
    }

    public void setTitleColor(int color) {
        view.setTextColor(color);
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
