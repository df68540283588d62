/*
 * Adapter that draws one answer row per entry of AaaViewActivity.commentData. It keeps an
 * AttentionViewHolder in each row's tag so that recycled rows skip view lookups. Tapping a row's
 * answer text starts ReplyActivity with BUNDLE_TYPE 4. Entry values never fill the row.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;

class AttentionAdapter extends BaseAdapter {

    /** Inflater for the list item views. */
    private LayoutInflater mInflater;
    final AaaViewActivity activity;
    /**
     * activity supplies the data list and starts ReplyActivity; context is used only to get the
     * inflater.
     */
    public AttentionAdapter(AaaViewActivity activity, Context context) {
        super();
        this.activity = activity;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {       
        return activity.commentData.size();
    }

    public Object getItem(int position) {
        return activity.commentData.get(position);
    }

    /**
     * Ids are plain positions, so an id follows the position rather than the entry.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {        
        AttentionViewHolder holder = null;
            // On the first use of a row, it inflates without attaching to parent, since the
            // ListView adds the view itself. It then looks up the three children once and stores
            // them in the tag.
            if (convertView == null) {
                
                convertView = mInflater.inflate(R.layout.message_listitem_aaa_user, parent, false);
                holder = new AttentionViewHolder(this);
                holder.reask = (LinearLayout) convertView.findViewById(R.id.lo_reask);
                holder.comment = (LinearLayout) convertView.findViewById(R.id.lo_comment);
                holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_answer);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder, so the children are not looked up
                // again.
                holder = (AttentionViewHolder) convertView.getTag();
            }
        
        // findViewById gives null when the layout has no tv_answer, so the listener is set only
        // when that view exists.
        if (holder.tvAnswer!= null) {
            holder.tvAnswer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ReplyActivity.class);
                    intent.putExtra("BUNDLE_TYPE",4);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

}
