/*
 * A text switcher that builds its own two-line text views and swaps them with 3D rotation
 * animations. The constructor reads a text dimension from styled attributes. It then registers
 * itself as the view factory and builds four rotations. Only the forward in/out pair is installed
 * on the switcher; the reverse pair is kept in fields.
 */
package com.quanorio.myviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import unnamed.Rotate3dAnimation;
import unnamed.StyleableRes;

public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Rotate3dAnimation inAnimation;
	private Rotate3dAnimation outAnimation;
	private Rotate3dAnimation inReverseAnimation;
	private Rotate3dAnimation outReverseAnimation;

	private Context context;

	private float textDimension;

	public ScrollTextView(Context context) {
		this(context, null);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray arr = context.obtainStyledAttributes(attrs, StyleableRes.scrolltext);
		// Reads the first attribute of the styleable set as a dimension, falling back to 15 when
		// it is not set.
		textDimension = arr.getDimension(0, 15);
		arr.recycle();

		this.context = context;
		setupAnimations();
	}

	private void setupAnimations() {
		// Must be set before any text is shown, because the switcher asks this factory for its
		// child views.
		setFactory(this);

		// In the forward pair, the incoming view turns from -90 to 0 degrees while the outgoing
		// one turns from 0 to 90. The reverse pair mirrors these angles.
		inAnimation = createAnimation(-90, 0, true, true);
		outAnimation = createAnimation(0, 90, false, true);
		inReverseAnimation = createAnimation(90, 0, true, false);
		outReverseAnimation = createAnimation(0, -90, false, false);

		this.setInAnimation(inAnimation);
		this.setOutAnimation(outAnimation);
	}

	private Rotate3dAnimation createAnimation(float start, float end, boolean in, boolean isForward) {
		final Rotate3dAnimation rotation = new Rotate3dAnimation(this, start, end, in, isForward);

		// Each rotation runs 800 ms with acceleration and does not keep its final transform after
		// ending.
		rotation.setDuration(800);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());

		return rotation;
	}

	@Override
	public View makeView() {
		TextView view = new TextView(context);
		view.setText("第一行\r\n第一行");
		view.setTextSize(15);
		// Each generated view is capped at two lines.
		view.setMaxLines(2);
		view.setLineSpacing(1, 1.2f);
		return view;
	}

}
