package com.quanorio.tougu.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A filter label that drops down a popup of options when tapped. The owner sets the popup's
 * layout, looks up the options in getPopChildView() and hides the popup when one is picked.
 */
public class PopupLayoutView extends TextView implements View.OnClickListener {

	private View popChildView;
	private PopupWindow popupWindow;

	public PopupLayoutView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public PopupLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setPopupLayoutResId(int layoutResId) {
		hidePopupView();
		popChildView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
		popupWindow = new PopupWindow(popChildView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public View getPopChildView() {
		return popChildView;
	}

	public void hidePopupView() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(this);
		}
	}
}
