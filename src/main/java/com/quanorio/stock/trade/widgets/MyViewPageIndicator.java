package com.quanorio.stock.trade.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trade screens' tabs over a ViewPager: the app's MyViewPageIndicator, under the name the
 * trade layouts and BasePaperActivity use.
 */
public class MyViewPageIndicator extends com.quanorio.tougu.views.MyViewPageIndicator {

	public MyViewPageIndicator(Context context) {
		super(context);
	}

	public MyViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
