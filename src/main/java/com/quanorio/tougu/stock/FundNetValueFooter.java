/*
 * Date footer for the fund net-value chart, a KFooter with fewer month labels.
 */
package com.quanorio.tougu.stock;

import android.content.Context;

public class FundNetValueFooter extends KFooter {

	public FundNetValueFooter(Context context, Diagram diagram) {
		super(context, diagram);
		monthCountForDraw = 2;//只显示两个月份
	}
}
