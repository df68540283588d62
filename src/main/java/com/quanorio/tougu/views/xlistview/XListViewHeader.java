package com.quanorio.tougu.views.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XListView: an arrow and the refresh text, whose looks a list on a
 * dark background changes.
 */
public class XListViewHeader extends LinearLayout {

	private final ImageView mArrow;
	final TextView mText;

	public XListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		mArrow = new ImageView(context);
		addView(mArrow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTextColor(int color) {
		mText.setTextColor(color);
	}

	public void setArrowRes(int resId) {
		mArrow.setImageResource(resId);
	}
}
