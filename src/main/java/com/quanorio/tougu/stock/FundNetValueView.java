/*
 * KLineView that swaps in a FundNetValueDiagram and draws only that diagram, without calling the
 * parent's onDraw.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;

public class FundNetValueView extends KLineView {

	public FundNetValueView(Context context, IStyle style) {
		super(context, style);
		kLineDiagram = new FundNetValueDiagram(context, style);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		kLineDiagram.draw(canvas);
	}
}
