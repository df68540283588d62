package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AdapterView;

import unnamed.AppLogger;
import unnamed.StockSearchItem;

class PortfolioTradeActivity$4
  implements AdapterView.OnItemClickListener
{
  final PortfolioTradeActivity this$0;

  PortfolioTradeActivity$4(PortfolioTradeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
  {
    StockSearchItem item = (StockSearchItem)parent.getItemAtPosition(position);
    AppLogger.debug(PortfolioTradeActivity.TAG, "请求验证股票 ->" + item.getStockName() + " | " + item.getStockCode());
    this.this$0.reset();
    this.this$0.hideSoftInput();
    if (this.this$0.popView.getVisibility() == 0)
    {
      this.this$0.popView.setVisibility(8);
      this.this$0.holdingList.setVisibility(0);
    }
    if (this.this$0.loWrapCodeName.getVisibility() == 8)
      this.this$0.loWrapCodeName.setVisibility(0);
    if (this.this$0.stockCodeInput.getVisibility() == 0)
      this.this$0.stockCodeInput.setVisibility(8);
    // The code and name views are filled before validation is requested.
    this.this$0.stockCode.setText(item.getStockCode());
    this.this$0.stockName.setText(item.getStockName());
    this.this$0.validStockCode(item.getStockCode(), item.getStockName(), item.getMarketValue());
  }
}
