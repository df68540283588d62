/*
 * Draws the bottom axis labels of a chart, with a dotted vertical guide line under each one. The
 * constructor reads the text size from a dimension resource and the style from the Diagram.
 * setDatas and setDrawRect store what drawing needs, and drawTextAndLine does nothing until a draw
 * rect has been set. In this class, draw is empty.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.quanorio.tougu.R;

import java.util.List;

/**
 * 底部坐标类
 */
public class BaseFooter implements IFooter {
	protected Context context;
	protected IStyle style;
	protected float textSize = 20;
	protected List drawDatas;
	protected Rect drawRect;
	protected Diagram diagram;

	public BaseFooter(Context context, Diagram diagram) {
		this.diagram = diagram;
		this.context = context;
		// Replaces the default of 20, so every label is drawn at the resource size.
		textSize = context.getResources().getDimension(R.dimen.text_size_10);
		style = diagram.getStyle();
	}

	public void setDatas(List drawDatas) {
		this.drawDatas = drawDatas;
	}

	public void setDrawRect(Rect drawRect) {
		this.drawRect = drawRect;
	}

	// 绘制底标
	public void draw(Canvas canvas) {

	}

	

	// 根据坐标绘制纵向虚线
	protected void drawPointColLine(Canvas canvas, Paint paint, float x,
			int top, int height) {
		// Draws a 1-pixel segment on each odd row only, which makes the dotted line. For example,
		// top 10 and height 5 visits rows 10 to 14 and draws at rows 11 and 13.
		for (int i = top; i < height + top; i++) {
			if (i % 2 == 1)
				canvas.drawLine(x, i, x, i + 1, paint);
		}
	}

	/**
	 * Sets up the same size as drawTextAndLine, so the width it returns matches the width used for
	 * clamping there.
	 */
	public float getTextWidth(Canvas canvas,String value)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true); // 锯齿不显示
		// 1. 实心，
		paint.setStyle(Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(context.getResources().getColor(R.color.app_lable_text_color));
		return paint.measureText(value);
	}

	// 画文字
	protected void drawTextAndLine(Canvas canvas, String value, float x) {

		if (this.drawRect != null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true); // 锯齿不显示
			// 1. 实心，
			paint.setStyle(Style.FILL);
			paint.setTextSize(textSize);
			paint.setColor(context.getResources().getColor(R.color.app_lable_text_color));

			// Measures the label so it can be centred on x and still stay inside drawRect.
			float w = paint.measureText(value);

			// The label is centred on x when it fits. Otherwise it is pinned to an edge. For
			// example, with left 0, right 300, width 40 and x 10, x - w/2 is -10, so the label is
			// left-aligned at 0.
			if (x - w / 2 > drawRect.left && w / 2 + x < drawRect.right) {
				paint.setTextAlign(Align.CENTER);
				// The baseline is drawRect.top + 18, taken from GUIDTITLESPACE 10 * 2 - 2.
				canvas.drawText(value, x, drawRect.top + ConstData.GUIDTITLESPACE * 2 - 2, paint);
			} else if (x - w / 2 <= drawRect.left) {
				paint.setTextAlign(Align.LEFT);
				canvas.drawText(value, drawRect.left, drawRect.top + ConstData.GUIDTITLESPACE * 2 - 2, paint);
			} else if (w / 2 + x >= drawRect.right) {
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(value, drawRect.right, drawRect.top + ConstData.GUIDTITLESPACE * 2 - 2, paint);
			}
			// Reuses the paint with the style's axis colour so the guide line spans the whole
			// widget rect.
			paint.setColor(style.getChartAxisLineColor());
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				drawPointColLine(canvas, paint, x, diagram.getWidgetRect().top, diagram.getWidgetRect().height());
			} else {
				drawPointColLine(canvas, paint, x, diagram.getWidgetRect().top, diagram.getWidgetRect().height());
			}
		}
	}
}
