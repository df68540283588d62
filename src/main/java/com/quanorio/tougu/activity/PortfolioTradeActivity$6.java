/*
 * Lets popStockSearch process a touch while its input type is briefly TYPE_NULL, then restores the
 * saved type. It returns true so no other handler receives the event.
 */
package com.quanorio.tougu.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PortfolioTradeActivity$6
  implements View.OnTouchListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$6(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // handle the touch with input type cleared so the system soft keyboard stays hidden
    int inputType = this.activity.popStockSearch.getInputType();
    this.activity.popStockSearch.setInputType(InputType.TYPE_NULL);
    this.activity.popStockSearch.onTouchEvent(event);
    this.activity.popStockSearch.setInputType(inputType);
    // Puts the cursor at the end of the text, replacing wherever the touch placed it.
    this.activity.popStockSearch.setSelection(this.activity.popStockSearch.getText().length());
    return true;
  }
}
