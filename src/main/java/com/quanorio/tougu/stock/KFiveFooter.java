/*
 * Draws the time axis under a multi-day intraday chart. Scanning the visible bars from the last
 * one back to the first, it places a tick and a label at each bar whose time is an even full hour,
 * and each tick line runs the full height of the diagram. The first label that fits centred gets
 * the full month-day and time format, and any later centred label gets only the time string.
 * Labels that would cross the left or right edge are aligned flush to that edge instead.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.NetworkUtils;

/**
 * Title：5日绘图面板<br>
 */
public class KFiveFooter extends BaseFooter {
	public KFiveFooter(Context context, Diagram diagram) {
		super(context, diagram);
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawDatas == null) return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(style.getChartDateFontSize());
		paint.setTextAlign(Paint.Align.CENTER);
		boolean drawed = false;
		// Scans the visible range backward, from getEndIndex() - 1 down to getStartIndex(), so the
		// "first" full-format label goes to the highest index that fits centred.
		for (int i = diagram.getEndIndex() - 1; i >= diagram.getStartIndex(); i--) {
			int year = ((KLineData) drawDatas.get(i)).getDate() / 10000;
			int month = ((KLineData) drawDatas.get(i)).getDate() / 100 % 100;
			int day = ((KLineData) drawDatas.get(i)).getDate() % 100;
			// Time is packed as hhmm. For example, 1400 gives hour 14 and minute 0 and gets a
			// tick, while 1430 gets no tick.
			int hour = ((KLineData) drawDatas.get(i)).getTime() / 100;
			int minute = ((KLineData) drawDatas.get(i)).getTime() % 100;
			// 每逢整点的偶数小时画刻度
			if (hour % 2 == 0 && minute == 0) {
				// The x offset grows as i falls, one bar pitch (line width plus spacing) per
				// index, starting at the diagram's left edge and centred on the bar.
				float x = (diagram.getEndIndex() - i) * (diagram.getLineWidth() + diagram.getLineSpace())
						+ diagram.getDrawRect().left + 0.5f * diagram.getLineWidth();
				String text = NetworkUtils.convertTime(((KLineData) drawDatas.get(i)).getTime());
				float w = paint.measureText(text);
				paint.setColor(style.getChartDateFontColor());
				if (x - w / 2f > drawRect.left && x + w / 2f < drawRect.right) {
					paint.setTextAlign(Paint.Align.CENTER);
					// The drawed flag makes only one centred label per draw use the long month-day
					// form. Edge-aligned labels never get the long form.
					if(!drawed){
						text = String.format("%d-%02d %02d:%02d", month,day,hour,minute);
						drawed = true;
					}
					canvas.drawText(text, x, drawRect.top + 18, paint);
				} else if (x - w / 2f <= drawRect.left) {
					paint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(text, drawRect.left, drawRect.top + 18, paint);
				} else if (x + w / 2f >= drawRect.right) {
					paint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(text, drawRect.right, drawRect.top + 18, paint);
				}
				// The axis line is drawn for every even-hour bar, even when its label was drawn
				// edge-aligned.
				paint.setColor(style.getChartAxisLineColor());
				canvas.drawLine(x, diagram.getDrawRect().top, x, diagram.getDrawRect().bottom, paint);
			}
		}

	}
}
