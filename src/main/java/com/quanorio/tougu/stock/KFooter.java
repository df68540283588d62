/*
 * Draws the year-month labels under a day K chart, thinning them so they fit the width. It first
 * counts the distinct months among the visible bars and works out how many months to skip between
 * labels. Then it walks the bars backward and labels a bar only when its month is far enough from
 * the last labelled month and its label would not overlap the previous one. Subclasses preset
 * monthCountForDraw, but draw() always recomputes it.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Title：日K底行<br>显示yyyy-MM格式的年月份
 */
public class KFooter extends BaseFooter {
	/**
	 * Minimum month distance between labels. It is overwritten at the start of each draw().
	 */
	protected int monthCountForDraw = 1;

	public KFooter(Context context, Diagram diagram) {
		super(context, diagram);
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawDatas == null || drawDatas.size() == 0)
			return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The starting reference month comes from the item at getEndIndex(), which lies just past
		// the scanned range.
		int year = ((KLineData) drawDatas.get(diagram.getEndIndex())).getDate() / 10000;
		int month = ((KLineData) drawDatas.get(diagram.getEndIndex())).getDate() / 100 % 100;
		float preX = -1;
		float preWidth = -1;
		// 每180像素可显示一个月份标签
		int monthAvailable = Math.max(1, diagram.getWidgetRect().width() / 180);
		Set<Integer> monthsSet = new HashSet<Integer>();
		List<KLineData> tempItems = diagram.getItems();
		for (int i = diagram.getStartIndex(); i < diagram.getEndIndex(); i++) {
			// date / 100 keeps the year and month, so each distinct month in view is counted once.
			monthsSet.add(tempItems.get(i).getDate() / 100);
		}
		// For example, 10 distinct months with 4 slots gives 10 / 4 + 1 = 3, so labels stand at
		// least three months apart.
		monthCountForDraw = monthsSet.size() / monthAvailable + 1;
		for (int i = diagram.getEndIndex() - 1; i >= diagram.getStartIndex(); i--) {
			int tyear = ((KLineData) drawDatas.get(i)).getDate() / 10000;
			int tmonth = ((KLineData) drawDatas.get(i)).getDate() / 100 % 100;
			// The month distance is (year difference × 12) + month difference. Bars closer than
			// monthCountForDraw are skipped, and they do not move the reference month.
			if ((tyear - year) * 12 + tmonth - month < monthCountForDraw)
				continue;
			float x = (diagram.getEndIndex() - i) * (diagram.getLineWidth() + diagram.getLineSpace())
					+ diagram.getWidgetRect().left + 0.5f * diagram.getLineWidth();
			String text = String.format("%d-%02d", tyear, tmonth);
			// 与上一个标签重叠时不绘制
			if (x >= preX + preWidth) {
				preWidth = getTextWidth(canvas, text);
				drawTextAndLine(canvas, text, x);
				preX = x;
			}
			month = tmonth;
			year = tyear;

		}

	}
}
