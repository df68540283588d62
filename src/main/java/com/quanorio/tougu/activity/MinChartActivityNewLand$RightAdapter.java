/*
 * List adapter that shows the activity's rightlist as centred text rows, with one TextView per row
 * inside a LinearLayout. A ViewHolder kept in the row's tag lets recycled rows skip construction,
 * so after the first build getView only sets the text.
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

import unnamed.NetworkUtils;

class MinChartActivityNewLand$RightAdapter extends BaseAdapter {

    final MinChartActivityNewLand activity;

    private MinChartActivityNewLand$RightAdapter(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public int getCount() {
        // Row count tracks rightlist's size at each call.
        return activity.rightlist.size();
    }

    public Object getItem(int position) {
        return activity.rightlist.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MinChartActivityNewLand$ViewHolder holder;
        // Rows are built in code: a full-width TextView, its text centred and sized in sp.
        if (convertView == null) {
            holder = new MinChartActivityNewLand$ViewHolder(activity);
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
            holder = (MinChartActivityNewLand$ViewHolder) convertView.getTag();

        // Unlike the guide list, no colour is rebound here: every row keeps the grey it was given
        // when it was created.
        holder.contentView.setText((CharSequence) activity.rightlist.get(position));
        return convertView;
    }
}
