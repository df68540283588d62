/*
 * Binds each holding in the owning PositionFragment's items list to a list row, reading that list
 * and its DecimalFormat straight from the fragment instead of keeping copies. Rows are inflated
 * once, their text views cached in a PositionViewHolder stored as the view tag, and refilled on
 * every getView call. The profit cell is derived from current and cost price.
 */
package com.quanorio.tougu.fragments.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.group.PostionItem;

class PositionAdapter extends BaseAdapter {
	final PositionFragment fragment;
	
	PositionAdapter(PositionFragment fragment){
		 
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return fragment.items.size();
	}
	
	@Override
	public PostionItem getItem(int position) {
		return fragment.items.get(position);
	}
	
	@Override
	public long getItemId(int id) {
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PositionViewHolder holder;
		// Only a freshly inflated row needs its views looked up; a recycled row already carries
		// its holder as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getContext())
					.inflate(R.layout.item_postion, null);
			holder = new PositionViewHolder(this);
			holder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_p_positon);
			holder.tv_stockname = (TextView) convertView
					.findViewById(R.id.tv_p_stockname);
			holder.tv_stockcode = (TextView) convertView
					.findViewById(R.id.tv_p_stockcode);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_p_price);
			holder.tv_cbj = (TextView) convertView.findViewById(R.id.tv_p_cbj);
			holder.tv_yk = (TextView) convertView.findViewById(R.id.tv_p_yk);
			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}
		PostionItem item = getItem(position);
		holder.tv_stockname.setText(item.getStockName());
		holder.tv_stockcode.setText(item.getStockCode());
		holder.tv_price.setText(fragment.df.format(item.getCurrentPrice()));
		holder.tv_cbj.setText(fragment.df.format(item.getCostPrice()));
		holder.tv_position.setText(fragment.df.format(item.getPosition()) + "%");
		// profit ratio relative to the cost price
		float f = (float) ((item.getCurrentPrice() - item.getCostPrice()) / item
				.getCostPrice());
		// Example: cost 10.00 and current 12.50 give f = 0.25, shown as "25.00%" in the up colour;
		// an f of exactly 0 falls to the down colour.
		holder.tv_yk.setText(fragment.df.format(f * 100) + "%");
		if (f > 0) {
			holder.tv_yk.setTextColor(fragment.getResources().getColor(
					R.color.group_profit_up));
		} else {
			holder.tv_yk.setTextColor(fragment.getResources().getColor(
					R.color.group_profit_down));
		}
		// a zero or negative cost price has no meaningful profit, show a placeholder
		if(item.getCostPrice()<=0){
			// This check runs after the colour and text are set so it overrides both; both are
			// reset because a recycled row may still hold another item's values.
			holder.tv_yk.setTextColor(fragment.getResources().getColor(R.color.font_333333));
			holder.tv_yk.setText(fragment.getString(R.string.txt_null_num));
		}
		return convertView;
	}

}
