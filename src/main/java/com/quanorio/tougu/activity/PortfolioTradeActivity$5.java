/*
 * Handles a tap on a holding. It sends the holding's code, name and market to validStockCode,
 * resets the list's scroll position by flipping stackFromBottom, and hides the soft keyboard.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;

import unnamed.AppLogger;

class PortfolioTradeActivity$5
  implements AdapterView.OnItemClickListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$5(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
  {
    AppLogger.debug(PortfolioTradeActivity.TAG, "买入持有股票");
    // The cast relies on the holdings adapter, whose getItem returns PortfolioHoldingStock entries
    // from holdList.
    PortfolioHoldingResult.PortfolioHoldingStock holdingStock = (PortfolioHoldingResult.PortfolioHoldingStock)parent.getItemAtPosition(position);
    this.activity.validStockCode(holdingStock.getStockCode(), holdingStock.getStockName(), holdingStock.getMarket());
    // toggling stackFromBottom resets the list's scroll position
    if (!this.activity.holdingList.isStackFromBottom())
      this.activity.holdingList.setStackFromBottom(true);
    // The setting always ends false. Forcing true first means this call is a real change even when
    // the setting was already false.
    this.activity.holdingList.setStackFromBottom(false);
    this.activity.hideSoftInput();
  }
}
