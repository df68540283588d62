package com.quanorio.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of the parts' shares (today's fund flows), each slice in its colour, with a legend of the
 * labels, values (in 10,000 yuan) and percentages beside it.
 */
public class PieGraph extends View {

	/**
	 * One slice: colour, value and label.
	 */
	public static class Slice {
		public final int color;
		public final float value;
		public final String label;

		public Slice(int color, float value, String label) {
			this.color = color;
			this.value = value;
			this.label = label;
		}
	}

	private final List<Slice> slices = new ArrayList<Slice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieGraph(Context context) {
		this(context, null);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the slices and redraws; the animate flag is accepted, the pie is drawn at once.
	 */
	public void setData(List<Slice> data, boolean animate) {
		slices.clear();
		slices.addAll(data);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (Slice s : slices) {
			total += Math.max(0, s.value);
		}
		float d = Math.min(getWidth() / 2f, getHeight()) - 8;
		oval.set(8, 8, 8 + d, 8 + d);
		float start = -90;
		float textSize = Math.max(12, d / 10);
		paint.setTextSize(textSize);
		for (int i = 0; i < slices.size(); i++) {
			Slice s = slices.get(i);
			float share = total > 0 ? Math.max(0, s.value) / total : 0;
			paint.setColor(s.color);
			canvas.drawArc(oval, start, share * 360, true, paint);
			start += share * 360;
			float y = 8 + textSize * 1.6f * (i + 1);
			canvas.drawRect(d + 24, y - textSize, d + 24 + textSize, y, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.format("%s %.2f万 %.1f%%", s.label, s.value, share * 100), d + 32 + textSize, y, paint);
		}
	}
}
