package com.quanorio.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars of a value per date (the net inflow of the last days, in 10,000 yuan) around a zero line:
 * inflows up in red, outflows down in green, each with its date under it and its value at its end.
 */
public class Histogram extends View {

	/**
	 * One bar: date label and value.
	 */
	public static class Bar {
		public final String date;
		public final float value;

		public Bar(String date, float value) {
			this.date = date;
			this.value = value;
		}
	}

	private final List<Bar> bars = new ArrayList<Bar>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Histogram(Context context) {
		this(context, null);
	}

	public Histogram(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the bars and redraws; the animate flag is accepted, the bars are drawn at once.
	 */
	public void setData(List<Bar> data, boolean animate) {
		bars.clear();
		bars.addAll(data);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bars.isEmpty()) {
			return;
		}
		float max = 0;
		for (Bar b : bars) {
			max = Math.max(max, Math.abs(b.value));
		}
		float textSize = Math.max(12, getHeight() / 14f);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float zero = getHeight() / 2f, half = zero - textSize * 2.5f, slot = getWidth() / (float) bars.size();
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, zero, getWidth(), zero, paint);
		for (int i = 0; i < bars.size(); i++) {
			Bar b = bars.get(i);
			float x = slot * i + slot / 2, h = max > 0 ? b.value / max * half : 0;
			paint.setColor(b.value >= 0 ? 0xfffb4f54 : 0xff2ecc70);
			canvas.drawRect(x - slot / 4, Math.min(zero, zero - h), x + slot / 4, Math.max(zero, zero - h), paint);
			canvas.drawText(String.format("%.2f", b.value), x, b.value >= 0 ? zero - h - 4 : zero - h + textSize, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(b.date, x, getHeight() - 4, paint);
		}
	}
}
