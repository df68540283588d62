/*
 * Styles a TextView as white text on a red fill with corners rounded by 12 pixels, all set once in
 * the constructor.
 */
package com.quanorio.myviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label on a rounded background.
 */
public class RoundView extends TextView {

	public RoundView(Context context) {
		this(context, null);
	}

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFF24439);
		background.setCornerRadius(12);
		// This runs after super has read the attributes, so it replaces any background given in
		// XML.
		setBackgroundDrawable(background);
		setTextColor(0xFFFFFFFF);
	}
}
