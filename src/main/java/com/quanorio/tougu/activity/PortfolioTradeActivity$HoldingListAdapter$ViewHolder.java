/*
 * Holds the eight TextViews of one holding row. They are found once in getView and kept as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class PortfolioTradeActivity$HoldingListAdapter$ViewHolder
{
  TextView avaliableCount;
  TextView basePrice;
  TextView currentPrice;
  TextView holdCount;
  TextView marketValue;
  TextView profit;
  TextView stockCode;
  TextView stockName;
  final PortfolioTradeActivity$HoldingListAdapter adapter;

  PortfolioTradeActivity$HoldingListAdapter$ViewHolder(PortfolioTradeActivity$HoldingListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
