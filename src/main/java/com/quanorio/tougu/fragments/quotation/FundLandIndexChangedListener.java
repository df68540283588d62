package com.quanorio.tougu.fragments.quotation;

import unnamed.OnIndexChangedListener;
import unnamed.IndexSelectionEvent;

class FundLandIndexChangedListener implements OnIndexChangedListener
{
	final QuotationsFundLandFragment owner;
	FundLandIndexChangedListener(QuotationsFundLandFragment f)
	{
		owner = f;
	}
	@Override
	public void OnSelectedIndexChanged(IndexSelectionEvent args)
	{
		// Passes the selected point's id and data on so the title fields refresh.
		owner.setTitleData(args.getId(), args.getData());	
	}

}
