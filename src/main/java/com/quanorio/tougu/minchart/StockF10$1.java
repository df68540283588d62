/*
 * Runnable that stores a received CommonBody as a StockF10's F10 data and refreshes that object's
 * adapter, or clears the field when the data parsed nothing.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.dataRequest.CommonBody;

import unnamed.F10JasonFactoryData;
import unnamed.StockF10;

public class StockF10$1
  implements Runnable
{
  final StockF10 stockF10;
  final CommonBody data;

  public StockF10$1(StockF10 paramStockF10, CommonBody paramCommonBody)
  {
    this.stockF10 = paramStockF10;
    this.data = paramCommonBody;
  }

  // Keeps the received F10 data only when it parsed at least one item.
  @Override
  public void run()
  {
    // A null body leaves any earlier data in place.
    if (this.data != null)
    {
      // Precondition: the body must be an F10JasonFactoryData, or the cast throws.
      this.stockF10.mF10JasonFactoryData = ((F10JasonFactoryData)this.data);
      if (this.stockF10.mF10JasonFactoryData.paseredItemCount == 0) {
        this.stockF10.mF10JasonFactoryData = null;
      } else {
        this.stockF10.mAdapter.notifyDataSetChanged();
      }
    }
  }
}
