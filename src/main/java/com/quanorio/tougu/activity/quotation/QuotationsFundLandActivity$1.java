/*
 * Forwards a selection change in the landscape net-value chart to setTitleData, passing the
 * selected index and item so the title row shows that point.
 */
package com.quanorio.tougu.activity.quotation;

import unnamed.IndexSelectionEvent;
import unnamed.OnIndexChangedListener;

class QuotationsFundLandActivity$1 implements OnIndexChangedListener {
	final QuotationsFundLandActivity this$0;

	QuotationsFundLandActivity$1(QuotationsFundLandActivity activity) {
		this$0 = activity;
	}

	@Override
	public void OnSelectedIndexChanged(IndexSelectionEvent e) {
		this$0.setTitleData(e.getIndex(), e.getItem());
	}
}
