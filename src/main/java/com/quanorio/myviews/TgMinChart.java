/*
 * Draws a minute chart of one day (241 slots) or five days (1205 slots): a price line and an
 * average line over the top three quarters, volume bars in the bottom quarter. Days arrive as
 * HqInterface$DayTimeLine objects; addDayTimeLine stores each day's previous close and its points,
 * appendTimeLine adds only newer points, and each change posts an UpdateRunnable that redraws. The
 * price axis is centred on the previous close and spans the largest distance of any price, average
 * or snapshot high or low from it. In landscape with a listener, touches move a vertical line and
 * report the point under it through OnAction.
 */
package com.quanorio.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$TimeLine;
import com.quanorio.tougu.stock.MLineData;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.StockUtils;

/**
 * 分时图：当日（241 个点）或五日的价格线与均价线，下方为成交量。价格轴以昨收为中线上下对称。
 * 横屏时按住显示十字线，并把十字线处的数据报给 listener：动作 102 为十字线显示与否（Boolean），
 * 动作 100 为该点的数据（String[]：价格、涨跌幅、涨跌、均价、成交量、昨收、时间）。
 */
public class TgMinChart extends View {

	public enum MinChartType {
		mtDay, mtFiveDay, mtOther
	}

	/** 一个交易日的分时点数 */
	private static final int DAY_POINTS = 241;

	private static final int COLOR_PRICE = 0xFF3A7BD5;
	private static final int COLOR_AVG = 0xFFF5A623;
	private static final int COLOR_GRID = 0xFFE5E5E5;

	private final List<MLineData> minDatas = new ArrayList<MLineData>();
	/**
	 * One previous close per day added, in the order the days arrive.
	 */
	private final List<Float> preCloses = new ArrayList<Float>();
	private MinChartType minChartType = MinChartType.mtDay;
	private int digitNum = 2;
	/**
	 * When false and there are no points yet, onDraw shows the loading text.
	 */
	private boolean isInit = true;
	private boolean isLand = false;
	private boolean isStockStop = false;
	private boolean isBidding = false;
	/**
	 * Both zero means no snapshot was given, and range() then leaves them out.
	 */
	private float snapLow, snapHigh;
	private AppOper listener;
	private boolean isShowPlumb = false;
	private float plumbX;
	private final Paint paint = new Paint();

	public TgMinChart(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	public TgMinChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setMinChartType(MinChartType type) {
		minChartType = type;
	}

	public MinChartType getMinChartType() {
		return minChartType;
	}

	public List<MLineData> getMinDatas() {
		return minDatas;
	}

	public void setDigtNum(int num) {
		digitNum = num;
	}

	public void setViewLand(boolean land) {
		isLand = land;
	}

	public void setStockStop(boolean stop) {
		isStockStop = stop;
	}

	public void setBidding(boolean bidding) {
		isBidding = bidding;
	}

	/** 快照的最低、最高价，价格轴至少包含它们 */
	public void setSnapMinMaxValue(float low, float high) {
		snapLow = low;
		snapHigh = high;
	}

	public void setListener(AppOper listener) {
		this.listener = listener;
	}

	/** false 时数据在加载中 */
	public void setInit(boolean init) {
		isInit = init;
	}

	public boolean getIsShowPlumb() {
		return isShowPlumb;
	}

	public void clear() {
		clearData();
	}

	public void clearData() {
		minDatas.clear();
		preCloses.clear();
		isStockStop = false;
		// The redraw is posted to the view's queue rather than invalidated directly.
		post(new UpdateRunnable(this));
	}

	public void clearMinuteData() {
		clearData();
	}

	/** 换图（当日、五日）时收起十字线 */
	public void setChangeType() {
		// Only drops the flag; no redraw is asked for and the listener is not told.
		isShowPlumb = false;
	}

	/** 当日分时的更新：加入新的点 */
	public void updateDayTimeLine(HqInterface$DayTimeLine dayTimeLine) {
		appendTimeLine(dayTimeLine);
	}

	/** 加入一个交易日的分时 */
	public void addDayTimeLine(HqInterface$DayTimeLine dayTimeLine) {
		preCloses.add(dayTimeLine.getPreClosePx());
		addPoints(dayTimeLine, 0);
		post(new UpdateRunnable(this));
	}

	/** 当日分时的增量：只加入比已有的点更新的点 */
	public void appendTimeLine(HqInterface$DayTimeLine dayTimeLine) {
		// With no day stored yet, the update is taken as a whole day, so its previous close is
		// recorded too.
		if (preCloses.isEmpty()) {
			addDayTimeLine(dayTimeLine);
			return;
		}
		MLineData last = minDatas.isEmpty() ? null : minDatas.get(minDatas.size() - 1);
		// Points at or before the last stored time are skipped; with last time 1030, points 1030
		// and earlier are dropped. Times are compared without the date, and an empty chart keeps
		// every point.
		addPoints(dayTimeLine, last == null ? 0 : last.getTime());
		post(new UpdateRunnable(this));
	}

	private void addPoints(HqInterface$DayTimeLine dayTimeLine, int afterTime) {
		// Date and times are parsed as integers, so a non-numeric string throws
		// NumberFormatException.
		int date = Integer.parseInt(dayTimeLine.getDate());
		for (HqInterface$TimeLine point : dayTimeLine.getTimeLineList()) {
			int time = Integer.parseInt(point.getTime());
			if (afterTime > 0 && time <= afterTime) {
				continue;
			}
			MLineData data = new MLineData();
			data.setDate(date);
			data.setTime(time);
			data.setPrice(point.getLastPx());
			data.setAvgPrice(point.getAvgPx());
			data.setVolumn(point.getTradeVolume());
			minDatas.add(data);
		}
	}

	static List<MLineData> getData(TgMinChart chart) {
		return chart.minDatas;
	}

	/** 数据变化后重绘 */
	void update(List<MLineData> datas) {
		invalidate();
	}

	public void release() {
		minDatas.clear();
		preCloses.clear();
		listener = null;
	}

	private int capacity() {
		// Sets the horizontal step: width divided by this count, so a morning of data fills only
		// the left part of the chart.
		return minChartType == MinChartType.mtFiveDay ? DAY_POINTS * 5 : DAY_POINTS;
	}

	private float preClose() {
		// With exactly five days the first day's close is the base; otherwise the latest one.
		// Three days give index 2.
		return preCloses.isEmpty() ? 0 : preCloses.get(preCloses.size() == 5 ? 0 : preCloses.size() - 1);
	}

	/** 价格相对昨收的最大偏离 */
	private float range() {
		float pre = preClose();
		float range = Math.max(Math.abs(snapHigh - pre), Math.abs(snapLow - pre));
		// Snapshot values are both zero only when unset, so they must not widen the axis.
		if (snapHigh == 0 && snapLow == 0) {
			range = 0;
		}
		for (MLineData d : minDatas) {
			range = Math.max(range, Math.max(Math.abs(d.getPrice() - pre), Math.abs(d.getAvgPrice() - pre)));
		}
		// A zero range would make y() divide by zero, so it falls back to 1% of the close plus
		// 0.01; a close of 10 gives 0.11.
		return range == 0 ? pre * 0.01f + 0.01f : range;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		// Volume starts 4 pixels below the price area and runs to the bottom edge.
		int priceH = h * 3 / 4, volTop = priceH + 4;
		paint.setStrokeWidth(1);
		paint.setColor(COLOR_GRID);
		canvas.drawLine(0, priceH / 2, w, priceH / 2, paint);
		canvas.drawLine(0, priceH, w, priceH, paint);
		paint.setTextSize(20);
		if (isStockStop && minDatas.isEmpty()) {
			paint.setColor(StockUtils.MYCOLOR_GRAY);
			canvas.drawText("停牌", w / 2 - 20, priceH / 2 - 10, paint);
			return;
		}
		if (minDatas.isEmpty()) {
			if (!isInit) {
				paint.setColor(StockUtils.MYCOLOR_GRAY);
				canvas.drawText("加载中...", w / 2 - 40, priceH / 2 - 10, paint);
			}
			return;
		}
		float pre = preClose(), range = range();
		float step = (float) w / capacity();
		// Starting at 1 keeps the bar height finite when every volume is zero.
		double maxVol = 1;
		for (MLineData d : minDatas) {
			maxVol = Math.max(maxVol, d.getVolumn());
		}
		for (int i = 0; i < minDatas.size(); i++) {
			MLineData d = minDatas.get(i);
			float x = i * step;
			// A bar is green only when the price fell from the previous minute; the first bar is
			// always red.
			paint.setColor(i > 0 && d.getPrice() < minDatas.get(i - 1).getPrice() ? StockUtils.MYCOLOR_GREEN
					: StockUtils.MYCOLOR_RED);
			canvas.drawLine(x, h, x, (float) (h - (h - volTop) * d.getVolumn() / maxVol), paint);
			if (i > 0) {
				MLineData p = minDatas.get(i - 1);
				paint.setColor(COLOR_PRICE);
				canvas.drawLine(x - step, y(p.getPrice(), pre, range, priceH), x, y(d.getPrice(), pre, range, priceH), paint);
				paint.setColor(COLOR_AVG);
				canvas.drawLine(x - step, y(p.getAvgPrice(), pre, range, priceH), x, y(d.getAvgPrice(), pre, range, priceH), paint);
			}
		}
		paint.setColor(StockUtils.getUpDownColor(1));
		// The top and bottom labels show the close plus and minus the range, the two ends of the
		// price axis.
		canvas.drawText(StockUtils.PriceDoubleToString(pre + range, digitNum), 2, 20, paint);
		paint.setColor(StockUtils.getUpDownColor(-1));
		canvas.drawText(StockUtils.PriceDoubleToString(pre - range, digitNum), 2, priceH - 4, paint);
		if (isShowPlumb) {
			paint.setColor(0xFF666666);
			canvas.drawLine(plumbX, 0, plumbX, h, paint);
		}
	}

	private static float y(float price, float pre, float range, int height) {
		// The close maps to the middle of the area and close plus range to the top; with height
		// 300, close 10, range 0.5, price 10.25 gives 150 - 0.5 * 150 = 75.
		return height / 2f - (price - pre) / range * (height / 2f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside landscape or with no listener, touches get the default handling and no
		// crosshair.
		if (!isLand || listener == null) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (!isShowPlumb) {
				isShowPlumb = true;
				// Action 102 with true is sent once, on the first down or move; after that each
				// move only reports the point.
				listener.OnAction(102, Boolean.TRUE);
			}
			plumbX = event.getX();
			reportPoint();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			isShowPlumb = false;
			listener.OnAction(102, Boolean.FALSE);
		}
		invalidate();
		// Returning true keeps the later move and up events coming to this view.
		return true;
	}

	private void reportPoint() {
		if (minDatas.isEmpty()) {
			return;
		}
		// The touch x is scaled to the chart's slots: width 482, x 241 on a day chart gives 120.5,
		// cut to 120; an x past the last point clamps to it.
		int index = (int) (plumbX / getWidth() * capacity());
		index = Math.max(0, Math.min(minDatas.size() - 1, index));
		MLineData d = minDatas.get(index);
		float pre = preClose();
		String[] data = new String[7];
		data[0] = StockUtils.PriceDoubleToString(d.getPrice(), digitNum);
		data[1] = StockUtils.getStopPercentage((d.getPrice() - pre) / pre * 100, pre);
		data[2] = StockUtils.DiffDoubleToString(d.getPrice() - pre, digitNum);
		data[3] = StockUtils.PriceDoubleToString(d.getAvgPrice(), digitNum);
		data[4] = StockUtils.doubleToStringVol(d.getVolumn());
		// The close is sent unformatted, not rounded to digitNum like the prices.
		data[5] = String.valueOf(pre);
		data[6] = NetworkUtils.convertTime(d.getTime());
		listener.OnAction(100, data);
	}

	/** 指数的分时（旧版横屏页设置） */
	private boolean isIndex;

	public void setIsIndexFlag(boolean isIndex) {
		this.isIndex = isIndex;
	}

	static class UpdateRunnable implements Runnable {
		final TgMinChart chart;

		UpdateRunnable(TgMinChart paramTgMinChart) {
			chart = paramTgMinChart;
		}

		@Override
		public void run() {
			// update only invalidates; the list it is passed is not used.
			chart.update(TgMinChart.getData(chart));
		}
	}
}
