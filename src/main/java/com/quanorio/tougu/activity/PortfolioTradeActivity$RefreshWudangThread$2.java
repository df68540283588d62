/*
 * Forwards a quote result to the activity's updateWudangUI handler: a non-null StockPriceInfo goes
 * as what 1 with the info as obj, and a null result goes as what 2 with no obj.
 */
package com.quanorio.tougu.activity;

import android.os.Message;

import com.quanorio.trade.base.FiveOrderOper;
import com.quanorio.trade.base.StockPriceInfo;

class PortfolioTradeActivity$RefreshWudangThread$2 extends FiveOrderOper
{
  final PortfolioTradeActivity$RefreshWudangThread thread;

  PortfolioTradeActivity$RefreshWudangThread$2(PortfolioTradeActivity$RefreshWudangThread thread)
  {
    super();
    this.thread = thread;
  }

  @Override
  public void onSuccess(StockPriceInfo priceInfo)
  {
    Message message;
    if (priceInfo != null)
    {
      // obtainMessage takes a Message from the shared pool, and sendMessage queues it on the
      // handler's thread.
      message = this.thread.activity.updateWudangUI.obtainMessage(1, priceInfo);
      this.thread.activity.updateWudangUI.sendMessage(message);
    }
    else
    {
      message = this.thread.activity.updateWudangUI.obtainMessage(2, null);
      this.thread.activity.updateWudangUI.sendMessage(message);
    }
  }
}
