/*
 * Marks day changes under a minute K chart. Starting from the day of the item at getEndIndex(), it
 * walks the visible bars backward and draws a date label and an axis line at each bar whose
 * day-of-month differs from the current reference. The reference then moves to that day.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.NetworkUtils;

/**
 * Title：分钟K底行，在日期变化处绘制刻度<br>
 */
public class KMinuteFooter extends BaseFooter {
	public KMinuteFooter(Context context, Diagram diagram) {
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
		// Only the last two digits of the packed date are compared, so the day-of-month alone
		// decides a change.
		int day = ((KLineData) drawDatas.get(diagram.getEndIndex())).getDate() % 100;
		for (int i = diagram.getEndIndex() - 1; i >= diagram.getStartIndex(); i--) {
			int tday = ((KLineData) drawDatas.get(i)).getDate() % 100;
			if (tday != day) {
				float x = (diagram.getEndIndex() - i) * (diagram.getLineWidth() + diagram.getLineSpace())
						+ diagram.getDrawRect().left + 0.5f * diagram.getLineWidth();
				// Bars whose date is 0 or negative get no label. The reference day is still
				// updated, so the next real bar is compared against them.
				if(((KLineData) drawDatas.get(i)).getDate()>0) {
					String text = NetworkUtils.convertDate(((KLineData) drawDatas.get(i)).getDate());
					paint.measureText(text);
					drawTextAndLine(canvas, text, x);
				}
				day = tday;
			}
		}
	}
}
