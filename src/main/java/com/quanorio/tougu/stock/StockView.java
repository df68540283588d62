/*
 * Base chart view that holds the style, listeners, stock identity and touch state shared by chart
 * subclasses, and supplies do-nothing defaults that subclasses such as MLineView override. The
 * constructor makes the view its own touch listener and sets up a GestureDetector with long press
 * turned off. Every touch passes through onTouch, which first checks for a short, nearly still tap
 * to fire the click listener. It then hands the event to the GestureDetector, which calls back
 * onDown, onScroll, onSingleTapUp and the rest. The data setters clear loading and request a
 * redraw.
 */
package com.quanorio.tougu.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public class StockView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener{
	protected IStyle style = null;
	protected Context _context;

	protected CustomListening.IDataDownLoadFinishedListening dataDownLoadFinishedListening;
	protected CustomListening.IDrawDiagramListening drawDiagramListening;
	protected CustomListening.ISelectedIndexChangedListening selectedIndexChangedListening;
	private CustomListening.ITouchMoveListening touchMoveListening;

	protected int TOUCH_SLOP = 20;
	protected boolean isMoved;
	protected int mLastMotionX;
	protected int mLastMotionY;
	public int curMotionX;
	public int curMotionY;
	/**
	 * Set by subclasses during a two-finger pinch and cleared by resetUI and the constructor.
	 */
	protected boolean zoom;// 放大和缩小

	protected GestureDetector mGestureDetector;
	protected Runnable mLongPressRunnable;

	/**
	 * Cleared by setData and setData_Inc; nothing in this class sets it to true.
	 */
	public boolean loading = false;

	public CustomListening.IOnEndIndexListener endIndexListener;

	public boolean enableTouch = true;

	public boolean isEnableTouch() {
		return enableTouch;
	}

	public void setEnableTouch(boolean enableTouch) {
		this.enableTouch = enableTouch;
	}

	public GestureDetector getmGestureDetector() {
		return mGestureDetector;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void dataGetFailure(){
		this.invalidate();
	}

	public void clear() {
		this.invalidate();
	}

	public void hideCross()
	{

	}

	public boolean isShowCross()
	{
		return false;
	}

	public void resetUI(){

		// Uses the CustomColor constant, not the style's chart background set in the constructor.
		this.setBackgroundColor(CustomColor.BACKGRAOUNDCOLOR);
		zoom = false;

		this.invalidate();

	}

	public void resetDiagram()
	{

	}

	/**
	 * The style must be non-null, because its background color is read right away.
	 */
	public StockView(Context _context, IStyle _style) {
		super(_context);

		this._context = _context;
		this.style = _style;
		zoom = false;
		this.setBackgroundColor(this.style.getChartBackgroundColor());
		setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this._context, this);
		// With long press disabled the detector never calls onLongPress, so a held finger does not
		// end the gesture there.
		mGestureDetector.setIsLongpressEnabled(false);
		mLongPressRunnable = new LongPressRunnable(this);
	}

	public Stock.GuideStyle getGuideStyle() {
		return Stock.GuideStyle.VOLUMN;
	}

	public void setDigNum(int n) {

	}

	public void setParamMap(HashMap<String, Object> params) {

	}

	public Stock.RightStyle getRightStyle() {
		return Stock.RightStyle.rsBack;
	}

	public void setRightStyle(Stock.RightStyle rightStyle) {
	}

	public void getData(String stockCode) {

	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	// 当前股票代码
	private String stockCode;
	// 当前股票名称
	private String stockName;

	public void setData(List datas) {
		loading = false;
		this.invalidate();
	}

	public void setData_Inc(List datas) {
		loading = false;
		this.invalidate();
	}

	/**
	 * Returns null here; subclasses that keep data override it.
	 */
	public List getDatas(){
		return null;
	}

	public void setDiagramStyle(Stock.DiagramStyle diagramStyle) {
	}


	public Stock.DiagramStyle getDiagramStyle() {

		return Stock.DiagramStyle.KLine_Day;
	}

    public void setLandscap(boolean landscap)
    {

    }

    public void setRealTimeData(Object data)
    {
		this.invalidate();
    }

	public void changeTheme(Stock.ThemeStyle themeStyle){

	}

	public void setEndIndexListener(CustomListening.IOnEndIndexListener endIndexListener) {
		this.endIndexListener = endIndexListener;
	}

	public void setDataDownLoadFinishedListening(CustomListening.IDataDownLoadFinishedListening dataDownLoadFinishedListening) {
		this.dataDownLoadFinishedListening = dataDownLoadFinishedListening;
	}

	public void setSelectedIndexChangedListening(CustomListening.ISelectedIndexChangedListening selectedIndexChangedListening) {
		this.selectedIndexChangedListening = selectedIndexChangedListening;
	}

	public void setDrawDiagramListening(CustomListening.IDrawDiagramListening drawDiagramListening) {
		this.drawDiagramListening = drawDiagramListening;
	}

	public void setTouchMoveListening(CustomListening.ITouchMoveListening touchMoveListening) {
		this.touchMoveListening = touchMoveListening;
	}



	public void setClickListener(TouchClickListener listener)
	{
		mClickListener = listener;
	}

	private Point pt = new Point();
	private long downTime = 0;
	TouchClickListener mClickListener;
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:{
				// Position and time of the first finger, kept so ACTION_UP can tell a tap from a
				// drag.
				pt.x = (int)event.getX();
				pt.y = (int)event.getY();
				downTime = System.currentTimeMillis();
				break;
			}
			case MotionEvent.ACTION_UP:{
				int x = (int)event.getX();
				int y = (int)event.getY();
				// A click needs under 5 pixels of movement on each axis and under 200 ms: down at
				// (100, 100) and up at (103, 102) after 150 ms clicks, while the same up after 250
				// ms does not. The event still reaches the GestureDetector either way.
				if(Math.abs(pt.x - x) < 5 && Math.abs(pt.y - y) < 5 && (System.currentTimeMillis() - downTime) < 200 && mClickListener != null){
					mClickListener.DoClick();
				}
				break;
			}
		}
		// The detector's result becomes this listener's return value, so onDown returning true is
		// what keeps the rest of a gesture coming to this view.
		return mGestureDetector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {

		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return true;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Reports the finger position during a drag; subclasses that override onScroll without
		// calling super don't send it.
		if (touchMoveListening != null)
			touchMoveListening.OnTouchMoveListening(e2.getX(), e2.getY());
		return true;
	}

	/**
	 * Static nested class that holds the view explicitly; running it triggers the view's
	 * long-click handling.
	 */
	static class LongPressRunnable implements Runnable {

		final StockView stockView;

		LongPressRunnable(StockView view) {
			stockView = view;
		}

		@Override
		public void run() {

			stockView.performLongClick();

		}
	}

	/**
	 * Receives the short taps detected in onTouch.
	 */
	public interface TouchClickListener {

		void DoClick();
	}

}
