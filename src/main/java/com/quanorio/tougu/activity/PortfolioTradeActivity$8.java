/*
 * Hides the custom keyboard when the user starts dragging the list; onScroll is empty.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.AbsListView;

class PortfolioTradeActivity$8
  implements AbsListView.OnScrollListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$8(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * Only SCROLL_STATE_TOUCH_SCROLL acts, so fling and idle leave the keyboard alone. A null
   * m_keyboardLayout is skipped.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // hide the custom keyboard once the user starts touch-scrolling
    if ((scrollState == SCROLL_STATE_TOUCH_SCROLL) && (this.activity.m_keyboardLayout != null) && (this.activity.m_keyboardLayout.getVisibility() == View.VISIBLE))
      this.activity.m_keyboardLayout.setVisibility(View.GONE);
  }
}
