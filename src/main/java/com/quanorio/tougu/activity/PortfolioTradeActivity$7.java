/*
 * Shows m_keyboardLayout, the activity's custom keyboard, whenever the view is clicked; nothing
 * here hides it again.
 */
package com.quanorio.tougu.activity;

import android.view.View;

class PortfolioTradeActivity$7
  implements View.OnClickListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$7(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.m_keyboardLayout.setVisibility(View.VISIBLE);
  }
}
