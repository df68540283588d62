/*
 * Runs on the UI thread once per refresh cycle and requests a quote for the activity's
 * checkedStock as it stands when this runs.
 */
package com.quanorio.tougu.activity;

class PortfolioTradeActivity$RefreshWudangThread$1
  implements Runnable
{
  final PortfolioTradeActivity$RefreshWudangThread thread;

  PortfolioTradeActivity$RefreshWudangThread$1(PortfolioTradeActivity$RefreshWudangThread thread)
  {
    this.thread = thread;
  }

  @Override
  public void run()
  {
    this.thread.requestFiveOrder_Http(this.thread.activity.checkedStock);
  }
}
