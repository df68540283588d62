/*
 * Draws the secondary indicator panel beneath a K-line chart: volume bars, or MACD, BIAS, KDJ or
 * RSI lines, all computed from the same list of KLineData bars. Setting items or calling
 * changeGuide fills guidItems with named float arrays for the current guide style, and draw reads
 * those arrays back under the same keys. Each draw resets the four shared paths and draws the
 * title row. drawGuide then rescales maxValue and minValue over startIndex..endIndex and paints
 * the series; landscape adds max/min labels, and a crosshair line follows when enabled. doLayout
 * needs the K-line diagram set first, since it places this panel under that diagram's widget rect.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;

import com.quanorio.tougu.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import unnamed.StockUtils;
import unnamed.NetworkUtils;

/** 副图 */
public class GuidDiagram extends Diagram {
	/**
	 * Top of the vertical scale; getMaxMinValue overwrites it from the visible range at the start
	 * of every drawGuide, before any y coordinate is computed.
	 */
	float maxValue = Float.MIN_VALUE;// guid的最大值
	/**
	 * Bottom of the vertical scale, refreshed together with maxValue; volume pins it to 0.
	 */
	float minValue = Float.MAX_VALUE;// guid的最小值

	 /**
	  * Reusable paths, emptied by clearPath on each draw; volume fills its bars through A and B,
	  * MACD fills its histogram through C and D.
	  */
	 Path pathA;
	private Rect guidTitleRect = new Rect();
	Path pathB;
	Path pathC;
	Path pathD;
	 /**
	  * Paints shared by every style: each draw method sets their colours again. The fill-based
	  * methods switch the style back to STROKE when done, because the same paints then draw lines
	  * for other styles.
	  */
	 Paint paintA;
	 Paint paintB;
	 Paint paintC;
	 Paint paintD;
	 /**
	  * Current indicator, VOLUMN until changeGuide picks another; it selects which arrays are
	  * computed and which keys drawGuide, getMaxMinValue and drawGuidTitle read.
	  */
	 Stock.GuideStyle guideStyle = Stock.GuideStyle.VOLUMN;
	 private int guideIndex;
	 /**
	  * Panel above this one; doLayout reads its widget rect, so it must be set before layout.
	  */
	 private KLineDiagram kLineDiagram;
	 /**
	  * Told about every changeGuide call when not null.
	  */
	 private CustomListening.IGuideChangedListening guideChangedListening;

	/**
	 * Creates the empty series map, the four paths and the stroke paints; the colours set here are
	 * defaults that the draw methods replace per style.
	 */
	public GuidDiagram(Context context,IStyle style) {
		super(style, context);
		guidItems = new HashMap<String, float[]>();

		pathA = new Path();
		pathB = new Path();
		pathC = new Path();
		pathD = new Path();
		paintA = new Paint();
		paintA.setAntiAlias(true);
		paintA.setStyle(Style.STROKE);
		paintA.setColor(Color.WHITE);
		paintB = new Paint();
		paintB.setAntiAlias(true);
		paintB.setStyle(Style.STROKE);
		paintB.setColor(Color.YELLOW);
		paintC = new Paint();
		paintC.setAntiAlias(true);
		paintC.setStyle(Style.STROKE);
		paintC.setColor(CustomColor.UPCOLOR);
		paintD = new Paint();
		paintD.setAntiAlias(true);
		paintD.setStyle(Style.STROKE);
		paintD.setColor(CustomColor.DOWNCOLOR);
	}

	public void setkLineDiagram(KLineDiagram kLineDiagram) {
		this.kLineDiagram = kLineDiagram;
	}

	public void setGuideChangedListening(
			CustomListening.IGuideChangedListening guideChangedListening) {
		this.guideChangedListening = guideChangedListening;
	}

	@Override
	public void doLayout(int left, int top, int right, int bottom) {
		// Landscape reserves 90 pixels on the left, which drawMaxMinValue later uses for its
		// right-aligned labels; portrait reserves none.
		int guidTitleWidth = 0;
		if(_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		}else{
			guidTitleWidth = 90;
		}
		int minInscribeHeight = NetworkUtils.dip2px(_context, 45);// 最小内接矩形的高度
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			minInscribeHeight = NetworkUtils.dip2px(_context, 90);
			// The plot starts textHeight + 10 pixels below the K-line widget's bottom edge and
			// keeps 10-pixel margins on the left, right and bottom.
			super.doLayout(left + 10 + guidTitleWidth, kLineDiagram
					.getWidgetRect().bottom + textHeight + 10, right - 10,
					bottom - 10);
			// The title band is tied to this panel's widget top, offset by textHeight + 10;
			// drawGuidTitle and drawMaxMinValue compute their text baseline from it.
			guidTitleRect.set(left + 10 + guidTitleWidth, getWidgetRect().top
					+ textHeight + 10, right - 10, getWidgetRect().top);
		}else{
			super.doLayout(left + 10 + guidTitleWidth, kLineDiagram
					.getWidgetRect().bottom + textHeight + 10, right - 10,
					bottom - 10);
			guidTitleRect.set(left + 10 + guidTitleWidth, getWidgetRect().top
					+ textHeight + 10, right - 10, getWidgetRect().top);
		}
	}

	@Override
	public void clear() {
		// Resets the zoom scale to 1.6 and drops all computed series; draw checks
		// guidItems.size(), so nothing is painted until setItems or changeGuide refills the map.
		scale = 1.6f;
		guidItems.clear();
	}

	/**
	 * Paths keep their shapes across calls, so they must be reset before each draw adds bars
	 * again, or old bars would be redrawn at stale positions.
	 */
	private void clearPath() {
		pathA.reset();
		pathB.reset();
		pathC.reset();
		pathD.reset();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Skips all painting when there is no visible range (endIndex < 0) or no series has been
		// computed.
		if (endIndex >= 0 && guidItems.size() != 0) {
			clearPath();
			// Landscape always shows the title row; portrait hides it for volume only.
			if(_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				Rect rect = new Rect();
				rect.set(guidTitleRect.left, guidTitleRect.top, guidTitleRect.right, getDrawRect().bottom);
				Paint tp = new Paint();
				tp.setAntiAlias(true);
				tp.setStyle(Style.FILL);
				tp.setColor(Color.WHITE);
				tp.setStyle(Style.STROKE);
				tp.setColor(style.getChartFrameColor());
				drawGuidTitle(canvas);
			}else{
				if(guideStyle!=Stock.GuideStyle.VOLUMN){
					drawGuidTitle(canvas);
				}
			}
			
			drawGuide(canvas);
			// Max/min labels are drawn only in landscape, where doLayout has left room for them on
			// the left.
			if(_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				drawMaxMinValue(canvas);
			}
			if (getShowCross()) {
				drawCross(canvas);
			}
		}
	}

	// 绘制当前指标
	private void drawGuide(Canvas canvas) {
		// The scale must be refreshed first, since every draw method below maps values through
		// maxValue and minValue.
		getMaxMinValue();
		switch (guideStyle) {
		case VOLUMN:
			// 成交量
			drawVolumn(canvas);
			break;
		case MACD:
			drawMACD(canvas);
			break;
		case BIAS:
			drawBIAS(canvas);
			break;
		case KDJ:
			drawKDJ(canvas);
			break;
		case RSI:
			drawRSI(canvas);
			break;
		}
	}
	
	@Override
	public Rect getRectWithTitle(){
		Rect rect = new Rect();
		rect.set(guidTitleRect.left, guidTitleRect.top, guidTitleRect.right, getDrawRect().bottom);
		return rect;
	}
	
	private void drawMaxMinValue(Canvas canvas) {
		// Labels are right-aligned two pixels left of the plot, so they fall in the left margin;
		// the upper label sits on the title band's baseline and the lower one four pixels above
		// the plot bottom.
		Rect maxRect = getDrawRect();
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		float squDuration = getDrawRect().height() / 5;
		Paint maxP = new Paint();
		maxP.setStyle(Style.FILL);
		maxP.setColor(_context.getResources().getColor(R.color.app_lable_text_color));
		maxP.setAntiAlias(true);
		maxP.setTextAlign(Paint.Align.RIGHT);
		maxP.setTextSize(NetworkUtils.dip2px(_context,style.getGuideFontSize()));
		// Volume values are whole counts, while the other indicators show two decimals.
		int digitsAfterPoint = 2;
		if (guideStyle == Stock.GuideStyle.VOLUMN) {
			digitsAfterPoint = 0;
		}
		String maxValueStr = StockUtils.doubleToStringVol(maxValue,digitsAfterPoint);
		float maxLength = maxP.measureText(maxValueStr);
		Rect maxRectBG = new Rect(maxRect.left, maxRect.top - 9, (int) (maxLength + maxRect.left + 2),
				maxRect.top + 9);
		
		// Centres one text line in the title band: half of the height left after subtracting the
		// font's top-to-bottom span, minus fontMetrics.top (a negative value) to move from the box
		// top to the baseline.
		int baseLineTop = guidTitleRect.top
				+ (guidTitleRect.bottom - guidTitleRect.top
						- fontMetricsInt.bottom + fontMetricsInt.top) / 2
				- fontMetricsInt.top;
		
		// Volume shows the maximum in units of 10,000 (万手) as an integer, switching to units of
		// 100,000,000 (亿手) with two decimals from 100,000,000 up: 250000 prints "25" with 万手,
		// 150000000 prints "1.50" with 亿手. The unit name takes the bottom slot, since the volume
		// minimum is always 0.
		if (guideStyle == Stock.GuideStyle.VOLUMN) {
			DecimalFormat df = new DecimalFormat("0");
			String titleStr = "万手";
			String maxStr = df.format(maxValue/10000) ;
			if(maxValue>=100000000){
				df = new DecimalFormat("0.00");
				titleStr = "亿手";
				maxStr = df.format(maxValue/100000000);
			}
			canvas.drawText(maxStr, maxRect.left-2, baseLineTop, maxP);
			float maxStrLenth = maxP.measureText(maxStr);
			canvas.drawText(titleStr, maxRect.left-2, getDrawRect().bottom -4, maxP);
		}
		else {
			// Other styles print the maximum at the top and the minimum at the bottom, both with
			// two decimals.
			canvas.drawText(maxValueStr, maxRect.left-2, baseLineTop,
					maxP);
			String minValueStr = StockUtils.doubleToStringVol(minValue,digitsAfterPoint);
			float minLength = maxP.measureText(minValueStr);
			Rect minRectBG = new Rect(maxRect.left, maxRect.bottom + 9, (int) (minLength + maxRect.left + 2),
					maxRect.bottom - 9);
			canvas.drawText(minValueStr, maxRect.left-2, getDrawRect().bottom -4,
					maxP);
		}
	}

	/** 成交量 */
	private void drawVolumn(Canvas canvas) {
		paintA.setColor(style.getChartUpColor());
		paintA.setColor(0xFFF24638);
		// Bars are filled shapes, so the shared paints switch to FILL here and back to STROKE at
		// the end.
		paintA.setStyle(Style.FILL);
		paintB.setColor(style.getChartDownColor());
		paintB.setColor(0xFF1FC16B);
		paintB.setStyle(Style.FILL);
		float[] volumnItem = guidItems.get("volumn");
		// volflag holds 1 for a rising bar and 0 otherwise, index-aligned with volumn; both arrays
		// must reach endIndex, as this loop reads them without a length check.
		float[] kFlag = guidItems.get("volflag");
		int lineWidth = getLineWidth();
		// The item at endIndex sits at the left edge, and each lower index lies one slot of
		// lineWidth + 2 pixels further right; with lineWidth 6, index endIndex - 3 starts 24
		// pixels from the plot's left.
		for (int i = endIndex; i >= startIndex; i--) {
			float vol = volumnItem[i];
			float y = Coordinate.getYCoordinate(getDrawRect(), vol, maxValue,minValue);
			// When max equals min the mapping has no range, so the bars are drawn up to the plot
			// top.
			if (maxValue == minValue) {
				y = getDrawRect().top;
			}
			int left = getDrawRect().left
					+ (endIndex - i) * (lineWidth + 2);
			// Rising bars go into pathA and all others into pathB, so each colour takes a single
			// drawPath call.
			if (kFlag[i] == 1) {
				pathA.addRect((float) left, y, (float) (left + lineWidth),
						getDrawRect().bottom, Direction.CCW);
			} else {
				pathB.addRect((float) left, y, (float) (left + lineWidth),
						getDrawRect().bottom, Direction.CCW);
			}
		}
		canvas.drawPath(pathA, paintA);
		canvas.drawPath(pathB, paintB);
		paintA.setStyle(Style.STROKE);
		paintB.setStyle(Style.STROKE);
	}

	/**
	 * Draws a vertical crosshair through the centre of the slot under the touch x.
	 */
	private void drawCross(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(style.getChartCrossColor());
		// getContainsLineCount turns the x offset into a slot number; a negative slot or one past
		// endIndex falls back to endIndex.
		int currentLine = getContainsLineCount(currentPos.getX()
				- getDrawRect().left);
		if (currentLine < 0 || currentLine > endIndex) {
			currentLine = endIndex;
		}
		int left = getDrawRect().left + currentLine
				* (getLineWidth() + 2);
		float x = left + (0.5f * getLineWidth());
		// In landscape the line also runs up through the title band.
		if(_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			canvas.drawLine(x, (guidTitleRect.top), x, (getDrawRect().bottom), paint);
		}else{
			canvas.drawLine(x, (getDrawRect().top), x, (getDrawRect().bottom), paint);
		}
	}

	private void drawMACD(Canvas canvas) {
		// 首先画零轴
		drawZeroLine(canvas);
		int lineWidth = getLineWidth();
		float[] macd = guidItems.get("macd");
		// The y of value 0: histogram bars grow up from it for values >= 0 and down for negative
		// ones.
		float zeroY = Coordinate.getYCoordinate(getDrawRect(), 0, maxValue,
				minValue);
		paintC.setColor(style.getChartUpColor());
		paintC.setStyle(Style.FILL);
		paintD.setColor(style.getChartDownColor());
		paintD.setStyle(Style.FILL);
		int left = 0;
		// Also bounded by macd.length, so a visible range longer than the series stops early.
		for (int i = endIndex; i >= startIndex && i < macd.length; i--) {
			float y = Coordinate.getYCoordinate(getDrawRect(), macd[i], maxValue,
					minValue);
			left = getDrawRect().left + (endIndex - i)
					* (lineWidth + 2);
			if (macd[i] >= 0) {
				pathC.addRect((float) left, y, (float) (left + lineWidth),
						zeroY, Direction.CCW);
			} else {
				pathD.addRect((float) left, zeroY, (float) (left + lineWidth), y,
						Direction.CCW);
			}
		}
		canvas.drawPath(pathC, paintC);
		canvas.drawPath(pathD, paintD);
		paintC.setStyle(Style.STROKE);
		paintD.setStyle(Style.STROKE);

		// DIF and DEA are drawn after the bars so the lines stay on top, in the first two guide
		// colours.
		int color = style.getGuideColor()[0];
		paintA.setColor(color);
		drawArray(canvas, pathA, paintA, guidItems.get("dif"));

		color = style.getGuideColor()[1];
		paintB.setColor(color);
		drawArray(canvas, pathB, paintB, guidItems.get("dea"));
	}

	private void drawBIAS(Canvas canvas) {
		// Three lines in guide colours 0, 1 and 2, all scaled by the shared BIAS max/min.
		int color = style.getGuideColor()[0];
		paintA.setColor(color);
		drawArray(canvas, pathA, paintA, guidItems.get("bias1"));

		color = style.getGuideColor()[1];
		paintB.setColor(color);
		drawArray(canvas, pathB, paintB, guidItems.get("bias2"));

		color = style.getGuideColor()[2];
		paintC.setColor(color);
		drawArray(canvas, pathC, paintC, guidItems.get("bias3"));
	}

	private void drawKDJ(Canvas canvas) {
		// K, D and J lines in guide colours 0, 1 and 2, on one shared scale.
		int color = style.getGuideColor()[0];
		paintA.setColor(color);
		drawArray(canvas, pathA, paintA, guidItems.get("k"));

		color = style.getGuideColor()[1];
		paintB.setColor(color);
		drawArray(canvas, pathB, paintB, guidItems.get("d"));

		color = style.getGuideColor()[2];
		paintC.setColor(color);
		drawArray(canvas, pathC, paintC, guidItems.get("j"));
	}

	private void drawRSI(Canvas canvas) {
		// RSI lines for the three periods, in guide colours 0, 1 and 2.
		int color = style.getGuideColor()[0];
		paintA.setColor(color);
		drawArray(canvas, pathA, paintA, guidItems.get("rsi1"));

		color = style.getGuideColor()[1];
		paintB.setColor(color);
		drawArray(canvas, pathB, paintB, guidItems.get("rsi2"));

		color = style.getGuideColor()[2];
		paintC.setColor(color);
		drawArray(canvas, pathC, paintC, guidItems.get("rsi3"));
	}

	/**
	 * Joins each pair of neighbouring values with one segment, from value i + 1 at slot endIndex -
	 * i - 1 to value i one slot right, both at slot centre. Starting at endIndex - 1 puts the
	 * first segment at the left edge, and the length guard keeps i + 1 inside the array. With
	 * endIndex 10 and lineWidth 6, i = 9 joins value 10 at plot left + 3 to value 9 at plot left +
	 * 11.
	 */
	private void drawArray(Canvas canvas, Path path, Paint paint,
			float[] selectedItem) {
		int lineWidth = getLineWidth();
		for (int i = endIndex - 1; i >= startIndex
				&& i < selectedItem.length - 1; i--) {
			float lastY = Coordinate.getYCoordinate(getDrawRect(), selectedItem[i + 1],
					maxValue, minValue);
			float y = Coordinate.getYCoordinate(getDrawRect(), selectedItem[i], maxValue,
					minValue);
			int left = getDrawRect().left
					+ (endIndex - i - 1) * (lineWidth + 2);
			int left2 = (endIndex - i) * (lineWidth + 2);
			canvas.drawLine(left + lineWidth * 0.5f, lastY, left2 + 0.5f
					* lineWidth + getDrawRect().left, y, paint);
		}

	}

	/** 画相关标签 */
	private void drawGuidTitle(Canvas canvas) {
		// Title values follow the crosshair: the slot under the touch is turned back into an item
		// index by endIndex - slot, so endIndex 50 and slot 3 give item 47. Without a positive
		// touch x the index stays 0, and negative results are clamped to 0.
		int index = 0;
		if(currentPos.getX()>0){
			int currentLine = getContainsLineCount(currentPos.getX()
					- getDrawRect().left);
			index = endIndex - currentLine;
		}
		if (index < 0) {
			index = 0;
		}
		Paint textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(NetworkUtils.dip2px(_context,style.getGuideFontSize()));
		Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
		int baseLineTop = guidTitleRect.top
				+ (guidTitleRect.bottom - guidTitleRect.top
						- fontMetricsInt.bottom + fontMetricsInt.top) / 2
				- fontMetricsInt.top;
		
		textPaint.setColor(style.getGuideTitleColor());
		switch (guideStyle) {
		// Each style first draws its fixed name and parameters, then one value per series in that
		// series' colour, each placed after the previous text plus 10 pixels. If a series is too
		// short for index, its value is not drawn, but the offset still advances by the width of
		// the last text.
		case MACD:
			String str3 = "MACD(12,26,9)";
			canvas.drawText(str3, guidTitleRect.left + 5, baseLineTop, textPaint);
			float popLength = textPaint.measureText(str3) + 10;
			textPaint.setColor(style.getGuideColor()[0]);
			float[] dif = guidItems.get("dif");
			if (index < dif.length) {
				str3 = String.format("DIF:%.2f", dif[index]);
				canvas.drawText(str3, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[1]);
			popLength = popLength + textPaint.measureText(str3) + 10;
			float[] dea = guidItems.get("dea");
			if (index < dea.length) {
				str3 = String.format("DEA:%.2f", dea[index]);
				canvas.drawText(str3, guidTitleRect.left + popLength,baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[2]);
			popLength = popLength + textPaint.measureText(str3) + 10;
			float[] macd = guidItems.get("macd");
			if (index < macd.length) {
				str3 = String.format("MACD:%.2f", macd[index]);
				canvas.drawText(str3, guidTitleRect.left + popLength, baseLineTop,textPaint);
			}

			break;
		case BIAS:
			String str = "BIAS(6,12,24)";
			canvas.drawText(str, guidTitleRect.left + 5, baseLineTop, textPaint);
			popLength = textPaint.measureText(str) + 10;
			textPaint.setColor(style.getGuideColor()[0]);
			float[] bias1 = guidItems.get("bias1");
			if (index < bias1.length) {
				str = String.format("BIAS1:%.2f", bias1[index]);
				canvas.drawText(str, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[1]);
			popLength = popLength + textPaint.measureText(str) + 10;
			float[] bias2 = guidItems.get("bias2");
			if (index < bias2.length) {
				str = String.format("BIAS2:%.2f", bias2[index]);
				canvas.drawText(str, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[2]);
			popLength = popLength + textPaint.measureText(str) + 10;
			float[] bias3 = guidItems.get("bias3");
			if (index < bias3.length) {
				str = String.format("BIAS3:%.2f", bias3[index]);
				canvas.drawText(str, guidTitleRect.left + popLength, baseLineTop,
						textPaint);
			}
			break;
		case KDJ:
			String str2 = "KDJ(9,3,3)";
			canvas.drawText(str2, guidTitleRect.left + 5, baseLineTop, textPaint);
			popLength = textPaint.measureText(str2) + 10;
			textPaint.setColor(style.getGuideColor()[0]);
			float[] k = guidItems.get("k");
			if (index < k.length) {
				str2 = String.format("K:%.2f", k[index]);
				canvas.drawText(str2, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[1]);
			popLength = popLength + textPaint.measureText(str2) + 10;
			float[] d = guidItems.get("d");
			if (index < d.length) {
				str2 = String.format("D:%.2f", d[index]);
				canvas.drawText(str2, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}

			textPaint.setColor(style.getGuideColor()[2]);
			popLength = popLength + textPaint.measureText(str2) + 10;
			float[] j = guidItems.get("j");
			if (index < j.length) {
				str2 = String.format("J:%.2f", j[index]);
				canvas.drawText(str2, guidTitleRect.left + popLength, baseLineTop, textPaint);
			}
			break;
		case RSI:
			String str4 = "RSI(6,12,24)";
			canvas.drawText(str4, guidTitleRect.left + 5, baseLineTop, textPaint);
			popLength = textPaint.measureText(str4) + 10;

			textPaint.setColor(style.getGuideColor()[0]);
			float[] rsi1 = guidItems.get("rsi1");
			if (index < rsi1.length) {
				str4 = String.format("RSI1:%.2f", rsi1[index]);
				canvas.drawText(str4, guidTitleRect.left + popLength, baseLineTop,textPaint);
			}

			textPaint.setColor(style.getGuideColor()[1]);
			popLength = popLength + textPaint.measureText(str4) + 10;
			float[] rsi2 = guidItems.get("rsi2");
			if (index < rsi2.length) {
				str4 = String.format("RSI2:%.2f", rsi2[index]);
				canvas.drawText(str4, guidTitleRect.left + popLength, baseLineTop,textPaint);
			}

			textPaint.setColor(style.getGuideColor()[2]);
			popLength = popLength + textPaint.measureText(str4) + 10;
			float[] rsi3 = guidItems.get("rsi3");
			if (index < rsi3.length) {
				str4 = String.format("RSI3:%.2f", rsi3[index]);
				canvas.drawText(str4, guidTitleRect.left + popLength, baseLineTop,
						textPaint);
			}
			break;
		// Volume shows only the value at the index, with the 手 unit and no indicator name.
		case VOLUMN:
			float[] volume = guidItems.get("volumn");
			if (index < volume.length) {
				String volumeTitle = StockUtils.doubleToStringVolInteger(volume[index],2)
						+ "手";
				canvas.drawText(volumeTitle, guidTitleRect.left + 5, baseLineTop,
						textPaint);
			}
			break;
		}
	}

	// 绘制零轴
	private void drawZeroLine(Canvas canvas) {
		// Draws a horizontal axis across the plot at the y where value 0 maps.
		Paint axisLineP = new Paint();
		axisLineP.setStyle(Style.STROKE);
		axisLineP.setColor(style.getChartAxisLineColor());
		float y = Coordinate.getYCoordinate(getDrawRect(), 0, maxValue,
				minValue);
		canvas.drawLine((float) getDrawRect().left, y, (float) getDrawRect().right, y,
				axisLineP);
	}

	public Stock.GuideStyle getGuideStyle() {
		return guideStyle;
	}

	@Override
	public void setItems(List items) {
		// Replaces the list directly and recomputes the current style's series from it.
		this.items = items;
		changeGuide(guideStyle);
	}

	@Override
	public void setItems_Inc(List items) {
		// Hands the new items to the base class first, so the recomputation reads the list it
		// leaves in items.
		super.setItems_Inc(items);
		// 计算指标
		changeGuide(guideStyle);
	}

	@Override
	public boolean doSingleTapUp(int x, int y) {
		// A tap counts only inside the plot rect, not in the title band.
		return getDrawRect().contains(x, y);
	}

	@Override
	public void changeGuide(Stock.GuideStyle guideStyle) {
		// Every style recomputes, even when unchanged, so that setItems and setItems_Inc rebuild
		// its lines for new items (another period, older bars).
		this.guideStyle = guideStyle;
		switch (this.guideStyle) {
		case VOLUMN:
			Volumn();
			break;
		case MACD:
			MACD();
			break;
		case KDJ:
			KDJ();
			break;
		case RSI:
			RSI();
			break;
		case BIAS:
			BIAS();
			break;
		// For a style without a calculation the map is emptied, so draw paints nothing.
		default:
			guidItems.clear();
			break;
		}
		// The listener is told on every pass, including a recompute with the same style.
		if (guideChangedListening != null) {
			guideChangedListening.OnGuideChangedListening(guideStyle);
		}
	}
	/**
	 * 成交量
	 */
	private void Volumn() {
		// Each calculation empties the map first, so only the current style's keys remain. Empty
		// or null items leave it empty, and draw then skips the panel.
		guidItems.clear();
		if (items != null && !items.isEmpty()) {
			float[] volumn = new float[items.size()];
			float[] kFlag = new float[items.size()];
			for (int i = 0; i < items.size(); i++) {
				volumn[i] = (float) ((KLineData) items.get(i)).getVolumn();
				// A bar counts as rising (flag 1) when close > open, or when close equals open and
				// the diff rate is positive; open 10, close 10 and diffrate 0.5 give 1, while
				// diffrate 0 gives 0.
				if (((KLineData) items.get(i)).getClose() > ((KLineData) items.get(i)).getOpen()) {
					kFlag[i] = 1;
				} else if (((KLineData) items.get(i)).getClose() == ((KLineData) items.get(i)).getOpen()
						&& ((KLineData) items.get(i)).getDiffrate() > 0) {
					kFlag[i] = 1;
				} else {
					kFlag[i] = 0;
				}
			}
			guidItems.put("volumn", volumn);
			guidItems.put("volflag", kFlag);
		}
	}

	private void MACD() {
		guidItems.clear();
		if (items != null && !items.isEmpty()) {
			float[] close = new float[items.size()];
			for (int i = 0; i < items.size(); i++) {
				close[i] = ((KLineData) items.get(i)).getClose();
			}
			// DIF is EMA12 minus EMA26 of the closes, DEA is EMA9 of DIF, and the histogram is
			// twice their gap: DIF 0.5 and DEA 0.3 give a bar of 0.4.
			float[] ema12 = Formula.EMA(12, close);
			float[] ema26 = Formula.EMA(26, close);
			float[] diff = new float[close.length];
			// The loops run over the lengths of the returned EMA arrays; any entries past them
			// keep Java's default 0.
			for (int i = 0; i < ema12.length; i++) {
				diff[i] = ema12[i] - ema26[i];
			}
			float[] dea = Formula.EMA(9, diff);
			float[] macd = new float[close.length];
			for (int i = 0; i < dea.length; i++) {
				macd[i] = 2 * (diff[i] - dea[i]);
			}
			guidItems.put("macd", macd);
			guidItems.put("dif", diff);
			guidItems.put("dea", dea);
		}
	}

	private void BIAS() {
		guidItems.clear();
		if (items != null && !items.isEmpty()) {
			float[] close = new float[items.size()];
			for (int i = 0; i < items.size(); i++) {
				close[i] = ((KLineData) items.get(i)).getClose();
			}
			// Each line is the percentage distance of the close from its moving average, set to 0
			// where the average is 0 to avoid dividing by it; close 10.5 over MA6 10 gives 5.
			float[] ma6 = Formula.MA(6, close);
			float[] ma12 = Formula.MA(12, close);
			float[] ma24 = Formula.MA(24, close);
			float[] bias1 = new float[close.length];
			for (int i = 0; i < ma6.length; i++) {
				if (ma6[i] == 0) {
					bias1[i] = 0;
				} else {
					bias1[i] = (close[i] - ma6[i]) * 100 / ma6[i];
				}
			}
			float[] bias2 = new float[close.length];
			for (int i = 0; i < ma12.length; i++) {
				if (ma12[i] == 0) {
					bias2[i] = 0;
				} else {
					bias2[i] = (close[i] - ma12[i]) * 100 / ma12[i];
				}
			}
			float[] bias3 = new float[close.length];
			for (int i = 0; i < ma24.length; i++) {
				if (ma24[i] == 0) {
					bias3[i] = 0;
				} else {
					bias3[i] = (close[i] - ma24[i]) * 100 / ma24[i];
				}
			}
			guidItems.put("bias1", bias1);
			guidItems.put("bias2", bias2);
			guidItems.put("bias3", bias3);

		}
	}

	private void KDJ() {
		guidItems.clear();
		if (items != null && !items.isEmpty()) {
			float[] close = new float[items.size()];
			float[] high = new float[items.size()];
			float[] low = new float[items.size()];
			for (int i = 0; i < items.size(); i++) {
				high[i] = ((KLineData) items.get(i)).getHigh();
				low[i] = ((KLineData) items.get(i)).getLow();
				close[i] = ((KLineData) items.get(i)).getClose();
			}
			// RSV places the close within the range from Formula.HHV and Formula.LLV with period
			// 9, as a percentage: high 12, low 8 and close 11 give 75. A zero range is replaced by
			// 1 so the division never divides by zero.
			float[] rsv = new float[high.length];
			for (int i = 0; i < rsv.length; i++) {
				float hhv = Formula.HHV(9, i, high);
				float llv = Formula.LLV(9, i, low);
				float range = hhv - llv;
				if (range == 0) {
					range = 1;
				}
				rsv[i] = (close[i] - llv) / range * 100;
			}
			// K smooths RSV and D smooths K with Formula.SMA(3, 1); J = 3K - 2D over the shorter
			// of the two, so K 60 and D 50 give J 80.
			float[] k = Formula.SMA(3, 1, rsv);
			float[] d = Formula.SMA(3, 1, k);
			float[] j = new float[d.length];
			int min = k.length > d.length ? d.length : k.length;
			for (int i = 0; i < min; i++) {
				j[i] = 3 * k[i] - 2 * d[i];
			}
			guidItems.put("k", k);
			guidItems.put("d", d);
			guidItems.put("j", j);
		}
	}

	private void RSI() {
		guidItems.clear();
		if (items != null && !items.isEmpty()) {
			float[] close = new float[items.size()];
			for (int i = 0; i < items.size(); i++) {
				close[i] = ((KLineData) items.get(i)).getClose();
			}
			// the three lines that the title (RSI(6,12,24)) and drawRSI show
			float[] rsi1 = Formula.RSI(6, close);

			float[] rsi2 = Formula.RSI(12, close);
			guidItems.put("rsi1", rsi1);
			guidItems.put("rsi2", rsi2);
			guidItems.put("rsi3", Formula.RSI(24, close));
		}
	}

	/**
	 * The scale covers every series of the current style over startIndex..endIndex, so all lines
	 * and bars share one y mapping.
	 */
	private void getMaxMinValue() {
		if (guideStyle == Stock.GuideStyle.MACD) {
			minValue = getMinValue(guidItems.get("dif"), startIndex, endIndex);
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("dea"), startIndex, endIndex));
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("macd"), startIndex, endIndex));
			maxValue = getMaxValue(guidItems.get("dif"), startIndex, endIndex);
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("dea"), startIndex, endIndex));
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("macd"), startIndex, endIndex));
		} else if (guideStyle == Stock.GuideStyle.BIAS) {
			minValue = getMinValue(guidItems.get("bias1"), startIndex, endIndex);
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("bias2"), startIndex, endIndex));
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("bias3"), startIndex, endIndex));
			maxValue = getMaxValue(guidItems.get("bias1"), startIndex, endIndex);
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("bias2"), startIndex, endIndex));
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("bias3"), startIndex, endIndex));
		} else if (guideStyle == Stock.GuideStyle.KDJ) {
			minValue = getMinValue(guidItems.get("k"), startIndex, endIndex);
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("d"), startIndex, endIndex));
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("j"), startIndex, endIndex));
			maxValue = getMaxValue(guidItems.get("k"), startIndex, endIndex);
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("d"), startIndex, endIndex));
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("j"), startIndex, endIndex));
		} else if (guideStyle == Stock.GuideStyle.RSI) {
			minValue = getMinValue(guidItems.get("rsi1"), startIndex, endIndex);
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("rsi2"), startIndex, endIndex));
			minValue = Math.min(minValue,
					getMinValue(guidItems.get("rsi3"), startIndex, endIndex));
			maxValue = getMaxValue(guidItems.get("rsi1"), startIndex, endIndex);
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("rsi2"), startIndex, endIndex));
			maxValue = Math.max(maxValue,
					getMaxValue(guidItems.get("rsi3"), startIndex, endIndex));
		} else if (guideStyle == Stock.GuideStyle.VOLUMN) {
			// Volume pins the minimum at 0 so bars rise from the plot bottom.
			minValue = 0;
			maxValue = getMaxValue(guidItems.get("volumn"), startIndex,
					endIndex);
		}
	}

	/**
	 * 获取一定范围内的最大值
	 */
	private float getMaxValue(float[] items, int start, int end) {
		// Starts from 0, so the result is never below 0 and an empty range returns 0; a range of
		// only negative values keeps the scale top at 0.
		float maxValue = 0;
		// The range includes end and is clipped to the array length.
		for (int i = start; i <= end && i < items.length; i++) {
			maxValue = Math.max(maxValue, items[i]);
		}
		return maxValue;
	}

	/**
	 * 获取一定范围内的最小值
	 */
	private float getMinValue(float[] items, int start, int end) {
		// Starts from Float.MAX_VALUE, so an empty range, with start past end or past the array,
		// returns Float.MAX_VALUE.
		float minValue = Float.MAX_VALUE;
		for (int i = start; i <= end && i < items.length; i++) {
			minValue = Math.min(minValue, items[i]);
		}
		return minValue;
	}
}
