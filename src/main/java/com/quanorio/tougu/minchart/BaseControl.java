package com.quanorio.tougu.minchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws itself in paint(Canvas) with its one Paint g; repaint() asks for a new draw.
 */
public abstract class BaseControl extends View {

	protected Paint g = new Paint();

	public BaseControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void paint(Canvas canvas);

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint(canvas);
	}
}
