/*
 * Builds a wide button from the view_new_button layout and works through three of its children:
 * clicks go to the view_new_layout child rather than to this frame, the text is set by resource
 * id, and startLoading and stopLoading show or hide the spinner. Turning the button back on also
 * hides the spinner.
 */
package com.quanorio.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A wide button: its clickable child (view_new_layout) holds the text and a spinner shown while
 * the action it started runs.
 */
public class NewButton extends FrameLayout {

	private View layout;
	private TextView text;
	private ProgressBar loading;

	public NewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_new_button, this, true);
		layout = findViewById(R.id.view_new_layout);
		text = (TextView) findViewById(R.id.view_new_text);
		loading = (ProgressBar) findViewById(R.id.view_new_loading);
	}

	public void setButtonText(int resId) {
		text.setText(resId);
	}

	/**
	 * The listener goes on the inner layout, the same child that setEnabled switches, so a
	 * disabled button ignores its taps.
	 */
	public void setButtonClickListener(OnClickListener listener) {
		layout.setOnClickListener(listener);
	}

	public void startLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		loading.setVisibility(View.GONE);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		layout.setEnabled(enabled);
		text.setEnabled(enabled);
		if (enabled) {
			stopLoading();
		}
	}
}
