/*
 * List adapter for the trade detail list that shows each trade's time, price, volume and buy/sell
 * side, with the newest trades first. It reads tradeDetailList and snapshot straight from the
 * activity on every call, so updating those fields and notifying the list is enough to redraw it.
 * Rows are inflated from trademx_item, and their TextViews are cached in a ViewHolder tag.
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

class MinChartActivityNewLand$TradeMxAdapter extends BaseAdapter {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$TradeMxAdapter(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public int getCount() {
        // A null tradeDetailList counts as zero rows, so getView is not asked for any row before
        // data arrives.
        return activity.tradeDetailList == null ? 0 : activity.tradeDetailList.getTradeDetailCount();
    }

    public Object getItem(int position) {
        // No item objects are exposed; rows are bound straight from tradeDetailList.
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MinChartActivityNewLand$TradeMxAdapter$ViewHolder holder = new MinChartActivityNewLand$TradeMxAdapter$ViewHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.trademx_item, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.textView1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.textView2);
            holder.tv_vol = (TextView) convertView.findViewById(R.id.textView3);
            holder.tv_type = (TextView) convertView.findViewById(R.id.textView4);
            convertView.setTag(holder);
        } else
            holder = (MinChartActivityNewLand$TradeMxAdapter$ViewHolder) convertView.getTag();

        // Newest trades first: rows are read from the end of the list
        HqInterface$TradeDetail tradeDetail = activity.tradeDetailList.getTradeDetail(
                activity.tradeDetailList.getTradeDetailCount() - position - 1);
        // With 10 trades, position 0 reads index 9 and position 9 reads index 0.
        if (tradeDetail != null) {
            holder.tv_time.setText(DateUtils.getTime(tradeDetail.getTradeTime()));
            holder.tv_price.setText(StockUtils.PriceDoubleToString(tradeDetail.getTradePx(), 2));
            // Price colour compares the trade against the snapshot's previous close: a higher
            // price uses the up colour, an equal one the neutral colour, and a lower one the down
            // colour.
            if (activity.snapshot != null) {
                if (tradeDetail.getTradePx() > activity.snapshot.getPreClosePx())
                    holder.tv_price.setTextColor(StockUtils.getUpDownColor(1.0D));
                else if (tradeDetail.getTradePx() == activity.snapshot.getPreClosePx())
                    holder.tv_price.setTextColor(StockUtils.getUpDownColor(0.0D));
                else
                    holder.tv_price.setTextColor(StockUtils.getUpDownColor(-1.0D));
            }

            holder.tv_vol.setText(String.valueOf(tradeDetail.getTradeNum()));
            // Any trade type other than Buy is shown as S in the down colour.
            if (tradeDetail.getTradeType() == HqInterface$TradeType.Buy) {
                holder.tv_type.setText("B");
                holder.tv_type.setTextColor(StockUtils.getUpDownColor(1.0D));
            } else {
                holder.tv_type.setText("S");
                holder.tv_type.setTextColor(StockUtils.getUpDownColor(-1.0D));
            }
        }

        return convertView;
    }
}
