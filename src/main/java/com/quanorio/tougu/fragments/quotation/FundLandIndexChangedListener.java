/*
 * Passes chart selection changes to the landscape fund fragment so its title row shows the
 * selected point; in net-value mode the selected item must be a KLineData.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;

class FundLandIndexChangedListener implements CustomListening.ISelectedIndexChangedListening
{
	final QuotationsFundLandFragment owner;
	FundLandIndexChangedListener(QuotationsFundLandFragment f)
	{
		owner = f;
	}
	@Override
	public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs args)
	{
		owner.setTitleData(args.getSelectedIndex(), args.getSelectedItem());	
	}

}
