/*
 * Runs an action on the owning quotation fragment for a confirmed menu index, where the action
 * type says which menu the index came from.
 */
package com.quanorio.tougu.fragments.quotation;

import unnamed.ConfirmChoiceListener;

class ChoiceConfirmListener implements unnamed.ConfirmChoiceListener
{	
	final QuotationsBaseFragment owner;
	final int type;
	ChoiceConfirmListener(QuotationsBaseFragment f, int actionType)
	{
		owner = f;
		type = actionType;
	}
	@Override
	public void onConfirm(int idx)
	{
		// Type 1 is the buy/sell menu; type 2 is alarm, share and add-to-watchlist; any other type
		// or index does nothing.
		if (type == 1) {
			if (idx == 0)
				owner.doStockBuy();
			else if (idx == 1)
				owner.doStockSell();
		} else if (type == 2) {
			if (idx == 0)
				owner.goToAlarm();
			else if (idx == 1)
				owner.doShareOption();
			else if (idx == 2)
				owner.addToMystock();
		}
	}
}
