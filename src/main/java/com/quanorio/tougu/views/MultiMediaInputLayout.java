package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The input bar for text and media that the news and portfolio screens keep a field of. The first
 * commit holds no more of it.
 */
public class MultiMediaInputLayout extends LinearLayout {

	public MultiMediaInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
