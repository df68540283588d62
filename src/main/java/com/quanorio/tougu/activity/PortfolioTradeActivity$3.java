/*
 * Shows the activity's bmHeader once the list scrolls forward past its first row, and hides it
 * when the list scrolls back with the first visible row at index 0 or 1. Each call compares the
 * current first position against the one from the previous call.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AbsListView;

class PortfolioTradeActivity$3
  implements AbsListView.OnScrollListener
{
  final PortfolioTradeActivity activity;
  /**
   * First visible position from the previous onScroll call. It starts at 0, so the first forward
   * scroll counts as moving down.
   */
  private int lastVisibleItem = 0;

  PortfolioTradeActivity$3(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // show the header when scrolling down, hide it again when scrolling back near the top
    if (this.lastVisibleItem < firstVisibleItem)
    {
      if ((firstVisibleItem > 0) && (this.activity.bmHeader.getVisibility() == View.GONE))
        this.activity.bmHeader.setVisibility(View.VISIBLE);
    }
    else if ((this.lastVisibleItem > firstVisibleItem) && (firstVisibleItem < 2) && (this.activity.bmHeader.getVisibility() == View.VISIBLE))
      this.activity.bmHeader.setVisibility(View.GONE);
    // Stored after the checks so the next call compares against this position. An unchanged
    // position matches neither branch and leaves the header as it is.
    this.lastVisibleItem = firstVisibleItem;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
