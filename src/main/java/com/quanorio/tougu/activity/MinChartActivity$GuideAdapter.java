/*
 * Lists the screen's guide names as rows of centred text and highlights the row for the guide
 * style the K-line view shows. The adapter reads the activity's guidelist for rows and its h_kView
 * for the selection, so both must be set before the list asks for views. Each bind resets the
 * colour, then isSelected picks the highlight, which a subclass can override.
 */
package com.quanorio.tougu.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.KLineView;

import unnamed.NetworkUtils;

class MinChartActivity$GuideAdapter extends BaseAdapter {

    /**
     * The screen this adapter draws from; it is package-visible so the subclass's getCount,
     * getItem and isSelected can read the activity's other lists.
     */
    final MinChartActivity activity;

    MinChartActivity$GuideAdapter(MinChartActivity minChartActivity) {
        this.activity = minChartActivity;
    }

    public int getCount() {
        return activity.guidelist.size();
    }

    public Object getItem(int position) {
        return activity.guidelist.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MinChartActivity$ViewHolder holder;
        // Rows are built in code: a full-width TextView 90 fitted px tall, its text centred and
        // sized in sp.
        if (convertView == null) {
            holder = new MinChartActivity$ViewHolder(activity);
            LinearLayout layout = new LinearLayout(activity.getApplicationContext());
            convertView = layout;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    NetworkUtils.getFitPx(activity.getApplicationContext(), 90.0F));
            TextView textView = new TextView(activity.getApplicationContext());
            textView.setTextColor(activity.getResources().getColor(R.color.font_727272));
            layout.addView(textView, params);
            holder.contentView = textView;
            holder.contentView.setGravity(Gravity.CENTER);
            holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    NetworkUtils.px2sp(activity.getApplicationContext(), 35.0F));
            convertView.setTag(holder);
        } else
            holder = (MinChartActivity$ViewHolder) convertView.getTag();

        // The normal colour is set again on every bind because a recycled row may still carry the
        // highlight from the position it showed before.
        holder.contentView.setTextColor(activity.getResources().getColor(R.color.font_727272));
        holder.contentView.setText((CharSequence) getItem(position));
        if (isSelected(position))
            holder.contentView.setTextColor(activity.getResources().getColor(R.color.font_4c87c6));
        return convertView;
    }

    /**
     * The row order must follow the declaration order of the guide styles: a style with ordinal 2
     * highlights the third row; h_kView must be a KLineView for the cast.
     */
    boolean isSelected(int position) {
        return position == ((KLineView) activity.h_kView).getGuideStyle().ordinal();
    }
}
