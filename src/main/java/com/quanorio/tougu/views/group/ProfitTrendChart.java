/*
 * Draws the start and end dates along the bottom edge. When points are set, it also scales their
 * yield rates so the span from lowest to highest, always including zero, fills the plot height. It
 * then draws the zero line and strokes the points left to right as one red path. Each setter
 * stores its value and calls invalidate, so onDraw repaints with it.
 */
package com.quanorio.tougu.views.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quanorio.tougu.net.result.zuhe.ProfitLineResult;

import java.util.List;

/**
 * A group's profit trend: the daily yield rates as a line between the start and end dates, with
 * the zero line.
 */
public class ProfitTrendChart extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String startDate = "";
	private String endDate = "";
	private List<ProfitLineResult.DayProfit> points;

	public ProfitTrendChart(Context context) {
		super(context);
	}

	public ProfitTrendChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate == null ? "" : startDate;
		invalidate();
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate == null ? "" : endDate;
		invalidate();
	}

	public void setProfitLineResult(ProfitLineResult result) {
		points = result == null || result.getData() == null ? null : result.getData().getList();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The text size is a tenth of the view height. The plot leaves one text height above it
		// and one and a half below for the date labels.
		float textSize = getHeight() / 10f;
		float top = textSize, bottom = getHeight() - textSize * 1.5f;
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF999999);
		canvas.drawText(startDate, 0, getHeight() - textSize / 3, paint);
		canvas.drawText(endDate, getWidth() - paint.measureText(endDate), getHeight() - textSize / 3, paint);
		// With no points, only the dates are drawn.
		if (points == null || points.isEmpty()) {
			return;
		}
		// Starting both bounds at 0 keeps zero inside the range. For example, yields 2 and 5 give
		// min 0 and max 5.
		float max = 0, min = 0;
		for (ProfitLineResult.DayProfit p : points) {
			max = Math.max(max, p.getYieldrate());
			min = Math.min(min, p.getYieldrate());
		}
		// An all-zero series would give a range of 0, so 1 is used to avoid dividing by zero.
		float range = max - min == 0 ? 1 : max - min;
		// With max 5 and min -5, zero sits halfway between top and bottom.
		float zero = top + (bottom - top) * max / range;
		paint.setStrokeWidth(1);
		canvas.drawLine(0, zero, getWidth(), zero, paint);
		Path path = new Path();
		// A single point gets step 0 and only a moveTo, so no line is stroked.
		float step = points.size() > 1 ? getWidth() / (float) (points.size() - 1) : 0;
		for (int i = 0; i < points.size(); i++) {
			float y = top + (bottom - top) * (max - points.get(i).getYieldrate()) / range;
			if (i == 0) {
				path.moveTo(0, y);
			} else {
				path.lineTo(i * step, y);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(textSize / 4);
		paint.setColor(0xFFF24439);
		canvas.drawPath(path, paint);
	}
}
