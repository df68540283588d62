package com.quanorio.tougu.activity;

import android.view.View;

class PortfolioTradeActivity$7
  implements View.OnClickListener
{
  final PortfolioTradeActivity this$0;

  PortfolioTradeActivity$7(PortfolioTradeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Shows the in-app keyboard. The list scroll listener hides it again.
    this.this$0.m_keyboardLayout.setVisibility(0);
  }
}
