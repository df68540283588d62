/*
 * Shows a full-width sheet docked at the bottom of the window and turns a tap on one of its three
 * share targets into an index for the listener. The constructor routes every button to this
 * dialog's onClick, which closes the sheet first and then maps the tapped view to 0, 1 or 2.
 */
package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanorio.tougu.R;

/**
 * The share choice sheet at the bottom of the screen: WeChat friends (0), WeChat moments (1) or
 * Sina Weibo (2), handed to the OnConfirmListener; cancel just closes it.
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {

	public interface OnConfirmListener {
		void onConfirm(int which);
	}

	private OnConfirmListener listener;

	public BottomShareDialog(Context context) {
		super(context, R.style.BaseDialog);
		setContentView(R.layout.dialog_bottom_share);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_wx_circle).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Any other id, the cancel button included, maps to -1, which the check below treats as
		// close only.
		int which = v.getId() == R.id.share_wx ? 0 : v.getId() == R.id.share_wx_circle ? 1
				: v.getId() == R.id.share_sina ? 2 : -1;
		if (which >= 0 && listener != null) {
			listener.onConfirm(which);
		}
	}
}
