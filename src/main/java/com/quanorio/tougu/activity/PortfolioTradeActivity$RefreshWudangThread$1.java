package com.quanorio.tougu.activity;

class PortfolioTradeActivity$RefreshWudangThread$1
  implements Runnable
{
  final PortfolioTradeActivity$RefreshWudangThread this$1;

  PortfolioTradeActivity$RefreshWudangThread$1(PortfolioTradeActivity$RefreshWudangThread thread)
  {
    this.this$1 = thread;
  }

  /**
   * Runs on the UI thread. checkedStock is read when this runs, not when it was posted.
   */
  @Override
  public void run()
  {
    this.this$1.requestFiveOrder_Http(this.this$1.this$0.checkedStock);
  }
}
