/*
 * Shows a selector dialog pinned to the top of the screen that reports which of four options was
 * chosen. initView inflates the layout, stretches the window to the display width, moves it down
 * by the title bar dimension and sets a top-slide animation style. Clicking one of the four option
 * views passes its index, 0 to 3, to the OnConfirmListener if one is set, then dismisses the
 * dialog.
 */
package com.quanorio.tougu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanorio.tougu.R;

public class TopSelectorDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for inflation and resource lookups; the private constructor sets it before initView
     * runs.
     */
    private Context context;

    public TopSelectorDialog(Context context) {
        this(context, R.style.BaseDialog);
        this.context = context;

    }

    private TopSelectorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        final View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_portfolio_selector, null);
        setContentView(shareView);

        /*
       设置宽度
        */
        int winWidth = getWinWidth(context);
        getWinHeight(context);
        // With top gravity, the y offset set below is measured down from the top of the screen.
        getWindow().setGravity(Gravity.TOP);

        // Clears the fullscreen flag so the status bar remains visible above the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams winLp = getWindow().getAttributes();
        // Uses the full display width, so the dialog spans edge to edge.
        winLp.width = winWidth;

        // Offsets the window by the space_45 dimension in pixels so it sits under the title bar,
        // for example 135 px when that dimension resolves to 135.
        winLp.y = getTitbleBarHeight(context);
        getWindow().setWindowAnimations(R.style.Dialog_anim_top);
        getWindow().setAttributes(winLp);

        // The four option views found by these ids are the only views given this click listener
        // here.
        TextView cancelBtn = (TextView) findViewById(R.id.select1);
        TextView buyBtn = (TextView) findViewById(R.id.select2);
        TextView sellBtn = (TextView) findViewById(R.id.select3);
        TextView forwardingBtn = (TextView) findViewById(R.id.select4);


        cancelBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        sellBtn.setOnClickListener(this);
        forwardingBtn.setOnClickListener(this);


        /*
       设置点击半透明区域是否消失
        */
        setCanceledOnTouchOutside(true);


    }

    @Override
    public void onClick(View v) {

        // Each option maps to a fixed index: select1 to 0, select2 to 1, select3 to 2, select4 to
        // 3.
        int viewId = v.getId();
        if (viewId == R.id.select1) {
            if (listener != null) {
                listener.onConfirm(0);
            }
            Log.v("selector","select->1");
            dismiss();
        } else if (viewId == R.id.select2) {
            if (listener != null) {
                listener.onConfirm(1);
            }
            Log.v("selector","select->2");
            dismiss();
        } else if (viewId == R.id.select3) {
            if (listener != null) {
                listener.onConfirm(2);
            }
            Log.v("selector","select->3");
            dismiss();
        } else if (viewId == R.id.select4) {
            if (listener != null) {
                listener.onConfirm(3);
            }
            Log.v("selector","select->4");
            dismiss();
        } else if (viewId == R.id.cancel) {
            dismiss();
        }


    }

    /**
     * Receives the selected option index, from 0 to 3.
     */
    public interface OnConfirmListener {
        void onConfirm(int selected);
    }

    /**
     * When null, a click on an option only closes the dialog.
     */
    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /*
    获取窗口宽度
     */
    public int getWinWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 拿到界面宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 获取窗口高度
     *
     * @param mContext
     * @return
     */
    public int getWinHeight(Context mContext) {
        // 得到系统服务
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 拿到界面高度
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /*
    获取标题栏高度
     */
    public int getTitbleBarHeight(Context mContext) {
        // Converts the space_45 dimension to pixels for the current density.
        int titleBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.space_45);
        return titleBarHeight;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if it is not found, the id is 0 and
        // the method returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int contentTop = 0;
        // Activities use their own content view, and any other context falls back to this dialog's
        // content view.
        if (context instanceof Activity) {
            contentTop = ((Activity) context).getWindow().findViewById(android.R.id.content).getTop();
        } else {
            contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        }
        // Subtracts the title bar height from the content top, for example 213 - 135 = 78; before
        // layout the top is 0, so the result is negative.
        statusBarHeight = contentTop - getTitbleBarHeight(context);
        Log.v("selector", "contentTop->" + contentTop + " titleBarHeight->" + statusBarHeight);
        return statusBarHeight;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }
}
