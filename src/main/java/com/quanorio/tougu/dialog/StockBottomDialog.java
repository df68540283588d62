/*
 * Builds its content entirely in code: a white horizontal row of three equal-width columns, each a
 * vertical stack of an image above a centered text. Callers fill or hide columns through getPart,
 * getPartImage and getPartText, which take a 1-based index. The row is docked full width at the
 * bottom, and a tap outside it cancels the dialog.
 */
package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * The quote page's bottom dialog: up to three parts, each an icon above a text, that the page
 * fills (buy and sell, or alarm, share and add to my stocks). Tapping part n reports n (1 to 3)
 * and closes the dialog.
 */
public class StockBottomDialog extends Dialog {

	public interface OnConfirmListener {
		void OnConfirm(int pType);
	}

	private final LinearLayout[] parts = new LinearLayout[3];
	private final ImageView[] images = new ImageView[3];
	private final TextView[] texts = new TextView[3];
	private OnConfirmListener listener;

	public StockBottomDialog(Context context) {
		super(context, R.style.BaseDialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(0, 30, 0, 30);
		for (int i = 0; i < 3; i++) {
			// Copied into a final local so each click handler keeps its own number; column i
			// reports i + 1, so the first column reports 1.
			final int pType = i + 1;
			parts[i] = new LinearLayout(context);
			parts[i].setOrientation(LinearLayout.VERTICAL);
			parts[i].setGravity(Gravity.CENTER);
			images[i] = new ImageView(context);
			texts[i] = new TextView(context);
			texts[i].setGravity(Gravity.CENTER);
			parts[i].addView(images[i]);
			parts[i].addView(texts[i]);
			parts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.OnConfirm(pType);
					}
				}
			});
			// Width 0 with weight 1 for every column splits the row into equal thirds whatever the
			// text length.
			root.addView(parts[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(root);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public View getPart(int index) {
		// The index is 1-based to match the reported type; 1 to 3 are valid, and 0 or 4 throws
		// ArrayIndexOutOfBoundsException.
		return parts[index - 1];
	}

	public ImageView getPartImage(int index) {
		return images[index - 1];
	}

	public TextView getPartText(int index) {
		return texts[index - 1];
	}
}
