/*
 * Draws a full grey ring, then a red arc from the top, clockwise, sweeping 360 times the share,
 * with a stroke one tenth of the smaller side.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose red arc shows a share (0..1) of the whole grey ring.
 */
public class PercentCircle extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float percent;

	public PercentCircle(Context context) {
		super(context);
	}

	public PercentCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPercent(float percent) {
		// Values are clamped, so 1.3 becomes 1 and -0.2 becomes 0.
		this.percent = Math.max(0, Math.min(1, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		// The oval is inset by half the stroke so the stroke stays inside the view. In a 200 by
		// 200 view, the stroke is 20 and the oval runs from 10 to 190.
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFFF24439);
		// -90 starts at twelve o'clock, and a share of 0.25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360 * percent, false, paint);
	}
}
