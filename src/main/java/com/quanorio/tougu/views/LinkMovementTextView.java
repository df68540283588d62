/*
 * Both constructors install the shared LinkMovementMethod so that clickable spans in the text
 * respond to taps.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose links can be tapped.
 */
public class LinkMovementTextView extends TextView {

	public LinkMovementTextView(Context context) {
		super(context);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public LinkMovementTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
