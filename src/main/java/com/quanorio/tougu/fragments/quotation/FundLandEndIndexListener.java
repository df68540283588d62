package com.quanorio.tougu.fragments.quotation;

import unnamed.EndIndexListener;

class FundLandEndIndexListener implements EndIndexListener
{

	final QuotationsFundLandFragment owner;
	FundLandEndIndexListener(QuotationsFundLandFragment f)
	{
		owner = f;
	}
	@Override
	public void OnEndIndex()
	{
		// Requests the next page only while more net values may remain.
		if (!owner.netValueView.isAllLoaded())
		{
			owner.requestNetValue();
		}
	}

}
