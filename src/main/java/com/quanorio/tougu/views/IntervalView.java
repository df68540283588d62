/*
 * A TextView that counts down a set number of seconds: tickOn disables the view and starts a
 * one-second Timer, and tickOff restores the finish text, re-enables the view and releases the
 * timer. Timer ticks never touch the view directly. They post the remaining seconds as a message
 * code to an InnerHandler, which updates the text on the handler's thread and calls tickOff when
 * the code equals STOP. The handler holds the view only weakly, and the state check lets tickOff
 * act only while a countdown runs.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import com.quanorio.tougu.R;

/**
 * 倒计时控件
 */
public class IntervalView extends TextView {
    /**
     * STOP has the same value, 0, as STATE_NORMAL; a tick message with code 0 is read as the stop
     * signal.
     */
    private final int STOP = 0x000000;// 停止

    private final int STATE_NORMAL = 0x000000;// 正常状态
    private final int STATE_RUNNING = 1;// 进行时状态

    private int state = STATE_NORMAL;// 当前状态

    private TimerTask task;
    private Timer timer;
    private Context context;

    private int interval = 60;
    InnerHandler handler;

    private String tickFinishText;// 倒计时完成之后显示的文字

    public IntervalView(Context context) {
        super(context);
        this.context = context;
        // With no attributes, the text already shown becomes the finish text.
        tickFinishText = getText().toString();
    }

    public IntervalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntervalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray tta = context.obtainStyledAttributes(attrs,
                R.styleable.IntervalView, defStyle, 0);
        // Keeps 60 seconds when the attribute is absent.
        interval = tta.getInt(R.styleable.IntervalView_interval, interval);
        tickFinishText = tta.getString(R.styleable.IntervalView_tickFinishText);
        setText(tickFinishText);
        tta.recycle();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getTickFinishText() {
        return tickFinishText;
    }

    public void setTickFinishText(String tickFinishText) {
        this.tickFinishText = tickFinishText;
    }

    public interface OnTickOnListener {
        void onTickOn();
    }

    public interface OnTickOffListener {
        void onTickOff();
    }

    private OnTickOnListener tickOnListener;
    private OnTickOffListener tickOffListener;

    public void setTickOnListener(OnTickOnListener listener) {
        this.tickOnListener = listener;
    }

    public void setTickOffListener(OnTickOffListener listener) {
        this.tickOffListener = listener;
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    /**
     * Field initialisers run before the constructor body, so this captures the default 60, not an
     * XML interval; tickOn resets it before use.
     */
    int time = interval;

    static class InnerHandler extends Handler {
        private WeakReference<IntervalView> view;

        public InnerHandler(IntervalView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            IntervalView v = view.get();
            if (v != null) {
                super.handleMessage(msg);
                // Example with interval 3: ticks send 3, 2 and 1, shown as countdown text, then 0
                // equals STOP and tickOff runs, about three seconds after tickOn.
                if (msg.what == v.STOP) {
                    v.tickOff();
                } else {
                    v.setText(msg.what + " 秒后重新获取");
                }
            }
        }
    }

    private void initHandler() {
        handler = new InnerHandler(this);
    }

    // 计时停止
    public void tickOff() {
        // Further calls do nothing once the state is back to normal.
        if (state != STATE_NORMAL) {
            setText(tickFinishText);
            setEnabled(true);
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // With the handler nulled, any tick still running on the timer thread skips
                // sending.
                handler = null;
            }

            time = interval;
            state = STATE_NORMAL;
            if (tickOffListener != null) {
                tickOffListener.onTickOff();
            }
        } else {
            return;
        }
    }

    /**
     * Call this on a thread with a Looper, normally the UI thread; the new handler binds to it,
     * and every text change runs there.
     */
    public void tickOn() {
        //提前初始化handler
        initHandler();
        time = interval;
        timer = new Timer();
        // Overrides any finish text set earlier, so every countdown ends showing this fixed text.
        tickFinishText = "再次获取验证码";
        setEnabled(false);

        // 实例化定时器
        task = new TimerTask() {
            @Override
            public void run() {

                // Copied to a local, so tickOff nulling the field between the check and the send
                // cannot cause a null dereference.
                InnerHandler h = handler;
                if(h!=null) {
                    if (time < 0) {
                        h.sendEmptyMessage(STOP);
                    } else {
                        h.sendEmptyMessage(time);
                    }
                    time--;
                }
            }
        };
        timer.schedule(task, 0, 1000);
        state = STATE_RUNNING;
        if (tickOnListener != null) {
            tickOnListener.onTickOn();
        }
    }
}
