/*
 * Draws a candlestick chart with 5, 10 and 20 period moving averages over a list of KLineData held
 * newest first, so index 0 is the latest bar. Only the window from startIndex to endIndex is
 * painted: endIndex, the oldest visible bar, sits in the leftmost slot and newer bars follow to
 * the right. caculateDrawCount sizes the window from the draw width and scale, doScroll and doZoom
 * move or resize it, and each change is reported through drawIndexChanged. setItems fills the
 * list, footer, window and MA arrays, and these must exist before draw runs. draw then paints the
 * grid, footer, candles, averages, axis labels and the optional cross in that order.
 */
package com.quanorio.tougu.stock;

import unnamed.ChartEnums;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NetworkUtils;

public class KLineDiagram extends Diagram {
	private Stock.DiagramStyle diagramStyle;
	private Stock.RightStyle rightStyle;
	/**
	 * chartType starts as MA and subChartType as None; setChartType sets subChartType only for
	 * CJDX and otherwise replaces chartType and clears subChartType.
	 */
	private ChartEnums.SubIndicator chartType = ChartEnums.SubIndicator.MA;
	private ChartEnums.SubIndicator subChartType = ChartEnums.SubIndicator.None;
	/**
	 * Used only as the bottom end of the cross's vertical line in drawCross, so setGuidRect must
	 * be called before the cross is shown.
	 */
	private Rect guidRect;
	Path upPath;
	Path downPath;
	Paint upPaint;
	Paint downPaint;

	Path upPath_Line;
	Path downPath_Line;
	Paint upPaint_Line;
	Paint downPaint_Line;

	Path equalPath;
	Paint equalPaint;
	// ma
	Path ma_5_Path;
	Path ma_10_Path;
	Path ma_20_Path;

	Paint ma_5_Paint;
	Paint ma_10_Paint;
	Paint ma_20_Paint;

	Paint floatPaint;
	/**
	 * Maps period 5, 10 or 20 to an array of averages indexed like items. It is filled only by
	 * caculateMAData, so the keys exist only after setItems or setItems_Inc.
	 */
	private HashMap<Integer, float[]> guidItems;
	/**
	 * The strip above the chart where drawGuidTitle writes the MA legend; doLayout sets it to a 24
	 * pixel band starting 10 pixels below the top.
	 */
	private Rect guidTitleRect;

	/**
	 * Number of bar slots in the window, as last computed by caculateDrawCount or doZoom.
	 */
	private int drawCount = 0;
	/**
	 * Added to each bar's slot number in drawKLine; doTouch sets it back to 0.
	 */
	private int diffCount = 0;

	private boolean loading = false;
	/**
	 * Horizontal scroll distance accumulated by doScroll until it amounts to at least one bar
	 * shift.
	 */
	private float distance = 0;
	/**
	 * Null until doLayout runs, so a footer created by setDiagramStyle before layout is handed
	 * null; doLayout passes the real rect later.
	 */
	protected Rect footerRect;
	/**
	 * Price range of the vertical axis, including the moving averages, set in drawKLine;
	 * drawMALines, drawHorizontalText and drawCross read it, so drawKLine must run before them in
	 * each frame.
	 */
	float maxValue = 0, minValue = 0;

	/**
	 * Highest high and lowest low of the visible bars only, without the averages, used to find the
	 * bars that get the max and min price labels.
	 */
	float kMaxValue = 0, kMinValue = 0;

	/**
	 * Last bar passed to setRealTimeData while the list was non-empty.
	 */
	private KLineData currentData = null;
	boolean mIsLocalEnd = true;

	public void setGuidRect(Rect guidRect) {
		this.guidRect = guidRect;
	}

	public Stock.DiagramStyle getDiagramStyle() {
		return diagramStyle;
	}

	/**
	 * Replaces the footer with one matching the new style; the new footer receives no data here,
	 * since footer.setDatas is called only in setItems and setItems_Inc.
	 */
	public void setDiagramStyle(Stock.DiagramStyle diagramStyle) {
		this.diagramStyle = diagramStyle;
		newFooterByDiagramStyle(this.diagramStyle);
	}

	@Override
	public void localPaint() {
		mIsLocalEnd = false;
		mIsLocalEnd = true;
	}

	public int getDrawCount() {
		return drawCount;
	}

	/**
	 * Builds filled paints for candle bodies and stroke paints for wicks, all 2 pixels wide,
	 * taking up, down and equal colours from the style.
	 */
	public KLineDiagram(Context context, IStyle style) {
		super(style, context);
		items = new ArrayList<Object>();
		upPath = new Path();
		downPath = new Path();
		upPaint = new Paint();

		downPaint = new Paint();
		/**
		 * 实心柱子
		 */
		upPaint.setColor(this.style.getChartUpColor());
		upPaint.setStyle(Style.FILL);
		upPaint.setAntiAlias(true);
		upPaint.setStrokeWidth(2);

		downPaint.setColor(this.style.getChartDownColor());
		downPaint.setStyle(Style.FILL);
		downPaint.setAntiAlias(true);
		downPaint.setStrokeWidth(2);

		/**
		 * 线
		 */
		upPath_Line = new Path();
		downPath_Line = new Path();
		upPaint_Line = new Paint();

		downPaint_Line = new Paint();
		upPaint_Line.setColor(this.style.getChartUpColor());
		upPaint_Line.setStyle(Style.STROKE);
		upPaint_Line.setAntiAlias(true);
		upPaint_Line.setStrokeWidth(2);

		downPaint_Line.setColor(this.style.getChartDownColor());
		downPaint_Line.setStyle(Style.STROKE);
		downPaint_Line.setAntiAlias(true);
		downPaint_Line.setStrokeWidth(2);

		equalPath = new Path();
		equalPaint = new Paint();
		equalPaint.setAntiAlias(true);
		equalPaint.setStyle(Style.STROKE);
		equalPaint.setColor(this.style.getChartEqualColor());
		equalPaint.setStrokeWidth(2);

		// Default footer used until setDiagramStyle picks one for the bar period.
		footer = new KFooter(context, this);
		ma_5_Path = new Path();
		ma_10_Path = new Path();
		ma_20_Path = new Path();

		ma_5_Paint = new Paint();
		ma_5_Paint.setAntiAlias(true);
		// getMaGuideColor must return at least three colours: index 0 is used for MA5, 1 for MA10
		// and 2 for MA20, the same order drawGuidTitle uses for its legend.
		ma_5_Paint.setColor(this.style.getMaGuideColor()[0]);
		ma_5_Paint.setStyle(Style.STROKE);
		ma_5_Paint.setStrokeWidth(2);

		ma_10_Paint = new Paint();
		ma_10_Paint.setAntiAlias(true);
		ma_10_Paint.setColor(this.style.getMaGuideColor()[1]);
		ma_10_Paint.setStyle(Style.STROKE);
		ma_10_Paint.setStrokeWidth(2);

		ma_20_Paint = new Paint();
		ma_20_Paint.setAntiAlias(true);
		ma_20_Paint.setColor(this.style.getMaGuideColor()[2]);
		ma_20_Paint.setStyle(Style.STROKE);
		ma_20_Paint.setStrokeWidth(2);

		guidItems = new HashMap<Integer, float[]>();
		floatPaint = new Paint();
		floatPaint.setColor(CustomColor.FLOATWINDOWCOLOR);
		guidTitleRect = new Rect();
	}

	/**
	 * Returns the draw rect extended upward to the top of the legend strip, keeping the draw
	 * rect's bottom.
	 */
	@Override
	public Rect getRectWithTitle() {
		Rect rect = new Rect();
		rect.set(guidTitleRect.left, guidTitleRect.top, guidTitleRect.right,
				this.getDrawRect().bottom);
		return rect;
	}

	public Stock.RightStyle getRightStyle() {
		return rightStyle;
	}

	public void setRightStyle(Stock.RightStyle rightStyle) {
		this.rightStyle = rightStyle;
	}

	/**
	 * 主图指标。CJDX 只作附加的一层，保留原主图指标；其它值取代主图指标并去掉附加的一层。
	 */
	public void setChartType(ChartEnums.SubIndicator type) {
		if (type == ChartEnums.SubIndicator.CJDX) {
			subChartType = type;
		} else {
			chartType = type;
			subChartType = ChartEnums.SubIndicator.None;
		}
	}

	public ChartEnums.SubIndicator getChartType() {
		return chartType;
	}

	public ChartEnums.SubIndicator getSubChartType() {
		return subChartType;
	}

	/**
	 * One-minute, year and any other style not listed fall through to the plain KFooter; hour and
	 * half-hour bars share KMinuteFooter.
	 */
	private void newFooterByDiagramStyle(Stock.DiagramStyle diagramStyle) {
		switch (diagramStyle) {
		case KLine_Five_Minute:
			this.footer = new KFiveFooter(_context, KLineDiagram.this);
			break;
		case KLine_Day:
			this.footer = new KFooter(_context, KLineDiagram.this);
			break;
		case KLine_Week:
			this.footer = new KWeekFooter(_context, KLineDiagram.this);
			break;
		case KLine_Month:
			this.footer = new KMonthFooter(_context, KLineDiagram.this);
			break;
		case KLine_Hour:
		case KLine_Half_Hour:
			this.footer = new KMinuteFooter(_context, KLineDiagram.this);
			break;
		default:
			this.footer = new KFooter(_context, KLineDiagram.this);
			break;
		}

		this.footer.setDrawRect(footerRect);
	}

	/**
	 * drawKLine rebuilds every path from scratch each frame, so without this reset the bars from
	 * earlier frames would pile up in the paths.
	 */
	protected void resetPath() {
		this.upPath.reset();
		this.upPath_Line.reset();
		this.downPath.reset();
		this.downPath_Line.reset();
		this.equalPath.reset();
		this.ma_5_Path.reset();
		this.ma_10_Path.reset();
		this.ma_20_Path.reset();
	}

	/**
	 * Runs the same sequence as the non-empty branch of draw, but without the empty-list and
	 * endIndex checks.
	 */
	private void drawLines(Canvas canvas) {
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Rect rect = new Rect();
			rect.set(guidTitleRect.left, guidTitleRect.top, guidTitleRect.right,
					this.getDrawRect().bottom);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(style.getChartFrameColor());
			this.drawGuidTitle(canvas);
		}
		this.drawHorizontalLine(canvas);
		this.footer.draw(canvas);
		this.drawKLine(canvas);
		this.drawMALines(canvas);
		this.drawHorizontalText(canvas);
		if (getShowCross()) {
			this.drawCross(canvas);
		}

	}

	/**
	 * Later steps paint over earlier ones: grid lines first, then footer, candles, averages on top
	 * of candles, axis text, and the cross last.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// With no items, the no-data view is shown only once mHasInit is set; reset clears that
		// flag, so a reset chart stays blank.
		if (items.size() == 0) {
			if (mHasInit) {
				drawNoData(canvas);
			}
		} else if (endIndex >= 0) {
			if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Rect rect = new Rect();
				rect.set(guidTitleRect.left, guidTitleRect.top,
						guidTitleRect.right, this.getDrawRect().bottom);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Style.FILL);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(style.getChartFrameColor());
				this.drawGuidTitle(canvas);
			}
			this.drawHorizontalLine(canvas);
			this.footer.draw(canvas);
			this.drawKLine(canvas);
			this.drawMALines(canvas);
			this.drawHorizontalText(canvas);
			if (getShowCross()) {
				this.drawCross(canvas);
			}
		}
	}

	protected void drawKLine(Canvas canvas) {
		// maxValue and minValue are computed from the whole window before any bar is placed, so
		// every bar in the frame shares one scale.
		this.resetPath();
		int lineWidth = getLineWidth();
		float maxY = -1, minY = -1;
		int maxX = -1, minX = -1;
		maxValue = this.getMaxValue(startIndex, endIndex);
		minValue = this.getMinValue(startIndex, endIndex);
		for (int index = endIndex; index >= startIndex; index--) {
			float open = ((KLineData) items.get(index)).getOpen();
			float close = ((KLineData) items.get(index)).getClose();
			float preclose = ((KLineData) items.get(index)).getPreClose();
			float opencoord = Coordinate.getYCoordinate(this.getDrawRect(),
					open, this.maxValue, this.minValue);
			float closecoord = Coordinate.getYCoordinate(this.getDrawRect(),
					close, this.maxValue, this.minValue);
			float high_coord = Coordinate.getYCoordinate(this.getDrawRect(),
					((KLineData) items.get(index)).getHigh(), this.maxValue,
					this.minValue);
			float low_coord = Coordinate.getYCoordinate(this.getDrawRect(),
					((KLineData) items.get(index)).getLow(), this.maxValue,
					this.minValue);
			// Slot 0 is the left edge and holds endIndex. With lineWidth 8, each slot is 10 pixels
			// wide, so the bar at index endIndex - 3 starts at left + 30.
			int currentIndex = this.endIndex - index + diffCount;
			float startX = getDrawRect().left + (lineWidth + 2) * currentIndex;
			// When close is above open the body runs from close y down to open y. If that gap is
			// under a pixel, open y is pushed 1 pixel below close so the body is still visible.
			if (close > open) {
				if (Math.abs(opencoord - closecoord) < 1) {
					opencoord = closecoord + 1f;
				}
				// Bodies are only collected into the path here and filled after the loop, while
				// wicks are drawn at once, from high to the body top and from low to the body
				// bottom.
				upPath.addRect(startX, closecoord, startX + lineWidth,
						opencoord, Direction.CCW);
				if (((KLineData) items.get(index)).getHigh() > close) {
					// 最高点有长针
					canvas.drawLine(startX + lineWidth * 0.5f, high_coord,
							startX + lineWidth * 0.5f, closecoord, upPaint_Line);
				}
				if (((KLineData) items.get(index)).getLow() < open) {
					// 最低点有长针
					canvas.drawLine(startX + lineWidth * 0.5f, low_coord,
							startX + lineWidth * 0.5f, opencoord, upPaint_Line);
				}
			} else if (open > close) {
				if (Math.abs(opencoord - closecoord) < 1) {
					closecoord = opencoord + 1f;
				}
				// For a falling bar, open is the upper edge of the body and close the lower one; a
				// body under a pixel high is stretched 1 pixel down from open.
				downPath.addRect(startX, opencoord, startX + lineWidth,
						closecoord, Direction.CCW);
				if (((KLineData) items.get(index)).getHigh() > open) {
					canvas.drawLine(startX + lineWidth * 0.5f, high_coord,
							startX + lineWidth * 0.5f, opencoord, downPaint_Line);
				}
				if (((KLineData) items.get(index)).getLow() < close) {
					canvas.drawLine(startX + lineWidth * 0.5f, low_coord,
							startX + lineWidth * 0.5f, closecoord,
							downPaint_Line);
				}
			} else { // 开盘价与收盘价一致,可能是涨停价，跌停价，也可能是基准线
				// When open equals close there is no body. A full wick from high to low is drawn
				// in the up colour when close beats preclose and in the down colour otherwise.
				if (high_coord != low_coord) {// 有影线
					if (close > preclose) {// 收盘大于昨收价，画上涨影线
						canvas.drawLine(startX + lineWidth * 0.5f, high_coord,
								startX + lineWidth * 0.5f, low_coord,
								upPaint_Line);
					} else {
						// 收盘不高于昨收价，画下跌影线
						canvas.drawLine(startX + lineWidth * 0.5f, low_coord,
								startX + lineWidth * 0.5f, high_coord,
								downPaint_Line);
					}
				}
				equalPath.moveTo(startX, opencoord);
				equalPath.lineTo(startX + lineWidth, closecoord);
				// 绘制k线图中间的竖线
				float _top = Coordinate.getYCoordinate(this.getDrawRect(),
						((KLineData) items.get(index)).getHigh(), this.maxValue,
						this.minValue);
				equalPath.moveTo(startX + lineWidth * 0.5f, _top);
				equalPath.lineTo(startX + lineWidth * 0.5f, opencoord);
				float _bottom = Coordinate.getYCoordinate(this.getDrawRect(),
						((KLineData) items.get(index)).getLow(), this.maxValue,
						this.minValue);
				// The flat bar gets a horizontal tick a bar wide. If open is at or above preclose
				// the tick is in the up colour, at the high, or at the low when high equals low;
				// otherwise it is in the down colour at the low.
				if (open >= preclose) {
					if (((KLineData) items.get(index)).getHigh() == ((KLineData) items
							.get(index)).getLow()) {
						canvas.drawLine(startX, _bottom, startX + 1 * lineWidth,
								_bottom, upPaint_Line);
					} else {
						float highY = Coordinate.getYCoordinate(this.getDrawRect(),
								((KLineData) items.get(index)).getHigh(), this.maxValue,
								this.minValue);
						canvas.drawLine(startX, highY, startX + 1 * lineWidth,
								highY, upPaint_Line);
					}
				} else {
					canvas.drawLine(startX, _bottom, startX + 1 * lineWidth,
							_bottom, downPaint_Line);
				}
			}
			float high = ((KLineData) items.get(index)).getHigh();
			float low = ((KLineData) items.get(index)).getLow();
			// 最高价和最低价在同一根k线时只标注最高价
			if (high == kMaxValue) {
				maxX = (int) startX;
				maxY = high_coord;
			} else if (low == kMinValue) {
				minX = (int) startX;
				minY = Coordinate.getYCoordinate(this.getDrawRect(),
						((KLineData) items.get(index)).getLow(),
						this.maxValue, this.minValue);
			}
		}
		// Bodies are filled after all wicks are drawn, so they sit on top of any wick pixels they
		// share.
		canvas.drawPath(upPath, upPaint);
		canvas.drawPath(downPath, downPaint);
		// The max and min price labels are drawn only in landscape.
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawMaxMinValue(canvas, maxX, minX, maxY, minY);
		}
	}

	/**
	 * Labels the highest high and lowest low beside their bars, flipping a label to the bar's left
	 * side when it would pass the right edge of the draw rect.
	 */
	private void drawMaxMinValue(Canvas canvas, int maxX, int minX, float maxY,
			float minY) {

		int lineWidth = getLineWidth();
		// maxX stays -1 when no visible bar matched kMaxValue, which skips the label.
		if (maxX > 0) {
			Paint paint = new Paint();
			paint.setTextSize(this.textSize);
			String maxValue = NetworkUtils
					.FormatFloat(kMaxValue, digitNum);
			float maxValueWidth = paint.measureText(maxValue);
			// The label starts 10 pixels right of the bar's centre plus 2. For example, with maxX
			// 500, lineWidth 8 and text 40 wide it spans 516 to 556; if the right edge is 550 it
			// flips to span 456 to 496.
			RectF rectF = new RectF(maxX + 10 + lineWidth * 0.5f + 2, maxY,
					maxX + 10 + lineWidth * 0.5f + 2 + maxValueWidth, maxY + 15);
			if (rectF.right > getDrawRect().right) {
				rectF.set(maxX + lineWidth * 0.5f + 2 - 10 - maxValueWidth,
						maxY, maxX + lineWidth * 0.5f + 2 - 10, maxY + 15);
			}
			// A label on the right gets a 10 pixel tick to its left and a flipped one gets a tick
			// to its right, pointing back toward the bar. The tick is drawn before the colour is
			// set, so it uses the Paint default of black.
			if (rectF.right >= maxX) {
				canvas.drawLine(rectF.left - 10, rectF.top + 2, rectF.left, rectF.top + 2, paint);// 短横线
			} else {
				canvas.drawLine(rectF.right, rectF.top + 2, rectF.right + 10, rectF.top + 2, paint);
			}
			paint.setColor(style.getChartRuleTextColor());
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);

			canvas.drawText(maxValue, rectF.left, rectF.bottom, paint);

		}
		if (minX > 0) {
			Paint paint = new Paint();
			paint.setTextSize(this.textSize);
			String minValue = NetworkUtils
					.FormatFloat(kMinValue, digitNum);
			float minValueWidth = paint.measureText(minValue);
			// The min label sits above minY, and its text baseline is 10 pixels below that box, at
			// minY + 10.
			RectF rectF = new RectF(minX + 10 + lineWidth * 0.5f + 2, minY
					- 15, minX + 10 + lineWidth * 0.5f + 2 + minValueWidth,
					minY);
			if (rectF.right > getDrawRect().right) {
				rectF.set(
						minX + lineWidth * 0.5f - minValueWidth - 10,
						minY - 15, minX + lineWidth * 0.5f - 10, minY);

			}
			if (rectF.right >= minX) {
				canvas.drawLine(rectF.left - 10, rectF.bottom - 3, rectF.left, rectF.bottom - 3, paint);// 短横线
			} else {
				canvas.drawLine(rectF.right, rectF.bottom - 3, rectF.right + 10, rectF.bottom - 3, paint);
			}

			paint.setColor(style.getChartRuleTextColor());
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);

			canvas.drawText(minValue, rectF.left, rectF.bottom + 10, paint);

		}
	}

	/**
	 * Draws five horizontal grid lines at quarter heights of the draw rect, stopping 10 pixels
	 * short of the right edge.
	 */
	protected void drawHorizontalLine(Canvas canvas) {
		Rect child = this.getDrawRect();
		// Integer division, so for a height of 203 rh is 50 and the bottom line falls at top + 200
		// rather than on the bottom edge.
		int rh = child.height() / 4;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(style.getChartAxisLineColor());
		for (int i = 0; i < 5; i++) {
			this.drawPointRowLine(canvas, paint, child.left, child.top + i * rh,
					child.right - 10);
		}
	}

	protected void drawHorizontalText(Canvas canvas) {
		Rect child = this.getDrawRect();
		// child.height() / 4 is integer division done before the float conversion, so labels line
		// up with the integer grid rows of drawHorizontalLine.
		float rh = child.height() / 4;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// In landscape the labels are right-aligned and drawn 4 pixels left of the chart, inside
		// the 90 pixel margin doLayout reserves; in portrait they go inside the chart,
		// left-aligned.
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			paint.setTextAlign(Align.RIGHT);

		} else {
			paint.setTextAlign(Align.LEFT);
		}
		paint.setTextSize(_context.getResources().getDimension(
				R.dimen.text_size_10));
		int digitNum = this.digitNum;
		// Step between grid rows. For max 12 and min 10 it is 0.5, giving labels 12, 11.5, 11,
		// 10.5 and 10.
		float temp = (this.maxValue - this.minValue) / 4.0f;
		// Portrait shows only two labels: maxValue at the top and minValue just above the bottom
		// edge.
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			String value = NetworkUtils.FormatFloat(
					this.maxValue, digitNum);
			float maxWidth = paint.measureText(value);

			Rect rect = new Rect(child.left, child.top - 9, (int) (child.left
					+ maxWidth + 2), child.top + 9);

			paint.setStyle(Style.FILL);
			paint.setColor(_context.getResources().getColor(
					R.color.app_lable_text_color));
			canvas.drawText(value, child.left + 4, child.top
					+ this.textHeight, paint);

			value = NetworkUtils.FormatFloat(
					this.minValue, digitNum);
			maxWidth = paint.measureText(value);
			Rect rect1 = new Rect(child.left,
					(int) (child.top + rh * 5 - 9), (int) (child.left
							+ maxWidth + 2), (int) (child.top + rh * 5 + 9));

			canvas.drawText(value, child.left + 4, child.bottom
					- 2, paint);
		} else {
			float value;
			// Prices above 999 are printed without decimals in landscape, keeping the labels
			// inside the left margin.
			if (this.minValue > 999) {
				digitNum = 0;

			}
			for (int i = 0; i < 5; i++) {
				// The last row takes minValue directly instead of max - 4 * step.
				if (i == 4) {
					value = this.minValue;
				} else {
					value = this.maxValue - i * temp;
				}
				String str = NetworkUtils.FormatFloat(
						value, digitNum);
				float maxWidth = paint.measureText(str);

				Rect rect = new Rect(child.left, (int) (child.top + rh * i - 9),
						(int) (child.left + maxWidth + 2),
						(int) (child.top + rh * i + 9));
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(_context.getResources().getColor(
						R.color.app_lable_text_color));
				if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// The 18 pixel rect is centred on grid row i, so the baseline lands 6 pixels
					// below the grid line.
					canvas.drawText(str, child.left - 4, rect.top
							+ rect.height() / 2 + 6, paint);
				} else {
					canvas.drawText(str, child.left + 4, rect.top
							+ rect.height() / 2 + 6, paint);
				}
			}
		}
	}

	/**
	 * Draws only the MA5 line, linking each bar's average to the next older bar's average. It
	 * stops at the sixth newest-from-oldest index, so it ends one bar earlier than the MA5 part of
	 * drawMALines.
	 */
	protected void drawM5Line(Canvas canvas) {
		int lineWidth = getLineWidth();
		float[] ma_5 = guidItems.get(5);
		float[] ma_10 = guidItems.get(10);
		float[] ma_20 = guidItems.get(20);
		ma_5_Paint.setAntiAlias(true);
		ma_5_Paint.setStyle(Style.FILL);
		for (int i = endIndex - 1; i >= startIndex; i--) {
			int startx = (this.endIndex - i - 1) * (lineWidth + 2)
					+ this.getDrawRect().left;
			int endx = (this.endIndex - i) * (lineWidth + 2)
					+ this.getDrawRect().left;
			// items.size() - 6 is the cutoff; for 100 items the loop breaks once i reaches 94.
			if (i >= this.items.size() - 6)
				break;
			float start_y = Coordinate.getYCoordinate(this.getDrawRect(),
					ma_5[i + 1], this.maxValue, this.minValue);
			float end_y = Coordinate.getYCoordinate(this.getDrawRect(),
					ma_5[i], this.maxValue, this.minValue);
			canvas.drawLine(startx + lineWidth * 0.5f,
					Math.max(start_y, this.getDrawRect().top), endx + lineWidth
							* 0.5f, Math.max(end_y, this.getDrawRect().top),
					ma_5_Paint);
		}
		canvas.drawPath(ma_5_Path, ma_5_Paint);
	}

	/**
	 * Draws the MA5, MA10 and MA20 polylines across the window, one segment per pair of
	 * neighbouring bars, reading the shared maxValue and minValue scale.
	 */
	protected void drawMALines(Canvas canvas) {
		int lineWidth = getLineWidth();
		float[] ma_5 = guidItems.get(5);
		float[] ma_10 = guidItems.get(10);
		float[] ma_20 = guidItems.get(20);
		// Each segment runs from item i + 1 in slot endIndex - i - 1 to item i in the next slot to
		// the right, both at bar centres. Starting at endIndex - 1 keeps i + 1 inside the window.
		for (int i = endIndex - 1; i >= startIndex; i--) {
			int startx = (this.endIndex - i - 1) * (lineWidth + 2)
					+ this.getDrawRect().left;
			int endx = (this.endIndex - i) * (lineWidth + 2)
					+ this.getDrawRect().left;
			// For MA N a segment is drawn only while i < size - N, so the N - 1 oldest bars never
			// get an endpoint. For 100 items, MA5 reaches item 95, which has five closes from 95
			// to 99.
			if (i < this.items.size() - 5) {
				float start_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_5[i + 1], this.maxValue, this.minValue);
				float end_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_5[i], this.maxValue, this.minValue);
				// Math.max only keeps points from rising above the top edge; points below the
				// chart are not clamped.
				canvas.drawLine(startx + lineWidth * 0.5f,
						Math.max(start_y, this.getDrawRect().top), endx
								+ lineWidth * 0.5f,
						Math.max(end_y, this.getDrawRect().top), ma_5_Paint);
			}
			if (i < this.items.size() - 10) {
				float start_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_10[i + 1], this.maxValue, this.minValue);
				float end_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_10[i], this.maxValue, this.minValue);
				canvas.drawLine(startx + lineWidth * 0.5f, Math.max(start_y,
						this.getDrawRect().top), endx + lineWidth * 0.5f,
						Math.max(end_y, this.getDrawRect().top), ma_10_Paint);
			}
			if (i < this.items.size() - 20) {
				float start_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_20[i + 1], this.maxValue, this.minValue);
				float end_y = Coordinate.getYCoordinate(this.getDrawRect(),
						ma_20[i], this.maxValue, this.minValue);
				canvas.drawLine(startx + lineWidth * 0.5f,
						Math.max(start_y, this.getDrawRect().top), endx
								+ lineWidth * 0.5f,
						Math.max(end_y, this.getDrawRect().top), ma_20_Paint);
			}
		}
	}

	/**
	 * Writes MA5, MA10 and MA20 values for the bar under the cross, or for the newest bar when the
	 * cross is hidden, since currentIndex is then -1 and is raised to 0.
	 */
	protected void drawGuidTitle(Canvas canvas) {
		this.caculateCurrentIndex(currentPos.getX());

		int current = currentIndex < 0 ? 0 : currentIndex;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(style.getMaGuideColor()[0]);
		paint.setAntiAlias(true);
		paint.setTextSize(NetworkUtils
				.dip2px(_context, style.getMaFontSize()));
		FontMetricsInt metricsInt = paint.getFontMetricsInt();
		// Centres the text vertically in the strip. For a 24 pixel strip at top 10 with font top
		// -18 and bottom 4, the baseline is 10 + (24 - 22) / 2 + 18 = 29.
		int baseLine = this.guidTitleRect.top
				+ (this.guidTitleRect.bottom - this.guidTitleRect.top
						- metricsInt.bottom + metricsInt.top) / 2
				- metricsInt.top;
		// When the cross is in the left half of the chart, the legend is right-aligned at the
		// strip's right end, listing MA20, MA10 and MA5 from right to left. Otherwise it starts at
		// the left end, so it stays clear of the cross.
		if (!(currentPos.getX() <= 0
				|| currentPos.getX() > (this.getDrawRect().left + this
						.getDrawRect().right) / 2)) {
			paint.setTextAlign(Align.RIGHT);
			paint.setColor(style.getMaGuideColor()[2]);
			// Only the MA20 array's length is checked before all three arrays are indexed at
			// current.
			if (guidItems.get(20).length > current) {
				String text = "";
				// A zero average is shown as "--" instead of 0.00.
				if (guidItems.get(20)[current] == 0) {
					text = "•MA20:--";
				} else {
					text = String.format(
							"•MA20:%.2f",
							guidItems.get(20)[current]);
				}
				canvas.drawText(text, guidTitleRect.right - 5, baseLine, paint);
				paint.setColor(style.getMaGuideColor()[1]);
				// Each earlier item's width plus 10 pixels is added to the offset, so labels sit
				// about 5 pixels apart after the 5 pixel inset.
				float x = paint.measureText(text) + 5 * 2;
				if (guidItems.get(10)[current] == 0) {
					text = "•MA10:--";
				} else {
					text = String.format(
							"•MA10:%.2f",
							guidItems.get(10)[current]);
				}
				canvas.drawText(text, guidTitleRect.right - x, baseLine, paint);
				paint.setColor(style.getMaGuideColor()[0]);
				float y = x + paint.measureText(text) + 5 * 2;
				if (guidItems.get(5)[current] == 0) {
					text = "•MA5:--";
				} else {
					text = String.format("•MA5:%.2f",
							guidItems.get(5)[current]);
				}
				canvas.drawText(text, guidTitleRect.right - y, baseLine, paint);
			}
		} else {
			if (guidItems.get(20).length > current) {
				paint.setTextAlign(Align.LEFT);
				String text = "";
				if (guidItems.get(5)[current] == 0) {
					text = "•MA5:--";
				} else {
					text = String.format("•MA5:%.2f",
							guidItems.get(5)[current]);
				}
				canvas.drawText(text, guidTitleRect.left + 5, baseLine, paint);
				paint.setColor(style.getMaGuideColor()[1]);
				float x = paint.measureText(text) + 5 * 2;
				if (guidItems.get(10)[current] == 0) {
					text = "•MA10:--";
				} else {
					text = String.format("•MA10:%.2f",
							guidItems.get(10)[current]);
				}
				canvas.drawText(text, guidTitleRect.left + x, baseLine, paint);
				paint.setColor(style.getMaGuideColor()[2]);
				float y = x + paint.measureText(text) + 5 * 2;
				if (guidItems.get(20)[current] == 0) {
					text = "•MA20:--";
				} else {
					text = String.format(
							"•MA20:%.2f",
							guidItems.get(20)[current]);
				}
				canvas.drawText(text, guidTitleRect.left + y, baseLine, paint);
			}
		}
	}

	/**
	 * Draws the crosshair: a horizontal line at the touch y, a vertical line through the centre of
	 * the touched bar, and a date label for intraday styles. It then boxes, in the left margin,
	 * the price that the touch y maps to, and ends by storing the touched bar as currentIndex.
	 */
	protected void drawCross(Canvas canvas) {
		if (items != null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.STROKE);
			paint.setColor(style.getChartCrossColor());
			// Slot counts outside 0 to endIndex are clamped, so touches left or right of the bars
			// snap to the nearest bar slot.
			int count = getContainsLineCount(currentPos.getX()
					- this.getDrawRect().left);
			if (count < 0)
				count = 0;
			if (count > endIndex)
				count = endIndex;
			float x = getDrawRect().left + (getLineWidth() + 2) * (count)
					+ getLineWidth() * 0.5f;
			float y = Coordinate.getYCoordinate(this.getDrawRect(),
					((KLineData) items.get(this.endIndex - count)).getClose(),
					this.maxValue, this.minValue);
			float value = ((KLineData) items.get(this.endIndex - count))
					.getClose();
			int top;
			// In landscape the vertical line starts at the legend strip so it crosses the MA
			// titles; in portrait it starts at the chart top.
			if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				top = this.guidTitleRect.top;
			} else {
				top = this.getDrawRect().top;
			}
			canvas.drawLine(this.getDrawRect().left, currentPos.getY(),
					this.getDrawRect().right, currentPos.getY(), paint);
			canvas.drawLine(x, top, x, this.guidRect.bottom, paint);
			int delta = NetworkUtils.dip2px(_context, 4);
			RectF rect1 = new RectF(x - delta, y - delta, x + delta, y + delta);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(style.getChartBackgroundColor());
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(style.getChartCrossColor());
			String dateText = "";
			paint.setColor(style.getChartFloatCursorBackColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(16);
			// Date and time are shown only for the intraday styles; for other styles dateText is
			// empty and measures zero wide.
			if (diagramStyle == Stock.DiagramStyle.KLine_One_Minute
					|| diagramStyle == Stock.DiagramStyle.KLine_Five_Minute
					|| diagramStyle == Stock.DiagramStyle.KLine_Half_Hour
					|| diagramStyle == Stock.DiagramStyle.KLine_Hour) {
				dateText = String
						.format("%s %s",
								NetworkUtils.convertDateExceptYear(((KLineData) items
										.get(this.endIndex - count)).getDate()),
								NetworkUtils.convertTime(((KLineData) items
										.get(this.endIndex - count)).getTime()));
			}

			// The label is kept within the chart's horizontal bounds, and x is moved to the centre
			// of the shifted rect so the text moves with it.
			float dateTextWidth = paint.measureText(dateText);
			RectF dateRect = new RectF(x - dateTextWidth / 2 - 5, top, x
					+ dateTextWidth / 2 + 5, this.getDrawRect().top + 18);
			if (dateRect.right > getDrawRect().right) {
				dateRect.set(getDrawRect().right - dateRect.width(),
						dateRect.top, getDrawRect().right, dateRect.bottom);
				x = dateRect.left + dateRect.width() / 2;
			} else if (dateRect.left < getDrawRect().left) {
				dateRect.set(getDrawRect().left, dateRect.top,
						getDrawRect().left + dateRect.width(), dateRect.bottom);
				x = dateRect.left + dateRect.width() / 2;
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(style.getChartFloatCursorTextColor());
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(dateText, x, this.getDrawRect().top + 15, paint);
			String valueText = NetworkUtils.FormatFloat(value, digitNum);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xffdddddd);
			paint.setTextSize(18);
			float valueWidth = paint.measureText(valueText);
			FontMetrics fm = paint.getFontMetrics();
			float boxHeight = fm.descent - fm.ascent;
			// Light grey box in the left margin, as tall as the font's ascent to descent and
			// centred on the touch y; its width comes from the close price text, not from the
			// price printed inside.
			canvas.drawRect(this.getDrawRect().left - valueWidth - 12,
					currentPos.getY() - boxHeight / 2f,
					this.getDrawRect().left,
					currentPos.getY() + boxHeight / 2f, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(style.getChartFloatCursorTextColor());
			paint.setTextAlign(Align.LEFT);
			float v = this.maxValue - this.minValue;
			float ch = getDrawRect().height();
			float coord = currentPos.getY();
			float hh = getDrawRect().bottom;
			// 由十字线的纵坐标换算出对应的价格
			float value1 = v / ch * (hh - coord) + this.minValue;
			valueText = NetworkUtils.FormatFloat(value1, digitNum);
			paint.setColor(0xff595959);
			canvas.drawText(valueText, this.getDrawRect().left
					- valueWidth - 10, currentPos.getY() + boxHeight / 4,
					paint);
			currentIndex = this.endIndex - count;
		}
	}

	/**
	 * Paints a 120 pixel wide quote box for the touched bar, with rows for date, optional time,
	 * high, low, open, close, change and change rate, each 22 pixels apart.
	 */
	private void drawFloatWindow(Canvas canvas) {
		Rect rect = new Rect();
		int count;
		// Intraday styles get an extra time row, so eight rows instead of seven.
		if (diagramStyle == Stock.DiagramStyle.KLine_One_Minute
				|| diagramStyle == Stock.DiagramStyle.KLine_Five_Minute
				|| diagramStyle == Stock.DiagramStyle.KLine_Half_Hour
				|| diagramStyle == Stock.DiagramStyle.KLine_Hour) {
			count = 8;
		} else {
			count = 7;
		}
		// A negative index means the touch slot lies beyond the window's oldest bar, and nothing
		// is drawn.
		int index = this.endIndex
				- getContainsLineCount(currentPos.getX()
						- this.getDrawRect().left);
		if (index >= 0) {
			// A touch within 125 pixels of the left edge moves the box to the right side so it
			// does not cover the finger.
			if (currentPos.getX() - this.getDrawRect().left < 125) {
				rect.set(this.getDrawRect().right - 120, this.getDrawRect().top,
						this.getDrawRect().right,
						this.getDrawRect().top + count * ((22)) + (5));
			} else {
				rect.set(this.getDrawRect().left, this.getDrawRect().top,
						this.getDrawRect().left + 120,
						this.getDrawRect().top + count * ((22)) + (5));
			}
			canvas.drawRect(rect, floatPaint);
			float open = ((KLineData) items.get(index)).getOpen();
			float close = ((KLineData) items.get(index)).getClose();
			float high = ((KLineData) items.get(index)).getHigh();
			float low = ((KLineData) items.get(index)).getLow();
			// The previous bar is the next index, one step older. The leftmost visible bar has no
			// neighbour inside the window, so its prices are coloured against 0.
			float preClose = 0;
			if (index < endIndex) {
				preClose = ((KLineData) items.get(index + 1)).getClose();
			}
			// leave is pre-incremented before each row. With eight rows the high row is at 66 and
			// the change rate row at 176, inside the 181 pixel box; with seven rows they are at 44
			// and 154.
			int leave = count == 8 ? 2 : 1;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			paint.setTextAlign(Align.CENTER);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			canvas.drawText(
					NetworkUtils.convertDate(((KLineData) items.get(index)).getDate()),
					rect.left + rect.width() / 2, rect.top + (22), paint);

			if (count == 8) {
				paint.setTextAlign(Align.LEFT);
				canvas.drawText("时间", rect.left, rect.top + (44), paint);
				paint.setTextAlign(Align.RIGHT);
				canvas.drawText(
						NetworkUtils.convertTime(((KLineData) items.get(index))
								.getTime()), rect.right, rect.top
								+ (44), paint);
			}
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("最高", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(high, preClose));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(high), rect.right, rect.top
					+ (22) * leave, paint);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("最低", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(low, preClose));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(low), rect.right, rect.top
					+ (22) * leave, paint);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("开盘", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(open, preClose));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(open), rect.right, rect.top
					+ (22) * leave, paint);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("收盘", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(close, preClose));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(close), rect.right, rect.top
					+ (22) * leave, paint);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("涨跌", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(((KLineData) items.get(index)).getDiff(),
					0));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(
					String.valueOf(((KLineData) items.get(index)).getDiff()),
					rect.right, rect.top + (22) * leave, paint);
			paint.setColor(CustomColor.NORMALTEXTCOLOR);
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("涨幅", rect.left, rect.top + (22) * ++leave, paint);
			paint.setColor(getColor(((KLineData) items.get(index)).getDiff(),
					0));
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(((KLineData) items.get(index))
					.getDiffrate()) + "%", rect.right, rect.top
					+ (22) * leave, paint);
		}
	}

	/**
	 * Lays out the chart, legend strip and footer for the current orientation, then recomputes the
	 * window because the draw width may have changed.
	 */
	@Override
	public void doLayout(int left, int top, int right, int bottom) {
		// Landscape keeps a 90 pixel left margin for the price labels and the cross price box;
		// portrait draws those inside the chart.
		int leftEdge = 90;
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			leftEdge = 0;
		}
		int bottomStyleHeight = NetworkUtils.dip2px(_context, 45);
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.doLayout(left + 10 + leftEdge, top + 10, right
					- 10, bottom - 10 - 24 - NetworkUtils.dip2px(_context, 90) - 24);
		} else {
			super.doLayout(left + 10 + leftEdge, top + 10 + 24, right
					- 10, bottom - 10 - 24 - bottomStyleHeight - 24);
		}

		// Legend strip: 24 pixels high, starting 10 pixels below the top, with the same left and
		// right insets as the chart.
		this.guidTitleRect.set(left + 10 + leftEdge, top + 10, right - 10, top
				+ 10 + 24);
		// The chart area is laid out again using two thirds of the height left after the footer
		// text. For example, with 610 pixels and textHeight 20, height is 193 and the area runs
		// from y 10 to 396.
		int height = (bottom - top - this.textHeight - 10) / 3;
		super.doLayout(left + 10 + leftEdge, 10, right - 10, 10 + height * 2);
		// The footer sits right under the widget rect and is textHeight + 10 pixels tall.
		footerRect = new Rect(leftEdge + (left + 10), this.getWidgetRect().bottom, right
				- 10, this.getWidgetRect().bottom + this.textHeight + 10);
		this.footer.setDrawRect(footerRect);
		this.caculateByDrawRect();
		this.doDrawIndexChanged();
	}

	/**
	 * With the list cleared, caculateByDrawRect yields drawCount 0, startIndex 0 and endIndex -1.
	 * Together with mHasInit false, this makes draw paint nothing.
	 */
	@Override
	public void reset() {
		items.clear();
		this.caculateByDrawRect();
		mHasInit = false;
	}

	/**
	 * When every bar fits, the whole list is shown from startIndex 0. Otherwise the window holds
	 * drawCount bars from startIndex, pulled back when it would pass the oldest bar.
	 */
	@Override
	protected void caculateByDrawRect() {

		// For example, with 100 items, drawCount 60 and startIndex 50, endIndex would be 109, so
		// it becomes 99 and startIndex 40.
		this.drawCount = this.caculateDrawCount();
		if (this.items.size() <= this.drawCount) {
			this.endIndex = this.items.size() - 1;
			this.startIndex = 0;
		} else {
			this.endIndex = this.startIndex + drawCount - 1;
			if (this.endIndex > this.items.size() - 1) {
				this.endIndex = this.items.size() - 1;
				this.startIndex = this.endIndex - drawCount + 1;
			}
		}
		this.doDrawIndexChanged();
	}

	/**
	 * Reports the current window to the listener, if one is set.
	 */
	private void doDrawIndexChanged() {
		if (this.drawIndexChanged != null) {
			this.drawIndexChanged.OnDrawIndexChanged(startIndex, endIndex);
		}
	}

	/**
	 * Returns false when everything already fits at maxScale. Otherwise it lets the base class
	 * change scale within its limits, then recomputes the bar count while keeping startIndex, so
	 * the newest visible bar stays anchored at the right.
	 */
	@Override
	public boolean doZoom(int dir) {

		if (this.items.size() <= this.drawCount && this.scale == maxScale) {
			return false;
		} else {
			int temp;
			// Zooming in only clamps when the new count covers the whole list. Zooming out also
			// pulls the window back when it would pass the oldest bar, as caculateByDrawRect does.
			if (dir > 0) {
				if (scale <= maxScale)
					super.doZoom(dir);
				temp = this.caculateDrawCount();
				if (temp >= this.items.size()) {
					this.startIndex = 0;
					this.endIndex = this.items.size() - 1;
				} else {
					this.endIndex = this.startIndex + temp - 1;
				}

			} else {
				if (scale >= minScale)
					super.doZoom(dir);
				temp = this.caculateDrawCount();
				if (temp >= this.items.size()) {
					this.endIndex = this.items.size() - 1;
					this.startIndex = 0;
				} else {
					this.endIndex = this.startIndex + temp - 1;
					if (this.endIndex > this.items.size() - 1) {
						this.endIndex = this.items.size() - 1;
						this.startIndex = this.endIndex - temp + 1;
					}
				}
			}
			// drawCount is updated only after the window indices use the new count, so doScroll
			// then moves the resized window.
			this.drawCount = temp;
			this.doDrawIndexChanged();
			return true;
		}
	}

	/**
	 * 获取在此区间内k线最高价
	 */
	protected float getMaxValue(int startIndex, int endIndex) {
		// Starting from 0 assumes prices and averages are not negative. The length checks skip
		// averages beyond the arrays, and kMaxValue is tracked separately so the max label shows a
		// real high even when an average sets a higher axis top.
		float maxValue = 0;
		kMaxValue = 0;
		for (int i = startIndex; i <= endIndex; i++) {
			kMaxValue = Math.max(kMaxValue, ((KLineData) items.get(i))
					.getHigh());
			if (i < guidItems.get(5).length)
				maxValue = Math.max(maxValue, guidItems.get(5)[i]);
			if (i < guidItems.get(10).length)
				maxValue = Math.max(maxValue, guidItems.get(10)[i]);
			if (i < guidItems.get(20).length)
				maxValue = Math.max(maxValue, guidItems.get(20)[i]);
			maxValue = Math.max(maxValue, kMaxValue);
		}
		return maxValue;
	}

	/**
	 * 获取在此区间内K线最低价
	 */
	protected float getMinValue(int startIndex, int endIndex) {
		// Averages equal to 0 are skipped so the placeholders don't pull the axis down to zero.
		// Unlike getMaxValue, the arrays are indexed without a length check.
		float minValue = Float.MAX_VALUE;
		kMinValue = Float.MAX_VALUE;
		for (int i = startIndex; i <= endIndex; i++) {
			kMinValue = Math
					.min(kMinValue, ((KLineData) items.get(i)).getLow());
			if (guidItems.get(5)[i] != 0)
				minValue = Math.min(minValue, guidItems.get(5)[i]);
			if (guidItems.get(10)[i] != 0)
				minValue = Math.min(minValue, guidItems.get(10)[i]);
			if (guidItems.get(20)[i] != 0)
				minValue = Math.min(minValue, guidItems.get(20)[i]);
			minValue = Math.min(minValue, kMinValue);
		}
		return minValue;
	}

	/**
	 * Folds a live quote into the newest bar or pushes it as a new bar at index 0. The quote is
	 * ignored while the list is empty. Only the list changes; guidItems and the window indices
	 * stay as they were.
	 */
	@Override
	public void setRealTimeData(Object currentData) {
		int action = -1;
		if (!this.items.isEmpty()) {
			this.currentData = (KLineData) currentData;
			KLineData temp = (KLineData) items.get(0);
			if (this.diagramStyle == Stock.DiagramStyle.KLine_Day
					|| this.diagramStyle == Stock.DiagramStyle.KLine_Week
					|| this.diagramStyle == Stock.DiagramStyle.KLine_Month
					|| this.diagramStyle == Stock.DiagramStyle.KLine_Year) {// 日周月年
				// For day, week, month and year bars, a quote with the same date as the newest bar
				// is merged into it; any other date leaves the list unchanged.
				if (temp.getDate() == this.currentData.getDate()) {
					action = 0;
				}
			} else {
				// Intraday styles never merge. A quote on a new date, or far enough in time from
				// the newest bar, is appended. For five-minute bars, times 1000 and 1005 differ by
				// 5, and 5 / 5 = 1 adds a bar, while a gap of 3 gives 0 and does nothing.
				int time = this.currentData.getTime() - temp.getTime();// 当前数据与最新一条的时间差
				if (this.diagramStyle == Stock.DiagramStyle.KLine_Five_Minute) {
					if (temp.getDate() != this.currentData.getDate()
							|| time / (5 * 1) > 0) {
						action = 1;
					}
				} else if (this.diagramStyle == Stock.DiagramStyle.KLine_Half_Hour) {
					if (temp.getDate() != this.currentData.getDate()
							|| time / (30 * 1) > 0) {
						action = 1;
					}
				} else if (this.diagramStyle == Stock.DiagramStyle.KLine_Hour) {
					// Hour bars compare time / 100, so 1059 and 1100 give 10 and 11 and start a
					// new bar. One-minute quotes match no branch and are dropped.
					if (temp.getDate() != this.currentData.getDate()) {
						action = 1;
					} else if (this.currentData.getTime() / 100 != temp
							.getTime() / 100) {
						action = 1;
					}
				}
			}
			// Merging keeps the newest bar's open, widens its high and low to include the quote,
			// and takes over close, preclose, bid, ask and change fields.
			if (action == 0) {
				temp.setClose(this.currentData.getClose());
				temp.setPreClose(this.currentData.getPreClose());
				temp.setHigh(Math.max(temp.getHigh(), this.currentData.getHigh()));
				temp.setLow(Math.min(temp.getLow(), this.currentData.getLow()));
				temp.setBuy(this.currentData.getBuy());
				temp.setSale(this.currentData.getSale());
				temp.setDiff(this.currentData.getDiff());
				temp.setDiffrate(this.currentData.getDiffrate());
			} else if (action == 1) {
				this.items.add(0, this.currentData);

			}
		}
	}

	/**
	 * Collects the closes in list order, newest first, and stores the 5, 10 and 20 period results
	 * under their period numbers for drawing, scaling and the legend.
	 */
	private void caculateMAData() {
		float[] temp = new float[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			temp[i] = ((KLineData) items.get(i)).getClose();
		}
		float[] ma_5 = Formula.MA(5, temp);
		float[] ma_10 = Formula.MA(10, temp);
		float[] ma_20 = Formula.MA(20, temp);
		this.guidItems.put(5, ma_5);
		this.guidItems.put(10, ma_10);
		this.guidItems.put(20, ma_20);
	}

	/**
	 * Clears the leftover scroll distance at the start of a touch so an unfinished partial shift
	 * from the last gesture doesn't carry over.
	 */
	@Override
	public void doTouch() {
		super.doTouch();
		distance = 0;
		diffCount = 0;

	}

	/**
	 * Keeps currentIndex on the bar under the finger while it moves.
	 */
	@Override
	public void doMouseMove(float x, float y) {
		super.doMouseMove(x, y);
		caculateCurrentIndex(x);
	}

	/**
	 * Turns an x position into a list index. For example, with endIndex 59 a touch in slot 10
	 * selects index 49. currentIndex is -1 while the cross is hidden, and slots outside 0 to
	 * endIndex snap to the nearest end.
	 */
	private void caculateCurrentIndex(float x) {
		int count = getContainsLineCount(x - this.getDrawRect().left);
		if (!getShowCross()) {
			this.currentIndex = -1;
		} else if (count >= 0 && count <= this.endIndex) {
			this.currentIndex = this.endIndex - count;
		} else {
			if (count < 0) {
				count = 0;
			}
			int clamped = count > this.endIndex ? this.endIndex : count;
			this.currentIndex = this.endIndex - clamped;
		}
	}

	/**
	 * Shifts the window by whole bars: every 10 units of accumulated distance moves it one bar.
	 * Returns true when the window moved or nothing needed to change, and false when it hit the
	 * oldest bar.
	 */
	@Override
	public boolean doScroll(float distanceX, float distanceY) {
		boolean result = false;
		distance = distance + distanceX;
		// The cast truncates first, so -25 gives 2, which moves the window 2 bars toward older
		// data, while -9 gives 0 and is kept for the next call.
		int diff = (int) distance * -1 / 10;
		// Small moves, or a window that already shows every bar, leave distance accumulating and
		// report true.
		if (diff != 0 && drawCount < items.size()) {
			this.startIndex = this.startIndex + diff;
			if (this.startIndex >= 0) {
				this.endIndex = this.endIndex + diff;
			} else {
				this.startIndex = 0;
				this.endIndex = startIndex + drawCount - 1;
			}
			// Passing the oldest bar pins the window to the end and notifies endIndexListener
			// instead of drawIndexChanged.
			if (this.endIndex > this.items.size() - 1) {
				this.endIndex = this.items.size() - 1;
				this.startIndex = this.endIndex - drawCount + 1;
				distance = 0;
				if (this.endIndexListener != null) {
					this.endIndexListener.OnEndIndex();
				}
			} else {
				distance = 0;
				this.doDrawIndexChanged();
				result = true;
			}
		} else {
			return true;
		}
		return result;
	}

	/**
	 * Each slot is the bar width, 8 × scale truncated, plus a 2 pixel gap. A 600 pixel wide rect
	 * at scale 1 fits 600 / 10 = 60 bars, capped at the number of items.
	 */
	private int caculateDrawCount() {
		int temp = (int) (8.0f * scale);
		int count = this.getDrawRect().width() / (temp + 2);
		if (count >= items.size()) {
			return items.size();
		}
		return count;
	}

	/**
	 * The window is recomputed before the averages; caculateByDrawRect doesn't read guidItems, so
	 * the order is harmless.
	 */
	@Override
	public void setItems(List items) {
		super.setItems(items);
		footer.setDatas(this.items);
		caculateByDrawRect();
		caculateMAData();

	}

	/**
	 * Refreshes the footer data and the averages for the grown list but leaves the window indices
	 * as they were.
	 */
	@Override
	public void setItems_Inc(List items) {
		super.setItems_Inc(items);
		this.footer.setDatas(this.items);
		caculateMAData();
	}
	
}
