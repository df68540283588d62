/*
 * List adapter that shows the activity's trade details, one row per trade, newest first. getCount
 * reads the size of tradeDetailList. getView inflates a row or reuses one, then picks the trade by
 * reversed index. It colors the price against the snapshot's previous close and the type by buy or
 * sell.
 */
package com.quanorio.tougu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;

import com.quanorio.tougu.utils.DateUtils;
import unnamed.StockUtils;

class MinChartActivity$TradeMxAdapter extends BaseAdapter {

	MinChartActivity$TradeMxAdapter(MinChartActivity minchartactivity) {
		super();
		activity = minchartactivity;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not asked for rows before data exists.
		return activity.tradeDetailList != null ? activity.tradeDetailList.getTradeDetailCount() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MinChartActivity$TradeMxAdapter$ViewHolder Viewholder = new MinChartActivity$TradeMxAdapter$ViewHolder(this);
		// New rows store their holder as the view tag, and recycled rows read it back, so
		// findViewById runs once per row view.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.trademx_item,
					null);
			Viewholder.tv_time = (TextView) convertView.findViewById(R.id.textView1);
			Viewholder.tv_price = (TextView) convertView.findViewById(R.id.textView2);
			Viewholder.tv_vol = (TextView) convertView.findViewById(R.id.textView3);
			Viewholder.tv_type = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(Viewholder);
		} else {
			Viewholder = (MinChartActivity$TradeMxAdapter$ViewHolder) convertView.getTag();
		}
		// Newest trade first: rows are shown in reverse order of the list
		HqInterface$TradeDetail tradedetail = activity.tradeDetailList.getTradeDetail(activity.tradeDetailList
				.getTradeDetailCount() - position - 1);
		// With 10 trades, position 0 reads index 9 and position 9 reads index 0. A null detail
		// leaves the row's texts as they were.
		if(tradedetail != null) {
			Viewholder.tv_time.setText(DateUtils.getTime(tradedetail.getTradeTime()));
			Viewholder.tv_price.setText(StockUtils.PriceDoubleToString(tradedetail.getTradePx(), 2));
			// Without a snapshot the price text keeps its previous color.
			if(activity.snapshot != null) {
				// Above the previous close uses the up color (1.0), equal uses 0.0 and below uses
				// -1.
				if(tradedetail.getTradePx() > activity.snapshot.getPreClosePx())
					Viewholder.tv_price.setTextColor(StockUtils.getUpDownColor(1.0D));
				else if(tradedetail.getTradePx() == activity.snapshot.getPreClosePx())
					Viewholder.tv_price.setTextColor(StockUtils.getUpDownColor(0.0D));
				else
					Viewholder.tv_price.setTextColor(StockUtils.getUpDownColor(-1D));
			}
			Viewholder.tv_vol.setText(String.valueOf(tradedetail.getTradeNum()));
			// Any type other than Buy is shown as "S" in the down color.
			if(tradedetail.getTradeType() == HqInterface$TradeType.Buy) {
				Viewholder.tv_type.setText("B");
				Viewholder.tv_type.setTextColor(StockUtils.getUpDownColor(1.0D));
			} else {
				Viewholder.tv_type.setText("S");
				Viewholder.tv_type.setTextColor(StockUtils.getUpDownColor(-1D));
			}
		}
		return convertView;
	}

	final MinChartActivity activity;
}
