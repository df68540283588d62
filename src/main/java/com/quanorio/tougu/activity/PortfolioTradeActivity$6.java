package com.quanorio.tougu.activity;

import android.view.MotionEvent;
import android.view.View;

class PortfolioTradeActivity$6
  implements View.OnTouchListener
{
  final PortfolioTradeActivity this$0;

  PortfolioTradeActivity$6(PortfolioTradeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // handle the touch with input type cleared so the system soft keyboard stays hidden
    int inputType = this.this$0.popStockSearch.getInputType();
    this.this$0.popStockSearch.setInputType(0);
    this.this$0.popStockSearch.onTouchEvent(event);
    this.this$0.popStockSearch.setInputType(inputType);
    // The touch may have moved the cursor, so it is put back at the end of the text.
    this.this$0.popStockSearch.setSelection(this.this$0.popStockSearch.getText().length());
    // Returning true stops the field's own touch handling from running a second time after the
    // manual dispatch.
    return true;
  }
}
