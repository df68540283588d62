/*
 * When the landscape net-value chart scrolls to its end, asks the owner for another page of net
 * values, unless the view reports everything loaded.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.stock.CustomListening;

class FundLandEndIndexListener implements CustomListening.IOnEndIndexListener
{

	final QuotationsFundLandFragment owner;
	FundLandEndIndexListener(QuotationsFundLandFragment f)
	{
		owner = f;
	}
	@Override
	public void OnEndIndex()
	{
		if (!owner.netValueView.isAllLoaded())
		{
			owner.requestNetValue();
		}
	}

}
