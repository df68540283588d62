/*
 * Keeps the Tag list and the child views in step. addTag appends to both and removeAllTags clears
 * both. Each tag's view reports its taps to whichever listener is set when the tap happens.
 */
package com.quanorio.tougu.views.tags;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of labels, each drawn from its Tag; a tap on one is told to the OnTagClickListener.
 */
public class TagView extends LinearLayout {

	private final List<Tag> tags = new ArrayList<Tag>();
	private OnTagClickListener listener;

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the live list itself. Changing it does not add or remove any views.
	 */
	public List<Tag> getTags() {
		return tags;
	}

	public void addTag(final Tag tag) {
		// The position is the tag's index in the list when it is added, and that index is passed
		// with every tap.
		final int position = tags.size();
		tags.add(tag);
		TextView view = new TextView(getContext());
		view.setText(tag.text);
		view.setTextColor(tag.tagTextColor);
		// tagTextSize is read as sp.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
		view.setPadding(12, 4, 12, 4);
		GradientDrawable background = new GradientDrawable();
		background.setColor(tag.layoutColor);
		background.setCornerRadius(tag.radius);
		view.setBackgroundDrawable(background);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at tap time, so a listener set after the tags were added still
				// gets their taps. With none set, taps are ignored.
				if (listener != null) {
					listener.onTagClick(position, tag);
				}
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = 8;
		addView(view, params);
	}

	public void removeAllTags() {
		tags.clear();
		removeAllViews();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}
}
