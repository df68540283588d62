/*
 * Shows a minute-by-minute price chart by handing drawing, data and gesture handling to an
 * MLineDiagram that it creates once in the constructor. Setters pass data to the diagram first and
 * then call the StockView version, which clears the loading flag and requests a redraw. Touch
 * events arrive through onTouch, where two-finger spreads and pinches become zoom steps. Each
 * event then goes on to StockView's tap check and GestureDetector, which call back onSingleTapUp
 * to toggle the crosshair and onScroll to move the crosshair or scroll the chart. The zoom flag is
 * shared with StockView and stops scrolling during a pinch.
 */
package com.quanorio.tougu.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MLineView extends StockView {

    /**
     * Created in the constructor as an MLineDiagram; setDiagramStyle casts it back, so any
     * replacement must also be an MLineDiagram.
     */
    protected Diagram diagram;

    public MLineView(Context context, IStyle style) {
        super(context, style);
        this.diagram = new MLineDiagram(context, style);
    }

    @Override
    public void dataGetFailure() {
        diagram.dataGetFailure();
        super.dataGetFailure();
    }

    @Override
    public void clear() {
        this.diagram.clear();
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.diagram.draw(canvas);
    }

    @Override
    public void setData(List data) {
        // The diagram receives the list before the superclass clears loading and schedules the
        // redraw that will read it.
        this.diagram.setItems(data);
        super.setData(data);

    }

    @SuppressWarnings("rawtypes")
    @Override
    public List getDatas(){
        return this.diagram.getItems();
    }

    @Override
    public void setRealTimeData(Object object) {
        this.diagram.setRealTimeData(object);
        super.setRealTimeData(object);
    }

    @Override
    public boolean isShowCross(){return this.diagram.getShowCross();}

    @Override
    public void setDiagramStyle(Stock.DiagramStyle diagramStyle) {
        ((MLineDiagram)this.diagram).setDiagramStyle(diagramStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout reaches the diagram only when the bounds changed, so repeated passes with the
        // same bounds don't call doLayout.
        if (changed) {
            diagram.doLayout(l, t, r, b);
        }
    }

    @Override
    public void setDigNum(int digNum){
        this.diagram.setDigNum(digNum);
    }


    @Override
    public void resetDiagram(){
        this.diagram.reset();
    }

    @Override
    public void getData(String orgCode){}

    @Override
    public void setParamMap(HashMap<String, Object> params){
        this.diagram.setParamMap(params);
    }

    /**
     * 调整数据，把收盘和开盘时间之间的数据添加到list中，每分钟添加一个数据
     */
    private List reAdjustItems(List items) {
        // The gap test expects items newest first, with item i - 1 one minute after item i.
        // Walking from the oldest end and inserting at position 0 keeps that newest-first order in
        // the result. Item 0 serves only as the end of the last gap.
        List list = new ArrayList();

        for (int i = items.size() - 1; i >= 0; i--) {
            // 当前时间和序列中的下一个数据的时间比较，如果相差不为1分钟，则按分钟补齐
            if (i > 0) {
                if (((MLineData) items.get(i)).getTime() + 1 == ((MLineData) items.get(i - 1)).getTime()) {
                    MLineData data = new MLineData();
                    data.setDate(((MLineData) items.get(i)).getDate());
                    data.setTime(((MLineData) items.get(i)).getTime());
                    data.setPrice(((MLineData) items.get(i)).getPrice());
                    data.setAvgPrice(((MLineData) items.get(i)).getAvgPrice());
                    list.add(0, data);
                } else {
                    // Times are HHMM integers, so the fill skips minute parts above 59. Example:
                    // item i at 930 and item i - 1 at 1001 give 930 to 959 plus 1000, 31 entries,
                    // each copying item i's price and average price.
                    for (int j = ((MLineData) items.get(i)).getTime(); j < ((MLineData) items.get(i - 1))
                            .getTime(); j++) {
                        if (j % 100 <= 59) {
                            MLineData data = new MLineData();
                            data.setDate(((MLineData) items.get(i)).getDate());
                            data.setTime(j);
                            data.setPrice(((MLineData) items.get(i)).getPrice());
                            data.setAvgPrice(((MLineData) items.get(i)).getAvgPrice());
                            list.add(0, data);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Finger spacing at the previous pinch step; each move is compared with it to choose a zoom
     * direction.
     */
    private float oldDistance;

    private float getDistance(MotionEvent event) {
        float distance;
        // Outside a pinch there may be no second pointer, so the last known spacing is returned
        // instead of reading pointer 1.
        if (!zoom) {
            distance = oldDistance;
        } else {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * Sends the diagram's current index and selected item to the selection listener, if one is
     * set, after the crosshair moves.
     */
    private void doSelectedIndexChanged()
    {
        EventArgs.SelectedChangedEventArgs selectedChangedEventArgs = new EventArgs.SelectedChangedEventArgs(new EventArgs());
        selectedChangedEventArgs.setSelectedIndex(this.diagram.getCurrentIndex());
        selectedChangedEventArgs.setSelectedItem(this.diagram.getSelectedItem());
        if (this.selectedIndexChangedListening != null)
            this.selectedIndexChangedListening.OnSelectedIndexChanged(selectedChangedEventArgs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            zoom = false;
            diagram.doTouch();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // zoom must be set before getDistance, which otherwise returns the old oldDistance
            // instead of measuring both pointers.
            zoom = true;
            diagram.setShowCross(false);
            oldDistance = getDistance(event);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            zoom = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (zoom) {
                float newDistance = getDistance(event);
                // A 2 pixel dead band filters jitter: from 100, a move to 103 zooms in with
                // doZoom(1), a move to 97 zooms out with doZoom(0), and a move to 101 does
                // nothing. The baseline still updates on every move, so a slow spread in steps
                // under 2 pixels never zooms.
                if (newDistance > oldDistance + 2) {
                    diagram.doZoom(1);
                } else if (newDistance < oldDistance - 2) {
                    diagram.doZoom(0);
                }
                oldDistance = newDistance;
            }
            invalidate();
        }

        // Every event still goes to StockView, which runs the tap check and the GestureDetector
        // that calls onSingleTapUp and onScroll below.
        return super.onTouch(v, event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Each tap flips the crosshair; position and selection are updated even when the tap turns
        // it off.
        diagram.setShowCross(!diagram.getShowCross());
        diagram.doMouseMove(e.getX(), e.getY());
        doSelectedIndexChanged();
        invalidate();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
        // Scroll callbacks are ignored during a pinch so zooming and panning don't mix. With the
        // crosshair shown a drag moves it; otherwise the drag scrolls the chart. StockView's
        // touch-move listener is not notified from here.
        if (!zoom) {
            if (diagram.getShowCross()) {
                diagram.doMouseMove(e2.getX(), e2.getY());
                doSelectedIndexChanged();
            } else {
                diagram.doScroll(distanceX, distanceY);
            }
            invalidate();
        }
        return true;
    }
}
