/*
 * Handles clicks on the ten quote rows (buy_five_1..5, sell_five_1..5). It maps the clicked id to
 * that row's price TextView, parses the text, and copies a positive price into the activity's
 * buyPrice field, formatted to two decimals.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.next.NumberUtils;

class PortfolioTradeActivity$9
  implements View.OnClickListener
{
  final PortfolioTradeActivity activity;

  PortfolioTradeActivity$9(PortfolioTradeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    TextView priceView = null;
    // Any other id leaves priceView null, so the click changes nothing.
    switch (view.getId())
    {
    case R.id.buy_five_1:
      priceView = this.activity.buyPrice1;
      break;
    case R.id.buy_five_2:
      priceView = this.activity.buyPrice2;
      break;
    case R.id.buy_five_3:
      priceView = this.activity.buyPrice3;
      break;
    case R.id.buy_five_4:
      priceView = this.activity.buyPrice4;
      break;
    case R.id.buy_five_5:
      priceView = this.activity.buyPrice5;
      break;
    case R.id.sell_five_5:
      priceView = this.activity.sellPrice5;
      break;
    case R.id.sell_five_4:
      priceView = this.activity.sellPrice4;
      break;
    case R.id.sell_five_3:
      priceView = this.activity.sellPrice3;
      break;
    case R.id.sell_five_2:
      priceView = this.activity.sellPrice2;
      break;
    case R.id.sell_five_1:
      priceView = this.activity.sellPrice1;
      break;
    default:
      break;
    }
    if (priceView != null)
    {
      String str = priceView.getText().toString().trim();
      double d = 0.0D;
      try
      {
        // Double.valueOf throws on non-numeric text, and the catch leaves d at 0.
        d = Double.valueOf(str).doubleValue();
      }
      catch (Exception e)
      {
        // not a number: keep 0 so the price is left unchanged
      }
      // Only prices above zero are copied. For example, "12.3" parses to 12.3 and is written with
      // two decimal places, while "0.00" parses to 0 and buyPrice keeps its old value.
      if (d > 0.0D)
        this.activity.buyPrice.setText(NumberUtils.formatDoubleToStr(d, 2));
    }
  }
}
