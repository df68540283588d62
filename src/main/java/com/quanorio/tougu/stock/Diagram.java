/*
 * Base chart object shared by the stock diagrams. It keeps the widget and plot rectangles, the
 * item list, the visible index window, the zoom scale, the clamped cursor position and indicator
 * arrays stored by name. doLayout must run before drawing so the rectangles are set, and
 * subclasses override draw, doLayout and the empty hooks. setItems and setItems_Inc clear the
 * failure flag that dataGetFailure sets, and the base draw turns that flag into continueDraw,
 * which subclasses check before painting data.
 */
package com.quanorio.tougu.stock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.CursorPosition;

/**
 * 用于绘制图形的基础类
 */
public class Diagram {

	protected Rect widgetRect, // 组件区域
			drawRect; // 绘制区域

	protected IFooter footer;

	protected IStyle style;

	protected Paint paint;

	protected List items;

	/**
	 * Indicator arrays by key ("macd", "dif", "dea", "k", "d", "j", "rsi1" to "rsi3"). Each setter
	 * below clears the map, so it holds only one indicator's arrays at a time; it must be non-null
	 * before those setters run.
	 */
	protected HashMap<String, float[]> guidItems;

	protected CustomListening.IOnEndIndexListener endIndexListener;

	protected CustomListening.IDrawIndexChanged drawIndexChanged;

	protected boolean dataFailure = false;

	/**
	 * Visible item window. endIndex starts at -1 until it is set, while startIndex defaults to 0.
	 */
	protected int startIndex, endIndex = -1;

	protected float scale;

	protected float minScale, maxScale;

	/**
	 * Index of the item under the cross cursor, or -1 for none; reset on every draw and whenever
	 * the cross is shown or hidden.
	 */
	protected int currentIndex;
	
	protected Context _context;

	/**
	 * Set by draw from dataFailure; false means subclasses stop after the frame.
	 */
	protected boolean continueDraw=true;

	protected int digitNum = 2;

	protected float textSize = 20f;
	
	protected int textHeight; // 高的像素数

	protected boolean mHasInit = false;

	private String dataFailureText="暂时无法获取数据";
	
	String mNoData = "暂时无法获取数据";

	private boolean showCross;
	
	/**
	 * 当前鼠标选择的位置
	 */
	CursorPosition currentPos;

	public void setDigNum(int num) {
		this.digitNum = num;
	}

	public Diagram(IStyle style,Context context) {
		this.style = style;
		_context=context;
		currentIndex = -1;
		scale = 1.6f;
		paint = new Paint();
		minScale = 0.6f;
		maxScale = 5f;
		widgetRect = new Rect();
		drawRect = new Rect();
		
		showCross = false;
		currentPos = new CursorPosition(this);
		currentPos.setX(-1);
		currentPos.setY(-1);
		textSize = _context.getResources().getDimension(R.dimen.text_size_10);
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();  
		// ascent is negative, so this is the full line height plus 2 px; e.g. ascent -15.2 and
		// descent 3.9 give ceil(19.1) + 2 = 22.
		textHeight = (int) Math.ceil(fm.descent - fm.ascent)+2;
	}

	/**
	 * Clamps the touch point into drawRect before storing it, so the cursor stays on the plot;
	 * e.g. with drawRect.left 0, x = -20 is stored as 0.
	 */
	public void doMouseMove(float x, float y) {
		if (x < drawRect.left) {
			currentPos.setX(drawRect.left);
		} else if (x > drawRect.right) {
			currentPos.setX(drawRect.right);
		} else {
			currentPos.setX(x);
		}

		if (y < drawRect.top) {
			currentPos.setY(drawRect.top);
		} else if (y > drawRect.bottom) {
			currentPos.setY(drawRect.bottom);
		} else {
			currentPos.setY(y);
		}
	}

	/**
	 * Outline box, icon and no-data text, centred using only the widget's width and height, so
	 * positions are measured from the canvas origin rather than from widgetRect.left and top.
	 */
	protected void drawNoData(Canvas canvas) {
		float textSize = 0;
		textSize = _context.getResources().getDimension(R.dimen.text_size_12);
		Paint nodataTextPaint = new Paint();
		nodataTextPaint.setStrokeWidth(CommonUtils.dipToPixels(_context, 1));
		nodataTextPaint.setTextSize(textSize);
		nodataTextPaint.setAntiAlias(true);
		// measureText returns the text width, used for horizontal centring.
		float measureTextHeight = nodataTextPaint.measureText(mNoData);
		Paint.FontMetrics metrics = nodataTextPaint.getFontMetrics();

		float metrics_height = metrics.descent - metrics.top;
		float daw1 = CommonUtils.dipToPixels(_context, 1);

		Rect rect = new Rect();
		Rect wRect = widgetRect;
		float startY = (wRect.bottom - wRect.top - metrics_height) / 2;
		float startX = (wRect.right - wRect.left - measureTextHeight) / 2;

		nodataTextPaint.setColor(0xFFDBDBDB);

		// The box is 147 x 47 dp, starting 33 dp left of and 12 dp above the text start; the icon
		// sits 16 dp inside its left edge.
		float test = 147 * daw1;
		float height_temp = 47 * daw1;

		float add_x = 33 * daw1;
		float add_y = 12 * daw1;

		float x = startX - add_x;
		float y = startY - add_y;
		nodataTextPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + test, y + height_temp, nodataTextPaint);

		float add_x2 = 16 * daw1;

		Bitmap bmpBg = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.nostockdata);

		canvas.drawBitmap(bmpBg, x + add_x2, startY, nodataTextPaint);

		nodataTextPaint.setColor(Color.GRAY);
		nodataTextPaint.setStyle(Paint.Style.STROKE);
		nodataTextPaint.setStrokeWidth(0);
		nodataTextPaint.setFakeBoldText(false); // 设置是否为粗体文字
		nodataTextPaint.setDither(true);
		nodataTextPaint.setFilterBitmap(true);
		nodataTextPaint.setAntiAlias(true);
		canvas.drawText(
				mNoData,
				startX + 4 * daw1,
				startY + metrics_height, nodataTextPaint);
	}

	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(style.getChartFrameColor());
		canvas.drawRect(widgetRect, paint);
		if(dataFailure){
			continueDraw = false;
		}else{
			continueDraw = true;
		}
		
		// Each draw starts with no selection, so getSelectedItem falls back to item 0 until
		// currentIndex is set again.
		currentIndex = -1;
	}


	/**
	 * Dotted line: a 1 px segment at each odd x in [startX, startX + total); e.g. startX 10 and
	 * total 6 draw at 11, 13 and 15.
	 */
	protected void drawPointRowLine(Canvas canvas, Paint paint, int startX,
			int startY, int total) {
		int i = startX;
		for (; i < startX + total; i++) {
			if (i % 2 == 1) {
				canvas.drawLine(i, startY, i + 1, startY, paint);
			}
		}
	}

	public void doLayout(int left, int top, int right, int bottom) {
		widgetRect.set(left, top, right, bottom);
		// KLineDiagram gets a 30 px band above and below the plot; other diagrams plot over the
		// whole widget.
		if(this instanceof KLineDiagram){
			drawRect.set(left, top + 30, right, bottom - 30);
		}else {
			drawRect.set(left, top, right, bottom);
		}
		
	}

	public boolean doScroll(float distanceX, float distanceY) {
		return true;
	}

	public void doTouch() {

	}

	public boolean doSingleTapUp(int x, int y) {
		return true;

	}

	/**
	 * A step above zero zooms in by 0.1 and zero or below zooms out, clamped to [minScale,
	 * maxScale]; e.g. 4.95 + 0.1 becomes 5. Once drawRect is wider than 1550 px the floor rises to
	 * 0.9, and this class never lowers it again.
	 */
	public boolean doZoom(int step) {
		if(getDrawRect().width() > 1550) {
			minScale = 0.9f;
		}

		if (step > 0) {
			scale += 0.1f;
			if (scale > maxScale) { 
				scale = maxScale;
			}
		} else {
			scale -= 0.1f;
			if (scale < minScale) {
				scale = minScale;
			}
		}

		return true;
	}

	public void reset() {

	}

	public void localPaint() {

	}

	public void removeLocalResource() {

	}

	public void setItems(List items) {
		this.items = items;
		dataFailure = false;
	}

	/**
	 * The last stored item is dropped and the batch appended, so 100 items plus 3 give 102. An
	 * empty batch changes nothing; an empty current list is replaced by the batch list itself.
	 */
	public void setItems_Inc(List items) {
		if(items.size()==0){
			return;
		}
		if (this.items.size() == 0) {
			setItems(items);
			return;
		}
		this.items.remove(this.items.size() - 1);
		this.items.addAll(items);
		dataFailure = false;
	}
	
	public void dataGetFailure(){
		dataFailure = true;
	}
	
	/**
	 * Empties the list in place and restores the default scale and window; hiding the cross also
	 * resets currentIndex.
	 */
	public void clear() {
		items.clear();
		scale = 1.6f;
		startIndex = 0;
		endIndex = 0;
		setShowCross(false);
	}

	public void changeGuide(Stock.GuideStyle guideStyle) {

	}

	public void setRealTimeData(Object object) {

	}

	/**
	 * 设置外部传入的参数
	 * 
	 * @param paramMap
	 */
	public void setParamMap(HashMap<String, Object> paramMap) {

	}

	protected void caculateByDrawRect() {
		startIndex = 0;
		
	}

	/**
	 * The cursor item only while the cross is shown and an index is selected, else item 0; null
	 * for an empty list.
	 */
	public Object getSelectedItem() {
		if (items.size() == 0) {
			return null;
		} else {
			if (currentIndex != -1 && showCross) {
				return items.get(currentIndex);
			} else {
				return items.get(0);
			}
		}
	}

	public int getCurrentIndex(){
		return currentIndex;
	}
	
	public void setDrawIndexChanged(
			CustomListening.IDrawIndexChanged drawIndexChanged) {
		this.drawIndexChanged = drawIndexChanged;
	}

	public void setEndIndexListener(
			CustomListening.IOnEndIndexListener endIndexListener) {
		this.endIndexListener = endIndexListener;
	}

	public Rect getDrawRect() {
		return drawRect;
	}

	public Rect getWidgetRect(){

		return widgetRect;
	}
	public Rect getRectWithTitle(){
		return drawRect;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public boolean getShowCross() {
		return showCross;
	}

	public void setShowCross(boolean showCross) {
		this.showCross = showCross;
		currentIndex = -1;
	}

	public IStyle getStyle() {
		return style;
	}

	public List getItems() {
		return items;
	}
	public float getScale() {
		return scale;
	}

	/**
	 * Bars fitting in width, each taking the truncated bar width plus the 2 px gap; e.g. scale 1.6
	 * gives 12 + 2 = 14 px, so 700 px holds 50.
	 */
	protected int getContainsLineCount(float width) {
		return (int) (width / ((int) (8 * scale) + 2));
	}

	/**
	 * 获得一个K线的宽度
	 */
	public int getLineWidth() {
		// 8 px times scale, truncated: 1.6 gives 12.
		return (int) (8 * scale);
	}

	/**
	 * 获得两个K线之间的间隔
	 */
	public int getLineSpace() {
		return 2;
	}

	protected int getColor(float currentValue, float preValue) {
		if (currentValue > preValue) {
			return CustomColor.UPTEXTCOLOR;
		} else if (currentValue < preValue) {
			return CustomColor.DOWNTEXTCOLOR;
		} else {
			return CustomColor.EQUALCOLOR;
		}
	}

	/**
	 * 设置MACD数据
	 * 
	 * @param dif
	 * @param dea
	 * @param macd
	 * @param isRealTime
	 */
	public void setMacdData(float[] dif, float[] dea, float[] macd,
			boolean isRealTime) {
		// Real-time mode appends new values after the stored ones. All three arrays take their
		// length from the stored "macd" array plus the new macd array, so the stored keys must
		// exist and the inputs be equally long; e.g. 60 stored plus 1 new gives 61, the new value
		// at index 60.
		if (isRealTime) {
			int offset = guidItems.get("macd").length;

			float[] macdTemp = new float[offset + macd.length];
			float[] deaTemp = new float[offset + macd.length];
			float[] difTemp = new float[offset + macd.length];
			System.arraycopy(guidItems.get("macd"), 0, macdTemp, 0,
					offset);
			System.arraycopy(macd, 0, macdTemp, offset, macd.length);
			System.arraycopy(guidItems.get("dea"), 0, deaTemp, 0, offset);
			System.arraycopy(dea, 0, deaTemp, offset, dea.length);
			System.arraycopy(guidItems.get("dif"), 0, difTemp, 0, offset);
			System.arraycopy(dif, 0, difTemp, offset, dif.length);

			guidItems.clear();
			guidItems.put("macd", macdTemp);
			guidItems.put("dea", deaTemp);
			guidItems.put("dif", difTemp);
		} else {
			// Full mode stores the given arrays directly and drops every other key.
			guidItems.clear();
			
			guidItems.put("macd", macd);
			guidItems.put("dif", dif);
			guidItems.put("dea", dea);
		}
	}

	/**
	 * 设置KDJ数据
	 * 
	 * @param k
	 * @param d
	 * @param j
	 * @param isRealTime
	 */
	public void setKDJData(float[] k, float[] d, float[] j, boolean isRealTime) {
		// Any null array leaves the stored data unchanged.
		if (k == null || d == null || j == null)
			return;
		if (isRealTime) {
			// Same append scheme, sized from the stored "k" array.
			int offset = guidItems.get("k").length;
			float[] kTemp = new float[offset + k.length];
			float[] dTemp = new float[offset + k.length];
			float[] jTemp = new float[offset + k.length];
			System.arraycopy(k, 0, kTemp, offset, k.length);
			System.arraycopy(guidItems.get("k"), 0, kTemp, 0, offset);
			System.arraycopy(d, 0, dTemp, offset, d.length);
			System.arraycopy(guidItems.get("d"), 0, dTemp, 0, offset);
			System.arraycopy(j, 0, jTemp, offset, j.length);
			System.arraycopy(guidItems.get("j"), 0, jTemp, 0, offset);

			guidItems.clear();
			guidItems.put("k", kTemp);
			guidItems.put("d", dTemp);
			guidItems.put("j", jTemp);
		} else {
			guidItems.clear();
			guidItems.put("k", k);
			guidItems.put("d", d);
			guidItems.put("j", j);
		}
	}

	/**
	 * 设置相对震荡指标数据
	 * 
	 * @param rsi1
	 * @param rsi2
	 * @param rsi3
	 * @param isRealTime
	 */
	public void setRSIData(float[] rsi1, float[] rsi2, float[] rsi3,
			boolean isRealTime) {
		if (isRealTime) {
			// Same append scheme, sized from the stored "rsi1" array.
			int offset = guidItems.get("rsi1").length;
			float[] rsi1Temp = new float[offset + rsi1.length];
			float[] rsi2Temp = new float[offset + rsi1.length];
			float[] rsi3Temp = new float[offset + rsi1.length];
			System.arraycopy(rsi1, 0, rsi1Temp, offset, rsi1.length);
			System.arraycopy(guidItems.get("rsi1"), 0, rsi1Temp, 0, offset);

			System.arraycopy(rsi2, 0, rsi2Temp, offset, rsi2.length);
			System.arraycopy(guidItems.get("rsi2"), 0, rsi2Temp, 0, offset);

			System.arraycopy(rsi3, 0, rsi3Temp, offset, rsi3.length);
			System.arraycopy(guidItems.get("rsi3"), 0, rsi3Temp, 0, offset);

			guidItems.clear();
			guidItems.put("rsi1", rsi1Temp);
			guidItems.put("rsi2", rsi2Temp);
			guidItems.put("rsi3", rsi3Temp);

		} else {
			guidItems.clear();
			guidItems.put("rsi1", rsi1);
			guidItems.put("rsi2", rsi2);
			guidItems.put("rsi3", rsi3);
		}
	}
	
	public void setInit(boolean isInit){
		this.mHasInit = isInit;
	}
}
