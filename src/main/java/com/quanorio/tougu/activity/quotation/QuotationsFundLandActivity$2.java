package com.quanorio.tougu.activity.quotation;

import unnamed.EndIndexListener;

class QuotationsFundLandActivity$2 implements EndIndexListener {
	final QuotationsFundLandActivity this$0;

	QuotationsFundLandActivity$2(QuotationsFundLandActivity activity) {
		this$0 = activity;
	}

	/**
	 * Fires when scrolling reaches the oldest loaded item, and fetches the next page from
	 * funNetPriceMaxId.
	 */
	@Override
	public void OnEndIndex() {
		// only page further while the view still expects more data
		if (!this$0.netValueView.isAllLoaded())
			this$0.requestNetValue();
	}
}
