/*
 * Feeds the stock search pop-up list from the activity's searchStock list, reading the count and
 * items on every call. getView inflates trade_pop_stocklist_item only for new rows and keeps their
 * TextViews in a ViewHolder tag. It then shows the StockSearchItem's name, code and trimmed
 * pinyin; refreshData tells the list to reload after searchStock changes.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.StockSearchItem;

class PortfolioTradeActivity$PopStockListAdapter extends BaseAdapter
{
  final PortfolioTradeActivity activity;
  private LayoutInflater mInflater;

  public PortfolioTradeActivity$PopStockListAdapter(PortfolioTradeActivity activity, Context context)
  {
    super();
    this.activity = activity;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    // searchStock must be non-null whenever the list asks for its count.
    return this.activity.searchStock.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the StockSearchItem that PortfolioTradeActivity$4 casts clicked items to.
    return this.activity.searchStock.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PortfolioTradeActivity$PopStockListAdapter$ViewHolder viewHolder;
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(R.layout.trade_pop_stocklist_item, null);
      viewHolder = new PortfolioTradeActivity$PopStockListAdapter$ViewHolder(this);
      viewHolder.stockName = ((TextView)convertView.findViewById(R.id.stock_name));
      viewHolder.stockCode = ((TextView)convertView.findViewById(R.id.stock_code));
      viewHolder.simpleName = ((TextView)convertView.findViewById(R.id.simple_name));
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (PortfolioTradeActivity$PopStockListAdapter$ViewHolder)convertView.getTag();
    }
    if (this.activity.searchStock != null)
    {
      StockSearchItem item = this.activity.searchStock.get(position);
      if (item != null)
      {
        viewHolder.stockName.setText(item.getStockName());
        viewHolder.stockCode.setText(item.getStockCode());
        // getPinyin must return non-null, since trim is called on it directly.
        viewHolder.simpleName.setText(item.getPinyin().trim());
      }
    }
    return convertView;
  }

  /**
   * Call this after changing searchStock so the list reads getCount again and redraws its rows.
   */
  public void refreshData()
  {
    notifyDataSetChanged();
  }
}
