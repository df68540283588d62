/*
 * Opens the landscape quotation screen when the fund chart is tapped, passing the owning
 * fragment's current stock name, code, market, type, chart style and landscape class.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.activity.quotation.QuotationLandActivity;

import com.quanorio.tougu.stock.StockView;

class FundClickCallback implements StockView.TouchClickListener
{

	final QuotationsFundFragment owner;
	FundClickCallback(QuotationsFundFragment f)
	{
		owner = f;
	}
	@Override
	public void DoClick()
	{
		QuotationLandActivity.launch(owner.getContext(),owner.m_strStockName, owner.m_strStockCode,
				owner.m_strStockMarket, owner.m_strStockType,owner.curDiagramStyle, 
				owner.getLandClass()
				
				);
		
	}

}
