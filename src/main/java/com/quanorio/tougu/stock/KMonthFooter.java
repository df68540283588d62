/*
 * Marks year changes under a month K chart. It takes the year of the item at getEndIndex() as the
 * reference and walks the visible bars backward. At each bar whose year differs from the
 * reference, it draws the year and an axis line through drawTextAndLine, then moves the reference
 * to that year.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Title：月K底行<br>
 */
public class KMonthFooter extends BaseFooter {
	public KMonthFooter(Context context, Diagram diagram) {
		super(context, diagram);
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawDatas == null || drawDatas.size() == 0)
			return;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(style.getChartDateFontSize());
		paint.setTextAlign(Paint.Align.CENTER);
		// date / 10000 keeps only the leading year part of the packed date.
		int year = ((KLineData) drawDatas.get(diagram.getEndIndex())).getDate() / 10000;
		for (int i = diagram.getEndIndex() - 1; i >= diagram.getStartIndex(); i--) {
			int tyear = ((KLineData) drawDatas.get(i)).getDate() / 10000;
			if (tyear != year) {
				// The same x formula as the other footers: one bar pitch per index back from
				// getEndIndex(), centred on the bar.
				float x = (diagram.getEndIndex() - i) * (diagram.getLineWidth() + diagram.getLineSpace())
						+ diagram.getDrawRect().left + 0.5f * diagram.getLineWidth();
				String text = String.format("%d", tyear);
				drawTextAndLine(canvas, text, x);
				year = tyear;
			}
		}
	}
}
