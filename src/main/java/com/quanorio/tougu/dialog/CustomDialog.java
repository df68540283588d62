/*
 * Builds a message dialog from a layout by collecting its parts in a Builder and applying them in
 * create. create inflates the layout, fills the title and message views, inserts an optional extra
 * view right after the message, and binds the two buttons; each call returns a new dialog
 * instance. A button whose text was never set is hidden, and a tapped button with no listener
 * simply closes the dialog.
 */
package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * The app's message dialog: a title (hidden unless set visible), a message and up to two buttons,
 * built with CustomDialog.Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.BaseDialog);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private boolean titleVisible;
		private CharSequence message;
		private String positiveText;
		private int positiveTextColor;
		private CharSequence negativeText;
		private View contentViewEx;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitleVisble(boolean visible) {
			this.titleVisible = visible;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButtonTextColor(int color) {
			this.positiveTextColor = color;
			return this;
		}

		/**
		 * A view of the caller's, shown under the message.
		 */
		public Builder setContentViewEx(View view) {
			this.contentViewEx = view;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			return create(R.layout.dialog_custom);
		}

		/**
		 * The dialog in another layout holding the same views (dialog_title, dialog_message,
		 * dialog_positive, dialog_negative).
		 */
		public CustomDialog create(int layoutId) {
			final CustomDialog dialog = new CustomDialog(context);
			View view = LayoutInflater.from(context).inflate(layoutId, null);
			TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
			titleTv.setText(title);
			// The title shows only when setTitleVisble(true) was called and a title was given; if
			// either is missing, it is hidden entirely.
			titleTv.setVisibility(titleVisible && title != null ? View.VISIBLE : View.GONE);
			TextView messageTv = (TextView) view.findViewById(R.id.dialog_message);
			messageTv.setText(message);
			if (contentViewEx != null) {
				ViewGroup parent = (ViewGroup) messageTv.getParent();
				// The extra view goes into the message's own parent at the index after it, so it
				// sits directly below the message in that container's order.
				parent.addView(contentViewEx, parent.indexOfChild(messageTv) + 1);
			}
			bindButton((TextView) view.findViewById(R.id.dialog_positive), positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
			bindButton((TextView) view.findViewById(R.id.dialog_negative), negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			// Zero means unset, so the layout's own color stays unless a nonzero color was given.
			if (positiveTextColor != 0) {
				((TextView) view.findViewById(R.id.dialog_positive)).setTextColor(positiveTextColor);
			}
			dialog.setContentView(view);
			return dialog;
		}

		private void bindButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
				final CustomDialog dialog, final int which) {
			// A null text means the button was never configured, so it is removed from the layout
			// (GONE) and gets no click handler.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A supplied listener replaces the default close, so it must dismiss the
					// dialog itself if the dialog should go away.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
