package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog in the middle of the screen whose content is the layout given to initView.
 */
public class ScreenCenterDialog extends Dialog {

	private View innerView;

	public ScreenCenterDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void initView(int layoutResId) {
		innerView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
		setContentView(innerView);
	}

	public View getInnerView() {
		return innerView;
	}
}
