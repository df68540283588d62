/*
 * Refreshes the quote on a loop: each pass posts PortfolioTradeActivity$RefreshWudangThread$1 to
 * the UI thread, then sleeps ten seconds. Results return through the FiveOrderOper built in the
 * constructor. The thread running this must be passed to setRunningThread so that cancel and
 * refreshNow can interrupt the sleep.
 */
package com.quanorio.tougu.activity;

import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.trade.base.FiveOrderOper;

import unnamed.NetworkUtils;
import unnamed.AppLogger;
import com.quanorio.stock.trade.utils.StringUtils;

class PortfolioTradeActivity$RefreshWudangThread
  implements Runnable
{
  final PortfolioTradeActivity activity;
  /**
   * Checked before each pass; once true, run returns when the current sleep ends or is
   * interrupted.
   */
  boolean canceled;
  FiveOrderOper fiveOrderOper;
  Thread runningThread;
  boolean requesting;

  PortfolioTradeActivity$RefreshWudangThread(PortfolioTradeActivity activity)
  {
    this.activity = activity;
    this.canceled = false;
    this.requesting = false;
    this.fiveOrderOper = new PortfolioTradeActivity$RefreshWudangThread$2(this);
  }

  public void cancel()
  {
    this.canceled = true;
    if (this.runningThread != null)
      this.runningThread.interrupt();
  }

  public boolean isCanceled()
  {
    return this.canceled;
  }

  // interrupting the sleep in run() triggers the next refresh immediately
  public void refreshNow()
  {
    AppLogger.debug(PortfolioTradeActivity.TAG, "结束sleep，执行刷新!");
    if (this.runningThread != null)
      this.runningThread.interrupt();
  }

  @Override
  public void run()
  {
    while (!this.canceled)
    {
      if (!this.requesting)
        this.activity.runOnUiThread(new PortfolioTradeActivity$RefreshWudangThread$1(this));
      else
        AppLogger.warn(PortfolioTradeActivity.TAG, "last request is running!");
      try
      {
        Thread.sleep(10000L);
      }
      catch (InterruptedException e)
      {
        // An interrupt only cuts the sleep short. The loop carries on unless canceled is set,
        // which is how refreshNow gets an early refresh.
        AppLogger.error(PortfolioTradeActivity.TAG, "停止刷新线程！", e);
      }
    }
  }

  public void setRunningThread(Thread runningThread)
  {
    this.runningThread = runningThread;
  }

  final void requestFiveOrder_Http(StockValidResponse.CheckedStock checkedStock)
  {
    // Skips the request when no stock is checked, its code is empty, or there is no network
    // connection.
    if ((checkedStock != null) && (!StringUtils.isEmpty(checkedStock.getStockCode())) && (NetworkUtils.isConnected(this.activity.getContext())))
      this.fiveOrderOper.requestFiveOrder_Http(checkedStock);
  }
}
