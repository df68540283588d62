/*
 * Feeds the holdings list straight from the activity's holdList, reading the count and items on
 * every call. getView inflates trade_stock_hold_simple_item only for new rows and caches their
 * TextViews in a ViewHolder tag. It then fills name, code, market value, profit, amounts and
 * prices from the PortfolioHoldingStock at that position, coloring profit by its sign.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;

import com.quanorio.stock.trade.utils.NumberUtils;

class PortfolioTradeActivity$HoldingListAdapter extends BaseAdapter
{
  final PortfolioTradeActivity activity;
  private LayoutInflater mInflater;

  public PortfolioTradeActivity$HoldingListAdapter(PortfolioTradeActivity activity, Context context)
  {
    super();
    this.activity = activity;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    // holdList must be non-null whenever the list asks for its count.
    return this.activity.holdList.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the PortfolioHoldingStock that PortfolioTradeActivity$5 casts clicked items to.
    return this.activity.holdList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is the position itself, so an item's id changes when holdList is reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PortfolioTradeActivity$HoldingListAdapter$ViewHolder viewHolder;
    if (convertView == null)
    {
      // Inflating with a null parent means the row root's layout params are not resolved against
      // the list.
      convertView = this.mInflater.inflate(R.layout.trade_stock_hold_simple_item, null);
      viewHolder = new PortfolioTradeActivity$HoldingListAdapter$ViewHolder(this);
      viewHolder.stockName = ((TextView)convertView.findViewById(R.id.stock_name));
      viewHolder.stockCode = ((TextView)convertView.findViewById(R.id.stock_code));
      viewHolder.marketValue = ((TextView)convertView.findViewById(R.id.market_value));
      viewHolder.profit = ((TextView)convertView.findViewById(R.id.profit));
      viewHolder.holdCount = ((TextView)convertView.findViewById(R.id.hold_count));
      viewHolder.avaliableCount = ((TextView)convertView.findViewById(R.id.avaliable_count));
      viewHolder.basePrice = ((TextView)convertView.findViewById(R.id.base_price));
      viewHolder.currentPrice = ((TextView)convertView.findViewById(R.id.current_price));
      convertView.setTag(viewHolder);
    }
    else
    {
      // For a recycled row, reuses the holder stored by setTag when the row was first inflated.
      viewHolder = (PortfolioTradeActivity$HoldingListAdapter$ViewHolder)convertView.getTag();
    }
    if (this.activity.holdingList != null)
    {
      // A null entry skips all setText calls, so a recycled row keeps the values of whatever
      // holding it showed before.
      PortfolioHoldingResult.PortfolioHoldingStock holdingStock = this.activity.holdList.get(position);
      if (holdingStock != null)
      {
        viewHolder.stockName.setText(holdingStock.getStockName());
        viewHolder.stockCode.setText(holdingStock.getStockCode());
        // Market value, profit, cost and current price are formatted by formatD3U3, while the
        // counts below are shown as raw numbers through string concatenation.
        viewHolder.marketValue.setText(NumberUtils.formatD3U3(Double.valueOf(holdingStock.getStockValue())));
        viewHolder.profit.setText(NumberUtils.formatD3U3(Double.valueOf(holdingStock.getProfitValue())));
        viewHolder.holdCount.setText("" + holdingStock.getCurrentAmount());
        viewHolder.avaliableCount.setText("" + holdingStock.getCurrentAmount());
        viewHolder.basePrice.setText(NumberUtils.formatD3U3(Double.valueOf(holdingStock.getCostPrice())));
        viewHolder.currentPrice.setText(NumberUtils.formatD3U3(Double.valueOf(holdingStock.getCurrentPrice())));
        // red for gain, green for loss, grey when flat
        if (holdingStock.getProfitValue() > 0.0D)
          viewHolder.profit.setTextColor(this.activity.getResources().getColor(R.color.red));
        else if (holdingStock.getProfitValue() < 0.0D)
          viewHolder.profit.setTextColor(-12075638);
        else
          viewHolder.profit.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
      }
    }
    return convertView;
  }
}
