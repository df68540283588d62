package com.custom.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that reports its text to the RespondListener once the typing has paused (DELAY ms
 * after the last change), so a search runs once per burst of keys.
 */
public class InputDelayRespondEditText extends EditText {

	public static final long DELAY = 300;

	public interface RespondListener {
		void onRespond(CharSequence text);
	}

	private RespondListener respondListener;
	private final Handler handler = new Handler();
	private final Runnable respond = new Runnable() {
		@Override
		public void run() {
			if (respondListener != null) {
				respondListener.onRespond(getText());
			}
		}
	};

	public InputDelayRespondEditText(Context context) {
		this(context, null);
	}

	public InputDelayRespondEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				handler.removeCallbacks(respond);
				handler.postDelayed(respond, DELAY);
			}
		});
	}

	public void setRespondListener(RespondListener listener) {
		respondListener = listener;
	}
}
