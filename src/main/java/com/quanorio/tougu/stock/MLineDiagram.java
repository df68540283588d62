/*
 * Draws a stock's intraday price chart on a Canvas: a filled price line, an average-price line, a
 * grid labelled with prices and percentages around the previous close, an optional price and
 * average header, a touch cross-hair and a footer strip. setItems, setRealTimeData and setParamMap
 * fill the shared items list and set the previous close and the value bounds; setRealTimeData
 * treats index 0 as the newest entry. On each draw, the bounds are widened to cover the visible
 * window. Then the grid, line, header, cross-hair and footer are painted in that order. The
 * visible window is startIndex..endIndex, with endIndex drawn at the left edge. doZoom and
 * doScroll move this window using lineGap*scale pixels per entry, which doLayout sets up through
 * caculateByDrawRect.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NetworkUtils;

/**
 * 分时图
 */
public class MLineDiagram extends Diagram {
	private Stock.DiagramStyle diagramStyle;
	private MLineData currentData = null;
	/**
	 * Number of entries that fit across the drawing rect at the current scale; doScroll uses it to
	 * rebuild the window when it hits either end.
	 */
	int drawCount = 0;
	Paint avgPaint;
	Paint pricePaint;
	/**
	 * Vertical bounds used to map prices to y; getMaxMinValue only ever widens them, so they never
	 * narrow until setParamMap supplies new ones.
	 */
	float maxValue = 0;
	float minValue = 0;
	/**
	 * Entries that span the full drawing width at scale 1; lineGap is the width divided by this.
	 */
	int linesCount = 1321;
	float lineGap = 0;
	float preValue = 0;//昨收
	boolean drawTitle = true;//是否显示价格信息
	String identity = "";//标识色当前在哪支股票中 主要用来当切换股票时判断是否重新计算最大值最小值
	/**
	 * Horizontal scroll distance not yet converted into whole entries.
	 */
	float distance = 0;
	private Rect infoTitleRect;//信息区域
	Path pricePath;
	Path avgPath;

	public Stock.DiagramStyle getDiagramStyle() {
		return diagramStyle;
	}

	public void setDiagramStyle(Stock.DiagramStyle diagramStyle) {
		this.diagramStyle = diagramStyle;
	}

	public float getLineGap() {
		return lineGap;
	}

	public MLineDiagram(Context context, IStyle stockStyle) {
		super(stockStyle, context);
		maxScale = 6;
		// The footer receives this diagram here and the same items list in setItems.
		footer = new MinuteFooter(context, this);
		infoTitleRect = new Rect();
		items = new ArrayList<Object>();
		pricePath = new Path();
		avgPath = new Path();
		pricePaint = new Paint();
		pricePaint.setAntiAlias(true);
		pricePaint.setStyle(Style.STROKE);
		pricePaint.setColor(style.getMLineColor());
		avgPaint = new Paint();
		avgPaint.setAntiAlias(true);
		avgPaint.setStyle(Style.STROKE);
		avgPaint.setColor(style.getMAvgLineColor());
	}

	/**
	 * 重置绘画路径
	 */
	protected void resetPath() {
		pricePath.reset();
		avgPath.reset();
	}

	/**
	 * 绘制浮动财富窗口
	 * 
	 * @param canvas
	 */
	private void drawFloatWindow(Canvas canvas) {
		Rect rect = new Rect();
		// Entries run rightward from endIndex, so every lineGap*scale pixels from the left edge is
		// one step toward index 0; only the lower bound is checked here.
		int currentIndex = endIndex
				- getContainsLineCount(currentPos.getX()
						- this.getDrawRect().left);
		if (currentIndex >= 0) {
			// The box goes to the right side when the touch is within 125 px of the left edge, so
			// it does not cover the touched point; it is 120 px wide and 71 px tall for three text
			// rows.
			if (currentPos.getX() - this.getDrawRect().left < 125) {
				rect.set(this.getDrawRect().right - 120, this.getDrawRect().top,
						this.getDrawRect().right, this.getDrawRect().top + 66
								+ 5);
			} else {
				rect.set(this.getDrawRect().left, this.getDrawRect().top,
						this.getDrawRect().left + 120, this.getDrawRect().top
								+ 66 + 5);
			}
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(CustomColor.FLOATWINDOWCOLOR);
			canvas.drawRect(rect, paint);

			float curPrize = ((MLineData) items.get(currentIndex)).getPrice();
			float nj = ((MLineData) items.get(currentIndex)).getAvgPrice();

			paint.setTextSize(20);
			paint.setTextAlign(Align.CENTER);
			paint.setColor(Color.WHITE);
			canvas.drawText(NetworkUtils.convertTime(((MLineData) items
					.get(currentIndex)).getTime()), rect.left
					+ rect.width()
					/ 2, rect.top + 22, paint);

			paint.setColor(getColor(curPrize, preValue));
			paint.setTextAlign(Align.LEFT);
			canvas.drawText("价格", rect.left, rect.top + 44, paint);

			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(curPrize), rect.right, rect.top
					+ 44, paint);

			paint.setTextAlign(Align.LEFT);
			canvas.drawText("均价", rect.left, rect.top + 66, paint);
			
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(String.valueOf(nj), rect.right, rect.top
					+ 66, paint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Every step below indexes items, so nothing is drawn when the base flag stops drawing or
		// the list is empty.
		if (!continueDraw)
			return;
		if (items.size() == 0)
			return;
		// Bounds must be updated first, because the grid and the line both map prices through
		// maxValue and minValue.
		getMaxMinValue(startIndex, endIndex);
		drawHorizontalLine(canvas);
		drawVerticalLine(canvas);
		drawMLine(canvas);
		if (drawTitle)
			drawInfo(canvas);
		if (getShowCross()) {
			drawCross(canvas);
		}
		footer.draw(canvas);
	}

	protected void drawMLine(Canvas canvas) {
		this.resetPath();

		// Fill outline: from bottom-left up to the price at endIndex, along every price, straight
		// down at the right end, then back to the start.
		Path path = new Path();
		path.moveTo(this.getDrawRect().left, this.getDrawRect().bottom);
		path.lineTo(this.getDrawRect().left,
				Coordinate.getYCoordinate(this.getDrawRect(),
						((MLineData) items.get(endIndex)).getPrice(), maxValue,
						minValue));// 第一个点

		// 路径
		for (int jj = endIndex - 1; jj >= startIndex; jj--) {
			float lastCur = ((MLineData) items.get(jj + 1)).getPrice();
			float lastAvg = ((MLineData) items.get(jj + 1)).getAvgPrice();

			float lastCurValue = Coordinate.getYCoordinate(this.getDrawRect(),
					lastCur, maxValue, minValue);
			float lastAvgValue = Coordinate.getYCoordinate(this.getDrawRect(),
					lastAvg, maxValue, minValue);

			float curPrize = ((MLineData) items.get(jj)).getPrice();
			float nj = ((MLineData) items.get(jj)).getAvgPrice();

			float curPrizeValue = Coordinate.getYCoordinate(this.getDrawRect(),
					curPrize, maxValue, minValue);
			float njValue = Coordinate.getYCoordinate(this.getDrawRect(), nj,
					maxValue, minValue);

			path.lineTo((endIndex - jj) * lineGap * scale
					+ this.getDrawRect().left, curPrizeValue);// 只需要画到倒第二个点

			// Each segment starts with its own moveTo, so both paths are sets of separate
			// segments; resetPath above stops them piling up across frames.
			pricePath.moveTo((endIndex - jj) * lineGap * scale
					+ this.getDrawRect().left, curPrizeValue);// 开始点
			pricePath.lineTo((endIndex - jj - 1) * lineGap * scale
					+ this.getDrawRect().left, lastCurValue);

			avgPath.moveTo((endIndex - jj) * lineGap * scale
					+ this.getDrawRect().left, njValue);// 开始点
			avgPath.lineTo((endIndex - jj - 1) * lineGap * scale
					+ this.getDrawRect().left, lastAvgValue);
		}

		Paint clearPaint = new Paint();
		clearPaint.setStyle(Style.FILL);
		clearPaint.setColor(style.getMFillColor());
		// This x equals that of the last point above, so the fill drops vertically to the bottom.
		path.lineTo((endIndex - startIndex) * lineGap * scale
				+ this.getDrawRect().left, this.getDrawRect().bottom);
		path.lineTo(this.getDrawRect().left, this.getDrawRect().bottom);
		path.lineTo(this.getDrawRect().left,
				Coordinate.getYCoordinate(this.getDrawRect(),
						((MLineData) items.get(endIndex)).getPrice(), maxValue,
						minValue));// 第一个点
		// The fill is painted before the two lines so they stay visible on top of it.
		canvas.drawPath(path, clearPaint);

		canvas.drawPath(pricePath, pricePaint);
		canvas.drawPath(avgPath, avgPaint);
	}

	/**
	 * 绘制分时图最上边的一条信息
	 * 
	 * @param canvas
	 *            需要绘制的画布
	 */
	private void drawInfo(Canvas canvas) {
		// Without the cross-hair this shows entry 0; with it, the entry under the touch; any index
		// outside the list falls back to the last entry.
		int currentIndex = 0;
		if (getShowCross()) {
			currentIndex = endIndex
					- getContainsLineCount(currentPos.getX()
							- this.getDrawRect().left);
		}
		if (currentIndex < 0 || currentIndex >= items.size()) {
			currentIndex = items.size() - 1;
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setTextSize(NetworkUtils.dip2px(_context,
				style.getGuideFontSize()));
		paint.setColor(style.getMInfoColor()[0]);
		String tmp = String.format("价格：%s", NetworkUtils.FormatFloat(
				((MLineData) items.get(currentIndex)).getPrice(), digitNum));
		// The price text width is measured so the average text starts 5 px after it on the same
		// baseline.
		float width = paint.measureText(tmp);
		canvas.drawText(tmp, infoTitleRect.left, infoTitleRect.bottom - 3,
				paint);

		paint.setColor(style.getMInfoColor()[1]);
		tmp = String.format("均价：%s", NetworkUtils.FormatFloat(
				((MLineData) items.get(currentIndex)).getAvgPrice(), digitNum));
		canvas.drawText(tmp, infoTitleRect.left + width + (float) 5.0,
				infoTitleRect.bottom - 3, paint);
	}

	protected void drawHorizontalLine(Canvas canvas) {
		Rect rect = this.getDrawRect();
		// The height is split into sixths: two lines above the centre, the dashed centre line, and
		// two below.
		float value = rect.height() / (2.0f * 3);
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		paint.setTextSize(style.getChartRuleTextSize());
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setStyle(Style.STROKE);
		// 逐条绘制标尺

		float maxRule = 0;
		// A third of the upper price span; when every value is below the previous close, the lower
		// span is mirrored instead. E.g. preValue 10 and maxValue 10.6 give a rule of 0.2.
		if (maxValue < preValue) {
			maxRule = (preValue - minValue) / 3;
		} else {
			maxRule = (maxValue - preValue) / 3;
		}

		float maxNumb;
		if (maxValue < preValue) {
			maxNumb = preValue + maxRule * 3;
		} else {
			maxNumb = maxValue;
		}

		// Only jj 1 and 2 are drawn, so the top edge carries no line or label.
		for (int jj = 1; jj < 3; jj += 1) {
			paint.setColor(style.getChartAxisLineColor());// 横线的颜色
			canvas.drawLine(rect.left, rect.top + jj * value, rect.right, rect.top + jj
					* value, paint);
			// With the example above, jj 1 reads 10.4 and jj 2 reads 10.2; the right-hand percent
			// is (3-jj)*rule*100/preValue, i.e. 4.00% and 2.00%.
			String leftVal = NetworkUtils.FormatFloat(maxNumb - jj * maxRule, digitNum);
			float txtLeftLength = paint.measureText(leftVal);

			paint.setStyle(Style.FILL);
			paint.setColor(style.getChartAxisTextBackColor());
			Rect txtRectLeft = new Rect(rect.left, (int) (rect.top + jj
					* value - 9), (int) (txtLeftLength + rect.left + 2),
					(int) (rect.top + jj * value + 9));
			canvas.drawRect(txtRectLeft, paint);// 文字的背景

			paint.setStyle(Style.STROKE);
			paint.setColor(style.getChartUpTextColor());
			canvas.drawText(leftVal, rect.left + 2, txtRectLeft.top
					+ txtRectLeft.height() / 2 + 6, paint);

			// 百分比
			String txtRightVal = NetworkUtils.FormatFloat((3 - jj) * maxRule  * 100 / preValue, 2)
					+ "%";
			float txtRightLength = paint.measureText(txtRightVal);
			canvas.drawText(txtRightVal, rect.right - txtRightLength - 2,
					txtRectLeft.top + txtRectLeft.height() / 2 + 6, paint);
		}

		// The lower half mirrors the upper: the rule comes from the lower span, or from the upper
		// span when every value is above preValue, and labels count up from MinNumb. E.g. preValue
		// 10 and minValue 9.4 give 9.6 and 9.8, with unsigned percents of 4.00% and 2.00%.
		float minRule = 0;
		if (minValue > preValue) {
			minRule = (maxValue - preValue) / 3;
		} else {
			minRule = (preValue - minValue) / 3;
		}

		float MinNumb;
		if (minValue > preValue) {
			MinNumb = preValue;
		} else {
			MinNumb = minValue;
		}

		for (int jj = 1; jj < 3; jj += 1) {
			paint.setColor(style.getChartAxisLineColor());// 横线的颜色
			canvas.drawLine(rect.left, rect.bottom - jj * value, rect.right,
					rect.bottom - jj * value, paint);
			String leftVal = NetworkUtils.FormatFloat(MinNumb + jj * minRule, digitNum);
			paint.setStyle(Style.FILL);
			paint.setColor(style.getChartAxisTextBackColor());
			float txtLeftLength = paint.measureText(leftVal);
			Rect txtRectLeft = new Rect(rect.left, (int) (rect.bottom - jj
					* value - 9), (int) (txtLeftLength + rect.left + 2),
					(int) (rect.bottom - jj * value + 9));
			canvas.drawRect(txtRectLeft, paint);// 文字的背景

			paint.setStyle(Style.STROKE);
			paint.setColor(style.getChartDownTextColor());
			canvas.drawText(leftVal, rect.left + 2, txtRectLeft.bottom
					- txtRectLeft.height() / 2 + 6, paint);// 文字

			// 百分比
			String txtRightVal = NetworkUtils.FormatFloat((3 - jj) * minRule *100 / preValue, 2)
					+ "%";
			
			float txtRightLength = paint.measureText(txtRightVal);
			canvas.drawText(txtRightVal, rect.right - txtRightLength - 2,
					txtRectLeft.bottom - txtRectLeft.height() / 2 + 6, paint);
		}

		// 第一条.一定是和昨收相等

		paint.setColor(style.getChartFrameColor());// 边框颜色

		Path linePath = new Path();
		// The centre line sits at three sixths, i.e. half the height, and is labelled with
		// preValue.
		linePath.moveTo(rect.left, rect.top + 3 * value);
		linePath.lineTo(rect.right, rect.top + 3 * value);
		// Dashes of 5 px on and 5 px off.
		paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));
		canvas.drawPath(linePath, paint);

		String left = NetworkUtils.FormatFloat(preValue, digitNum);
		float txtLeftLength = paint.measureText(left);

		paint.setStyle(Style.FILL);
		paint.setColor(style.getChartAxisTextBackColor());
		Rect txtRectLeft = new Rect(rect.left, (int) (rect.top + 3
				* value - 9), (int) (txtLeftLength + rect.left + 2),
				(int) (rect.top + 3 * value + 9));
		canvas.drawRect(txtRectLeft, paint);// 文字的背景

		paint.setColor(style.getChartRuleTextColor());
		// The dash effect is cleared so the paint carries no dash into the label draw.
		paint.setPathEffect(null);
		canvas.drawText(left, rect.left, txtRectLeft.top + txtRectLeft.height()
				/ 2 + 6, paint);// 文字
	}

	protected void drawVerticalLine(Canvas canvas) {
		Rect rect = this.getDrawRect();
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		// 逐条绘制标尺
		int startX = rect.left;
		// Upper limit for jj: 11 at scale 1, or ceil(11/2) = 6 at scale 2.
		int nums = (int) Math.ceil(11 / scale);
		// Count of older entries beyond endIndex, i.e. off the left edge, modulo 120; it offsets
		// the first landscape line to a 120-entry boundary.
		int btBetweenPer = (items.size() - endIndex - 1) % 120;
		int straightLineGap = 2;
		// In landscape the step is 1: a line every 120 entries, with the first one shifted by 120
		// - btBetweenPer. In portrait the step is 2, jj is never 1, so lines fall every 240
		// entries from the left edge; at scale 1 that is five lines.
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			straightLineGap = 1;
		} else {
			straightLineGap = 2;
		}
		for (int jj = straightLineGap; jj < nums; jj += straightLineGap) {
			if (jj == 1) {
				startX = (int) ((120 - btBetweenPer) * lineGap * scale) + startX;
			} else {
				startX = (int) (120 * lineGap * scale) * straightLineGap + startX;
			}

			paint.setColor(style.getChartAxisLineColor());// 竖线的颜色
			canvas.drawLine(startX, rect.top, startX, rect.bottom, paint);
		}
	}

	private void drawCross(Canvas canvas) {
		int index = endIndex
				- getContainsLineCount(currentPos.getX()
						- this.getDrawRect().left);

		// A touch outside the list snaps the cross-hair to entry 0.
		if (index < 0 || index >= items.size())
			index = 0;
		float y = Coordinate.getYCoordinate(getDrawRect(),
				((MLineData) items.get(index)).getPrice(), maxValue, minValue);

		// x is snapped to that entry's slot, so the cross follows data points rather than the raw
		// touch.
		float x = getDrawRect().left + (endIndex - index) * (lineGap * scale);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Refreshes the currentIndex field read by the time label below; it is -1 outside the
		// window, and the label then shows entry 0.
		caculateCurrentIndex(currentPos.getX());
		
		// 十字线
		paint.setStyle(Style.STROKE);
		paint.setColor(style.getChartCrossColor());
		canvas.drawLine(getDrawRect().left, y, getDrawRect().right, y, paint);
		canvas.drawLine(x, getDrawRect().top, x, getDrawRect().bottom, paint);

		// 十字线圆点
		RectF oval3 = new RectF(x - 8, y - 8, x + 8, y + 8);// 设置个新的长方形
		paint.setStyle(Style.FILL);// 设置填满
		paint.setColor(style.getChartBackgroundColor());
		canvas.drawOval(oval3, paint);
		paint.setStyle(Style.STROKE);// 设置空心
		paint.setColor(style.getChartCrossColor());
		canvas.drawOval(oval3, paint);

		// 时间
		paint.setColor(style.getChartFloatCursorBackColor());
		paint.setStyle(Style.FILL);// 设置填满
		paint.setTextSize(16);
		String time = "";
		if (currentIndex == -1)
			time = NetworkUtils.convertTime(((MLineData) items.get(0)).getTime());
		else
			time = NetworkUtils.convertTime(((MLineData) items.get(currentIndex))
					.getTime());
		float left = paint.measureText(time);
		RectF txtTime = new RectF(x - left / 2 - 5, this.getDrawRect().top, x
				+ left / 2 + 5, this.getDrawRect().top + 18);

		// 防止时间框出范围
		if (txtTime.right > this.getDrawRect().right) {
			txtTime.set(this.getDrawRect().right - txtTime.width(),
					txtTime.top, this.getDrawRect().right, txtTime.bottom);
			x = txtTime.left + txtTime.width() / 2;
		} else if (txtTime.left < this.getDrawRect().left) {
			txtTime.set(this.getDrawRect().left, txtTime.top,
					this.getDrawRect().left + txtTime.width(),
					txtTime.bottom);
			x = txtTime.left + txtTime.width() / 2;
		}
		canvas.drawRect(txtTime, paint);
		paint.setStyle(Style.STROKE);// 设置空心
		paint.setColor(style.getChartFloatCursorTextColor());
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(time, x, this.getDrawRect().top + 15, paint);

		// 价格
		float nowValue = Coordinate.getYValue(getDrawRect(), y, maxValue,
				minValue);
		String txt = NetworkUtils
				.FormatFloat(nowValue, digitNum);
		float realLength = paint.measureText(txt);
		realLength += 3;

		paint.setColor(style.getChartFloatCursorBackColor());
		paint.setStyle(Style.FILL);
		canvas.drawRect(this.getDrawRect().left, y - 18, this.getDrawRect().left
				+ realLength, y, paint);
		paint.setStyle(Style.STROKE);// 设置空心
		paint.setColor(style.getChartFloatCursorTextColor());
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(txt, this.getDrawRect().left, y - 2, paint);

		// 百分比
		String percentValue = NetworkUtils.FormatFloat((nowValue - preValue) * 100
				/ preValue, 2)
				+ "%";
		// The percent is the change from preValue, e.g. 10.3 against 10 gives 3.00%; its width
		// plus 3 px sizes the box at the right edge.
		float percentLength = paint.measureText(percentValue);

		percentLength += 3;

		paint.setColor(style.getChartFloatCursorBackColor());
		paint.setStyle(Style.FILL);// 设置填满
		canvas.drawRect(this.getDrawRect().right - percentLength, y - 18,
				this.getDrawRect().right, y, paint);
		paint.setStyle(Style.STROKE);// 设置空心
		paint.setColor(style.getChartFloatCursorTextColor());
		paint.setTextAlign(Align.RIGHT);
		canvas.drawText(percentValue, this.getDrawRect().right - 2, y - 2, paint);
	}

	@Override
	public void doLayout(int left, int top, int right, int bottom) {
		// Insets are 10 px on each side, 34 px at the top (a 10 px margin plus the 24 px header)
		// and 25 px at the bottom.
		super.doLayout(left + 10, top + 10 + 24, right - 10, bottom - 25);
		infoTitleRect.set(left + 10, top + 10, right - 10, top + 10 + 24);//分时图价格和均价

		// The footer strip starts 20 px above the chart bottom, overlapping it, and ends 5 px
		// above the outer bottom.
		Rect rect = new Rect(left + 10, this.getDrawRect().bottom - 20, right
				- 10, bottom - 5);// 绘制光标那个拉条的位置区间
		footer.setDrawRect(rect);	
		// This must run after super.doLayout, so that lineGap uses the new rect.
		caculateByDrawRect();
	}

	@Override
	protected void caculateByDrawRect() {
		super.caculateByDrawRect();
		// E.g. a 1321 px width gives 1 px per entry; the float cast avoids integer division.
		lineGap = (float) this.getDrawRect().width() / linesCount;
		drawCount = caculateDrawCount();
	}

	/**
	 * 对坐标系的具体坐标(大小和位置)计算
	 */
	@Override
	public void reset() {
		caculateByDrawRect();
	}

	// 可绘制的点
	private int caculateDrawCount() {
		// E.g. width 1321, lineGap 1 and scale 2 give 660 entries.
		return (int) (this.getDrawRect().width() / (lineGap * scale));
	}

	/**
	 * 查询当前所指的索引
	 */
	private void caculateCurrentIndex(float x) {
		int cuurentCount = getContainsLineCount(x - this.getDrawRect().left);
		// -1 when the touch lies left of the rect, further right than endIndex entries, or when no
		// cross-hair is shown.
		if (cuurentCount < 0 || cuurentCount > endIndex || !getShowCross()) {
			currentIndex = -1;
		} else {
			currentIndex = endIndex - cuurentCount;
		}
	}

	@Override
	public boolean doZoom(int direction) {
		int count = 0;
		if (direction > 0) {
			// 放大
			if (scale <= maxScale) {
				super.doZoom(direction);
			}
			// When fewer entries fit than exist, the window keeps endIndex at the left edge and
			// trims from the index-0 end; e.g. endIndex 240 and count 200 give startIndex 41.
			count = caculateDrawCount();
			if (count < items.size()) {
				startIndex = endIndex - count + 1;
			}
		} else {
			// Zooming out is refused at scale 1, and false reports that nothing changed.
			if (scale == 1) {
				return false;
			}
			// 缩小
			super.doZoom(direction);
			// Scale is floored at 1, and at 1 the window is reset to the whole list.
			scale = Math.max(scale, 1);

			// 然后重新计算可视区域
			if (scale == 1) {
				startIndex = 0;
				endIndex = items.size() - 1;
			}
			// startIndex is lowered so the window holds count entries ending at endIndex; if it
			// reaches 0, endIndex is derived from count instead, e.g. count 400 gives endIndex
			// 399.
			count = Math.min(caculateDrawCount(), items.size());
			// 可视区域往左扩张
			startIndex = Math.max(endIndex - count + 1, 0);
			if (startIndex == 0) {
				endIndex = startIndex + count - 1;
			}
		}
		drawCount = count;
		return true;
	}

	@Override
	public void doMouseMove(float x, float y) {
		super.doMouseMove(x, y);
		/**
		 * 查询当前所指的索引
		 */
		caculateCurrentIndex(x);
	}

	@Override
	public boolean doScroll(float distanceX, float distanceY) {
		// Scrolling is refused at the ends: at startIndex 0 for positive distanceX, and at the
		// last index for negative distanceX.
		if (startIndex == 0 && distanceX > 0) {
			return false;
		}
		if (endIndex == items.size() - 1 && distanceX < 0) {
			return false;
		}
		distance += distanceX;
		// Only whole entries move the window; smaller distances keep accumulating. E.g. a 2 px
		// step and a distance of 5 shift both indices by -2; the leftover 1 px is dropped by the
		// reset below.
		int lineCount = (int) (distance / (lineGap * scale));
		int lineNum = lineCount * (-1);
		if (lineNum == 0) {
			return true;
		}
		startIndex += lineNum;
		// The window length is kept; running past 0 rebuilds it from drawCount, and passing the
		// last index pins endIndex there with startIndex = endIndex - drawCount.
		if (startIndex >= 0) {
			endIndex += lineNum;
		} else {
			startIndex = 0;
			endIndex = startIndex + drawCount - 1;
		}
		if (endIndex > items.size() - 1) {
			endIndex = items.size() - 1;
			startIndex = endIndex - drawCount;
		}
		distance = 0;
		return true;
	}

	private float getMaxValue(int start, int end) {
		// Both price and average count. max starts at 0 and min at Float.MAX_VALUE; an empty range
		// returns these unchanged.
		float max = 0;
		for (int index = start; index <= end; index++) {
			max = Math.max(max, ((MLineData) items.get(index)).getPrice());
			max = Math.max(max, ((MLineData) items.get(index)).getAvgPrice());
		}
		return max;
	}

	private float getMinValue(int start, int end) {
		float min = Float.MAX_VALUE;
		for (int index = start; index <= end; index++) {
			min = Math.min(min, ((MLineData) items.get(index)).getPrice());
			min = Math.min(min, ((MLineData) items.get(index)).getAvgPrice());
		}
		return min;
	}

	private void getMaxMinValue(int start, int end) {
		float max = getMaxValue(start, end);
		float min = getMinValue(start, end);

		// Whichever side moves further from preValue sets its bound. The other side mirrors that
		// distance only while it has not yet crossed preValue; otherwise it is widened by the
		// window. E.g. preValue 10, stored 10.2 and 10.0, window 10.5 and 9.9 give bounds 10.5 and
		// 9.5.
		if (Math.abs(max - preValue) > Math.abs(min - preValue)) {// 上涨幅度大
			maxValue = Math.max(maxValue, max);
			if (minValue >= preValue) {
				minValue = preValue - Math.abs(max - preValue);
			} else {
				minValue = Math.min(minValue, min);
			}
		} else {// 下跌幅度大
			minValue = Math.min(minValue, min);
			if (maxValue <= preValue) {
				maxValue = preValue + Math.abs(min - preValue);
			} else {
				maxValue = Math.max(maxValue, max);
			}
		}

	}

	@Override
	protected int getContainsLineCount(float x) {
		// E.g. x = 50 with a 2 px step gives 25 whole entries.
		return (int) (x / (lineGap * scale));
	}

	@Override
	public void setRealTimeData(Object obj) {
		// With no list to compare against, real-time data is ignored until setItems runs.
		if (items.isEmpty()) {
			return;
		}
		
		currentData = (MLineData) obj;

		MLineData currentFrontData = (MLineData) items.get(0);
		// A newer time is prepended at index 0, and at scale 1 endIndex grows so the whole list
		// stays visible. A time that is the same or older updates the front entry in place.
		if (currentData.getTime() > currentFrontData.getTime()) {
			// 最新的数据
			items.add(0, currentData);
			if (scale == 1) {
				endIndex = items.size() - 1;
			}
		} else {
			// 和第一个数相同 异常数据
			currentFrontData.setPrice(currentData.getPrice());
			currentFrontData.setAvgPrice(currentData.getAvgPrice());
		}
	}

	@Override
	public void setItems(List l) {
		super.setItems(l);
		footer.setDatas(items);
		// When zoomed, the window keeps endIndex and spans drawCount entries, or starts at 0 if
		// the list is shorter.
		if (scale != 1) {
			if (drawCount <= items.size()) {
				startIndex = endIndex - drawCount + 1;
			} else {
				startIndex = 0;
			}
		} else {
			startIndex = 0;
			endIndex = items.size() - 1;
		}
	}

	@Override
	public void setParamMap(HashMap<String, Object> paramMap) {
		if (paramMap.get("preclose") != null) {
			// Values are parsed from toString with Float.valueOf; a non-numeric value throws
			// NumberFormatException.
			preValue = Float.valueOf(paramMap.get("preclose").toString());
		}
		if (paramMap.get("maxvalue") != null) {
			maxValue = Float.valueOf(paramMap.get("maxvalue").toString());
		}
		if (paramMap.get("minvalue") != null) {
			minValue = Float.valueOf(paramMap.get("minvalue").toString());
		}
		if (paramMap.get("identity") != null) {
			// Identity is checked after maxvalue and minvalue are read. On a change, bounds given
			// in the same map are replaced by extremes, and the next getMaxMinValue rebuilds them
			// from the data.
			if (!identity.equals(paramMap.get("identity").toString())) {
				minValue = Float.MAX_VALUE;
				maxValue = Float.MIN_VALUE;
			}
			identity = paramMap.get("identity").toString();
		}
	}

}
