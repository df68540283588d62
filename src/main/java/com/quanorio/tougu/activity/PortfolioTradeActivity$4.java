/*
 * Handles a tap on a stock search result. It resets the activity's form, hides the soft keyboard
 * and the pop-up list, and shows the code/name row in place of the code input. It then fills in
 * the tapped item's code and name and asks the activity to validate that stock.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AdapterView;

import unnamed.AppLogger;
import unnamed.StockSearchItem;

class PortfolioTradeActivity$4
  implements AdapterView.OnItemClickListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$4(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
  {
    // The cast assumes the clicked list's adapter returns StockSearchItem objects, as
    // PopStockListAdapter.getItem does.
    StockSearchItem item = (StockSearchItem)parent.getItemAtPosition(position);
    AppLogger.debug(PortfolioTradeActivity.TAG, "请求验证股票 ->" + item.getStockName() + " | " + item.getStockCode());
    this.activity.reset();
    this.activity.hideSoftInput();
    if (this.activity.popView.getVisibility() == View.VISIBLE)
    {
      this.activity.popView.setVisibility(View.GONE);
      this.activity.holdingList.setVisibility(View.VISIBLE);
    }
    if (this.activity.loWrapCodeName.getVisibility() == View.GONE)
      this.activity.loWrapCodeName.setVisibility(View.VISIBLE);
    if (this.activity.stockCodeInput.getVisibility() == View.VISIBLE)
      this.activity.stockCodeInput.setVisibility(View.GONE);
    this.activity.stockCode.setText(item.getStockCode());
    this.activity.stockName.setText(item.getStockName());
    // This path passes the item's getMarketValue as the third argument, while the holdings click
    // handler passes getMarket.
    this.activity.validStockCode(item.getStockCode(), item.getStockName(), item.getMarketValue());
  }
}
