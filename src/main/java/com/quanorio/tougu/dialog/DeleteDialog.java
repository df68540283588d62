/*
 * Presents a two-choice confirmation sheet docked full width at the bottom of the window. Both
 * choices close the sheet; only the delete choice then notifies the listener, and without a
 * listener it just closes.
 */
package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanorio.tougu.R;

import unnamed.DeleteListener;

/** Asks before deleting one's own post: "删除" calls the listener, "取消" only closes. */
public class DeleteDialog extends Dialog {

	/** The nested name callers use; the same as unnamed.DeleteListener. */
	public interface DelListener extends DeleteListener {
	}

	private DeleteListener listener;

	public DeleteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete);
		findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed before the listener runs, so it closes even if none is
				// set or delete() throws.
				dismiss();
				if (listener != null) {
					listener.delete();
				}
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setDelListener(DeleteListener listener) {
		this.listener = listener;
	}
}
