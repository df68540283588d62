/*
 * Binds the fragment's position-change records to recycled rows, reading items, df and showUser
 * straight from TransferPositionFragment. Each row shows the trade type, stock, price, time and
 * the move from one position share to another, coloured and given an arrow by the direction of
 * that move. Views are looked up once per inflated row and cached in a TransferPositionViewHolder
 * kept as the tag.
 */
package com.quanorio.tougu.fragments.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.group.TransferPositionItem;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.DateUtils;

class TransferPositionAdapter extends BaseAdapter {
	final TransferPositionFragment fragment;

	TransferPositionAdapter(TransferPositionFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public TransferPositionItem getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Returns the position, which the fragment's click listener uses as the items index.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferPositionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getContext()).inflate(
					R.layout.item_transferposition, null);
			holder = new TransferPositionViewHolder(this);
			holder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_trade_type);
			holder.tv_stockname = (TextView) convertView
					.findViewById(R.id.tv_tc_stock_name);
			holder.tv_stockcode = (TextView) convertView
					.findViewById(R.id.tv_tc_stock_code);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_tc_price);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_tc_time);
			holder.tv_from = (TextView) convertView
					.findViewById(R.id.tv_tc_position_from);
			holder.tv_to = (TextView) convertView
					.findViewById(R.id.tv_tc_position_to);
			holder.tv_arrow = (TextView) convertView
					.findViewById(R.id.tv_tc_arrow);
			holder.layout_user = (LinearLayout) convertView.findViewById(R.id.layout_user);
			convertView.setTag(holder);
		} else {
			holder = (TransferPositionViewHolder) convertView.getTag();
		}
		TransferPositionItem item = getItem(position);
		// The label is the trade type text from CommonUtils followed by a full-width colon.
		holder.tv_type.setText(CommonUtils.getTradeType(item
				.getCommissionType())
				+ "：");
		// increased position is shown as rising, decreased as falling
		if (item.getFromPosition() < item.getToPosition()) {
			// Example: 10.00 to 20.00 takes this branch with the up colour and arrow, while an
			// unchanged 15.00 to 15.00 falls into the down branch.
			holder.tv_type.setTextColor(fragment.getResources().getColor(
					R.color.group_profit_up));
			holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(fragment
					.getResources().getDrawable(R.drawable.jiantou_hong), null,
					null, null);
		} else {
			holder.tv_type.setTextColor(fragment.getResources().getColor(
					R.color.group_profit_down));
			holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(fragment
					.getResources().getDrawable(R.drawable.jiantou_lv), null,
					null, null);
		}
		holder.tv_stockname.setText(item.getStockName());
		holder.tv_stockcode.setText("(" + item.getStockCode() + ")");
		// Only month, day and time are shown; the year is left out.
		holder.tv_time.setText(DateUtils.format(item.getConcludeTime(),
				"MM-dd HH:mm:ss"));
		holder.tv_price.setText(fragment.df.format(item.getCommissionPrice()));
		// Both shares get two decimals and a percent sign, e.g. 5 becomes "5.00%".
		holder.tv_from.setText(fragment.df.format(item.getFromPosition()) + "%");
		holder.tv_to.setText(fragment.df.format(item.getToPosition()) + "%");
		// Visibility is set in both branches because a recycled row keeps whatever its last bind
		// left.
		if(fragment.showUser){
			holder.layout_user.setVisibility(View.VISIBLE);
		}else{
			holder.layout_user.setVisibility(View.GONE);
		}
		return convertView;
	}

}
