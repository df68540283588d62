/*
 * Keeps the three child views of one answer row, so AttentionAdapter can reuse them when a row is
 * recycled.
 */
package com.quanorio.tougu.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class AttentionViewHolder {
    TextView tvAnswer;
    LinearLayout reask;
    LinearLayout comment;
    final AttentionAdapter adapter;
    AttentionViewHolder(AttentionAdapter adapter){
        this.adapter = adapter;
    }
}
