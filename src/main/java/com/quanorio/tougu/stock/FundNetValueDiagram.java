/*
 * Net-value chart built on KLineDiagram that draws one polyline of closing values instead of
 * candles, with its own footer and line colour and no moving averages or indicator title. draw
 * paints the frame on drawRect and then, when data is present, the grid, footer, line, axis text
 * and optional cross in that order. While the cross is shown the value range stays at the last
 * computed min and max, so the scale does not shift under the cursor.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class FundNetValueDiagram extends KLineDiagram {

	public FundNetValueDiagram(Context context, IStyle style) {
		super(context, style);
		this.footer = new FundNetValueFooter(context, this);
		this.upPaint_Line.setColor(0xFF6EC3FD);
	}

	@Override
	public void doLayout(int left, int top, int right, int bottom) {
		// Portrait only insets drawRect by 10 px and leaves widgetRect and the footer rectangle
		// unchanged; landscape adds 50 px on the left and reserves a footer strip textHeight + 10
		// px tall below drawRect.
		if(_context.getResources().getConfiguration().orientation==android.content
				.res.Configuration.ORIENTATION_PORTRAIT) {
			drawRect.set(left + 10, top + 10, right - 10, bottom - 10);
		} else {
			drawRect.set(left + 10 + 50, top + 10, right - 10, bottom - 10 - 24);
			footerRect = new Rect(left + 10+50, drawRect.bottom, right - 10, getDrawRect().bottom
					+ textHeight + 10);
			footer.setDrawRect(footerRect);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(style.getChartFrameColor());
		canvas.drawRect(drawRect, paint);

		if (!continueDraw)
			return;
		if (endIndex > 0) {
			if (items.size() == 0) {
				return;
			}
			drawHorizontalLine(canvas);
			footer.draw(canvas);
			drawKLine(canvas);
			drawMALines(canvas);
			drawHorizontalText(canvas);
			if (getShowCross()) {
				drawCross(canvas);
			}
		}
	}
	
	@Override
	protected void drawKLine(Canvas canvas) {
		resetPath();
		int width = getLineWidth();
		int space = 2;
		maxValue = getMaxValue(startIndex, endIndex);
		minValue = getMinValue(startIndex, endIndex);
		for(int i = endIndex - 1; i >= startIndex; i--) {
			// Older items sit further left: item i+1 is one slot left of item i, and item endIndex
			// lands at drawRect.left. items.get(i + 1) reads up to endIndex, so endIndex must be
			// below items.size().
			int xStart = getDrawRect().left + (endIndex - i) * (width + space);
			int xEnd = getDrawRect().left + (endIndex - i - 1) * (width + space);
			int yStart = (int)Coordinate.getYCoordinate(getDrawRect(), 
					((KLineData)items.get(i)).getClose(), maxValue, minValue);
			int yEnd = (int)Coordinate.getYCoordinate(getDrawRect(), 
					((KLineData)items.get(i+1)).getClose(), maxValue, minValue);
			upPath_Line.moveTo(xStart + width * 0.5f, yStart);
			upPath_Line.lineTo(xEnd + width * 0.5f, yEnd);
		}
		
		canvas.drawPath(upPath_Line, upPaint_Line);
	}
	
	@Override
	protected float getMinValue(int startIndex, int endIndex) {
		if(getShowCross()) {
			return minValue;
		} else {
			// kMaxValue holds the running minimum here; the range includes endIndex.
			kMaxValue = Float.MAX_VALUE;
			
			for(int i = startIndex; i <= endIndex; i++) {
				kMaxValue = Math.min(kMaxValue, ((KLineData) items.get(i)).getClose());
			}
			
			return kMaxValue;
		}
	}
	
	@Override
	protected float getMaxValue(int startIndex, int endIndex) {
		if(getShowCross()) {
			return maxValue;
		} else {
			kMaxValue = Float.MIN_VALUE;
			
			for(int i = startIndex; i <= endIndex; i++) {
				kMaxValue = Math.max(kMaxValue, ((KLineData) items.get(i)).getClose());
			}
			
			return kMaxValue;
		}
	}

	@Override
	protected void drawMALines(Canvas canvas) {
	}
	
	@Override
	protected void drawGuidTitle(Canvas canvas) {
	}

}
