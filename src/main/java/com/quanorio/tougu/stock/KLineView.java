/*
 * Combines a price K-line diagram and an indicator diagram in one view, keeping both in step.
 * Data, layout, reset, digits and zoom go to both. Drawing hands the indicator rectangle to the
 * price diagram before drawing each, and calls the draw listener after each one. Touch handling
 * splits into press, pinch zoom, move and release. A move either drives the crosshair on both
 * diagrams or scrolls the price diagram. Selection changes are reported through
 * doSelectedIndexChanged().
 */
package com.quanorio.tougu.stock;

import unnamed.ChartEnums;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import unnamed.KLineDrawIndexListener;
import unnamed.KLineEndIndexListener;
import unnamed.KLineGuideListener;
import unnamed.KLineLongClickListener;

/**
 * Title：K线图面板<br>
 */
public class KLineView extends StockView {
	/**
	 * Price diagram. It owns the item list, the visible index range and the crosshair state that
	 * the rest of the view reads.
	 */
	public Diagram kLineDiagram;
	public Diagram guidDiagram;
	/**
	 * Finger distance from the previous pinch event. It is replaced after each move, so zoom steps
	 * compare consecutive events.
	 */
	private float oldDistance;
	protected boolean allLoaded = false;
	public boolean isLandscap = false;
	boolean mIsShow = false;//十字丝是否显示
	/**
	 * Links the indicator diagram to the price diagram and attaches the draw-index, end-index,
	 * guide and long-click listeners, each built around this view.
	 */
	public KLineView(Context context, IStyle style) {
		super(context, style);
		kLineDiagram = new KLineDiagram(context,this.style);
		guidDiagram = new GuidDiagram(context,this.style);
		((GuidDiagram)guidDiagram).setkLineDiagram((KLineDiagram)kLineDiagram);
		kLineDiagram.setDrawIndexChanged(new KLineDrawIndexListener(this));
		kLineDiagram.setEndIndexListener(new KLineEndIndexListener(this));
		((GuidDiagram)guidDiagram).setGuideChangedListening(new KLineGuideListener(this));
		setOnLongClickListener(new KLineLongClickListener(this));
		setFocusableInTouchMode(true);

	}
	/**
	 * 十字线与手势的回调（价格数据为光标处的价格）。
	 */
	public interface OnKLineClickListener {
		void onMove(PriceData priceData);

		void onStartMove(PriceData priceData);

		void onInitXLine(PriceData priceData);

		void onRise();
	}

	private OnKLineClickListener kLineClickListener;

	public void setClickListener(OnKLineClickListener listener) {
		kLineClickListener = listener;
	}

	/** 清除指标的计算结果（换指标前） */
	public void clearGuideData() {
		((GuidDiagram) guidDiagram).guidItems.clear();
	}

	/** 清空K线数据（尚无数据时不做任何事） */
	public void clearData() {
		// Guards clear(), since getItems() may still be null before any data is set.
		if (kLineDiagram.getItems() != null) {
			clear();
		}
	}

	public void setkLineInit(boolean isInit){
		kLineDiagram.setInit(isInit);
	}
	@Override
	public void setLandscap(boolean isLandscap) {
		this.isLandscap = isLandscap;
	}
	public CustomListening.IGuideChangedListening guideChangedListening;
	public void setGuideChangedListening(CustomListening.IGuideChangedListening guideChangedListening){
		this.guideChangedListening = guideChangedListening;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			kLineDiagram.doLayout(left, top, right, bottom);
			guidDiagram.doLayout(left, top, right, bottom);
		}
	}

	/**
	 * Needs items to be set: it dereferences getItems() without a null check.
	 */
	public int getCount() {
		return kLineDiagram.getItems().size();
	}

	@Override
	public void dataGetFailure() {
		kLineDiagram.dataGetFailure();
		super.dataGetFailure();
	}

	@Override
	public void clear() {
		kLineDiagram.clear();
		guidDiagram.clear();
		super.clear();
	}
	@Override
	public void resetUI(){
		kLineDiagram.reset();
		guidDiagram.reset();
	}
	@Override
	public void setDigNum(int digNum){
		kLineDiagram.setDigNum(digNum);
		guidDiagram.setDigNum(digNum);
	}

	@Override
	public Stock.RightStyle getRightStyle() {
		return ((KLineDiagram)kLineDiagram).getRightStyle();
	}
	
	@Override
	public void setRightStyle(Stock.RightStyle style) {
		super.setRightStyle(style);
		((KLineDiagram) kLineDiagram).setRightStyle(style);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		((KLineDiagram) kLineDiagram).setGuidRect(guidDiagram.getDrawRect());
		kLineDiagram.draw(canvas);
		// The listener is called once per diagram, right after that diagram draws, so it can paint
		// over it in the same rectangle.
		if (drawDiagramListening != null) {
			EventArgs.DrawEventArgs args = new EventArgs.DrawEventArgs(new EventArgs(), kLineDiagram);
			args.setCanvas(canvas);
			args.setDrawRect(kLineDiagram.getDrawRect());
			drawDiagramListening.OnDrawDiagram(args);
		}
		guidDiagram.draw(canvas);
		if (drawDiagramListening != null) {
			EventArgs.DrawEventArgs args = new EventArgs.DrawEventArgs(new EventArgs(), guidDiagram);
			args.setCanvas(canvas);
			args.setDrawRect(guidDiagram.getDrawRect());
			drawDiagramListening.OnDrawDiagram(args);
		}
	}

	/**
	 * Reports index -1 and a null item while the crosshair is hidden. Otherwise it reports the
	 * price diagram's cursor index and item.
	 */
	private void doSelectedIndexChanged() {
		EventArgs.SelectedChangedEventArgs args = new EventArgs.SelectedChangedEventArgs(new EventArgs());
		if (!kLineDiagram.getShowCross()) {
			args.setSelectedIndex(-1);
			args.setSelectedItem(null);
		} else {
			args.setSelectedIndex(kLineDiagram.getCurrentIndex());
			args.setSelectedItem(kLineDiagram.getSelectedItem());

		}
		if (selectedIndexChangedListening != null)
			selectedIndexChangedListening.OnSelectedIndexChanged(args);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// While a pinch is active, scroll events are ignored so that zooming doesn't also pan.
		if (!zoom) {
			if (kLineDiagram.getShowCross()) {
				kLineDiagram.doMouseMove(e2.getX(), e2.getY());
				guidDiagram.doMouseMove(e2.getX(), e2.getY());
				doSelectedIndexChanged();
				invalidate();
			} else {
				// Redraws only when doScroll reports that the view moved.
				if (kLineDiagram.doScroll(distanceX, distanceY)) {
					invalidate();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (kLineDiagram.getShowCross()) {
			doSelectedIndexChanged();
		} else {
			// A tap goes to the indicator diagram first. Only if it does not consume the tap are
			// both cursors moved to the tap point and the selection reported.
			if (!guidDiagram.doSingleTapUp((int) e.getX(), (int) e.getY())) {
				kLineDiagram.doMouseMove(e.getX(), e.getY());
				guidDiagram.doMouseMove(e.getX(), e.getY());
				doSelectedIndexChanged();
			}
		}
		invalidate();
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!enableTouch) {
			return false;
		}
		curMotionX = (int) event.getX();
		curMotionY = (int) event.getY();

		final int masked = event.getAction() & MotionEvent.ACTION_MASK;
		if (masked == MotionEvent.ACTION_DOWN) {
			mLastMotionX = curMotionX;
			mLastMotionY = curMotionY;
			isMoved = false;
			// After this step mIsShow is false, so every press sets the crosshair to hidden on
			// both diagrams before the long-press timer starts.
			if(mIsShow){
				mIsShow = !mIsShow;
			}
			kLineDiagram.setShowCross(mIsShow && isLandscap);
			guidDiagram.setShowCross(mIsShow && isLandscap);
			kLineDiagram.doMouseMove(curMotionX, curMotionY);
			guidDiagram.doMouseMove(curMotionX, curMotionY);
			// The long-press callback fires only if no release, cancel or move beyond TOUCH_SLOP
			// removes it first.
			postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
		}
		if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(mLongPressRunnable);
			zoom = false;
			// Release or cancel ends any pinch, passes the end of the touch to the price diagram,
			// reports the selection, and redraws just the two diagram rectangles.
			kLineDiagram.doTouch();
			doSelectedIndexChanged();
			Rect rect = new Rect(kLineDiagram.getDrawRect());
			invalidate(rect.left, rect.top, rect.right, rect.bottom);
			rect = new Rect(guidDiagram.getDrawRect());
			invalidate(rect.left, rect.top, rect.right, rect.bottom);
		} else if (masked == MotionEvent.ACTION_POINTER_DOWN) {
			// A second finger starts a pinch. Its distance becomes the baseline for the next move.
			zoom = true;
			oldDistance = getDistance(event);
		} else if (masked == MotionEvent.ACTION_POINTER_UP) {
			zoom = false;
			invalidate();
		} else if (masked == MotionEvent.ACTION_MOVE) {
			if (zoom) {
				float newDist = getDistance(event);
				// A 2-pixel dead band filters jitter. Moving apart calls doZoom(1) and moving
				// together calls doZoom(0). The indicator zooms only when the price diagram's zoom
				// returned true, so the two diagrams keep the same bar scale.
				if (newDist > oldDistance + 2f) {
					if(kLineDiagram.doZoom(1))
						guidDiagram.doZoom(1);
				} else if (newDist < oldDistance - 2f){
					if(kLineDiagram.doZoom(0))
						guidDiagram.doZoom(0);
				}
				oldDistance = newDist;
			}
			// Once a move has passed the slop with the crosshair hidden, further moves go straight
			// to the base class.
			if (isMoved && !isShowCross()) {
				return super.onTouch(v, event);
			}
			if (Math.abs(mLastMotionX - curMotionX) > TOUCH_SLOP || Math.abs(mLastMotionY - curMotionY) > TOUCH_SLOP) {
				isMoved = true;
				removeCallbacks(mLongPressRunnable);
			}
			if(!zoom){
				// Outside a pinch, a move larger than 3 pixels from the press point redraws the
				// two diagram rectangles. During a pinch, the whole view is redrawn.
				if(Math.abs(mLastMotionX - curMotionX)>3 || Math.abs(mLastMotionY - curMotionY)>3){
					Rect rect = new Rect(kLineDiagram.getDrawRect());
					invalidate(rect.left, rect.top, rect.right, rect.bottom);
					rect = new Rect(guidDiagram.getDrawRect());
					invalidate(rect.left, rect.top, rect.right, rect.bottom);
				}
			}else{
				invalidate();
			}
		} else {
			return super.onTouch(v, event);
		}
		return super.onTouch(v, event);
	}
	
	// 双指间距，非缩放状态下返回上次的间距
	private float getDistance(MotionEvent event) {
		float x = 0;
		// Outside a pinch, it returns the stored baseline. If reading the second pointer throws,
		// it returns 0.
		if(!zoom){
			return oldDistance;
		}
		try{
		x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
		} catch (Exception e) {
			return 0;
		}
	}


	@Override
	public void resetDiagram() {
		kLineDiagram.reset();
	}

	@Override
	public void hideCross() {
		kLineDiagram.setShowCross(false);
		guidDiagram.setShowCross(false);
	}

	@Override
	public boolean isShowCross() {
		return kLineDiagram.getShowCross();
	}

	@Override
	public void getData(String code) {
	}
	public boolean isAllLoaded() {
		return allLoaded;
	}
	public void setAllLoaded(boolean allLoaded) {
		this.allLoaded = allLoaded;
	}


	@Override
	public void setData(List datas) {
		// The same list goes to both diagrams, so their indices line up.
		kLineDiagram.setItems(datas);
		guidDiagram.setItems(datas);
		super.setData(datas);
	}
	
	@Override
	public void setData_Inc(List datas) {
		kLineDiagram.setItems_Inc(datas);
		// After appending, the indicator receives the price diagram's whole merged list, not just
		// the new items.
		guidDiagram.setItems(kLineDiagram.getItems()); // 引导区不使用 setItems_Inc()方法
		super.setData_Inc(datas);
	}
	
	@Override
	public List getDatas() {
		return kLineDiagram.getItems();
	}

	@Override
	public void setDiagramStyle(Stock.DiagramStyle diagramStyle) {
		((KLineDiagram) kLineDiagram).setDiagramStyle(diagramStyle);
	}

	@Override
	public Stock.DiagramStyle getDiagramStyle() {
		return ((KLineDiagram) kLineDiagram).getDiagramStyle();
	}

	@Override
	public void setRealTimeData(Object o) {
		((KLineDiagram) kLineDiagram).setRealTimeData(o);
		((GuidDiagram) guidDiagram).setRealTimeData(o);
		super.setRealTimeData(o);
		invalidate();
	}
	public Diagram getkLineDiagram(){
		return kLineDiagram;
	}
	public Diagram getGuidDiagram(){
		return guidDiagram;
	}

	/** 主图指标（均线、信号点，或附加的成交点） */
	public void setMainGuideType(ChartEnums.SubIndicator type) {
		((KLineDiagram) kLineDiagram).setChartType(type);
		invalidate();
	}

	@Override
	public void changeTheme(Stock.ThemeStyle theme) {
	}
	public void changeGuide(Stock.GuideStyle style) {

		((GuidDiagram)guidDiagram).changeGuide(style);
		
		invalidate();
	}
	@Override
	public Stock.GuideStyle getGuideStyle() {
		return ((GuidDiagram)guidDiagram).getGuideStyle();
	}
}
