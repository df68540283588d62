/*
 * Lays out a four-row, five-column grid of TextView keys in a caller's LinearLayout and keeps the
 * typed text in message. Every tap goes through press(), which edits message first and then calls
 * the listener, so getMessage() already holds the new text inside the callback. Nothing is shown
 * until setLinearLayout runs, and setShow does nothing before that. A search state set earlier is
 * kept and applied once the keys exist.
 */
package com.quanorio.tougu.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.AppOper;

/**
 * The stock-code keyboard shown in a given LinearLayout: digits and code prefixes append to its
 * message, the function keys delete, clear, hide and confirm. Each key reports to the listener as
 * OnAction(8, key code): 999 the message grew, 2 a character was deleted, 8 cleared, 5 hide,
 * 15 confirm (only while the search is available).
 */
public class ChangeCodeLayout {

	/**
	 * ACTION_KEY and KEY_CLEAR share the value 8, so a listener tells keys apart only by the
	 * second argument.
	 */
	public static final int ACTION_KEY = 8;
	public static final int KEY_INPUT = 999;
	public static final int KEY_DELETE = 2;
	public static final int KEY_HIDE = 5;
	public static final int KEY_CLEAR = 8;
	public static final int KEY_CONFIRM = 15;

	private static final String[][] KEYS = {
			{ "600", "1", "2", "3", "删除" },
			{ "000", "4", "5", "6", "清空" },
			{ "300", "7", "8", "9", "隐藏" },
			{ "002", "00", "0", ".", "确定" } };

	private final Context context;
	private final int height;
	private final int padding;
	private AppOper listener;
	private LinearLayout layout;
	private TextView confirmKey;
	private String message = "";
	private boolean searchAvailable;

	public ChangeCodeLayout(Context context, int width, int height, int padding) {
		this.context = context;
		this.height = height;
		this.padding = padding;
	}

	public void setListener(AppOper listener) {
		this.listener = listener;
	}

	/** Builds the keys into the layout. */
	public void setLinearLayout(LinearLayout layout) {
		this.layout = layout;
		layout.removeAllViews();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		for (String[] row : KEYS) {
			LinearLayout line = new LinearLayout(context);
			for (final String label : row) {
				TextView key = new TextView(context);
				key.setText(label);
				key.setGravity(Gravity.CENTER);
				key.setTextColor(Color.BLACK);
				// Only the function keys in the last column are longer than one character and
				// start with a non-digit, so only they get the grey background; "600" or "00" stay
				// white.
				key.setBackgroundColor(label.length() > 1 && !Character.isDigit(label.charAt(0)) ? 0xFFD2D5DB : Color.WHITE);
				key.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						press(label);
					}
				});
				// Zero width with weight 1 splits each row evenly among its five keys. The height
				// is the total divided by the four rows, less the padding: height 400 and padding
				// 10 give 90-pixel keys.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height / KEYS.length - padding, 1);
				lp.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
				line.addView(key, lp);
				if ("确定".equals(label)) {
					confirmKey = key;
				}
			}
			layout.addView(line);
		}
		// Applies a search state that was set before the confirm key existed.
		setSearchAvilable(searchAvailable);
	}

	public void setShow(boolean show) {
		if (layout != null) {
			layout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setSearchAvilable(boolean available) {
		searchAvailable = available;
		if (confirmKey != null) {
			confirmKey.setTextColor(available ? Color.BLACK : Color.GRAY);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private void press(String label) {
		int code;
		if ("删除".equals(label)) {
			// Deleting from empty text leaves it empty but still reports KEY_DELETE.
			message = message.length() > 0 ? message.substring(0, message.length() - 1) : message;
			code = KEY_DELETE;
		} else if ("清空".equals(label)) {
			message = "";
			code = KEY_CLEAR;
		} else if ("隐藏".equals(label)) {
			// Only reports the key; the listener must call setShow(false) to hide the keyboard.
			code = KEY_HIDE;
		} else if ("确定".equals(label)) {
			if (!searchAvailable) {
				return;
			}
			code = KEY_CONFIRM;
		} else {
			message += label;
			code = KEY_INPUT;
		}
		if (listener != null) {
			listener.OnAction(ACTION_KEY, code);
		}
	}
}
