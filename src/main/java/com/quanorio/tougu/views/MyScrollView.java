package com.quanorio.tougu.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 重写scrollview, 根据滑动方向和子视图能否滚动决定是否拦截触摸事件
 */
public class MyScrollView extends ScrollView {
    private static final String TAG = MyScrollView.class.getName();
    private float lastMotionY; // 上次按下/移动的Y坐标
    private float lastMotionX; // 上次按下的X坐标
    private boolean isAtBottom = false; // 是否滑动到底部
    private boolean isAtTop = true;
    private OnScrollChangeListener onScrollChangeListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        // Computed before ACTION_DOWN resets lastMotionY, so it is only meaningful for MOVE. It is
        // positive when the finger moved down, e.g. from y=200 to y=230 gives 30.
        float dy = y - lastMotionY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                lastMotionX = x;
                Log.i(TAG, "------ACTION_DOWN----lastMotionY--"+lastMotionY+"---lastMotionX---"+lastMotionX);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtBottom) {
                    // A mostly horizontal drag, by more than 10px, is left to the child. Only
                    // lastMotionY is reset here, so the X distance keeps counting from the DOWN
                    // point.
                    if (Math.abs(y - lastMotionY) < Math.abs(x - lastMotionX) - 10) {
                        lastMotionY = y;
                        Log.i(TAG, "------isAtBottom--"+isAtBottom+"---ACTION_MOVE-----if (Math.abs(y - lastMotionY) < Math.abs(x - lastMotionX) - 10) --");
                        return false;
                    } else if (Math.abs(y - lastMotionY) < 5 && Math.abs(x - lastMotionX) < 5) {
                        Log.i(TAG, "------isAtBottom--"+isAtBottom+"---ACTION_MOVE-----if (Math.abs(y - lastMotionY) < Math.abs(x - lastMotionX) - 10) --");
                        return false;
                    } else {
                        // While not at the bottom, any other move is a vertical drag that this
                        // view takes for itself.
                        return true;
                    }
                }else {
                    // At the bottom, a child under the finger that can still scroll in the drag
                    // direction keeps the move. checkView is false so this view itself is not
                    // counted.
                    boolean flag = canScroll(MyScrollView.this, false, (int) dy, (int) x, (int) y);
                    Log.i(TAG, "------canScroll-----"+flag);
                    if (flag) {
                        lastMotionY = y;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap released before the bottom is reached is not intercepted, so the child can
                // handle the click.
                if (!isAtBottom && Math.abs(y - lastMotionY) < 5 && Math.abs(x - lastMotionX) < 5) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(event);

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The bottom is reached when the visible bottom edge meets the scroll range. isAtTop is
        // only updated while not at the bottom.
        if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
            Log.i(TAG, "------滚动到最下方------");
            isAtBottom = true;
        } else {
            Log.i(TAG, "没有到最下方");
            if (getScrollY() == 0) {
                isAtTop = true;
            } else {
                isAtTop = false;
            }
            isAtBottom = false;
        }

        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Depending on the distance of inputing,It is determined that the slide event belongs to the child view or the parent scroll view.
     *
     * @param v          View to be judged whether it can slide or not.
     * @param checkView  Whether v itself is checked for vertical scrolling.
     * @param inputDy    The distance of the slide.If downward, the value is positive, otherwise, it is negative.
     * @param inputDxtal The X coordinate of the touch, relative to v.
     * @param inputDytal The Y coordinate of the touch, relative to v.
     * @return true if v or a child under the touch point can scroll in the slide direction.
     */
    public static boolean canScroll(View v, boolean checkView, int inputDy, int inputDxtal, int inputDytal) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            Log.i(TAG, "------scrollX------" + scrollX + "--scrollY--" + scrollY + "--count--" + count);
            Log.i(TAG, "------x + scrollX------" + (inputDxtal + scrollX) + "--y + scrollY--" + (inputDytal + scrollY) + "--count--" + count);
            // Back to front
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // The hit test adds the parent's scroll offset and then shifts the point into the
                // child's own coordinates.
                if (inputDxtal + scrollX >= child.getLeft() && inputDxtal + scrollX < child.getRight()
                        && inputDytal + scrollY >= child.getTop() && inputDytal + scrollY < child.getBottom()
                        && canScroll(child, true, inputDy, inputDxtal + scrollX - child.getLeft(),
                        inputDytal + scrollY - child.getTop())) {

                    return true;
                }
            }
        }
        // The drag is negated: a downward drag of 30 checks canScrollVertically(v, -30), which
        // asks whether the content can still scroll up.
        return checkView && ViewCompat.canScrollVertically(v, -inputDy);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
