/*
 * Caches the name, code and simple-name TextViews of one search result row, stored as the row's
 * tag by PopStockListAdapter.getView.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class PortfolioTradeActivity$PopStockListAdapter$ViewHolder
{
  TextView simpleName;
  TextView stockCode;
  TextView stockName;
  final PortfolioTradeActivity$PopStockListAdapter adapter;

  PortfolioTradeActivity$PopStockListAdapter$ViewHolder(PortfolioTradeActivity$PopStockListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
