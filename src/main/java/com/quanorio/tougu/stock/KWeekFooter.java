package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;

/**
 * @description 周K底行，沿用KFooter的年月格式。
 */
public class KWeekFooter extends KFooter {
	public KWeekFooter(Context context, Diagram diagram) {
		super(context, diagram);
		monthCountForDraw = 3;
	}

	@Override
	public void draw(Canvas canvas) {
		// Landscape sets a 3-month gap; portrait sets 6 when scale is below 0.5 and otherwise
		// sets 3.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			monthCountForDraw = 3;
		}else{
			if (diagram.getScale() < 0.5)
				monthCountForDraw = 6;
			else
				monthCountForDraw = 3;
		}
		super.draw(canvas);
	}
}
