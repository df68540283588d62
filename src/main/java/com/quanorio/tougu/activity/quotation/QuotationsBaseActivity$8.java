/*
 * Turns a choice from a confirm dialog into an action on the owning quotation screen. For type 1,
 * choice 0 buys and 1 sells; for type 2, choices 0, 1 and 2 open the alarm, share or
 * add-to-watchlist action. Any other type or choice does nothing.
 */
package com.quanorio.tougu.activity.quotation;

import unnamed.ConfirmChoiceListener;

class QuotationsBaseActivity$8 implements ConfirmChoiceListener {
	final QuotationsBaseActivity this$0;
	final int val$type;

	QuotationsBaseActivity$8(QuotationsBaseActivity activity, int type) {
		this$0 = activity;
		val$type = type;
	}

	@Override
	public void onConfirm(int which) {
		if (val$type == 1) {
			if (which == 0) {// 买入

				this$0.doStockBuy();

			} else if (which == 1) {// 卖出

				this$0.doStockSell();
			}
		} else if (val$type == 2) {
			if (which == 0) {// 预警
				this$0.goToAlarm();
			} else if (which == 1) {
				this$0.doShareOption();
			} else if (which == 2) {// 加自选
				this$0.addToMystock();
			}
		}
	}

}
