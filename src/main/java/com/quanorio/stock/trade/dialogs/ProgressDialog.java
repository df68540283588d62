/*
 * Inflates a progress layout into a dialog, widens its window to three quarters of the display
 * width and keeps it open on outside taps. Callers change its single message line through the two
 * setContent overloads.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.AppResourceIds;

public class ProgressDialog extends Dialog {
    private TextView content;
    private Context context;

    public ProgressDialog(Context context) {
        this(context, R.style.Trade_trans_dialog);
    }

    /**
     * Both public and private construction run through here with the transparent trade dialog
     * style, so initView has already set the message field when the public constructor returns and
     * setContent can be called at once.
     */
    private ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(AppResourceIds.LayoutId.progress_dialog, null);
        // The message view is looked up on the freshly inflated view before setContentView, so
        // both setContent overloads depend on the layout containing dialog_content.
        this.content = (TextView) view.findViewById(R.id.dialog_content);

        setContentView(view);

        int winWidth = getWinWidth(this.context);

        // dialog takes three quarters of the screen width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Worked example: a 1080 px display gives 1080 >> 2 = 270, so the window width becomes
        // 1080 - 270 = 810 px.
        params.width = (winWidth - (winWidth >> 2));
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(false);
    }

    public int getWinWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        return width;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setContent(String text) {
        this.content.setText(text);
    }


    public void setContent(int resId) {
        this.content.setText(this.context.getString(resId));
    }
}
